package app.screen;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import app.base.CharacterView;
import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui.PanelActor;
import ui.panels.InfoPanel;
import ui2.StatusBar;

/**
 * Card screen with a coin status bar and an InfoPanel tray; on tutorial level 7, screen 6 it shows
 * pointer hints over the card (step 3) and the back button (step 4).
 */
public class CardScreen extends BaseStage {

	private ScalableLabel cardLabel; // label for card header
	private RegionImage panelBackground; // background panel behind InfoPanel
	private InfoPanel cardTray; // card info panel
	private PanelActor hintPointer; // pointer panel for hints
	private CharacterView tapAnimation; // attention tap animation
	private boolean hintShown = false; // tracks if hint is active
	/**
	 * Set by the card hint and cleared only in finishStep; while set, back clicks are ignored.
	 */
	private boolean locked = false; // UI is not locked

	public CardScreen(MainGame game) {
		super(game); // call base constructor
		init(); // build card screen
	} // CardScreen

	private void showCardHint() {

		// Controls stay disabled until hideHints re-enables them.
		setControlsEnabled(false); // disable controls
		locked = true; // lock screen

		// create pointer if needed
		if (hintPointer == null) {
			hintPointer = new PanelActor(game); // construct panel
			hintPointer.setTouchable(Touchable.disabled); // disable touch
		}

		// reposition over the card content
		Vector2 center = new Vector2();
		// Converted to stage coordinates because the pointer is added to the stage, not the tray.
		Vector2 dest = cardTray.getContentActor().getParent()
				.localToStageCoordinates(center.set(cardTray.getContentActor().getX() + cardTray.getContentActor().getWidth() / 2,
						cardTray.getContentActor().getY() + cardTray.getContentActor().getHeight() / 2)); // map
																											// coordinates
		hintPointer.animateTo(dest, cardTray.getContentActor().getWidth() / 2 + 30, 1000, .4F); // animate pointer
		addActor(hintPointer); // add pointer to stage
		cardTray.disableFlick(); // disable flick
		statusBar.clearCoinListeners(); // clear coin listener
	} // showCardHint

	private void onStep(int step) {
		// Steps other than 3 and 4 show no hint.
		if (step == 3) {
			showCardHint(); // highlight the card shown first
		}
		
		if (step == 4) {
			showButtonHint(); // highlight the back button
		}
	} // onStep

	private void checkTutorialStep() {

		// All three conditions must hold, otherwise no hint is shown.
		if (game.billing.getTutorialLevel() != 7) {
			return;
		}

		if (game.billing.getTutorialScreen() != 6) {
			return;
		}
		
		if (game.billing.isTutorialSuspended()) {
			return;
		}

		// trigger correct hint only
		onStep(game.billing.getTutorialStep());
	} // checkTutorialStep

	private void showButtonHint() {
		// build hint actor
		if (hintPointer == null) {
			hintPointer = new PanelActor(game); // create instance
			hintPointer.setTouchable(Touchable.disabled); // disable touch capabilities
		}

		// reposition near back button
		Vector2 center = new Vector2();
		Vector2 dest = backButton.getParent()
				.localToStageCoordinates(center.set(backButton.getX() + backButton.getWidth() / 2, backButton.getY() + backButton.getHeight() / 2)); // map
																																						// coordinates
		hintPointer.animateTo(dest, backButton.getWidth() / 2 + 30, 1000, .4F); // animate pointer
		addActor(hintPointer); // add pointer to stage
		backButton.setZIndex(hintPointer.getZIndex() + 1); // set z-index above pointer

		// animate button taps
		if (tapAnimation == null) {
			tapAnimation = new CharacterView(game); // build view
		}
		tapAnimation.setPosition(dest.x, dest.y); // set position
		tapAnimation.setMode(CharacterView.ViewMode.animation); // set animation mode
		// A centred origin keeps the scaled animation centred on the button.
		tapAnimation.setOrigin(tapAnimation.getWidth() / 2, tapAnimation.getHeight() / 2); // reset origin
		tapAnimation.setScale(game.viewScale.x, game.viewScale.y); // apply view scale
		addActor(tapAnimation); // add view

		// set flag to true
		hintShown = true;
		cardTray.disableFlick(); // disable flick
		cardTray.pause();
		statusBar.clearCoinListeners(); // clear coin listener

	} // showButtonHint

	/**
	 * If required, hide the hint icon.
	 */
	private void hideHints() {

		// Either actor may not exist yet, so each is removed only if built.
		if (hintPointer != null) {
			getRoot().removeActor(hintPointer);
		}

		if (tapAnimation != null) {
			getRoot().removeActor(tapAnimation);
		}

		hintShown = false;
		game.billing.nextTutorialStep();
		setControlsEnabled(true);

	} // hideHints

	@Override
	public void update() {
		// no dynamic rebuild required
	} // update

