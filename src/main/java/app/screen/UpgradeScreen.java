/*
 * Shows a free-upgrade offer that places the new car, with a looping effect, left of a badge and
 * the previous car right of it, plus a label with their difference. The constructor builds and
 * attaches every actor in init. showUpgradeSequence then hides the animated items and reveals them
 * through a chain of callbacks: panel bounce, old car, car group, ad button, sparkle, with the new
 * car pulsing afterwards. Clicking the ad button reports the click and requests a reward ad for
 * this screen. onHide and onBackPressed both settle any pending billing value from u1 and end in
 * gameScreen.p().
 */
package app.screen;

import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.core2.MainGame;

import app.gfx.RegionImage;

import app.gfx.ScalableLabel;

import app.gfx.SpineAnimationActor;

import app.ads.AdButton2;

import app.base2.BaseStage;

public class UpgradeScreen extends BaseStage {
    /**
     * newCar and previousCar select the car images through game.settings.d, and their difference
     * is the bonus shown: 3 and 5 give "+2".
     */
    private int newCar;
    private int previousCar;
    private RegionImage backdrop;
    protected RegionImage panelImage;
    private RegionImage badgeImage;
    private RegionImage oldCarImage;
    private SpineAnimationActor sparkleEffect;
    private Group carGroup;
    private SpineAnimationActor carEffect;
    private RegionImage newCarImage;
    protected ScalableLabel freeUpgradeLabel;
    private ScalableLabel headlineLabel;
    private ScalableLabel upgradeLevelLabel;
    private ScalableLabel bonusLabel;
    private AdButton2 adButton;

    public UpgradeScreen(final MainGame game, final int previousCar, final int newCar) {
        super(game);
        this.previousCar = previousCar;
        this.newCar = newCar;
        this.init();
    }

    private void playCarEffect() {
        this.adButton.clearActions();
        // The ad button fades in, and showSparkleEffect is passed as the callback for the final
        // step of the reveal chain.
        this.adButton.addAction(this.fadeInBounce(this::showSparkleEffect));
    }

    private void goBackToShop() {
        game.gameScreen.p();
    }

    private void pulseCar() {
        this.newCarImage.clearActions();
        // The car pulses between scale 0.8 and 0.85, about 0.8 s each way with sine easing. The
        // loop ends on 0.85, the scale set in init, so each cycle joins the last without a jump.
        this.newCarImage.addAction(Actions.forever(Actions.sequence(Actions.scaleTo(0.8f, 0.8f, 0.79999995f, Interpolation.sine), Actions.scaleTo(0.85f, 0.85f, 0.79999995f, Interpolation.sine))));
    }

    private void animateCarReveal() {
        this.carGroup.clearActions();
        // pulseCar is queued after the group's fade-in, and the fade-in's callback starts the ad
        // button step.
        this.carGroup.addAction(Actions.sequence(this.fadeInBounce(this::playCarEffect), this.runAction(this::pulseCar)));
    }

    private void revealCar() {
        this.oldCarImage.clearActions();
        // This is the first reveal step, run once the panel has settled; its callback moves the
        // chain on to the car group.
        this.oldCarImage.addAction(this.fadeInBounceSmall(this::animateCarReveal));
    }

    private void showSparkleEffect() {
        this.sparkleEffect.setVisible(true);
        this.sparkleEffect.setAnimation("animation", true);
    }

    private void hideUpgradeItems() {
        // Each item is made invisible and fully transparent at a starting scale (0.3, 0.7, 1.2)
        // around a centred origin, so the fade-in actions animate from these values. This runs
        // inside the panel sequence before revealCar, so nothing shows before its step.
        this.oldCarImage.setOrigin(this.oldCarImage.getWidth() / 2.0f, this.oldCarImage.getHeight() / 2.0f);
        this.oldCarImage.setVisible(false);
        this.oldCarImage.setScale(0.3f, 0.3f);
        this.oldCarImage.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.carGroup.setOrigin(this.carGroup.getWidth() / 2.0f, this.carGroup.getHeight() / 2.0f);
        this.carGroup.setVisible(false);
        this.carGroup.setScale(0.7f, 0.7f);
        this.carGroup.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        this.adButton.setOrigin(this.adButton.getWidth() / 2.0f, this.adButton.getHeight() / 2.0f);
        this.adButton.setVisible(false);
        this.adButton.setScale(1.2f, 1.2f);
        this.adButton.setColor(1.0f, 1.0f, 1.0f, 0.0f);
        // The sparkle stays hidden until showSparkleEffect turns it on.
        this.sparkleEffect.setVisible(false);
    }

