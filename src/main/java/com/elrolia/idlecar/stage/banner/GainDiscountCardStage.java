/*
 * Discount buff card. After setLevel it shows the discount icon, an all-cars discount caption and
 * the level's discount buff as a percentage. close calls showBanner(false), plays the close effect
 * and then asks gameScreen to close this stage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

public class GainDiscountCardStage extends BaseGainCardStage {


    public GainDiscountCardStage(MainGame game) {
        super(game);
        init();
    }

    public void init(){

    }

    @Override
    public void close() {
        game.doodleHelper.showBanner(false);

        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                bannerCloseEffect(),
                runnableAction(()->{
                    game.gameScreen.closeGainDiscountCardStage();
                })
        ));
    }

    @Override
    protected void updateDescribe(){
        // Until setLevel calls this, the card keeps the base defaults, which show the income
        // caption and the level-1 income value.
        super.updateDescribe();
        icon.setDrawable(game.imageAssets.getTipGainCardDiscountIcon());
        describe.setText("All CARS DISCOUNT");
        count.setText(FormatUtil.FloatToPercentile(game.data.gainDiscountBuff(level)));
    }
}
