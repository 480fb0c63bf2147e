/*
 * Shows the end-of-level popup with a win or failed title, a star picture and the final score,
 * plus close, reset, next and menu buttons. The constructor picks the title and star art from the
 * result. The owner calls render each frame and passes touches to handler, which turns them into
 * action codes.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.view.Button;

public class Complete {
    private TextureAtlas frames;
    private BitmapFont font;
    private TextureAtlas ui;
    private TextureRegion frame;
    private TextureRegion complete;
    private TextureRegion star;
    private TextureRegion score;

    private Button btclose;
    private Button btreset;
    private Button btnext;
    private Button btmenu;

    private int scores;
    private boolean win;
    private int stars;


    public Complete(boolean win, int scores, int stars) {
        this.win = win;
        this.scores = scores;
        this.stars = stars;

        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frame = frames.findRegion("frameh");
        if (win) complete = ui.findRegion("complete");
        else complete = ui.findRegion("failed");
        // The star art is picked by count, so 3 stars loads the region "stars3".
        star = ui.findRegion("stars" + String.valueOf(stars));
        score = ui.findRegion("score");

        btclose = new Button(850, 578, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btreset = new Button(480, 110, 100, 100, ui.findRegion("btreset"), ui.findRegion("btreset"));
        btnext = new Button(600, 110, 100, 100, ui.findRegion("btnext"), ui.findRegion("btnext"));
        btmenu = new Button(720, 110, 100, 100, ui.findRegion("btmenu"), ui.findRegion("btmenu"));
    }

    /**
     * Returns 0 for close, 1 for next, 2 for reset, 3 for menu and -1 for a miss. Next counts only
     * after a win; on a loss, a tap on it falls through to the later tests and most likely returns
     * -1.
     */
    public int handler(float x, float y) {
        int v = -1;
        if (btclose.contain(x, y)) v = 0;
        else if (btnext.contain(x, y) && win) v = 1;
        else if (btreset.contain(x, y)) v = 2;
        else if (btmenu.contain(x, y)) v = 3;

        return v;
    }

    public void render(SpriteBatch sb) {
        sb.setColor(1, 1, 1, 1);
        sb.draw(frame, 345, 45, 600, 680);
        sb.draw(complete, 550, 605, 200, 60);
        sb.draw(star, 500, 410, 300, 150);
        sb.draw(score, 590, 335, 120, 60);
        font.getData().setScale(1.5f);
        font.setColor(Color.valueOf("ffffcc"));
        font.draw(sb, String.valueOf(scores), 500, 320, 300, Align.center, true);

        // After a loss, the next button is drawn at 60 percent alpha to show it is off, and full
        // alpha is restored before the other buttons are drawn.
        if (!win) sb.setColor(1, 1, 1, 0.6f);
        btnext.render(sb);
        if (!win) sb.setColor(1, 1, 1, 1);
        btreset.render(sb);
        btmenu.render(sb);
        btclose.render(sb);
    }

}