    private void init() {
        (this.enterListener = new RegionImage(game.settings.L(), 50, 50, 50, 50, 656, 730)).setPosition(this.getWidth() / 2.0f - this.enterListener.getWidth() / 2.0f, this.getHeight() / 2.0f - this.enterListener.getHeight() / 2.0f);
        (this.backdrop = new RegionImage(game.settings.M(), 640, 720, true)).setPosition(this.enterListener.getX() + this.enterListener.getWidth() / 2.0f - this.backdrop.getWidth() / 2.0f, this.enterListener.getY() + this.enterListener.getHeight() / 2.0f - this.backdrop.getHeight() / 2.0f);
        (this.exitListener = new RegionImage(game.settings.l0())).setPosition(this.getWidth() / 2.0f - this.exitListener.getWidth() / 2.0f, this.enterListener.getTop() - this.exitListener.getHeight() - 5.5f);
        (this.freeUpgradeLabel = new ScalableLabel("FREE UPGRADE", game.economy.F())).setAlignment(1);
        // Alignment 1 is Align.center in libGDX.
        this.freeUpgradeLabel.setPosition(this.exitListener.getX() + this.exitListener.getWidth() / 2.0f - this.freeUpgradeLabel.getWidth() / 2.0f, this.exitListener.getTop() - this.freeUpgradeLabel.getHeight() + 3.0f);
        this.hud.setPosition(this.exitListener.getRight() - this.hud.getWidth() + 16.0f, this.exitListener.getTop() - this.hud.getHeight() + 12.0f);
        this.hud.addListener(new BackClickListener());
        (this.panelImage = new RegionImage(game.settings.k0(), 646, 388)).setPosition(this.getWidth() / 2.0f - this.panelImage.getWidth() / 2.0f - 1.0f, this.exitListener.getY() - this.panelImage.getHeight() + 1.0f);
        (this.badgeImage = new RegionImage(game.settings.r0())).setPosition(this.getWidth() / 2.0f - this.badgeImage.getWidth() / 2.0f, this.panelImage.getY() + this.panelImage.getHeight() / 2.0f - this.badgeImage.getHeight() / 2.0f);
        (this.headlineLabel = new ScalableLabel("GET A BETTER CAR!", game.economy.u())).setPosition(this.getWidth() / 2.0f - this.headlineLabel.getWidth() / 2.0f, (this.panelImage.getTop() + this.badgeImage.getTop()) / 2.0f - this.headlineLabel.getHeight() / 2.0f);
        this.headlineLabel.setAlignment(1);
        (this.carGroup = new Group()).setSize(0.0f, 0.0f);
        this.newCarImage = new RegionImage(game.settings.d(this.newCar));
        this.newCarImage.setOrigin(this.newCarImage.getWidth() / 2.0f, this.newCarImage.getHeight() / 2.0f);
        this.newCarImage.setScale(0.85f);
        (this.carEffect = new SpineAnimationActor(game.skeletonRenderer, game.session.p())).setAnimation("animation", true);
        // carGroup has zero size, so offsetting each child by minus half its size centres it on
        // the group's position, which is also the group's scaling origin.
        this.newCarImage.setPosition(-this.newCarImage.getWidth() / 2.0f, -this.newCarImage.getHeight() / 2.0f);
        this.carEffect.setPosition(-this.carEffect.getWidth() / 2.0f, -this.carEffect.getHeight() / 2.0f);
        this.carGroup.addActor(this.carEffect);
        this.carGroup.addActor(this.newCarImage);
        // The group's centre sits at one third of the badge width, less 10: a badge at x 100 with
        // width 600 gives x 290.
        this.carGroup.setPosition(this.badgeImage.getX() + this.badgeImage.getWidth() / 3.0f - this.carGroup.getWidth() / 2.0f - 10.0f, this.badgeImage.getY() + this.badgeImage.getHeight() / 2.0f - this.carGroup.getHeight() / 2.0f);
        (this.sparkleEffect = new SpineAnimationActor(game.skeletonRenderer, game.session.o())).setPosition(this.badgeImage.getX() + this.badgeImage.getWidth() / 3.0f - this.newCarImage.getWidth() / 2.0f * 0.85f - this.sparkleEffect.getWidth() - 10.0f, this.badgeImage.getY() + 35.0f);
        (this.oldCarImage = new RegionImage(game.settings.d(this.previousCar))).setPosition(this.badgeImage.getX() + 2.0f * (this.badgeImage.getWidth() / 3.0f) - this.newCarImage.getWidth() / 2.0f, this.badgeImage.getY() + this.badgeImage.getHeight() / 2.0f - this.oldCarImage.getHeight() / 2.0f - 15.0f);
        // The centred origin lets the 0.4 scale shrink the previous car in place at the badge's
        // two-thirds mark.
        this.oldCarImage.setOrigin(this.oldCarImage.getWidth() / 2.0f, this.oldCarImage.getHeight() / 2.0f);
        this.oldCarImage.setScale(0.4f);
        (this.upgradeLevelLabel = new ScalableLabel("UPGRADE LEVEL", game.economy.m())).setPosition(this.badgeImage.getX() + this.badgeImage.getWidth() / 2.0f + 30.0f, this.badgeImage.getY() + this.badgeImage.getHeight() / 2.0f - 15.0f + this.oldCarImage.getHeight() / 2.0f * 0.4f);
        (this.bonusLabel = new ScalableLabel("+" + (this.newCar - this.previousCar), game.economy.w())).setPosition(this.badgeImage.getX() + 2.0f * (this.badgeImage.getWidth() / 3.0f) + this.newCarImage.getWidth() / 2.0f * 0.4f, this.badgeImage.getY() + this.badgeImage.getHeight() / 2.0f - 15.0f - this.bonusLabel.getHeight() / 2.0f);
        (this.adButton = new AdButton2(game)).setPosition(this.getWidth() / 2.0f - this.adButton.getWidth() / 2.0f, (this.enterListener.getY() + this.panelImage.getY()) / 2.0f - this.adButton.getHeight() / 2.0f);
        // Clicking the ad button reports the click and asks for a reward ad.
        this.adButton.addListener(new FreeUpgradeListener());
        // Add order is draw order: backdrop draws over enterListener, oldCarImage over carGroup,
        // and the labels, added last, draw on top.
        this.panel.addActor(this.enterListener);
        this.panel.addActor(this.backdrop);
        this.panel.addActor(this.exitListener);
        this.panel.addActor(this.hud);
        this.panel.addActor(this.panelImage);
        this.panel.addActor(this.badgeImage);
        this.panel.addActor(this.carGroup);
        this.panel.addActor(this.oldCarImage);
        this.panel.addActor(this.sparkleEffect);
        this.panel.addActor(this.adButton);
        this.panel.addActor(this.headlineLabel);
        this.panel.addActor(this.upgradeLevelLabel);
        this.panel.addActor(this.freeUpgradeLabel);
        this.panel.addActor(this.bonusLabel);
        // The panel is scaled by the view scale once, and every actor added to it follows.
        this.panel.setScale(game.viewScale.x, game.viewScale.y);
    }

