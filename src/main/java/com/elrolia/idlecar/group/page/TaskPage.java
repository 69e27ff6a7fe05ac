/*
 * Lists five daily task items under one final daily task item in a vertically scrolling group. The
 * final item stays fixed above the daily rows. refresh updates every item and then reorders the
 * daily rows so open tasks come before finished ones, tracking that order in record.
 */
package com.elrolia.idlecar.group.page;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Array;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.item.task.DailyFinalTaskItem;
import com.elrolia.idlecar.group.item.task.DailyTaskItem;
import com.elrolia.idlecar.group.item.task.TaskItem;
import com.elrolia.idlecar.stage.function.TaskStage;

public class TaskPage extends BaseGroup {

    private TaskStage parentStage;

    private TaskItem[] taskItems;
    private DailyFinalTaskItem finishTaskItem;
    private Group taskTable;
    private ScrollPane taskScrollPane;

    /**
     * Gap in pixels between rows, below the bottom row and above the final item.
     */
    private float space = 6f;

    /**
     * Cleared and refilled on each reorder with the daily items in list order, top first.
     */
    private Array<TaskItem> record = new Array<>(6);

    public TaskPage(MainGame game, TaskStage parentStage, int worldWidth, int worldHeight) {
        super(game);

        this.parentStage = parentStage;

        setSize(worldWidth, worldHeight);
        init();
    }

    private void init() {
        taskTable = new Group();
        // Ids 0-4 go to the daily items and id 5 to the final item.
        taskItems = new DailyTaskItem[5];

        int len = taskItems.length;

        for (int i = 0; i < len; i++) {
            taskItems[i] = new DailyTaskItem(game, parentStage, i);
            taskTable.addActor(taskItems[i]);
        }

        finishTaskItem = new DailyFinalTaskItem(game, parentStage, 5);
        taskTable.addActor(finishTaskItem);

        for (int i = 0; i < len; i++) {
            // Item i sits at row 4 - i, so item 0 is the top daily row.
            taskItems[i].setPosition(0, (taskItems[i].getHeight() + space) * (len - 1 - i) + space);
        }
        // The final item takes row 5, above all five daily rows; its y uses the daily item height,
        // so the daily rows must share that height.
        finishTaskItem.setPosition(0, (taskItems[0].getHeight() + space) * 5 + space);
        taskTable.setSize(taskItems[0].getWidth(), (taskItems[0].getHeight() + space) * 5
                + space + finishTaskItem.getHeight() + space);

        taskScrollPane = new ScrollPane(taskTable);
        taskScrollPane.setSize(taskTable.getWidth(), getHeight());
        taskScrollPane.setClamp(true);
        taskScrollPane.setScrollingDisabled(true, false);
        taskScrollPane.setPosition(getWidth() / 2 - taskScrollPane.getWidth() / 2,
                getHeight() / 2 - taskScrollPane.getHeight() / 2);
        addActor(taskScrollPane);
    }

    @Override
    public void refresh() {
        int len = taskItems.length;
        for (int i = 0; i < len; i++) {
            taskItems[i].refresh();
        }

        finishTaskItem.refresh();

        // Reordering follows the refresh so positions use the states just read; the final item's
        // position is never moved.
        addItemToTable();
    }

    @Override
    public void keepOriginAspectRatio() {
        int len = taskItems.length;
        for (int i = 0; i < len; i++) {
            taskItems[i].keepOriginAspectRatio();
        }
    }

    // Unfinished tasks are listed first, finished ones (state 2) after them
    private void addItemToTable() {
        int len = taskItems.length;
        int temp = 0;

        record.clear();

        for (int i = 0; i < len; i++) {
            // A daily task with state 2 is skipped here and placed by the second pass. If only
            // task 0 is finished, tasks 1-4 take slots 0-3 and task 0 takes slot 4, the bottom row
            // at y = space.
            if (game.data.gainTaskDailyState(i) == 2) {
                continue;
            }

            taskItems[i].setListId(temp);
            taskItems[i].setPosition(0, (taskItems[i].getHeight() + space) * (len - 1 - temp) + space);
            record.add(taskItems[i]);

            temp++;
        }

        len = taskItems.length;

        for (int i = 0; i < len; i++) {
            if (game.data.gainTaskDailyState(i) != 2) {
                continue;
            }

            taskItems[i].setListId(temp);
            taskItems[i].setPosition(0, (taskItems[i].getHeight() + space) * (len - 1 - temp) + space);
            record.add(taskItems[i]);

            temp++;
        }
    }

    public void setFocus() {
        parentStage.setScrollFocus(taskScrollPane);
    }
}
