/*
 * Wraps one Spine actor built from the speed runway skeleton data and set to its "animation" track
 * at construction; the aspect-ratio and refresh hooks do nothing, so the group never changes after
 * init.
 */
package com.elrolia.idlecar.group;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;

public class RunwaySpeedGroup extends BaseGroup {

    private MyExtendSpineActor speedRunwaySpineActor;

    public RunwaySpeedGroup(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        speedRunwaySpineActor = new MyExtendSpineActor(game.skeletonRenderer,game.spineAssets.getSpeedRunwayData());
        speedRunwaySpineActor.setAnimation("animation");

        this.addActor(speedRunwaySpineActor);
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }
}
