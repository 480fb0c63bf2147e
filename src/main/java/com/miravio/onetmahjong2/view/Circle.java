/*
 * A repeating timer that turns elapsed seconds into a progress index from 0 to 10, and reports
 * itself loaded once the index reaches 10. update adds the frame delta and wraps the time back to
 * 0 after a full period; reset starts the count over. It loads a circle region and ten numbered
 * regions from the frames atlas, but render draws nothing.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.miravio.onetmahjong2.model.Asset;

public class Circle {

	private Vector2 position;
	private Vector2 size;
	
	private float time;
	
	// resources
	private TextureAtlas frames;
	private TextureRegion circle;
	/**
	 * Regions "circle1" to "circle10" from the frames atlas.
	 */
	private TextureRegion[] elements;
	
	// state
	private int total, index;
	/**
	 * Seconds gathered since the last reset or wrap.
	 */
	private float current;
	
	// --------------------------------------------------
	// Ctor
	// --------------------------------------------------
	public Circle(float x, float y, float w, float h, float time) {
		position = new Vector2(x, y);
		size = new Vector2(w, h);
		this.time = time;
		
		// resources
		frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
		circle = frames.findRegion("circle");

		elements = new TextureRegion[10];
		// init
		for (int i=0; i < 10; i++) {
			elements[i] = frames.findRegion("circle" + String.valueOf(i+1));
		}
		
		total = 10;
		index = 0;
		current = 0;
	}
	
	// --------------------------------------------------
	// Update
	// --------------------------------------------------
	public void update(float dt) {
		// Once current reaches time, the next call sets it to 0 and does not add dt.
		if ( current >= time ) {
			current = 0;
		}
		else {
			current += dt;
		}
		
		// Progress is scaled into tenths; for example, time 10 and current 4.3 give 4. When the
		// index equals total, it is no longer recomputed, so isLoaded stays true after current
		// wraps, until reset.
		if (index != total) {
			index = (int) ( (current / time) * 10 );
		}
	}

	// --------------------------------------------------
	// Reset
	// --------------------------------------------------
	public void reset() {
		index = 0;
		current = 0;
	}
	
	// --------------------------------------------------
	// Loaded
	// --------------------------------------------------
	public boolean isLoaded() {
		// True only after the index has landed exactly on 10.
		return index == total;
	}
	
	// --------------------------------------------------
	// Render
	// --------------------------------------------------
	public void render(SpriteBatch sb) {
	}
	
	// --------------------------------------------------
	// Get | Set
	// --------------------------------------------------
	public float getTime() {
		return time;
	}

	/**
	 * current and index are left alone; the next update measures progress against the new time.
	 */
	public void setTime(float time) {
		this.time = time;
	}

	public int getIndex() {
		return index;
	}

	public float getCurrent() {
		return current;
	}
	
}
