/*
 * Builds the boost shop dialog: a background, a title bar with a label and icon, a close button,
 * and a fixed 2×2 grid of four PropItems inside a ScrollPane that cannot scroll. open refreshes
 * the items and plays the eject effect. close fades out and then asks the game screen to close
 * this stage. refresh and refreshAllItem both refresh all four items.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.item.PropItem;
import com.elrolia.idlecar.stage.BaseStage;

//增益道具商店的页面
public class PropStage extends BaseStage {
    private static final int LIST_SPACE = 4;
    private static final int LINE_SPACE = 4;

    private MyImage pageBackground, titleIcon;
    private Group propTable;
    private ScrollPane propScrollPane;
    private PropItem[] propItems;
    private MyLabel titleLabel;
    public PropStage(MainGame game) {
        super(game);
        init();
    }

    private void init(){
        // background, titleImg, closeImg and pageGroup are inherited from BaseStage and are set up
        // or placed here.
        background = new MyImage(game.imageAssets.getDialogBgProperty(), 663, 789);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 - 40);

        titleImg = new MyImage(game.imageAssets.getPropTitle(), 721, 85);
        titleImg.setPosition(getWidth() / 2 - titleImg.getWidth() / 2,
                background.getTop() - titleImg.getHeight() / 3 - 6);

        titleIcon = new MyImage(game.imageAssets.getPropTitleIcon());

        titleLabel = new MyLabel("BOOST SHOP", game.fontAssets.getLhf42Style());
        // The label, a 10 px gap and the icon are centred together as one unit over the title
        // image. That is why the icon is created before the label is placed, and only positioned
        // after it.
        titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2 - (titleLabel.getWidth() + titleIcon.getWidth() + 10) / 2,
                titleImg.getTop() - titleLabel.getHeight() + 4);

        titleIcon.setPosition(titleLabel.getRight() + 10,
                titleLabel.getY() + titleLabel.getHeight() / 2 - titleIcon.getHeight() / 2 + 10);

        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() - 25,
                titleImg.getTop() - closeImg.getHeight() + 3);

        closeImg.addListener(new CloseImgClickListener());

        pageBackground = new MyImage(game.imageAssets.getPropPageBg(), 624, 727);
        pageBackground.setPosition(getWidth() / 2 - pageBackground.getWidth() / 2,
                background.getY() + 30);

        propTable = new Group();
        propItems = new PropItem[4];
        for(int i = 0; i < propItems.length; ++i){
            propItems[i] = new PropItem(game, this, i);
            // i % 2 picks the column and 1 - i / 2 picks the row. So items 0 and 1 sit on the
            // upper row at y = 4 + h + 4, and items 2 and 3 sit on the lower row at y = 4.
            propItems[i].setPosition(LIST_SPACE + (propItems[i].getWidth() + LIST_SPACE) * (i % 2),
                    LINE_SPACE + (propItems[i].getHeight() + LINE_SPACE) * (1 - i / 2));
            propTable.addActor(propItems[i]);
        }
        propTable.setSize(LIST_SPACE + (propItems[0].getWidth() + LIST_SPACE) * 2,
                LINE_SPACE + (propItems[0].getHeight() + LINE_SPACE) * 2);

        propScrollPane = new ScrollPane(propTable);
        propScrollPane.setSize(propTable.getWidth(), pageBackground.getHeight());
        // Both scroll directions are disabled, so the pane only clips and frames the grid.
        propScrollPane.setClamp(false);
        propScrollPane.setScrollingDisabled(true, true);
        propScrollPane.setPosition(getWidth() / 2 - propScrollPane.getWidth() / 2,
                pageBackground.getY() + pageBackground.getHeight() / 2 - propScrollPane.getHeight() / 2);

        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(titleIcon);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(pageBackground);
        pageGroup.addActor(propScrollPane);
        setScrollFocus(propScrollPane);
        // The label is added last so it draws on top of the title image.
        pageGroup.addActor(titleLabel);
    }

    @Override
    public void open() {
        refresh();

        // Clearing earlier actions lets a repeated open restart the eject effect cleanly.
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());
    }

    private void updateAllItems(){
        for(int i = 0, l = propItems.length; i < l; ++i){
            propItems[i].refresh();
        }

    }

    @Override
    public void close() {
        // postRunnable defers closePropStage until the next frame instead of running it inside the
        // stage's action update.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closePropStage()));
        // Removes the running actions, such as an unfinished eject, before the fade-out sequence
        // starts.
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(), runnableAction));
    }

    @Override
    public void refresh() {
        updateAllItems();
    }

    public void refreshAllItem(){
        updateAllItems();
    }

    @Override
    public void update() {

    }
}
