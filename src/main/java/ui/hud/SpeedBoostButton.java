/*
 * Shows a 109 by 125 speed boost button whose label, refreshed every frame, shows the remaining
 * boost time while getDataFloat is positive and SPEEDx2 otherwise. If getStatsMoney is under 3, it
 * starts disabled with the icon and label hidden while "animation2" plays once. playAnimation
 * later plays "animation" and enables the button, and only that animation's completion reveals the
 * icon and label. Otherwise the animation is hidden from the start.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;
import app.widget.PressScaleActor;

import com.esotericsoftware.spine.AnimationState;

import format.NumberFormatter;

/** Timed speed boost button. */
public class SpeedBoostButton extends PressScaleActor {

    private RegionImage icon;
    private ScalableLabel label;
    private SpineAnimationActor animation;
    private float boostTime;
    private boolean unlocked = false;

    public SpeedBoostButton(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        setSize(109f, 125f);

        icon = new RegionImage(game.settings.speedBoostIcon());
        icon.setPosition(
                getWidth() / 2f - icon.getWidth() / 2f,
                getHeight() / 2f - icon.getHeight() / 2f);

        game.economy.getTitleFonts().font.getData().markupEnabled = true;
        label = new ScalableLabel("[#2ad4ff]SPEEDx2[]", game.economy.getTitleFonts());
        label.setPosition(getWidth() / 2f - label.getWidth() / 2f, 16f);

        animation = new SpineAnimationActor(game.skeletonRenderer,
                game.session.speedBoostAnimationData());
        // The animation is offset 24 left of the button's origin.
        animation.setPosition(-24f, 0f);
        animation.getAnimationState().addListener(new CompletionListener());

        addActor(icon);
        addActor(label);
        addActor(animation);

        // This is decided once at construction; later money changes do not redo the layout.
        if (game.billing.getStatsMoney() < 3) {
            icon.setVisible(false);
            label.setVisible(false);
            // The end of animation2 is filtered out by the listener, so the icon and label stay
            // hidden until playAnimation runs.
            animation.setAnimation("animation2", false);
            setState(EnableState.disable);
        } else {
            animation.setVisible(false);
            setState(EnableState.enable);
        }
    }

    private void refreshLabel() {
        // This is read every frame; both branches set the same icon region, so only the label text
        // differs.
        boostTime = game.billing.getDataFloat();
        // A value of exactly 0 or below falls back to the SPEEDx2 text.
        if (boostTime > 0f) {
            icon.setAtlasRegion(game.settings.speedBoostIcon());
            label.setText("[#2ad4ff]" + NumberFormatter.formatTime(boostTime) + "[]");
        } else {
            icon.setAtlasRegion(game.settings.speedBoostIcon());
            label.setText("[#2ad4ff]SPEEDx2[]");
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        refreshLabel();
    }

    public void playAnimation() {
        animation.setAnimation("animation", false);
        setState(EnableState.enable);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    private class CompletionListener extends AnimationState.AnimationStateAdapter {
        @Override public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            // The name check ignores animation2, so its end does not reveal the button.
            if (entry.getAnimation().getName().equals("animation")) {
                animation.setVisible(false);
                icon.setVisible(true);
                label.setVisible(true);
            }
        }
    }
}
