/*
 * Shows a short gain banner that slides in from off-screen left, holds briefly, and then asks the
 * game screen to remove it. setType swaps the banner image. open resets and runs the slide, pause
 * and close sequence on pageGroup. close queues the screen's closeBannerGainStage call on the
 * stage root.
 */
package com.elrolia.idlecar.stage.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.stage.BaseStage;

/**
 * 主界面上方的提示框
 */
public class BannerGainStage extends BaseStage {

    /**
     * Selects the banner image in updateInterface; it is kept as given even when no case matches.
     */
    private int type;//内容类型

    public BannerGainStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getBannerGainTipBox());
        // The box sits 100 units above the vertical centre; it stays centred horizontally.
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 + 100);
        shelterBackground.setVisible(false);
        pageGroup.addActor(background);
    }

    @Override
    public void update() {
    }

    @Override
    public void refresh() {

    }

    @Override
    public void open() {
        // Stretches the group vertically by the y/x adaptive ratio, so for an adaptiveVector of
        // (1, 1.2) the group is drawn 1.2 times as tall.
        float yxRatio = game.adaptiveVector.y / game.adaptiveVector.x;
        pageGroup.setScale(1, yxRatio);
        // Starts one full stage width to the left, so the move below always slides in from
        // off-screen.
        pageGroup.setPosition(-getWidth(), pageGroup.getY());
        MoveToAction moveToAction = Actions.moveTo(getWidth() / 2 - pageGroup.getWidth() / 2, pageGroup.getY(), 0.2f);
        DelayAction delayAction = Actions.delay(0.8f);
        // postRunnable runs close on the next frame rather than inside the action update that is
        // still iterating pageGroup's actions.
        RunnableAction closeAction = Actions.run(() -> Gdx.app.postRunnable(this::close));
        // Clearing first makes a reopen restart the 0.2 s slide and 0.8 s hold rather than run a
        // second sequence beside the old one.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(moveToAction, delayAction, closeAction));
    }

    @Override
    public void close() {
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeBannerGainStage()));
        // Drops any close sequence still pending on the root, so repeated calls leave one request
        // queued.
        getRoot().clearActions();
        addAction(Actions.sequence(runnableAction)); // 触发关闭
    }

    public void setType(int type) {
        this.type = type;
        updateInterface();
    }

    /**
     * Types 0 and 3 share the speed image, 1 and 15 the box image, 2 and 10 the income image; any
     * other value leaves the current image unchanged.
     */
    private void updateInterface() {
        switch (type) {
            case 0: {
                background.setDrawable(game.imageAssets.getBannerGainTipSpeed());
                break;
            }
            case 1: {
                background.setDrawable(game.imageAssets.getBannerGainTipBox());
                break;
            }
            case 2:
            case 10: {
                background.setDrawable(game.imageAssets.getBannerGainTipIncome());
                break;
            }
            case 3: {
                background.setDrawable(game.imageAssets.getBannerGainTipSpeed());
                break;
            }
            case 15: {
                background.setDrawable(game.imageAssets.getBannerGainTipBox());
                break;
            }
        }
    }

    public int getType() {
        return type;
    }

}
