/*
 * A level slot widget whose look is driven by a state enum. setState turns the frame, merge
 * animation, emblem and "LEVEL n" label on or off and swaps the frame and emblem regions. Level
 * data and unlocking come from context.billing. The unlock state calls billing.unlockSlot and then
 * calls setState again with blank, so afterwards getState reports blank.
 */
package app.base;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.gfx.SpineAnimationActor;

import com.badlogic.gdx.utils.Align;

public class LevelBadge extends GameWidget {
    private RegionImage background;                // badge frame/plate
    private RegionImage icon;                      // unlock stage or emblem
    /**
     * The field starts as unlock, but the constructor never applies it. Until setState is called,
     * getState returns unlock while only the frame is shown.
     */
    private BadgeState state = BadgeState.unlock;  // initial state
    private SpineAnimationActor animation;         // merge FX
    private ScalableLabel levelLabel;              // "LEVEL{n}" for next
    public LevelBadge(MainGame context) {
        super(context);
        init();
    }

    /** Internal: create visuals and join the scene. */
    private void init() {
        background = new RegionImage(context.settings.badgeFrame(), 108, 108);
        background.setPosition(0, 0);
        icon = new RegionImage(context.settings.badgeIcon(1));
        // The initial text only gives the label a starting size; the next state replaces it with
        // the real level.
        levelLabel = new ScalableLabel("LEVEL8", context.economy.levelFont());
        levelLabel.setAlignment(Align.center);
        animation = new SpineAnimationActor(context.skeletonRenderer, context.session.mergeSkeleton());
        animation.setPosition(background.getWidth() / 2f, background.getHeight() / 2f);

        // Add order sets draw order: frame first, then merge FX, emblem, and the label on top.
        addActor(background);
        addActor(animation);
        animation.setAnimation("animation2");
        animation.setVisible(false);
        addActor(icon);
        icon.setVisible(false);
        addActor(levelLabel);
        levelLabel.setVisible(false);

        setSize(background.getWidth(), background.getHeight());
    }

    public enum BadgeState {
        blank,      // empty slot
        next,       // next unlockable level
        other,      // shows the alternate frame and emblem
        locked,     // hidden
        merging,    // plays merge animation
        unlock      // apply unlock, then become blank
    }

    public BadgeState getState() { return state; }

    /**
     * Set state:
     * - merging: show merge FX
     * - unlock:  run the unlock, then switch to blank
     * - next:    next unlockable; sets icon & label position
     * - other:   alternate frame; show emblem
     * - blank:   empty slot
     * - locked:  hide badge
     */
    public void setState(BadgeState newState) {
        // The state is stored before the switch, so the nested call made by unlock overwrites it
        // with blank.
        state = newState;

        switch (newState) {
            case merging:
                setVisible(true);
                icon.setVisible(false);
                levelLabel.setVisible(false);
                animation.setVisible(true);
                animation.setAnimation("animation2", true);
                break;

            case next: {
                setVisible(true);
                icon.setVisible(true);
                levelLabel.setVisible(true);
                animation.setVisible(false);

                // Restores the nine-patch frame, because the other state may have swapped in the
                // alternate region.
                background.setNinePatchRegion(context.settings.badgeFrame(), 108, 108);
                icon.setAtlasRegion(context.settings.badgeIcon(1));
                // Shows the level above the highest one reached. For example, a highest level of 7
                // gives "LEVEL8".
                levelLabel.setText("LEVEL" + (context.billing.getHighestLevel() + 1));

                // The label and emblem are centered vertically as a stacked pair, and the emblem
                // sits on the label's top edge. Example: frame height 108, label 20, emblem 40
                // gives label y = 54 - 30 = 24 and emblem y = 44.
                levelLabel.setPosition(
                        background.getX() + background.getWidth() / 2f - levelLabel.getWidth() / 2f,
                        background.getY() + background.getHeight() / 2f - (levelLabel.getHeight() + icon.getHeight()) / 2f
                );
                icon.setPosition(
                        background.getX() + background.getWidth() / 2f - icon.getWidth() / 2f,
                        levelLabel.getTop()
                );
            }
            break;

            case other:
                setVisible(true);
                icon.setVisible(true);
                levelLabel.setVisible(false);
                animation.setVisible(false);

                background.setAtlasRegion(context.settings.otherBadgeFrame());
                icon.setAtlasRegion(context.settings.badgeIcon(2));
                icon.setPosition(
                        background.getX() + background.getWidth() / 2f - icon.getWidth() / 2f,
                        background.getY() + background.getHeight() / 2f - icon.getHeight() / 2f
                );
                break;

            case blank:
                setVisible(true);
                icon.setVisible(false);
                levelLabel.setVisible(false);
                animation.setVisible(false);

                // Restores the nine-patch frame in case the other state swapped it out.
                background.setNinePatchRegion(context.settings.badgeFrame(), 108, 108);
                break;

            case locked:
                // Hides the whole widget but leaves each child's visibility flag as it was.
                setVisible(false);
                break;

            case unlock:
                setVisible(true);
                icon.setVisible(false);
                levelLabel.setVisible(false);
                animation.setVisible(false);

                // The unlock side effect runs every time this state is set. The nested setState
                // then switches the visuals to the empty slot.
                context.billing.unlockSlot();

                // then return to the blank state
                setState(BadgeState.blank);
                break;

            default:
                setVisible(true);
                break;
        }
    }
}
