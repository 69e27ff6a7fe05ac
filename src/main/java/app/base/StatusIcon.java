package app.base;

import app.core2.MainGame;
import app.gfx.SpineAnimationActor;

/**
 * Status indicator widget:
 * - blank: hidden
 * - doing: spinner visible
 * Shows a spinner animation when either pendingStatus or activeStatus is "doing".
 */
public class StatusIcon extends GameWidget {

    public enum Status { blank, doing }

    /** Pending status. */
    private Status pendingStatus;

    /** Current running status. */
    private Status activeStatus;

    private SpineAnimationActor spinner;

    public StatusIcon(MainGame context) {
        super(context);
        // The statuses start blank and updateAnimation is applied, so the icon starts hidden
        // until a setter runs.
        init();
        // Initialize and apply the initial visual state
        activeStatus = pendingStatus = Status.blank;
        updateAnimation();
    }

    /** Internal: create spinner actor with the default loop. */
    private void init() {
        spinner = new SpineAnimationActor(context.skeletonRenderer, context.session.statusSkeleton());
        spinner.setPosition(0, 0);
        spinner.setAnimation("animation", true);
        addActor(spinner);
    }

    /**
     * Show spinner when either status is "doing"; hide when neither is.
     * Toggle between "animation" and "animation2" depending on which status is "doing".
     */
    private void updateAnimation() {
        // Visible when pending OR active is "doing"
        if (pendingStatus == Status.doing || activeStatus == Status.doing) {
            // Visible while either status is doing. Hidden only when both are blank.
            setVisible(true);
        } else {
            setVisible(false);
        }

        // Pick the right spinner set
        if (pendingStatus == Status.doing && activeStatus == Status.blank) {
            // The "animation2" loop is used only when pending is doing and active is blank.
            spinner.setAnimation("animation2", true);
        } else {
            // The clip switches back only if "animation2" is on track 0, so an already-running
            // "animation" loop is not restarted on every update.
            if (spinner.getAnimationState().getCurrent(0).getAnimation().getName().equals("animation2")) {
                spinner.setAnimation("animation", true);
            }
        }
    }

    // === Events / Setters ===

    /** Set pending status and refresh spinner/visibility. */
    public void setPendingStatus(Status newStatus) {
        pendingStatus = newStatus;
        updateAnimation();
    }

    /** Set active status and refresh spinner/visibility. */
    public void setActiveStatus(Status newStatus) {
        activeStatus = newStatus;
        updateAnimation();
    }
}
