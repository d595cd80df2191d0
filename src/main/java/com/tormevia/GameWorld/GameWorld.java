/*
 * Runs the game's screen-state machine and the play session behind it, turning each frame's delta
 * into updates of the bird and the scroll handler and reacting to collisions, scoring and the end
 * of a run. The constructor reads the saved difficulty and sizes from AssetLoader and hands this
 * world to the Bird and ScrollHandler it builds; the public addScore, addBounce, addEscape,
 * addFence, bounced and isBounced are the entry points for play events. When a dead bird reaches
 * the ground, update writes scores and bounce and escape totals to AssetLoader and pushes
 * achievement and leaderboard progress through the request handler. setRenderer must be called
 * before ready, bounced, isBounced or a shocking crash, since each of these uses the renderer.
 */
package com.tormevia.GameWorld;

import com.badlogic.gdx.math.Rectangle;
import com.tormevia.GameObjects.Bird;
import com.tormevia.GameObjects.Cloud;
import com.tormevia.GameObjects.Pipe;
import com.tormevia.GameObjects.ScrollHandler;
import com.tormevia.ZBHelpers.AssetLoader;
import com.tormevia.ZBHelpers.IActivityRequestHandler;

public class GameWorld {
    // Declare overall world. This class manages renders all Game Objects
    private enum GameState {MENU, READY, RUNNING, CRASHED, GAMEOVER, HIGHSCORE, PAUSED, SETTINGS}
    /**
     * Null until setRenderer is called; ready, bounced, isBounced and the SHOCKED branch of
     * updateRunning all dereference it.
     */
    private GameRenderer renderer;

    // Game Objects
    private Bird bird;
    private ScrollHandler scroller;
    /**
     * Local references to the scroll handler's three pipes and five clouds, filled once in the
     * constructor so settings changes and pause/resume can reach them directly.
     */
    private Pipe[] pipe = new Pipe[3];
    private Cloud[] cloud = new Cloud[5];
    /**
     * Ground strip whose top is midPointY + 66, the same floor value given to the bird and the
     * scroller; updateRunning compares the bird's lower edge with its y.
     */
    private Rectangle ground;

    // Game Variables
    private int score = 0;
    /**
     * Snapshot taken by settings() so cancelSettings() can restore difficulty, size, gap and
     * spacing.
     */
    private int tempDifficulty;
    private float tempSize, tempGap, tempSpacing;
    /**
     * Set as a side effect of getHighScore and setScore: "Easy", "Medium", "Hard", or for
     * difficulty 0 a digit string built from the three custom values; addScore and start read it.
     */
    private String difficultyName;
    /**
     * 1, 2 and 3 select the fixed presets and 0 a custom set keyed by its values; any other value
     * falls through to the shared "customHighScore" entry.
     */
    private int difficulty;
    /**
     * tapFreeBounces counts bounces since the last resetTapFreeBounces; fences counts fences
     * passed since the first bounce of that streak, and addFence compares the two.
     */
    private int fences = 0, tapFreeBounces = 0;
    private int midPointY;
    /**
     * runTime accumulates every delta and is the clock for the delayed login and the bounce
     * texture window; bounceTimer and loginTimer hold runTime stamps.
     */
    private float runTime = 0, bounceTimer = 0, loginTimer = 0;
    private boolean attemptLogin = false;

    // Difficulty Variables
    private float birdSize;
    private float pipeGap, pipeSpacing;
    /**
     * Starting scroll speed; it is negative, and addScore makes it more negative (faster) by
     * speedIncreaseRate per call. restart returns to it.
     */
    private final int SCROLL_SPEED = -59;
    private int scrollSpeed = SCROLL_SPEED;
    private int speedIncreaseRate = 0;
    private boolean increaseScrollSpeed = true;
    private boolean pipeGapIsRandom = false, pipeSpacingIsRandom = false;

    // Played Game
    private boolean tappable;

    // Screen-States
    private GameState currentState, previousState;

    // Request Handler
    private IActivityRequestHandler requestHandler;

