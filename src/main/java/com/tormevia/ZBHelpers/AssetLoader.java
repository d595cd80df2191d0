/*
 * Loads the game's shared textures, regions, animations, sounds, fonts and saved settings into
 * static fields, so other classes can read them once load() has run. load() sets the order: sheets
 * first, then a random choice of which of two pixel-art sheets "texture" points at, then regions
 * cut from the sheets, their vertical flips, the skull animations, sounds, fonts and last the
 * preferences. All settings live in one libGDX Preferences store named "ZombieBird", filled from
 * an older store at startup and given defaults for missing keys. Setters flush as soon as they
 * write, and the high-score setters only ever raise a score.
 */
package com.tormevia.ZBHelpers;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

public class AssetLoader {

	/**
	 * texture has no sheet of its own: it points at texture1 or texture2, whichever
	 * randomizeTextures picked, and the scoreboard, star, skyline, grass, skull and bar regions
	 * are cut from it.
	 */
	public static Texture texture, texture1, texture2, logoTexture, smileysTexture, wordsTexture, buttonsTexture, buttonsTexture2, googlePlayTexture;
	/**
	 * Regions are rectangles over the sheets above and hold no pixels themselves, so they are only
	 * usable while their sheet has not been disposed.
	 */
	public static TextureRegion logo, bouncyBallLogo, playButtonUp, playButtonDown, pauseButtonUp, pauseButtonDown, unPauseButtonUp, unPauseButtonDown,
			settingsButtonUp1, settingsButtonDown1, settingsButtonUp2, settingsButtonDown2, cancelButtonUp, cancelButtonDown, saveButtonUp, saveButtonDown,
			easyButtonUp, easyButtonDown, mediumButtonUp, mediumButtonDown, hardButtonUp, hardButtonDown, scoreboard, star, noStar, transparentBG,
			cityScape, grass, bird, birdBounce, birdFalling, birdGameOver, birdShocked, skullUp1, skullUp2, skullUp3, skullUp4, skullDown1, skullDown2,
			skullDown3, skullDown4, bar, ready, gameOver, highScore, retry, googlePlayButtonUp, googlePlayButtonDown, leaderboardsButtonUp,
			leaderboardsButtonDown, achievementsButtonUp, achievementsButtonDown, knob;
	/**
	 * Each animation loops over four skull frames; the "Down" one uses the vertically flipped
	 * copies.
	 */
	public static Animation<TextureRegion> skullUpAnimation, skullDownAnimation;

	public static Sound dead, flap, coin, fall, shock, bounce;
	/**
	 * Stays null until setupPrefs runs, and every settings getter and setter below dereferences
	 * it, so load() must come first.
	 */
	public static Preferences prefs;

	public static BitmapFont bigYellowFont, smallYellowFont, redFont, orangeFont, tanFont, whiteFont;

	/**
	 * Shared generator whose only use here is picking the sheet in randomizeTextures.
	 */
	private static MyRandom rand = new MyRandom();

	public static void load() {

		loadTextures();
		// Must follow loadTextures: it copies the texture1 or texture2 reference, and both are
		// null before that.
		randomizeTextures();
		// Needs texture chosen already, since many regions are cut from it.
		setTextureRegions();
		// Flips the region objects in place, so it must run after setTextureRegions has created
		// them.
		flipTextureRegions();
		setAnimations();
		loadSounds();
		loadFonts();
		// Runs last; until it does, prefs is null and no setting can be read.
		setupPrefs();

	}

