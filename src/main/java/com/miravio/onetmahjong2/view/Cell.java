/*
 * A level-select tile: the constructor reads the stored result for its level and chooses a star
 * strip and a frame from the UI atlas, and render draws them with the level number. Levels above
 * 880 are hidden, and a negative stored value marks the tile as locked. The regions are chosen
 * only in the constructor, so later calls to setValue or setLocked do not change which stars or
 * frame are drawn. contain only reports hits on visible tiles.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Stored;

public class Cell {

	private Vector2 position;
	private Vector2 size;
	private int level;

	private TextureAtlas ui;
	private BitmapFont font;

	/**
	 * Star count from Stored, or -1 for levels past 880; any negative value means the level is
	 * locked.
	 */
	private int value;

	private TextureRegion stars, frame;

	private boolean visible;
	private boolean locked;

	// --------------------------------------------------
	// Constructor
	//--------------------------------------------------
	public Cell(float x, float y, float w, float h, int level) {

		// set bound
		position = new Vector2(x, y);
		size = new Vector2(w, h);
		this.level = level;

		// load resource...

		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		font = Asset.manager.get("font2.fnt", BitmapFont.class);

		// levels
		if (level <= 880) {
			// A negative result from Stored marks this level locked, through the check below.
			value = Stored.getLevel(level);
			visible = true;
		}
		else {
			value = -1;
			visible = false;
		}

		// Only the value sets the lock here; after this, setLocked is the only thing that changes
		// it.
		locked = value < 0;

		// load stars and frame
		if (value < 0) {
			stars = ui.findRegion("stars0");
			frame = ui.findRegion("locked");
		}
		else {
			// For example, a value of 3 picks "stars3". TextureAtlas.findRegion returns null for a
			// name the atlas lacks.
			stars = ui.findRegion("stars" + String.valueOf(value));
			frame = ui.findRegion("level");
		}
	}

	//--------------------------------------------------
	// Render
	//--------------------------------------------------
	public void render(SpriteBatch sb) {
		// The frame sits 5 px in from the 110 px star strip, so both are centred on the same
		// column, and the stars are drawn directly above the frame.
		if (visible) {
			// frame 100x100
			sb.draw(frame, position.x + 5, position.y, 100, 100);

			// stars 110x55
			sb.draw(stars, position.x, position.y + 100, 110, 55);

			if (locked == false) {
				// font
				font.setColor(Color.valueOf("1a2429"));
				// Scale and offset shrink as the digit count grows, so the number stays inside the
				// 100x100 frame. For example, level 15 is drawn at scale 1.0 from x+32, y+70.
				if (level == 1) {
					font.getData().setScale(1.1f);
					font.draw(sb, String.valueOf(level), position.x + 44, position.y + 72);
				}
				else if (level > 1 && level < 10) {
					font.getData().setScale(1.05f);
					font.draw(sb, String.valueOf(level), position.x + 42, position.y + 71);
				}
				else if (level > 9 && level < 20) {
					font.getData().setScale(1.0f);
					font.draw(sb, String.valueOf(level), position.x + 32, position.y + 70);
				}
				else if (level > 19 && level < 100) {
					font.getData().setScale(0.95f);
					font.draw(sb, String.valueOf(level), position.x + 28, position.y + 69);
				}
				else if (level > 99 && level < 200) {
					font.getData().setScale(0.88f);
					// Levels 110 to 119 start 3 px further right than the rest of the 100 to 199
					// band.
					if (level > 109 && level < 120)
						font.draw(sb, String.valueOf(level), position.x + 27, position.y + 68);
					else
						font.draw(sb, String.valueOf(level), position.x + 24, position.y + 68);
				}
				else {
					// Covers every level from 200 up; anything above 880 is invisible and never
					// reaches this point.
					font.getData().setScale(0.8f);
					if (level > 209 && level < 220)
						font.draw(sb, String.valueOf(level), position.x + 25, position.y + 66);
					else
						font.draw(sb, String.valueOf(level), position.x + 22, position.y + 66);
				}
			}

			// Locked tiles show the level number at half scale in grey, near the lower left of the
			// frame.
			if (locked == true) {
				font.setColor(Color.valueOf("999999"));
				font.getData().setScale(0.5f);
				font.draw(sb, String.valueOf(level), position.x + 30, position.y + 30);
			}
		}
	}

	// --------------------------------------------------
	// Get | Set
	// --------------------------------------------------
	public boolean contain(float x, float y) {
		// The comparisons are strict, so a point exactly on an edge misses, and hidden tiles never
		// match.
		return visible && x > position.x && x < (position.x + size.x)
				&& y > position.y && y < (position.y + size.y);
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public int getValue() {
		return value;
	}

	public void setValue(int value) {
		this.value = value;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

}
