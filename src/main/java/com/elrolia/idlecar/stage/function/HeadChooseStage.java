/*
 * Shows a dialog for picking the player's avatar. init builds everything once: the avatar images
 * are laid out in a grid inside a Group, the Group sits in a pane that scrolls sideways, and a
 * frame image is centred on the avatar whose index is held in headId. Tapping an avatar only
 * changes headId and moves the frame. The choice is written to game.data only when OK is pressed,
 * which then plays the closing animation. open re-centres the frame on headId before the pop-in
 * animation.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.text_btn.HeadChooseYesButton;
import com.elrolia.idlecar.stage.BaseStage;

public class HeadChooseStage extends BaseStage {
    /**
     * 头像选择区
     */
    private MyImage backgroundFilling;
    private MyImage showBackground;
    private ScrollPane headScrollPane;
    private Group headTable;
    private MyImage[] heads;
    private MyImage selectBackground;
    private HeadChooseYesButton okButton;
    // 标题
    private MyLabel titleLabel;
    //头像大小
    private static final int HEAD_WIDTH = 102;
    private static final int HEAD_HEIGHT = 102;
    //头像间距
    private static final int SPACE = 13;
    // 头像
    private int headId;

    public HeadChooseStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        headId = game.data.getHeadId();
        // 背景
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 486);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2 + 45);

        backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 640, 490, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2,
                background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);
        // 标题区底色
        titleImg = new MyImage(game.imageAssets.getComTitleBlue());
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2, background.getTop() - titleImg.getHeight() - 5.5f);
        // 叉号
        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16,
                titleImg.getTop() - closeImg.getHeight() + 12);
        closeImg.addListener(new CloseImgClickListener());
        // 标题
        titleLabel = new MyLabel("CHOOSE AVATAR", game.fontAssets.getLhf42Style());
        titleLabel.setSize(titleLabel.getPrefWidth(), titleLabel.getPrefHeight());
        titleLabel.setPosition(
                titleImg.getX() + titleImg.getWidth() / 2 - titleLabel.getWidth() / 2,
                titleImg.getY() + titleImg.getHeight() / 2 - titleLabel.getHeight() / 2 + 2);

        // 头集体展示区.
        showBackground = new MyImage(game.imageAssets.getPlayerHeadShowBg(), 634, 245);
        showBackground.setPosition(background.getX() + background.getWidth() / 2 - showBackground.getWidth() / 2,
                (titleImg.getY() - showBackground.getHeight()) - 20);

        //所有头像展示底
        headTable = new Group();
        // Sized for 7 columns by 2 rows of 115-unit cells (102 plus a 13 gap), with one extra 13
        // gap at the end: 7*115+13 = 818 wide and 2*115+13 = 243 high. That is wider than the
        // 630-wide pane, so the content can scroll sideways.
        headTable.setSize(7 * (HEAD_WIDTH + SPACE) + SPACE, 2 * (HEAD_HEIGHT + SPACE) + SPACE);

        //头像选中框
        selectBackground = new MyImage(game.imageAssets.getPlayerHeadSelectBg(), 138, 138);
        // Added before the avatars, so the frame is drawn beneath them.
        headTable.addActor(selectBackground);

        heads = new MyImage[2];
        for (int i = 0; i < 2; i++) {
            heads[i] = new MyImage(game.imageAssets.getPlayerHead(i));
            heads[i].setOrigin(heads[i].getWidth() / 2, heads[i].getHeight() / 2);
            // Scaling happens about the centre origin set above, so each avatar shrinks in place;
            // the layout below uses getWidth/getHeight, which scale does not change.
            heads[i].setScale(0.56f);
            // Column is i % 7 and row is i / 7; the y term uses (1 - y), so row 0 is the upper
            // row. For i = 1: column 1, row 0, so the cell starts at x = 115 + 13 = 128 and y =
            // 115 + 13 = 128, and the avatar is centred on the cell's middle at 128 + 51.
            int x = i % 7;
            int y = i / 7;
            heads[i].setPosition(x * (HEAD_WIDTH + SPACE) + HEAD_WIDTH / 2 - heads[i].getWidth() / 2 + SPACE,
                    (1 - y) * (HEAD_HEIGHT + SPACE) + HEAD_HEIGHT / 2 - heads[i].getHeight() / 2 + SPACE);
            headTable.addActor(heads[i]);
            heads[i].addListener(new ImageClickListener());
        }
        // Centres the 138-unit frame on the avatar at headId; refresh repeats this through
        // resetSelectBgPosition.
        selectBackground.setPosition(heads[headId].getX() + heads[headId].getWidth() / 2 - selectBackground.getWidth() / 2,
                heads[headId].getY() + heads[headId].getHeight() / 2 - selectBackground.getHeight() / 2);

        // 滚动面板
        headScrollPane = new ScrollPane(headTable);
        headScrollPane.setSize(630, 245);
        // false keeps horizontal scrolling on and true turns vertical scrolling off; clamp keeps
        // scrolling inside the content bounds.
        headScrollPane.setScrollingDisabled(false, true);
        headScrollPane.setClamp(true);
        headScrollPane.setPosition(showBackground.getX() + showBackground.getWidth() / 2 - headScrollPane.getWidth() / 2,
                showBackground.getY() + showBackground.getHeight() / 2 - headScrollPane.getHeight() / 2);

        // okBtn
        okButton = new HeadChooseYesButton(game, "OK");
        okButton.setPosition(background.getX() + background.getWidth() / 2 - okButton.getWidth() / 2,
                (background.getY() + showBackground.getY()) / 2 - okButton.getHeight() / 2);
        okButton.addListener(new OkButtonClickListener());

        // 添加
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);

        pageGroup.addActor(titleLabel);

        pageGroup.addActor(showBackground);

        pageGroup.addActor(headScrollPane);
        // Gives the pane scroll focus, so scroll input goes to it without a click first.
        setScrollFocus(headScrollPane);

        pageGroup.addActor(okButton);
    }

    @Override
    public void open() {
        refresh();

        // Clearing drops a close sequence that may still be running, so its callback cannot remove
        // the stage after it has been reopened.
        pageGroup.clearActions();
        // 开启渐变式打开
        pageGroup.addAction(Actions.sequence(
                // 渐变
                dialogEjectEffectStart1(),
                Actions.delay(0.064f),
                // 外部缓慢弹出方法，闭包，弹出动作完成后开启业务方法
                dialogEjectEffectEnd()
        ));
    }

    @Override
    public void close() {
        // The stage is removed only after the close effect and the 0.064 s delay have finished.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f),
                runnableAction(() -> {
                    // 关闭
                    game.gameScreen.closeHeadChooseStage();
                })
        ));

    }

    @Override
    public void refresh() {
        resetSelectBgPosition();
    }

    @Override
    protected void update() {

    }

    private void resetSelectBgPosition() {
        selectBackground.setPosition(heads[headId].getX() + heads[headId].getWidth() / 2 - selectBackground.getWidth() / 2,
                heads[headId].getY() + heads[headId].getHeight() / 2 - selectBackground.getHeight() / 2);
    }

    private class ImageClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            MyImage re = (MyImage) event.getListenerActor();
            for (int i = 0; i < 2; i++) {
                // Finds the clicked avatar's index by comparing the listener's actor with each
                // entry; the loop stops at the first match.
                if (heads[i].equals(re)) {
                    headId = i;
                    resetSelectBgPosition();
                    break;
                }
            }
        }
    }

    private class OkButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            //修改用户头像.
            game.data.setHeadId(headId);
            close();
        }
    }
}
