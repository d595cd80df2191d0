/*
 * Drives the scrolling background and obstacles of the game: five clouds, two city tiles, two
 * grass tiles and three pipes, all built in the constructor from the GameWorld's speed, gap and
 * spacing settings. Each frame the screen calls updatePaused, updateReady or update, which move
 * the objects and recycle any that have scrolled off the left edge by placing them behind the
 * others. Pipes also drive scoring and the ALIVE, BOUNCED and SHOCKED play state through collides
 * and insidePipeGap. The notReset flag makes updateReady re-lay the pipes only once until
 * setNotReset(true) is called again.
 */
package com.tormevia.GameObjects;

import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;
import com.tormevia.ZBHelpers.MyRandom;

public class ScrollHandler {

    private Cloud[] cloud;
    private CityScape[] cityScape;
    private Grass[] grass;
    private Pipe[] pipe;
    /**
     * Set by collides and insidePipeGap. SHOCKED blocks a later bar hit from downgrading the state
     * to BOUNCED, and only insidePipeGap or onRestart returns it to ALIVE.
     */
    public enum PlayState {
        ALIVE, BOUNCED, SHOCKED
    }
    private PlayState playState;
    private GameWorld myWorld;
    private boolean paused;
    private MyRandom random;
    private int cityScrollSpeed, scrollSpeed;
    /**
     * Used only when the world asks for random spacing: each recycled pipe gets (int)
     * random.next(PIPE_SPACING_RANGE) + PIPE_SPACING_MIN.
     */
    public final int PIPE_SPACING_MIN = 70, PIPE_SPACING_RANGE = 15;
    /**
     * Holds the spacing chosen at the most recent layout or recycle, so onRestart reuses whatever
     * value was last picked.
     */
    private float pipeSpacing;
    private float pipeHeightVariance = 0;
    private boolean notReset;

    public ScrollHandler(GameWorld gameWorld, float yPos) {
        cloud = new Cloud[5];
        cityScape = new CityScape[2];
        grass = new Grass[2];
        pipe = new Pipe[3];
        notReset = true;
        myWorld = gameWorld;
        playState = PlayState.ALIVE;
        // For example, a yPos of 200 gives a midPointY of 134. This value is passed to every cloud
        // and also bounds its random y position.
        int midPointY = (int) yPos - 66;
        random = new MyRandom();
        // Sets scrollSpeed and cityScrollSpeed before the objects below are built, since their
        // constructors read them. The per-object speed updates inside run only when the world
        // reports it is running.
        setScrollSpeed(myWorld.getScrollSpeed());
        pipeSpacing = gameWorld.getPipeSpacing();


        /*****************************************************************
         * We initialize the clouds with random widths, heights, and
         * positions.
         *
         * cloudScrollSpeed is modified to be slower if the bird is
         * paused (e.g. in instructions or when bird scrolls off
         * the screen and dies in the playScreen).
         */

        //this only happens the first time we make a cloud
        float cloudScrollSpeed;
        // The paused field still has its default value of false here, so clouds start at the city
        // speed. With the int division, a cityScrollSpeed of 20 would give 6.
        if (paused) {
            cloudScrollSpeed = cityScrollSpeed/3;
        }
        else {
            cloudScrollSpeed = cityScrollSpeed;
        }
        for (int i=0; i<5; i++) {
            float cWidth = random.next(20) + 10;
            float cHeight = random.next(20) + 10;
            float cX = random.next(136);
            float cY = random.next(midPointY);
            cloud[i] = new Cloud(cX, cY, cWidth, cHeight, cloudScrollSpeed, midPointY);
        }

        //Sort the array in order of scroll speed
        stackClouds();

        /*****************************************************************
         * Initialize the two cityScapes: cityScape[0] and cityScape[1]
         * Start each cityscape at 43 pixels above the game's y position
         */
        // The two city tiles sit end to end, the second starting at the first's tail, so together
        // they cover the width while scrolling.
        cityScape[0] = new CityScape(0, yPos - 43, 136, 43, cityScrollSpeed);
        float tailX = cityScape[0].getTailX();
        cityScape[1] = new CityScape(tailX, yPos - 43, 136, 43, cityScrollSpeed);

        /*****************************************************************
         * Initialize the two grass: grass[0] and grass[1]
         * Start each grass at the game's y position
         */
        grass[0] = new Grass(0, yPos, 143, 11, scrollSpeed);
        tailX = grass[0].getTailX();
        grass[1] = new Grass(tailX, yPos, 143, 11, scrollSpeed);

        /**************************************************************
         * Initialize three pipes
         * Start the first pipe at x 210, the others one spacing apart
         */
        float pipeGap = gameWorld.getPipeGap();
        // The second argument alternates between yPos/2 + 5 and yPos/2 - 5 across the three pipes.
        // Each later pipe starts pipeSpacing past the previous pipe's tail.
        pipe[0] = new Pipe(210, 5 + yPos/2, 8, pipeGap, scrollSpeed, yPos, pipeHeightVariance, gameWorld);
        tailX = pipe[0].getTailX();
        pipe[1] = new Pipe(tailX + pipeSpacing, yPos/2 - 5,8, pipeGap, scrollSpeed, yPos, pipeHeightVariance, gameWorld);
        tailX = pipe[1].getTailX();
        pipe[2] = new Pipe(tailX + pipeSpacing, 5 + yPos/2, 8, pipeGap, scrollSpeed, yPos, pipeHeightVariance, gameWorld);
    }

