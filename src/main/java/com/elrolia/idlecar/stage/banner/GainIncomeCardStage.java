/*
 * Income buff card. Once setLevel runs, it shows the income icon, an earnings-increase caption and
 * the level's income buff as a percentage. close calls showBanner(false), runs the close effect
 * and then asks gameScreen to close this stage.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

public class GainIncomeCardStage extends BaseGainCardStage {

    public GainIncomeCardStage(MainGame game) {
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
                    game.gameScreen.closeGainIncomeCardStage();
                })
        ));
    }

    @Override
    protected void updateDescribe(){
        super.updateDescribe();

        // These match the base init defaults, except that the value is recomputed for the level
        // stored by setLevel.
        icon.setDrawable(game.imageAssets.getTipGainCardIncomeIcon());
        describe.setText("EARNINGS INCREASE");
        count.setText(FormatUtil.FloatToPercentile(game.data.gainIncomeBuff(level)));
    }
}
