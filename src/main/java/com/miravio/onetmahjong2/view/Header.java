/*
 * Draws the top bar of the game screen: a full-width panel, a coin pad with the score, and a heart
 * pad with the elapsed time. The caller pushes score, time and hint into it each frame through
 * update, which also advances a cooldown Circle. The cooldown is reported through isCoolDowned and
 * getRemainTime and restarted with resetCoolDown; render does not draw it.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.miravio.onetmahjong2.model.Asset;

import java.util.Locale;

public class Header {

	private TextureAtlas ui, frames;
	private BitmapFont font;

	private TextureRegion panel;
	private TextureRegion pad;
	private TextureRegion heart, coin;
	private Circle cooldown;

	private int hint;
	private int score, total;
	private float time;

	// Ctor
	public Header() {
		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
		font = Asset.manager.get("font.fnt", BitmapFont.class);

		panel = frames.findRegion("panel");
		pad = frames.findRegion("pad");
		heart = ui.findRegion("heart");
		coin = ui.findRegion("coin");

		// The period is 10 seconds, and the circle lies in the same band as the panel.
		cooldown = new Circle(0, 660, 140, 140, 10); // cool down time - 10 second

		hint = 0;
		score = 0;
		time = 0;
	}

	// update
	public void update(float dt, int score, float time, int hint) {
		this.score = score;
		this.time = time;
		this.hint = hint;
		cooldown.update(dt);
	}

	// render
	public void render(SpriteBatch sb) {
		// The panel spans the whole 1280 px width, from y 660 to 800.
		sb.draw(panel, 0, 660, 1280, 140);
		sb.draw(pad, 210, 720, 230, 80); // pad - score
		sb.draw(coin, 210, 725, 65, 65);
		sb.draw(pad, 505, 720, 250, 80); // pad - time
		sb.draw(heart, 500, 725, 65, 65);

		font.setColor(Color.valueOf("ffffcc"));
		// Time is shown as two-digit minutes:seconds; for example, 125.7 seconds shows 02:05.
		// Locale.ENGLISH keeps the digits ASCII.
		font.getData().setScale(0.8f);
		// score
		font.draw(sb, String.valueOf(score), 250, 780, 200, Align.center, true);
		// time
		font.draw(sb,
				String.format(Locale.ENGLISH, "%02d", ((int)(time/60)))
				+ ":"
				+ String.format(Locale.ENGLISH, "%02d", ((int)(time % 60))),
					550, 780, 200, Align.center, true);
	}

	public boolean isCoolDowned() {
		return cooldown.isLoaded();
	}

	public float getRemainTime() {
		// Seconds left in the current period; for example, time 10 and current 3.5 give 6.5.
		return cooldown.getTime() - cooldown.getCurrent();
	}

	public void setCoolDownTime(float time) {
		cooldown.setTime(time);
	}

	public void resetCoolDown() {
		cooldown.reset();
	}
	
}