	/**
	 * Loads each sheet from the internal asset folder; setFilter takes the minification filter
	 * first and the magnification filter second.
	 */
	private static void loadTextures() {

		logoTexture = new Texture(Gdx.files.internal("data/logo.png"));
		// Linear both ways smooths the logo whether it is drawn smaller or larger than its pixels.
		logoTexture.setFilter(TextureFilter.Linear, TextureFilter.Linear);

		texture1 = new Texture(Gdx.files.internal("data/texture.png"));
		// Nearest both ways keeps the small pixel-art sheets sharp-edged when scaled up, with no
		// blending between pixels.
		texture1.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

		texture2 = new Texture(Gdx.files.internal("data/texture2.png"));
		texture2.setFilter(TextureFilter.Nearest, TextureFilter.Nearest);

		smileysTexture = new Texture(Gdx.files.internal("data/smileys_texture.png"));
		// Linear when shrunk smooths detail away; Nearest when enlarged keeps edges hard.
		smileysTexture.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		wordsTexture = new Texture(Gdx.files.internal("data/words_texture.png"));
		wordsTexture.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		buttonsTexture = new Texture(Gdx.files.internal("data/buttons_texture.png"));
		buttonsTexture.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		buttonsTexture2 = new Texture(Gdx.files.internal("data/ButtonsTexture.png"));
		buttonsTexture2.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

		//Google Play Game Services icons
		googlePlayTexture = new Texture(Gdx.files.internal("data/google_play_icons.png"));
		googlePlayTexture.setFilter(TextureFilter.Linear, TextureFilter.Nearest);

	}

	/**
	 * Each region is given as x, y, width and height in pixels, with the origin at the sheet's
	 * top-left corner.
	 */
	private static void setTextureRegions() {

		//Big Logo
		logo = new TextureRegion(logoTexture, 0, 0, 512, 114);
		bouncyBallLogo = new TextureRegion(wordsTexture, 3, 3, 359, 80);

		//Buttons
		playButtonUp = new TextureRegion(buttonsTexture2, 1, 1, 120, 55);
		playButtonDown = new TextureRegion(buttonsTexture2, 1, 58, 120, 55);
		pauseButtonUp = new TextureRegion(buttonsTexture, 1, 1, 125, 125);
		pauseButtonDown = new TextureRegion(buttonsTexture, 130, 1, 125, 125);
		unPauseButtonUp = new TextureRegion(buttonsTexture2, 164, 115, 329, 55);
		unPauseButtonDown = new TextureRegion(buttonsTexture2, 164, 172, 329, 55);
		settingsButtonUp1 = new TextureRegion(buttonsTexture, 1, 258, 125, 125);
		settingsButtonDown1 = new TextureRegion(buttonsTexture, 130, 258, 125, 125);
		settingsButtonUp2 = new TextureRegion(buttonsTexture2, 164, 229, 330, 55);
		settingsButtonDown2 = new TextureRegion(buttonsTexture2, 164, 286, 330, 55);
		cancelButtonUp = new TextureRegion(buttonsTexture2, 1, 229, 160, 55);
		cancelButtonDown = new TextureRegion(buttonsTexture2, 1, 286, 160, 55);
		saveButtonUp = new TextureRegion(buttonsTexture2, 1, 115, 161, 55);
		saveButtonDown = new TextureRegion(buttonsTexture2, 1, 172, 161, 55);

		//Slider, Easy, Medium, and Hard Buttons
		knob = new TextureRegion(buttonsTexture, 258, 130, 125, 125);
		easyButtonUp = new TextureRegion(buttonsTexture2, 123, 1, 119, 55);
		easyButtonDown = new TextureRegion(buttonsTexture2, 123, 58, 119, 55);
		mediumButtonUp = new TextureRegion(buttonsTexture2, 244, 1, 119, 55);
		mediumButtonDown = new TextureRegion(buttonsTexture2, 244, 58, 119, 55);
		hardButtonUp = new TextureRegion(buttonsTexture2, 365, 1, 120, 55);
		hardButtonDown = new TextureRegion(buttonsTexture2, 365, 58, 120, 55);

		//words
		ready = new TextureRegion(wordsTexture, 3, 90, 253, 84);
		gameOver = new TextureRegion(wordsTexture, 3, 181, 368, 64);
		highScore = new TextureRegion(wordsTexture, 3, 252, 354, 84);
		retry = new TextureRegion(wordsTexture, 3, 343, 244, 77);

		//Scoreboard
		scoreboard = new TextureRegion(texture, 0, 89, 97, 37);

		//Stars
		star = new TextureRegion(texture, 100, 102, 10, 10);
		// noStar sits 14 pixels below star on the same sheet, both 10 by 10.
		noStar = new TextureRegion(texture, 100, 116, 10, 10);
		transparentBG = new TextureRegion(texture, 100, 89, 10, 10);

		//Background Skyline
		cityScape = new TextureRegion(texture, 0, 0, 136, 43);

		//Grass
		grass = new TextureRegion(texture, 0, 43, 143, 10);

		//Smileys
		bird = new TextureRegion(smileysTexture, 2, 2, 128, 128);
		birdBounce = new TextureRegion(smileysTexture, 134, 2, 128, 128);
		birdFalling = new TextureRegion(smileysTexture, 266, 2, 128, 128);
		birdGameOver = new TextureRegion(smileysTexture, 2, 134, 128, 128);
		birdShocked = new TextureRegion(smileysTexture, 134, 134, 128, 128);

		// Skull Animation
		skullUp1 = new TextureRegion(texture, 138, 0, 24, 14);
		// Copy of skullUp1's rectangle made before any flip, so flipping the copy later leaves
		// skullUp1 unchanged.
		skullDown1 = new TextureRegion(skullUp1);
		skullUp2 = new TextureRegion(texture, 163, 0, 24, 14);
		skullDown2 = new TextureRegion(skullUp2);
		skullUp3 = new TextureRegion(texture, 188, 0, 24, 14);
		skullDown3 = new TextureRegion(skullUp3);
		skullUp4 = new TextureRegion(texture, 213, 0, 24, 14);
		skullDown4 = new TextureRegion(skullUp4);

		//Pipe
		bar = new TextureRegion(texture, 146, 15, 8, 3);

		//Buttons for Google Play Game Services
		googlePlayButtonUp = new TextureRegion(googlePlayTexture, 0, 0, 512, 512);
		// The Google Play sheet is read as two columns of 512-pixel squares, with Up in the left
		// column, Down in the right, and rows at y 0, 511 and 1023.
		googlePlayButtonDown = new TextureRegion(googlePlayTexture, 511, 0, 512, 512);
		leaderboardsButtonUp = new TextureRegion(googlePlayTexture, 0, 511, 512, 512);
		leaderboardsButtonDown = new TextureRegion(googlePlayTexture, 511, 511, 512, 512);
		achievementsButtonUp = new TextureRegion(googlePlayTexture, 0, 1023, 512, 512);
		achievementsButtonDown = new TextureRegion(googlePlayTexture, 511, 1023, 512, 512);

	}

