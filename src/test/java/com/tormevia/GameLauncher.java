package com.tormevia;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;

import com.google.android.gms.games.achievement.Achievements;
import com.tormevia.GameWorld.GameWorld;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * Starts the game on a 480 x 800 phone screen under Robolectric and plays it from standard input,
 * one command a line: tap X Y, drag X1 Y1 X2 Y2, key NAME, wait SECONDS. After each command a line
 * tells the screen, the score and each activity that the game started meanwhile (the games
 * screens). Run by ./play (not a test: surefire does not pick it up).
 */
@RunWith(RobolectricTestRunner.class)
public class GameLauncher {

	@Test
	public void play() throws IOException {
		GameDriver game = new GameDriver(480, 800);
		// The games console's part: the incremental achievements and their totals, as GameWorld's
		// comments give them, declared before the game can sign in (3 s after the menu shows).
		GameWorld world = game.world();
		Achievements.declareIncremental(world.ACHIEVEMENT_GOOD_START, 100);
		Achievements.declareIncremental(world.ACHIEVEMENT_GETTING_BETTER, 1000);
		Achievements.declareIncremental(world.ACHIEVEMENT_NOW_THAT_IS_DETERMINATION, 10000);
		Achievements.declareIncremental(world.ACHIEVEMENT_OPENING_DOORS, 100);
		Achievements.declareIncremental(world.ACHIEVEMENT_GETTING_AWAY, 1000);
		Achievements.declareIncremental(world.ACHIEVEMENT_IT_SEEMS_NEVER_ENDING, 10000);
		System.out.println("screen: " + game.screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while (!game.activity.isFinishing() && (line = in.readLine()) != null) {
			String[] word = line.trim().split("\\s+");
			switch (word[0]) {
			case "tap":
				game.tap(Float.parseFloat(word[1]), Float.parseFloat(word[2]));
				break;
			case "drag":
				game.drag(Float.parseFloat(word[1]), Float.parseFloat(word[2]), Float.parseFloat(word[3]),
						Float.parseFloat(word[4]));
				break;
			case "key":
				game.key(KeyEvent.keyCodeFromString("KEYCODE_" + word[1]));
				break;
			case "wait":
				game.play(Double.parseDouble(word[1]));
				break;
			default:
				System.out.println("commands: tap X Y, drag X1 Y1 X2 Y2, key SPACE|P|S|BACK, wait SECONDS");
				continue;
			}
			game.play(0.2);
			System.out.println("screen: " + game.screen() + ", score " + game.world().getScore());
			for (Intent started; (started = shadowOf(game.activity).getNextStartedActivity()) != null;) {
				String board = started.getStringExtra("leaderboardId");
				System.out.println("started: " + started.getAction() + (board == null ? "" : " " + board));
			}
		}
		System.out.println(game.activity.isFinishing() ? "the game left" : "end of input");
		game.close();
	}
}
