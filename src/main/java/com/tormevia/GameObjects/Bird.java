package com.tormevia.GameObjects;

import com.badlogic.gdx.math.Circle;
import com.badlogic.gdx.math.Vector2;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;

/**
 * This class is just like GameWorld to me. It controls every aspect of my bird.
 * It updates my bird JUST like how the GameWorld changes everything about the
 * game.
 */

public class Bird {

    /**
     * Only GOOD and CRASHED are assigned in this class. The renderer is given the state to pick
     * the bird texture.
     */
    public enum BirdState {GOOD, BOUNCED, CRASHED, GAMEOVER, SHOCKED}

    /**
     * Positive y points down: the ground is at groundY and the top edge is y = 0. GRAVITY is added
     * to velocity.y scaled by delta each frame.
     */
    private static final int GRAVITY = 200;
    /**
     * Negative because up is negative y. A flap replaces velocity.y with this value rather than
     * adding to it.
     */
    private static final int FLAP_LIFT = -85;
    /**
     * Caps only downward speed. Upward speed is not clamped.
     */
    private static final int TERMINAL_VELOCITY = 15000;
    /**
     * A rate multiplied by delta. At delta 1/60 one bounce turns the bird by about 33.3.
     */
    private static final int BOUNCE_ROTATION = 2000;

    private Vector2 position;
    private Vector2 velocity;
    private Vector2 acceleration;

    private Circle boundingCircle;

    private float rotation;
    /**
     * Both radii are overwritten by updateBirdSize in the constructor. These defaults match a size
     * of 15.
     */
    private float crashRadius = 7.1f;
    private float birdRadius = 7.5f;
    private BirdState birdState;

    private boolean isAlive = true;
    private boolean bounced = false;
    private int bounces = 0;
    private int escapes = 0;

    private float width;
    private float height;
    private float originalX;
    private float originalY;

    private float groundY;
    private GameWorld myWorld;

    /**
     * This is the constructor class. It first initializes all of the fields and
     * then updates my bird's size
     *
     * @param x      = the original x position of my bird
     * @param y      = the original y position of my bird
     * @param width  = the width of my bird
     * @param height = the height of my bird
     * @param groundY = the y position of the ground
     * @param myWorld   = instance of the GameWorld class
     */

    public Bird(float x, float y, float width, float height, float groundY, GameWorld myWorld) {
        this.width = width;
        this.height = height;
        originalX = x;
        originalY = y;
        this.groundY = groundY;
        this.myWorld = myWorld;

        position = new Vector2(x, y);
        velocity = new Vector2(0, 0);
        acceleration = new Vector2(0, GRAVITY);
        boundingCircle = new Circle();
        birdState = BirdState.GOOD;
        // updateBirdSize sets height equal to width, so the height argument holds only until this
        // call.
        updateBirdSize(width);
    }

    public void updateBirdSize(float sizeX) {
        this.width = sizeX;
        this.height = width;
        // The collision circle is 0.4 smaller than the radius used for edge bounces. Size 17 gives
        // birdRadius 8.5 and crashRadius 8.1.
        crashRadius = sizeX / 2 - 0.4f;
        birdRadius = sizeX / 2;
    }

    /**
     * This method is called every frame to update my bird's position according
     * to its velocity. Velocity is updated by acceleration, which is GRAVITY,
     * and capped at TERMINAL_VELOCITY.
     * <p>
     * It determines when the bird has hit the ground, the top of the screen or
     * the left side of the screen. If so, it will bounce. When the bird is
     * inside a pipe gap while moving right, it stops and a crashed bird
     * escapes back to GOOD.
     *
     * @param delta = how much time that has elapsed the previous frame to the
     *              current frame
     */