	@Override
	public void build() {
		statusBar.refreshAll();
		cardTray.refresh();
	} // build

	private void onCardClosed() {
		game.assets.closeCard();
	} // onCardClosed

	private void init() {
		
		panelFrame = new RegionImage(game.settings.getCardFrameRegion(), 50, 50, 50, 50, 656, 633); // panel frame
		panelFrame.setPosition(getWidth() / 2 - panelFrame.getWidth() / 2, getHeight() / 2 - panelFrame.getHeight() / 2 + 40); // position
																																// panel
																																// frame
		statusBar = new StatusBar(game, StatusBar.BarType.COIN_BAR); // status bar
		statusBar.setPosition(getWidth() / 2 - statusBar.getWidth() / 2, getHeight() - statusBar.getHeight()); // position
																												// status
																												// bar
		statusBar.setOrigin(statusBar.getWidth() / 2, statusBar.getHeight()); // set origin
		// The top-edge origin keeps the bar pinned to the top while only its height is scaled.
		statusBar.setScale(1, game.viewScale.y / game.viewScale.x); // apply view scale
		headerImage = new RegionImage(game.settings.getCardHeaderRegion()); // header image
		headerImage.setPosition(getWidth() / 2 - headerImage.getWidth() / 2, panelFrame.getTop() - headerImage.getHeight() - 5.5F); // position
																																	// header
		cardLabel = new ScalableLabel("CARD", game.economy.getTitleFont()); // build card header
		cardLabel.setPosition(headerImage.getX() + headerImage.getWidth() / 2 - cardLabel.getWidth() / 2,
				headerImage.getTop() - cardLabel.getHeight() + 2); // position card header
		backButton.setPosition(headerImage.getRight() - backButton.getWidth() + 16,
				headerImage.getTop() - backButton.getHeight() + 12); // back button
		backButton.addListener(new CardClickListener()); // add click listener

		panelBackground = new RegionImage(game.settings.getCardPanelRegion(), 620, 534); // background panel
		panelBackground.setPosition(getWidth() / 2 - panelBackground.getWidth() / 2,
				(headerImage.getY() + panelFrame.getY()) / 2 - panelBackground.getHeight() / 2); // position
																									// background
																									// panel
		cardTray = new InfoPanel(game, this, (int) panelBackground.getWidth(), (int) (panelBackground.getHeight() - 4));
		cardTray.setPosition(getWidth() / 2 - cardTray.getWidth() / 2,
				panelBackground.getY() + panelBackground.getHeight() / 2 - cardTray.getHeight() / 2); // position
																										// card
																										// tray

		panel.addActor(panelFrame); // add panel frame
		panel.addActor(headerImage); // add header image
		panel.addActor(backButton); // add back button
		panel.addActor(panelBackground); // add background panel
		panel.addActor(cardTray); // add card tray
		cardTray.requestFocus(); // switch focus
		// Added to the stage rather than the panel, so panel slide actions do not move the bar.
		addActor(statusBar); // add status bar
		statusBar.addCoinListeners(); // add coin listener
		panel.addActor(cardLabel); // add header label
	} // init

	@Override
	public void onEnter() {
		super.onEnter(); // trigger base method
		final float yy = getUiScale(); // top offset
		statusBar.setPosition(getWidth() / 2 - statusBar.getWidth() / 2, getHeight() - statusBar.getHeight() - yy); // position
																														// group
	} // onEnter

	/**
	 * Called when the card step is done: unlocks, advances the step and re-checks so the step-4
	 * button hint can appear.
	 */
	public void finishStep() {
		this.locked = false;
		game.billing.nextTutorialStep();
		checkTutorialStep();
	} // finishStep

	public void open() {
		game.reporter.logEvent("Others" + game.adSuffix, "buttons", "card");
		build(); // build menu

		panel.clearActions(); // clear actions

		// run open animation
		final CardScreen n = this;
		// The tutorial check runs only after the open animation completes.
		panel.addAction(Actions.sequence(slideOutScaled(), Actions.delay(0.064F), settleBounce(), runAction(() -> {
			n.checkTutorialStep();
		})));

	} // open

	@Override
	public void onBackPressed() {
		
		panel.clearActions(); // clear actions

		// run close animation
		final CardScreen n = this;
		panel.addAction(Actions.sequence(slideOutBottom(), Actions.delay(0.064F), runAction(() -> {
			n.onCardClosed();
		})));

	} // onBackPressed

	private class CardClickListener extends ClickListener {

		@Override
		public void clicked(InputEvent event, float x, float y) {

			super.clicked(event, x, y); // trigger base method

			// ignore clicks while locked
			if (locked) {
				return;
			}

			// close pointer button
			if (hintShown) {
				hideHints();
			}

			// close screen
			onBackPressed();

		} // clicked

	} // CardClickListener

} // class
