/*
 * Tests the menu's rating prompt. Each case sets a stored date and the rate flag before create(),
 * then checks whether the prompt shows, what each answer stores and that these answers make no
 * connector call.
 */
package com.miravio.onetmahjong2.controller;

import static com.miravio.onetmahjong2.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import com.badlogic.gdx.utils.TimeUtils;
import com.miravio.onetmahjong2.dialog.Rating;
import com.miravio.onetmahjong2.model.Stored;
import org.junit.jupiter.api.Test;

public class MenuTest {
	/**
	 * One day in milliseconds; as a long, 30 * DAY (2,592,000,000) does not overflow int.
	 */
	static final long DAY = 24 * 3600 * 1000L;

	Rating rating() {
		return get(game.getScreen(), "rating");
	}

	@Test
	void ratingPoorStopsAskingAndNoThanksAsksAgainInThirtyDays() {
		prefs();
		Stored.setDate(0);
		create();
		// The poor answer at (650,292) hides the prompt and turns the flag off, without any
		// connector call.
		tap(650, 292);
		assertFalse(rating().isVisible() || Stored.isRate());
		assertTrue(connector.calls.isEmpty());
		Stored.setRate(true);
		create();
		// No thanks at (650,192) keeps the flag on but moves the date 30 days ahead, within 5
		// seconds of now plus 30 days.
		tap(650, 192);
		assertFalse(rating().isVisible());
		assertTrue(Stored.isRate() && connector.calls.isEmpty());
		assertEquals(TimeUtils.millis() + 30 * DAY, Stored.getDate(), 5000);
		create();
		// With the date now 30 days ahead, a fresh menu does not prompt.
		assertFalse(rating().isVisible());
	}

	@Test
	void noPromptWithinThreeDaysOrWithTheRateFlagOff() {
		prefs();
		// Just under three days have passed, one minute short, which is too soon for the prompt.
		Stored.setDate(TimeUtils.millis() - 3 * DAY + 60000);
		create();
		assertFalse(rating().isVisible());
		Stored.setDate(0);
		Stored.setRate(false);
		create();
		assertFalse(rating().isVisible());
	}
}
