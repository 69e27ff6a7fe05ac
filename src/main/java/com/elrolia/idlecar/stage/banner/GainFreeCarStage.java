/*
 * Gain dialog for a free car of the level given at construction. It shows that car's picture and
 * its base income per second under an "EARNINGS" caption. Construction stores carLevel and then
 * calls refresh. open calls showBanner(true), runs the eject effect, hides and pre-scales the
 * elements and pops them in one by one, then adds a click listener after the tap hint appears.
 * close calls showBanner(false) and, after the close effect, asks gameScreen to close this stage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

public class GainFreeCarStage extends GainStage {

    private int carLevel;

    public GainFreeCarStage(MainGame game, int carLevel) {
        super(game);
        // super(game) runs before this assignment, so refresh waits until init, when carLevel is
        // already set; updateIcon and updateCount both read carLevel.
        this.carLevel = carLevel;
        init();
    }

    @Override
    public void update() {

    }

    private void init(){
        refresh();
    }

    @Override
    public void open() {
        game.doodleHelper.showBanner(true);

        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                        bannerEjectEffectStart(),
                        runnableAction(this::startAction)
                ),
                bannerEjectEffectEnd(),
                runnableAction(this::iconEject)));
    }

    private void startAction(){
        icon.setOrigin(icon.getWidth()/2, icon.getHeight()/2);
        icon.setVisible(false);
        icon.setScale(1.2f, 1.2f);
        icon.setColor(1f, 1f, 1f, 0f);

        count.setAlignment(Align.center, Align.center);
        count.setVisible(false);
        count.setScale(1.2f, 1.2f);
        count.setColor(1f, 1f, 1f, 0f);

        clickTip.setAlignment(Align.center, Align.center);
        clickTip.setVisible(false);
        clickTip.setScale(1.2f, 1.2f);
        clickTip.setColor(1f, 1f, 1f, 0f);
    }

    private void iconEject(){
        icon.clearActions();
        // The icon uses elementEjectEffectNew3, while the value and tap hint use
        // elementEjectEffectNew.
        icon.addAction(elementEjectEffectNew3(this::countEject));
    }

    private void countEject(){
        count.clearActions();
        count.addAction(elementEjectEffectNew(this::closeTipEject));
    }

    private void closeTipEject(){
        clickTip.clearActions();
        clickTip.addAction(elementEjectEffectNew(() ->{
            addListener(new BaseStage.CloseImgClickListener());
        }));
    }

    @Override
    public void close() {
        game.doodleHelper.showBanner(false);

        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                bannerCloseEffect(),
                runnableAction(()->{
                    game.gameScreen.closeGainFreeCarStage();
                })
        ));
    }

    @Override
    protected void updateIcon(){
        icon.setDrawable(game.imageAssets.gainCar(carLevel));

        // Resetting to the car picture's preferred size lets the centring below use that picture's
        // size.
        icon.setSize(icon.getPrefWidth(), icon.getPrefHeight());
        icon.setPosition(
                background.getWidth()/4 - icon.getWidth()/2,
                background.getY() + background.getHeight()/2 - icon.getHeight()/2
        );
    }

    @Override
    protected void updateDescribe(){
        describe.setText("EARNINGS");
    }

    @Override
    protected void updateCount(){
        hourglassGroup.setVisible(false);

        count.setVisible(true);
        // The car's base income from game.data is formatted by BigDecimalTo5BitString, with "/S"
        // appended.
        count.setText(FormatUtil.BigDecimalTo5BitString(game.data.gainCarOriginIncome(carLevel)) + "/S");
    }
}
