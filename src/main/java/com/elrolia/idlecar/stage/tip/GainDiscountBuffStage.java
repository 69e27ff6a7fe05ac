/*
 * Announces a discount buff using the shared buff popup. It swaps in the discount skeleton, names
 * the skin after the whole-number percentage and picks a colour pair of animations from the buff
 * level. The description states the same discount, and closing fades out before asking the game
 * screen to remove the popup.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

public class GainDiscountBuffStage extends BaseGainBuffStage {

    public GainDiscountBuffStage(MainGame game) {
        super(game);
        init();
    }


    public void init() {
        // This runs after the base constructor, so it replaces whatever skeleton data the shared
        // spine actor was created with.
        buffSpineActor.setSkeletonData(game.spineAssets.getGainDiscountBuffData());
    }

    @Override
    public void close() {
        RunnableAction action = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeGainDiscountBuffStage()));
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), action));
    }

    @Override
    protected void playAnimation() {
        super.playAnimation();
        // The skin name is the discount times 100 cut to an int, e.g. 0.25 gives skin "25".
        buffSpineActor.getSkeleton().setSkin(""+(int) (game.data.gainDiscountBuff(level) * 100));
        // Levels up to 3, including zero or negative, use green; 4–6 purple, 7–9 red, and 10 or
        // more yellow. Each colour plays once and then queues its "2" follow-up with no delay.
        if (level <= 3) {
            buffSpineActor.setAnimation("green", false);
            buffSpineActor.addAnimation("green2", false, 0f);

        } else if (level <= 6) {
            buffSpineActor.setAnimation("purple", false);
            buffSpineActor.addAnimation("purple2", false, 0f);

        } else if (level <= 9) {
            buffSpineActor.setAnimation("red", false);
            buffSpineActor.addAnimation("red2", false, 0f);

        } else {
            buffSpineActor.setAnimation("yellow", false);
            buffSpineActor.addAnimation("yellow2", false, 0f);

        }
    }

    @Override
    protected void updateDescribe() {
        super.updateDescribe();
        describe.setText("All cars " +  FormatUtil.FloatToPercentile(game.data.gainDiscountBuff(level)) + " off");
    }
}
