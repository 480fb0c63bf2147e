/*
 * Runs the level-select screen, which lays out 900 numbered level cells on 25 pages of 36 and
 * shows one page at a time. The constructor builds every cell up front and marks as shown the page
 * whose unlocked cell is found first when scanning down from the top. Each frame, render calls
 * handler to turn a tap into world coordinates and route it to the close button, the page arrows
 * or a cell on the shown page, then draws only that page. The ons flags are the only page state,
 * and handler keeps exactly one of them set once a page is shown.
 */
package com.miravio.onetmahjong2.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.miravio.onetmahjong2.MahjongConnect;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Audio;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.view.Button;
import com.miravio.onetmahjong2.view.Cell;

public class Levels implements Screen{
	private MahjongConnect game;
	private OrthographicCamera camera;
	private Viewport viewport;
	private TextureAtlas ui;
	private TextureAtlas frames;
	private TextureRegion background;
	private TextureRegion header;

	
	private Button btclose;
	private Button btprev;
	private Button btnext;
	private int total;
	private Cell[][] pages;
	private boolean[] ons;
	public Levels(MahjongConnect game) {
		this.game = game;
		camera = new OrthographicCamera();
		viewport = new FitViewport(1280, 800, camera);
		viewport.apply();
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);

		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
		
		background = frames.findRegion("background");
		header = frames.findRegion("levels");
		

		btclose = new Button(765, 652, 80, 80, ui.findRegion("btclose"), ui.findRegion("btclose"));

		btprev = new Button(5, 265, 75, 100, ui.findRegion("arrowleft"), ui.findRegion("arrowleft"));
		btnext = new Button(1200, 265, 75, 100, ui.findRegion("arrowright"), ui.findRegion("arrowright"));

		// 25 pages of 36 cells, 900 levels in all.
		total = 25;
		
		pages = new Cell[total][36];
		ons = new boolean[total];
		int i, j;
		for (i = 0; i < total; i++) {
			for (j = 0; j < 36; j++) {
				// Cells form 4 rows of 9: column j%9 gives x = col*125+88 and row j/9 gives y =
				// 800-(row*155+305). For example, j=10 is column 1 and row 1, so x=213 and y=340;
				// on page 1 that cell holds level 1*36+10+1 = 47.
				pages[i][j] = new Cell((j % 9) * 125 + 88, 800 - ((j / 9) * 155 + 305), 110, 155, i * 36 + j + 1);
			}
			ons[i] = false;
		}
		// show the page holding the highest unlocked level
		for(i = 879;i>=0;i--){
			// Flat index i maps to page i/36, slot i%36; i=40 is page 1, slot 4. If every cell is
			// locked, no page is flagged, so nothing is drawn and the arrows do nothing.
			if(!pages[i/36][i%36].isLocked()){
				ons[i/36] = true;
				break;
			}
		}
	}

	@Override
	public void show() {

	}
	public void handler(){
		if(Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)){
			game.setScreen(new Menu(game));
			dispose();
		}
		if (Gdx.input.justTouched()) {
			// Maps the screen touch into the 1280x800 world by removing the FitViewport gutters
			// and scaling. With a 1480-pixel-wide window and 100-pixel gutters, a touch at x=740
			// gives (740-100)*1280/1280 = 640. For y, the touch is flipped first because input y
			// grows downward.
			float x = (Gdx.input.getX() - viewport.getLeftGutterWidth())* (camera.viewportWidth / (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
			float y = (Gdx.graphics.getHeight() - Gdx.input.getY() - viewport.getBottomGutterHeight()) * (camera.viewportHeight / (Gdx.graphics.getHeight() - viewport.getBottomGutterHeight() * 2));
			if(btclose.contain(x, y)){
				game.setScreen(new Menu(game));
				dispose();
			}else if(btnext.contain(x,y)){
				// Finds the single shown page and moves the flag one page forward, returning at
				// once so the moved flag is not seen again. On the last page nothing changes.
				for(int i = 0;i<total;i++){
					if(ons[i]&& i<total-1){
						ons[i+1] = true;
						ons[i] = false;
						return;
					}
				}
			}else if(btprev.contain(x,y)){
				// Mirrors the next arrow: it moves the flag back one page and does nothing on the
				// first page.
				for(int i = 0;i<total;i++){
					if(ons[i]&& i>0){
						ons[i-1] = true;
						ons[i] = false;
						return;
					}
				}
			}else{
				// Only cells on the shown page react. A tap on an unlocked cell opens Play with
				// that cell's level number, and locked cells ignore the tap.
				for(int i = 0;i<total;i++){
					if(ons[i]){
						for(int j = 0;j<36;j++){
							if(pages[i][j].contain(x, y)){
								if(!pages[i][j].isLocked()){
									game.setScreen(new Play(game, pages[i][j].getLevel()));
									dispose();
								}
								
							}
						}
					
					}
				}
			}
		}
	}
	public void update(float dt){
		camera.update();
	}
	@Override
	public void render(float delta) {
		// Input is handled before drawing. If handler switches screens, the rest of this frame is
		// still drawn by this screen.
		handler();
		update(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		
		game.batch.draw(background, 0, 0, 1280, 800);
		
		game.batch.draw(header, 390, 640, 480, 150);

		for (int i = 0; i < total; i++) {
			if (ons[i]) {
				for (int j = 0; j < 36; j++) {
					pages[i][j].render(game.batch);
				}
			}
		}
		btclose.render(game.batch);
		btnext.render(game.batch);
		btprev.render(game.batch);
		
		game.batch.end();

	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);

	}

	@Override
	public void pause() {
		// When the stored music setting is on, pause calls playMusic with false and 0, and resume
		// calls it with true and 0.5.
		if (Stored.hasMusic()) {
			Audio.playMusic(false, 0);
		}

	}

	@Override
	public void resume() {
		if (Stored.hasMusic()) {
			Audio.playMusic(true, 0.5f);
		}

	}

	@Override
	public void hide() {

	}

	/**
	 * Releases nothing. Both atlases are fetched from the shared Asset.manager in the constructor.
	 */
	@Override
	public void dispose() {

	}

}
