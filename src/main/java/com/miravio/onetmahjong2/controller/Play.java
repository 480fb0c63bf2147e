/*
 * Runs one level of a tile-matching game as a libGDX screen: each frame render() calls handler()
 * for input, then update() for game logic, then draws everything through the shared batch. A set
 * of boolean flags (started, paused, hinted, hinted1, addtimed, shuffled, boosted, completed)
 * decides which dialog receives touches and which overlay is drawn. Touches mark tiles as
 * selected; update() then calls isMatched(), which pairs selected tiles and asks
 * Functions.checkTwoPoints for a connecting path. A found pair is hidden while a Lines drawer
 * animates for 0.5 s, after which update() shifts the board by the level's direction. Clearing the
 * board leads to winning(), which saves stars and score; running out of time leads to gameOver().
 */
package com.miravio.onetmahjong2.controller;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.viewport.FitViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.miravio.onetmahjong2.Config;
import com.miravio.onetmahjong2.Functions;
import com.miravio.onetmahjong2.MahjongConnect;
import com.miravio.onetmahjong2.dialog.Boost;
import com.miravio.onetmahjong2.dialog.Complete;
import com.miravio.onetmahjong2.dialog.Dialogaddtime;
import com.miravio.onetmahjong2.dialog.Dialoghint;
import com.miravio.onetmahjong2.dialog.Dialogshuffle;
import com.miravio.onetmahjong2.dialog.Hint;
import com.miravio.onetmahjong2.dialog.Pausing;
import com.miravio.onetmahjong2.dialog.Starting;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Audio;
import com.miravio.onetmahjong2.model.Level;
import com.miravio.onetmahjong2.model.Line;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.model.Tile;
import com.miravio.onetmahjong2.view.Board;
import com.miravio.onetmahjong2.view.Button;
import com.miravio.onetmahjong2.view.Header;
import com.miravio.onetmahjong2.view.Lines;

import java.util.ArrayList;
import java.util.Random;

public class Play implements Screen{
	
	private MahjongConnect game;
	/**
	 * Static, so each new Play overwrites it; it always holds the level of the most recently
	 * constructed screen.
	 */
	public static Level level;
	private OrthographicCamera camera;
	private Viewport viewport;
	
	private TextureAtlas ui,frames;
	
	private BitmapFont font;
	
	private TextureRegion background;
	
	private Button bthint,btpause,bthint1,btnaddtime,btnshuffle;
	private Header header;
	private Board board;
	/**
	 * Taken once from board.getTiles(); every loop indexes it as [row][column] within
	 * level.getRow() and level.getColumn().
	 */
	private Tile tiles[][];
	
	private Starting starting;
	private Pausing pausing;
	private Complete complete;
	
	private Lines drawer;
	private Line lines[];
	
	private Hint hint;
	private Boost boost;
	private Dialoghint dialoghint;
	private Dialogaddtime dialogaddtime;
	private Dialogshuffle dialogshuffle;
	
	private Random random;
	
	/**
	 * selected holds the tiles being paired in the current scan. lastMatched keeps the last
	 * matched pair after selected is cleared, so update() can shift the board once the line
	 * animation ends.
	 */
	private ArrayList<Tile> selected,lastMatched;
	
	/**
	 * Each of these flags marks an open overlay; handler() sends a touch only to the first set
	 * flag in its if-chain, and plain play needs all of them false.
	 */
	private boolean completed,boosted,hinted,hinted1,addtimed,shuffled;
	private boolean paused,started;
	/**
	 * pair counts the tiles added to selected during one isMatched() scan and is reset to 0
	 * whenever it reaches 2.
	 */
	private int stars,bonus,pair;
	/**
	 * order, bscore and btime are drawn by genBoost() and applied later by playBoost() when the
	 * boost dialog closes.
	 */
	private int score,order,bscore,btime;
	private boolean matched;
	private boolean rowOrCol;
	private int hints;
	/**
	 * Seconds left; it starts at level.getTime(), and the add-time button never raises it above
	 * that value.
	 */
	private float timer;
	
