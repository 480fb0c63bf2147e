/*
 * Holds one shared AssetManager; initialize must run before any use of manager, and dispose frees
 * every asset it loaded.
 */
package com.miravio.onetmahjong2.model;

import com.badlogic.gdx.assets.AssetManager;

public class Asset {
    public static AssetManager manager;

    public static void initialize() {
        manager = new AssetManager();
    }

    public static void dispose() {
        manager.dispose();
    }
}
