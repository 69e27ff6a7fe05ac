/*
 * Shows a scrolling list of ten TournamentReachPanel cells with a header, a back button and a
 * coloured "Collect: n/10" label. init builds the actors once. build, which hideScreen runs before
 * its transition, refreshes every cell, re-sorts the cells with layoutCells against the current
 * mission progress and rewrites the label. layoutCells puts the cells whose DiamondAmountTable
 * entry is at or above that progress at the top and the rest below, each group in index order.
 * Back slides the panel out and then calls game.gameScreen.onGloryClosed.
 */
package app.screen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;

import app.config.DiamondAmountTable;

import app.core2.MainGame;

import app.base2.BaseStage;

import app.gfx.RegionImage;
import app.gfx.ScalableLabel;

import ui.garage.TournamentReachPanel;

public class GloryScreen
        extends BaseStage {

    private ScalableLabel titleLabel, collectLabel;
    private RegionImage frame, divider;
    private Group cellGroup;
    /**
     * Created once in init, one per index from 0 to 9. layoutCells only re-adds and repositions
     * them.
     */
    private TournamentReachPanel[] cells;
    private ScrollPane cellScroll;

    public GloryScreen(MainGame game) {
        super(game);
        init();
    }

    private void layoutCells() {
        // Cells whose amount is at least the current progress come first
        cellGroup.clear();
        int playerScore = game.billing.getMissionProgress();
        int j = 0;
        // Requires DiamondAmountTable.diamondAmounts to have at least ten entries. The two passes
        // test complementary conditions, so each cell is placed exactly once and j ends at 10.
        for (int i = 0; i < 10; ++i) {
            if (DiamondAmountTable.diamondAmounts[i] >= playerScore) {
                // j counts the cells placed so far, and y falls as j rises, so j = 0 is the top
                // slot. With cells 100 high, j = 0 gives y = 950 and j = 9 gives y = 5, which fits
                // the group height of 105 * 10 + 5 = 1055.
                cells[i].setPosition(0, (cells[i].getHeight() + 5) * (9 - j) + 5);
                cellGroup.addActor(cells[i]);
                ++j;
            }
        }

        // Remaining cells follow
        for (int i = 0; i < 10; ++i) {
            // Strictly below the progress, so no index that the first pass placed is placed again.
            if (DiamondAmountTable.diamondAmounts[i] < playerScore) {
                cells[i].setPosition(0, (cells[i].getHeight() + 5) * (9 - j) + 5);
                cellGroup.addActor(cells[i]);
                ++j;
            }
        }
    }

    private void openHome() {
        game.gameScreen.onGloryClosed();
    }

    /**
     * Relies on markup being enabled on the collect style's font, which init does, so the
     * bracketed colour tags render as colours rather than as text.
     */
    private void refreshCollectLabel() {
        // Show collected count out of 10
        collectLabel.setText("[#badbff]Collect:[]"
                + "[#36ffc4]" + game.billing.getCollectedCount()
                + "/10[]");
    }

    private void init() {
        // Dark background
        enterListener = new RegionImage(game.settings.panelBackground(), 50, 50, 50, 50, 656, 947);
        // The background is 656 by 947, centred and raised 20 units.
        enterListener.setPosition(getWidth() / 2f - enterListener.getWidth() / 2f,
                getHeight() / 2f - enterListener.getHeight() / 2f + 20);
        // Header bar
        exitListener = new RegionImage(game.settings.headerBar());
        // The header's top sits 5.5 units below the background's top.
        exitListener.setPosition(getWidth() / 2f - exitListener.getWidth() / 2f,
                enterListener.getTop() - exitListener.getHeight() - 5.5f);
        // Back button
        hud.setPosition(exitListener.getRight() - hud.getWidth() + 16, exitListener.getTop() - hud.getHeight() + 12);
        // The back button overhangs the header's top-right corner by 16 units right and 12 units
        // up.
        hud.addListener(new BackClickListener());
        // Title
        titleLabel = new ScalableLabel("GLORY", game.economy.titleStyle());
        // Centred on the stage horizontally and on the header vertically, 2 units up.
        titleLabel.setPosition(getWidth() / 2f - titleLabel.getWidth() / 2f,
                exitListener.getY() + exitListener.getHeight() / 2f - titleLabel.getHeight() / 2f + 2);
        // Backplate
        frame = new RegionImage(game.settings.gloryFrame(), 631, 829);
        // The backplate is 30 units above the background's bottom, and the divider and scroll pane
        // are placed from its edges.
        frame.setPosition(getWidth() / 2f - frame.getWidth() / 2f, enterListener.getY() + 30);
        // Divider line
        divider = new RegionImage(game.settings.gloryDivider(), 631, 46);
        // The divider sits flush with the frame's top edge, inside the frame.
        divider.setPosition(getWidth() / 2f - divider.getWidth() / 2f, frame.getTop() - divider.getHeight());

        // Small label with count
        game.economy.collectStyle().font.getData().markupEnabled = true;
        // Starts at 0/10, and refreshCollectLabel writes the real count on each build.
        collectLabel = new ScalableLabel("[#badbff]Collect:[]"
                + "[#36ffc4]0/10[]", game.economy.collectStyle());
        collectLabel.setAlignment(Align.center);
        collectLabel.setPosition(getWidth() / 2f - collectLabel.getWidth() / 2f,
                divider.getY() + divider.getHeight() / 2f - collectLabel.getHeight() / 2f);

        // Create the fixed list of cells
        cells = new TournamentReachPanel[10];
        for (int i = 0; i < 10; ++i) {
            cells[i] = new TournamentReachPanel(game, i);
        }
        cellGroup = new Group();
        // Ten cells, each followed by a 5-unit gap, plus 5 units at the bottom; the y formula in
        // layoutCells fills exactly this height. Cell 0's size stands for every cell.
        cellGroup.setSize(cells[0].getWidth(), (cells[0].getHeight() + 5) * 10f + 5);
        layoutCells();

        cellScroll = new ScrollPane(cellGroup);
        // The height leaves 2 units above the frame's bottom and 2 below the divider. With 829 and
        // 46, the pane is 779 tall and spans frame y + 2 to frame y + 781, while the divider
        // starts at frame y + 783.
        cellScroll.setSize(cellGroup.getWidth(), frame.getHeight() - 4 - divider.getHeight());
        cellScroll.setClamp(true);
        cellScroll.setPosition(getWidth() / 2f - cellScroll.getWidth() / 2f, frame.getY() + 2);

        panel.addActor(enterListener);
        panel.addActor(exitListener);
        panel.addActor(hud);
        panel.addActor(frame);
        panel.addActor(divider);
        panel.addActor(cellScroll);
        setScrollFocus(cellScroll);
        // The labels go in last so they draw over the frame, divider and list.
        panel.addActor(titleLabel);
        panel.addActor(collectLabel);
    }

    public void hideScreen() {
        // Refresh data, then play the transition
        build();
        // Clearing drops any transition still running, so only this sequence drives the panel.
        // build above has already refreshed the cells, their order and the count.
        panel.clearActions();
        panel.addAction(Actions.sequence(
                slideOutScaled(),
                Actions.delay(0.064f),
                settleBounce()));
    }

    @Override
    public void onBackPressed() {
        // Slides the panel out, waits 0.064 s, then calls openHome, which hands control to
        // game.gameScreen.onGloryClosed.
        panel.clearActions();
        panel.addAction(Actions.sequence(slideOutBottom(),
                Actions.delay(0.064f),
                runAction(() -> openHome())));
    }

    @Override
    public void update() { }

    @Override
    public void build() {
        // Reset UI state for new visit
        for (int i = 0; i < 10; ++i) {
            // Cells refresh before layoutCells re-sorts them. The sort reads only billing progress
            // and the table, not cell state.
            cells[i].refresh();
        }
        // Progress may have changed since the last visit, so the order is recomputed.
        layoutCells();
        refreshCollectLabel();
    }

}
