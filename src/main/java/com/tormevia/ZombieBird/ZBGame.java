package com.tormevia.ZombieBird;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.tormevia.GameWorld.GameRenderer;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;
import com.tormevia.ZBHelpers.IActivityRequestHandler;
import com.tormevia.ZBHelpers.InputHandler;

/**
 * The start: loads the assets, then joins the world, its renderer and the input handler. The
 * world is 136 units wide and as tall as the screen's aspect ratio gives.
 */
public class ZBGame extends ApplicationAdapter {

	private IActivityRequestHandler requestHandler;
	private GameWorld world;
	private GameRenderer renderer;

	public ZBGame(IActivityRequestHandler requestHandler) {
		this.requestHandler = requestHandler;
	}

	@Override
	public void create() {
		// The world reads its preferences and the input handler its regions, so assets come first.
		AssetLoader.load();

		float screenWidth = Gdx.graphics.getWidth();
		float screenHeight = Gdx.graphics.getHeight();
		float gameWidth = 136;
		float gameHeight = screenHeight / (screenWidth / gameWidth);
		int midPointY = (int) (gameHeight / 2);

		world = new GameWorld(midPointY, requestHandler);
		InputHandler input = new InputHandler(world, screenWidth / gameWidth, screenHeight / gameHeight);
		renderer = new GameRenderer(world, input, (int) gameHeight);
		world.setRenderer(renderer);

		Gdx.input.setInputProcessor(input);
		// BACK reaches InputHandler instead of closing the activity.
		Gdx.input.setCatchKey(Keys.BACK, true);
	}

	@Override
	public void render() {
		float delta = Gdx.graphics.getDeltaTime();
		world.update(delta);
		renderer.render(delta, world.getRunTime());
	}

	@Override
	public void dispose() {
		AssetLoader.dispose();
	}

	public GameWorld getWorld() {
		return world;
	}
}
