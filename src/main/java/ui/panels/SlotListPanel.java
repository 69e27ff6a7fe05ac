/*
 * Lists four achievement items followed by eight car items, twelve rows in all, in a vertically
 * scrolling pane. The items array holds the achievements at indexes 0 to 3 and car i at index i +
 * 4. refresh updates each item, then reorderItems rearranges the rows from the achievement and car
 * states in the game data.
 */
package ui.panels;

import app.core2.MainGame;
import app.base.GameWidget;
import app.item.AchievementItem;
import app.item.CarItem;
import app.item.ItemBase;
import app.screen.DailyRewardScreen;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class SlotListPanel extends GameWidget {
    private ScrollPane scrollPane;
    private Group content;
    private ItemBase[] items;
    private DailyRewardScreen stage;

    public SlotListPanel(final MainGame context, final DailyRewardScreen stage, final int panelWidth, final int panelHeight) {
        super(context);
        this.stage = stage;
        this.setSize(panelWidth, panelHeight);
        this.buildItems();
    }

    // Items not in state 2 are listed first, then the ones in state 2
    private void reorderItems() {
        int position = 0;
        for (int i = 0; i < 4; ++i) {
            if (this.context.gameData.getAchievementState(i) != 2) {
                this.items[i].setVariant(position);
                // The row at position p from the top sits at (11 - p) * (height + 6) + 6, so
                // position 0 is the top row and position 11 is at y 6.
                this.items[i].setPosition(0.0f, (11 - position) * (this.items[i].getHeight() + 6.0f) + 6.0f);
                ++position;
            }
        }
        for (int i = 0; i < 8; ++i) {
            if (this.context.gameData.getCarItemState(i) != 2) {
                this.items[i + 4].setVariant(position);
                this.items[i + 4].setPosition(0.0f, (11 - position) * (this.items[i + 4].getHeight() + 6.0f) + 6.0f);
                ++position;
            }
        }
        // For example, if only achievement 1 is in state 2, achievements 0, 2 and 3 take positions
        // 0 to 2, the cars take 3 to 10, and achievement 1 ends at position 11, the bottom row.
        for (int i = 0; i < 4; ++i) {
            if (this.context.gameData.getAchievementState(i) == 2) {
                this.items[i].setVariant(position);
                this.items[i].setPosition(0.0f, (11 - position) * (this.items[i].getHeight() + 6.0f) + 6.0f);
                ++position;
            }
        }
        for (int i = 0; i < 8; ++i) {
            if (this.context.gameData.getCarItemState(i) == 2) {
                this.items[i + 4].setVariant(position);
                this.items[i + 4].setPosition(0.0f, (11 - position) * (this.items[i + 4].getHeight() + 6.0f) + 6.0f);
                ++position;
            }
        }
    }

    private void buildItems() {
        content = new Group();
        items = new ItemBase[12];

        for (int i = 0; i < 4; i++) {
            items[i] = new AchievementItem(context, stage, i);
            items[i].setPosition(0, 6 + (11 - i) * (items[i].getHeight() + 6));
            content.addActor(items[i]);
        }

        for (int i = 0; i < 8; i++) {
            items[i + 4] = new CarItem(context, stage, i);
            // Since 7 - i equals 11 - (i + 4), the cars start in the row just below the last
            // achievement.
            items[i + 4].setPosition(0, 6 + (7 - i) * (items[i + 4].getHeight() + 6));
            content.addActor(items[i + 4]);
        }


        float contentWidth = items[0].getWidth();
        // The height uses the first item's height for all twelve rows, so the content fits the
        // rows exactly only when every item has that height.
        float contentHeight = (6 + items[0].getHeight()) * 12 + 6;

        content.setSize(contentWidth, contentHeight);

        scrollPane = new ScrollPane(content);
        scrollPane.setSize(content.getWidth(), getHeight());
        scrollPane.setClamp(true);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, getHeight() / 2 - scrollPane.getHeight() / 2);

        addActor(scrollPane);
    }

    public void refresh() {
        for (int i = 0, n = items.length; i < n; i++) {
            items[i].refresh();
        }
        reorderItems();
    }

    public void requestFocus() {
        stage.setScrollFocus(scrollPane);
    }
}
