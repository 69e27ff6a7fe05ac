/*
 * Shows a quit confirmation dialog with a framed panel, a title, a prompt and NO/YES buttons. The
 * close icon and NO share one listener, which plays the close effect and then calls the game
 * screen's closeExitStage. YES asks libGDX to end the application. open() and close() run only the
 * shared eject and close effects on pageGroup, and update() and refresh() do nothing.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.ExitNoButton;
import com.elrolia.idlecar.group.button.text_btn.ExitYesButton;
import com.elrolia.idlecar.stage.BaseStage;

public class ExitStage extends BaseStage {

    private MyImage backgroundFilling;
    private MyLabel exitTitle;
    private MyLabel exitTip;

    private Group exitBtnGroup;
    private ExitNoButton cancelButton;
    private ExitYesButton sureButton;

    public ExitStage(MainGame game) {
        super(game);

        init();
    }

    private void init() {

        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 457);
        // The dialog sits 100 units above the stage centre; the filling is centred on it.
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f + 100);

        backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 640, 450, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2f - backgroundFilling.getWidth() / 2f, background.getY() + background.getHeight() / 2f - backgroundFilling.getHeight() / 2f);

        titleImg = new MyImage(game.imageAssets.getComTitleBlue());
        titleImg.setPosition(getWidth() / 2f - titleImg.getWidth() / 2f, background.getTop() - titleImg.getHeight() - 5.5f);

        exitTitle = new MyLabel("QUIT", game.fontAssets.getLhf42Style());
        exitTitle.setPosition(titleImg.getX() + titleImg.getWidth() / 2f - exitTitle.getWidth() / 2f, titleImg.getTop() - exitTitle.getHeight() + 2);

        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16, titleImg.getTop() - closeImg.getHeight() + 12);
        // The close icon reuses the NO listener, so both dismiss the dialog in the same way.
        closeImg.addListener(new CancelButtonClickListener());

        exitTip = new MyLabel("Do you want to quit the game?", game.fontAssets.getLhf36BoldStyle());
        // The prompt is centred on the dialog, 90 units below the bottom of the title image.
        exitTip.setPosition(background.getX() + background.getWidth() / 2f - exitTip.getWidth() / 2f, titleImg.getY() - exitTip.getHeight() - 90);

        exitBtnGroup = new Group();
        cancelButton = new ExitNoButton(game, "NO");
        cancelButton.setPosition(0, 0);
        exitBtnGroup.addActor(cancelButton);
        cancelButton.addListener(new CancelButtonClickListener());

        sureButton = new ExitYesButton(game, "YES");
        // YES sits 60 units right of NO.
        sureButton.setPosition(cancelButton.getWidth() + 60, 0);
        exitBtnGroup.addActor(sureButton);
        sureButton.addListener(new SureButtonClickListener());

        // The group's width is NO + 60 + YES, so centring the group centres the pair; it sits 80
        // units above the dialog's bottom.
        exitBtnGroup.setSize(sureButton.getWidth() + 60 + cancelButton.getWidth(), sureButton.getHeight());
        exitBtnGroup.setPosition(background.getX() + background.getWidth() / 2f - exitBtnGroup.getWidth() / 2f, background.getY() + 80);

        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(exitBtnGroup);
        pageGroup.addActor(exitTitle);
        pageGroup.addActor(exitTip);

    }

    @Override
    public void open() {
        // Clearing first makes a repeated open restart the eject effect from the beginning.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                dialogEjectEffectStart1(),
                Actions.delay(0.064f),
                dialogEjectEffectEnd()
        ));
    }

    @Override
    public void close() {
        pageGroup.clearActions();
        // The game screen is told to close only after the close effect and the 0.064 s delay.
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f),
                runnableAction(() -> game.gameScreen.closeExitStage())
        ));
    }

    @Override
    public void update() {


    }

    @Override
    public void refresh() {

    }

    private class CancelButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            close();
        }
    }

    private class SureButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            // Exits at once without playing the dialog's close effect.
            Gdx.app.exit();
        }
    }
}
