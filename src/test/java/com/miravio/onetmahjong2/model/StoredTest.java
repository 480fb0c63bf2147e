/*
 * Tests Stored's preferences around Harness start() and create(): values set before a create()
 * read back afterwards, the no-ads flag comes from the object passed to initialize and holds
 * across another create(), and a version-4 store becomes version 5 with level-500 data intact.
 */
package com.miravio.onetmahjong2.model;

import static com.miravio.onetmahjong2.Harness.*;
import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

public class StoredTest {
	@Test
	void savedChoicesSurviveARestartAndOnlyTheConnectorCanAddNoAds() {
		start();
		Stored.setMusic(false);
		Stored.setLevel(2, 3);
		Stored.setHintvalue(0);
		create();
		assertFalse(Stored.hasMusic());
		assertEquals(3, Stored.getLevel(2));
		assertEquals(0, Stored.getHintvalue());
		// Only noADS is overridden here, answering true.
		Stored.initialize(new Recorder() {
			public boolean noADS() { return true; }
		});
		assertTrue(Stored.hasNoADs());
		// The flag still holds after another create().
		create();
		assertTrue(Stored.hasNoADs());
	}

	@Test
	void versionFourKeepsLaterLevels() {
		prefs();
		Stored.pref.putInteger("version", 4);
		// Both arrays start as a single zero, so level 500's values come only from the two
		// setters.
		Stored.save(new int[] {0}, "levels");
		Stored.save(new int[] {0}, "scores");
		Stored.setLevel(500, 2);
		Stored.setScore(500, 900);
		create();
		assertEquals(5, Stored.pref.getInteger("version"));
		assertEquals(2, Stored.getLevel(500));
		assertEquals(900, Stored.getScore(500));
	}
}
