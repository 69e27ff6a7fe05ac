/*
 * Static factories that build 3D actions for My3DModel targets in the manner of scene2d's Actions.
 * Each call takes an instance from a per-class pool, stores the pool on it, fills in its settings
 * and returns it for nesting. The short moveTo, moveBy, scaleTo, scaleBy, rotateTo and rotateBy
 * overloads fill in defaults and forward to the fullest overload of the same kind, so changes to
 * how an action is built belong there. The composite builders (sequence, parallel, repeat, delay,
 * after, add, remove) take actions that are already built, so a chain is put together from the
 * inside out.
 */
package com.elrolia.idlecar.my3d.actions;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.math.Quaternion;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.Pools;
import com.elrolia.idlecar.my3d.scenes.My3DAction;
import com.elrolia.idlecar.my3d.scenes.My3DModel;

public class My3DActions {
    static public <T extends My3DAction> T action (Class<T> type) {
        // Pools.get keeps one pool per class and makes new instances through the no-argument
        // constructor, so every action class built here needs one; obtain may hand back an
        // instance that was freed earlier instead of a new one.
        Pool<T> pool = Pools.get(type);
        T action = pool.obtain();
        action.setPool(pool);
        return action;
    }
    static public My3DAddAction addAction (My3DAddAction action) {
        // When it acts, the returned action adds the passed action to its own target; no target is
        // set here, so one must be assigned before it acts.
        My3DAddAction addAction = action(My3DAddAction.class);
        addAction.setAction(action);
        return addAction;
    }

    static public My3DAddAction addAction (My3DAddAction action, My3DModel target) {
        My3DAddAction addAction = action(My3DAddAction.class);
        // Same as above, but the target is fixed when the action is built.
        addAction.setTarget(target);
        addAction.setAction(action);
        return addAction;
    }

    static public My3DRemoveAction removeAction (My3DRemoveAction action) {
        // Same construction with My3DRemoveAction: it holds the passed action and, in the second
        // overload, a fixed target.
        My3DRemoveAction addAction = action(My3DRemoveAction.class);
        addAction.setAction(action);
        return addAction;
    }
    static public My3DRemoveAction removeAction (My3DRemoveAction action, My3DModel target) {
        My3DRemoveAction addAction = action(My3DRemoveAction.class);
        addAction.setTarget(target);
        addAction.setAction(action);
        return addAction;
    }
    static public My3DMoveToAction moveTo (Vector3 position) {
        // The Vector3 overloads copy x, y and z at call time, so changing the vector afterwards
        // does not change the action. Overloads without a duration pass 0, and any overload
        // without an interpolation passes null.
        return moveTo(position.x, position.y, position.z, 0, null);
    }

    @Deprecated
    static public My3DMoveToAction moveTo (float x, float y, float z) {
        return moveTo(x, y, z, 0, null);
    }

    static public My3DMoveToAction moveTo (Vector3 position, float duration) {
        return moveTo(position.x, position.y, position.z, duration, null);
    }

    static public My3DMoveToAction moveTo (float x, float y, float z, float duration) {
        return moveTo(x, y, z, duration, null);
    }