    /**
     * Only the clouds move while paused. City, grass and pipes stay where they are.
     */
    public void updatePaused(float delta) {
        paused = true;
        updateClouds(delta);
    }

    public void updateReady(float delta) {
        int worldScrollSpeed = myWorld.getScrollSpeed();
        paused = false;
        updateClouds(delta);
        updateCity(delta);
        updateGrass(delta);
        // Runs once per setNotReset(true). It lays the pipes out again from x 210 with the world's
        // current spacing and speed, then logs the high score that matches the difficulty.
        if (notReset) {
            System.out.println("resetting...");
            pipeSpacing = myWorld.getPipeSpacing();
            float offSet = 210;
            pipe[0].onRestart(offSet, worldScrollSpeed);
            offSet = pipe[0].getTailX() + pipeSpacing;
            pipe[1].onRestart(offSet, worldScrollSpeed);
            offSet = pipe[1].getTailX() + pipeSpacing;
            pipe[2].onRestart(offSet, worldScrollSpeed);
            notReset = false;
            String customHighScoreKey;
            // Concatenates the integer values with no separator. For example, bird size 12, gap 45
            // and spacing 70 give "highScore124570". Difficulties other than 1, 2 and 3 use this
            // key.
            customHighScoreKey = "highScore" + (int) myWorld.getBirdSize() + (int) myWorld.getPipeGap() + (int) myWorld.getPipeSpacing();
            if (myWorld.getDifficulty() == 1) {
                System.out.println("easyHighScore = " + AssetLoader.getHighScoreEasy());
            }
            else if (myWorld.getDifficulty() == 2) {
                System.out.println("mediumHighScore = " + AssetLoader.getHighScoreMedium());
            }
            else if (myWorld.getDifficulty() == 3) {
                System.out.println("hardHighScore = " + AssetLoader.getHighScoreHard());
            }
            else {
                System.out.println(customHighScoreKey + " = " + AssetLoader.getHighScoreCustom(customHighScoreKey));
            }
        }
    }

    public void update(float delta) {
        // Update all the objects in the scroller.
        paused = false;
        updateClouds(delta);
        updateCity(delta);
        updateGrass(delta);
        updatePipes(delta);
    }

    /**
     * At most one cloud is recycled per frame, the first in index order. Another cloud that is off
     * screen at the same time waits for the next frame.
     */
    private void updateClouds(float delta) {
        for (int i=0; i<5; i++) {
            cloud[i].update(delta);
        }
        // If any of the objects goes off screen...
        if (cloud[0].isScrolledLeft()) {
            // Re-sorting after the reset keeps the stack order current, because reset may give the
            // cloud a different speed.
            cloud[0].reset(150);
            stackClouds();
        } else if (cloud[1].isScrolledLeft()) {
            cloud[1].reset(150);
            stackClouds();
        } else if (cloud[2].isScrolledLeft()) {
            cloud[2].reset(150);
            stackClouds();
        } else if (cloud[3].isScrolledLeft()) {
            cloud[3].reset(150);
            stackClouds();
        } else if (cloud[4].isScrolledLeft()) {
            cloud[4].reset(150);
            stackClouds();
        }
    }

    private void updateCity(float delta) {
        cityScape[0].update(delta);
        cityScape[1].update(delta);
        // If any of the objects goes off screen...
        if (cityScape[0].isScrolledLeft()) {
            cityScape[0].reset(cityScape[1].getTailX());
        } else if (cityScape[1].isScrolledLeft()) {
            cityScape[1].reset(cityScape[0].getTailX());
        }
    }

