/*
 * Asks the player to rate the game with excellent, poor and no-thanks buttons. It starts hidden,
 * and render draws only while the visible flag is set. handler returns the chosen option and
 * records it through Stored: excellent and poor pass false to Stored.setRate, and no-thanks stores
 * a later time with Stored.setDate. Only excellent calls the connector, and only when one was
 * given.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.TimeUtils;
import com.miravio.onetmahjong2.Connector;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.view.Button;

public class Rating {
    private TextureAtlas frames;
    private TextureAtlas ratings;

    private BitmapFont font;

    private TextureRegion frame;
    private TextureRegion rating;
    private Button btnothank;
    private Button btpoor;
    private Button btexcellent;

    private boolean visible;

    /**
     * May be null; handler then skips both the Stored update and the connector call for excellent.
     */
    private Connector connector;


    public Rating(Connector connector) {
        this.connector = connector;

        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        ratings = Asset.manager.get("gfx/ratings.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);

        frame = frames.findRegion("frameh");
        rating = ratings.findRegion("rating");
        btnothank = new Button(500, 150, 300, 84, ratings.findRegion("btnothanks"), ratings.findRegion("btnothanks"));
        btpoor = new Button(500, 250, 300, 84, ratings.findRegion("btpoor"), ratings.findRegion("btpoor"));
        btexcellent = new Button(500, 350, 300, 84, ratings.findRegion("btexcellent"), ratings.findRegion("btexcellent"));

        visible = false;

    }

    /**
     * Returns 1 for excellent, 2 for poor, 3 for no thanks and -1 for a miss. It does not check or
     * change visible, so the owner must hide the dialog and route touches only while it is shown.
     */
    public int handler(float x, float y) {
        int v = -1;
        if (btexcellent.contain(x, y)) {
            v = 1;
            if (connector != null) {
                Stored.setRate(false);
                connector.rating();
            }
        } else if (btpoor.contain(x, y)) {
            v = 2;
            Stored.setRate(false);
        } else if (btnothank.contain(x, y)) {
            v = 3;
            // ask again in 30 days
            Stored.setDate(TimeUtils.millis() + 2592000000L);
        }

        return v;
    }

    public void render(SpriteBatch sb) {
        // Skips all drawing while hidden, so the owner can call render every frame.
        if (visible) {
            sb.setColor(1, 1, 1, 1);
            sb.draw(frame, 345, 60, 600, 680);
            sb.draw(rating, 560, 625, 166, 50);
            font.getData().setScale(0.8f);
            font.setColor(Color.valueOf("ffff66"));
            font.draw(sb, "Would you like to rate this game?", 450, 560, 400, Align.center, true);
            btnothank.render(sb);
            btexcellent.render(sb);
            btpoor.render(sb);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }
}