	public Play(MahjongConnect game, int level) {
		this.game = game;
		Play.level = new Level(level);
		
		camera = new OrthographicCamera();
		// All positions below are in this 1280x800 virtual space; FitViewport letterboxes it with
		// gutters on other aspect ratios.
		viewport = new FitViewport(1280, 800, camera);
		viewport.apply();

		// Centres the camera so virtual (0,0) is the bottom-left corner.
		camera.position.set(camera.viewportWidth / 2f, camera.viewportHeight / 2f, 0);
		
		ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
		frames = Asset.manager.get("gfx/frames.pack",TextureAtlas.class);
		font = Asset.manager.get("font.fnt", BitmapFont.class);
		background = frames.findRegion("background");
		
		// bthint sits at x 2000, beyond the 1280-unit width, and render() never draws it.
		bthint = new Button(2000, 710, 90, 90, ui.findRegion("bthint"), ui.findRegion("bthint"));
		btpause = new Button(50, 710, 90, 90,ui.findRegion("btpause"), ui.findRegion("btpause"));
		bthint1 = new Button(820, 710, 90, 90, ui.findRegion("bthint1"), ui.findRegion("bthint1"));
		btnaddtime = new Button(970, 710, 90, 90, ui.findRegion("btnaddtime"), ui.findRegion("btnaddtime"));
		btnshuffle = new Button(1120, 710, 90, 90, ui.findRegion("btnshuffle"), ui.findRegion("btnshuffle"));
		header = new Header();
		// The board spans x 40..1240 and y 40..660, below the button row at y 710.
		board = new Board(new Vector2(40, 40), new Vector2(1200, 620), Play.level);
		
		starting = new Starting();
		pausing = new Pausing();
		
		random = new Random();
		
		tiles = board.getTiles();
		
		selected = new ArrayList<Tile>();
		lastMatched = new ArrayList<Tile>();
		
		completed = false;
		boosted = false;
		hinted = false;
		hinted1 = false;
		addtimed = false;
		shuffled = false;
		paused = false;
		started = false;
		stars = 0;
		bonus = 0;
		pair = 0;
		score = 0;
		order = 0;
		bscore = 0;
		btime = 0;
		matched = false;
		rowOrCol = false;
		hints = Play.level.getHint();
		timer = Play.level.getTime();
	}
	
