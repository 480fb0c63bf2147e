/*
 * Drives the whole game through the harness, one test per job. Each test starts from fresh or
 * prepared preferences, then taps points of the 1280x800 world and presses keys, each handled by
 * one frame. It then checks the current screen, private fields read by reflection, the stored
 * values and the calls logged by the recording connector. The tap points follow the layouts of the
 * menu, the level select, the play screen and the dialogs. The game, the connector and the
 * preferences are static and shared, so every test begins with start(), or with prefs() followed
 * by create().
 */
package com.miravio.onetmahjong2;

import static com.miravio.onetmahjong2.Harness.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.mockito.Mockito.*;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.TimeUtils;
import com.miravio.onetmahjong2.controller.Levels;
import com.miravio.onetmahjong2.controller.Menu;
import com.miravio.onetmahjong2.controller.Play;
import com.miravio.onetmahjong2.dialog.Rating;
import com.miravio.onetmahjong2.dialog.Setting;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.model.Tile;
import com.miravio.onetmahjong2.view.Button;
import com.miravio.onetmahjong2.view.Cell;
import java.util.ArrayList;
import java.util.List;
import org.junit.jupiter.api.Test;

/** One test for each job of the game, in the order of the jobs list. */
public class JobsTest {
	/**
	 * One day in milliseconds, kept as a long to match TimeUtils.millis().
	 */
	static final long DAY = 24 * 3600 * 1000L;

	@Test
	void startLoadsAssetsWritesDefaultsShowsMenuAndPlaysMusic() {
		start();
		for (String name : new String[] {"gfx/ui.pack", "gfx/frames.pack", "gfx/sets.pack", "gfx/ratings.pack", "font.fnt",
				"font2.fnt", "sfx/click.wav", "sfx/match.wav", "sfx/boost.wav", "sfx/winning.wav", "sfx/gameover.wav", "sfx/music.mp3"}) {
			assertTrue(Asset.manager.isLoaded(name), name);
		}
		// The first start writes the defaults: sound, music and the rating prompt on, no-ads off;
		// level 1 is open with 0 stars and all other levels are locked at -1.
		assertTrue(Stored.hasSound() && Stored.hasMusic() && Stored.isRate() && !Stored.hasNoADs());
		assertEquals(0, Stored.getLevel(1));
		assertEquals(-1, Stored.getLevel(2));
		assertEquals(-1, Stored.getLevel(880));
		assertEquals(List.of(5, 5, 5), List.of(Stored.getHintvalue(), Stored.getTimevalue(), Stored.getShufflevalue()));
		assertTrue(game.getScreen() instanceof Menu);
		verify(music()).play();
	}

	@Test
	void menuPlayOpensLevels() {
		start();
		tap(635, 300);
		assertTrue(game.getScreen() instanceof Levels);
	}

	@Test
	void settingsTurnSoundAndMusicOffAndOn() {
		start();
		Music music = music();
		// The tap at (855,155) opens the settings dialog; (787,417) toggles sound and (787,297)
		// toggles music, which also stops or restarts the track.
		tap(855, 155);
		tap(787, 417);
		assertFalse(Stored.hasSound());
		tap(787, 297);
		assertFalse(Stored.hasMusic());
		verify(music).stop();
		clearInvocations(music);
		tap(787, 297);
		assertTrue(Stored.hasMusic());
		verify(music).play();
		tap(902, 567);
		// (902,567) has closed the dialog, so a tap where the sound toggle was changes nothing and
		// sound stays off.
		tap(787, 417);
		assertFalse(Stored.hasSound());
	}

	@Test
	void noAdsPurchaseStoresOnlyWhenPaid() {
		start();
		Button btnoads = get(get(game.getScreen(), "dialog"), "btnoads");
		tap(855, 155);
		tap(787, 230);
		// An unpaid purchase still reaches the connector once, but nothing is stored and the
		// button is not flipped.
		assertEquals(List.of("buyNoAds"), connector.calls);
		assertFalse(Stored.hasNoADs() || btnoads.isFlipped());
		connector.paid = true;
		tap(787, 230);
		assertTrue(Stored.hasNoADs() && btnoads.isFlipped());
		tap(787, 230);
		// Once no-ads is owned, a third tap makes no further connector call, so the log stays at
		// two entries.
		assertEquals(2, connector.calls.size());
	}

