/*
 * Runs the main menu screen: it draws the background, logo and six buttons, and routes back-key
 * presses and taps through two overlay dialogs before the buttons get them. The rating dialog
 * always takes precedence over the settings dialog, both in handler and in render, and while
 * either is open the buttons underneath ignore taps. Every platform call goes through
 * game.connector, which may be null, so each use checks it first. The screen also implements
 * Listener, so a completed purchase can record the no-ads state and notify the settings dialog.
 */
package com.miravio.onetmahjong2.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.miravio.onetmahjong2.Listener;
import com.miravio.onetmahjong2.MahjongConnect;
import com.miravio.onetmahjong2.dialog.Rating;
import com.miravio.onetmahjong2.dialog.Setting;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Audio;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.view.Button;

public class Menu implements Screen,Listener{
	private MahjongConnect game;
	private OrthographicCamera camera;
	private Viewport viewport;
	private TextureAtlas ui;
	private TextureAtlas frames;
	private TextureRegion background;
	private TextureRegion logo;

	private Button btplay;
	private Button btrate;
	private Button btleader;
	private Button btachieve;
	private Button btshare;
	private Button btsetting;
	
	private Setting dialog;
	private Rating rating;
	private boolean rate;
	public Menu(MahjongConnect game) {
		this.game = game;
		camera = new OrthographicCamera();
		viewport = new FitViewport(1280, 800, camera);
		viewport.apply();
		camera.position.set(camera.viewportWidth / 2, camera.viewportHeight / 2, 0);

		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
		background = frames.findRegion("background");
		
		logo = ui.findRegion("linktwo");

		btplay = new Button(505, 240, 260, 120, ui.findRegion("btplay"), ui.findRegion("btplay"));
		btrate = new Button(370, 110, 90, 90, ui.findRegion("rate"), ui.findRegion("rate"));
		btleader = new Button(480, 110, 90, 90, ui.findRegion("btleader"), ui.findRegion("btleader"));
		btachieve = new Button(590, 110, 90, 90, ui.findRegion("btachieve"), ui.findRegion("btachieve"));
		btshare = new Button(700, 110, 90, 90, ui.findRegion("btshare"), ui.findRegion("btshare"));
		btsetting = new Button(810, 110, 90, 90, ui.findRegion("btsetting"), ui.findRegion("btsetting"));
		
		dialog = new Setting(game.connector,this);
		
		rating = new Rating(game.connector);
		
		// ask for a rating at most once every three days
		if (TimeUtils.timeSinceMillis(Stored.getDate()) >= 3 * 24 * 3600 * 1000) {
			// rate is read from storage only once 3*24*3600*1000 = 259,200,000 ms have passed
			// since the stored date, which still fits in an int. Otherwise it keeps its default of
			// false.
			rate = Stored.isRate();
		}

		// setVisible on the rating dialog is called only when a connector exists and reports it is
		// connected.
		if (game.connector != null) {
			if (game.connector.isConnected()) {
				rating.setVisible(rate);
			}
		}
		if(Stored.hasMusic()){
			Audio.playMusic(true, 0.5f);
		}
		
	}
	public void handler(){
		// Back or Escape closes the topmost dialog first, rating before settings, and exits the
		// app only when neither is open.
		if(Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)){
			if(rating.isVisible()){
				rating.setVisible(false);
			}else if(dialog.isVisible()){
				dialog.setVisible(false);
			}else{
				Gdx.app.exit();
			}
		}
		if (Gdx.input.justTouched()) {
			float x = (Gdx.input.getX() - viewport.getLeftGutterWidth())* (camera.viewportWidth / (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
			float y = (Gdx.graphics.getHeight() - Gdx.input.getY() - viewport.getBottomGutterHeight()) * (camera.viewportHeight / (Gdx.graphics.getHeight() - viewport.getBottomGutterHeight() * 2));
			if(rating.isVisible()){
				// A positive result from the rating dialog's handler hides it, while zero or below
				// keeps it open.
				if (rating.handler(x,y) > 0) {
					rating.setVisible(false);
				}
			}else if(dialog.isVisible()){
				dialog.handler(x, y);
			}else{
				if (btplay.contain(x, y)) {
					// Hides banner ads before going to level select, and skips this when there is
					// no connector or no-ads has been stored.
					if (game.connector != null && !Stored.hasNoADs()) {
						game.connector.hideBannerAds();
					}
					game.setScreen(new Levels(game));
					dispose();
				} else if (btleader.contain(x, y)) {
					if (game.connector != null) {
						game.connector.showLeaderBoards();
					}
				} else if (btachieve.contain(x, y)) {
					if (game.connector != null) {
						game.connector.showAchievements();
					}
				} else if (btshare.contain(x, y)) {
					if (game.connector != null)
						game.connector.sharing("Onet Mahjong 2");
				} else if (btsetting.contain(x, y)) {
					dialog.setVisible(true);
				} else if (btrate.contain(x, y)) {
					if(game.connector != null)
						game.connector.rating();
				}
			}
			
		}
	}
	public void update(float dt){
		camera.update();
	}
	@Override
	public void show() {

	}

	@Override
	public void render(float delta) {
		handler();
		update(delta);

		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(Gdx.gl.GL_COLOR_BUFFER_BIT);

		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		
		// The 0.6 alpha tint set here applies to everything drawn after it in this batch,
		// including the buttons, so the menu appears dimmed behind an open dialog.
		if(dialog.isVisible()||rating.isVisible()){
			game.batch.setColor(1, 1, 1, 0.6f);
		}
		
		game.batch.draw(background, 0, 0, 1280, 800);

		game.batch.draw(logo, 270, 300, 720, 460);

		btplay.render(game.batch);
		btleader.render(game.batch);
		btachieve.render(game.batch);
		btshare.render(game.batch);
		btrate.render(game.batch);
		btsetting.render(game.batch);
		
		// Only one dialog is drawn, in the same precedence order that handler uses for input.
		if(rating.isVisible()){
			rating.render(game.batch);
		}else if(dialog.isVisible()){
			dialog.render(game.batch);
		}
		
		game.batch.end();

	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);

	}

	@Override
	public void pause() {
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

	@Override
	public void dispose() {

	}
	@Override
	public void OnPurchaseFinished(int result) {
		// Only a positive purchase result stores the no-ads flag and calls turnOff on the settings
		// dialog.
		if(result>0){
			Stored.setNoAds(true);
			dialog.turnOff();
		}
	}

}