    // Initialise the game by creating Game Objects
    public GameWorld(int midPointY, IActivityRequestHandler requestHandler) {
        // Saved settings are loaded first because the bird's size and getHighScore's custom key
        // both depend on them.
        difficulty = AssetLoader.getDifficulty();
        birdSize = AssetLoader.getBirdSize();
        pipeGap = AssetLoader.getPipeGap();
        pipeSpacing = AssetLoader.getPipeSpacing();
        currentState = GameState.MENU;
        previousState = currentState;
        this.midPointY = midPointY;
        this.requestHandler = requestHandler;
        // The bird starts at x 33, 5 units above midPointY, with width and height equal to
        // birdSize; midPointY + 66 is the floor shared with the scroller and ground, e.g. 166 when
        // midPointY is 100.
        bird = new Bird(33, midPointY - 5, birdSize, birdSize, midPointY + 66, this);
        scroller = new ScrollHandler(this, midPointY + 66);
        ground = new Rectangle(0, midPointY + 66, 136, 11);
        // The scroller creates the pipes and clouds, so it has to exist before these loops copy
        // its references.
        for (int i = 0; i < 3; i++) {
            pipe[i] = scroller.getPipe(i);
        }
        for (int i = 0; i < 5; i++) {
            cloud[i] = scroller.getCloud(i);
        }
        // Called for its side effect of setting difficultyName, which addScore and start read; the
        // returned score is discarded.
        getHighScore();
    }

    // For updating renders' position based mainly on Game State
    public void update(float delta) {
        // runTime advances before the switch so the login delay and isBounced see this frame's
        // time.
        runTime += delta;

        switch (currentState) {
            case MENU:
                if (loginTimer == 0) { // Delay logging in to Google Play Games Servces
                    loginTimer = runTime;
                    attemptLogin = true;
                } else if (attemptLogin && loginTimer + 3 < runTime) {
                    attemptLogin = false;
                    if (!requestHandler.getSignedInGPGS()) {
                        requestHandler.loginGPGS();
                    }
                }
                // The menu shares the READY update so the bird keeps bobbing behind it.
                updateReady(delta);
                break;
            case READY: // Update state and increment Bird's Y-offset
                updateReady(delta);
                break;
            case RUNNING: // Update state, velocity and increment Bird's Y-offset
                updateRunning(delta);
                break;
            case CRASHED: // Decrement Bird's Y-offset then switch state to GAMEOVER
                updateRunning(delta);
                break;
            case SETTINGS:
                updatePaused(delta);
                break;
            // GAMEOVER, HIGHSCORE and PAUSED only update the scenery
            default:
                updatePaused(delta);
                break;
        }
    }

    // Update objects while Menu Screen is showing or Game is paused
    private void updatePaused(float delta) {
        scroller.updatePaused(delta);
    }

    // Update Bird to fly up and down, then switch to Bird to fly straight up
    private void updateReady(float delta) {
        bird.updateReady(delta);
        scroller.updateReady(delta);
    }

    // Update objects while Game is running
    private void updateRunning(float delta) {
        // Caps a long frame, such as a 0.5 s stall, to a 0.15 s step, so one slow frame moves the
        // bird and the pipes by at most that much.
        if (delta > 0.15f) delta = 0.15f;

        bird.update(delta);
        scroller.update(delta);
        // A hit is acted on only while the bird is alive, so a dead bird falling past pipes
        // triggers nothing more; the scroller's play state decides between bounce and shock, and
        // any other state is ignored.
        if (scroller.collides(bird) && bird.isAlive()) {
            switch(scroller.getPlayState()) {
                case BOUNCED: // So we don't halt right away
                    scroller.pause(); // Halt
                    bird.setBirdState(Bird.BirdState.CRASHED);
                    bird.bounceX(delta); // Knock bird back
                    break;
                case SHOCKED: // So we halt right away
                    scroller.stop(); // Stop
                    bird.die(); // Stop bird from flying
                    renderer.prepareTransition(255, 255, 255, .3f); // Jarring motion of dealing with electricity
                    AssetLoader.fall.play();
                    // After a shock, local and leaderboard best scores for the three fixed
                    // difficulties are reconciled before this run's score is saved.
                    checkLeaderboards();
                    break;
            }
        }

        // The run ends when the bird's lower edge (y plus radius) reaches the ground's y and the
        // bird is dead; a live bird at the ground does not end it here. The state then leaves
        // RUNNING, so this block runs once per run.
        if (bird.getY() + bird.getBirdRadius() >= ground.getY() && !bird.isAlive()) {
            checkDifficultyAchievement();
            bird.decelerate();
            currentState = GameState.GAMEOVER;
            // getHighScore is read before setScore stores this run's score, so the comparison is
            // against the previous best for the current difficulty.
            if (score > getHighScore()) { // New High Score
                currentState = GameState.HIGHSCORE;
            }
            setScore(score);
            // Total and lifetime counters both receive this run's bounces, while the record is
            // only ever raised.
            AssetLoader.setTotalBounces(bird.getBounces() + AssetLoader.getTotalBounces());
            AssetLoader.setLifetimeBounces(bird.getBounces() + AssetLoader.getLifetimeBounces());
            if (bird.getBounces() > AssetLoader.getRecordBounces()) {
                AssetLoader.setRecordBounces(bird.getBounces());
            }
            AssetLoader.setTotalEscapes(bird.getEscapes() + AssetLoader.getTotalEscapes());
            AssetLoader.setLifetimeEscapes(bird.getEscapes() + AssetLoader.getLifetimeEscapes());
            if (bird.getEscapes() > AssetLoader.getRecordEscapes()) {
                AssetLoader.setRecordEscapes(bird.getEscapes());
            }
            // These read the lifetime counters written just above, so they must stay after the
            // AssetLoader updates.
            incrementBouncesForAchievements();
            incrementEscapesForAchievements();
            requestHandler.preloadScoresAndAchievements();
        }
    }

