/*
 * Draws up to three connecting segments as 6 px bars cut from a one-pixel region. Each segment
 * must be horizontal or vertical. The Line array is held by reference, so changes the caller makes
 * to it appear on the next render. Setting a positive timer shows the lines, and update hides them
 * once the countdown passes zero.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Line;

public class Lines {

	private Line[] lines;

	private TextureAtlas ui;
	private TextureRegion pixel;

	private boolean visible;
	private float timer;

	// Ctor
	public Lines(Line[] lines) {
		this.lines = lines;

		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		pixel = ui.findRegion("pixel");

		visible = true;
		timer = 0;
	}

	// update
	public void update(float dt) {
		// When the timer is zero or negative, visibility is left as it is. For example, a timer of
		// 0.5 with dt 0.2 hides the lines on the third update.
		if (timer > 0) {
			visible = true;
			timer -= dt;

			if (timer <= 0)
				visible = false;
		}
	}

	// render
	public void render(SpriteBatch sb) {
		// Indices 0 to 2 are read, so the array needs at least three slots; null slots are
		// skipped.
		if (visible == true && lines != null) {
			if (lines[0] != null) drawLine(lines[0], sb); 
			if (lines[1] != null) drawLine(lines[1], sb); 
			if (lines[2] != null) drawLine(lines[2], sb); 
		}
	}

	// draw lines
	private void drawLine(Line line, SpriteBatch sb) {
		Vector2 p1 = line.p1;
		Vector2 p2 = line.p2;

		// Each bar is 6 px thick, centred on the segment, and drawn from the lower or leftmost
		// endpoint. A diagonal segment draws nothing.
		if (p1.x == p2.x) {
			if (p1.y > p2.y) {
				sb.draw(pixel, p2.x - 3, p2.y, 6, (p1.y - p2.y));
			}
			else {
				sb.draw(pixel, p1.x - 3, p1.y, 6, (p2.y - p1.y));
			}
		}
		else if (p1.y == p2.y) {
			if (p1.x > p2.x) {
				sb.draw(pixel, p2.x, (p2.y - 3), (p1.x - p2.x), 6);
			}
			else {
				sb.draw(pixel, p1.x, (p1.y - 3), (p2.x -p1.x), 6);
			}
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}
}
