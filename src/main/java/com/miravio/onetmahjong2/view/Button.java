/*
 * Implements a rectangular image button that draws its front region normally, its back region when
 * flipped, and nothing when not visible. update does nothing. contain is a strict-bounds hit test
 * on the stored position and size.
 */
package com.miravio.onetmahjong2.view;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;

public class Button {
	private Vector2 position;
	private Vector2 size;
	private TextureRegion front;
	private TextureRegion back;
	
	private boolean visible;
	private boolean flipped;
	
	/**
	 * x and y give the lower-left corner, since SpriteBatch.draw places regions from that corner.
	 */
	public Button(float x, float y, float w, float h, TextureRegion front, TextureRegion back){
		position = new Vector2(x, y);
		size = new Vector2(w, h);
		
		this.front = front;
		this.back = back;
		visible = true;
		flipped = false;
	}
	
	public void update(float dt){
		
	}
	
	public void render(SpriteBatch sb){
		if(visible){
			if(flipped){
				sb.draw(back, position.x, position.y, size.x, size.y);
			}
			else{
				sb.draw(front, position.x, position.y, size.x, size.y);
			}
		}
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isFlipped() {
		return flipped;
	}

	public void setFlipped(boolean flipped) {
		this.flipped = flipped;
	}
	
	/**
	 * Only geometry is tested; visible and flipped are not consulted, and points on the edges
	 * count as outside.
	 */
	public boolean contain(float tx, float ty){
		return tx > position.x
				&& tx < (position.x + size.x)
				&& ty > position.y
				&& ty < (position.y + size.y);
	}

	public Vector2 getPosition() {
		return position;
	}

	public void setPosition(Vector2 position) {
		this.position = position;
	}
}
