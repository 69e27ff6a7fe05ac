/*
 * Builds and animates a two-tab rewards panel: a daily card list and an achievements list created
 * on first use, which slide sideways inside a clipping group. init lays everything out once from
 * the constructor. show refreshes the content and plays the panel's entry animation, and only then
 * checks for a pending reward, which may open a message dialog with back navigation disabled until
 * the dialog's dismiss callback runs. A tab click swaps the two pages by sliding one to the centre
 * and the other out of view, then hiding it. onBackPressed slides the panel out and closes the
 * screen through the navigator once the animation ends.
 */
package app.screen;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;

import ui2.StatusBar;
import app.base2.BaseStage;
import app.core2.MainGame;
import dialogs.DialogPanel;
import ui.PanelActor;
import app.gfx.RegionImage;
import ui.panels.ItemListPanel;
import ui.panels.SlotListPanel;
import tabs.AchievementsTab;
import tabs.DailyTab;

public class DailyRewardScreen extends BaseStage {

    private Group contentClip;
    private RegionImage panelImage;
    private ItemListPanel cardPage;
    private SlotListPanel achievementsPage;
    private Group tabBar;
    private DailyTab dailyTab;
    private AchievementsTab achievementsTab;
    private PanelActor sparkleEffect;
    private DialogPanel messageDialog;
    /**
     * Set while the message dialog is on screen. The dismiss listener acts only while it is true,
     * and hideMessage clears it.
     */
    private boolean messageShown = false;

    public DailyRewardScreen(MainGame game) {
        super(game);
        init();
    }

    /**
     * Runs as the last step of the entry animation in show, so the message appears over a settled
     * panel. It acts only when the wheel is not yet unlocked, and it calls markPlaneDone before
     * showing the message.
     */
    private void checkPendingReward() {
        if (!game.progress.isWheelUnlocked()) {
            game.progress.markPlaneDone();
            showMessage();
        }
    }

