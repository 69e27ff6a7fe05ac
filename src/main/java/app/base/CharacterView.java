package app.base;

import app.core2.MainGame;
import app.gfx.SpineAnimationActor;

/**
 * Character view supporting 3 modes:
 * - image     => plays "animation3"
 * - animation => plays "animation"
 * - drag      => plays "animation4"
 */
public class CharacterView extends GameWidget {

    private SpineAnimationActor animation;

    public enum ViewMode { image, animation, drag }

    public CharacterView(MainGame context) {
        super(context);
        init();
    }

    /** Internal: create spine actor and add it. */
    private void init() {
        // Zero size; the skeleton is drawn at the widget's origin.
        this.setSize(0, 0);

        animation = new SpineAnimationActor(context.skeletonRenderer, context.session.characterSkeleton());
        animation.setPosition(0, 0);
        animation.setAnimation("animation", true);

        this.addActor(animation);
    }

    /**
     * Switch mode and play corresponding clip.
     */
    public void setMode(ViewMode mode) {
        if (mode == ViewMode.animation) {
            animation.setAnimation("animation", true);
        } else if (mode == ViewMode.image) {
            animation.setAnimation("animation3", true);
        } else {
            // Every mode other than animation and image, including drag and null, plays
            // "animation4".
            animation.setAnimation("animation4", true);
        }
    }
}