    private void updateGrass(float delta) {
        grass[0].update(delta);
        grass[1].update(delta);
        // If any of the objects goes off screen...
        if (grass[0].isScrolledLeft()) {
            grass[0].reset(grass[1].getTailX());
        } else if (grass[1].isScrolledLeft()) {
            grass[1].reset(grass[0].getTailX());
        }
    }

    /**
     * Each recycled pipe is placed pipeSpacing past the pipe that is currently last in the cycle
     * 0→1→2→0. For example, if pipe[2]'s tail is at 300 and the spacing is 75, pipe[0] restarts at
     * 375.
     */
    public void updatePipes(float delta) {
        for (int i=0; i<3; i++) {
            pipe[i].update(delta);
        }
        // If any of the pipes goes off screen...
        if (pipe[0].isScrolledLeft()) {
            if (myWorld.isPipeSpacingRandom()) {
                pipeSpacing = (int) random.next(PIPE_SPACING_RANGE) + PIPE_SPACING_MIN;
            }
            else {
                pipeSpacing = myWorld.getPipeSpacing();
            }
            pipe[0].reset(pipe[2].getTailX() + pipeSpacing);
        } else if (pipe[1].isScrolledLeft()) {
            if (myWorld.isPipeSpacingRandom()) {
                pipeSpacing = (int) random.next(PIPE_SPACING_RANGE) + PIPE_SPACING_MIN;
            }
            else {
                pipeSpacing = myWorld.getPipeSpacing();
            }
            pipe[1].reset(pipe[0].getTailX() + pipeSpacing);
        } else if (pipe[2].isScrolledLeft()) {
            if (myWorld.isPipeSpacingRandom()) {
                pipeSpacing = (int) random.next(PIPE_SPACING_RANGE) + PIPE_SPACING_MIN;
            }
            else {
                pipeSpacing = myWorld.getPipeSpacing();
            }
            pipe[2].reset(pipe[1].getTailX() + pipeSpacing);
        }
    }

    /**
     * Clouds are paused rather than stopped, so they can still drift with updatePaused. The other
     * objects are stopped.
     */
    public void stop() {
        for (int i=0; i<5; i++) {
            cloud[i].pause();
        }
        cityScape[0].stop();
        cityScape[1].stop();
        grass[0].stop();
        grass[1].stop();
        for (int i=0; i<3; i++) {
            pipe[i].stop();
        }
    }

    public void pause() {
        for (int i=0; i<5; i++) {
            cloud[i].pause();
        }
        cityScape[0].pause();
        cityScape[1].pause();
        grass[0].pause();
        grass[1].pause();
        for (int i=0; i<3; i++) {
            pipe[i].pause();
        }
    }

    public void resume() {
        for (int i=0; i<5; i++) {
            cloud[i].resume();
        }
        cityScape[0].resume();
        cityScape[1].resume();
        grass[0].resume();
        grass[1].resume();
        for (int i=0; i<3; i++) {
            pipe[i].resume();
        }
    }
    /**
     * City tiles scroll at a third of the speed using int division, so 60 gives 20 and 10 gives 3.
     * Grass and pipes use the full speed. Clouds are not changed here.
     */
    public void setScrollSpeed(int newScrollSpeed) {
        scrollSpeed = newScrollSpeed;
        cityScrollSpeed = scrollSpeed/3;
        if (myWorld.isRunning()) {
            cityScape[0].setScrollSpeed(cityScrollSpeed);
            cityScape[1].setScrollSpeed(cityScrollSpeed);
            grass[0].setScrollSpeed(scrollSpeed);
            grass[1].setScrollSpeed(scrollSpeed);
            pipe[0].setScrollSpeed(scrollSpeed);
            pipe[1].setScrollSpeed(scrollSpeed);
            pipe[2].setScrollSpeed(scrollSpeed);
        }
    }
    /**
     * Returns true when the bird touches a bar or a skull. Scoring happens first and only while
     * the bird is alive: the first unscored pipe whose x is left of the bird's x earns one point,
     * so at most one pipe scores per call.
     */
    public boolean collides(Bird bird) {
        boolean hit = true;
        if (bird.isAlive()) {
            if (!pipe[0].isScored() && pipe[0].getX() < bird.getX()) {
                addScore(1);
                pipe[0].setScored(true);
                AssetLoader.coin.play();
            }
            else if (!pipe[1].isScored() && pipe[1].getX() < bird.getX()) {
                addScore(1);
                pipe[1].setScored(true);
                AssetLoader.coin.play();
            }
            else if (!pipe[2].isScored() && pipe[2].getX() < bird.getX()) {
                addScore(1);
                pipe[2].setScored(true);
                AssetLoader.coin.play();
            }
        }
        // When the state is already SHOCKED, a bar hit falls through to the skull test. If no
        // skull is touched, the method returns false.
        if ((pipe[0].collidesBar(bird) ||
            pipe[1].collidesBar(bird) ||
            pipe[2].collidesBar(bird)) && getPlayState() != PlayState.SHOCKED) {
            setPlayState(PlayState.BOUNCED);
        }
        else if (pipe[0].collidesSkull(bird) ||
            pipe[1].collidesSkull(bird) ||
            pipe[2].collidesSkull(bird)) {
            setPlayState(PlayState.SHOCKED);
        }
        else {
            hit = false;
        }
        return hit;
    }

