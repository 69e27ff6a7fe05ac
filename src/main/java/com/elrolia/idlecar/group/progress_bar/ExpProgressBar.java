/*
 * Adds a Spine animation from the game's exp-bar data on top of the clipped bar. It is centred on
 * the background and revealed from the left only as far as the current process fraction, the same
 * way the parent clips its knob.
 */
package com.elrolia.idlecar.group.progress_bar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;

public class ExpProgressBar extends ProgressBar {

    private MyExtendSpineActor expSpineActor;

    public ExpProgressBar(MainGame game, TextureAtlas.AtlasRegion background, int backgroundWidth,
                          int backgroundHeight, TextureAtlas.AtlasRegion knob, int knobWidth, int knobHeight,
                          float knobX, float knobY) {
        super(game, background, backgroundWidth, backgroundHeight, knob, knobWidth, knobHeight, knobX, knobY);
        init();
    }

    private void init() {
        expSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getExpBarData()) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.flush();
                // The clip starts at the group origin and spans the background width times
                // process, e.g. 300 * 0.4 = 120 px. When clipBegin rejects the area nothing is
                // drawn, and the flushes keep other batched sprites out of the clip.
                if (clipBegin(0, 0, ExpProgressBar.this.background.getWidth() * ExpProgressBar.this.process, ExpProgressBar.this.background.getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        expSpineActor.setPosition(background.getWidth() / 2, background.getHeight() / 2);
        expSpineActor.setAnimation("animation");
        addActor(expSpineActor);
    }

}
