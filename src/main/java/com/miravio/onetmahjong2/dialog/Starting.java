/*
 * Draws the panel shown before a level starts, with a title, a message giving the level's time
 * limit, and play and close buttons. It keeps no visibility state: the caller decides when to
 * render it and what to do with handler's result, and Play.level must already hold the level.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.Align;
import com.miravio.onetmahjong2.Config;
import com.miravio.onetmahjong2.controller.Play;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.view.Button;

public class Starting {
    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;
    private TextureRegion frame;
    private TextureRegion start;
    private Button btclose;
    private Button btplay;

    public Starting() {
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);
        frame = frames.findRegion("framew");
        start = ui.findRegion("start");
        btclose = new Button(860, 525, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btplay = new Button(525, 200, 240, 110, ui.findRegion("btplay"), ui.findRegion("btplay"));
    }

    /**
     * Returns 0 for close, 1 for play and -1 for a touch on neither; close is tested first, so it
     * wins where the two areas overlap.
     */
    public int handler(float x, float y) {
        if (btclose.contain(x,y)) {
            return 0;
        } else if (btplay.contain(x,y)) {
            return 1;
        }
        return -1;
    }

    public void render(SpriteBatch sb) {
        sb.setColor(1.0f, 1.0f, 1.0f, 1.0f);
        sb.draw(frame, 340, 130, 600, 540);
        sb.draw(start, 550, 560, 166, 50);
        // The font is the shared asset, so its scale and colour are set on each render rather than
        // kept from an earlier user.
        font.getData().setScale(0.7f);
        font.setColor(Color.valueOf("ffff66"));
        // Play.level must be set before rendering. getTime() is a float, so 170 shows as
        // "170.0s!". The text wraps at width 400.
        font.draw(sb, Config.TOAST + String.valueOf(Play.level.getTime()) + "s!", 460, 460, 400, Align.left, true);
        btplay.render(sb);
        btclose.render(sb);
    }
}