	/**
	 * Flips each region on its y axis, the same vertical flip the fonts get from their negative y
	 * scale. logo, transparentBG and skullUp1 to skullUp4 are not flipped here.
	 */
	private static void flipTextureRegions() {

		bouncyBallLogo.flip(false, true);
		playButtonUp.flip(false, true);
		playButtonDown.flip(false, true);
		pauseButtonUp.flip(false, true);
		pauseButtonDown.flip(false, true);
		unPauseButtonUp.flip(false, true);
		unPauseButtonDown.flip(false, true);
		settingsButtonUp1.flip(false, true);
		settingsButtonDown1.flip(false, true);
		settingsButtonUp2.flip(false, true);
		settingsButtonDown2.flip(false, true);
		cancelButtonUp.flip(false, true);
		cancelButtonDown.flip(false, true);
		saveButtonUp.flip(false, true);
		saveButtonDown.flip(false, true);
		knob.flip(false, true);
		easyButtonUp.flip(false, true);
		easyButtonDown.flip(false, true);
		mediumButtonUp.flip(false, true);
		mediumButtonDown.flip(false, true);
		hardButtonUp.flip(false, true);
		hardButtonDown.flip(false, true);

		ready.flip(false, true);
		gameOver.flip(false, true);
		highScore.flip(false, true);
		retry.flip(false, true);

		scoreboard.flip(false, true);

		star.flip(false, true);
		noStar.flip(false, true);

		cityScape.flip(false, true);
		grass.flip(false, true);
		bird.flip(false, true);
		birdBounce.flip(false, true);
		birdFalling.flip(false, true);
		birdGameOver.flip(false, true);
		birdShocked.flip(false, true);
		// Only the Down copies flip, so skullDownAnimation shows the same frames as
		// skullUpAnimation turned upside down.
		skullDown1.flip(false, true);
		skullDown2.flip(false, true);
		skullDown3.flip(false, true);
		skullDown4.flip(false, true);

		bar.flip(false, true);

		googlePlayButtonUp.flip(false, true);
		googlePlayButtonDown.flip(false, true);
		leaderboardsButtonUp.flip(false, true);
		leaderboardsButtonDown.flip(false, true);
		achievementsButtonUp.flip(false, true);
		achievementsButtonDown.flip(false, true);

	}

