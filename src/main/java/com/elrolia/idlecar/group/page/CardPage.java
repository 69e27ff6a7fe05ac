/*
 * Shows a discount card item and an income card item stacked in a small vertically scrolling group
 * centered on the page, and runs a buy-card guide across them. startBuyCardGuide locks flick
 * scrolling and gives the guide to the income item. buyCardGuideFinish unlocks scrolling and
 * reports completion to the parent stage, while startCloseGuide turns the guide off on both items.
 */
package com.elrolia.idlecar.group.page;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.item.card.DiscountCardItem;
import com.elrolia.idlecar.group.item.card.IncomeCardItem;
import com.elrolia.idlecar.stage.function.CardStage;

public class CardPage extends BaseGroup {

    private final static int LINE_SPACE = 10;
    private final static int LIST_SPACE = 15;

    protected CardStage parentStage;

    protected Group otherTable;
    protected DiscountCardItem discountItem;
    protected IncomeCardItem incomeItem;
    protected ScrollPane otherScrollPane;

    public CardPage(MainGame game, CardStage parentStage, int worldWidth, int worldHeight) {
        super(game);

        this.parentStage = parentStage;

        setSize(worldWidth, worldHeight);
        init();
    }

    private void init() {
        otherTable = new Group();
        discountItem = new DiscountCardItem(game, this);
        incomeItem = new IncomeCardItem(game, this);

        discountItem.setPosition(LIST_SPACE, LINE_SPACE);
        // The income item sits one discount height plus two gaps up, above the discount item at y
        // = LINE_SPACE.
        incomeItem.setPosition(LIST_SPACE, discountItem.getHeight() + LINE_SPACE * 2);

        otherTable.addActor(discountItem);
        otherTable.addActor(incomeItem);
        // Width adds LIST_SPACE on both sides; height covers both items plus the gaps below,
        // between and above them.
        otherTable.setSize(discountItem.getWidth() + LIST_SPACE * 2, discountItem.getHeight() + LINE_SPACE * 3
                + incomeItem.getHeight());

        otherScrollPane = new ScrollPane(otherTable);
        // Unlike the other pages, this pane is only as tall as its content, so centering it places
        // the cards in the middle of the page.
        otherScrollPane.setSize(otherTable.getWidth(), otherTable.getHeight());
        otherScrollPane.setClamp(true);
        otherScrollPane.setScrollingDisabled(true, false);
        otherScrollPane.setPosition(getWidth() / 2 - otherScrollPane.getWidth() / 2,
                getHeight() / 2 - otherScrollPane.getHeight() / 2);
        addActor(otherScrollPane);
    }

    @Override
    public void refresh() {
        discountItem.refresh();
        incomeItem.refresh();
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    public void setFocus() {
        parentStage.setScrollFocus(otherScrollPane);
    }

    public Actor getIncomeButton() {
        return incomeItem.getIncomeButton();
    }

    public void startBuyCardGuide() {
        // Keeps the list from being dragged while the guide runs; buyCardGuideFinish turns flick
        // scrolling back on.
        otherScrollPane.setFlickScroll(false);
        incomeItem.setGuideTrue();
        discountItem.guideDisable();
    }

    public void startCloseGuide() {
        // Clears the guide on both items; flick scrolling is not changed here.
        incomeItem.guideDisable();
        discountItem.guideDisable();
    }

    public void buyCardGuideFinish() {
        otherScrollPane.setFlickScroll(true);
        parentStage.buyCardGuideFinish();
    }
}
