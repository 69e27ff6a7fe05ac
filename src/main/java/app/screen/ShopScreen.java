package app.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

import app.action.EaseMoveAction;
import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import ui.garage.ItemPurchasePanel;
import ui.garage.MultiplierPanel;
import ui2.StatusBar;

/**
 * Shop screen: a header pinned to the top (coin status bar over the shop bar) and a lower group
 * with the multiplier grid and time-warp items, which slides up from below on show().
 */
public class ShopScreen extends BaseStage {

	private Group headerGroup; // header sticky top
	private Group shopBarGroup; // shop bar
	private RegionImage coinIcon;
	private ScalableLabel shopLabel;

	// Animated panel
	private Group lowerGroup; // lower content container
	private Group cardGroup; // multiplier card list
	private MultiplierPanel[] cardCells; // purchase cells for multipliers
	private ScrollPane cardScroll; // scroll pane for cards
	private ScalableLabel timeWarpLabel; // section label
	private Group tabGroup; // time warp item group
	private ScrollPane tabScroll; // time warp item scroller
	private ItemPurchasePanel[] tabButtons; // item purchase panels

	public ShopScreen(MainGame game) {
		super(game); // call base constructor
		init(); // build shop
	} // ShopScreen

	private void animateOpen() {

		// Seconds per pixel chosen so that travelling the half-screen gap plus the panel height
		// takes 0.2 s; e.g. height 1280 and panel 1200 give 0.2 / 1240 ≈ 0.00016 s per pixel.
		final float s = .2f / (getHeight() / 2 - panel.getHeight() / 2 + panel.getHeight()); // slide speed per pixel

		// slide up past the resting position
		EaseMoveAction slideUp = new EaseMoveAction();
		// Overshoots the resting y used in init() by 20 px; the header height and 10 px gap are
		// scaled by viewScale.y / viewScale.x because headerGroup is drawn with that vertical
		// scale.
		slideUp.setPosition(getWidth() / 2 - lowerGroup.getWidth() / 2, (headerGroup.getTop() - (10 + headerGroup.getHeight()) * game.viewScale.y / game.viewScale.x) - lowerGroup.getHeight() + 20);
		// The extra 80 px of travel matches the overshoot above the rest position, so the slide
		// keeps the same per-pixel speed.
		slideUp.setDuration((getHeight() / 2 - panel.getHeight() / 2 + 80 + panel.getHeight()) * s);

		// slight bounce
		MoveToAction bounce = Actions.moveTo(getWidth() / 2 - lowerGroup.getWidth() / 2,
				(headerGroup.getTop() - (10 + headerGroup.getHeight()) * game.viewScale.y / game.viewScale.x) - lowerGroup.getHeight() - 30, s * 50 * 5);

		// slide back to settle
		EaseMoveAction settle = new EaseMoveAction();
		// Settles on exactly the position init() gives, after the bounce dipped 30 px below it.
		settle.setPosition(getWidth() / 2 - lowerGroup.getWidth() / 2,
				(headerGroup.getTop() - (10 + headerGroup.getHeight()) * game.viewScale.y / game.viewScale.x) - lowerGroup.getHeight());
		settle.setDuration(s * 30 * 4);

		// Drops any running open or close sequence so two sequences never move the group at once.
		lowerGroup.clearActions();
		lowerGroup.addAction(Actions.sequence(slideUp, bounce, settle));

	} // animateOpen

	private void buildCardList() {
		cardGroup = new Group();
		final float spacer = 18;
		// Six cells in 2 rows of 3; idx = y * 3 + x, and (1 - y) puts row 0 on top because y grows
		// upward.
		cardCells = new MultiplierPanel[6];
		for (int y = 0; y < 2; y++)
			for (int x = 0; x < 3; x++) {
				final int idx = y * 3 + x;
				cardCells[idx] = new MultiplierPanel(game, idx);
				// With cell width w and spacer 18, columns start at 18, w + 36 and 2w + 54.
				cardCells[idx].setPosition((cardCells[idx].getWidth() + spacer) * x + spacer, (cardCells[idx].getHeight() + 15) * (1 - y) + 15);
				cardGroup.addActor(cardCells[idx]);
			}
		// Sized from cell 0, so all cells must share one size: 3 cells plus 4 spacers wide, 2 rows
		// plus three 15 px gaps high.
		cardGroup.setSize((cardCells[0].getWidth() + spacer) * 3 + spacer, (cardCells[0].getHeight() + 15) * 2 + 15);
		cardScroll = new ScrollPane(cardGroup);
		cardScroll.setSize(cardGroup.getWidth(), cardGroup.getHeight());
		cardScroll.setClamp(true);
		// The content fits the pane exactly, so the pane only hosts and clips it and never
		// scrolls.
		cardScroll.setScrollingDisabled(true, true);
	} // buildCardList

