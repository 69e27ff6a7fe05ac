/*
 * Shows an icon sized to the actor with a badge in its top-right corner; the badge is shown when
 * billing reports the engine on and is rechecked roughly once per second from act.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.widget.PressScaleActor;

/** Icon with a notification badge. */
public class NewBadge extends PressScaleActor {

    private RegionImage icon;
    private RegionImage badge;
    private float elapsed = 0f;

    public NewBadge(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        icon = new RegionImage(game.settings.newIcon());
        icon.setPosition(0f, 0f);

        badge = new RegionImage(game.settings.badgeIcon());
        // The badge's top-right corner matches the icon's, so it stays inside the icon bounds.
        badge.setPosition(icon.getWidth() - badge.getWidth(), icon.getHeight() - badge.getHeight());

        addActor(icon);
        addActor(badge);
        badge.setVisible(false);

        // The size is set after the children are placed and matches the icon, which the badge
        // never exceeds.
        setSize(icon.getWidth(), icon.getHeight());
    }

    private void updateVisibility() {
        if (game.billing.isEngineOn()) {
            badge.setVisible(true);
        } else {
            badge.setVisible(false);
        }
    }

    @Override public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        // The badge stays hidden until the first check after one second, even if the engine is
        // already on.
        if (elapsed > 1f) {
            elapsed = 0f;
            updateVisibility();
        }
    }
}