    public Bird getBird() {
        return bird;
    }

    public int getMidPointY() {
        return midPointY;
    }

    public boolean isTappable() {
        return tappable;
    }

    public void setTappable(boolean tappable) {
        this.tappable = tappable;
    }

    public ScrollHandler getScroller() {
        return scroller;
    }

    public int getScore() {
        return score;
    }

    /**
     * Picks the stored best score by difficulty and, as a side effect, sets difficultyName. For
     * difficulty 0 the key joins the truncated custom values: size 14.6, gap 45 and spacing 75
     * give "highScore144575". Other values leave difficultyName as it was.
     */
    public int getHighScore() {
        int highscore;
        switch (difficulty) {
            case 1:
                difficultyName = "Easy";
                highscore = AssetLoader.getHighScoreEasy();
                break;
            case 2:
                difficultyName = "Medium";
                highscore = AssetLoader.getHighScoreMedium();
                break;
            case 3:
                difficultyName = "Hard";
                highscore = AssetLoader.getHighScoreHard();
                break;
            case 0:
                difficultyName = ((int)birdSize) + "" + ((int)pipeGap) + "" + ((int)pipeSpacing);
                highscore = AssetLoader.getHighScoreCustom("highScore" + difficultyName);
                break;
            default:
                highscore = AssetLoader.getHighScoreCustom("customHighScore");
                break;
        }
        return highscore;
    }

    /**
     * Stores score for the current difficulty under the same keys getHighScore reads and, for
     * difficulties 1 to 3, submits it to the matching leaderboard; custom difficulties are stored
     * locally only. updateRunning calls it with every finished run's score, not only new bests.
     */
    public void setScore(int score) {
        switch (difficulty) {
            case 1:
                difficultyName = "Easy";
                AssetLoader.setHighScoreEasy(score);
                requestHandler.submitScoreGPGS(LEADERBOARD_EASY, score);
                break;
            case 2:
                difficultyName = "Medium";
                AssetLoader.setHighScoreMedium(score);
                requestHandler.submitScoreGPGS(LEADERBOARD_MEDIUM, score);
                break;
            case 3:
                difficultyName = "Hard";
                AssetLoader.setHighScoreHard(score);
                requestHandler.submitScoreGPGS(LEADERBOARD_HARD, score);
                break;
            case 0:
                difficultyName = ((int)birdSize) + "" + ((int)pipeGap) + "" + ((int)pipeSpacing);
                AssetLoader.setHighScoreCustom(score, "highScore" + difficultyName);
                break;
            default:
                AssetLoader.setHighScoreCustom(score, "customHighScore");
                break;
        }
    }

    public int getDifficulty() {
        return difficulty;
    }

    public void setDifficulty(int difficulty) {
        this.difficulty = difficulty;
    }

    public float getBirdSize() {
        return birdSize;
    }

    /**
     * Also pushes the size into the bird, keeping the stored value and the bird's shape in step.
     */
    public void setBirdSize(float size) {
        birdSize = size;
        bird.updateBirdSize(size);
    }

    public float getPipeGap() {
        return pipeGap;
    }

    /**
     * Applies the gap to all three pipes, then has the scroller refresh them with argument 0.
     */
    public void setPipeGap(float pipeGap) {
        this.pipeGap = pipeGap;
        pipe[0].setPipeGap(pipeGap);
        pipe[1].setPipeGap(pipeGap);
        pipe[2].setPipeGap(pipeGap);
        scroller.updatePipes(0);
    }

    public boolean isPipeGapRandom() {
        return pipeGapIsRandom;
    }

    public void setPipeGapIsRandom(boolean isRandom) {
        pipeGapIsRandom = isRandom;
    }

    public float getPipeSpacing() {
        return pipeSpacing;
    }