	private void buildTabList() {
		tabGroup = new Group();
		final float spacer = 18;
		tabButtons = new ItemPurchasePanel[3];
		for (int x = 0; x < 3; x++) {
			tabButtons[x] = new ItemPurchasePanel(game, this, x);
			tabButtons[x].setPosition((tabButtons[x].getWidth() + spacer) * x + spacer, 15);
			tabGroup.addActor(tabButtons[x]); // add cell
		}
		// Items sit at y = 15, so the extra 30 leaves a 15 px margin above and below.
		tabGroup.setSize((tabButtons[0].getWidth() + spacer) * 3 + spacer, tabButtons[0].getHeight() + 30);
		tabScroll = new ScrollPane(tabGroup);
		tabScroll.setSize(tabGroup.getWidth(), tabGroup.getHeight());
		tabScroll.setClamp(false);
		tabScroll.setScrollingDisabled(true, true);
	} // buildTabList

	private void buildHeader() {
		shopBarGroup = new Group(); // group parent
		headerImage = new RegionImage(game.settings.getShopBarRegion(), 720, 84); // shop bar frame
		headerImage.setPosition(0, 0); // position at origin
		coinIcon = new RegionImage(game.settings.getCoinIconRegion()); // coin icon
		shopLabel = new ScalableLabel("SHOP", game.economy.getTitleFont()); // shop label
		// Centres label and coin icon together as one unit; the +6 lifts them slightly above true
		// centre.
		shopLabel.setPosition(headerImage.getX() + headerImage.getWidth() / 2 - (shopLabel.getWidth() + coinIcon.getWidth()) / 2, headerImage.getHeight() / 2 - shopLabel.getHeight() / 2 + 6 );
		// Coin sits 10 px right of the label, vertically centred on it.
		coinIcon.setPosition(shopLabel.getRight() + 10, shopLabel.getY() + shopLabel.getHeight() / 2 - coinIcon.getHeight() / 2);
		backButton.setPosition(headerImage.getRight() - backButton.getWidth() - 30, headerImage.getTop() - backButton.getHeight() + 3); // back
																							// button
		backButton.addListener(new BackClickListener()); // add click listener
		shopBarGroup.addActor(headerImage); // add shop bar frame
		shopBarGroup.addActor(backButton); // add back button
		shopBarGroup.addActor(coinIcon); // add coin icon
		shopBarGroup.addActor(shopLabel); // add shop label
		shopBarGroup.setSize(720, 84); // set size
	} // buildHeader

	@Override
	public void update() {
		// no dynamic rebuild required
	} // update

	@Override
	public void build() {
		// re-sync item panels
		refreshTabButtons();
	} // build

	/**
	 * Re-sync the state of the item purchase panels.
	 */
	public void refresh() {
		refreshTabButtons();
	} // refresh

	private void refreshTabButtons() {
		final int N = tabButtons.length;
		for (int i = 0; i < N; i++) {
			tabButtons[i].refresh();
		}
	} // refreshTabButtons

	private void finishClose() {
		game.assets.closeShop();
	} // finishClose

