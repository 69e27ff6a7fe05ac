/*
 * Wraps the locked skeleton in a widget that plays its "animation" clip through the
 * single-argument setAnimation call.
 */
package app.base;

import app.core2.MainGame;
import app.gfx.SpineAnimationActor;

public class LockedAnimation extends GameWidget {

    private SpineAnimationActor animation;

    public LockedAnimation(MainGame context) {
        super(context);
        init();
    }

    private void init() {
        animation = new SpineAnimationActor(context.skeletonRenderer, context.session.lockedSkeleton());
        animation.setAnimation("animation");
        addActor(animation);
    }
}
