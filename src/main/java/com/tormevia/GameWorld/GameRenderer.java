/*
 * Draws one frame from the state of the world and the input handler in three passes. The first
 * pass uses filled shapes for the sky and clouds. The second is one sprite batch for the scenery,
 * the bird and the current screen's overlay and buttons. The third, only while a transition runs,
 * lays a translucent colour over everything. After drawing, render also sets whether the end
 * screen takes taps and asks the world's request handler for the ads that fit the screen. The
 * world's state flags choose the overlay, the bird's face and the ads alike, and prepareTransition
 * starts a fade that drawTransition winds down frame by frame.
 */
package com.tormevia.GameWorld;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer.ShapeType;
import com.badlogic.gdx.math.Ellipse;
import com.badlogic.gdx.math.Rectangle;
import com.tormevia.GameObjects.Bird;
import com.tormevia.GameObjects.Cloud;
import com.tormevia.GameObjects.Pipe;
import com.tormevia.GameObjects.ScrollHandler;
import com.tormevia.GameObjects.Scrollable;
import com.tormevia.TweenAccessors.Value;
import com.tormevia.UIElements.MyButton;
import com.tormevia.UIElements.MySlider;
import com.tormevia.ZBHelpers.AssetLoader;
import com.tormevia.ZBHelpers.IActivityRequestHandler;
import com.tormevia.ZBHelpers.InputHandler;
import com.tormevia.ZBHelpers.ShowAds;

import java.util.List;

/**
 * Draws, each frame, what the world and the input handler hold. The camera's y grows downwards,
 * which is why AssetLoader flips its regions and gives its fonts a negative y scale.
 */
public class GameRenderer {
    /**
     * Label i goes with slider i of the settings list, so this order must follow the order in
     * which InputHandler gives its sliders.
     */
    private static final String[] SLIDER_NAMES = {"Size", "Gap", "Spacing"};

    private GameWorld myWorld;
    private InputHandler input;
    private OrthographicCamera cam;
    private ShapeRenderer shapeRenderer;
    private SpriteBatch batcher;
    /**
     * World units; the width is fixed at 136, so this height carries the screen's aspect ratio.
     */
    private int gameHeight;
    private int midPointY;

    // Game Objects
    private Bird bird;
    /**
     * Bird and scroller are cached once in the constructor, so the renderer keeps drawing these
     * same objects for its lifetime.
     */
    private ScrollHandler scroller;
    /**
     * Set by setBirdTexture; drawBird shows the game-over face on end screens without changing
     * this field.
     */
    private TextureRegion birdTexture;

    // Transition: the screen in one colour, fading from opaque to clear
    private Value alpha = new Value();
    private Color transitionColor = new Color();
    /**
     * Seconds the fade lasts; each frame lowers alpha by delta divided by this.
     */
    private float transitionDuration = 1;

    // Time the game-over or high-score screen has shown
    private float endScreenTime = 0;

    public GameRenderer(GameWorld world, InputHandler input, int gameHeight) {
        myWorld = world;
        this.input = input;
        this.gameHeight = gameHeight;
        // Every overlay position below is an offset from this midpoint.
        midPointY = world.getMidPointY();
        bird = world.getBird();
        scroller = world.getScroller();
        birdTexture = AssetLoader.bird;
        // Zero means no transition is drawn until prepareTransition raises it.
        alpha.setValue(0);

        cam = new OrthographicCamera();
        // The camera is y-down and 136 wide, and it never moves, so both projection matrices are
        // set only once, here.
        cam.setToOrtho(true, 136, gameHeight);
        batcher = new SpriteBatch();
        batcher.setProjectionMatrix(cam.combined);
        shapeRenderer = new ShapeRenderer();
        shapeRenderer.setProjectionMatrix(cam.combined);
    }

