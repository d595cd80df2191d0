package com.tormevia.GameObjects;

import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.tormevia.ZBHelpers.MyRandom;

/**
 *
 * This class is just like the Pipe class. It has my cloud obstacles. Clouds
 * are randomly generated.
 */

// this class is used to make my clouds
public class Cloud extends Scrollable {

    /**
     * Offsets of a puff from the cloud box corner. They stay fixed while the cloud moves.
     */
    private class PuffEllipse {
        float x;
        float y;
        float width;
        float height;

        void set(float x, float y, float width, float height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
        }

    }

    private float scrollSpeed;
    /**
     * Five puffs; every loop below assumes exactly 5.
     */
    private Ellipse[] cloudPuff = new Ellipse[5];
    private PuffEllipse[] puffEllipse = new PuffEllipse[5];
    private MyRandom r = new MyRandom();
    private Rectangle cloudBox;
    private int stackOrder;
    private int midPointY;
    private float runningSpeed;
    private float pausedSpeed;

    /**
     * This is the constructor for the Cloud method. It just basically
     * instantiates all of the puffs
     * @param x = x position of cloud
     * @param y = y position of cloud
     * @param width = width of cloud
     * @param height = height of the cloud
     * @param scrollSpeed = speed that it is scrolling at
     * @param midPointY = the midpoint of the y axis
     */

    public Cloud(float x, float y, float width, float height, float scrollSpeed, int midPointY) {
        super(x, y, width, height, scrollSpeed);

        // This base speed is kept so reset can draw a new random speed from it.
        this.scrollSpeed = scrollSpeed;
        setScrollSpeed(scrollSpeed);

        // Keeps width at least as large as height by swapping them.
        if (height > width) {
            this.width = height;
            this.height = width;
        } else {
            this.width = width;
            this.height = height;
        }

        // Rebinds the parameters so the code below uses the swapped values.
        width = this.width;
        height = this.height;

        cloudBox = new Rectangle();

        for (int i = 0; i < 5; i++) {
            cloudPuff[i] = new Ellipse();
            puffEllipse[i] = new PuffEllipse();
        }

        cloudBox.set(x, y, width, height);

        this.midPointY = midPointY;

        for (int i = 0; i < 5; i++) {
            // Each puff is as large as the whole box and offset from its corner by r.next of the
            // box size.
            puffEllipse[i].set(r.next(width), r.next(height), width, height);
        }
    }

    /**
     * This method moves the cloud by its own velocity, marks it as scrolled
     * left once it is off screen and moves the puffs along with the cloud box.
     * @param delta = how much time passed between the last frame and this frame
     */

    @Override
    public void update(float delta) {

        // Add velocity to cloud position
        position.add(velocity.cpy().scl(delta));

        // The cloud counts as gone only once x < -2 * width. Width 30 means x below -60.
        if (position.x + width < 0 - width) {
            isScrolledLeft = true;
        }

        cloudBox.set(position.x, position.y, width, height);

        // Puffs are rebuilt from the stored offsets plus the box corner each frame.
        for (int i = 0; i < 5; i++) {
            cloudPuff[i].set(puffEllipse[i].x + cloudBox.x, puffEllipse[i].y + cloudBox.y, puffEllipse[i].width,
                    puffEllipse[i].height);
        }

    }

    /**
     * This method repositions the cloud at a new x position with a random
     * height on the screen. It also adds variance to the ratio of the cloud's
     * width and height and resets the puffs.
     * @param newX = where on the x axis that the cloud will be repositioned
     */

    @Override
    public void reset(float newX) {
        super.reset(newX);
        // Clouds are only placed from r.next(midPointY).
        position.y = r.next(midPointY);

        setScrollSpeed(scrollSpeed);
        // Size is rerolled on each reset and ordered so width >= height.
        width = r.next(20) + 10;
        height = r.next(20) + 10;

        if (height > width) {
            float temp = width;
            width = height;
            height = temp;
        }

        cloudBox.set(position.x, position.y, width, height);
        for (int i = 0; i < 5; i++) {
            puffEllipse[i].set(r.next(width), r.next(height), width, height);
        }
    }

    /**
     * This sets the scroll speed and calls the reset method when the game is
     * restarted.
     * @param newX = x position
     * @param scrollSpeed = speed that it is scrolling at
     */

    public void onRestart(float newX, float scrollSpeed) {

        // reset calls setScrollSpeed again with the speed stored at construction. The speed set
        // here is replaced by that second call.
        this.setScrollSpeed(scrollSpeed);
        reset(newX);
    }

    @Override
    public void pause() {

        // Paused speed is a third of the running speed: -9 becomes -3.
        velocity.x = pausedSpeed;

    }

    @Override
    public void resume() {

        velocity.x = runningSpeed;

    }

    // used to draw the cloud puffs
    public Ellipse getCloudPuff(int j) {
        return cloudPuff[j];
    }

    public int getStackOrder() {
        return stackOrder;
    }

    public void setStackOrder(int stackOrder) {
        this.stackOrder = stackOrder;
    }

    @Override
    public void setScrollSpeed(float scrollSpeed) {

        // Draws a new speed on every call but leaves the stored base scrollSpeed unchanged.
        // Setting velocity.x here also ends a pause.
        runningSpeed = r.next(scrollSpeed / 3) - 1;
        velocity.x = runningSpeed;
        pausedSpeed = runningSpeed / 3;

    }



}
