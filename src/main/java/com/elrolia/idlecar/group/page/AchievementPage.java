/*
 * Builds a vertically scrolling list of twelve task rows, four achievement items followed by eight
 * car items, kept in one array and placed in a fixed-size group inside a scroll pane. Each row's y
 * is (11 - slot) * (row height + LINE_SPACE) + LINE_SPACE, so slot 0 is the top row. refresh first
 * updates every item and then reorders the slots from the current task states. setFocus hands
 * wheel scrolling to the pane through the parent stage.
 */
package com.elrolia.idlecar.group.page;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.item.task.AchievementTaskItem;
import com.elrolia.idlecar.group.item.task.CarTaskItem;
import com.elrolia.idlecar.group.item.task.TaskItem;
import com.elrolia.idlecar.stage.function.TaskStage;

public class AchievementPage extends BaseGroup {

    /**
     * Vertical gap in pixels between rows and below the bottom row.
     */
    private final static int LINE_SPACE = 6;

    private TaskStage parentStage;

    /**
     * Indices 0-3 hold achievement items with ids 0-3 and indices 4-11 hold car items with ids
     * 0-7; the reorder passes depend on this split.
     */
    private TaskItem[] achievementItems;
    private Group achievementTable;
    private ScrollPane achievementScrollPane;

    public AchievementPage(MainGame game, TaskStage parentStage, int worldWidth, int worldHeight) {
        super(game);

        this.parentStage = parentStage;

        setSize(worldWidth, worldHeight);
        init();
    }

    private void init() {
        achievementTable = new Group();
        achievementItems = new TaskItem[12];

        for (int i = 0; i < 4; i++) {
            achievementItems[i] = new AchievementTaskItem(game, parentStage, i);
            // Achievement i starts at row 11 - i, so item 0 is on top.
            achievementItems[i].setPosition(0, (11 - i) * (achievementItems[i].getHeight() + LINE_SPACE) + LINE_SPACE);
            achievementTable.addActor(achievementItems[i]);
        }

        for (int i = 0; i < 8; i++) {
            achievementItems[i + 4] = new CarTaskItem(game, parentStage, i);
            // Car item i sits at row 7 - i, which is 11 - (i + 4), directly below the four
            // achievements.
            achievementItems[i + 4].setPosition(0, (7 - i) * (achievementItems[i + 4].getHeight() + LINE_SPACE) + LINE_SPACE);
            achievementTable.addActor(achievementItems[i + 4]);
        }

        // The height uses item 0's height for all twelve rows, so every item must share it; with
        // height 100 the group is 106 * 12 + 6 = 1278 tall.
        achievementTable.setSize(achievementItems[0].getWidth(), (achievementItems[0].getHeight() + LINE_SPACE) * 12 + LINE_SPACE);

        achievementScrollPane = new ScrollPane(achievementTable);
        // The pane is as tall as the page, and clamping plus disabled horizontal scrolling keep
        // movement vertical and inside the group.
        achievementScrollPane.setSize(achievementTable.getWidth(), getHeight());
        achievementScrollPane.setClamp(true);
        achievementScrollPane.setScrollingDisabled(true, false);
        achievementScrollPane.setPosition(getWidth() / 2 - achievementScrollPane.getWidth() / 2,
                getHeight() / 2 - achievementScrollPane.getHeight() / 2);
        addActor(achievementScrollPane);
    }

    @Override
    public void refresh() {
        int len = achievementItems.length;
        for (int i = 0; i < len; i++) {
            achievementItems[i].refresh();
        }

        // Runs after the item refreshes so rows are placed by the states just read.
        addItemToTable();
    }

    @Override
    public void keepOriginAspectRatio() {
        int len = achievementItems.length;
        for (int i = 0; i < len; i++) {
            achievementItems[i].keepOriginAspectRatio();
        }
    }

    // Unfinished tasks are listed first, finished ones (state 2) after them
    private void addItemToTable() {
        int temp = 0;

        for (int i = 0; i < 4; i++) {
            // Four passes give each item one slot in order: open achievements, open car tasks,
            // finished achievements, finished car tasks. If only achievement 1 has state 2,
            // achievements 0, 2 and 3 take slots 0-2, cars take slots 3-10, and achievement 1
            // takes slot 11, the bottom row at y = LINE_SPACE.
            if (game.data.gainTaskAchievementState(i) == 2) {
                continue;
            }

            achievementItems[i].setListId(temp);
            achievementItems[i].setPosition(0, (11 - temp) * (achievementItems[i].getHeight() + LINE_SPACE) + LINE_SPACE);

            temp++;
        }

        for (int i = 0; i < 8; i++) {
            if (game.data.gainTaskCarState(i) == 2) {
                continue;
            }

            achievementItems[i + 4].setListId(temp);
            achievementItems[i + 4].setPosition(0, (11 - temp) * (achievementItems[i + 4].getHeight() + LINE_SPACE) + LINE_SPACE);

            temp++;
        }

        for (int i = 0; i < 4; i++) {
            if (game.data.gainTaskAchievementState(i) != 2) {
                continue;
            }

            achievementItems[i].setListId(temp);
            achievementItems[i].setPosition(0, (11 - temp) * (achievementItems[i].getHeight() + LINE_SPACE) + LINE_SPACE);

            temp++;
        }

        for (int i = 0; i < 8; i++) {
            if (game.data.gainTaskCarState(i) != 2) {
                continue;
            }

            achievementItems[i + 4].setListId(temp);
            achievementItems[i + 4].setPosition(0, (11 - temp) * (achievementItems[i + 4].getHeight() + LINE_SPACE) + LINE_SPACE);

            temp++;
        }
    }

    public void setFocus() {
        parentStage.setScrollFocus(achievementScrollPane);
    }
}
