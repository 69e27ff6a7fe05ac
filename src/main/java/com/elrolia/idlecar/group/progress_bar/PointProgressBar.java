/*
 * Shows progress as a row of count dots, each a background image with a knob image centred on it.
 * setProcess toggles knob visibility so the number of lit knobs follows the fraction passed in.
 */
package com.elrolia.idlecar.group.progress_bar;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.BaseGroup;

public class PointProgressBar extends BaseGroup {


    private MyImage[] backgrounds;
    private MyImage[] knobs;
    private float process = 0;
    private int count;

    public PointProgressBar(MainGame game, TextureRegion background, TextureRegion knob, int count, float space) {
        super(game);
        this.count = count;
        backgrounds = new MyImage[count];
        knobs = new MyImage[count];
        for (int i = 0; i < count; i++) {
            backgrounds[i] = new MyImage(background);
            backgrounds[i].setPosition((backgrounds[i].getWidth() + space) * i, 0);

            knobs[i] = new MyImage(knob);
            knobs[i].setPosition(backgrounds[i].getX() + backgrounds[i].getWidth() / 2 - knobs[i].getWidth() / 2, backgrounds[i].getY() + backgrounds[i].getHeight() / 2 - knobs[i].getHeight() / 2);

            addActor(backgrounds[i]);
            addActor(knobs[i]);
            knobs[i].setVisible(false);
        }

        // Width is count slots plus the gaps between them, e.g. width 20, space 5 and count 3 give
        // 25 * 3 - 5 = 70. Count must be at least 1 because backgrounds[0] is read.
        setSize((backgrounds[0].getWidth() + space) * count - space, backgrounds[0].getHeight());
    }

    public void setProcess(float process) {
        this.process = process;
        for (int i = 0; i < count; i++) {
            // Knob i lights when process exceeds i / count. With count 5 and process 0.5 the
            // thresholds 0, 0.2 and 0.4 pass, so three knobs show; process 0 shows none.
            if (process > (float) i / count) {
                knobs[i].setVisible(true);
            } else knobs[i].setVisible(false);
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
