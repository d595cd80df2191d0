/*
 * Starts the game on empty or older stored preferences and checks what loading leaves behind. That
 * covers the assets, two distinct texture files and the written defaults. It also covers keys
 * moved out of the 'ZombieBire' and 'ZombieBird' stores, with 'highScore' becoming the medium high
 * score.
 */
package com.tormevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.tormevia.ZBHelpers.AssetLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void startLoadsEverythingAndWritesDefaults() {
		// Robolectric gives each test a fresh application, so preferences start empty here and the
		// defaults get written.
		GameDriver game = new GameDriver();
		assertEquals("menu", game.screen());
		for (Object asset : new Object[] {AssetLoader.logoTexture, AssetLoader.googlePlayTexture, AssetLoader.knob,
				AssetLoader.skullDownAnimation, AssetLoader.bounce, AssetLoader.dead, AssetLoader.whiteFont,
				AssetLoader.tanFont}) {
			assertNotNull(asset);
		}
		// The two textures come from different files.
		assertNotEquals(((FileTextureData) AssetLoader.texture1.getTextureData()).getFileHandle(),
				((FileTextureData) AssetLoader.texture2.getTextureData()).getFileHandle());
		assertEquals(2, AssetLoader.getDifficulty());
		assertEquals(15f, AssetLoader.getBirdSize(), 0);
		assertEquals(45f, AssetLoader.getPipeGap(), 0);
		assertEquals(75f, AssetLoader.getPipeSpacing(), 0);
		assertEquals(0, AssetLoader.getHighScoreEasy() + AssetLoader.getHighScoreMedium()
				+ AssetLoader.getHighScoreHard() + AssetLoader.getRecordBounces() + AssetLoader.getLifetimeEscapes());
		assertEquals(15f, game.world().getBirdSize(), 0);
		game.close();
	}

	@Test
	public void oldPreferencesAreMovedIntoTheCurrentOnes() {
		SharedPreferences old = preferences("ZombieBire");
		// commit writes at once, so the values are stored before the driver starts and reads them.
		old.edit().putInt("easyHighScore", 3).putInt("totalEscapes", 4).putFloat("birdSize", 12f).commit();
		preferences("ZombieBird").edit().putInt("highScore", 9).commit();

		GameDriver game = new GameDriver();
		assertEquals(3, AssetLoader.getHighScoreEasy());
		assertEquals(9, AssetLoader.getHighScoreMedium());
		assertEquals(4, AssetLoader.getTotalEscapes());
		assertEquals(12f, game.world().getBirdSize(), 0);
		// The old store is emptied, and the moved key is removed from 'ZombieBird'.
		assertTrue(old.getAll().isEmpty());
		assertFalse(preferences("ZombieBird").contains("highScore"));
		game.close();
	}

	@Test
	public void anOldHighScoreInTheOldStoreBecomesTheMediumOne() {
		preferences("ZombieBire").edit().putInt("highScore", 6).commit();
		GameDriver game = new GameDriver();
		assertEquals(6, AssetLoader.getHighScoreMedium());
		game.close();
	}

	private static SharedPreferences preferences(String name) {
		// Mode 0 is Context.MODE_PRIVATE, and the name chooses the store file.
		return RuntimeEnvironment.getApplication().getSharedPreferences(name, 0);
	}
}