	/**
	 * Polls input once per frame. Back or Escape closes the top overlay in the order paused,
	 * hinted, hinted1, addtimed, shuffled, boosted, and opens the pause menu when none is open.
	 */
	public void handler(){
		// Handle back and escape keys
  		if (Gdx.input.isKeyJustPressed(Keys.BACK) || Gdx.input.isKeyJustPressed(Keys.ESCAPE)) {
			// Before the level starts or after it is completed, Back leaves for the level list
			// instead.
			if (started && !completed){
				if (paused){
					paused = false;
				} else if (hinted){
					hinted = false;
				}else if(hinted1){
					hinted1 = false;
				}else if(addtimed){
					addtimed = false;
				}else if(shuffled){
					shuffled = false;
				}else if (boosted){
					boosted = false;
				}else{
					paused = true;
				}
			} else {
				game.setScreen(new Levels(game));
			}
		}
  		
  		// Handle touches
  		if (Gdx.input.justTouched()){
  			
  			// Maps window pixels to virtual units: subtract the gutter, then scale by virtual size
  			// over content size; y is flipped because input y grows downward. Example: a 1600x800
  			// window has 160-pixel side gutters and scale 1, so a touch at (960, 100) maps to
  			// (800, 700).
  			float x = (Gdx.input.getX() - viewport.getLeftGutterWidth()) * (camera.viewportWidth
					/ (Gdx.graphics.getWidth() - viewport.getLeftGutterWidth() * 2));
  			float y = (Gdx.graphics.getHeight() - Gdx.input.getY() - viewport.getBottomGutterHeight()) * (camera.viewportHeight
					/ (Gdx.graphics.getHeight() - viewport.getBottomGutterHeight() * 2));
  			
  			// Until started is set, every touch goes only to the starting dialog.
  			if (started){
  				if (hinted){
  					// Each dialog handler returns a negative value for a touch that hits nothing;
  					// any non-negative result closes the dialog.
  					if (hint.handler(x, y) >= 0){
  						hinted = false;
  					}
  				}else if(hinted1){
  					if (dialoghint.handler(x, y) >= 0){
  						hinted1 = false;
  					}
  				}else if(addtimed){
  					if (dialogaddtime.handler(x, y) >= 0){
  						addtimed = false;
  					}
  				}else if(shuffled){
  					if (dialogshuffle.handler(x, y) >= 0){
  						shuffled = false;
  					}
  				}else if (paused){
  					// Pause menu codes: 0 and 1 resume, 2 restarts this level with a fresh Play, 3
  					// returns to the level list. Each of them hides the banner ad when a connector
  					// exists and ads are enabled.
  					switch (pausing.handler(x, y)){
						case 0:
							paused = false;
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.hideBannerAds();
  							break;
						case 1:
							paused = false;
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.hideBannerAds();
  							break;
  						case 2:
							game.setScreen(new Play(game, level.getLevel()));
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.hideBannerAds();
  							break;
  						case 3:
							game.setScreen(new Levels(game));
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.hideBannerAds();
  							break;
  						default:
  							break;
  					}
  				} else if (boosted){
  					// The boost reward is applied only when its dialog is dismissed, not when the
  					// boost is generated.
  					if (boost.handler(x, y) >= 0){
  						playBoost();
  						boosted = false;
  					}
  				} else if (completed){
  					// Completion codes: 0 and 3 open the level list, 1 opens the next level only
  					// below 880, and 2 replays. Every code shows an interstitial ad when ads
  					// apply, even code 1 on level 880, where the screen stays.
  					switch (complete.handler(x, y)){
  						case 0:
  							game.setScreen(new Levels(game));
  							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
  							break;
						case 1:
							if (level.getLevel() < 880)
  								game.setScreen(new Play(game, level.getLevel() + 1));
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
  							break;
						case 2:
							game.setScreen(new Play(game, level.getLevel()));
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
  							break;
						case 3:
							game.setScreen(new Levels(game));
							if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
  							break;
  						default:
  							break;
  					}
  				} else{
  					if (btpause.contain(x, y)){
  						paused = true;
  						if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
  					} else if (btnaddtime.contain(x, y)){
  	  					// A stored add-time item is spent if one is left, with the timer capped at
  	  					// the level's starting time; with none left, the add-time dialog opens
  	  					// instead.
  	  					int timevalue = Stored.getTimevalue();
  	  					if(timevalue > 0){
  	  						timer += Config.ADDTIME;
  	  						if(timer > level.getTime()) timer = level.getTime();
  	  						timevalue --;
  	  						Stored.setTimevalue(timevalue);
  	  					}else {
  	  						dialogaddtime = new Dialogaddtime(header.getRemainTime(), true);
  	  						addtimed = true;
  	  					}
  					}else if(btnshuffle.contain(x, y)){
  	  					// Shuffling works the same way: a stored item rearranges the board,
  	  					// otherwise the shuffle dialog opens.
  	  					int shufflevalue = Stored.getShufflevalue();
  	  					if(shufflevalue > 0){
  	  						board.reArrange();
  	  						shufflevalue --;
  	  						Stored.setShufflevalue(shufflevalue);
  	  					}else {
  	  						dialogshuffle = new Dialogshuffle(header.getRemainTime(), true);
  	  						shuffled = true;
  	  					}
  					} else if (bthint1.contain(x, y)){
  	  					// A stored hint item calls board.showHint() without the cooldown or the
  	  					// per-level hints counter used by bthint.
  	  					int hintvalue = Stored.getHintvalue();
  	  					if(hintvalue > 0){
  	  						board.showHint();
  	  						hintvalue --;
  	  						Stored.setHintvalue(hintvalue);
  	  					}else {
  	  						dialoghint = new Dialoghint(header.getRemainTime(), true);
  	  						hinted1 = true;
  	  					}
  					} else if (!bthint.contain(x, y)){
  						// Any touch outside the buttons is tested against every visible tile. A
  						// tile with value <= 0 is simply hidden; any other tile is marked selected
  						// and flipped, and its hint mark is cleared. Pairing happens later, in
  						// update().
  						for (int i = 0;i < level.getRow();i++){
  	  						for (int j = 0;j < level.getColumn();j++){
  	  							if (tiles[i][j].contain(x, y) && tiles[i][j].isVisible()){
  	  	  							if (tiles[i][j].getValue() <= 0){
  	  	  		  						tiles[i][j].setVisible(false);
  	  	  	  						}else{
  	  	  	  							Audio.playSound("sfx/click.wav", 0.5f);
  	  	  	  							tiles[i][j].setSelected(true);
  	  	  	  							tiles[i][j].setFlipped(true);
  	  	  		  	  	  				tiles[i][j].setHinted(false);
  	  	  	  						}
  	  	  							
  	  	  						}
  	  	  					}
  	  					}
  					} else {
  						// With no hints left, the Hint dialog opens with true; with the cooldown
  						// finished, one hint is shown and counted; otherwise the dialog opens with
  						// false.
  						if (hints <= 0){
  							hint = new Hint(header.getRemainTime(), true);
  	  						hinted = true;
  	  					} else if (header.isCoolDowned()){
  	  						board.showHint();
  	  						header.resetCoolDown();
  	  						hints --;
  	  					} else {
  	  						hint = new Hint(header.getRemainTime(), false);
  	  						hinted = true;
  	  					}
  					}
  				}
  			} else if (starting.handler(x, y) >= 0){
  				started = true;
  			}
  		}
	}
	