    @Override
    public void update() {
    }

    public void showUpgradeSequence() {
        // d(true) here is undone by d(false) in onBackPressed, but in onHide only when
        // billing.l1() is at least 5.
        MainGame.platform.d(true);
        this.panel.clearActions();
        // The panel slides out scaled and the items are reset while hidden. After 0.064 s the
        // panel bounces back and revealCar starts the item chain.
        this.panel.addAction(Actions.sequence(Actions.sequence(this.slideOutScaled(), this.runAction(this::hideUpgradeItems)), Actions.delay(0.064f), this.settleBounce(), this.runAction(this::revealCar)));
    }

    @Override
    public void onHide() {
        super.onHide();
        // This reports the same key as the click listener, but with "2" where the listener uses
        // "1".
        game.reporter.a("Ad" + game.adSuffix, "ad_freeUpgrade", "2");
        final int n;
        // When u1 returns -1 this block is skipped. Otherwise its value goes with newCar to O().Q,
        // and the billing calls follow, with v2 given 300.
        if ((n = game.billing.u1()) != -1) {
            game.gameScreen.O().Q(n, this.newCar);
            game.billing.q2();
            game.billing.j();
            game.billing.b();
            game.billing.v2(300.0f);
        }
        if (game.billing.l1() >= 5) {
            MainGame.platform.d(false);
        }
        // gameScreen receives newCar through f0 before p is called.
        game.gameScreen.f0(this.newCar);
        game.gameScreen.p();
    }

    @Override
    public void onBackPressed() {
        MainGame.platform.d(false);
        final int n;
        // This uses the same -1 check as onHide, but passes n alone to c0, gives v2 225 and makes
        // no reporter call.
        if ((n = game.billing.u1()) != -1) {
            game.gameScreen.O().c0(n);
            game.billing.q2();
            game.billing.v2(225.0f);
        }
        this.panel.clearActions();
        // goBackToShop runs only after the slide-out and the 0.064 s delay.
        this.panel.addAction(Actions.sequence(this.slideOutBottom(), Actions.delay(0.064f), this.runAction(this::goBackToShop)));
    }

    @Override
    public void build() {
    }

    private class FreeUpgradeListener extends ClickListener {
        @Override
        public void clicked(final InputEvent event, final float x, final float y) {
            // The click is reported before the reward ad is requested, and the request passes this
            // screen.
            super.clicked(event, x, y);
            game.reporter.a("Ad" + game.adSuffix, "ad_freeUpgrade", "1");
            game.requestRewardAd(UpgradeScreen.this);
        }
    }
}