    /**
     * Shapes and sprites run in separate begin/end blocks, one after the other. The transition
     * comes after the batch ends, so it covers the buttons too. The tap and ad updates run last,
     * on the state this frame showed.
     */
    public void render(float delta, float runTime) {
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        shapeRenderer.begin(ShapeType.Filled);
        // Sky
        shapeRenderer.setColor(120 / 255f, 190 / 255f, 230 / 255f, 1);
        shapeRenderer.rect(0, 0, 136, gameHeight);
        // Clouds, in the order the scroller stacked them
        shapeRenderer.setColor(Color.WHITE);
        // Five clouds of five puffs each. The i-th cloud's stack order names the index of the
        // cloud drawn i-th, so clouds drawn later are painted over earlier ones.
        for (int i = 0; i < 5; i++) {
            Cloud cloud = scroller.getCloud(scroller.getCloud(i).getStackOrder());
            for (int j = 0; j < 5; j++) {
                Ellipse puff = cloud.getCloudPuff(j);
                // Puffs hold their centre, while ellipse takes the lower-left corner, hence the
                // half-size shifts: a puff at 50,30 sized 20 by 10 is drawn from 40,25.
                shapeRenderer.ellipse(puff.x - puff.width / 2, puff.y - puff.height / 2, puff.width, puff.height);
            }
        }
        shapeRenderer.end();

        batcher.begin();
        drawScenery(runTime);
        drawBird();
        drawScreen();
        batcher.end();

        drawTransition(delta);
        updateTappable(delta);
        showAds();
    }

    private void drawScenery(float runTime) {
        // Tile i of the skyline is drawn before tile i of the grass, and all scenery before the
        // pipes, so the pipes sit on top.
        for (int i = 0; i < 2; i++) {
            draw(AssetLoader.cityScape, scroller.getCityScape(i));
            draw(AssetLoader.grass, scroller.getGrass(i));
        }
        // Both frames are taken from runTime once per frame, so the skulls of every pipe animate
        // in step.
        TextureRegion skullUp = AssetLoader.skullUpAnimation.getKeyFrame(runTime);
        TextureRegion skullDown = AssetLoader.skullDownAnimation.getKeyFrame(runTime);
        for (int i = 0; i < 3; i++) {
            Pipe pipe = scroller.getPipe(i);
            draw(AssetLoader.bar, pipe.getBarUp());
            draw(AssetLoader.bar, pipe.getBarDown());
            draw(skullUp, pipe.getSkullUp());
            draw(skullDown, pipe.getSkullDown());
        }
    }

    private void drawBird() {
        TextureRegion face = birdTexture;
        // The end screens override whatever face setBirdTexture chose.
        if (isEndScreen()) {
            face = AssetLoader.birdGameOver;
        }
        float width = bird.getWidth();
        float height = bird.getHeight();
        // x and y are the bird's centre, and the origin at half size turns it about that centre;
        // for example, x 33 and width 17 give a left edge of 24.5.
        batcher.draw(face, bird.getX() - width / 2, bird.getY() - height / 2, width / 2, height / 2,
                width, height, 1, 1, bird.getRotation());
    }

    private void drawScreen() {
        // Only the first state flag that holds gets an overlay, and the end screens are checked
        // last.
        if (myWorld.isMenu()) {
            draw(AssetLoader.bouncyBallLogo, 8, midPointY - 70, 120, 27);
            drawButtons(input.getMenuButtons());
        } else if (myWorld.isReady()) {
            draw(AssetLoader.ready, 38, midPointY - 50, 60, 20);
            drawButtons(input.getReadyButtons());
        } else if (myWorld.isRunning()) {
            drawScore();
            drawButtons(input.getRunningButtons());
        } else if (myWorld.isPaused()) {
            drawScore();
            drawButtons(input.getPausedButtons());
        } else if (myWorld.isSettings()) {
            drawButtons(input.getSettingsButtons());
            input.getDifficultyButtons().draw(batcher);
            List<MySlider> sliders = input.getSettingsSliders();
            for (int i = 0; i < sliders.size(); i++) {
                MySlider slider = sliders.get(i);
                slider.draw(batcher);
                // The label sits 12 units above the slider in y-down space and shows the value
                // truncated, so 12.8 reads 12.
                AssetLoader.smallYellowFont.draw(batcher, SLIDER_NAMES[i] + ": " + (int) slider.getCurrentValue(),
                        slider.getX(), slider.getY() - 12);
            }
        } else if (isEndScreen()) {
            // The high-score title takes the place of the game-over one; the two text lines on the
            // scoreboard are 15 units apart.
            draw(myWorld.isHighScore() ? AssetLoader.highScore : AssetLoader.gameOver, 22, midPointY - 60, 92, 18);
            draw(AssetLoader.scoreboard, 20, midPointY - 35, 97, 37);
            AssetLoader.smallYellowFont.draw(batcher, "Score: " + myWorld.getScore(), 26, midPointY - 30);
            AssetLoader.smallYellowFont.draw(batcher, "Best: " + myWorld.getHighScore(), 26, midPointY - 15);
            draw(AssetLoader.retry, 43, midPointY + 10, 50, 16);
            drawButtons(input.getGameOverButtons());
        }
    }

