/*
 * Tests play rules that depend on exact values. Each case builds a Play screen for a chosen level
 * directly, taps the start dialog's play, sets the timer or hint fields by reflection, then plays
 * a win or a wrong pair. It checks the stars, the score, the stored progress and the connector's
 * log.
 */
package com.miravio.onetmahjong2.controller;

import static com.miravio.onetmahjong2.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.model.Tile;
import org.junit.jupiter.api.Test;

public class PlayTest {
	/**
	 * Opens level n straight from a fresh start, without the level select, then closes the start
	 * dialog so the clock runs.
	 */
	Play level(int n) {
		start();
		game.setScreen(new Play(game, n));
		tap(645, 255);
		return (Play)game.getScreen();
	}

	@Test
	void starsFollowTimeLeftAndUnusedHints() {
		// timer, hints left, stars, score: a pair of one segment, 10 a hint, the time rounded to tens
		int[][] cases = {{85, 0, 2, 100}, {85, 3, 3, 130}, {30, 0, 1, 40}, {30, 3, 2, 70}};
		// Worked case, 85 seconds with 3 hints: 10 for the pair, 90 for the time rounded to tens
		// and 30 for the hints give 130, and the hints raise the stars from 2 to 3.
		for (int[] c : cases) {
			Play play = level(1);
			set(play, "timer", (float)c[0]);
			set(play, "hints", c[1]);
			win();
			assertEquals(c[2], (int)get(play, "stars"));
			assertEquals(c[3], (int)get(play, "score"));
			assertEquals(c[2], Stored.getLevel(1));
		}
	}

	@Test
	void wrongPairCostsTenSecondsOnlyAboveEleven() {
		Play play = level(1);
		clear();
		Tile a = put(0, 0, 5), b = put(0, 1, 6);
		put(4, 10, 7);
		put(4, 11, 7);
		set(play, "timer", 11f);
		tapTile(a);
		tapTile(b);
		// At exactly 11 seconds a wrong pair costs nothing.
		assertEquals(11f, (float)get(play, "timer"));
		set(play, "timer", 11.5f);
		tapTile(a);
		tapTile(b);
		// At 11.5 seconds a wrong pair costs the full 10, leaving 1.5.
		assertEquals(1.5f, (float)get(play, "timer"), 0.001f);
	}

	@Test
	void winUnlocksLevelAndScoreAchievementsAndSubmitsOnlyABetterScore() {
		Play play = level(60);
		Stored.setScore(1, 10000);
		win();
		int score = get(play, "score");
		// The submitted score is the stored best of level 1, 10000, plus the new score of level
		// 60.
		assertTrue(connector.calls.contains("submitScore " + (10000 + score)));
		assertTrue(connector.calls.contains("unlockAchievement 17") && !connector.calls.contains("unlockAchievement 18"));
		assertTrue(connector.calls.contains("unlockAchievement 7"));
		tap(530, 160);
		tap(645, 255);
		connector.calls.clear();
		set(game.getScreen(), "timer", 1f);
		win();
		assertEquals(score, Stored.getScore(60));
		assertEquals(0, Stored.getLevel(61));
		// A slower second win keeps the better stored score, leaves level 61 at 0 and submits
		// nothing; only achievement 7 is logged again.
		assertEquals(java.util.List.of("unlockAchievement 7"), connector.calls);
	}

	@Test
	void completeDialogButtons() {
		Play play = level(880);
		win();
		tap(650, 160);
		// On the last level, the next button does nothing.
		assertSame(play, game.getScreen());
		tap(530, 160);
		// (530,160) replays the level as a new Play screen, and (770,160) goes to the level
		// select.
		assertNotSame(play, game.getScreen());
		assertEquals(880, Play.level.getLevel());
		tap(645, 255);
		win();
		tap(770, 160);
		assertTrue(game.getScreen() instanceof Levels);
	}
}
