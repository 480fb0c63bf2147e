/*
 * Represents a single board cell that holds a face value, a bonus value and drawing state, and
 * draws itself from two texture atlases taken from Asset.manager. Those atlases must already be
 * loaded before any tile is constructed. A value of 0 marks an empty cell: its front region is the
 * back region and no face is ever drawn. update is meant to run every frame. While the tile is
 * hinted, update toggles show every half second so the back blinks. Otherwise a positive timer
 * keeps flipped true until it counts down. render uses these flags to pick a normal, blinking or
 * flipped drawing, and it still draws the face of an invisible tile while its timer runs.
 */
package com.miravio.onetmahjong2.model;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Tile {
	private Vector2 position;
	private Vector2 size;
	private Vector2 coordinate;
	private int value;
	private int bonus;
	
	private TextureAtlas ui;
	private TextureAtlas sets;
	private TextureRegion back;
	private TextureRegion front;

	private boolean show;
	private boolean visible;
	private boolean flipped;
	private boolean hinted;
	private boolean selected;
	
	private float blinkTimer;
	private float timer;
	
	public Tile(Vector2 position,
				Vector2 size,
				Vector2 coordinate,
				int value,
				int bonus){
		this.position = position;
		this.size = size;
		this.coordinate = coordinate;
		this.value = value;
		this.bonus = bonus;
		
		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		sets = Asset.manager.get("gfx/sets.pack", TextureAtlas.class);
		back = ui.findRegion("tile");
		if(value != 0){
			front = sets.findRegion("set" + String.valueOf(value));
		}
		else{
			front = back;
		}
		
		show = true;
		visible = true;
		flipped = false;
		hinted = false;
		selected = false;
		
		blinkTimer = 0;
		timer = 0;
	}
	
	/**
	 * Bounds are strict, so a point lying exactly on an edge counts as outside the tile.
	 */
	public boolean contain(float tx, float ty){
		return tx > position.x
				&& tx < (position.x + size.x)
				&& ty > position.y
				&& ty < (position.y + size.y);
	}
	
	public void update(float dt){
		if(hinted){
			// The timer is compared before it is advanced, so with dt 0.2 it reads 0, 0.2, 0.4 and
			// then 0.6, and the toggle comes on the fourth call, after which blinkTimer restarts
			// at 0.2.
			if(blinkTimer >= 0.5f){
				blinkTimer = 0;
				show = !show;
			}
			blinkTimer += dt;
		}
		else{
			// The countdown runs only while the tile is not hinted. For example, timer 0.3 with dt
			// 0.2 drops to 0.1 on the first call, then to -0.1 on the second call, which clears
			// flipped.
			if(timer > 0){
				flipped = true;
				timer -= dt;
				if(timer <= 0){
					flipped = false;
				}
			}
		}
	}
	
	public void render(SpriteBatch sb){
		// The face is drawn size.x + 5 tall and lifted by off to centre it. For a 60x80 tile, off
		// is 10 and the face is 55 by 65 at (x+5, y+10).
		float off = (size.y - size.x)/2;
		if(visible){
			if(hinted){
				// show only hides the back; the face stays drawn every frame, so a hinted tile
				// blinks between face-on-back and face alone.
				if(show){
					sb.draw(back, position.x, position.y, size.x, size.y);
				}
				if(value != 0){
					sb.draw(front, position.x + 5, position.y + off, size.x - 5, size.x + 5);
				}
			}
			else{
				if(!flipped){
					sb.draw(back, position.x, position.y, size.x, size.y);
					if(value != 0){
						sb.draw(front, position.x + 5, position.y + off, size.x - 5, size.x + 5);
					}
				}
				else{
					// A flipped tile drops the back and draws the face at full width and size.x +
					// 10 tall.
					if(value != 0){
						sb.draw(front, position.x, position.y, size.x, size.x + 10);
					}
				}
			}
		}
		else{
			// An invisible tile keeps showing its enlarged face until timer reaches zero, which
			// only happens through update while the tile is not hinted.
			if(timer > 0 && value != 0){
				sb.draw(front, position.x, position.y, size.x, size.x + 10);
			}
		}
	}

	public int getValue() {
		return value;
	}

	/**
	 * front must follow value, because swapTwoTiles moves values between tiles through this setter
	 * and render draws front.
	 */
	public void setValue(int value) {
		this.value = value;
		if(value != 0){
			front = sets.findRegion("set" + String.valueOf(value));
		}
		else{
			front = back;
		}
	}

	public int getBonus() {
		return bonus;
	}

	public void setBonus(int bonus) {
		this.bonus = bonus;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public boolean isHinted() {
		return hinted;
	}

	public void setHinted(boolean hinted) {
		this.hinted = hinted;
	}

	public boolean isShow() {
		return show;
	}

	public void setShow(boolean show) {
		this.show = show;
	}

	public float getTimer() {
		return timer;
	}

	public void setTimer(float timer) {
		this.timer = timer;
	}

	public Vector2 getCoordinate() {
		return coordinate;
	}

	public void setCoordinate(Vector2 coordinate) {
		this.coordinate = coordinate;
	}

	public Vector2 getSize() {
		return size;
	}

	public void setSize(Vector2 size) {
		this.size = size;
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}
}