	@Test
	void gameServiceButtonsReachTheConnector() {
		start();
		tap(525, 155);
		tap(635, 155);
		tap(745, 155);
		tap(415, 155);
		// The four buttons of the menu's bottom row reach the connector in the order tapped.
		assertEquals(List.of("showLeaderBoards", "showAchievements", "sharing", "rating"), connector.calls);
	}

	@Test
	void ratingPromptAfterThreeDaysExcellentStopsAskingAndOpensStore() {
		prefs();
		// The stored date lies three days and one second in the past, so the prompt shows as soon
		// as the menu opens.
		Stored.setDate(TimeUtils.millis() - 3 * DAY - 1000);
		create();
		Rating rating = get(game.getScreen(), "rating");
		assertTrue(rating.isVisible());
		// The answer at (650,392) hides the prompt, turns the rate flag off for good and sends the
		// player to the store through the connector.
		tap(650, 392);
		assertFalse(rating.isVisible() || Stored.isRate());
		assertEquals(List.of("rating"), connector.calls);
	}

	@Test
	void backClosesOverlaysThenLeaves() {
		prefs();
		Stored.setDate(0);
		create();
		Menu menu = (Menu)game.getScreen();
		// The date 0 makes the prompt show at start; the first back press only hides it.
		press(Keys.ESCAPE);
		assertFalse(((Rating)get(menu, "rating")).isVisible());
		tap(855, 155);
		press(Keys.BACK);
		assertFalse(((Setting)get(menu, "dialog")).isVisible());
		// Gdx.app is a mock that delegates to the headless app, so the test can check whether
		// exit() was called.
		verify(Gdx.app, never()).exit();
		press(Keys.ESCAPE);
		verify(Gdx.app).exit();
		// With the flag off, the prompt does not cover the menus opened later, where date 0 would
		// still call for it.
		Stored.setRate(false);
		tap(635, 300);
		press(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof Menu);
		tap(635, 300);
		tap(143, 572);
		press(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof Levels);
		Play play = play(1);
		Stored.setHintvalue(0);
		tap(865, 755);
		press(Keys.ESCAPE);
		// With no hints left, the hint button opens its dialog; back closes that dialog without
		// pausing the game.
		assertFalse((boolean)get(play, "hinted1") || (boolean)get(play, "paused"));
		press(Keys.ESCAPE);
		assertTrue((boolean)get(play, "paused"));
		press(Keys.ESCAPE);
		assertFalse((boolean)get(play, "paused"));
		// 200 seconds is more than the level's 170, so the level is lost and its result dialog
		// appears.
		frame(200);
		frame(0);
		press(Keys.ESCAPE);
		assertTrue(game.getScreen() instanceof Levels);
	}

	@Test
	void levelSelectPagesLocksAndStars() {
		start();
		Stored.setLevel(1, 2);
		Stored.setLevel(40, 0);
		tap(635, 300);
		Levels levels = (Levels)game.getScreen();
		boolean[] ons = get(levels, "ons");
		Cell[][] pages = get(levels, "pages");
		// With 36 cells a page, level 40 is on page 1, and that is the page shown first.
		assertTrue(ons[1]);
		tap(42, 315);
		// Page 0 is the first page, so a second tap on the left arrow stays there.
		tap(42, 315);
		assertTrue(ons[0]);
		assertSame(Asset.manager.get("gfx/ui.pack", TextureAtlas.class).findRegion("stars2"), get(pages[0][0], "stars"));
		for (int i = 0; i < 30; i++) tap(1237, 315);
		// 880 levels fill pages 0 to 23 with 36 each and 16 cells of page 24, where extra right
		// taps stop.
		assertTrue(ons[24] && !ons[23]);
		assertTrue(pages[24][15].isVisible() && !pages[24][16].isVisible());
		for (int i = 0; i < 24; i++) tap(42, 315);
		// The second cell holds the still-locked level 2, so the tap leaves the screen unchanged.
		tap(268, 572);
		assertSame(levels, game.getScreen());
		tap(143, 572);
		assertEquals(1, Play.level.getLevel());
		assertTrue(game.getScreen() instanceof Play);
		press(Keys.ESCAPE);
		tap(805, 692);
		assertTrue(game.getScreen() instanceof Menu);
	}

