/*
 * Shows the pause popup with a message and resume, reset, menu and close buttons, and tracks
 * whether it is shown. It starts visible. Any button hit hides it through handler, and the owner
 * can read or set the flag with isVisible and setVisible. render draws without checking the flag,
 * so the owner must check it first.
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

public class Pausing {
    private TextureAtlas ui;
    private TextureAtlas frames;
    private BitmapFont font;
    private TextureRegion frame;
    private TextureRegion pause;
    private Button btclose;
    private Button btresume;
    private Button btreset;
    private Button btmenu;

    /**
     * Starts true; handler clears it on any button hit, and setVisible can change it from outside.
     */
    private boolean visible;

    public Pausing(){
        ui = Asset.manager.get("gfx/ui.pack", TextureAtlas.class);
        frames = Asset.manager.get("gfx/frames.pack", TextureAtlas.class);
        font = Asset.manager.get("font.fnt", BitmapFont.class);
        frame  = frames.findRegion("framew");
        pause = ui.findRegion("pause");
        btclose = new Button(860, 525, 95, 95, ui.findRegion("btclose"), ui.findRegion("btclose"));
        btresume = new Button(480, 220, 100, 100, ui.findRegion("btcontinue"), ui.findRegion("btcontinue"));
        btreset = new Button(600, 220, 100, 100, ui.findRegion("btreset"), ui.findRegion("btreset"));
        btmenu = new Button(720, 220, 100, 100, ui.findRegion("btmenu"), ui.findRegion("btmenu"));

        visible = true;
    }

    /**
     * Returns 1 for resume, 2 for reset and 3 for menu. Close and a miss both return 0, and only
     * close also hides the dialog, so callers must check isVisible to tell them apart.
     */
    public int handler(float x, float y) {
        int v = 0;

        if (btclose.contain(x,y)) visible = false;
        else if (btresume.contain(x,y)) {v = 1; visible = false;}
        else if (btreset.contain(x,y)) {v = 2; visible = false;}
        else if (btmenu.contain(x,y)) {v = 3; visible = false;}

        return v;
    }

    public void render(SpriteBatch sb){
        sb.setColor(1, 1, 1, 1);
        sb.draw(frame, 340, 130, 600, 540);
        sb.draw(pause, 550, 560, 166, 50);
        // The shared font's scale and color are set on each draw, because the other dialogs change
        // them too.
        font.getData().setScale(1.1f);
        font.setColor(Color.valueOf("ffff66"));
        font.draw(sb, "Game paused!",495, 440, 400, Align.left, true);

        btresume.render(sb);
        btreset.render(sb);
        btmenu.render(sb);
        btclose.render(sb);
    }

    public void setVisible(boolean val){
        this.visible = val;
    }
    public boolean isVisible() {
        return this.visible;
    }


}
