/*
 * Draws a background with a knob image on top whose visible width is clipped to the process
 * fraction, giving a left-to-right fill bar. One constructor sizes both images explicitly, the
 * other uses the regions' own sizes. setProcess only stores the value, which every draw reads, and
 * subclasses reuse the protected fields.
 */
package com.elrolia.idlecar.group.progress_bar;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class ProgressBar extends BaseGroup {

    protected MyImage background;
    protected MyImage knob;
    /**
     * Fraction of the knob width to reveal; it is not clamped, and 0 hides the knob because
     * clipBegin rejects an empty area.
     */
    protected float process = 0;

    public ProgressBar(MainGame game, TextureAtlas.AtlasRegion background, int backgroundWidth,
                       int backgroundHeight, TextureAtlas.AtlasRegion knob, int knobWidth, int knobHeight,
                       float knobX, float knobY) {
        super(game);
        this.background = new MyImage(background, backgroundWidth, backgroundHeight);
        this.knob = new MyImage(knob, knobWidth, knobHeight) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushing first keeps sprites already batched from being clipped, and the second
                // flush draws the knob before the scissor is removed. The clip starts at the
                // knob's position and spans its width times process, e.g. 200 * 0.25 = 50 px.
                batch.flush();
                if (clipBegin(ProgressBar.this.knob.getX(), ProgressBar.this.knob.getY(), ProgressBar.this.knob.getWidth() * ProgressBar.this.process, ProgressBar.this.knob.getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        this.knob.setPosition(knobX, knobY);

        addActor(this.background);
        addActor(this.knob);
        setSize(this.background.getWidth(), this.background.getHeight());
    }

    public ProgressBar(MainGame game, TextureRegion background, TextureRegion knob, float knobX, float knobY) {
        super(game);
        this.background = new MyImage(background);

        this.knob = new MyImage(knob) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.flush();
                // Same clip as the sized constructor, but anchored at the knobX and knobY captured
                // from the arguments.
                if (clipBegin(knobX, knobY, ProgressBar.this.knob.getWidth() * ProgressBar.this.process, ProgressBar.this.knob.getHeight())) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        this.knob.setPosition(knobX, knobY);

        addActor(this.background);
        addActor(this.knob);

        setSize(this.background.getPrefWidth(), this.background.getPrefHeight());
    }

    public void setProcess(float process) {
        this.process = process;
    }

    public float getProcess() {
        return this.process;
    }

    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
