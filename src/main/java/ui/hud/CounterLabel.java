/*
 * Shows an icon with a centred mission-progress count below it, whose text is refreshed about
 * every half second from act. The label starts with the raw progress value and is later set
 * through NumberFormatter.formatCount.
 */
package ui.hud;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import app.widget.PressScaleActor;

import com.badlogic.gdx.utils.Align;

import format.NumberFormatter;

/** Counter badge, refreshed every half second. */
public class CounterLabel extends PressScaleActor {

    private RegionImage icon;
    private ScalableLabel countLabel;
    private float elapsed = 0f;

    public CounterLabel(MainGame game) {
        super(game);
        buildLayout();
    }

    private void buildLayout() {
        icon = new RegionImage(game.settings.counterIcon());

        countLabel = new ScalableLabel("" + game.billing.getMissionProgress(), game.economy.getCounterFont());
        countLabel.setAlignment(Align.center);
        countLabel.setOrigin(countLabel.getWidth() / 2f, countLabel.getHeight() / 2f);

        // The height adds a quarter of the label height so the label can hang below the icon; a
        // 100-high icon and a 40-high label give 110.
        setSize(icon.getWidth(), icon.getHeight() + countLabel.getHeight() / 4f);

        // The icon is lifted by that quarter plus 4, and the label's centre is placed on the
        // icon's bottom edge, so half the label overlaps the icon.
        icon.setPosition(0f, countLabel.getHeight() / 4f + 4f);
        countLabel.setPosition(
                icon.getWidth() / 2f - countLabel.getWidth() / 2f,
                icon.getY() - countLabel.getHeight() / 2f);

        addActor(icon);
        addActor(countLabel);
    }

    private void refreshCount() {
        countLabel.setText(NumberFormatter.formatCount(game.billing.getMissionProgress()));
    }

    @Override public void act(float delta) {
        super.act(delta);
        elapsed += delta;
        // The test is strictly over 0.5 and the leftover is dropped, so the formatted text first
        // appears after the first half second.
        if (elapsed > 0.5f) {
            elapsed = 0f;
            refreshCount();
        }
    }
}