    private void drawScore() {
        AssetLoader.bigYellowFont.draw(batcher, "" + myWorld.getScore(), 64, 12);
    }

    private void drawButtons(List<MyButton> buttons) {
        for (MyButton button : buttons) {
            button.draw(batcher);
        }
    }

    /**
     * These three overloads funnel a tile's or a rectangle's bounds into one batcher.draw call.
     */
    private void draw(TextureRegion region, Scrollable tile) {
        draw(region, tile.getX(), tile.getY(), tile.getWidth(), tile.getHeight());
    }

    private void draw(TextureRegion region, Rectangle bounds) {
        draw(region, bounds.x, bounds.y, bounds.width, bounds.height);
    }

    private void draw(TextureRegion region, float x, float y, float width, float height) {
        batcher.draw(region, x, y, width, height);
    }

    private void drawTransition(float delta) {
        if (alpha.getValue() > 0) {
            // Alpha drops before drawing and never goes below 0. With duration 0.5 and delta 0.1,
            // the frames show about 0.8, 0.6, 0.4, 0.2 and then 0, after which this block is
            // skipped.
            alpha.setValue(Math.max(0, alpha.getValue() - delta / transitionDuration));
            // Blending is on only for this quad, so the colour mixes with the frame by its alpha;
            // it is turned off again afterwards.
            Gdx.gl.glEnable(GL20.GL_BLEND);
            Gdx.gl.glBlendFunc(GL20.GL_SRC_ALPHA, GL20.GL_ONE_MINUS_SRC_ALPHA);
            shapeRenderer.begin(ShapeType.Filled);
            shapeRenderer.setColor(transitionColor.r, transitionColor.g, transitionColor.b, alpha.getValue());
            shapeRenderer.rect(0, 0, 136, gameHeight);
            shapeRenderer.end();
            Gdx.gl.glDisable(GL20.GL_BLEND);
        }
    }

    // The game-over and high-score screens
    private boolean isEndScreen() {
        // Both end screens count, so drawBird, drawScreen, updateTappable and showAds treat them
        // alike.
        return myWorld.isGameOver() || myWorld.isHighScore();
    }

    // A run can be restarted once its end screen has shown for a second
    private void updateTappable(float delta) {
        // The timer grows only while an end screen shows and resets on any other screen, so each
        // new end screen waits afresh. With delta 0.016 the flag turns true on the 63rd frame
        // (1.008 s), because 62 frames give only 0.992.
        if (isEndScreen()) {
            endScreenTime += delta;
        } else {
            endScreenTime = 0;
        }
        myWorld.setTappable(endScreenTime > 1);
    }

    // The request handler drops a repeated value, so the current screen's is asked for each frame
    private void showAds() {
        // Running hides the ads, ready hides the interstitial and the end screens ask for all of
        // them; menu, pause and settings fall through to the banner.
        IActivityRequestHandler requestHandler = myWorld.getRequestHandler();
        if (myWorld.isRunning()) {
            requestHandler.showAds(ShowAds.HIDE);
        } else if (myWorld.isReady()) {
            requestHandler.showAds(ShowAds.HIDE_INTERSTITIAL);
        } else if (isEndScreen()) {
            requestHandler.showAds(ShowAds.ALL);
        } else {
            requestHandler.showAds(ShowAds.BANNER);
        }
    }

    /**
     * The whole screen in the colour (0-255 components), fading from opaque to clear over
     * duration seconds.
     */
    public void prepareTransition(int r, int g, int b, float duration) {
        // Components arrive as 0 to 255 and are scaled to 0 to 1; the fade starts from full
        // opacity.
        transitionColor.set(r / 255f, g / 255f, b / 255f, 1);
        transitionDuration = duration;
        alpha.setValue(1);
    }

    public void setBirdTexture(Bird.BirdState state) {
        // Each bird state picks its own region, but the choice shows only outside the end screens,
        // where drawBird uses the game-over face.
        switch (state) {
            case GOOD:
                birdTexture = AssetLoader.bird;
                break;
            case BOUNCED:
                birdTexture = AssetLoader.birdBounce;
                break;
            case CRASHED:
                birdTexture = AssetLoader.birdFalling;
                break;
            case SHOCKED:
                birdTexture = AssetLoader.birdShocked;
                break;
            case GAMEOVER:
                birdTexture = AssetLoader.birdGameOver;
                break;
        }
    }
}