	/**
	 * The board and the line drawer animate every frame, even behind overlays. Game logic runs
	 * only in plain play, and while the boost dialog is open only it updates, so the timer does
	 * not run.
	 */
	public void update(float dt){
		camera.update();
		
		board.update(dt);
		if (matched){
			drawer.update(dt);
		}
		
		if (started && !completed && !paused &&!hinted && !hinted1 && !addtimed && !shuffled){
			if (boosted){
				boost.update(dt);
			} else {
				header.update(dt,score,timer,hints);
				if (matched){
					// The board shifts only after the 0.5 s line animation has run out. Each case
					// reads coordinate.x as the row and coordinate.y as the column of both matched
					// tiles. Direction values without a case, such as 1, leave the board as it is.
					if (drawer.getTimer() <= 0){
						// Shift the remaining tiles according to the level's direction
						switch (level.getDirection()) {
						case 0:
							board.reArrangeColumn((int)lastMatched.get(0).getCoordinate().y);
							board.reArrangeColumn((int)lastMatched.get(1).getCoordinate().y);
							break;
						case 2:
							board.pullLeft((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, level.getColumn());
							break;
						case 3:
							board.pullRight((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, level.getColumn());
							break;
						case 4:
							board.pullTop((int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y, level.getRow());
							break;
						case 5:
							board.pullBottom((int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y, level.getRow());
							break;
						case 6:
							board.pullHorizon((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, (int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y);
							break;
						case 7:
							board.pushHorizon((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, (int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y);
							break;
						case 8:
							board.pullVertical((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, (int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y);
							break;
						case 9:
							board.pushVertical((int)lastMatched.get(0).getCoordinate().x, (int)lastMatched.get(1).getCoordinate().x, (int)lastMatched.get(0).getCoordinate().y, (int)lastMatched.get(1).getCoordinate().y);
							break;
						case 10:
							board.reArrangeRow((int)lastMatched.get(0).getCoordinate().x);
							board.reArrangeRow((int)lastMatched.get(1).getCoordinate().x);
							break;
						}
						
						// Resets the selection state so isMatched() can start a new pair;
						// checkingBoard() is called only after the shift has been done.
						matched = false;
						for (Tile tile: selected){
							tile.setSelected(false);
							tile.setFlipped(false);
						}
						selected.clear();
						pair = 0;
						board.checkingBoard();
					}
				}
				
				// The timer counts down only in plain play; once it reaches 0 or below, gameOver()
				// runs on the frame that finds it so.
				if (timer > 0){
					timer -= dt;
					// A finished board is checked before any new pair, so the last match leads to
					// winning() on the next frame. A new pair waits for the last match's shift.
					if (board.isFinished()) winning();
					else if (!matched) isMatched();
				} else {
					gameOver();
				}
			}
		}
	}

	/**
	 * Input is handled before update() so that a touch made this frame can be paired in the same
	 * frame.
	 */
	@Override
	public void render(float delta) {
		handler();
		update(delta);
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		game.batch.setProjectionMatrix(camera.combined);
		game.batch.begin();
		
		// Dims everything drawn after this point to 60% alpha whenever an overlay is showing or
		// the level has not started.
		if (!started || paused || hinted || hinted1 || addtimed || shuffled || boosted || completed)
			game.batch.setColor(1, 1, 1, 0.6f);
		
		game.batch.draw(background, 0, 0, 1280, 800);
		header.render(game.batch);
		board.render(game.batch);
		bthint1.render(game.batch);
		btnaddtime.render(game.batch);
		btnshuffle.render(game.batch);
		font.setColor(Color.valueOf("ffff66"));
		font.getData().setScale(0.5f);
		// Shows the stored hint, add-time and shuffle counts above their buttons at half font
		// scale.
		font.draw(game.batch, "x" + String.valueOf(Stored.getHintvalue()), 790, 795, 200, Align.center, true);
		font.draw(game.batch, "x" + String.valueOf(Stored.getTimevalue()), 940, 795, 200, Align.center, true);
		font.draw(game.batch, "x" + String.valueOf(Stored.getShufflevalue()), 1090, 795, 200, Align.center, true);
		btpause.render(game.batch);
				
		if (matched)
			drawer.render(game.batch);
		
		if (!started){
			starting.render(game.batch);
		} else if (paused){
			// The pause menu first redraws the background at full alpha, which hides the board
			// behind it.
			game.batch.setColor(1, 1, 1, 1);
			game.batch.draw(background, 0, 0, 1280, 800);
			pausing.render(game.batch);
		}else if (hinted){
			hint.render(game.batch);
		}else if (hinted1){
			dialoghint.render(game.batch);
		}else if (addtimed){
			dialogaddtime.render(game.batch);
		}else if (shuffled){
			dialogshuffle.render(game.batch);
		} else if (boosted){
			boost.render(game.batch);
		} else if (completed){
			complete.render(game.batch);
		} 
		
		game.batch.end();
	}

	@Override
	public void resize(int width, int height) {
		viewport.update(width, height);
	}

	@Override
	public void pause() {
		// The app losing focus opens the pause menu only during plain play, so an open dialog
		// stays on top; the music is stopped in every case.
		if (started && !boosted && !hinted && !hinted1 && !addtimed && !shuffled && !completed){
			paused = true;
		}
		if (Stored.hasMusic()){
			Audio.playMusic(false, 0.0f);
		}
	}

	@Override
	public void resume() {
		if (Stored.hasMusic()){
			Audio.playMusic(true, 0.5f);
		}
	}

	@Override
	public void show() {
		
	}

	@Override
	public void hide() {
		
	}

	@Override
	public void dispose() {
		
	}
	
	/**
	 * btime is a tenth of the level time. bscore is (1..3)*10*(3..5), ranging from 30 to 150; for
	 * example draws of 1 and 1 give 2*10*4 = 80. Direction 10 forces a column choice and direction
	 * 0 forces a row choice; order is then a random index within that dimension.
	 */
	private void genBoost(){
		btime = (int)(level.getTime()/10f);
		bscore = (random.nextInt(3) + 1) * 10 * (random.nextInt(3) + 3);
		rowOrCol = random.nextBoolean();
		if (level.getDirection() == 10) rowOrCol = false;
		else if (level.getDirection() == 0) rowOrCol = true;
		if (rowOrCol) order = random.nextInt(level.getRow());
		else order = random.nextInt(level.getColumn());
		boost = new Boost(bonus, btime, bscore,level.getExtraHint() - level.getHint(), rowOrCol, order);
	}
	
	/**
	 * Boost codes: 1 adds a stored add-time item, 2 adds bscore, 3 a stored hint, 4 adds btime
	 * seconds with no cap, 5 rearranges the chosen row or column, 6 adds a stored shuffle.
	 */
	private void playBoost(){
		Audio.playSound("sfx/boost.wav", 1.0f);
		switch (bonus) {
		case 1:
			Stored.setTimevalue(Stored.getTimevalue() + 1);
			break;
		case 2:
			score += bscore;
			break;
		case 3:
			Stored.setHintvalue(Stored.getHintvalue() + 1);
			break;
		case 4:
			timer += btime;
			break;
		case 5:
			if (rowOrCol) board.reArrangeRow(order);
			else board.reArrangeColumn(order);
			break;	
		case 6:
			Stored.setShufflevalue(Stored.getShufflevalue() + 1);
			break;
		}
	}
	
	/**
	 * A stored level value below 0 means locked. The next level is opened with 0 stars, and the
	 * saved stars are only ever raised.
	 */
	private void unlockLevel(){
		 // Reaching the level unlocks the next one with 0 stars, only while it is still locked.
		 if (level.getLevel() < 880 && Stored.getLevel(level.getLevel() + 1) < 0)
			Stored.setLevel(level.getLevel() + 1, 0);
		
		 if (Stored.getLevel(level.getLevel()) < stars)
			Stored.setLevel(level.getLevel(), stars);
		 
		 // Only a new best score triggers a total over levels 1..880, which is then submitted; a
		 // single score achievement is unlocked, the highest threshold the total reaches.
		 if (Stored.getScore(level.getLevel()) < score){
			 Stored.setScore(level.getLevel(), score);
			 long total = 0;
			 for (int i = 1; i <= 880; i++){
					total += Stored.getScore(i);
			 }
			 
			 if (game.connector != null) { 
				 game.connector.submitScore(total);
				 if (total >= 600000){
					 game.connector.unlockAchievement(24);
				 } else if (total >= 500000){
					 game.connector.unlockAchievement(23);
				 } else if (total >= 400000){
					 game.connector.unlockAchievement(22);
				 } else if (total >= 300000){
					 game.connector.unlockAchievement(21);
				 } else if (total >= 200000){
					 game.connector.unlockAchievement(20);
				 } else if (total >= 100000){
					 game.connector.unlockAchievement(19);
				 } else if (total >= 50000){
					 game.connector.unlockAchievement(18);
				 } else if (total >= 10000){
					 game.connector.unlockAchievement(17);
				 }
			 }
		 }
		 
		 // Milestone achievements depend only on which level number was won, not on stars or
		 // score.
		 if (game.connector != null) { 
			 if (level.getLevel() == 60) { 
				 game.connector.unlockAchievement(7);
			 } else if (level.getLevel() == 120) {
				 game.connector.unlockAchievement(8);
			 } else if (level.getLevel() == 180) {
				 game.connector.unlockAchievement(9);
			 } else if (level.getLevel() == 240) {
				 game.connector.unlockAchievement(10);
			 } else if (level.getLevel() == 300) {
				 game.connector.unlockAchievement(11);
			 } else if (level.getLevel() == 360) {
				 game.connector.unlockAchievement(12);
			 } else if (level.getLevel() == 420) { 
				 game.connector.unlockAchievement(13);
			 } else if (level.getLevel() == 500) { 
				 game.connector.unlockAchievement(14);
			 } else if (level.getLevel() == 750) { 
				 game.connector.unlockAchievement(15);
			 } else if (level.getLevel() == 880) { 
				 game.connector.unlockAchievement(16);
			 }
		  }
	}
	
	private void winning(){
		Audio.playSound("sfx/winning.wav", 1.0f);
		// Stars come from the time left: with a level time of 200 and 90 s left, 90*4/200 = 1.8
		// rounds to 2. One more star is given if at least half the level's hints are unused
		// (integer division); the total is capped at 3.
		stars = Math.round(timer * 4 / level.getTime());
		 		
		if(hints >= level.getHint()/2) {
			stars += 1;
		}
			
		if (stars > 3)
			stars = 3;
		
		// Each unused hint adds 10 and the time left adds round(timer/10)*10; for example 90 s
		// adds 90.
		score += hints * 10;
		score += Math.round(timer / 10) * 10;
		
		complete = new Complete(true, score, stars);
		completed = true;
		
		unlockLevel();
	}
	
	/**
	 * A loss shows zero stars and does not call unlockLevel(), so nothing is saved.
	 */
	private void gameOver(){
		Audio.playSound("sfx/gameover.wav", 1.0f);
		complete = new Complete(false, score, 0);
		completed = true;
		if (game.connector != null) if (!Stored.hasNoADs()) game.connector.showOrLoadInterstitialAds();
	}
	
	/**
	 * Scans row by row for selected, visible tiles that are not yet listed. A lone selected tile
	 * stays in selected across frames, and the contains check keeps it from being counted twice.
	 * Returns true only when a pair matched; update() ignores the result.
	 */
	private boolean isMatched(){
		for (int i = 0;i < level.getRow();i++){
			for (int j = 0;j < level.getColumn();j++){
				if (tiles[i][j].isSelected() && tiles[i][j].isVisible()){    
					if (!selected.contains(tiles[i][j])){
						// pair is reset whenever it reaches 2, so this test always passes; the
						// increment counts the tile.
						if (pair++ < 2){
							selected.add(tiles[i][j]);
							if (pair == 2){
								selected.get(0).setTimer(0.5f);
								selected.get(1).setTimer(0.5f);
								pair = 0;
								// Only equal values are checked for a path. A pair with equal
								// values but no path gets no time penalty, while unequal values
								// cost 10 s when more than 11 s remain.
								if (selected.get(0).getValue() == selected.get(1).getValue()) {
									lines = Functions.checkTwoPoints(selected.get(0).getCoordinate(), selected.get(1).getCoordinate(), tiles,level);
									if (lines != null){
										drawer = new Lines(Functions.convertLines(lines,tiles,level));
										drawer.setTimer(0.5f);
										selected.get(0).setVisible(false);
										selected.get(0).setHinted(false);
										selected.get(1).setVisible(false);
										selected.get(1).setHinted(false);
										matched = true;
										lastMatched.clear();
										lastMatched.add(selected.get(0));
										lastMatched.add(selected.get(1));
										// The score grows by 10 per line counted by
										// Functions.countLines for the connecting path.
										score += Functions.countLines(lines) * 10;
										// The bonus comes from the first tile if it has one,
										// otherwise from the second; 0 means no boost.
										bonus = selected.get(0).getBonus() != 0 ? selected.get(0).getBonus() : selected.get(1).getBonus() ;
										if (bonus != 0){
											genBoost();
											boosted = true;
											// The achievement id unlocked here equals the bonus
											// code.
											if (game.connector != null) game.connector.unlockAchievement(bonus);
										}
										selected.clear();
										Audio.playSound("sfx/match.wav", 1.0f);
										return true; 
									}
								} else {
									// Penalty for a wrong pair
									if (timer > 11)
										timer -= 10;
								}
								// Reached for any failed pair: both tiles are deselected so the
								// player picks two new ones.
								selected.get(0).setSelected(false);
								selected.get(1).setSelected(false);
								selected.clear();
								return false;
	 						}
						} 
					} 
				} 
			}
		} 
		return false;

	}
}