	private static void setAnimations() {

		TextureRegion[] skullsUp = { skullUp1, skullUp2, skullUp3, skullUp4 };
		// 0.06 seconds per frame over four frames gives one pass every 0.24 seconds.
		skullUpAnimation = new Animation<TextureRegion>(0.06f, skullsUp);
		// LOOP goes back to the first frame after the last, so any elapsed time maps to a frame.
		skullUpAnimation.setPlayMode(Animation.PlayMode.LOOP);

		//Movement animation is same but uses the regions that have been flipped
		TextureRegion[] skullsDown = { skullDown1, skullDown2, skullDown3, skullDown4 };
		// Same timing and play mode as the up animation.
		skullDownAnimation = new Animation<TextureRegion>(0.06f, skullsDown);
		skullDownAnimation.setPlayMode(Animation.PlayMode.LOOP);

	}

	private static void loadSounds() {

		// libGDX Sound loads each clip fully into memory, for short effects played many times.
		dead = Gdx.audio.newSound(Gdx.files.internal("data/dead.wav"));
		flap = Gdx.audio.newSound(Gdx.files.internal("data/flap.wav"));
		coin = Gdx.audio.newSound(Gdx.files.internal("data/coin.wav"));
		fall = Gdx.audio.newSound(Gdx.files.internal("data/fall.wav"));
		shock = Gdx.audio.newSound(Gdx.files.internal("data/shock.wav"));
		bounce = Gdx.audio.newSound(Gdx.files.internal("data/bounce.wav"));

	}

	private static void loadFonts() {

		// Each color and size gets its own BitmapFont, though several load the same file, because
		// scale and color are held per font instance.
		bigYellowFont = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		// The negative y scale turns the glyphs upside down to match the flipped regions; 0.18
		// shrinks them to under a fifth of their size in the file.
		bigYellowFont.getData().setScale(0.18f, -0.18f);
		bigYellowFont.setColor(1, 1, 0, 1);

		smallYellowFont = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		smallYellowFont.getData().setScale(0.1f, -0.1f);
		smallYellowFont.setColor(1, 1, 0, 1);

		redFont = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		redFont.getData().setScale(0.18f, -0.18f);
		// Channels are divided by 255 to turn 0–255 values into the 0–1 range setColor uses, e.g.
		// 247/255 ≈ 0.969.
		redFont.setColor(247f / 255f, 85f / 255f, 22f / 255f, 1);

		orangeFont = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		orangeFont.getData().setScale(0.18f, -0.18f);
		orangeFont.setColor(1, 108f / 255f, 0, 1);

		tanFont = new BitmapFont(Gdx.files.internal("data/font.fnt"));
		tanFont.getData().setScale(0.18f, -0.18f);
		tanFont.setColor(246f / 255f, 194f / 255f, 34f / 255f, 1);

		// Uses a separate font file and sets no color, so it keeps the font's default color.
		whiteFont = new BitmapFont(Gdx.files.internal("data/whitetext.fnt"));
		whiteFont.getData().setScale(.1f, -.1f);

	}