	private void init() {

		// background
		panelFrame = new RegionImage(game.settings.getShopBackgroundRegion(), 720, 1200);
		panelFrame.setPosition(getWidth() / 2 - panelFrame.getWidth() / 2, getHeight() / 2 - panelFrame.getHeight() / 2);

		headerGroup = new Group();
		statusBar = new StatusBar(game, StatusBar.BarType.COIN_BAR); // add coin bar
		buildHeader(); // build shop bar
		// Requires statusBar and shopBarGroup to exist already; height is both bars plus an 8 px
		// gap.
		headerGroup.setSize(getWidth(), statusBar.getHeight() + shopBarGroup.getHeight() + 8); // set size
		statusBar.setPosition(getWidth() / 2 - statusBar.getWidth() / 2, headerGroup.getHeight() - statusBar.getHeight());
		shopBarGroup.setPosition(getWidth() / 2 - shopBarGroup.getWidth() / 2, statusBar.getY() - shopBarGroup.getHeight() - 8);
		headerGroup.addActor(statusBar); // add status bar
		headerGroup.addActor(shopBarGroup); // add shop bar
		headerGroup.setPosition(getWidth() / 2 - headerGroup.getWidth() / 2, getHeight() - headerGroup.getHeight()); // position
																														// group
		headerGroup.setOrigin(headerGroup.getWidth() / 2, headerGroup.getHeight()); // set origin
		headerGroup.setScale(1, game.viewScale.y / game.viewScale.x); // apply view scale

		// The lists and label must be built before lowerGroup is laid out, since their sizes drive
		// the positions below.
		buildCardList(); // build card-list content
		timeWarpLabel = new ScalableLabel("TIME WARP", game.economy.getTitleFont()); // time warp label
		buildTabList(); // build tab-list content

		lowerGroup = new Group();
		// Height is the space under the header as drawn, i.e. its top minus its scaled height.
		lowerGroup.setSize(getWidth(), headerGroup.getTop() - headerGroup.getHeight() * game.viewScale.y / game.viewScale.x); // set
																														// size
		// position subsections
		cardScroll.setPosition(getWidth() / 2 - cardScroll.getWidth() / 2, lowerGroup.getHeight() - cardScroll.getHeight());
		timeWarpLabel.setPosition(getWidth() / 2 - timeWarpLabel.getWidth() / 2, cardScroll.getY() - timeWarpLabel.getHeight());
		tabScroll.setPosition(getWidth() / 2 - tabScroll.getWidth() / 2, timeWarpLabel.getY() - tabScroll.getHeight() - 10);
		lowerGroup.addActor(cardScroll); // add card scroll
		lowerGroup.addActor(timeWarpLabel); // add time warp label
		lowerGroup.addActor(tabScroll); // add tab scroll

		// Resting position is 10 px (scaled) under the header; animateOpen reuses this formula for
		// its targets.
		lowerGroup.setPosition(getWidth() / 2 - lowerGroup.getWidth() / 2,
				headerGroup.getTop() - (10 + headerGroup.getHeight()) * game.viewScale.y / game.viewScale.x - lowerGroup.getHeight()); // position
																																		// group
		lowerGroup.setOrigin(lowerGroup.getWidth() / 2, lowerGroup.getHeight()); // set origin
		lowerGroup.setScale(game.viewScale.x, game.viewScale.y); // apply view scale

		// add components
		panel.addActor(panelFrame); // add background
		panel.addActor(headerGroup); // add header group
		panel.addActor(lowerGroup); // add lower group

		setScrollFocus(cardScroll); // add card scroll focus
		setScrollFocus(tabScroll); // add tab scroll focus
	} // init

	@Override
	public void onEnter() {
		super.onEnter(); // trigger base method
		final float yy = getUiScale(); // top offset
		// Re-pins the header below the getUiScale() top offset each time the screen is entered.
		headerGroup.setPosition(getWidth() / 2 - headerGroup.getWidth() / 2, getHeight() - headerGroup.getHeight() - yy); // position
																															// group
	} // onEnter

	private void hideLowerGroup() {
		// Places the group below the stage so the open slide starts off-screen.
		lowerGroup.setPosition(lowerGroup.getX(), -lowerGroup.getHeight()); // set position
	} // hideLowerGroup

	public void show() {
		// build list
		build();
		// move content to the start of the animation
		hideLowerGroup(); // hide content
		// Cancels a pending delayed open from an earlier show() so animateOpen runs once.
		panel.clearActions(); // clear existing actions

		final ShopScreen n = this;

		// wait briefly before sliding in
		panel.addAction(Actions.sequence(Actions.delay(0.064F), runAction(() -> {
			n.animateOpen();
		})));

	} // show

	@Override
	public void onBackPressed() {

		panel.clearActions(); // drop a pending delayed open
		lowerGroup.clearActions(); // clear actions

		// run close animation
		final ShopScreen n = this;
		// The screen is closed only after the slide-out and a short delay have finished.
		lowerGroup.addAction(Actions.sequence(slideOutBottom(), Actions.delay(0.064F), runAction(() -> {
			n.finishClose();
		})));
	} // onBackPressed

} // class
