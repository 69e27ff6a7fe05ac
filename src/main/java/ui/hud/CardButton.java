/*
 * Shows a 109 by 125 card shortcut. If getPlayerLevelC is below 10 it starts disabled with only a
 * Spine animation visible; otherwise it starts enabled with its icon and label. playAnimation
 * plays that animation once and enables the button. When any animation track completes, the
 * listener hides the animation and reveals the icon and label. The unlocked flag is only stored
 * here.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;
import app.widget.PressScaleActor;

import com.esotericsoftware.spine.AnimationState;

/** Card shortcut with one-shot reveal animation. */
public class CardButton extends PressScaleActor {

    private RegionImage icon;
    private ScalableLabel label;
    private SpineAnimationActor cardAnimation;
    private boolean unlocked = false;

    public CardButton(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        setSize(109f, 125f);

        icon = new RegionImage(game.settings.cardIcon());
        icon.setPosition(
                getWidth() / 2f - icon.getWidth() / 2f,
                getHeight() / 2f - icon.getHeight() / 2f);

        game.economy.getTitleFonts().font.getData().markupEnabled = true;
        label = new ScalableLabel("[#2ad4ff]CARD[]", game.economy.getTitleFonts());
        label.setPosition(getWidth() / 2f - label.getWidth() / 2f, 16f);

        cardAnimation = new SpineAnimationActor(game.skeletonRenderer,
                game.session.cardAnimationData());
        cardAnimation.setPosition(0f, 0f);
        // The listener is attached before any animation is set, so the first completion is caught.
        cardAnimation.getAnimationState().addListener(new CompletionListener());

        addActor(icon);
        addActor(label);
        addActor(cardAnimation);

        // The level is checked once at construction; reaching level 10 later changes nothing until
        // playAnimation is called.
        if (game.billing.getPlayerLevelC() < 10) {
            icon.setVisible(false);
            label.setVisible(false);
            setState(EnableState.disable);
        } else {
            cardAnimation.setVisible(false);
            setState(EnableState.enable);
        }
    }

    public void playAnimation() {
        // Loop is false, so the track ends and the completion callback fires to swap the visuals.
        cardAnimation.setAnimation("animation", false);
        setState(EnableState.enable);
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
    }

    private class CompletionListener extends AnimationState.AnimationStateAdapter {
        /**
         * This reacts to every completed entry whatever its animation name.
         */
        @Override public void complete(AnimationState.TrackEntry entry) {
            super.complete(entry);
            cardAnimation.setVisible(false);
            icon.setVisible(true);
            label.setVisible(true);
        }
    }
}