	@Test
	void levelStartBuildsBoardAndStartsClock() {
		start();
		tap(635, 300);
		tap(143, 572);
		Play play = (Play)game.getScreen();
		assertEquals(5, tiles().length);
		assertEquals(12, tiles()[0].length);
		frame(5);
		// The clock stays at 170 until the start dialog's play is tapped.
		assertEquals(170f, (float)get(play, "timer"));
		tap(645, 255);
		frame(5);
		frame(0);
		// Once started, a 5-second frame takes the clock down to 165, and the header shows the
		// same time.
		assertEquals(165f, (float)get(play, "timer"));
		assertEquals(165f, (float)get(get(play, "header"), "time"));
	}

	@Test
	void matchingRemovesJoinedPairsScoresAndPenalises() {
		start();
		Play play = play(1);
		clear();
		Tile a = put(1, 1, 5), b = put(1, 4, 5);
		put(4, 10, 7);
		put(4, 11, 7);
		tapTile(a);
		tapTile(b);
		assertFalse(a.isVisible() || b.isVisible());
		// (1,1) and (1,4) are joined by a straight line; the pair at (4,10)/(4,11) keeps the board
		// from being cleared.
		assertEquals(10, (int)get(play, "score"));
		assertTrue((boolean)get(play, "matched"));
		frame(1);
		Tile c = put(3, 0, 8), d = put(3, 5, 9);
		tapTile(c);
		tapTile(d);
		// A pair of unequal values costs 10 seconds: 170, less the 1-second frame, gives 169, then
		// 159.
		assertEquals(159f, (float)get(play, "timer"));
		assertFalse(c.isSelected() || d.isSelected());
		Tile e = put(2, 7, 6), f = put(0, 2, 6);
		put(1, 7, 11);
		put(3, 7, 12);
		put(2, 6, 13);
		put(2, 8, 14);
		tapTile(e);
		tapTile(f);
		// (2,7) is walled in by four tiles, so the equal pair has no path: both stay on the board,
		// deselected, and the score does not change.
		assertTrue(e.isVisible() && f.isVisible() && !e.isSelected() && !f.isSelected());
		assertEquals(10, (int)get(play, "score"));
		tapTile(put(0, 11, 0));
		// A tile of value 0 disappears at its first tap.
		assertFalse(tiles()[0][11].isVisible());
	}

	@Test
	void boardShiftsByDirectionAfterAMatch() {
		start();
		play(1);
		// In direction 2, the tiles left in a row close the gap to the left after a match.
		Play.level.setDirection(2);
		clear();
		Tile a = put(2, 0, 5);
		put(2, 1, 6);
		put(2, 2, 7);
		put(2, 3, 5);
		put(4, 10, 8);
		put(4, 11, 8);
		put(0, 10, 9);
		put(0, 11, 9);
		tapTile(a);
		tapTile(tiles()[2][3]);
		// This pair needs three segments and scores 30, where the one-segment pairs in these tests
		// score 10.
		assertEquals(30, (int)get(game.getScreen(), "score"));
		// A second pair tapped while the first one's line still shows waits for its shift.
		tapTile(tiles()[4][10]);
		tapTile(tiles()[4][11]);
		frame(1);
		assertEquals(40, (int)get(game.getScreen(), "score"));
		assertFalse(tiles()[4][10].isVisible());
		Tile[] row = tiles()[2];
		// The shift moved values 6 and 7 from columns 1 and 2 into columns 0 and 1.
		assertTrue(row[0].isVisible() && row[1].isVisible() && !row[2].isVisible() && !row[3].isVisible());
		assertEquals(6, row[0].getValue());
		assertEquals(7, row[1].getValue());
	}

