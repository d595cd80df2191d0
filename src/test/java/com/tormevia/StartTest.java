package com.tormevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.tormevia.ZBHelpers.AssetLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startReachesTheMenuWithAssetsAndDefaults() {
		GameDriver game = new GameDriver();
		assertTrue(game.world().isMenu());
		assertNotNull(AssetLoader.whiteFont);
		assertEquals(2, AssetLoader.getDifficulty());
		game.play(0.5);
		game.close();
	}
}