    public void update(float delta) {

        // cpy() keeps scl() from scaling the stored acceleration itself.
        velocity.add(acceleration.cpy().scl(delta));

        if (velocity.y > TERMINAL_VELOCITY) {
            velocity.y = TERMINAL_VELOCITY;
        }

        // bounced is refreshed from the world only while it is true. Once the world reports false,
        // it stays false until the next bounce.
        if(bounced) {
            bounced = myWorld.isBounced();
        }

        // if we are above the screen, invert y velocity
        if (position.y - birdRadius < 0) {
            bounceY(delta);
        }

        // Only a living bird bounces off the ground. A dead bird is neither bounced nor clamped
        // here.
        if (position.y + birdRadius > groundY && isAlive()) {

            bounceY(delta);

            // A bounce counts only in GOOD, but the world is notified either way, with 0 when not
            // GOOD.
            if(getBirdState() == BirdState.GOOD) {
                bounces++;
                myWorld.addBounce(1);

            } else {
                myWorld.addBounce(0);
            }

            // Clamping to the ground keeps the bird from sinking further. Because of it, the next
            // frame starts at the ground rather than below it.
            position.y = groundY - birdRadius;


        }

        // if we are off the left side of the screen, invert x velocity
        if (position.x - birdRadius < 0 && isAlive) {
            bounceX(delta);
        }

        // Runs whether or not the bird is alive. Reaching the gap while moving right stops
        // horizontal motion and resumes the scroller. A crashed bird also counts as an escape.
        if(velocity.x > 0 && myWorld.getScroller().insidePipeGap(this)) {

            velocity.x = 0;
            myWorld.getScroller().resume();

            if(getBirdState() == BirdState.CRASHED) {
                setBirdState(BirdState.GOOD);
                myWorld.getScroller().setPlayState(ScrollHandler.PlayState.ALIVE);
                myWorld.getRenderer().setBirdTexture(getBirdState());
                escapes++;
                myWorld.addEscape(1);

            }
        }

        // Position moves only after velocity has been changed by gravity, bounces and the gap
        // check. The bounding circle then follows, so collisions see this frame's position.
        position.add(velocity.cpy().scl(delta));

        // update bounding circle information so that we can check for collisions
        boundingCircle.set(position.x, position.y, crashRadius);
    }

    /**
     * Ready-screen variant: it has no alive check, no scoring, no left-edge bounce and no pipe
     * check. Unlike update it also clamps the bird at the top edge.
     */
    public void updateReady(float delta) {

        velocity.add(acceleration.cpy().scl(delta));


        if (velocity.y > TERMINAL_VELOCITY) {
            velocity.y = TERMINAL_VELOCITY;
        }

        if(bounced) {
            bounced = myWorld.isBounced();
        }

        // if we are above the screen, invert y velocity
        if (position.y - birdRadius < 0) {
            bounceY(delta);
            position.y = birdRadius;
        }

        if (position.y + birdRadius > groundY) {
            bounceY(delta);
            position.y = groundY - birdRadius;

        }

        position.add(velocity.cpy().scl(delta));


        boundingCircle.set(position.x, position.y, crashRadius);


    }

    /**
     * This method is used to check whether my bird is falling. If
     * TERMINAL_VELOCITY is less than 110, my bird is falling when velocity.y
     * equals TERMINAL_VELOCITY; otherwise it is falling when velocity.y is
     * greater than 110.
     *
     * @return my bird is falling, or not
     */

    public boolean isFalling() {
        // With TERMINAL_VELOCITY at 15000, only the velocity.y > 110 branch is ever taken.
        return (TERMINAL_VELOCITY < 110 ? velocity.y == TERMINAL_VELOCITY
                : velocity.y > 110);
    }

    /**
     * This method is used to change the y velocity to FLAP_LIFT while my bird
     * is alive.
     */

    public void onClick() {

        // Taps do nothing once die() has cleared isAlive, until onRestart.
        if(isAlive) {

            AssetLoader.flap.play();
            velocity.y = FLAP_LIFT;
            myWorld.resetTapFreeBounces();
        }

    }