    /**
     * The fullest moveTo overload, which every other moveTo forwards to; a null interpolation goes
     * straight to setInterpolation.
     */
    static public My3DMoveToAction moveTo (float x, float y, float z, float duration, Interpolation interpolation) {
        My3DMoveToAction action = action(My3DMoveToAction.class);
        action.setPosition(x, y, z);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    @Deprecated
    static public My3DMoveByAction moveBy (float amountX, float amountY, float amountZ) {
        return moveBy(amountX, amountY, amountZ, 0, null);
    }

    static public My3DMoveByAction moveBy (float amountX, float amountY, float amountZ, float duration) {
        return moveBy(amountX, amountY, amountZ, duration, null);
    }

    static public My3DMoveByAction moveBy (float amountX, float amountY, float amountZ, float duration, Interpolation interpolation) {
        // Built like moveTo, but with setAmount instead of setPosition; both shorter moveBy
        // overloads forward here with a duration of 0 or a null interpolation.
        My3DMoveByAction action = action(My3DMoveByAction.class);
        action.setAmount(amountX, amountY, amountZ);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    static public My3DScaleToAction scaleTo (Vector3 scale) {
        // scaleTo works like moveTo: the Vector3 forms copy the components at call time, and the
        // shorter overloads forward to the five-argument one.
        return scaleTo(scale.x, scale.y, scale.z, 0, null);
    }
    @Deprecated
    static public My3DScaleToAction scaleTo (float x, float y, float z) {
        return scaleTo(x, y, z, 0, null);
    }
   static public My3DScaleToAction scaleTo (Vector3 scale, float duration) {
        return scaleTo(scale.x, scale.y, scale.z, duration, null);
    }

   static public My3DScaleToAction scaleTo (float x, float y, float z, float duration) {
        return scaleTo(x, y, z, duration, null);
    }

   static public My3DScaleToAction scaleTo (float x, float y, float z, float duration, Interpolation interpolation) {
        My3DScaleToAction action = action(My3DScaleToAction.class);
        action.setScale(x, y, z);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    @Deprecated
    static public My3DScaleByAction scaleBy (float amountX, float amountY, float amountZ) {
        return scaleBy(amountX, amountY, amountZ, 0, null);
    }

    static public My3DScaleByAction scaleBy (float amountX, float amountY, float amountZ, float duration) {
        return scaleBy(amountX, amountY, amountZ, duration, null);
    }

    static public My3DScaleByAction scaleBy (float amountX, float amountY, float amountZ, float duration, Interpolation interpolation) {
        // scaleBy works like moveBy, filling setAmount, and the shorter overloads forward here.
        My3DScaleByAction action = action(My3DScaleByAction.class);
        action.setAmount(amountX, amountY, amountZ);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static My3DRotateToAction rotateTo (Vector3 axis, float degrees) {
        return rotateTo(axis, degrees, 0, null);
    }

    public static My3DRotateToAction rotateTo (Vector3 axis, float degrees, float duration) {
        return rotateTo(axis, degrees, duration, null);
    }

    public static My3DRotateToAction rotateTo (Vector3 axis, float degrees, float duration, Interpolation interpolation) {
        My3DRotateToAction action = action(My3DRotateToAction.class);
        // The axis and degrees go to setRotation as given; the shorter rotateTo overloads default
        // the duration to 0 and the interpolation to null.
        action.setRotation(axis, degrees);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    public static My3DRotateByAction rotateBy (Quaternion amount) {
        return rotateBy(amount, 0, null);
    }

    public static My3DRotateByAction rotateBy (Quaternion amount, float duration) {
        return rotateBy(amount, duration, null);
    }

    public static My3DRotateByAction rotateBy (Quaternion amount, float duration, Interpolation interpolation) {
        My3DRotateByAction action = action(My3DRotateByAction.class);
        // rotateBy takes its amount as a Quaternion rather than an axis and degrees; the two
        // shorter overloads forward here.
        action.setAmount(amount);
        action.setDuration(duration);
        action.setInterpolation(interpolation);
        return action;
    }

    static public My3DDelayAction delay (float duration) {
        // A delay with no inner action; the two-argument form also stores an inner action through
        // setAction.
        My3DDelayAction action = action(My3DDelayAction.class);
        action.setDuration(duration);
        return action;
    }

    static public My3DDelayAction delay (float duration, My3DAction action) {
        My3DDelayAction delay = action(My3DDelayAction.class);
        delay.setDuration(duration);
        delay.setAction(action);
        return delay;
    }

    static public My3DSequenceAction sequence (My3DAction action1) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        // Actions are added in argument order, and every sequence overload keeps that order.
        action.addAction(action1);
        return action;
    }

    static public My3DSequenceAction sequence (My3DAction action1, My3DAction action2) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    static public My3DSequenceAction sequence (My3DAction action1, My3DAction action2, My3DAction action3) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        return action;
    }

    static public My3DSequenceAction sequence (My3DAction action1, My3DAction action2, My3DAction action3, My3DAction action4) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        return action;
    }

    static public My3DSequenceAction sequence (My3DAction action1, My3DAction action2, My3DAction action3, My3DAction action4, My3DAction action5) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        action.addAction(action5);
        return action;
    }

    static public My3DSequenceAction sequence (My3DAction... actions) {
        My3DSequenceAction action = action(My3DSequenceAction.class);
        // The varargs form takes any count, including none, which gives the same empty sequence as
        // sequence(); a null array throws NullPointerException in the loop.
        for (My3DAction a : actions)
            action.addAction(a);
        return action;
    }

    static public My3DSequenceAction sequence () {
        return action(My3DSequenceAction.class);
    }

   static public My3DParallelAction parallel (My3DAction action1) {
        // The parallel builders mirror sequence: actions are added in argument order, and the
        // no-argument and varargs forms behave the same way.
        My3DParallelAction action = action(My3DParallelAction.class);
        action.addAction(action1);
        return action;
    }

    static public My3DParallelAction parallel (My3DAction action1, My3DAction action2) {
        My3DParallelAction action = action(My3DParallelAction.class);
        action.addAction(action1);
        action.addAction(action2);
        return action;
    }

    static public My3DParallelAction parallel (My3DAction action1, My3DAction action2, My3DAction action3) {
        My3DParallelAction action = action(My3DParallelAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        return action;
    }

    static public My3DParallelAction parallel (My3DAction action1, My3DAction action2, My3DAction action3, My3DAction action4) {
        My3DParallelAction action = action(My3DParallelAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        return action;
    }

    static public My3DParallelAction parallel (My3DAction action1, My3DAction action2, My3DAction action3, My3DAction action4, My3DAction action5) {
        My3DParallelAction action = action(My3DParallelAction.class);
        action.addAction(action1);
        action.addAction(action2);
        action.addAction(action3);
        action.addAction(action4);
        action.addAction(action5);
        return action;
    }

    static public My3DParallelAction parallel (My3DAction... actions) {
        My3DParallelAction action = action(My3DParallelAction.class);
        for (My3DAction a : actions)
            action.addAction(a);
        return action;
    }

    static public My3DParallelAction parallel () {
        return action(My3DParallelAction.class);
    }
    static public My3DRepeatAction repeat (int count, My3DAction action) {
        // Stores the count and the inner action as given, with no check on the count.
        My3DRepeatAction repeat = action(My3DRepeatAction.class);
        repeat.setCount(count);
        repeat.setAction(action);
        return repeat;
    }

    static public My3DRunnableAction run (Runnable runnable) {
        My3DRunnableAction action = action(My3DRunnableAction.class);
        // The Runnable is stored here, not called.
        action.setRunnable(runnable);
        return action;
    }

    static public My3DAfterAction after (My3DAction action) {
        // My3DAfterAction fills its wait list only when setTarget is later called with a model,
        // taking that model's actions at that moment.
        My3DAfterAction after = action(My3DAfterAction.class);
        after.setAction(action);
        return after;
    }
}