	@Test
	void itemsSpendTheirCountsAndOpenDialogsAtZero() {
		start();
		Play play = play(1);
		tap(865, 755);
		List<Tile> hinted = new ArrayList<>();
		for (Tile[] row : tiles()) for (Tile tile : row) if (tile.isHinted()) hinted.add(tile);
		assertEquals(2, hinted.size());
		assertEquals(hinted.get(0).getValue(), hinted.get(1).getValue());
		// A hint marks two tiles of equal value that checkTwoPoints can join.
		assertNotNull(Functions.checkTwoPoints(hinted.get(0).getCoordinate(), hinted.get(1).getCoordinate(), tiles(), Play.level));
		assertEquals(4, Stored.getHintvalue());
		frame(50);
		tap(1015, 755);
		// After 50 seconds the clock reads 120; one add-time item gives Config.ADDTIME, 30
		// seconds, so it shows 150.
		assertEquals(150f, (float)get(play, "timer"));
		tap(1015, 755);
		// A second add-time item stops at the level's 170, yet it is still spent, leaving 3.
		assertEquals(170f, (float)get(play, "timer"));
		assertEquals(3, Stored.getTimevalue());
		tap(1165, 755);
		assertEquals(4, Stored.getShufflevalue());
		Stored.setHintvalue(0);
		Stored.setTimevalue(0);
		Stored.setShufflevalue(0);
		String[] flags = {"hinted1", "addtimed", "shuffled"};
		int[] xs = {865, 1015, 1165};
		for (int i = 0; i < 3; i++) {
			tap(xs[i], 755);
			assertTrue((boolean)get(play, flags[i]), flags[i]);
			frame(5);
			// While an item's dialog is open the clock stands still: a 5-second frame leaves it at
			// 170.
			assertEquals(170f, (float)get(play, "timer"));
			// The hint dialog closes at (645,255), the other two at (907,572).
			tap(i == 0 ? 645 : 907, i == 0 ? 255 : 572);
			assertFalse((boolean)get(play, flags[i]), flags[i]);
		}
		assertEquals(0, Stored.getHintvalue() + Stored.getTimevalue() + Stored.getShufflevalue());
		// A touch beside the hint dialog's buttons reaches nothing behind it.
		set(play, "hints", 0);
		tap(2045, 755);
		assertTrue((boolean)get(play, "hinted"));
		tap(95, 755);
		// (95,755) is the pause button, yet paused stays false.
		assertFalse((boolean)get(play, "paused"));
	}

	@Test
	void pauseMenuResumesClosesRestartsAndLeaves() {
		start();
		Play play = play(1);
		tap(95, 755);
		assertTrue((boolean)get(play, "paused"));
		// In the pause menu, (530,270) resumes, (650,270) restarts the level as a new Play screen,
		// and (770,270) goes back to the level select.
		tap(530, 270);
		assertFalse((boolean)get(play, "paused"));
		// Pausing the application pauses play as well.
		game.pause();
		assertTrue((boolean)get(play, "paused"));
		tap(907, 572);
		assertFalse((boolean)get(play, "paused"));
		tap(95, 755);
		tap(650, 270);
		assertNotSame(play, game.getScreen());
		assertTrue(game.getScreen() instanceof Play);
		tap(645, 255);
		tap(95, 755);
		tap(770, 270);
		assertTrue(game.getScreen() instanceof Levels);
	}

	@Test
	void bonusTilesOpenBoostAndGiveTheirBonus() {
		start();
		Play play = play(1);
		// Bonuses 1 to 6 each open the boost dialog and unlock the achievement of the same number;
		// (635,250) closes the dialog.
		for (int bonus = 1; bonus <= 6; bonus++) {
			clear();
			Tile a = put(1, 1, 5);
			put(1, 2, 5);
			put(4, 10, 7);
			put(4, 11, 7);
			a.setBonus(bonus);
			int[] counts = {Stored.getTimevalue(), Stored.getHintvalue(), Stored.getShufflevalue()};
			int score = get(play, "score");
			float timer = get(play, "timer");
			tapTile(a);
			tapTile(tiles()[1][2]);
			assertTrue((boolean)get(play, "boosted"));
			assertTrue(connector.calls.contains("unlockAchievement " + bonus));
			tap(635, 250);
			assertFalse((boolean)get(play, "boosted"));
			// Bonus 1 adds an add-time item, 3 a hint, 6 a shuffle, 2 the value of bscore to the
			// score, and 4 adds 17 seconds; bonus 5 changes none of these.
			assertEquals(counts[0] + (bonus == 1 ? 1 : 0), Stored.getTimevalue());
			assertEquals(counts[1] + (bonus == 3 ? 1 : 0), Stored.getHintvalue());
			assertEquals(counts[2] + (bonus == 6 ? 1 : 0), Stored.getShufflevalue());
			assertEquals(score + 10 + (bonus == 2 ? (int)get(play, "bscore") : 0), (int)get(play, "score"));
			assertEquals(timer + (bonus == 4 ? 17 : 0), (float)get(play, "timer"));
			frame(0.6f);
		}
	}

