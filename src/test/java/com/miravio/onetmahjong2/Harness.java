package com.miravio.onetmahjong2;

import static org.mockito.Mockito.*;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.controller.Play;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.model.Tile;
import com.miravio.onetmahjong2.view.Board;
import java.lang.reflect.Field;
import java.nio.IntBuffer;
import java.util.ArrayList;
import java.util.List;
import org.mockito.AdditionalAnswers;

/**
 * Runs the game as MahjongConnect joins it, on the headless backend: OpenGL and audio mocked,
 * input scripted in the 1280x800 world, preferences under the build's own home folder.
 */
public class Harness {
	public static MahjongConnect game;
	public static Recorder connector;
	public static HeadlessApplication app;
	static boolean touched;
	static int touchX, touchY, key = -1;

	/** The test connector; the one place that may answer a purchase as paid. */
	public static class Recorder implements Connector {
		public final List<String> calls = new ArrayList<>();
		public boolean paid;
		public boolean noADS() { return false; }
		public boolean isConnected() { return true; }
		public void hideBannerAds() { calls.add("hideBannerAds"); }
		public void showOrLoadInterstitialAds() { calls.add("showOrLoadInterstitialAds"); }
		public void showLeaderBoards() { calls.add("showLeaderBoards"); }
		public void showAchievements() { calls.add("showAchievements"); }
		public void sharing(String text) { calls.add("sharing"); }
		public void rating() { calls.add("rating"); }
		public void buyNoAds(Listener listener) { calls.add("buyNoAds"); listener.OnPurchaseFinished(paid ? 1 : 0); }
		public void submitScore(long score) { calls.add("submitScore " + score); }
		public void unlockAchievement(int id) { calls.add("unlockAchievement " + id); }
	}

	static void setUp() {
		if (app != null) return;
		HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
		config.updatesPerSecond = -1;
		app = new HeadlessApplication(new ApplicationAdapter() {}, config);
		GL20 gl = mock(GL20.class, inv -> {
			String name = inv.getMethod().getName();
			if (name.equals("glCreateShader") || name.equals("glCreateProgram")) return 1;
			if (name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) {
				int pname = inv.getArgument(1);
				if (pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS) ((IntBuffer)inv.getArgument(2)).put(0, 1);
				return null;
			}
			return RETURNS_DEFAULTS.answer(inv);
		});
		Gdx.gl = Gdx.gl20 = gl;
		Graphics graphics = mock(Graphics.class);
		when(graphics.getWidth()).thenReturn(1280);
		when(graphics.getHeight()).thenReturn(800);
		Gdx.graphics = graphics;
		Input input = mock(Input.class);
		when(input.justTouched()).thenAnswer(inv -> touched);
		when(input.getX()).thenAnswer(inv -> touchX);
		when(input.getY()).thenAnswer(inv -> touchY);
		when(input.isKeyJustPressed(anyInt())).thenAnswer(inv -> (int)inv.getArgument(0) == key);
		Gdx.input = input;
		com.badlogic.gdx.Audio audio = mock(com.badlogic.gdx.Audio.class);
		when(audio.newMusic(any())).thenAnswer(inv -> mock(Music.class));
		when(audio.newSound(any())).thenAnswer(inv -> mock(Sound.class));
		Gdx.audio = audio;
	}

	/** Fresh preferences, then the game as a player starts it. */
	public static MahjongConnect start() {
		prefs();
		return create();
	}

	/** Clears the preferences, with Stored pointed at them, so a test can write older data first. */
	public static void prefs() {
		setUp();
		Gdx.app = mock(com.badlogic.gdx.Application.class, AdditionalAnswers.delegatesTo(app));
		Stored.update();
		Stored.pref.clear();
		Stored.pref.flush();
	}

	public static MahjongConnect create() {
		connector = new Recorder();
		game = new MahjongConnect(connector);
		game.create();
		return game;
	}

	public static Music music() {
		return Asset.manager.get("sfx/music.mp3", Music.class);
	}

	/** A tap at a point of the 1280x800 world, handled by one frame. */
	public static void tap(float x, float y) {
		touched = true;
		touchX = (int)x;
		touchY = (int)(800 - y);
		frame(0);
		touched = false;
	}

	public static void press(int k) {
		key = k;
		frame(0);
		key = -1;
	}

	public static void frame(float dt) {
		game.getScreen().render(dt);
	}

	/** Menu, play, the level's cell on the first page, the start dialog's play. */
	public static Play play(int level) {
		Stored.setLevel(level, 0);
		tap(635, 300);
		int j = level - 1;
		tap((j % 9) * 125 + 143, 800 - ((j / 9) * 155 + 305) + 77);
		tap(645, 255);
		return (Play)game.getScreen();
	}

	public static Tile[][] tiles() {
		return ((Board)get(game.getScreen(), "board")).getTiles();
	}

	/** Every tile removed and without a bonus, so a test sets only those it needs. */
	public static Tile[][] clear() {
		Tile[][] tiles = tiles();
		for (Tile[] row : tiles) {
			for (Tile tile : row) {
				tile.setVisible(false);
				tile.setBonus(0);
				tile.setHinted(false);
			}
		}
		return tiles;
	}

	public static Tile put(int row, int col, int value) {
		Tile tile = tiles()[row][col];
		tile.setValue(value);
		tile.setVisible(true);
		return tile;
	}

	/** Clears the board down to one pair and matches it; the next frame wins. */
	public static Play win() {
		Play play = (Play)game.getScreen();
		clear();
		Tile a = put(2, 2, 5);
		put(2, 3, 5);
		tapTile(a);
		tapTile(tiles()[2][3]);
		frame(0);
		return play;
	}

	public static void tapTile(Tile tile) {
		Vector2 p = tile.getPosition(), s = tile.getSize();
		tap(p.x + s.x / 2, p.y + s.y / 2);
	}

	@SuppressWarnings("unchecked")
	public static <T> T get(Object o, String name) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			return (T)f.get(o);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}

	public static void set(Object o, String name, Object value) {
		try {
			Field f = o.getClass().getDeclaredField(name);
			f.setAccessible(true);
			f.set(o, value);
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
