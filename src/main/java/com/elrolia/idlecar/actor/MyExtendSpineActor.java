/*
 * Spine actor that can be paused and swapped between skeletons, with helpers that queue animations
 * on track 0 or on a chosen track. While paused, act() returns before the superclass runs, so the
 * animation is frozen. setSkeletonData rebuilds both the skeleton and its animation state. reset()
 * does nothing, so an instance taken back from a pool keeps its skeleton, animations and pause
 * flag.
 */
package com.elrolia.idlecar.actor;

import com.badlogic.gdx.utils.Pool;
import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;
import com.esotericsoftware.spine.SkeletonRenderer;
import com.qs.game.spine.MySpineActor;

public class MyExtendSpineActor extends MySpineActor implements Pool.Poolable {

    private final static int DEFAULT_TRACK = 0;
    private boolean pause = false;

    public MyExtendSpineActor(SkeletonRenderer skeletonRenderer, SkeletonData skeletonData) {
        super(skeletonRenderer, skeletonData);
    }

    public boolean isAnimationFinished() {
        // getCurrent returns null when track 0 has no entry, so an animation must be set on track
        // 0 before this is called.
        return super.getAnimationState().getCurrent(DEFAULT_TRACK).isComplete();
    }

    public void addAnimation(String animationName, boolean loop, float delay) {
        // Queues the animation to start after the track's current entry, plus delay seconds.
        this.state.addAnimation(DEFAULT_TRACK, animationName, loop, delay);
    }

    public void addAnimation(String animationName, boolean loop, float delay,int trackIndex) {
        this.state.addAnimation(trackIndex, animationName, loop, delay);
    }

    @Override
    public void reset() {
    }

    public void setSkeletonData(SkeletonData skeletonData) {
        // A fresh skeleton and state start with no queued animations; anything set on the old
        // state is lost.
        this.skeleton = new Skeleton(skeletonData);
        this.state = new AnimationState(new AnimationStateData(skeletonData));
    }

    @Override
    public void act(float delta) {
        // While paused nothing in super.act runs, so neither the animation nor the actor's actions
        // advance.
        if (pause) {
            return;
        }
        super.act(delta);
    }

    public void setPause(boolean pause) {
        this.pause = pause;
    }
}
