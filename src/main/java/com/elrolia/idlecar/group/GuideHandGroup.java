/*
 * A zero-sized anchor holding a tutorial hand Spine animation. use picks which looping clip plays
 * for the requested style.
 */
package com.elrolia.idlecar.group;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyExtendSpineActor;

public class GuideHandGroup extends BaseGroup {
    public enum Type{image, animation, drag}

    private MyExtendSpineActor guideHandSpineActor;

    public GuideHandGroup(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        setSize(0, 0);

        guideHandSpineActor = new MyExtendSpineActor(game.skeletonRenderer, game.spineAssets.getGuideHand());
        guideHandSpineActor.setPosition(0, 0);

        // Starts on the same clip as Type.animation, so that look is the default until use is
        // called.
        guideHandSpineActor.setAnimation("animation", true);

        addActor(guideHandSpineActor);
    }

    /**
     * animation plays "animation" and image plays "animation3"; drag, and any other value
     * including null, plays "animation4".
     */
    public void use(Type type){
        if (type == Type.animation){
            guideHandSpineActor.setAnimation("animation", true);
        }else if(type == Type.image){
            guideHandSpineActor.setAnimation("animation3", true);
        }else{
            guideHandSpineActor.setAnimation("animation4", true);
        }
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