	/**
	 * Moves values stored under the old "ZombieBire" preferences into the current preferences.
	 */
	private static void fixPrefs() {

		// The older store the values are moved out of; prefs must already hold the new store,
		// since every branch writes into it.
		Preferences prefsTemp = Gdx.app.getPreferences("ZombieBire");
		int highScore, easyHighScore, medHighScore, hardHighScore, customHighScore, recordBounces, totalBounces, lifetimeBounces, recordEscapes, totalEscapes,
				lifetimeEscapes, difficulty;
		float birdSize, pipeGap, pipeSpacing;
		// The old "highScore" key becomes "mediumHighScore" in the new store rather than keeping
		// its name.
		if (prefsTemp.contains("highScore")) {
			highScore = prefsTemp.getInteger("highScore");
			prefs.putInteger("mediumHighScore", highScore);
			prefsTemp.remove("highScore");
		}
		if (prefsTemp.contains("easyHighScore")) {
			easyHighScore = prefsTemp.getInteger("easyHighScore");
			prefs.putInteger("easyHighScore", easyHighScore);
			System.out.println("easyHighScore = " + easyHighScore);
			prefsTemp.remove("easyHighScore");
		}
		// Runs after the "highScore" branch, so if the old store has both keys this one wins: old
		// highScore 10 and mediumHighScore 25 leave 25 in the new store.
		if (prefsTemp.contains("mediumHighScore")) {
			medHighScore = prefsTemp.getInteger("mediumHighScore");
			prefs.putInteger("mediumHighScore", medHighScore);
			System.out.println("medHighScore = " + medHighScore);
			prefsTemp.remove("mediumHighScore");
		}
		if (prefsTemp.contains("hardHighScore")) {
			hardHighScore = prefsTemp.getInteger("hardHighScore");
			prefs.putInteger("hardHighScore", hardHighScore);
			System.out.println("hardHighScore = " + hardHighScore);
			prefsTemp.remove("hardHighScore");
		}
		if (prefsTemp.contains("customHighScore")) {
			customHighScore = prefsTemp.getInteger("customHighScore");
			prefs.putInteger("customHighScore", customHighScore);
			System.out.println("customHighScore = " + customHighScore);
			prefsTemp.remove("customHighScore");
		}
		if (prefsTemp.contains("recordBounces")) {
			recordBounces = prefsTemp.getInteger("recordBounces");
			prefs.putInteger("recordBounces", recordBounces);
			System.out.println("recordBounces = " + recordBounces);
			prefsTemp.remove("recordBounces");
		}
		if (prefsTemp.contains("totalBounces")) {
			totalBounces = prefsTemp.getInteger("totalBounces");
			prefs.putInteger("totalBounces", totalBounces);
			System.out.println("totalBounces = " + totalBounces);
			prefsTemp.remove("totalBounces");
		}
		if (prefsTemp.contains("lifetimeBounces")) {
			lifetimeBounces = prefsTemp.getInteger("lifetimeBounces");
			prefs.putInteger("lifetimeBounces", lifetimeBounces);
			System.out.println("lifetimeBounces = " + lifetimeBounces);
			prefsTemp.remove("lifetimeBounces");
		}
		if (prefsTemp.contains("recordEscapes")) {
			recordEscapes = prefsTemp.getInteger("recordEscapes");
			prefs.putInteger("recordEscapes", recordEscapes);
			System.out.println("recordEscapes = " + recordEscapes);
			prefsTemp.remove("recordEscapes");
		}
		if (prefsTemp.contains("totalEscapes")) {
			totalEscapes = prefsTemp.getInteger("totalEscapes");
			prefs.putInteger("totalEscapes", totalEscapes);
			System.out.println("totalEscapes = " + totalEscapes);
			prefsTemp.remove("totalEscapes");
		}
		if (prefsTemp.contains("lifetimeEscapes")) {
			lifetimeEscapes = prefsTemp.getInteger("lifetimeEscapes");
			prefs.putInteger("lifetimeEscapes", lifetimeEscapes);
			System.out.println("lifetimeEscapes = " + lifetimeEscapes);
			prefsTemp.remove("lifetimeEscapes");
		}

		// The four settings below are moved the same way; birdSize, pipeGap and pipeSpacing are
		// read and written as floats.
		if (prefsTemp.contains("difficulty")) {
			difficulty = prefsTemp.getInteger("difficulty");
			prefs.putInteger("difficulty", difficulty);
			System.out.println("difficulty = " + difficulty);
			prefsTemp.remove("difficulty");
		}
		if (prefsTemp.contains("birdSize")) {
			birdSize = prefsTemp.getFloat("birdSize");
			prefs.putFloat("birdSize", birdSize);
			System.out.println("birdSize = " + birdSize);
			prefsTemp.remove("birdSize");
		}
		if (prefsTemp.contains("pipeGap")) {
			System.out.println("gap");
			pipeGap = prefsTemp.getFloat("pipeGap");
			System.out.println("gap = " + pipeGap);
			prefs.putFloat("pipeGap", pipeGap);
			System.out.println("new Gap: " + prefs.getFloat("pipeGap"));
			System.out.println("temp Gap: " + prefsTemp.getFloat("pipeGap"));
			prefsTemp.remove("pipeGap");
		}
		if (prefsTemp.contains("pipeSpacing")) {
			pipeSpacing = prefsTemp.getFloat("pipeSpacing");
			prefs.putFloat("pipeSpacing", pipeSpacing);
			System.out.println("space");
			prefsTemp.remove("pipeSpacing");
		}

		// Saving the removals empties those keys in the old store, so a later launch finds nothing
		// to copy and cannot put old values back over newer ones.
		prefsTemp.flush();
		prefs.flush();

	}

