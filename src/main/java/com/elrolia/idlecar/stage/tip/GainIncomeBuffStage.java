/*
 * Announces a highway income buff using the shared buff popup with the income skeleton. The skin
 * is chosen directly by level, and the text shows the percentage bonus for that level. Closing
 * fades out and then, on the next frame, asks the game screen to remove the popup.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.util.FormatUtil;

public class GainIncomeBuffStage extends BaseGainBuffStage {

    public GainIncomeBuffStage(MainGame game) {
        super(game);
        init();
    }


    public void init() {
        buffSpineActor.setSkeletonData(game.spineAssets.getGainIncomeBuffData());
    }

    @Override
    public void close() {
        RunnableAction action = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeGainIncomeBuffStage()));
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), action));
    }

    @Override
    protected void playAnimation() {
        super.playAnimation();
        // The skin name is the level appended to "jstc", e.g. level 4 selects "jstc4", so each
        // level needs a matching skin in the data.
        buffSpineActor.getSkeleton().setSkin("jstc" + level);
        buffSpineActor.setAnimation("1", false);
        // Animation "2" is queued with zero delay so it follows "1" as soon as that finishes.
        buffSpineActor.addAnimation("2", false, 0f);
    }

    @Override
    protected void updateDescribe() {
        super.updateDescribe();
        // The line break keeps the percentage on its own line below the label text.
        describe.setText("Highway earnings increase\n" +  FormatUtil.FloatToPercentile(game.data.gainIncomeBuff(level)));
    }
}
