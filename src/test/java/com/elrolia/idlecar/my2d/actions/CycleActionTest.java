package com.elrolia.idlecar.my2d.actions;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class CycleActionTest {

    @Test
    public void itemsPastFourThirdsOfTheirWidthWrapToTheRightOfTheirBrother() {
        CycleAccelerateAction accelerate = new CycleAccelerateAction();
        accelerate.setAmount(-40, 0);
        accelerate.setDuration(1);
        assertWraps(accelerate, accelerate::setBrother);

        CycleMoveByAction moveBy = new CycleMoveByAction();
        moveBy.setAmount(-40, 0);
        moveBy.setDuration(1);
        assertWraps(moveBy, moveBy::setBrother);
    }

    private void assertWraps(Action action, java.util.function.Consumer<Actor> setBrother) {
        Actor brother = new Actor();
        brother.setBounds(300, 0, 90, 90);
        Actor item = new Actor();
        item.setBounds(-100, 0, 90, 90);
        setBrother.accept(brother);
        item.addAction(action);

        item.act(0.5f);
        // Not yet past -120: moved left only.
        assertEquals(-100 - 40 * progress(action), item.getX(), 0.01f);
        item.act(0.5f);
        // Past -120 (4/3 of 90): placed at the brother's right edge.
        assertEquals(390, item.getX(), 0.01f);
    }

    private float progress(Action action) {
        // The accelerating curve has covered a quarter of the way at half time, the linear one half.
        return action instanceof CycleAccelerateAction ? 0.25f : 0.5f;
    }
}