	/**
	 * Loads the preferences, migrates old values and fills in defaults for missing ones.
	 */
	private static void setupPrefs() {

		// Must be assigned before fixPrefs, which writes the moved values into this store.
		prefs = Gdx.app.getPreferences("ZombieBird");

		fixPrefs();

		// Handles the same legacy key when it sits in the new store itself, moving it to
		// "mediumHighScore".
		if (prefs.contains("highScore")) {
			int highScore = prefs.getInteger("highScore");

			prefs.putInteger("mediumHighScore", highScore);

			prefs.remove("highScore");
			// Flushed here, or the "contains" check below would not see it and would put 0 over it.
			prefs.flush();
			System.out.println("highScore");
		}
		// Defaults go in only for missing keys, so stored or just-moved values are never reset.
		if (!prefs.contains("easyHighScore")) {
			prefs.putInteger("easyHighScore", 0);
		}
		if (!prefs.contains("mediumHighScore")) {
			prefs.putInteger("mediumHighScore", 0);
		}
		if (!prefs.contains("hardHighScore")) {
			prefs.putInteger("hardHighScore", 0);
		}
		if (!prefs.contains("customHighScore")) {
			prefs.putInteger("customHighScore", 0);
		}
		if (!prefs.contains("recordBounces")) {
			prefs.putInteger("recordBounces", 0);
		}
		if (!prefs.contains("totalBounces")) {
			prefs.putInteger("totalBounces", 0);
		}
		if (!prefs.contains("lifetimeBounces")) {
			prefs.putInteger("lifetimeBounces", 0);
		}
		if (!prefs.contains("recordEscapes")) {
			prefs.putInteger("recordEscapes", 0);
		}
		if (!prefs.contains("totalEscapes")) {
			prefs.putInteger("totalEscapes", 0);
		}
		if (!prefs.contains("lifetimeEscapes")) {
			prefs.putInteger("lifetimeEscapes", 0);
		}

		// Default settings: difficulty 2, birdSize 15, pipeGap 45 and pipeSpacing 75.
		if (!prefs.contains("difficulty")) {
			prefs.putInteger("difficulty", 2);
		}
		if (!prefs.contains("birdSize")) {
			prefs.putFloat("birdSize", 15f);
		}
		if (!prefs.contains("pipeGap")) {
			prefs.putFloat("pipeGap", 45f);
		}
		if (!prefs.contains("pipeSpacing")) {
			prefs.putFloat("pipeSpacing", 75f);
		}

		System.out.println("easyHighScore = " + prefs.getInteger("easyHighScore"));
		System.out.println("medHighScore = " + prefs.getInteger("mediumHighScore"));
		System.out.println("hardHighScore = " + prefs.getInteger("hardHighScore"));
		System.out.println("customHighScore = " + prefs.getInteger("customHighScore"));
		System.out.println("recordBounces = " + prefs.getInteger("recordBounces"));
		System.out.println("totalBounces = " + prefs.getInteger("totalBounces"));
		System.out.println("lifetimeBounces = " + prefs.getInteger("lifetimeBounces"));
		System.out.println("recordEscapes = " + prefs.getInteger("recordEscapes"));
		System.out.println("totalEscapes = " + prefs.getInteger("totalEscapes"));
		System.out.println("lifetimeEscapes = " + prefs.getInteger("lifetimeEscapes"));

		System.out.println("difficulty = " + prefs.getInteger("difficulty"));
		System.out.println("birdSize = " + prefs.getFloat("birdSize"));
		System.out.println("pipeGap = " + prefs.getFloat("pipeGap"));
		System.out.println("pipeSpacing = " + prefs.getFloat("pipeSpacing"));

		// Saves the defaults put in above, so later launches find every key present.
		prefs.flush();
	}

