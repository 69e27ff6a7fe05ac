/*
 * Builds the car shop stage: a framed two-column panel under a title bar and a coin status bar,
 * all sized from the view scale. The constructor runs layout with -1, which creates every actor
 * and attaches it once. onEnter reruns layout with the UI scale, which resizes the same actors and
 * shifts them down by that inset. onBackPressed saves the panel's scroll position and slides out
 * before returning to the menu. closeScreen refreshes the contents, restores the scroll position
 * and plays the scaled slide and bounce.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import ui2.StatusBar;

import app.core2.MainGame;

import app.gfx.RegionImage;

import app.gfx.ScalableLabel;

import app.base2.BaseStage;

import ui.panels.TwoColumnPanel;

public class CarShopScreen extends BaseStage {
    private ScalableLabel titleLabel;
    private RegionImage carFrame;
    private TwoColumnPanel carWidget;

    public CarShopScreen(final MainGame game) {
        super(game);
        layout(-1.0f);
    }

    // A negative value marks the first layout, which also adds the actors to the stage.
    private void layout(final float safeTop) {
        // Clamping stops the first-call marker of -1 from shifting anything, so the first pass
        // lays out with an inset of 0.
        final float top = Math.max(safeTop, 0.0f);
        if (this.enterListener == null) {
            // The height is 1064 scaled by the view aspect: a viewScale of 1.2 by 1.0 gives (int)
            // 1276.8 = 1276. Later passes subtract the inset from that height.
            this.enterListener = new RegionImage(game.settings.L(), 50, 50, 50, 50, 656, (int) (1064.0f * game.viewScale.x / game.viewScale.y));
        } else {
            this.enterListener.setSize(656.0f, (int) (1064.0f * game.viewScale.x / game.viewScale.y) - top);
        }
        // The image is centred, then lowered by 30 plus half the inset, so the shortened panel
        // stays clear of the bar above it.
        this.enterListener.setPosition(getWidth() / 2.0f - this.enterListener.getWidth() / 2.0f, getHeight() / 2.0f - this.enterListener.getHeight() / 2.0f - 30.0f - top / 2.0f);
        if (this.overlay == null) {
            this.overlay = new StatusBar(game, StatusBar.BarType.COIN_BAR);
        }
        this.overlay.setPosition(getWidth() / 2.0f - this.overlay.getWidth() / 2.0f, getHeight() - this.overlay.getHeight() - top);
        // With the origin at top centre, the vertical scale of viewScale.y / viewScale.x shrinks
        // the bar toward its top edge.
        this.overlay.setOrigin(this.overlay.getWidth() / 2.0f, this.overlay.getHeight());
        this.overlay.setScale(1.0f, game.viewScale.y / game.viewScale.x);
        if (this.exitListener == null) {
            this.exitListener = new RegionImage(game.settings.m0());
        }
        this.exitListener.setPosition(getWidth() / 2.0f - this.exitListener.getWidth() / 2.0f, this.enterListener.getTop() - this.exitListener.getHeight() - 5.5f);
        if (this.titleLabel == null) {
            this.titleLabel = new ScalableLabel("CAR SHOP", game.economy.F());
        }
        this.titleLabel.setPosition(this.exitListener.getX() + this.exitListener.getWidth() / 2.0f - this.titleLabel.getWidth() / 2.0f, this.exitListener.getTop() - this.titleLabel.getHeight() + 2.0f);
        this.hud.setPosition(this.exitListener.getRight() - this.hud.getWidth() + 16.0f, this.exitListener.getTop() - this.hud.getHeight() + 12.0f);
        if (safeTop < 0.0f) {
            // The listener is added only on the first pass; otherwise each onEnter would stack
            // another back listener on hud.
            this.hud.addListener(new BackClickListener());
        }
        if (this.carFrame == null) {
            this.carFrame = new RegionImage(game.settings.d2(), 620, (int) (1064.0f * game.viewScale.x / game.viewScale.y) - 98);
        } else {
            this.carFrame.setSize(620.0f, (int) (1064.0f * game.viewScale.x / game.viewScale.y) - 98 - top);
        }
        // The frame is 98 shorter than enterListener and is centred vertically halfway between the
        // bottoms of exitListener and enterListener.
        this.carFrame.setPosition(getWidth() / 2.0f - this.carFrame.getWidth() / 2.0f, (this.exitListener.getY() + this.enterListener.getY()) / 2.0f - this.carFrame.getHeight() / 2.0f);
        if (this.carWidget == null) {
            // The panel is 4 shorter than the frame and is centred in it below.
            this.carWidget = new TwoColumnPanel(game, this, (int) this.carFrame.getWidth(), (int) (this.carFrame.getHeight() - 4.0f));
        } else {
            this.carWidget.resizePanel((int) this.carFrame.getWidth(), (int) (this.carFrame.getHeight() - 4.0f));
        }
        this.carWidget.setPosition(getWidth() / 2.0f - this.carWidget.getWidth() / 2.0f, this.carFrame.getY() + this.carFrame.getHeight() / 2.0f - this.carWidget.getHeight() / 2.0f);
        if (safeTop < 0.0f) {
            // Add order is draw order, so titleLabel, added last, draws on top. The overlay goes
            // on the stage itself rather than on panel, so panel animations do not move it.
            this.panel.addActor(this.enterListener);
            this.panel.addActor(this.exitListener);
            this.panel.addActor(this.hud);
            this.panel.addActor(this.carFrame);
            this.panel.addActor(this.carWidget);
            this.carWidget.requestFocus();
            this.addActor(this.overlay);
            this.overlay.addCoinListeners();
            this.panel.addActor(this.titleLabel);
        }
    }

    private void returnToMenu() {
        game.gameScreen.F();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        this.layout(this.getUiScale());
    }

    public void closeScreen() {
        // The coin bar and the cells are refreshed before the saved scroll position is reapplied.
        this.build();
        this.carWidget.restoreScrollPosition();
        // Clearing first drops any running transition, so two sequences never drive the panel at
        // once.
        this.panel.clearActions();
        this.panel.addAction(Actions.sequence(this.slideOutScaled(), Actions.delay(0.064f), this.settleBounce()));
    }

    @Override
    public void onBackPressed() {
        // The scroll position is saved before leaving, so closeScreen can restore it later.
        this.carWidget.saveScrollPosition();
        this.panel.clearActions();
        // returnToMenu runs only after the slide-out and a 0.064 s delay have finished.
        this.panel.addAction(Actions.sequence(this.slideOutBottom(), Actions.delay(0.064f), this.runAction(this::returnToMenu)));
    }

    @Override
    public void update() {
    }

    @Override
    public void build() {
        this.overlay.refreshAll();
        this.carWidget.updateCells();
    }
}
