package com.miravio.onetmahjong2;

import java.util.Arrays;

/**
 * Fixed game values: the first-start progress of all 880 levels and the dialogs' texts.
 */
public class Config {
	/**
	 * Stars per level: level 1 open with none (0), every other level locked (-1).
	 */
	public static final int[] LEVELS = new int[880];
	public static final int[] SCORES = new int[880];
	static {
		Arrays.fill(LEVELS, -1);
		LEVELS[0] = 0;
	}

	// seconds one add-time item gives
	public static final int ADDTIME = 30;

	public static final String TOAST = "Clear the board in ";
	public static final String HINT1 = "You have no hints left. Bonus tiles can give you more.";
	public static final String HINT2 = "You have no add-time items left. Bonus tiles can give you more.";
	public static final String HINT3 = "You have no shuffles left. Bonus tiles can give you more.";
}