	public static int getHighScoreEasy() {
		// libGDX's getInteger returns 0 for a missing key.
		return prefs.getInteger("easyHighScore");
	}

	public static void setHighScoreEasy(int val) {
		// Writes only when the new score is strictly higher: with 12 stored, 12 or 9 change
		// nothing and 13 is saved and flushed.
		if (val > getHighScoreEasy()) {
			prefs.putInteger("easyHighScore", val);
			prefs.flush();
		}
	}

	public static int getHighScoreMedium() {
		return prefs.getInteger("mediumHighScore");
	}

	public static void setHighScoreMedium(int val) {
		if (val > getHighScoreMedium()) {
			prefs.putInteger("mediumHighScore", val);
			prefs.flush();
		}
	}

	public static int getHighScoreHard() {
		return prefs.getInteger("hardHighScore");
	}

	public static void setHighScoreHard(int val) {
		if (val > getHighScoreHard()) {
			prefs.putInteger("hardHighScore", val);
			prefs.flush();
		}
	}

	/**
	 * Reads the custom score stored under the caller's key. If the key is missing it returns 0
	 * either way; it only stores that 0 when difficulty is 0.
	 */
	public static int getHighScoreCustom(String highScoreName) {
		if (!prefs.contains(highScoreName)) {
			if (getDifficulty() == 0) {
				prefs.putInteger(highScoreName, 0);
				prefs.flush();
			}
		}
		return prefs.getInteger(highScoreName);
	}

	public static void setHighScoreCustom(int val, String highScoreName) {
		// Compares against getHighScoreCustom, so a first score under a new key is saved when
		// above 0, whatever the difficulty.
		if (val > getHighScoreCustom(highScoreName)) {
			prefs.putInteger(highScoreName, val);
			prefs.flush();
		}
	}

	public static int getRecordBounces() {
		return prefs.getInteger("recordBounces");
	}

	public static void setRecordBounces(int val) {
		// Unlike the high scores, these stat setters overwrite whatever is stored, even with a
		// lower value.
		prefs.putInteger("recordBounces", val);
		prefs.flush();
	}

	public static int getTotalBounces() {
		return prefs.getInteger("totalBounces");
	}