	@Test
	void winningSavesProgressAndOpensNextLevel() {
		start();
		Stored.setLevel(2, 3);
		play(1);
		Play play = win();
		assertTrue((boolean)get(play, "completed"));
		assertEquals(3, (int)get(play, "stars"));
		assertEquals(240, (int)get(play, "score"));
		// A win saves its stars and score for level 1 and submits the score.
		assertEquals(3, Stored.getLevel(1));
		assertEquals(240, Stored.getScore(1));
		// Level 2 keeps its 3 stars instead of being lowered to a fresh 0.
		assertEquals(3, Stored.getLevel(2));
		assertTrue(connector.calls.contains("submitScore 240"));
		Stored.setLevel(2, -1);
		tap(530, 160);
		tap(645, 255);
		assertNotSame(play, win());
		// After a win, a locked next level is opened with 0 stars.
		assertEquals(0, Stored.getLevel(2));
		tap(650, 160);
		// (650,160) on the result dialog opens the next level.
		assertEquals(2, Play.level.getLevel());
		assertTrue(game.getScreen() instanceof Play);
	}

	@Test
	void losingShowsFailedDialogWithNextDimmed() {
		start();
		Play play = play(1);
		// 171 seconds is more than the 170 on the clock, so the level is lost.
		frame(171);
		frame(0);
		assertTrue((boolean)get(play, "completed"));
		assertFalse((boolean)get(get(play, "complete"), "win"));
		tap(650, 160);
		// On a lost level, the next button at (650,160) does nothing and level 2 stays locked.
		assertSame(play, game.getScreen());
		assertEquals(-1, Stored.getLevel(2));
	}

	@Test
	void adsAreCalledOnlyWhileNoAdsIsNotOwned() {
		for (boolean owned : new boolean[] {false, true}) {
			start();
			Stored.setNoAds(owned);
			play(1);
			tap(95, 755);
			tap(530, 270);
			frame(171);
			frame(0);
			tap(897, 625);
			assertTrue(game.getScreen() instanceof Levels);
			// Across pausing, resuming, losing and leaving for the level select, five ad calls are
			// logged without no-ads, and none are logged with it.
			assertEquals(owned ? List.of() : List.of("hideBannerAds", "showOrLoadInterstitialAds", "hideBannerAds",
					"showOrLoadInterstitialAds", "showOrLoadInterstitialAds"), connector.calls);
		}
	}

	@Test
	void olderVersionsAreUpgradedKeepingProgress() {
		for (int version = 1; version <= 3; version++) {
			prefs();
			Stored.pref.putInteger("version", version);
			Stored.pref.putBoolean("sound", false);
			for (int i = 0; i < 451; i++) {
				// The entries are 0-based, so levels_i holds level i+1: levels_299 is level 300
				// with 3 stars, and levels_300 is level 301, locked.
				Stored.pref.putInteger("levels_" + i, i < 300 ? 3 : -1);
				Stored.pref.putInteger("scores_" + i, i < 300 ? 500 : 0);
			}
			create();
			// Older data is upgraded to version 5, keeping the sound setting and the progress.
			assertEquals(5, Stored.pref.getInteger("version"));
			assertFalse(Stored.hasSound());
			assertEquals(3, Stored.getLevel(300));
			assertEquals(500, Stored.getScore(300));
			assertEquals(-1, Stored.getLevel(301));
			// Levels that had no stored entry, from 452 to 880, get the defaults: locked, with
			// score 0.
			assertEquals(-1, Stored.getLevel(452));
			assertEquals(0, Stored.getScore(880));
			assertTrue(Stored.pref.contains("levels_879"));
		}
	}

	@Test
	void appPauseStopsAndResumeRestartsMusic() {
		start();
		Music music = music();
		game.pause();
		verify(music).stop();
		game.resume();
		// Resume plays the music again, the second play() after the one at start.
		verify(music, times(2)).play();
		Stored.setMusic(false);
		clearInvocations(music);
		game.resume();
		// With music turned off, resume does not start the track.
		verify(music, never()).play();
	}
}
