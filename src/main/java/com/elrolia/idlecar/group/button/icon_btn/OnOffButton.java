/*
 * A toggle button that shows either an on or an off background image as its only child, and starts
 * in the on state. Construction adds neither image; the first refresh, clicked or setOn call adds
 * one.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.group.button.BaseButton;

/**
 * 打开关闭声效/音效的按钮
 *
 */
public class OnOffButton extends BaseButton {
    private MyImage offBg, onBg;
    private boolean on;

    public OnOffButton(MainGame game) {
        super(game);
        on = true;
        init();
    }

    private void init() {
        offBg = new MyImage(game.imageAssets.getSettingBtnOffBg());
        offBg.setPosition(0, 0);
        onBg = new MyImage(game.imageAssets.getSettingBtnOnBg());
        onBg.setPosition(0, 0);

        // The size comes from the off image and is used for both states.
        setSize(offBg.getWidth(), offBg.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {
        update();
    }

    public void clicked() {
        on = !on;
        update();
    }

    public void setOn(boolean on) {
        this.on = on;
        update();
    }

    private void update() {
        // Removes the previous image so only the image for the current state is drawn.
        clearChildren();
        if (on) {
            addActor(onBg);
        } else {
            addActor(offBg);
        }
    }

}