    /**
     * Touching any gap while alive clears BOUNCED or SHOCKED back to ALIVE.
     */
    public boolean insidePipeGap(Bird bird) {
        boolean inside = false;
        if ((pipe[0].insidePipeGap(bird) ||
            pipe[1].insidePipeGap(bird) ||
            pipe[2].insidePipeGap(bird)) && bird.isAlive()) {
            inside = true;
            setPlayState(PlayState.ALIVE);
        }
        return inside;
    }

    /**
     * Each point also adds one fence in the world.
     */
    private void addScore(int increment) {
        myWorld.addScore(increment);
        myWorld.addFence();
    }

    public PlayState getPlayState() {
        return playState;
    }

    public void setPlayState(PlayState playState) {
        this.playState = playState;
    }

    public void setNotReset(boolean notReset) {
        this.notReset = notReset;
    }

    /**
     * Valid indices are 0–4 for clouds, 0–1 for city and grass tiles, and 0–2 for pipes. Any other
     * index throws ArrayIndexOutOfBoundsException.
     */
    public Cloud getCloud(int i) {
        return cloud[i];
    }

    public CityScape getCityScape(int i) {
        return cityScape[i];
    }

    public Grass getGrass(int i) {
        return grass[i];
    }

    public Pipe getPipe(int i) {
        return pipe[i];
    }

    /**
     * Clouds are only resumed, not moved. The tiles are laid out again from x 0 and the pipes from
     * x 210, using the current speeds and the last chosen pipeSpacing.
     */
    public void onRestart() {
        for (int i=0; i<5; i++) {
            cloud[i].resume();
        }
        cityScape[0].onRestart(0, cityScrollSpeed);
        cityScape[1].onRestart(cityScape[0].getTailX(), cityScrollSpeed);
        grass[0].onRestart(0, scrollSpeed);
        grass[1].onRestart(grass[0].getTailX(), scrollSpeed);
        float offSet = 210;
        pipe[0].onRestart(offSet, scrollSpeed);
        offSet = pipe[0].getTailX() + pipeSpacing;
        pipe[1].onRestart(offSet, scrollSpeed);
        offSet = pipe[1].getTailX() + pipeSpacing;
        pipe[2].onRestart(offSet, scrollSpeed);
        setPlayState(PlayState.ALIVE);
    }

    /**
     * Bubble-sorts cloud indices from fastest to slowest; the strict comparison keeps ties in
     * index order. The cloud array itself is not reordered. Instead, cloud[i] is given the index
     * of the i-th fastest cloud. For example, speeds [3,5,1,4,2] give the list [1,3,0,4,2], so
     * cloud[0].setStackOrder(1) is called.
     */
    private void stackClouds() {
        int[] list = new int[5];
        list[0] = 0;
        list[1] = 1;
        list[2] = 2;
        list[3] = 3;
        list[4] = 4;
        float[] speed = new float[5];
        speed[0] = cloud[0].getScrollSpeed();
        speed[1] = cloud[1].getScrollSpeed();
        speed[2] = cloud[2].getScrollSpeed();
        speed[3] = cloud[3].getScrollSpeed();
        speed[4] = cloud[4].getScrollSpeed();
        int tempInt;
        float tempFloat;
        for (int i=0; i<4; i++) {//order of speed from fastest to slowest
            for (int e=0; e<(4-i); e++) {
                if (speed[e+1] > speed[e]) {
                    tempFloat = speed[e];
                    speed[e] = speed[e + 1];
                    speed[e + 1] = tempFloat;
                    tempInt = list[e];
                    list[e] = list[e + 1];
                    list[e + 1] = tempInt;
                }
            }
        }
        for (int i=0; i<5; i++) {
            cloud[i].setStackOrder(list[i]);
        }
    }
}
