/*
 * Builds a Skeleton, an AnimationStateData and an AnimationState from one SkeletonData and keeps
 * them together. MySpineActor's status constructor takes the skeleton and animationState fields
 * from it.
 */
package com.qs.game.spine;

import com.esotericsoftware.spine.AnimationState;
import com.esotericsoftware.spine.AnimationStateData;
import com.esotericsoftware.spine.Skeleton;
import com.esotericsoftware.spine.SkeletonData;

/**
 * spine动画状态
 */
public class MySpineStatus extends AnimationState {
    public SkeletonData skeletondata;
    public Skeleton skeleton;
    public AnimationStateData animationStateData;
    public AnimationState animationState;

    public MySpineStatus(SkeletonData skeletondata) {
        this.skeletondata = skeletondata;
        this.skeleton = new Skeleton(skeletondata);
        this.animationStateData = new AnimationStateData(skeletondata);
        // The actor plays this separate AnimationState instance, not the MySpineStatus object
        // itself.
        this.animationState = new AnimationState(this.animationStateData);
    }
}
