/*
 * Shows the car won for free at the given level, leaving layout and opening to
 * BaseCarDisplayStage. This class only chooses the "grate" title skin, plays the background
 * animation, and on close fades out before the game screen removes the popup.
 */
package com.elrolia.idlecar.stage.tip;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elrolia.idlecar.MainGame;

public class GainFreeCarStage extends BaseCarDisplayStage {

    public GainFreeCarStage(MainGame game, int level) {
        super(game, level);
        init();
    }

    private void init() {

    }

    @Override
    public void update() {

    }

    @Override
    public void open() {
        super.open();
    }

    @Override
    public void refresh() {

    }

    @Override
    public void close() {
        RunnableAction action = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeGainFreeCarStage()));
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), action));
    }

    @Override
    protected void playAnimation() {
        // The skin must be set before animation "1" starts so its first frame already shows the
        // right title.
        titleSpineActor.getSkeleton().setSkin("grate");
        titleSpineActor.setAnimation("1", false);
        background.playAnimation();
    }
}
