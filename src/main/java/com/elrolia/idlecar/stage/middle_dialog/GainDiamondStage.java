/*
 * Shows how many diamonds were gained as a "+N" line under a diamond icon in the medium dialog.
 * setCount updates the text, and the sure button only closes the dialog. close fades out and then
 * queues the screen's closeGainDiamondStage call for the next frame.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 钻石掉落的获取界面
 */
public class GainDiamondStage extends GainStage {

    /**
     * The amount shown; setting it through setCount also refreshes the label.
     */
    private int count;

    public GainDiamondStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        titleLabel.setText("DIAMONDS!");
        icon.setDrawable(game.imageAssets.getGainIconDiamond3());
        icon.setPosition(getWidth() / 2 - icon.getWidth() / 2,
                showBackground.getY() + showBackground.getHeight() / 2 - icon.getHeight() / 2);
        describe.setStyle(game.fontAssets.getLhf48Style());
        // Sample text used only to size and place the label before setCount is called.
        describe.setText("+55");
        describe.setSize(describe.getPrefWidth(), describe.getPrefHeight());
        describe.setPosition(showBackground.getX() + showBackground.getWidth() / 2 - describe.getWidth() / 2,
                icon.getY() - describe.getHeight() / 2 + 8);
        // Drops whatever listeners the button already had, so a click runs only this class's
        // close.
        sureButton.clearListeners();
        sureButton.addListener(new SureButtonClickListener());
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {

    }

    @Override
    public void open() {
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());
    }

    @Override
    public void close() {
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeGainDiamondStage()));
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), runnableAction));
    }

    public void setCount(int count) {
        this.count = count;
        updateIconAndDescribe();
    }

    private void updateIconAndDescribe() {
        // Formats the count through FormatUtil and puts a plus sign in front.
        describe.setText("+" + FormatUtil.BigDecimalTo5BitString(new BigDecimal(count)));
    }

    private class SureButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            close();
        }
    }

}
