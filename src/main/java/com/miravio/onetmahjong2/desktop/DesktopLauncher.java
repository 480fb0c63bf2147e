/*
 * Starts the game on the desktop in a 1280x800 window titled Mahjong Connect, handing it a desktop
 * connector for the platform services.
 */
package com.miravio.onetmahjong2.desktop;

import com.badlogic.gdx.backends.lwjgl3.Lwjgl3Application;
import com.badlogic.gdx.backends.lwjgl3.Lwjgl3ApplicationConfiguration;
import com.miravio.onetmahjong2.MahjongConnect;

public class DesktopLauncher {
	public static void main(String[] arg) {
		Lwjgl3ApplicationConfiguration config = new Lwjgl3ApplicationConfiguration();
		config.setTitle("Mahjong Connect");
		config.setWindowedMode(1280, 800);
		new Lwjgl3Application(new MahjongConnect(new DesktopConnector()), config);
	}
}
