/*
 * Checks the rules of a run, and each test gets a fresh driver that is already running. Passing a
 * pipe scores and recycles it, and the grass and city tiles wrap end to end. Hitting a fence stops
 * the scroll and knocks the bird back until it escapes through a gap, which scores and restarts
 * the scroll. A skull ends the run on the high-score screen, or on game over when no record is
 * beaten, and a tap restarts only after a short wait.
 */
package com.tormevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.tormevia.GameObjects.Bird;
import com.tormevia.GameObjects.Pipe;
import com.tormevia.GameObjects.ScrollHandler;
import com.tormevia.GameWorld.GameWorld;
import com.tormevia.ZBHelpers.AssetLoader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules of a run, on a 480 x 800 screen (ground at y 179), in steps of 1/60 s. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	private GameDriver game;
	private GameWorld world;
	private Bird bird;
	private ScrollHandler scroller;

	@Before
	public void startRun() {
		game = new GameDriver();
		world = game.world();
		bird = world.getBird();
		scroller = world.getScroller();
		game.startRun();
		assertEquals("running", game.screen());
	}

	@After
	public void close() {
		game.close();
	}

	@Test
	public void passedPipesScoreAndSceneryRecyclesBehindItsNeighbour() {
		game.gapAt(38, 45);
		Pipe first = scroller.getPipe(0);
		// Pipe 0 can only get ahead of pipe 2 by being recycled behind it; asserting stepUntil's
		// result means the condition was actually reached.
		assertTrue(game.stepUntil(() -> first.getX() > scroller.getPipe(2).getX(), true));
		assertEquals(1, world.getScore());
		// A recycled pipe sits one spacing behind its neighbour's tail, and 75 is the default
		// spacing.
		assertEquals(scroller.getPipe(2).getTailX() + 75, first.getX(), 0.01);
		// The grass has scrolled 218 units or more: both tiles are back in front, end to end.
		assertEquals(143, Math.abs(scroller.getGrass(0).getX() - scroller.getGrass(1).getX()), 0.01);
		assertTrue(Math.min(scroller.getGrass(0).getX(), scroller.getGrass(1).getX()) > -143);

		game.gapAt(38, 45);
		assertTrue(game.stepUntil(() -> scroller.getCityScape(0).getX() > 0, true));
		assertEquals(scroller.getCityScape(1).getTailX(), scroller.getCityScape(0).getX(), 0.01);
		assertEquals("running", game.screen());
	}

	@Test
	public void aFenceKnocksTheBirdBackAndEscapingThroughTheGapScores() {
		game.hoverUp();
		game.gapAt(89, 20);
		scroller.getPipe(0).adjust(60);
		assertTrue(game.stepUntil(() -> scroller.getPlayState() == ScrollHandler.PlayState.BOUNCED, true));
		assertEquals(Bird.BirdState.CRASHED, bird.getBirdState());
		assertEquals(0, scroller.getPipe(0).getScrollSpeed() + scroller.getGrass(0).getScrollSpeed()
				+ scroller.getCityScape(1).getScrollSpeed(), 0);
		assertTrue(bird.isAlive());

		game.gapAt(40, 45);
		assertTrue(game.stepUntil(() -> bird.getBirdState() == Bird.BirdState.GOOD, true));
		assertEquals(1, bird.getEscapes());
		assertEquals(1, world.getScore());
		assertEquals(ScrollHandler.PlayState.ALIVE, scroller.getPlayState());
		// After the escape the pipes scroll again at -59, and the negative sign moves them left.
		assertEquals(-59, scroller.getPipe(0).getScrollSpeed(), 0);
	}

	@Test
	public void aSkullEndsTheRunOnHighScoreThenOnGameOverAndTappingRestarts() {
		game.bounceThenDie();
		assertEquals("high score", game.screen());
		assertEquals(1, AssetLoader.getHighScoreMedium());
		assertEquals(1, AssetLoader.getTotalBounces() * AssetLoader.getLifetimeBounces() * AssetLoader.getRecordBounces());

		game.tap(240, 300);
		// A tap straight after the run ends is ignored; only after another 1.1 s does a tap
		// restart.
		assertEquals("high score", game.screen());
		game.play(1.1);
		game.tap(240, 300);
		assertEquals("ready", game.screen());

		game.key(KeyEvent.KEYCODE_SPACE);
		assertTrue(game.hoverIntoASkull());
		assertEquals("game over", game.screen());
		// A score of 0 does not beat the stored 1, so this run ends on game over and the record
		// stays.
		assertEquals(0, world.getScore());
		assertEquals(1, AssetLoader.getHighScoreMedium());

		game.play(1.1);
		game.key(KeyEvent.KEYCODE_SPACE);
		assertEquals("ready", game.screen());
	}
}
