/*
 * Shows the add-time help popup, with the "addtime" title, the Config.HINT2 text and play and
 * close buttons. The time and over values passed in are stored in fields. The owner calls render
 * each frame and passes touches to handler for a button code.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.miravio.onetmahjong2.Config;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.view.Button;

public class Dialogaddtime {
    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;
    private TextureRegion frame;
    private TextureRegion addtime;
    private Button btclose;
    private Button btplay;

    private float time;
    private boolean over;

    public Dialogaddtime(float time, boolean over){
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);
        frame = frames.findRegion("framew");
        addtime = ui.findRegion("addtime");
        btclose = new Button(860, 525, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btplay = new Button(525, 200, 240, 110, ui.findRegion("btplay"), ui.findRegion("btplay"));

        this.time = time;
        this.over = over;
    }

    /**
     * Returns 0 for close, 1 for play and -1 for a miss; close is tested first, so it wins any
     * overlap.
     */
    public int handler(float x, float y) {
        int v = -1;
        if (btclose.contain(x, y)) v = 0;
        else if (btplay.contain(x, y)) v = 1;

        return v;
    }

    public void render(SpriteBatch sb) {
        sb.setColor(1, 1, 1, 1);
        sb.draw(frame, 340, 130, 600, 540);
        sb.draw(addtime, 550, 560, 166, 50);

        // The font from Asset.manager is shared with the other dialogs, so scale and color are set
        // here on each draw; the text wraps left-aligned within 400 pixels.
        font.getData().setScale(0.8f);
        font.setColor(Color.valueOf("ffff66"));
        font.draw(sb, Config.HINT2, 460, 460, 400, Align.left, true);
        btplay.render(sb);
        btclose.render(sb);

    }
}
