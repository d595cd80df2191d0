package com.tormevia.GameObjects;

import com.badlogic.gdx.math.Vector2;

/**
 * Base of everything that scrolls: it moves left at its scroll speed (a negative x velocity) and
 * reports once its tail has gone past the left edge.
 */
public class Scrollable {

    protected Vector2 position;
    protected Vector2 velocity;
    protected float width;
    protected float height;
    protected boolean isScrolledLeft;
    private float scrollSpeed;

    public Scrollable(float x, float y, float width, float height, float scrollSpeed) {
        position = new Vector2(x, y);
        velocity = new Vector2(scrollSpeed, 0);
        this.width = width;
        this.height = height;
        this.scrollSpeed = scrollSpeed;
        isScrolledLeft = false;
    }

    public void update(float delta) {
        position.add(velocity.cpy().scl(delta));

        // The object counts as gone once its tail is past the left edge.
        if (position.x + width < 0) {
            isScrolledLeft = true;
        }
    }

    /**
     * Moves x only; y and the speed stay as they are.
     */
    public void reset(float newX) {
        position.x = newX;
        isScrolledLeft = false;
    }

    /**
     * Puts the object back at x, moving at scrollSpeed.
     */
    public void onRestart(float x, float scrollSpeed) {
        setScrollSpeed(scrollSpeed);
        reset(x);
    }

    public void stop() {
        velocity.x = 0;
    }

    public void pause() {
        velocity.x = 0;
    }

    public void resume() {
        velocity.x = scrollSpeed;
    }

    public float getScrollSpeed() {
        return velocity.x;
    }

    public void setScrollSpeed(float scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
        velocity.x = scrollSpeed;
    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getTailX() {
        return position.x + width;
    }

    public boolean isScrolledLeft() {
        return isScrolledLeft;
    }
}