    /**
     * This method is used in the update method in this class when my bird has
     * gone past the left side of the screen.
     *
     * @param delta = how much time has elapsed between last frame and this
     *              frame
     */

    public void bounceX(float delta) {


        // Clamps x to the start position first, so the branch below is chosen from the clamped x.
        if(position.x > originalX) {
            position.x = originalX;
        }

        // Neither branch runs when the left edge sits exactly at 0. Rotation turns one way while
        // falling and the other while rising.
        if(position.x - birdRadius > 0) {

            velocity.x = myWorld.getScrollSpeed();

            if(velocity.y > 0) {
                rotation -= BOUNCE_ROTATION * delta;
            } else {
                rotation += BOUNCE_ROTATION * delta;
            }

            bounced = true;
            myWorld.bounced();



        } else if(position.x - birdRadius < 0) {

            velocity.x = -myWorld.getScrollSpeed();
            if(velocity.y > 0) {
                rotation -= BOUNCE_ROTATION * delta;
            } else {
                rotation += BOUNCE_ROTATION * delta;
            }
            bounced = true;
            myWorld.bounced();


        }
    }


    /**
     * This method is used in the update method in this class when my bird has
     * hit either the bottom of the screen or has hit the top of the screen.
     *
     * @param delta = how much time has elapsed between last frame and this
     *              frame
     */

    public void bounceY(float delta) {

        // Reverses only while moving toward the edge and away from the start height. Once flipped,
        // velocity no longer points toward the edge, so a repeated call while still past the edge
        // does nothing. Each bounce loses speed: 100 becomes -95, -80 becomes 77, and a speed below
        // the loss stops at 0.
        if(velocity.y > 0 && position.y > originalY) {
            velocity.y = -Math.max(velocity.y - 5, 0);
            rotation += BOUNCE_ROTATION * delta;
            bounced = true;
            myWorld.bounced();


        } else if(velocity.y < 0 && position.y < originalY){
            velocity.y = -Math.min(velocity.y + 3, 0);
            rotation -= BOUNCE_ROTATION * delta;
            bounced = true;
            myWorld.bounced();

        }
    }

    /**
     * this method marks my bird as dead and crashed, and pushes it back with
     * the scroll speed if it has no horizontal velocity.
     */

    public void die() {
        isAlive = false;
        setBirdState(BirdState.CRASHED);
        myWorld.getRenderer().setBirdTexture(getBirdState());

        // Only a bird with no horizontal speed is pushed back against the scroll. Existing
        // horizontal motion is kept.
        if(velocity.x == 0) {
            velocity.x = -myWorld.getScrollSpeed();
        }
    }

    public void decelerate() {

        velocity.x = 0;
        velocity.y = 0;
        // With acceleration zeroed the bird stays still until onRestart restores GRAVITY.
        acceleration.y = 0;

    }

    /**
     * this method is used to reset the position and velocity of my bird and
     * set its acceleration, isAlive indicator and counters.
     */

    public void onRestart() {

        // birdState, rotation and bounced keep their values across a restart.
        position.x = originalX;
        position.y = originalY;
        velocity.x = 0;
        velocity.y = 0;
        acceleration.y = GRAVITY;
        isAlive = true;
        bounces = 0;
        escapes = 0;

    }

    public float getX() {
        return position.x;
    }

    public float getY() {
        return position.y;
    }

    public float getBirdRadius() {
        return birdRadius;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    public float getRotation() {
        return rotation;
    }

    /**
     * Returns the live circle, which update and updateReady rewrite every frame.
     */
    public Circle getBoundingCircle() {
        return boundingCircle;
    }

    public boolean isAlive() {
        return isAlive;
    }

    public int getBounces() {
        return bounces;
    }

    public int getEscapes() {
        return escapes;
    }

    public BirdState getBirdState() {
        return birdState;
    }

    public void setBirdState(BirdState birdState) {
        this.birdState = birdState;
    }
}
