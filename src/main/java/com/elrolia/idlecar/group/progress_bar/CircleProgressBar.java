/*
 * Draws a circular progress ring from two stacked half-images, each with a knob that rotates about
 * the shared centre edge. Below half progress only the lower knob turns and the upper one is
 * hidden. From half progress on, the lower knob rests at 0 degrees and the upper knob sweeps the
 * rest of the circle.
 */
package com.elrolia.idlecar.group.progress_bar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class CircleProgressBar extends BaseGroup {

    private float process = 0;
    private MyImage upBackground;
    private MyImage downBackground;
    private MyImage upKnob;
    private MyImage downKnob;

    public CircleProgressBar(MainGame game, TextureRegion background, TextureRegion knob) {
        super(game);
        downBackground = new MyImage(background);
        downBackground.setPosition(0, 0);
        upBackground = new MyImage(background);
        upBackground.setPosition(0, 0);
        // Pivoting on its top-centre edge, the 180-degree turn swings this copy up above the lower
        // image, so the pair stacks to twice the image height, which is why setSize doubles the
        // height.
        upBackground.setOrigin(upBackground.getWidth() / 2, upBackground.getHeight());
        upBackground.setRotation(180);

        downKnob = new MyImage(knob);
        downKnob.setPosition(downBackground.getWidth() / 2 - downKnob.getWidth() / 2, downBackground.getTop() - downKnob.getHeight());
        // Knobs pivot at their top centre, which sits on the edge shared by both halves, so
        // rotating them sweeps around that point.
        downKnob.setOrigin(downKnob.getWidth() / 2, downKnob.getHeight());

        upKnob = new MyImage(knob);
        upKnob.setPosition(upBackground.getWidth() / 2 - upKnob.getWidth() / 2, upBackground.getTop() - upKnob.getHeight());
        upKnob.setOrigin(upKnob.getWidth() / 2, upKnob.getHeight());
        upKnob.setRotation(180);

        addActor(downBackground);
        addActor(downKnob);
        addActor(upBackground);
        addActor(upKnob);

        setSize(upBackground.getWidth(), upBackground.getHeight() * 2);
    }

    public void setProcess(float process) {
        // Only the upper bound is clamped. Below 0.5 the lower knob turns (0.5 - p) * 360 degrees,
        // e.g. 0.25 gives 90 and 0.5 reaches 0; above it the upper knob turns (1 - p) * 360 + 180,
        // e.g. 0.75 gives 270 and 1 gives 180.
        this.process = process > 1 ? 1 : process;
        if (process < 0.5f) {
            upKnob.setVisible(false);
            downKnob.setRotation((0.5f - this.process) * 180 / 0.5f);
        } else {
            downKnob.setRotation(0);
            upKnob.setVisible(true);
            upKnob.setRotation((1 - this.process) * 180 / 0.5f + 180);
        }
    }

    public float getProcess() {
        return process;
    }

    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
