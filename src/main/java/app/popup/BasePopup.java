/*
 * Builds the chrome that every popup shares: the constructor runs init, which creates a body
 * image, an inner area, a title bar, a close button, a content area and a title label, positions
 * each relative to the stage or an earlier piece, and adds them to the panel. Subclass
 * constructors call super first, so this chrome exists before their own setup places content
 * against footerImage and titleLabel.
 */
package app.popup;

import com.badlogic.gdx.utils.Align;

import app.core2.MainGame;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import app.base2.BaseStage;

public abstract class BasePopup extends BaseStage {
    // Inner panel image, 640x770.
    private RegionImage scrollArea;

    /**
     * Content area, 646x388, placed just under the title bar; subclasses lay out against its
     * bounds.
     */
    protected RegionImage footerImage;

    // Popup title.
    protected ScalableLabel titleLabel;

    protected BasePopup(MainGame game) {
        super(game);

        // init is private, so this always runs BasePopup's own init, never a subclass's init of
        // the same name.
        init();
    }

    // Builds the shared popup chrome: body, inner area, title bar, close button and content area.
    private void init() {
        enterListener = new RegionImage(
            game.settings.popupBodyRegion(),
            50,
            50,
            50,
            50,
            656,
            786
        );
        enterListener.setPosition(
            getWidth() / 2f - enterListener.getWidth() / 2f,
            getHeight() / 2f - enterListener.getHeight() / 2f
        );

        scrollArea = new RegionImage(game.settings.popupInnerRegion(), 640, 770, true);
        scrollArea.setPosition(
            enterListener.getX() + enterListener.getWidth() / 2f - scrollArea.getWidth() / 2f,
            enterListener.getY() + enterListener.getHeight() / 2f - scrollArea.getHeight() / 2f
        );

        exitListener = new RegionImage(game.settings.popupTitleRegion());
        // Title bar top sits 5.5 units below the body's top edge.
        exitListener.setPosition(
            getWidth() / 2f - exitListener.getWidth() / 2f,
            enterListener.getTop() - exitListener.getHeight() - 5.5f
        );

        titleLabel = new ScalableLabel("1", game.economy.titleStyle());
        titleLabel.setAlignment(Align.center);
        titleLabel.setPosition(
            exitListener.getX() + exitListener.getWidth() / 2f - titleLabel.getWidth() / 2f,
            exitListener.getTop() - titleLabel.getHeight() + 3
        );

        // Pins the button to the title bar's top-right corner, overhanging it by 16 to the right
        // and 12 above.
        hud.setPosition(
            exitListener.getRight() - hud.getWidth() + 16,
            exitListener.getTop() - hud.getHeight() + 12
        );
        hud.addListener(new BackClickListener());

        footerImage = new RegionImage(game.settings.popupContentRegion(), 646, 388);
        footerImage.setPosition(
            getWidth() / 2f - footerImage.getWidth() / 2f - 1f,
            exitListener.getY() - footerImage.getHeight() + 1f
        );

        // Actors added later are drawn on top, so the title label lands over the bar and subclass
        // actors over all of this.
        panel.addActor(enterListener);
        panel.addActor(scrollArea);
        panel.addActor(exitListener);
        panel.addActor(hud);
        panel.addActor(footerImage);
        panel.addActor(titleLabel);
    }
}