    /**
     * Re-chains the pipes from whichever comes first: each following pipe is adjusted to the
     * previous pipe's tail plus the spacing. With order 0, 1, 2, pipe 0's tail at 40 and spacing
     * 70, pipe 1 is adjusted to 110 and pipe 2 to pipe 1's tail plus 70. The order is inferred
     * from pairwise x comparisons; if none holds, no pipe is moved.
     */
    public void setPipeSpacing(float pipeSpacing) {
        this.pipeSpacing = pipeSpacing;
        // Update the Pipes in ScrollHandler based on change in Pipe Spacing
        if (pipe[0].getX() < pipe[2].getX()) { // 0 before 1 before 2
            pipe[1].adjust(pipe[0].getTailX() + pipeSpacing);
            pipe[2].adjust(pipe[1].getTailX() + pipeSpacing);
        } else if (pipe[1].getX() < pipe[0].getX()) { // 1 before 2 before 0
            pipe[2].adjust(pipe[1].getTailX() + pipeSpacing);
            pipe[0].adjust(pipe[2].getTailX() + pipeSpacing);
        } else if (pipe[2].getX() < pipe[1].getX()) { // 2 before 0 before 1
            pipe[0].adjust(pipe[2].getTailX() + pipeSpacing);
            pipe[1].adjust(pipe[0].getTailX() + pipeSpacing);
        }
        scroller.updatePipes(0);
    }

    public boolean isPipeSpacingRandom() {
        return pipeSpacingIsRandom;
    }

    public void setPipeSpacingIsRandom(boolean isRandom) {
        pipeSpacingIsRandom = isRandom;
    }

    public int getScrollSpeed() {
        return scrollSpeed;
    }

    public void setScrollSpeed(int newScrollSpeed) {
        scrollSpeed = newScrollSpeed;
        scroller.setScrollSpeed(scrollSpeed);
    }

