/*
 * Checks how Level clamps out-of-range level numbers, and checks that sampled layouts fill row ×
 * column cells with values no higher than 60, with each nonzero value appearing an even number of
 * times and zero at most once.
 */
package com.miravio.onetmahjong2.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;
import org.junit.jupiter.api.Test;

public class LevelTest {
	@Test
	void levelNumbersOutsideTheRangeAreClamped() {
		assertEquals(1, new Level(-4).getLevel());
		assertEquals(880, new Level(881).getLevel());
		// Level 0 is clamped like -4, so it takes level 1's layout of 60 values.
		assertEquals(60, new Level(0).getValues().size());
	}

	@Test
	void everyLayoutFillsItsGridWithPairsAndOneOptionalZero() {
		// Steps of 11 from 1 sample 80 levels, 1 through 870.
		for (int n = 1; n <= 880; n += 11) {
			Level level = new Level(n);
			assertEquals(level.getRow() * level.getColumn(), level.getValues().size(), "level " + n);
			Map<Integer, Integer> counts = new HashMap<>();
			for (int value : level.getValues()) counts.merge(value, 1, Integer::sum);
			for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
				// Zero may appear once; every other value must come in even counts so each tile
				// has a partner.
				if (e.getKey() == 0) assertEquals(1, e.getValue(), "level " + n);
				else assertEquals(0, e.getValue() % 2, "level " + n + " value " + e.getKey());
				assertTrue(e.getKey() <= 60, "level " + n);
			}
		}
	}
}
