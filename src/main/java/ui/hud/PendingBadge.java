/*
 * Shows an icon with a badge that is shown while the player score is positive, rechecked about
 * once per second from act.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.widget.PressScaleActor;

/** Icon with a notification badge. */
public class PendingBadge extends PressScaleActor {

    private RegionImage icon;
    private RegionImage badge;
    private float elapsed = 0f;

    public PendingBadge(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        icon = new RegionImage(game.settings.pendingIcon());
        // The icon is shifted 5 right while the actor keeps the icon's width, so 5 of the icon
        // lies past the actor's right bound.
        icon.setPosition(5f, 0f);

        badge = new RegionImage(game.settings.badgeIcon());
        // The badge's right edge ends 10 left of the shifted icon's right edge, and its top rises
        // 4 above the icon's top.
        badge.setPosition(icon.getWidth() - badge.getWidth() - 5f, icon.getHeight() - badge.getHeight() + 4f);

        addActor(icon);
        addActor(badge);
        badge.setVisible(false);

        setSize(icon.getWidth(), icon.getHeight());
    }

    private void updateVisibility() {
        // Any positive score shows the badge; zero or a negative score hides it.
        if (game.billing.getPlayerScore() > 0) {
            badge.setVisible(true);
        } else {
            badge.setVisible(false);
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        if (elapsed > 1f) {
            elapsed = 0f;
            updateVisibility();
        }
    }
}
