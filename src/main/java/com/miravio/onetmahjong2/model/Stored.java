/*
 * Keeps the game's settings, progress and scores in one libGDX Preferences store behind static
 * getters and setters. initialize must run first, since every other method uses pref; it writes
 * defaults for missing keys, marks ads as removed when the connector reports it, upgrades older
 * saved data and flushes. Arrays are saved as a name_size key plus one name_i key per entry, and
 * the level and score accessors take 1-based level numbers.
 */
package com.miravio.onetmahjong2.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.utils.TimeUtils;
import com.miravio.onetmahjong2.Config;
import com.miravio.onetmahjong2.Connector;

public class Stored {
    public static Preferences pref;

    public static void initialize(Connector connector) {
        pref = Gdx.app.getPreferences("com.miravio.onetmahjong2");
        // defaults
        if (!pref.contains("sound")) {pref.putBoolean("sound", true);}
        if (!pref.contains("music")) {pref.putBoolean("music", true);}
        if (!pref.contains("rate")) {pref.putBoolean("rate", true);}
        if (!pref.contains("noads")) {pref.putBoolean("noads", false);}
        if (!pref.contains("date")) {pref.putLong("date", TimeUtils.millis());}
        // levels_0 and scores_0 stand for the whole array: if the first entry exists, no entry is
        // rewritten.
        if (!pref.contains("levels_0")) {save(Config.LEVELS, "levels");}
        if (!pref.contains("scores_0")) {save(Config.SCORES, "scores");}
        if (!pref.contains("hintvalue")) {pref.putInteger("hintvalue", 5);}
        if (!pref.contains("timevalue")) {pref.putInteger("timevalue", 5);}
        if (!pref.contains("shufflevalue")) {pref.putInteger("shufflevalue", 5);}
        // This can only turn no-ads on; a false answer from the connector leaves the stored flag
        // alone.
        if (connector != null && connector.noADS()) {
            pref.putBoolean("noads", true);
        }
        // change data structure of new version
        if (!pref.contains("version")) {
            pref.putInteger("version", 5);
        } else {
            if (pref.getInteger("version") == 1) {
                pref.putInteger("version", 5);
                addition(Config.LEVELS, "levels", 451);
                addition(Config.SCORES, "scores", 451);
            } else if (pref.getInteger("version") == 2) {
                pref.putInteger("version", 5);
                addition(Config.LEVELS, "levels", 451);
                addition(Config.SCORES, "scores", 451);
            } else if (pref.getInteger("version") == 3) {
                pref.putInteger("version", 5);
                addition(Config.LEVELS, "levels", 451);
                addition(Config.SCORES, "scores", 451);
            } else if (pref.getInteger("version") == 4) {
                pref.putInteger("version", 5);
            }
        }
        // The puts above stay pending until this flush writes them.
        pref.flush();
    }

    /**
     * Fetches the same named store again, replacing pref.
     */
    public static void update() {
        pref = Gdx.app.getPreferences("com.miravio.onetmahjong2");
    }

    /**
     * Saving a 3-entry array as scores writes scores_size = 3 and scores_0 to scores_2.
     */
    public static void save(int[] array, String name) {
        pref.putInteger(name + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            pref.putInteger(name + "_" + String.valueOf(i), array[i]);
        }
        pref.flush();
    }

    /**
     * Writes indexes start to length - 1, e.g. 451 onward; an array no longer than start writes
     * nothing.
     */
    public static void addition(int[] array, String name, int start) {
        for (int i = start; i < array.length; i++) {
            pref.putInteger(name + "_" + String.valueOf(i), array[i]);
        }
        pref.flush();
    }

    public static int getLevel(int level) {
        // Level 1 reads levels_0; a missing key returns 0 in libGDX Preferences.
        return pref.getInteger("levels_" + String.valueOf(level - 1));
    }

    public static void setLevel(int level, int value) {
        pref.putInteger("levels_" + String.valueOf(level - 1), value);
        pref.flush();
    }

    public static int getScore(int level) {
        return pref.getInteger("scores_" + String.valueOf(level - 1));
    }

    public static void setScore(int level, int value) {
        pref.putInteger("scores_" + String.valueOf(level - 1), value);
        pref.flush();
    }

    // sound
    public static void setSound(boolean val) {
        // Each setter flushes at once so the change is written immediately.
        pref.putBoolean("sound", val);
        pref.flush();
    }

    public static boolean hasSound() {
        return pref.getBoolean("sound");
    }

    // music
    public static void setMusic(boolean val) {
        pref.putBoolean("music", val);
        pref.flush();
    }

    public static boolean hasMusic() {
        return pref.getBoolean("music");
    }

    public static boolean hasNoADs() {
        return pref.getBoolean("noads");
    }

    public static void setNoAds(boolean val) {
        pref.putBoolean("noads", val);
        pref.flush();
    }

    public static long getDate() {
        return pref.getLong("date");
    }

    public static void setDate(long val) {
        pref.putLong("date", val);
        pref.flush();
    }

    public static boolean isRate() {
        return pref.getBoolean("rate");
    }

    public static void setRate(boolean val) {
        pref.putBoolean("rate", val);
        pref.flush();
    }

    public static void setHintvalue(int hintvalue) {
        pref.putInteger("hintvalue", hintvalue);
        pref.flush();
    }

    public static int getHintvalue() {
        return pref.getInteger("hintvalue");
    }

    public static void setTimevalue(int timevalue) {
        pref.putInteger("timevalue", timevalue);
        pref.flush();
    }

    public static int getTimevalue() {
        return pref.getInteger("timevalue");
    }

    public static void setShufflevalue(int shufflevalue) {
        pref.putInteger("shufflevalue", shufflevalue);
        pref.flush();
    }

    public static int getShufflevalue() {
        return pref.getInteger("shufflevalue");
    }

}
