/*
 * Shows a settings panel whose sound and music buttons toggle stored preferences and whose no-ads
 * button starts a purchase through the connector. Each button's flipped state mirrors a stored
 * flag: for sound and music, flipped means off, and for no-ads it means already bought. handler
 * maps a touch to one button, render draws the panel only while visible, and turnOff re-reads the
 * no-ads flag after it changes in storage.
 */
package com.miravio.onetmahjong2.dialog;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.miravio.onetmahjong2.Connector;
import com.miravio.onetmahjong2.Listener;
import com.miravio.onetmahjong2.model.Asset;
import com.miravio.onetmahjong2.model.Audio;
import com.miravio.onetmahjong2.model.Stored;
import com.miravio.onetmahjong2.view.Button;

public class Setting {
    private Connector connector;
    private Listener listener;
    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;
    private TextureRegion frame;
    private TextureRegion title;
    private Button btclose;
    private Button btsound;
    private Button btmusic;
    private Button btnoads;
    /**
     * Only render checks this flag; handler acts on any touch, so the caller must route touches
     * here only while the panel is shown.
     */
    private boolean visible;

    public Setting(Connector connector, Listener listener) {
        this.connector = connector;
        this.listener = listener;
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);
        frame = frames.findRegion("framew");
        title = ui.findRegion("setting");
        btclose = new Button(855, 520, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btsound = new Button(740, 370, 95, 95, ui.findRegion("btsoundon"), ui.findRegion("btsoundoff"));
        btmusic = new Button(740, 250, 95, 95, ui.findRegion("btmusicon"), ui.findRegion("btmusicoff"));
        btnoads = new Button(740, 210, 95, 95, ui.findRegion("btadson"), ui.findRegion("btadsoff"));
        // Flipped shows the off picture, so sound and music take the negated stored flag while
        // no-ads takes it directly.
        btsound.setFlipped(!Stored.hasSound());
        btmusic.setFlipped(!Stored.hasMusic());
        btnoads.setFlipped(Stored.hasNoADs());
        visible = false;
    }

    public void handler(float x, float y) {
        if (btclose.contain(x,y)) {
            visible = false;
        } else if (btsound.contain(x,y)) {
            // The picture is flipped first and the stored flag is written as its inverse, keeping
            // both in step: with sound on and unflipped, one tap flips it and stores false.
            btsound.setFlipped(!btsound.isFlipped());
            Stored.setSound(!btsound.isFlipped());
        } else if (btmusic.contain(x,y)) {
            btmusic.setFlipped(!btmusic.isFlipped());
            Stored.setMusic(!btmusic.isFlipped());
            // The flag is read back after writing; music plays at half volume when on and is
            // stopped when off.
            if (Stored.hasMusic()) {
                Audio.playMusic(true, 0.5f);
            } else {
                Audio.playMusic(false, 0.0f);
            }
        } else if (btnoads.contain(x,y)) {
            // Nothing happens once no-ads is bought or when no connector was given.
            if (!Stored.hasNoADs() && connector != null) {
                connector.buyNoAds(listener);
            }
        }
    }

    public void update(float dt) {
    }

    public void render(SpriteBatch sb) {
        if (visible) {
            sb.setColor(1.0f, 1.0f, 1.0f, 1.0f);
            sb.draw(frame, 340, 130, 600, 540);
            sb.draw(title, 550, 560, 166, 50);
            font.getData().setScale(1.1f);
            font.setColor(Color.valueOf("ffff66"));
            font.draw(sb, "Sound", 460, 440);
            font.draw(sb, "Music", 460, 320);
            btclose.render(sb);
            btsound.render(sb);
            btmusic.render(sb);
        }
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public void turnOff() {
        btnoads.setFlipped(Stored.hasNoADs());
    }
}