    private void buildCardPage() {
        // The 620 by 907 image defines the page area. Both pages are sized from it, 4 pixels
        // shorter, and centred on it, and the clipping group takes exactly its size.
        panelImage = new RegionImage(game.assets.getDailyBackground(), 620, 907);
        panelImage.setPosition(0, 0);
        cardPage = new ItemListPanel(game, this, (int) panelImage.getWidth(), (int) (panelImage.getHeight() - 4));
        cardPage.setPosition(
                panelImage.getX() + panelImage.getWidth() / 2 - cardPage.getWidth() / 2,
                panelImage.getY() + panelImage.getHeight() / 2 - cardPage.getHeight() / 2);
        // Clips the sliding pages to the group's bounds.
        contentClip = new Group() {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                // Flushing first draws everything batched so far without the clip, so only this
                // group's children are cut off at its bounds.
                batch.flush();
                // The rectangle is in the parent's coordinates, because the group's own transform
                // is applied only inside super.draw. When clipBegin returns false for an empty
                // area, the pages are not drawn at all.
                if (clipBegin(contentClip.getX(), contentClip.getY(),
                        contentClip.getWidth(), contentClip.getHeight())) {
                    super.draw(batch, parentAlpha);
                    // The second flush sends the clipped children to the GPU while the scissor is
                    // still active. Calling clipEnd before it would let them draw unclipped.
                    batch.flush();
                    clipEnd();
                }
            }
        };
        contentClip.addActor(panelImage);
        contentClip.addActor(cardPage);
        // Focus starts on the card page, which matches the daily tab being selected at start.
        cardPage.requestFocus();
        contentClip.setSize(panelImage.getWidth(), panelImage.getHeight());
    }

    /**
     * Places the achievements tab directly right of the daily tab and sizes the bar to their
     * combined width, so init can centre it. The daily tab starts selected, and the tab listeners
     * rely on that.
     */
    private void buildTabs() {
        tabBar = new Group();
        dailyTab = new DailyTab(game, "DAILY");
        dailyTab.setPosition(0, 0);
        dailyTab.setSelected(true);
        dailyTab.addListener(new DailyTabListener());
        achievementsTab = new AchievementsTab(game, "ACHIEVEMENTS");
        achievementsTab.setPosition(dailyTab.getRight(), 0);
        achievementsTab.setSelected(false);
        achievementsTab.addListener(new AchievementsTabListener());
        tabBar.addActor(dailyTab);
        tabBar.addActor(achievementsTab);
        tabBar.setSize(dailyTab.getWidth() + achievementsTab.getWidth(), dailyTab.getHeight());
    }

    private void goHome() {
        game.navigator.closeDailyRewards();
    }

    /**
     * Undoes showMessage. It removes the sparkle and the dialog from the stage root if they were
     * ever created, clears messageShown and turns back navigation on again.
     */
    private void hideMessage() {
        if (sparkleEffect != null) {
            getRoot().removeActor(sparkleEffect);
        }
        if (messageDialog != null) {
            getRoot().removeActor(messageDialog);
        }
        messageShown = false;
        setBackEnabled(true);
    }

    /**
     * The sparkle effect and the dialog are created once and then reused. Each call moves the
     * sparkle to the origin, resets the dialog, adds both on top of the stage and blocks back
     * navigation until hideMessage runs.
     */
    private void showMessage() {
        if (sparkleEffect == null) {
            sparkleEffect = new PanelActor(game);
        }
        sparkleEffect.moveTo(new Vector2(0, 0), 0f);
        addActor(sparkleEffect);
        if (messageDialog == null) {
            messageDialog = new DialogPanel(game);
        }
        messageDialog.reset();
        addActor(messageDialog);
        messageDialog.setMessage("All hard work will get paid.\nKeep racing!", true);
        messageDialog.addListener(new MessageDismissListener());
        messageShown = true;
        setBackEnabled(false);
    }

    /**
     * Hides nothing itself. It registers hideMessage as the dialog's dismiss callback, so the
     * dialog and sparkle are removed only when the dialog invokes it.
     */
    private void dismissMessage() {    DailyRewardScreen s = this;
        messageDialog.setOnDismiss(() -> s.hideMessage());
    }

    /**
     * Order matters here. The tab bar must exist before the back button is placed against its
     * right and top edges, and the clip group must be built before it is centred. contentClip is
     * centred vertically between the background's bottom and the tab bar's bottom. Actors are
     * added to panel back to front, so the back button draws above the tabs. The status bar goes
     * straight onto the stage and stays put while panel slides.
     */
    private void init() {
        background = new RegionImage(game.assets.getPanelNinePatch(), 50, 50, 50, 50, 656, 1003);
        background.setPosition(
                getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 - 20);
        overlay = new StatusBar(game, StatusBar.BarType.COIN_BAR);
        overlay.setPosition(getWidth() / 2 - overlay.getWidth() / 2, getHeight() - overlay.getHeight());
        // With the origin at the top centre, scaling by the view-scale ratio stretches the bar
        // down from the screen top. A ratio of 1.25, for example, makes it 25% taller with its top
        // edge fixed.
        overlay.setOrigin(overlay.getWidth() / 2, overlay.getHeight());
        overlay.setScale(1, game.viewScale.y / game.viewScale.x);
        buildTabs();
        tabBar.setPosition(
                getWidth() / 2 - tabBar.getWidth() / 2,
                background.getTop() - tabBar.getHeight() - 5.5f);
        hud.setPosition(tabBar.getRight() - hud.getWidth() + 28, tabBar.getTop() - hud.getHeight() + 16);
        hud.addListener(new BackClickListener());
        buildCardPage();
        contentClip.setPosition(
                getWidth() / 2 - contentClip.getWidth() / 2,
                (tabBar.getY() + background.getY()) / 2 - contentClip.getHeight() / 2);
        panel.addActor(background);
        panel.addActor(contentClip);
        panel.addActor(tabBar);
        panel.addActor(hud);
        addActor(overlay);
        overlay.addCoinListeners();
    }

    @Override
    public void onEnter() {
        super.onEnter();
        float uiScale = getUiScale();
        // Re-anchors the status bar at the top centre, lowered by the value getUiScale returns.
        overlay.setPosition(getWidth() / 2 - overlay.getWidth() / 2, getHeight() - overlay.getHeight() - uiScale);
    }

    /**
     * build runs first so the status bar and card list show fresh data before the panel animates
     * in. clearActions drops any half-finished entry or exit sequence.
     */
    public void show() {
        build();
        panel.clearActions();    DailyRewardScreen s = this;
        panel.addAction(Actions.sequence(
                slideOutScaled(),
                Actions.delay(0.064f),
                settleBounce(),
                runAction(() -> s.checkPendingReward())));
        // The achievements tab status is set from getStatsLimit on each show, and it is cleared
        // when that tab is opened.
        achievementsTab.setStatus(game.progress.getStatsLimit());
    }

    public void startCoinAnimation() {
        overlay.playCoinEffect();
    }

    public void stopCoinAnimation() {
        overlay.playGemEffect();
    }

    @Override
    public void onBackPressed() {
        // After the exit slide and a short delay, goHome asks the navigator to close this screen,
        // so the close happens only once the panel has left.
        panel.clearActions();    DailyRewardScreen s = this;
        panel.addAction(Actions.sequence(
                slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> s.goHome())));
    }

    @Override
    public void update() {
    }

    @Override
    public void build() {
        // Refreshes only the status bar and the daily card list. The achievements page is
        // refreshed each time its tab is opened.
        overlay.refreshAll();
        cardPage.refresh();
    }

    private class DailyTabListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // A click on the tab that is already selected does nothing. When this branch runs, the
            // achievements tab must have been selected before, which created achievementsPage, so
            // it is not null here.
            if (!dailyTab.isSelected()) {
                dailyTab.setSelected(true);
                achievementsTab.setSelected(false);
                cardPage.requestFocus();
                cardPage.clearActions();
                achievementsPage.clearActions();
                // The card page is made visible first and slides back to its centred x in 0.3
                // seconds. The achievements page slides to the right edge of the page area and is
                // hidden only after it arrives. For a page as wide as the 620 image at x 0, the
                // card page ends at x 0 and the achievements page at x 620.
                cardPage.addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.moveTo(panelImage.getX() + panelImage.getWidth() / 2 - cardPage.getWidth() / 2, cardPage.getY(), 0.3f)));
                achievementsPage.addAction(Actions.sequence(
                        Actions.moveTo(
                                panelImage.getX() + panelImage.getWidth() / 2 + cardPage.getWidth() / 2,
                                achievementsPage.getY(), 0.3f),
                        Actions.visible(false)));
            }
        }
    }

    private class AchievementsTabListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (!achievementsTab.isSelected()) {
                // The achievements page is built on first use. It is placed just right of the page
                // area, at the same x the daily tab later sends it back to, and added to the clip
                // group so it is hidden outside the panel.
                if (achievementsPage == null) {
                    achievementsPage = new SlotListPanel(game, DailyRewardScreen.this, (int) panelImage.getWidth(), (int) (panelImage.getHeight() - 4));
                    achievementsPage.setPosition(
                            panelImage.getX() + panelImage.getWidth() / 2 + cardPage.getWidth() / 2,
                            panelImage.getY() + panelImage.getHeight() / 2 - achievementsPage.getHeight() / 2);
                    contentClip.addActor(achievementsPage);
                }
                // Opening the tab clears its status, and the list is refreshed on every switch
                // before it slides in.
                achievementsTab.setStatus(false);
                achievementsTab.setSelected(true);
                dailyTab.setSelected(false);
                achievementsPage.refresh();
                achievementsPage.requestFocus();
                achievementsPage.clearActions();
                cardPage.clearActions();
                achievementsPage.addAction(Actions.sequence(
                        Actions.visible(true),
                        Actions.moveTo(panelImage.getX() + panelImage.getWidth() / 2 - achievementsPage.getWidth() / 2, achievementsPage.getY(), 0.3f)));
                // The card page moves one full width left of its centred x and is hidden after the
                // slide. With a 620 wide page at x 0, it ends at x -620.
                cardPage.addAction(Actions.sequence(
                        Actions.moveTo(
                                panelImage.getX() + panelImage.getWidth() / 2 - cardPage.getWidth() / 2 - cardPage.getWidth(),
                                cardPage.getY(), 0.3f),
                        Actions.visible(false)));
            }
        }
    }

    private class MessageDismissListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Clicks on the dialog are ignored once messageShown is false, so a click after hiding
            // does not register the dismiss callback again.
            if (messageShown) {
                dismissMessage();
            }
        }
    }
}
