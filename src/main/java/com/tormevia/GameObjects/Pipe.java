package com.tormevia.GameObjects;

import com.badlogic.gdx.math.Intersector;
import com.badlogic.gdx.math.Rectangle;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.MyRandom;

/**
 * This class works with my bird class in the aspect that it creates the obstacles that are thrown at my bird
 * While my bird avoids collision with the pipes, he will bounce of the sides of the screen.
 *
 * @see Bird
 */

public class Pipe extends Scrollable {

    /**
     * Random gaps are PIPE_GAP_MIN plus r.next(PIPE_GAP_RANGE). Integer division halves the widths
     * to 4 and 12.
     */
    public static final int BAR_WIDTH = 8, PIPE_GAP_RANGE = 15, PIPE_GAP_MIN = 40,
            SKULL_HEIGHT = 14, SKULL_WIDTH = 24;

    private MyRandom r = new MyRandom();

    private Rectangle skullUp = new Rectangle();
    private Rectangle skullDown = new Rectangle();
    private Rectangle barUp = new Rectangle();
    private Rectangle barDown = new Rectangle();
    private Rectangle pipeOpening = new Rectangle();

    private float pipeHeightVariance;
    private float birdWidth;
    private boolean isScored = false;
    private float groundY;
    private GameWorld myWorld;

    /**
     * This is the constructor for Pipe. It sets the position of this new Pipe object
     * i'm creating.
     * @param x= x position of my pipe object
     * @param y= y position of my pipe object
     * @param width= width of my pipe
     * @param height= height of my pipe
     * @param scrollSpeed= scroll speed of my pipe
     * @param groundY= the groundY of my pipe
     * @param pipeHeightVariance= when greater than 0, reset keeps the vertical position of my pipe
     * @param myWorld= instance of the GameWorld class
     */

    public Pipe(float x, float y, float width, float height, float scrollSpeed, float groundY, float pipeHeightVariance,
                GameWorld myWorld) {
        super(x, y, width, height, scrollSpeed);

        this.pipeHeightVariance = pipeHeightVariance;
        this.groundY = groundY;
        this.myWorld = myWorld;
        // Read once, so the world's bird must exist before pipes are made. Later calls to
        // updateBirdSize are not seen here.
        birdWidth = myWorld.getBird().getWidth();
    }

    /**
     * This method moves the Pipe and then repositions the skulls, bars and the
     * pipe opening to match the new position of Pipe every frame. This makes
     * collision detection much easier.
     * @param delta=elapsed time between last frame and current frame
     */

    @Override
    public void update(float delta) {
        super.update(delta);

        // The pipe is centred on position.x.
        float barXpos = position.x - (BAR_WIDTH / 2);
        float skullXpos = position.x - (SKULL_WIDTH / 2);

        // position.y is the gap centre and height is the gap size. With y 100 and height 50,
        // skullUp starts at 61 and skullDown at 125.
        skullUp.set(skullXpos, position.y - (height / 2) - SKULL_HEIGHT, SKULL_WIDTH,
                SKULL_HEIGHT);
        skullDown.set(skullXpos, position.y + (height / 2), SKULL_WIDTH, SKULL_HEIGHT);
        // The bars run from the top edge and down to the ground. barUp extends 1 into skullUp.
        barUp.set(barXpos, 0, BAR_WIDTH, skullUp.y + 1);
        barDown.set(barXpos, skullDown.y + SKULL_HEIGHT, BAR_WIDTH, groundY - skullDown.y - SKULL_HEIGHT);
        // The opening starts at barXpos and is narrowed by the bird width. Width 17 leaves 7, and
        // a bird 24 or wider leaves zero or less.
        pipeOpening.set(skullXpos + SKULL_WIDTH / 2 - BAR_WIDTH / 2, skullUp.y + SKULL_HEIGHT, SKULL_WIDTH - birdWidth,
                skullDown.y - (skullUp.y + SKULL_HEIGHT));
    }

    /**
     * This method resets the position of Pipe and picks a new pipe gap, either
     * random or the one set in the GameWorld.
     * Unless pipeHeightVariance is greater than 0, I reset "position.y" according
     * to this logic: determine the range of y possibilities, then choose one
     * within them.
     *
     * @param newX=new x position of Pipe object
     */

