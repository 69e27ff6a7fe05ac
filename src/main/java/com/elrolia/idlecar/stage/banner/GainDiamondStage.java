/*
 * Gain dialog for a diamond purchase. setCount stores the amount and calls refresh, and the
 * updateIcon and updateCount overrides pick the pack picture and write "+amount". open follows the
 * card pattern: showBanner(true), eject effect, elements hidden and then popped in one by one, and
 * a click listener added after the last. close calls showBanner(false), plays the close effect and
 * then asks gameScreen to close this stage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.ref.ConsValue;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

public class GainDiamondStage extends GainStage {

    /**
     * Number of diamonds. It shadows the inherited count label, which this class reaches as
     * super.count.
     */
    private int count;

    public GainDiamondStage(MainGame game) {
        super(game);
        init();
    }

    @Override
    public void update() {

    }

    private void init(){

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

        super.count.setAlignment(Align.center, Align.center);
        super.count.setVisible(false);
        super.count.setScale(1.2f, 1.2f);
        super.count.setColor(1f, 1f, 1f, 0f);

        clickTip.setAlignment(Align.center, Align.center);
        clickTip.setVisible(false);
        clickTip.setScale(1.2f, 1.2f);
        clickTip.setColor(1f, 1f, 1f, 0f);
    }

    private void iconEject(){
        icon.clearActions();
        icon.addAction(elementEjectEffectNew(this::countEject));
    }

    private void countEject(){
        super.count.clearActions();
        super.count.addAction(elementEjectEffectNew(this::closeTipEject));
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
                    game.gameScreen.closeGainDiamondStage();
                })
        ));
    }

    @Override
    public void setType(int type) {
        // Only stores the type; no icon or text changes here.
        this.type = type;
    }

    public void setCount(int count) {
        this.count = count;
        refresh();
    }

    @Override
    protected void updateIcon(){
        // Compares the amount with the first six entries of ConsValue.SKU_NUM. A match at index i
        // shows pack picture i + 1; if several match, the last one wins, and with no match the
        // previous drawable stays.
        for (int i = 0; i < 6; i++) {
            if (count == ConsValue.SKU_NUM[i]){
                icon.setDrawable(game.imageAssets.getGainIconBuy( i + 1));
            }
        }

        // The size resets to the new picture's preferred size before positioning, so the centring
        // below uses that picture's size.
        icon.setSize(icon.getPrefWidth(), icon.getPrefHeight());
        icon.setPosition(
                background.getWidth()/4 - icon.getWidth()/2,
                background.getY() + background.getHeight()/2 - icon.getHeight()/2);
    }

    @Override
    protected void updateCount(){
        // The hourglass group is hidden and the value label forced visible; an amount of 500 reads
        // "+500".
        hourglassGroup.setVisible(false);

        super.count.setVisible(true);
        super.count.setText(FormatUtil.StringFormat("+%d", count));
    }
}
