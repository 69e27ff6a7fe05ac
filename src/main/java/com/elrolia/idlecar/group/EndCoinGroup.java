/*
 * Shows a coin icon with an amount label 4 units to its right. setCount reformats the amount, then
 * resizes the label and the group to fit, so a parent that centers it can read the new width.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.utils.Pool;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class EndCoinGroup extends BaseGroup implements Pool.Poolable {

    private BigDecimal count;
    private MyImage icon;
    private MyLabel countLab;

    public EndCoinGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        icon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        // The placeholder text only sizes the label and the group until setCount first runs.
        countLab = new MyLabel("777", game.fontAssets.getLhf36BoldStyleYellow());

        icon.setPosition(0, 0);
        countLab.setPosition(icon.getWidth() + 4, icon.getHeight() / 2 - countLab.getHeight() / 2);

        addActor(icon);
        addActor(countLab);

        setSize(icon.getWidth() + 4 + countLab.getWidth(), icon.getHeight());
    }


    @Override
    public void refresh() {

    }

    public void setCount(BigDecimal count) {
        this.count = count;

        updateCoinCount();
    }

    private void updateCoinCount() {

        countLab.setText(FormatUtil.BigDecimalTo5BitString(count));
        // The label is resized to its preferred size first, because the group width below is
        // derived from the label width.
        countLab.setSize(countLab.getPrefWidth(), countLab.getPrefHeight());
        setSize(icon.getWidth() + 4 + countLab.getWidth(), icon.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void reset() {

    }
}
