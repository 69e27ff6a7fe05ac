/*
 * Lists five mission items and one larger footer item in a vertically scrolling pane. buildItems
 * creates the items, places the missions in index order from the top with the footer above them,
 * and sets the content size. refresh updates every item, then layoutItems reorders the five
 * missions by their state in the game data. The footer stays in the top slot, and visibleItems
 * records the missions in their current display order.
 */
package ui.panels;

import app.core2.MainGame;
import app.base.GameWidget;
import app.item.ItemBase;
import app.item.LargeMissionItem;
import app.item.MissionItem;
import app.screen.DailyRewardScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;

public class ItemListPanel extends GameWidget {
    private ScrollPane scrollPane;
    private Group content;
    private ItemBase[] items;
    private LargeMissionItem footerItem;
    private Array visibleItems;
    private DailyRewardScreen stage;
    /**
     * The gap, in units, below, between and above the rows.
     */
    private float padding = 6;

    public ItemListPanel(final MainGame context, final DailyRewardScreen stage, final int panelWidth, final int panelHeight) {
        super(context);
        this.visibleItems = new Array(6);
        this.stage = stage;
        this.setSize(panelWidth, panelHeight);
        this.buildItems();
    }

    // Missions not in state 2 are listed first, then the ones in state 2
    private void layoutItems() {
        int position = 0;
        visibleItems.clear();
        int n = items.length;
        for (int i = 0; i < n; i++) {
            if (context.gameData.getMissionState(i) != 2) {
                items[i].setVariant(position);
                // Position 0 gets the highest slot: with a padding of 6 and an item height of 100,
                // position 0 lands at y 430 and position 4 at y 6.
                items[i].setPosition(0, padding + (n - 1 - position) * (padding + items[i].getHeight()));
                visibleItems.add(items[i]);
                position++;
            }
        }
        // For example, with states 2, 0, 2, 1 and 0, the first pass puts missions 1, 3 and 4 in
        // positions 0 to 2, and this pass puts missions 0 and 2 in positions 3 and 4.
        for (int i = 0, m = items.length; i < m; i++) {
            if (context.gameData.getMissionState(i) == 2) {
                items[i].setVariant(position);
                items[i].setPosition(0, padding + (m - 1 - position) * (padding + items[i].getHeight()));
                visibleItems.add(items[i]);
                position++;
            }
        }
    }

    private void buildItems() {
        this.content = new Group();

        this.items = new MissionItem[5];

        for (int i = 0, n = this.items.length; i < n; i++) {
            this.items[i] = new MissionItem(this.context, this.stage, i);
            this.content.addActor(this.items[i]);
        }

        this.footerItem = new LargeMissionItem(this.context, this.stage, 5);
        this.content.addActor(this.footerItem);

        for (int i = 0, n = this.items.length; i < n; i++) {
            this.items[i].setPosition(0.0f, this.padding + (n - 1 - i) * (this.padding + this.items[i].getHeight()));
        }

        // The footer goes one slot above the top mission, at y 536 with the numbers above. The
        // content height then adds the footer's own height and one more padding.
        this.footerItem.setPosition(0.0f, this.padding + 5 * (this.padding + this.items[0].getHeight()));

        this.content.setSize(this.items[0].getWidth(), this.padding + 5 * (this.padding + this.items[0].getHeight()) + this.footerItem.getHeight() + this.padding);
        this.scrollPane = new ScrollPane(this.content);
        // The pane takes the widget's height, so content taller than the panel scrolls vertically,
        // while horizontal scrolling is turned off.
        this.scrollPane.setSize(this.content.getWidth(), this.getHeight());
        this.scrollPane.setClamp(true);
        this.scrollPane.setScrollingDisabled(true, false);
        this.scrollPane.setPosition(this.getWidth() / 2.0f - this.scrollPane.getWidth() / 2.0f, this.getHeight() / 2.0f - this.scrollPane.getHeight() / 2.0f);
        this.addActor(this.scrollPane);
    }

    public void refresh() {
        for (int i = 0, n = items.length; i < n; i++) {
            items[i].refresh();
        }
        footerItem.refresh();
        layoutItems();
    }

    public void requestFocus() {
        stage.setScrollFocus(scrollPane);
    }
}
