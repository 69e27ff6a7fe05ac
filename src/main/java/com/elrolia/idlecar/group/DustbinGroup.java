/*
 * A 48x58 dustbin built from two Spine actors. The bin loops animation "1" when idle, loops "2"
 * while the tip effect is on, and plays "3" once for a car recovery. The second actor starts
 * hidden and appears during a recovery to play its one-shot "animation".
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;

public class DustbinGroup extends BaseGroup {
    private MyExtendSpineActor spineActor;
    private MyExtendSpineActor recoverSpineActor;

    public DustbinGroup(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        setSize(48, 58);

        spineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getDustBinData());
        spineActor.setPosition(getWidth() / 2, 0);
        recoverSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getEndMoneyData());
        recoverSpineActor.setPosition(getWidth() / 2, getHeight() / 2);

        addActor(spineActor);
        spineActor.setAnimation("1", true);
        addActor(recoverSpineActor);
        // Hidden until playRecoverCarEffect reveals it.
        recoverSpineActor.setVisible(false);
    }

    public void openDustBinTipEffect() {
        spineActor.setAnimation("2", true);
    }

    public void closeDustBinTipEffect() {
        spineActor.setAnimation("1", true);
    }

    public void playRecoverCarEffect() {
        spineActor.setAnimation("3", false);

        // The recovery effect appears 0.36 s after the bin's one-shot "3" starts.
        DelayAction delayAction = Actions.delay(0.36f);
        Action showRecoverAction = runnableAction(() -> {
            recoverSpineActor.setAnimation("animation", false);
            recoverSpineActor.setVisible(true);
        });

        // Clearing first drops any reveal still pending from an earlier call, so only the latest
        // call's delay applies.
        recoverSpineActor.clearActions();
        recoverSpineActor.addAction(Actions.sequence(delayAction, showRecoverAction));
    }

    /**
     * implement from BaseGroup begin
     **/
    @Override
    public void refresh() {

    }

    @Override
    public void keepOriginAspectRatio() {

    }
    /** abstract method end**/

}