    // Increase score and move faster
    public void addScore(int increment) {
        score += increment;
        if (increaseScrollSpeed) { // Start off at SCROLL_SPEED and decrease (faster)
            scrollSpeed -= speedIncreaseRate;
            scroller.setScrollSpeed(scrollSpeed);
        }
        if (score == 100) { // Unlock 100 points achievement
            if (difficultyName.equals("Easy")) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_A_LITTLE_TOO_EASY)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_A_LITTLE_TOO_EASY);
                }
            } else if (difficultyName.equals("Medium")) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_PRACTICE_PAYS_OFF)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_PRACTICE_PAYS_OFF);
                }
            }
        }
        // Counts points beyond bounces and escapes: score 12 with 4 bounces and 3 escapes gives 5
        // and unlocks the Hard achievement.
        if (difficultyName.equals("Hard") && (score - bird.getBounces() - bird.getEscapes() == 5)) {
            if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_FIGHTING_THROUGH_THE_FRUSTRATION)) {
                requestHandler.unlockAchievementGPGS(ACHIEVEMENT_FIGHTING_THROUGH_THE_FRUSTRATION);
            }
        }
    }

    /**
     * Every call counts as a tap-free bounce, even with increment 0, but only a positive increment
     * scores. The bird's bounce count is read before addScore, so the 4, 10 and 20 thresholds use
     * the count at that moment; the first also needs the score to be exactly 4.
     */
    public void addBounce(int increment) {
        tapFreeBounces++; // Increment number of bounces without a Tap
        // The first bounce after resetTapFreeBounces clears the fence count, starting a fresh
        // streak for addFence.
        if (tapFreeBounces == 1) fences = 0; // Reset Tap-Free Fences
        if (increment > 0) {
            int bounces = bird.getBounces();
            addScore(increment);
            if (bounces == 4 && score == 4) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_BOING_BOING_BOING_BOING)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_BOING_BOING_BOING_BOING);
                }
            } else if (bounces == 10) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_SERIOUS_BOUNCER)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_SERIOUS_BOUNCER);
                }
            } else if (bounces == 20) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_MASTER_BOUNCER)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_MASTER_BOUNCER);
                }
            }
        }
    }

    /**
     * Always scores and requests the first-escape achievement if not yet unlocked; the escape
     * count is read before addScore, so 10 and 20 are the bird's count at this call.
     */
    public void addEscape(int increment) {
        int escapes = bird.getEscapes();
        addScore(increment);
        if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_FIRST_ESCAPE)) {
            requestHandler.unlockAchievementGPGS(ACHIEVEMENT_FIRST_ESCAPE);
        }
        if (escapes == 10) {
            if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_ESCAPE_PROFESSIONAL)) {
                requestHandler.unlockAchievementGPGS(ACHIEVEMENT_ESCAPE_PROFESSIONAL);
            }
        } else if (escapes == 20) {
            if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_ESCAPE_ARTIST)) {
                requestHandler.unlockAchievementGPGS(ACHIEVEMENT_ESCAPE_ARTIST);
            }
        }
    }

    /**
     * Advances three incremental achievements capped at 100, 1000 and 10000. Progress from 1 to
     * cap minus 1 gets this run's bounces; progress 0 gets the whole stored lifetime total, so the
     * first report also credits earlier play; any other progress is left alone. Progress 0 with
     * lifetime 37 adds 37; progress 50 with 6 bounces this run adds 6.
     */
    void incrementBouncesForAchievements() {
        int currentBouncesIncrement1 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_GOOD_START);
        int currentBouncesIncrement2 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_GETTING_BETTER);
        int currentBouncesIncrement3 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_NOW_THAT_IS_DETERMINATION);
        int newBounces = bird.getBounces();
        int lifetimeBounces = AssetLoader.getLifetimeBounces();
        if (currentBouncesIncrement1 > 0 && currentBouncesIncrement1 < 100) { // Maximum of 100 bounces
            System.out.println("Incrementing 100 bounces: " + newBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GOOD_START, newBounces);
        } else if (currentBouncesIncrement1 == 0) { // Not yet started achievement
            System.out.println("Setting 100 bounces: " + lifetimeBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GOOD_START, lifetimeBounces);
        } else System.out.println("Doing nothing with 100 bounces");
        if (currentBouncesIncrement2 > 0 && currentBouncesIncrement2 < 1000) { // Max. of 1000 bounces
            System.out.println("Incrementing 1000 bounces: " + newBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GETTING_BETTER, newBounces);
        } else if (currentBouncesIncrement2 == 0) { // Not yet started achievement
            System.out.println("Setting 1000 bounces: " + lifetimeBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GETTING_BETTER, lifetimeBounces);
        } else System.out.println("Doing nothing with 1000 bounces");
        if (currentBouncesIncrement3 > 0 && currentBouncesIncrement3 < 10000) { // Max. of 10000 bounces
            System.out.println("Incrementing 10000 bounces: " + newBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_NOW_THAT_IS_DETERMINATION, newBounces);
        } else if (currentBouncesIncrement3 == 0) { // Not yet started achievement
            System.out.println("Setting 10000 bounces: " + lifetimeBounces);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_NOW_THAT_IS_DETERMINATION, lifetimeBounces);
        } else System.out.println("Doing nothing with 10000 bounces");
        // Uses the top tier's progress as read before the increments above: if it exceeds the
        // stored lifetime count, e.g. 420 against 400, the local value is raised to 420.
        if (currentBouncesIncrement3 > lifetimeBounces) { // Sync local lifetime bounces with achievement progress
            AssetLoader.setLifetimeBounces(currentBouncesIncrement3);
        }
    }

    /**
     * Same scheme as incrementBouncesForAchievements, applied to this run's escapes, lifetime
     * escapes and the three escape achievements.
     */
    void incrementEscapesForAchievements() {
        int currentEscapesIncrement1 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_OPENING_DOORS);
        int currentEscapesIncrement2 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_GETTING_AWAY);
        int currentEscapesIncrement3 = requestHandler.getAchievementIncrementGPGS(ACHIEVEMENT_IT_SEEMS_NEVER_ENDING);
        int newEscapes = bird.getEscapes();
        int lifetimeEscapes = AssetLoader.getLifetimeEscapes();
        if (currentEscapesIncrement1 > 0 && currentEscapesIncrement1 < 100) { // Max. of 100 escapes
            System.out.println("Incrementing 100 escapes: " + newEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_OPENING_DOORS, newEscapes);
        } else if (currentEscapesIncrement1 == 0) { // Not yet started achievement
            System.out.println("Setting 100 escapes: " + lifetimeEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_OPENING_DOORS, lifetimeEscapes);
        } else System.out.println("Doing nothing with 100 escapes");
        if (currentEscapesIncrement2 > 0 && currentEscapesIncrement2 < 1000) { // Max. of 1000 escapes
            System.out.println("Incrementing 1000 escapes: " + newEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GETTING_AWAY, newEscapes);
        } else if (currentEscapesIncrement2 == 0) { // Not yet started achievement
            System.out.println("Setting 1000 escapes: " + lifetimeEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_GETTING_AWAY, lifetimeEscapes);
        } else System.out.println("Doing nothing with 1000 escapes");
        if (currentEscapesIncrement3 > 0 && currentEscapesIncrement3 < 10000) { // Max. of 10000 escapes
            System.out.println("Incrementing 10000 escapes: " + newEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_IT_SEEMS_NEVER_ENDING, newEscapes);
        } else if (currentEscapesIncrement3 == 0) { // Not yet started achievement
            System.out.println("Setting 10000 escapes: " + lifetimeEscapes);
            requestHandler.incrementAchievementGPGS(ACHIEVEMENT_IT_SEEMS_NEVER_ENDING, lifetimeEscapes);
        } else System.out.println("Doing nothing with 10000 escapes");
        if (currentEscapesIncrement3 > lifetimeEscapes) { // Sync local lifetime escapes with achievement progress
            AssetLoader.setLifetimeEscapes(currentEscapesIncrement3);
        }
    }

    /**
     * Resets the bird and its texture to GOOD, enters READY and asks the renderer for a transition
     * with colour 0, 0, 0 and 1f; the renderer must already be set.
     */
    public void ready() {
        bird.setBirdState(Bird.BirdState.GOOD);
        currentState = GameState.READY;
        renderer.setBirdTexture(Bird.BirdState.GOOD);
        renderer.prepareTransition(0, 0, 0, 1f);
    }

    /**
     * previousState is captured before pause() overwrites currentState, so the screen settings was
     * opened from is kept. The setters change live values at once, so these snapshots are the only
     * way back on cancel.
     */
    public void settings() {
        previousState = currentState;
        if (currentState != GameState.PAUSED) pause();
        currentState = GameState.SETTINGS;
        tempDifficulty = difficulty;
        tempSize = birdSize;
        tempGap = pipeGap;
        tempSpacing = pipeSpacing;
        requestHandler.changeScreenNameGA("Game Settings");
    }

    /**
     * Values matching a preset after truncation (12/50/85, 14/40/70, 18/35/60) are relabelled as
     * difficulty 1, 2 or 3, so size 14.9, gap 40.2 and spacing 70 count as 2; any other
     * combination keeps the current difficulty.
     */
    public void saveSettings() {
        // resume sets RUNNING and restarts the clouds, and the next line then restores the saved
        // state, so here resume matters for its cloud side effect when the game was not paused.
        if (previousState != GameState.PAUSED) resume();
        currentState = previousState;
        scroller.setNotReset(true);
        if ((int) birdSize == 12 && (int) pipeGap == 50 && (int) pipeSpacing == 85) {
            difficulty = 1;
        } else if ((int) birdSize == 14 && (int) pipeGap == 40 && (int) pipeSpacing == 70) {
            difficulty = 2;
        } else if ((int) birdSize == 18 && (int) pipeGap == 35 && (int) pipeSpacing == 60) {
            difficulty = 3;
        }
        getHighScore(); // Ensures difficultyName is appropriate
        AssetLoader.setDifficulty(difficulty);
        AssetLoader.setBirdSize(birdSize);
        AssetLoader.setPipeGap(pipeGap);
        AssetLoader.setPipeSpacing(pipeSpacing);
    }

    /**
     * Restores the snapshot through the setters, so the bird and pipes are rebuilt to the old
     * values as well as the fields.
     */
    public void cancelSettings() {
        if (previousState != GameState.PAUSED) resume();
        currentState = previousState;
        setDifficulty(tempDifficulty);
        setBirdSize(tempSize);
        setPipeGap(tempGap);
        setPipeSpacing(tempSpacing);
    }

    /**
     * Needs difficultyName set, which the constructor's getHighScore call does for difficulties 0
     * to 3.
     */
    public void start() {
        currentState = GameState.RUNNING;
        requestHandler.changeScreenNameGA("Play: " + difficultyName);
    }

    /**
     * Pauses all five clouds along with the state; resume reverses both.
     */
    public void pause() {
        currentState = GameState.PAUSED;
        for (int i = 0; i < 5; i++) cloud[i].pause();
        requestHandler.changeScreenNameGA("Paused Game");
    }

    public void resume() {
        currentState = GameState.RUNNING;
        for (int i = 0; i < 5; i++) cloud[i].resume();
    }

    /**
     * Score and speed are reset before the bird and scroller restart, and the pipes are refreshed
     * after the scroller's reset; ready() comes last so the new run starts in READY.
     */
    public void restart() {
        score = 0;
        scrollSpeed = SCROLL_SPEED;
        scroller.setScrollSpeed(scrollSpeed);
        bird.onRestart();
        scroller.onRestart();
        AssetLoader.resetTextureRegions();
        scroller.updatePipes(0);
        ready();
    }

    /**
     * Stamps runTime so isBounced can hold the bounce texture for 0.2 s.
     */
    public void bounced() {
        AssetLoader.bounce.play();
        renderer.setBirdTexture(Bird.BirdState.BOUNCED);
        bounceTimer = runTime;
    }

    /**
     * Returns true within 0.2 s of the last bounced() call: stamped at 5.0, it stays true through
     * 5.2. After that it returns false and, on each call, sets the texture from the scroller's
     * play state: GOOD when ALIVE, CRASHED when BOUNCED or SHOCKED.
     */
    public boolean isBounced() {
        if (bounceTimer + .2f < runTime) { // Bounce texture is shown for 0.2 seconds
            if (scroller.getPlayState() == ScrollHandler.PlayState.ALIVE) {
                renderer.setBirdTexture(Bird.BirdState.GOOD);
            } else if (scroller.getPlayState() == ScrollHandler.PlayState.BOUNCED) {
                renderer.setBirdTexture(Bird.BirdState.CRASHED);
            } else if (scroller.getPlayState() == ScrollHandler.PlayState.SHOCKED) {
                renderer.setBirdTexture(Bird.BirdState.CRASHED);
            }
            return false;
        }
        return true;
    }

    public void resetTapFreeBounces() {
        tapFreeBounces = 0;
    }

    /**
     * Unlocks a base only while every fence since the streak began was matched by a tap-free
     * bounce: after a reset, a bounce (streak 1, fences 0) then a fence (1) gives first base;
     * another bounce and fence give second base, up to home run at 4.
     */
    public void addFence() {
        fences++;
        if (tapFreeBounces == fences) {
            System.out.println("Tap-Free-Bounces: " + tapFreeBounces);
            if (fences == 1) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_FIRST_BASE)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_FIRST_BASE);
                }
            } else if (fences == 2) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_SECOND_BASE)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_SECOND_BASE);
                }
            } else if (fences == 3) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_THIRD_BASE)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_THIRD_BASE);
                }
            } else if (fences == 4) {
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_HOME_RUN)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_HOME_RUN);
                }
            }
        }
    }

    public boolean isMenu() {
        return currentState == GameState.MENU;
    }

    public boolean isReady() {
        return currentState == GameState.READY;
    }

    public boolean isSettings() {
        return currentState == GameState.SETTINGS;
    }

    public boolean isRunning() {
        return currentState == GameState.RUNNING;
    }

    public boolean isPaused() {
        return currentState == GameState.PAUSED;
    }

    public boolean isGameOver() {
        return currentState == GameState.GAMEOVER;
    }

    public boolean isHighScore() {
        return currentState == GameState.HIGHSCORE;
    }

    public GameRenderer getRenderer() {
        return renderer;
    }

    public void setRenderer(GameRenderer renderer) {
        this.renderer = renderer;
    }

    public float getRunTime() {
        return runTime;
    }

    public IActivityRequestHandler getRequestHandler() {
        return requestHandler;
    }

    /**
     * Called once per finished run; any difficulty other than 1 to 3, including 0, unlocks the
     * custom achievement.
     */
    private void checkDifficultyAchievement() {
        switch (difficulty) {
            case 1: // Unlock easy difficulty achievement
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_EASY_PEASY)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_EASY_PEASY);
                }
                break;
            case 2: // Unlock medium difficulty achievement
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_AVERAGE_JOE)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_AVERAGE_JOE);
                }
                break;
            case 3: // Unlock hard difficulty achievement
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_LIFE_IS_TOUGH)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_LIFE_IS_TOUGH);
                }
                break;
            default: // Unlock custom difficulty achievement
                if (!requestHandler.isAchievementUnlockedGPGS(ACHIEVEMENT_I_DO_WHAT_I_WANT)) {
                    requestHandler.unlockAchievementGPGS(ACHIEVEMENT_I_DO_WHAT_I_WANT);
                }
                break;
        }
    }

    /**
     * For each fixed difficulty the higher score wins: a better local score is submitted,
     * otherwise, ties included, the leaderboard value is written locally. Local 30 against 25
     * submits 30; local 20 against 25 stores 25.
     */
    private void checkLeaderboards() {
        int localEasy, localMedium, localHard;
        int leaderboardEasy, leaderboardMedium, leaderboardHard;
        localEasy = AssetLoader.getHighScoreEasy(); // Check the local high scores
        localMedium = AssetLoader.getHighScoreMedium();
        localHard = AssetLoader.getHighScoreHard();
        leaderboardEasy = requestHandler.getHighScoreGPGS(LEADERBOARD_EASY); // Check the leaderboard high scores
        leaderboardMedium = requestHandler.getHighScoreGPGS(LEADERBOARD_MEDIUM);
        leaderboardHard = requestHandler.getHighScoreGPGS(LEADERBOARD_HARD);

        if (leaderboardEasy < localEasy) { // Update leaderboard with local score
            requestHandler.submitScoreGPGS(LEADERBOARD_EASY, localEasy);
        } else { // Update local score with leaderboard score
            AssetLoader.setHighScoreEasy(leaderboardEasy);
        }

        if (leaderboardMedium < localMedium) { // Update leaderboard with local score
            requestHandler.submitScoreGPGS(LEADERBOARD_MEDIUM, localMedium);
        } else { // Update local score with leaderboard score
            AssetLoader.setHighScoreMedium(leaderboardMedium);
        }

        if (leaderboardHard < localHard) { // Update leaderboard with local score
            requestHandler.submitScoreGPGS(LEADERBOARD_HARD, localHard);
        } else { // Update local score with leaderboard score
            AssetLoader.setHighScoreHard(leaderboardHard);
        }
    }

    /* Google Play Games Achievement IDs */
    public final String ACHIEVEMENT_EASY_PEASY = "YOUR_ACHIEVEMENT_EASY_PEASY_ID";
    /**
     * Identifiers passed to the request handler's GPGS achievement calls; every unlock above first
     * checks isAchievementUnlockedGPGS and only requests it when not yet unlocked.
     */
    public final String ACHIEVEMENT_AVERAGE_JOE = "YOUR_ACHIEVEMENT_AVERAGE_JOE_ID";
    public final String ACHIEVEMENT_LIFE_IS_TOUGH = "YOUR_ACHIEVEMENT_LIFE_IS_TOUGH_ID";
    public final String ACHIEVEMENT_I_DO_WHAT_I_WANT = "YOUR_ACHIEVEMENT_I_DO_WHAT_I_WANT_ID";
    public final String ACHIEVEMENT_FIRST_ESCAPE = "YOUR_ACHIEVEMENT_FIRST_ESCAPE_ID";
    public final String ACHIEVEMENT_A_LITTLE_TOO_EASY = "YOUR_ACHIEVEMENT_A_LITTLE_TOO_EASY_ID";
    public final String ACHIEVEMENT_PRACTICE_PAYS_OFF = "YOUR_ACHIEVEMENT_PRACTICE_PAYS_OFF_ID";
    public final String ACHIEVEMENT_FIGHTING_THROUGH_THE_FRUSTRATION = "YOUR_ACHIEVEMENT_FIGHTING_THROUGH_THE_FRUSTRATION_ID";
    public final String ACHIEVEMENT_BOING_BOING_BOING_BOING = "YOUR_ACHIEVEMENT_BOING_BOING_BOING_BOING_ID";
    public final String ACHIEVEMENT_SERIOUS_BOUNCER = "YOUR_ACHIEVEMENT_SERIOUS_BOUNCER_ID";
    public final String ACHIEVEMENT_MASTER_BOUNCER = "YOUR_ACHIEVEMENT_MASTER_BOUNCER_ID";
    public final String ACHIEVEMENT_GOOD_START = "YOUR_ACHIEVEMENT_GOOD_START_ID";
    public final String ACHIEVEMENT_GETTING_BETTER = "YOUR_ACHIEVEMENT_GETTING_BETTER_ID";
    public final String ACHIEVEMENT_NOW_THAT_IS_DETERMINATION = "YOUR_ACHIEVEMENT_NOW_THAT_IS_DETERMINATION_ID";
    public final String ACHIEVEMENT_ESCAPE_PROFESSIONAL = "YOUR_ACHIEVEMENT_ESCAPE_PROFESSIONAL_ID";
    public final String ACHIEVEMENT_ESCAPE_ARTIST = "YOUR_ACHIEVEMENT_ESCAPE_ARTIST_ID";
    public final String ACHIEVEMENT_OPENING_DOORS = "YOUR_ACHIEVEMENT_OPENING_DOORS_ID";
    public final String ACHIEVEMENT_GETTING_AWAY = "YOUR_ACHIEVEMENT_GETTING_AWAY_ID";
    public final String ACHIEVEMENT_IT_SEEMS_NEVER_ENDING = "YOUR_ACHIEVEMENT_IT_SEEMS_NEVER_ENDING_ID";
    public final String ACHIEVEMENT_FIRST_BASE = "YOUR_ACHIEVEMENT_FIRST_BASE_ID";
    public final String ACHIEVEMENT_SECOND_BASE = "YOUR_ACHIEVEMENT_SECOND_BASE_ID";
    public final String ACHIEVEMENT_THIRD_BASE ="YOUR_ACHIEVEMENT_THIRD_BASE_ID";
    public final String ACHIEVEMENT_HOME_RUN = "YOUR_ACHIEVEMENT_HOME_RUN_ID";

    /* Google Play Games Leaderboard IDs */
    public final String LEADERBOARD_EASY = "YOUR_LEADERBOARD_EASY_ID";
    /**
     * Used by setScore and checkLeaderboards for difficulties 1 to 3 only; custom difficulties
     * have no leaderboard.
     */
    public final String LEADERBOARD_MEDIUM = "YOUR_LEADERBOARD_MEDIUM_ID";
    public final String LEADERBOARD_HARD = "YOUR_LEADERBOARD_HARD_ID";
}
