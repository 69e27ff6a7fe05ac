/*
 * A zero-sized anchor that plays a floating coin-amount tip. playAnimation sets the amount, then
 * runs a scripted pop-up that grows, rises, fades and finally hides the tip. isAnimationFinished
 * turns true once the tip is hidden; before the first play the tip is visible, so it reads false.
 */
package com.elrolia.idlecar.group;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.VisibleAction;
import com.badlogic.gdx.utils.Pool;
import com.elrolia.idlecar.MainGame;

import java.math.BigDecimal;

public class EndEffectGroup extends BaseGroup implements Pool.Poolable {
    private EndCoinGroup endCoinTip;

    public EndEffectGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        setSize(0, 0);

        endCoinTip = new EndCoinGroup(game);
        endCoinTip.setPosition(getWidth() / 2 - endCoinTip.getWidth() / 2, 0);
        addActor(endCoinTip);
    }

    public boolean isAnimationFinished() {
        return !endCoinTip.isVisible();
    }

    public void playAnimation(BigDecimal coinCount) {
        this.endCoinTip.setCount(coinCount);

        playEndCoinTipAction();
    }

    private void playEndCoinTipAction() {
        endCoinTip.clearActions();
        // Set after setCount has changed the width, so the scale pivots on the tip's current
        // center.
        endCoinTip.setOrigin(endCoinTip.getWidth() / 2, endCoinTip.getHeight() / 2);
        // Instant reset to centered at y 0, scale 0.1, fully opaque and visible, so a replay
        // starts from the same state.
        ParallelAction parallelShow = Actions.parallel(Actions.moveTo(getWidth() / 2 - endCoinTip.getWidth() / 2, 0),Actions.scaleTo(0.1f, 0.1f, 0), Actions.alpha(1), Actions.visible(true));
        // Over 0.5 s the tip grows to 0.8 and rises 75 units; after a 0.167 s pause it fades over
        // 0.333 s and is hidden, about 1 s in total.
        ParallelAction parallelScale = Actions.parallel(Actions.scaleTo(0.8f, 0.8f, 0.5f), Actions.moveTo(getWidth() / 2 - endCoinTip.getWidth() / 2, 75, 0.5f));
        DelayAction delayAction = Actions.delay(0.5f / 3);
        AlphaAction alphaAction = Actions.alpha(0, 0.5f / 3 * 2);
        VisibleAction visibleAction = Actions.visible(false);

        endCoinTip.clearActions();
        endCoinTip.addAction(Actions.sequence(parallelShow, parallelScale, delayAction, alphaAction, visibleAction));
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

    @Override
    public void reset() {

    }
}
