/*
 * Builds the shared layout for medium dialogs: a panel background, a title bar straddling its top
 * edge, a title label, a close button and an inner content panel below the title. Subclasses set
 * titleLabel text, place their content against showBackground and implement update, open and
 * close. The layout is built in the base constructor, so these actors exist before a subclass's
 * own init runs.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

/**
 * 中型弹窗的基本样式
 */
public abstract class BaseMiddleDialogStage extends BaseStage {

    protected MyImage showBackground;
    protected MyLabel titleLabel;

    protected BaseMiddleDialogStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getDialogBgMiddle(), 663, 727);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 - 20);
        titleImg = new MyImage(game.imageAssets.getMiddleDialogTitle(), 716, 85);
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2,
                background.getTop() - titleImg.getHeight() / 2 + 6);
        // Placeholder title that subclasses such as AirplaneStage overwrite.
        titleLabel = new MyLabel("1", game.fontAssets.getLhf42Style());
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2 - titleLabel.getWidth() / 2,
                titleImg.getTop() - titleLabel.getHeight() + 3);
        // Places the close button at the title bar's right end, 15 units in from the edge.
        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() - 15,
                titleImg.getTop() - closeImg.getHeight() + 2);
        closeImg.addListener(new CloseImgClickListener());
        showBackground = new MyImage(game.imageAssets.getMiddleDialogShowBg(), 610, 362);
        // The inner panel sits 10 units below the title bar, and subclasses centre their content
        // on it.
        showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2,
                titleImg.getY() - showBackground.getHeight() - 10);
        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(showBackground);
    }

    @Override
    public abstract void update();

    @Override
    public abstract void open();

    @Override
    public abstract void close();

}
