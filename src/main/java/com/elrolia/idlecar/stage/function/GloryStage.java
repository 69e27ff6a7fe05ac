/*
 * Shows a scrollable list of ten glory items and a colored "Collect: n/10" counter. open calls
 * refresh, which refreshes every item, rebuilds the list order from the player's ranking and
 * rewrites the counter, then plays the pop-in effect. The items are created once in init and only
 * repositioned afterwards; the scroll pane wraps the one group that holds them.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.item.GloryItem;
import com.elrolia.idlecar.stage.BaseStage;

public class GloryStage extends BaseStage {
    /**
     * Gap between rows, and also the margin below the bottom row.
     */
    private static final int LINE_SPACE = 5;
    private Group gloryTable;
    private ScrollPane gloryScrollPane;
    private MyLabel titleLabel;

    private GloryItem[] gloryItems;
    private MyImage showBackground;
    private MyImage countBackground;
    private MyLabel countLab;

    public GloryStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(this.game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 947);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2, getHeight() / 2 - background.getHeight() / 2 + 20);

        titleImg = new MyImage(this.game.imageAssets.getComTitleBlue());
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2, background.getTop() - titleImg.getHeight() - 5.5f);
        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16, titleImg.getTop() - closeImg.getHeight() + 12);
        closeImg.addListener(new CloseImgClickListener());

        titleLabel = new MyLabel("GLORY", game.fontAssets.getLhf42Style());
        titleLabel.setPosition(getWidth() / 2 - titleLabel.getWidth() / 2, titleImg.getY() + titleImg.getHeight() / 2 - titleLabel.getHeight() / 2 + 2);

        showBackground = new MyImage(this.game.imageAssets.getGloryShowBg(), 631, 829);
        showBackground.setPosition(getWidth() / 2 - showBackground.getWidth() / 2, background.getY() + 30);

        countBackground = new MyImage(this.game.imageAssets.getGloryCountBg(), 631, 46);
        countBackground.setPosition(getWidth() / 2 - countBackground.getWidth() / 2, showBackground.getTop() - countBackground.getHeight());

        // Turns on color markup for this style's font so that the [#rrggbb] tags in countLab
        // render as colors instead of literal text; any label drawn with the same font data is
        // affected.
        game.fontAssets.getLhf30Style().font.getData().markupEnabled = true;
        countLab = new MyLabel("[#badbff]Collect:[][#36ffc4]0/10[]", game.fontAssets.getLhf30Style());
        countLab.setAlignment(Align.center);
        countLab.setPosition(getWidth() / 2 - countLab.getWidth() / 2, countBackground.getY() + countBackground.getHeight() / 2 - countLab.getHeight() / 2);

        // The count of 10 here must match the loops in refresh and addItemsToTable and the "/10"
        // in the counter.
        gloryItems = new GloryItem[10];
        for (int i = 0; i < 10; ++i) {
            gloryItems[i] = new GloryItem(this.game, i);
        }

        gloryTable = new Group();
        // Room for ten rows plus a gap under each and one more at the bottom; for a 100-high item
        // that is (100+5)*10+5 = 1055.
        gloryTable.setSize(gloryItems[0].getWidth(), (gloryItems[0].getHeight() + LINE_SPACE) * 10 + LINE_SPACE);
        addItemsToTable();

        gloryScrollPane = new ScrollPane(gloryTable);
        // Fills the show background below the count bar, with 2 units of margin at top and bottom.
        gloryScrollPane.setSize(gloryTable.getWidth(), showBackground.getHeight() - 4 - countBackground.getHeight());
        gloryScrollPane.setClamp(true);
        gloryScrollPane.setPosition(getWidth() / 2 - gloryScrollPane.getWidth() / 2, showBackground.getY() + 2);

        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(countBackground);
        pageGroup.addActor(gloryScrollPane);
        // Gives the pane scroll focus so scroll input goes to it without a click first.
        setScrollFocus(gloryScrollPane);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(countLab);
    }

    @Override
    public void open() {
        // Refreshing before the pop-in means the dialog appears already showing current data.
        refresh();
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
            dialogEjectEffectStart1(),
            Actions.delay(0.064f),
            dialogEjectEffectEnd()
        ));
    }

    @Override
    public void close() {
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
            dialogCloseEffect2(),
            Actions.delay(0.064f),
            runnableAction(() -> {
                this.game.gameScreen.closeGloryStage();
            })
        ));
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {
        for (int i = 0; i < 10; ++i) {
            gloryItems[i].refresh();
        }
        addItemsToTable();
        updateCount();
    }

    /**
     * Items with CONTENT[i] >= ranking go first, in index order, then the rest; idx 0 gets the
     * highest y, so the first group appears at the top.
     */
    private void addItemsToTable() {
        gloryTable.clear();
        int idx = 0;
        int playerRanking = this.game.data.getPlayerRanking();
        for (int i = 0; i < 10; ++i) {
            if (Constants.GLORY.CONTENT[i] >= playerRanking) {
                // With 100-high items, idx 0 sits at y = 105*9 + 5 = 950 and idx 9 at y = 5.
                gloryItems[i].setPosition(0, ((gloryItems[i].getHeight() + LINE_SPACE) * (9 - idx) + LINE_SPACE));
                gloryTable.addActor(gloryItems[i]);
                ++idx;
            }
        }
        for (int i = 0; i < 10; ++i) {
            if (Constants.GLORY.CONTENT[i] < playerRanking) {
                gloryItems[i].setPosition(0, ((gloryItems[i].getHeight() + LINE_SPACE) * (9 - idx) + LINE_SPACE));
                gloryTable.addActor(gloryItems[i]);
                ++idx;
            }
        }
    }

    private void updateCount() {
        countLab.setText("[#badbff]Collect:[][#36ffc4]" + this.game.data.gainGloryFinishedCount() + "/10[]");
    }
}
