/*
 * Shows a short banner that dismisses itself: a wide strip with a tip icon centred on it, whose
 * picture setType chooses. open plays the shared banner eject effects on pageGroup, waits 0.8 s
 * and then calls close itself, so no tap is needed. close slides the strip off to the left and the
 * icon off to the right. Only when the icon's slide ends does it ask gameScreen to close this
 * stage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.my2d.actions.AccelerateAction;
import com.elrolia.idlecar.stage.BaseStage;

public class BannerGainStage extends BaseStage {

    private MyImage icon;

    private int type;

    public BannerGainStage(MainGame game){
        super(game);
        init();
    }

    private void init(){
        // The strip is 720 by 128, centred and raised 100 above the stage centre; on a 720 by 1280
        // stage it lands at x 0, y 676.
        background = new MyImage(game.imageAssets.getBannerGainShowBg(), 720, 128);
        background.setPosition(
                getWidth()/2 - background.getWidth()/2,
                getHeight()/2 - background.getHeight()/2 + 100);

        // The icon starts with the box tip so it has a picture before any setType call, and it is
        // centred on the strip.
        icon = new MyImage(game.imageAssets.getBannerGainTipBox());
        icon.setPosition(background.getX() + background.getWidth()/2 - icon.getWidth()/2,
                background.getY() + background.getHeight()/2 - icon.getHeight()/2);

        shelterBackground.setVisible(false);

        pageGroup.addActor(background);
        pageGroup.addActor(icon);
    }

    @Override
    public void open() {
        pageGroup.clearActions();
        // The sequence ends by calling close, so the banner leaves on its own 0.8 s after the
        // eject effect finishes.
        pageGroup.addAction(Actions.sequence(
                bannerEjectEffectStart(),
                bannerEjectEffectEnd(),
                Actions.delay(0.8f),
                runnableAction(this::close)));
    }

    @Override
    public void close() {
        // Both slides last 0.2 s, so strip and icon leave together; only the icon's sequence
        // carries the close callback, so that callback runs once.
        AccelerateAction accelerateAction = new AccelerateAction();
        accelerateAction.setPosition(-getWidth(), background.getY());
        accelerateAction.setDuration(0.2f);
        background.clearActions();
        background.addAction(accelerateAction);

        AccelerateAction iconAcc = new AccelerateAction();
        iconAcc.setPosition(getWidth(), icon.getY());
        iconAcc.setDuration(0.2f);
        icon.clearActions();
        icon.addAction(Actions.sequence(
                iconAcc,
                runnableAction(()->{
                    game.gameScreen.closeBannerGainStage();
                })));

    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {

    }

    public void setType(int type) {
        this.type = type;
        updateInterface();
    }

    private void updateInterface(){
        // Type values are matched in pairs that share one picture, for example 6 and 18 both show
        // the box tip; any other value leaves the current icon in place.
        switch (type){
            case 6:
            case 18:
                icon.setDrawable(game.imageAssets.getBannerGainTipBox());
                break;
            case 7:
            case 19:
                icon.setDrawable(game.imageAssets.getBannerGainTipIncome());
                break;
            case 5:
            case 17:
                icon.setDrawable(game.imageAssets.getBannerGainTipSpeed());
                break;
        }
    }

    public int getType() {
        return type;
    }
}
