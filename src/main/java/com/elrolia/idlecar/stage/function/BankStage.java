/*
 * Builds and animates a full-screen shop page with two parts: a top section (coin bar plus a title
 * bar with close button) and a lower group. The lower group holds a 2×3 grid of BankItem cells, a
 * "TIME WARP" label and a row of three PropItem cells. The constructor lays everything out once.
 * open() refreshes the prop cells, drops the lower group below the screen and, after a short
 * delay, slides it up past its resting place and back. close() plays the shared close effect on
 * the lower group, then asks the game screen to close this stage.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.item.BankItem;
import com.elrolia.idlecar.group.item.PropItem;
import com.elrolia.idlecar.my2d.actions.AccelerateAction;
import com.elrolia.idlecar.stage.BaseStage;

public class BankStage extends BaseStage {

    private static final float LINE_SPACE = 15;
    private static final float LIST_SPACE = 18;

    // 顶部
    private Group upPart;
    private Group titleItem; // 标题栏和关闭键

    // 下部分
    private Group childGroup;
    private ScrollPane diamondScrollPane;
    private BankItem[] diamondItems;
    private Group diamondTable;
    private MyLabel propTitle;
    private ScrollPane propScrollPane;
    private PropItem[] propItems;
    private Group propTable;

    // 标题栏
    private MyLabel titleLabel;
    private MyImage titleIcon;

    public BankStage(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getFullBgBank(), 720, 1200);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f);

        upPart = new Group();

        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);

        initTitleItem();

        // The top section is just tall enough for the coin bar, an 8-unit gap and the title bar;
        // the coin bar sits flush with its top and the title bar 8 units below it.
        upPart.setSize(getWidth(), topItem.getHeight() + titleItem.getHeight() + 8);
        topItem.setPosition(getWidth() / 2f - topItem.getWidth() / 2f, upPart.getHeight() - topItem.getHeight());
        titleItem.setPosition(getWidth() / 2f - titleItem.getWidth() / 2f, topItem.getY() - titleItem.getHeight() - 8);

        upPart.addActor(topItem);
        upPart.addActor(titleItem);

        upPart.setPosition(getWidth() / 2f - upPart.getWidth() / 2f, getHeight() - upPart.getHeight());

        // With the origin at the top centre, the vertical-only scale by adaptiveVector.y /
        // adaptiveVector.x stretches or shrinks the section downward while its top stays on the
        // screen's top edge.
        upPart.setOrigin(upPart.getWidth() / 2f, upPart.getHeight());
        upPart.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);

        initDiamondScrollPane();

        propTitle = new MyLabel("TIME WARP", game.fontAssets.getLhf42Style());

        initPropScrollPane();

        childGroup = new Group();
        // getTop() ignores scale and equals the stage height here, so this leaves the height below
        // the scaled top section; e.g. stage 1280, unscaled upPart 200, ratio 0.9 gives 1280 − 180
        // = 1100.
        childGroup.setSize(getWidth(), upPart.getTop() - upPart.getHeight() * game.adaptiveVector.y / game.adaptiveVector.x);

        // Children stack top-down inside childGroup: grid flush with the top, label directly under
        // it, prop row 10 units under the label.
        diamondScrollPane.setPosition(getWidth() / 2f - diamondScrollPane.getWidth() / 2f, childGroup.getHeight() - diamondScrollPane.getHeight());
        propTitle.setPosition(getWidth() / 2f - propTitle.getWidth() / 2f, diamondScrollPane.getY() - propTitle.getHeight());
        propScrollPane.setPosition(getWidth() / 2f - propScrollPane.getWidth() / 2f, propTitle.getY() - propScrollPane.getHeight() - 10);

        childGroup.addActor(diamondScrollPane);
        childGroup.addActor(propTitle);
        childGroup.addActor(propScrollPane);

        // The group's top edge lands (upPart height + 10) × ratio below the stage top, a 10-unit
        // scaled gap under the top section. diamondEject reuses this expression as its resting
        // target, so the two must change together.
        childGroup.setPosition(getWidth() / 2f - childGroup.getWidth() / 2f, upPart.getTop()
                - (upPart.getHeight() + 10) * game.adaptiveVector.y / game.adaptiveVector.x - childGroup.getHeight());

        childGroup.setOrigin(childGroup.getWidth() / 2f, childGroup.getHeight());
        childGroup.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        pageGroup.addActor(background);
        pageGroup.addActor(upPart);
        pageGroup.addActor(childGroup);

        // A Stage holds a single scroll focus, so the second call replaces the first and
        // propScrollPane keeps it.
        setScrollFocus(diamondScrollPane);
        setScrollFocus(propScrollPane);
    }

    private void initDiamondScrollPane() {
        diamondTable = new Group();

        diamondItems = new BankItem[6];

        for (int row = 0; row < 2; row++) {
            for (int column = 0; column < 3; column++) {
                diamondItems[row * 3 + column] = new BankItem(game, row * 3 + column);
                // Index row*3+column fills the array row by row. Row 0 gets y = (h+15)+15 and row
                // 1 gets y = 15, so items 0–2 form the upper row and 3–5 the lower. Each column is
                // offset by width + 18 after an 18-unit left margin.
                diamondItems[row * 3 + column].setPosition((diamondItems[row * 3 + column].getWidth() + LIST_SPACE) * column + LIST_SPACE, (diamondItems[row * 3 + column].getHeight() + LINE_SPACE) * (1 - row) + LINE_SPACE);

                diamondTable.addActor(diamondItems[row * 3 + column]);
            }
        }

        // Sizes are read from item 0 and add one trailing gap per axis: width 3·(w+18)+18 and
        // height 2·(h+15)+15, giving equal margins on both sides.
        diamondTable.setSize((diamondItems[0].getWidth() + LIST_SPACE) * 3 + LIST_SPACE, (diamondItems[0].getHeight() + LINE_SPACE) * 2 + LINE_SPACE);

        diamondScrollPane = new ScrollPane(diamondTable);
        diamondScrollPane.setSize(diamondTable.getWidth(), diamondTable.getHeight());
        diamondScrollPane.setClamp(true);
        // The pane matches its content and scrolls on neither axis, so it only holds the grid in
        // place.
        diamondScrollPane.setScrollingDisabled(true, true);
    }

    private void initPropScrollPane() {
        propTable = new Group();

        propItems = new PropItem[3];
        for (int i = 0; i < 3; i++) {
            propItems[i] = new PropItem(game, this, i);
            propItems[i].setPosition((propItems[i].getWidth() + LIST_SPACE) * i + LIST_SPACE, LINE_SPACE);

            propTable.addActor(propItems[i]);
        }
        propTable.setSize((propItems[0].getWidth() + LIST_SPACE) * 3 + LIST_SPACE, propItems[0].getHeight() + LINE_SPACE * 2);

        propScrollPane = new ScrollPane(propTable);
        propScrollPane.setSize(propTable.getWidth(), propTable.getHeight());
        propScrollPane.setClamp(false);
        propScrollPane.setScrollingDisabled(true, true);
    }

    /**
     * 创建标题栏
     */
    private void initTitleItem() {
        titleItem = new Group();

        titleImg = new MyImage(game.imageAssets.getBankTitle(), 720, 84);
        titleImg.setPosition(0, 0);

        titleIcon = new MyImage(game.imageAssets.getBankTitleIcon());

        titleLabel = new MyLabel("SHOP", game.fontAssets.getLhf42Style());

        // The label is shifted left by half the combined label and icon width, so the pair is
        // centred on the 720-wide title image; the 10-unit gap before the icon is not counted.
        titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2f - (titleLabel.getWidth() + titleIcon.getWidth()) / 2f,
                titleImg.getHeight() / 2f - titleLabel.getHeight() / 2f + 6);

        titleIcon.setPosition(titleLabel.getRight() + 10, titleLabel.getY() + titleLabel.getHeight() / 2f - titleIcon.getHeight() / 2f);


        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() - 30, titleImg.getTop() - closeImg.getHeight() + 3);
        closeImg.addListener(new CloseImgClickListener());


        titleItem.addActor(titleImg);
        titleItem.addActor(closeImg);
        titleItem.addActor(titleIcon);
        titleItem.addActor(titleLabel);

        titleItem.setSize(720, 84);
    }

    @Override
    public void open() {
        // The cells are refreshed first; startAction then hides the lower group before the delayed
        // slide-in starts.
        refresh();

        startAction();

        //钻石购买商店滑出效果
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                Actions.delay(0.064f),
                runnableAction(this::diamondEject)
        ));
    }

    // 钻石购买商店滑出效果
    private void diamondEject() {
        // Seconds per unit of distance: 0.2 s over H/2 + pageGroup height/2; e.g. both heights
        // 1200 give 0.2/1200.
        float timePerUnit = 0.2f / (getHeight() / 2f - pageGroup.getHeight() / 2f + pageGroup.getHeight());
        AccelerateAction accelerateAction1 = new AccelerateAction();
        // First leg: an AccelerateAction aimed 20 units above the resting y, lasting (H/2 − pH/2 +
        // 80 + pH)·timePerUnit. In the example that is 1280·0.2/1200 ≈ 0.213 s.
        accelerateAction1.setPosition(getWidth() / 2f - childGroup.getWidth() / 2f, upPart.getTop()
                - (upPart.getHeight() + 10) * game.adaptiveVector.y / game.adaptiveVector.x - childGroup.getHeight() + 20);
        accelerateAction1.setDuration((getHeight() / 2f - pageGroup.getHeight() / 2f + 80 + pageGroup.getHeight()) * timePerUnit);

        // Second leg dips 30 units below rest in 250·timePerUnit (≈0.042 s). The third leg returns
        // to the exact resting y from init() in 120·timePerUnit (0.02 s).
        MoveToAction moveToAction1 = Actions.moveTo(getWidth() / 2f - childGroup.getWidth() / 2f, upPart.getTop()
                - (upPart.getHeight() + 10) * game.adaptiveVector.y / game.adaptiveVector.x - childGroup.getHeight() - 30, 50f * timePerUnit * 5);

        AccelerateAction accelerateAction2 = new AccelerateAction();
        accelerateAction2.setPosition(getWidth() / 2f - childGroup.getWidth() / 2f, upPart.getTop()
                - (upPart.getHeight() + 10) * game.adaptiveVector.y / game.adaptiveVector.x - childGroup.getHeight());
        accelerateAction2.setDuration(timePerUnit * 30f * 4);

        childGroup.clearActions();
        childGroup.addAction(Actions.sequence(accelerateAction1, moveToAction1, accelerateAction2));
    }

    private void startAction() {
        // Only y changes: the group's top is put at y 0, below view, for diamondEject to raise it.
        childGroup.setPosition(childGroup.getX(), -childGroup.getHeight());
    }

    @Override
    public void close() {
        // Both clears are needed: pageGroup may still hold the delayed eject trigger and
        // childGroup the running bounce. The game screen is told to close only after the close
        // effect and the 0.064 s delay.
        pageGroup.clearActions();
        childGroup.clearActions();
        childGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f),
                runnableAction(() -> game.gameScreen.closeBankStage())
        ));
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {
        // Only the three prop cells are refreshed; the diamond grid stays as built.
        updateAllItems();
    }

    private void updateAllItems() {
        int len = propItems.length;
        for (int i = 0; i < len; i++) {
            propItems[i].refresh();
        }
    }

    public void refreshAllItem() {
        updateAllItems();
    }
}
