/*
 * Shows a reward popup for one bonus kind, with a two-frame looping candy animation, a message and
 * close and boost buttons. The constructor picks the art and builds the message from the bonus
 * kind and its values. The owner drives it in a frame loop: update advances the animation clock,
 * render draws the popup, and handler turns a touch point into a button code.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.Array;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.view.Button;

public class Boost {
    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;

    private TextureRegion frame;
    private TextureRegion boost;

    private Array<TextureRegion> candies;
    private Animation<TextureRegion> animation;
    private Button btclose;
    private String text;
    private Button btboost;
    private int bonus;
    private int time;
    private int score;
    private int hint;
    private boolean rowOrCol;
    private int order;

    /**
     * Animation clock in seconds; update wraps it back to zero after it passes 3000.
     */
    private float timer;

    public Boost(int bonus, int time, int score, int hint, boolean rowOrCol, int order) {
        this.bonus = bonus;
        this.time = time;
        this.score = score;
        this.hint = hint;
        this.rowOrCol = rowOrCol;
        this.order = order;
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);

        frame = frames.findRegion("framew");
        boost = ui.findRegion("boost");
        candies = new Array<TextureRegion>();
        // Region names are offset by one from the bonus kind, so bonus 2 loads "candy3a" and
        // "candy3b".
        candies.add(ui.findRegion("candy"+String.valueOf(bonus+1)+"a"));
        candies.add(ui.findRegion("candy"+String.valueOf(bonus+1)+"b"));
        // Each frame lasts 0.5 seconds, so with two frames the looped picture flips twice a
        // second.
        animation = new Animation<TextureRegion>(0.5f, candies);

        btclose = new Button(860, 525, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btboost = new Button(525, 200, 220, 100, ui.findRegion("btboost"), ui.findRegion("btboost"));

        genString();

        timer = 0;
    }

    /**
     * Adds the frame delta until the clock reaches 3000, then resets it to 0, so the float never
     * grows without bound.
     */
    public void update(float dt) {
        if (timer < 3000) timer += dt;
        else timer = 0;
    }

    /**
     * Returns 0 for close, 1 for boost and -1 for a miss; close is tested first, so it wins where
     * the two buttons overlap.
     */
    public int handler(float x, float y) {
        int v = -1;
        if (btclose.contain(x, y)) v = 0;
        else if (btboost.contain(x, y)) v = 1;

        return v;
    }

    public void render(SpriteBatch sb) {
        sb.setColor(1, 1, 1, 1);
        sb.draw(frame, 340, 130, 600, 540);
        sb.draw(boost, 550, 560, 166, 50);
        sb.draw(animation.getKeyFrame(timer, true), 575, 375, 120, 120);
        // The font comes from Asset.manager and the other dialogs set it too, so scale and color
        // are set again on every render.
        font.getData().setScale(0.7f);
        font.setColor(Color.valueOf("ffff66"));
        if (bonus == 5) font.getData().setScale(0.75f);
        font.draw(sb, text, 450, 360, 400, Align.center, true);
        btboost.render(sb);
        btclose.render(sb);
    }


    /**
     * Bonus kinds 1 to 6 each get a fixed sentence; kinds 2 and 4 insert the score and time
     * values, and kind 5 names a row or column by its order.
     */
    private void genString() {
        switch (bonus) {
            case 1:
                text = "You get 1 Addtime Button!!";
                break;
            case 2:
                text = "You have +" + String.valueOf(score) + " points!";
                break;
            case 3:
                text = "You get 1 Hint Button!!";
                break;
            case 4:
                text = "You have +" + String.valueOf(time) + " seconds";
                break;
            case 5:
                if (rowOrCol) text = "Re-arrange " + genOrder(order) + " row!";
                else text = "Re-arrange " + genOrder(order) + " column!";
                break;
            case 6:
                text = "You get 1 Shuffle Button!!";
        }
    }

    /**
     * Turns a zero-based index into an ordinal: 0 gives "1st", 2 gives "3rd", 3 gives "4th" and 10
     * gives "11th".
     */
    private String genOrder(int val) {
        return val == 0 ? "1st" : val == 1 ? "2nd" : val == 2 ? "3rd" : String.valueOf(val + 1) + "th";
    }
}
