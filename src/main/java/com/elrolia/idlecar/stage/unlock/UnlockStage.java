/*
 * Shows a popup announcing that a feature is unlocked. It draws a banner with a filling, an icon,
 * a Spine light animation and a text label. setType picks one of four icon and text pairs. open
 * plays an eject effect on pageGroup. A click anywhere on the stage plays a sound and fades the
 * stage out, then asks the game screen to close it.
 */
package com.elrolia.idlecar.stage.unlock;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;

public class UnlockStage extends BaseStage {
    //背景
    private MyImage backgroundFilling;
    //图标
    private MyImage icon;
    //光柱
    private MyExtendSpineActor lightSpineActor;
    //文本
    private MyLabel context;

    //界面类型
    private int type;

    public UnlockStage(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        // The 720x156 banner is centred on the stage and raised 110 units; every other actor is
        // placed relative to it.
        background = new MyImage(game.imageAssets.getUnlockedBg(),720,156);
        background.setPosition(getWidth()/2f - background.getWidth()/2f,getHeight()/2f - background.getHeight()/2f + 110);

        backgroundFilling = new MyImage(game.imageAssets.getUnlockedBgFilling(),720,140,true);
        backgroundFilling.setPosition(background.getX() + background.getWidth()/2f - backgroundFilling.getWidth()/2,background.getY() + background.getHeight()/2f -backgroundFilling.getHeight()/2f);

        icon = new MyImage(game.imageAssets.getUnlockedProp());
        // Centres the icon horizontally and puts its vertical middle 5 units below the banner's
        // top, so the icon straddles the top edge.
        icon.setPosition(background.getX() + background.getWidth()/2f - icon.getWidth()/2,background.getTop() - icon.getHeight()/2f - 5);

        lightSpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getUnlockData());
        // The Spine actor is placed at the icon's centre point, not its corner.
        lightSpineActor.setPosition(icon.getX() + icon.getWidth()/2f,icon.getY() + icon.getHeight()/2f);
        lightSpineActor.setAnimation("4");

        context = new MyLabel("Lucky Unlocked!",game.fontAssets.getLhf50StyleYellow());
        context.setPosition(background.getX() + background.getWidth()/2f - context.getWidth()/2f,background.getY() + background.getHeight()/2f - context.getHeight() + 15);
        context.setAlignment(Align.center);

        // Adding order sets drawing order, so the light beam is drawn behind the icon and the
        // label is drawn over the banner.
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(lightSpineActor);
        pageGroup.addActor(icon);
        pageGroup.addActor(context);

        // The listener is on the whole stage, so a click anywhere closes it.
        addListener(new CloseClickListener());
    }

    @Override
    public void open() {
        // Clearing first stops a repeated open from stacking effects on pageGroup.
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect2());
    }

    @Override
    public void close() {
        //关闭动画结束后执行下面的代码
        RunnableAction runnableAction = Actions.run(()->Gdx.app.postRunnable(()->game.gameScreen.closeUnlockStage()));

        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(),runnableAction));
    }

    public void setType(int type) {
        this.type = type;
        updateInterface();
    }

    private void updateInterface(){
        // Any value other than 0 to 3 keeps the previous icon and text.
        switch (type){
            case 0:
                icon.setDrawable(game.imageAssets.getUnlockedRanking());
                context.setText("Tournament Unlocked!");
                break;
            case 1:
                icon.setDrawable(game.imageAssets.getUnlockedTask());
                context.setText("Task Unlocked!");
                break;
            case 2:
                icon.setDrawable(game.imageAssets.getUnlockedSpin());
                context.setText("Lucky Unlocked!");
                break;
            case 3:
                icon.setDrawable(game.imageAssets.getUnlockedProp());
                context.setText("Boost Unlocked!");
                break;
        }

        // Recentres the icon with the same formula as init, using the icon's current width and
        // height after the drawable changes.
        icon.setPosition(background.getX() + background.getWidth()/2f - icon.getWidth()/2,background.getTop() - icon.getHeight()/2f - 5);
    }

    //-----------listener-----------//
    private class CloseClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.sound.playClickSound();
            close();
        }
    }

    @Override
    public void refresh() {

    }

    @Override
    public void update() {

    }
}
