package app.popup;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;

import app.button.RateNowButton;

import app.core2.MainGame;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

// Asks the player to rate the game.
public class RatePopup extends BasePopup {
    // "RATE NOW" button.
    private RateNowButton rateNowButton;

    // Request copy below the stars.
    private ScalableLabel bodyLabel;

    // "Rate US!" heading above the stars.
    private ScalableLabel rateButtonLabel;

    // Stars image in the content area.
    private RegionImage starsImage;

    public RatePopup(MainGame game) {
        super(game);

        // Runs after the BasePopup init, so footerImage, enterListener and titleLabel can already
        // be used for placement.
        init();
    }

    // Hands over to the game screen once the popup has slid out.
    private void openRatePage() {
        game.gameScreen.hideRatePopup();
    }

    // Builds the rate popup copy, stars and button.
    private void init() {
        titleLabel.setText("HAVING FUN?");

        rateButtonLabel = new ScalableLabel("Rate US!", game.economy.headingStyle());
        rateButtonLabel.setPosition(
            getWidth() / 2f - rateButtonLabel.getWidth() / 2f,
            footerImage.getTop() - rateButtonLabel.getHeight() - 20f
        );

        starsImage = new RegionImage(game.settings.rateStarsRegion());
        starsImage.setPosition(
            getWidth() / 2f - starsImage.getWidth() / 2f,
            footerImage.getY() + footerImage.getHeight() / 2f - starsImage.getHeight() / 2f - 20f
        );

        // This changes the line height on the font data of the body style, not just on this label.
        // It is set before bodyLabel is created, so the two-line copy is built at that spacing.
        game.economy.bodyStyle().font.getData().setLineHeight(46f);

        bodyLabel = new ScalableLabel("Please rate and help us\nget better!", game.economy.bodyStyle());
        bodyLabel.setAlignment(Align.center);
        // The body copy sits 25 below the content area, and the button is anchored 65 above the
        // body's bottom.
        bodyLabel.setPosition(
            getWidth() / 2f - bodyLabel.getWidth() / 2f,
            footerImage.getY() - bodyLabel.getHeight() - 25
        );

        rateNowButton = new RateNowButton(game, "RATE NOW");
        rateNowButton.setPosition(
            getWidth() / 2f - rateNowButton.getWidth() / 2f,
            enterListener.getY() + 65
        );

        rateNowButton.addListener(new RateNowClickListener());

        panel.addActor(starsImage);
        panel.addActor(rateNowButton);
        panel.addActor(rateButtonLabel);
        panel.addActor(bodyLabel);
    }

    // Slides the popup in.
    public void dismiss() {
        // Clears any pending slide-out so only the slide-in runs.
        panel.clearActions();
        panel.addAction(
            Actions.sequence(
                slideOutScaled(),
                Actions.delay(0.064f),
                settleBounce()
            )
        );
    }

    // Slides the popup out, then hands over to the game screen.
    @Override
    public void onBackPressed() {
        panel.clearActions();
        // The game screen is told only after the slide-out and a short delay have finished.
        panel.addAction(
            Actions.sequence(
                slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> this.openRatePage())
            )
        );
    }

    // This stage has no per-frame work.
    @Override
    public void update() {
    }

    // This stage has nothing to refresh.
    @Override
    public void build() {
    }

    private class RateNowClickListener extends ClickListener {
        // Passes the rate tap on to the reporter.
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);

            game.reporter.rateApp();
        }
    }
}