	public static void setTotalBounces(int val) {
		prefs.putInteger("totalBounces", val);
		prefs.flush();
	}

	public static int getLifetimeBounces() {
		return prefs.getInteger("lifetimeBounces");
	}

	public static void setLifetimeBounces(int val) {
		prefs.putInteger("lifetimeBounces", val);
		prefs.flush();
	}

	public static int getRecordEscapes() {
		return prefs.getInteger("recordEscapes");
	}

	public static void setRecordEscapes(int val) {
		prefs.putInteger("recordEscapes", val);
		prefs.flush();
	}

	public static int getTotalEscapes() {
		return prefs.getInteger("totalEscapes");
	}

	public static void setTotalEscapes(int val) {
		prefs.putInteger("totalEscapes", val);
		prefs.flush();
	}

	public static int getLifetimeEscapes() {
		return prefs.getInteger("lifetimeEscapes");
	}

	public static void setLifetimeEscapes(int val) {
		prefs.putInteger("lifetimeEscapes", val);
		prefs.flush();
	}

	public static int getDifficulty() {
		// Stored as an integer, with 2 as the default from setupPrefs; getHighScoreCustom treats 0
		// as a special case.
		return prefs.getInteger("difficulty");
	}

	public static void setDifficulty(int val) {
		prefs.putInteger("difficulty", val);
		prefs.flush();
	}

	public static float getBirdSize() {
		// Read with getFloat, matching the float the setup and setter write.
		return prefs.getFloat("birdSize");
	}

	public static void setBirdSize(float val) {
		prefs.putFloat("birdSize", val);
		prefs.flush();
	}

	public static float getPipeGap() {
		return prefs.getFloat("pipeGap");
	}

	public static void setPipeGap(float val) {
		prefs.putFloat("pipeGap", val);
		prefs.flush();
	}

	public static float getPipeSpacing() {
		return prefs.getFloat("pipeSpacing");
	}

	public static void setPipeSpacing(float val) {
		prefs.putFloat("pipeSpacing", val);
		prefs.flush();
	}

	/**
	 * Public so resetTextureRegions can pick again; it changes only the texture reference, not the
	 * regions already cut from it.
	 */
	public static void randomizeTextures() {
		// When next() returns a non-negative value, textureNumber is 1 or 2. Any other value falls
		// to the default branch, which leaves "texture" as it was.
		int textureNumber = (int) rand.next(60) % 2 + 1;
		// The int cast applies to next(60) before the modulo: a result of 7 gives 7 % 2 = 1, plus
		// 1 = 2, so texture2; 4 gives 0 + 1 = 1, so texture1.
		switch (textureNumber) {
			case 1:
				texture = texture1;
				System.out.println("Texture 1");
				break;
			case 2:
				texture = texture2;
				System.out.println("Texture 2");
				break;
			default:
				break;
		}
	}

	/**
	 * Picks a sheet again but points only cityScape and grass at it; scoreboard, stars, skulls and
	 * bar keep the sheet chosen at load. setTexture keeps each region's rectangle, so the same
	 * pixels are read from the newly picked sheet.
	 */
	public static void resetTextureRegions() {
		randomizeTextures();
		cityScape.setTexture(texture);
		grass.setTexture(texture);
	}

	/**
	 * Releases the native texture, audio and font resources; the fields are not set to null, so
	 * they still refer to the released objects afterward.
	 */
	public static void dispose() {

		texture.dispose();
		texture1.dispose();
		texture2.dispose();
		logoTexture.dispose();
		smileysTexture.dispose();
		wordsTexture.dispose();
		buttonsTexture.dispose();
		buttonsTexture2.dispose();
		googlePlayTexture.dispose();
		dead.dispose();
		flap.dispose();
		coin.dispose();
		fall.dispose();
		shock.dispose();
		bounce.dispose();
		bigYellowFont.dispose();
		smallYellowFont.dispose();
		redFont.dispose();
		orangeFont.dispose();
		tanFont.dispose();
		whiteFont.dispose();

	}
}
