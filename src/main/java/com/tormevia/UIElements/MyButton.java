package com.tormevia.UIElements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

// A touch button drawn from an up and a down region
public class MyButton {
    private float x, y, width, height;
    private TextureRegion buttonUp;
    private TextureRegion buttonDown;
    private Rectangle bounds;
    private boolean isPressed = false;

    // Constructor
    public MyButton(float x, float y, float width, float height, TextureRegion buttonUp, TextureRegion buttonDown) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.buttonUp = buttonUp;
        this.buttonDown = buttonDown;

        bounds = new Rectangle(x, y, width, height);
    }

    // Draw the down region while pressed
    public void draw(SpriteBatch batcher) {
        if (isPressed) {
            batcher.draw(buttonDown, x, y, width, height);
        } else {
            batcher.draw(buttonUp, x, y, width, height);
        }
    }

    // A touch inside presses the button; a miss leaves its state alone
    public boolean isTouchDown(int screenX, int screenY) {
        if (bounds.contains(screenX, screenY)) {
            isPressed = true;
            return true;
        }
        return false;
    }

    // Fires only on a release inside after a press; any release lets the button go
    public boolean isTouchUp(int screenX, int screenY) {
        boolean fired = isPressed && bounds.contains(screenX, screenY);
        isPressed = false;
        return fired;
    }

    // Setter
    public void setPressed(boolean isPressed) {
        this.isPressed = isPressed;
    }

    // Buttons made with this constructor are not toggleable
    public boolean isToggleable() {
        return false;
    }

    // Getters
    public float getX() {
        return x;
    }
    public float getY() {
        return y;
    }
    public float getWidth() {
        return width;
    }
    public float getHeight() {
        return height;
    }
    public Rectangle getBounds() {
        return bounds;
    }
}