    @Override
    public void reset(float newX) {

        super.reset(newX);

        // height is reused as the gap size, either random or the world's setting.
        if(myWorld.isPipeGapRandom()) {
            height = r.next(PIPE_GAP_RANGE) + PIPE_GAP_MIN;
        } else {
            height = myWorld.getPipeGap();
        }

        // Also true for NaN. The range keeps both skulls between the top and the ground: gap 50
        // and groundY 200 give y from 40 to 160.
        if (!(pipeHeightVariance > 0)) {
            float highestY = (height / 2) + (SKULL_HEIGHT) + 1;
            float lowestY = groundY - ((height / 2) + (SKULL_HEIGHT) + 1);
            position.y = r.next((lowestY - highestY)) + (highestY);
            // basically im making an interval for the possible y positions
            // with the highest being the higher one and the lowestY being the lower one

            if (position.y <= highestY) {
                position.y = highestY;
                System.out.println("Pipe Is Over The Top");
            }
            // if position.y is less than or equal to highestY, reset the position.y to be equal to the highest
            if (position.y >= lowestY) {
                position.y = lowestY;
                System.out.println("Pipe Is Under The Ground");
            }
        }
        // if position.y is greater than or equal to lowestY, reset the position.y to be equal to lowestY

        isScored = false;

    }

    /**
     * Moves x only. The gap, y and scored flag stay as they are.
     */
    public void adjust(float newX) {
        super.reset(newX);
    }

    /**
     * This method takes Bird in as a parameter and checks if
     * Bird collides with the side of the pipes on the upper or lower side of
     * the pipe.
     *
     * @param bird= bird object
     * @return bird= if bird has collided with the bars or not
     */
    public boolean collidesBar(Bird bird) {
        // Cheap prefilter: overlaps are tested only once the pipe's left skull edge is left of the
        // bird's x plus width.
        if (position.x - (SKULL_WIDTH / 2) < bird.getX() + bird.getWidth()) {
            return (Intersector.overlaps(bird.getBoundingCircle(), barUp) || Intersector.overlaps(
                    bird.getBoundingCircle(), barDown));
        }
        return false;
    }

    /**
     * This method takes Bird in as a parameter and checks if
     * Bird collides with the top or bottom of the upper or lower skulls.
     *
     * @param bird= bird object
     * @return bird= if bird has collided with the top or bottom of the skull
     */
    public boolean collidesSkull(Bird bird) {
        if (position.x - (SKULL_WIDTH / 2) < bird.getX() + bird.getWidth()) {
            return (Intersector.overlaps(bird.getBoundingCircle(), skullUp) || Intersector.overlaps(
                    bird.getBoundingCircle(), skullDown));
        }
        return false;
    }

    /**
     * This method takes my Bird in a parameter and checks if my Bird is inside
     * opening of the pipe.
     * @param bird=Bird object
     * @return my bird is inside the pipe opening
     */
    public boolean insidePipeGap(Bird bird) {

        if(position.x - (SKULL_WIDTH / 2) < bird.getX() + bird.getWidth()) {
            return (Intersector.overlaps(bird.getBoundingCircle(), pipeOpening));
        }
        return false;
    }

    /**
     * Speed is set before reset recycles the pipe.
     */
    public void onRestart(float x, float scrollSpeed) {
        velocity.x = scrollSpeed;
        reset(x);
    }


    public Rectangle getSkullUp() {
        return skullUp;
    }

    public Rectangle getSkullDown() {
        return skullDown;
    }

    public Rectangle getBarUp() {
        return barUp;
    }

    public Rectangle getBarDown() {
        return barDown;
    }

    public float getPipeGap() {
        return height;
    }

    /**
     * Clamps y to fit the new gap without drawing a new one. The rectangles follow on the next
     * update.
     */
    public void setPipeGap(float pipeGap) {

        height = pipeGap;
        float highestY = (pipeGap / 2) + (SKULL_HEIGHT) + 1;
        float lowestY = groundY - ((pipeGap / 2) + (SKULL_HEIGHT) + 1);


        if (position.y <= highestY) {
            position.y = highestY;
            System.out.println("Pipe Is Over The Top");
        }
        // if position.y is less than or equal to highestY, reset the position.y to be equal to the highest
        if (position.y >= lowestY) {
            position.y = lowestY;
            System.out.println("Pipe Is Under The Ground");
        }


    }

    public boolean isScored() {
        return isScored;
    }

    public void setScored(boolean isScored) {
        this.isScored = isScored;
    }
}
