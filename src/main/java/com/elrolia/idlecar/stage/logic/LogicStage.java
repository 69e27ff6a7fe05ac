/*
 * Shows a one-line red error message popup in the middle of the screen and closes it by itself
 * after one second. setType picks the message text. open resets the timer and plays the eject
 * effect. update counts the timer down each frame and calls close when it runs out. close queues
 * the screen's closeLogicStage call on the stage root, so the popup is removed on a later frame.
 */
package com.elrolia.idlecar.stage.logic;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

/**
 * 文字错误弹窗
 */
public class LogicStage extends BaseStage {

    private MyLabel describe;

    /**
     * Seconds left before auto-close. Positive means counting; once it reaches zero or below,
     * update does nothing until resetShowTime.
     */
    private float showTime;//显示时间
    private int type;//错误类型

    public LogicStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        showTime = 1f;
        background = new MyImage(game.imageAssets.getLogicBg(), 720, 77);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2);
        describe = new MyLabel("", game.fontAssets.getLhf36BoldStyleRed());
        describe.setAlignment(Align.center);
        // Centres the label on the background, then shifts it 4 units left.
        describe.setPosition(background.getX() + background.getWidth() / 2 - describe.getWidth() / 2 - 4,
                background.getY() + background.getHeight() / 2 - describe.getHeight() / 2);
        shelterBackground.setVisible(false);
        pageGroup.addActor(background);
        pageGroup.addActor(describe);
    }

    @Override
    public void update() {
        // At 60 frames per second each step subtracts about 0.0167, so the 1 s timer lasts about
        // 60 frames. The outer check then fails, so close is called only once per countdown.
        if (showTime > 0) {
            showTime -= Gdx.graphics.getDeltaTime();
            if (showTime <= 0) {
                close();
            }
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void open() {
        // Opening again while the popup is still shown restarts the full second.
        resetShowTime();
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect2());
    }

    @Override
    public void close() {
        // The posted runnable runs on the next frame, after the current action pass has finished.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeLogicStage()));
        getRoot().clearActions();
        addAction(Actions.sequence(runnableAction)); //触发关闭
    }

    public void resetShowTime() {
        showTime = 1f;
    }

    public void setType(int type) {
        this.type = type;
        updateInterface();
    }

    /**
     * Maps types 0 to 8 to fixed messages; any other value, negative ones included, shows "Unknown
     * Error".
     */
    private void updateInterface() {
        switch (type) {
            case 0: {
                describe.setText("No More Parking Space");
                break;
            }
            case 1: {
                describe.setText("No More Runway Route");
                break;
            }
            case 2: {
                describe.setText("The Network Connection Failed");
                break;
            }
            case 3: {
                describe.setText("Video Is Preparing");
                break;
            }
            case 4: {
                describe.setText("Name Length Upper Limit");
                break;
            }
            case 5: {
                describe.setText("Only Numbers And Letters");
                break;
            }
            case 6: {
                describe.setText("The Name Has Been Used");
                break;
            }
            case 7: {
                describe.setText("The Name Can Not Be Empty ");
                break;
            }
            case 8: {
                describe.setText("Unlocked By Lv.10 Car");
                break;
            }
            default: {
                describe.setText("Unknown Error");
                break;
            }
        }
    }

    public int getType() {
        return type;
    }

}
