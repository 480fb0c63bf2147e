/*
 * Loads every asset the game uses and then opens the menu. create() queues four texture atlases,
 * two fonts, five sound effects and the music with the shared asset manager and waits until all of
 * them have loaded. Only then does it set up the stored preferences with the connector and open
 * the menu screen. dispose() runs the base class's cleanup, then frees the sprite batch and the
 * assets.
 */
package com.miravio.onetmahjong2;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.miravio.onetmahjong2.controller.Menu;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Stored;

/**
 * The game: loads every asset, sets up the preferences and opens the menu. The connector may be
 * null.
 */
public class MahjongConnect extends Game {
	public SpriteBatch batch;
	public Connector connector;

	public MahjongConnect(Connector connector) {
		this.connector = connector;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		Asset.initialize();
		for (String name : new String[] {"gfx/ui.pack", "gfx/frames.pack", "gfx/sets.pack", "gfx/ratings.pack"}) {
			Asset.manager.load(name, TextureAtlas.class);
		}
		Asset.manager.load("font.fnt", BitmapFont.class);
		Asset.manager.load("font2.fnt", BitmapFont.class);
		for (String name : new String[] {"click", "match", "boost", "winning", "gameover"}) {
			Asset.manager.load("sfx/" + name + ".wav", Sound.class);
		}
		Asset.manager.load("sfx/music.mp3", Music.class);
		// Loading is synchronous: this returns only when everything queued above is in the
		// manager, before the preferences and the first screen are set up.
		Asset.manager.finishLoading();
		Stored.initialize(connector);
		setScreen(new Menu(this));
	}

	@Override
	public void dispose() {
		super.dispose();
		batch.dispose();
		Asset.dispose();
	}
}
