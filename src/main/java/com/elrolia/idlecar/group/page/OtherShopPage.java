/*
 * Lays out twenty shop items as a vertically scrolling two-column list, with income items on the
 * left and discount items on the right, each column holding levels 1 to 10. addItemsToTable orders
 * each column from the buff levels in game.data, and refresh re-runs that order before refreshing
 * every item. startBuyCardGuide pins the list at its top, frames the first income item with four
 * shelter panels and an animated hand, and marks that item for the guide. buyCardGuideFinish
 * undoes this and notifies the parent ShopStage, so the two calls are meant to be paired.
 */
package com.elrolia.idlecar.group.page;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.background.ShelterBackground;
import com.elrolia.idlecar.group.item.OtherShopItem;
import com.elrolia.idlecar.stage.function.ShopStage;

public class OtherShopPage extends BaseGroup{
    private static final int LINE_SPACE = 10;
    private static final int LIST_SPACE = 15;

    private ShopStage parentStage;
    private Group otherTable;
    private ScrollPane otherScrollPane;
    private OtherShopItem[] discountItems, incomeItems;
    private ShelterBackground[] guideShelter;
    private GuideHandGroup guideHand;

    public OtherShopPage(MainGame game, ShopStage parentStage, int width, int height) {
        super(game);
        this.parentStage = parentStage;
        setSize(width, height);
        init();
    }

    private void init(){
        // The table's size is set by hand below because a plain Group does not size itself from
        // its children.
        otherTable = new Group(); //相当于是ListView
        discountItems = new OtherShopItem[10];
        incomeItems = new OtherShopItem[10];
        for(int i = 0; i < 10; ++i){
            // The third argument is 0 for every income item and 1 for every discount item; the
            // fourth is the level, running from 1 to 10.
            incomeItems[i] = new OtherShopItem(game, this, 0, i + 1);
            discountItems[i] = new OtherShopItem(game, this, 1, i + 1);
            otherTable.addActor(incomeItems[i]);
            otherTable.addActor(discountItems[i]);
        }

        // With w and h taken from the first item, the width fits two columns with 15 px on the
        // left, between them and on the right. The height fits ten rows with 10 px above each row
        // and 10 px below the last.
        otherTable.setSize((incomeItems[0].getWidth() + LIST_SPACE) * 2 + LIST_SPACE,
                (incomeItems[0].getHeight() + LINE_SPACE) * 10 + LINE_SPACE);
        addItemsToTable();

        otherScrollPane = new ScrollPane(otherTable);
        // The pane is as wide as the table but only as tall as the page, so only vertical
        // scrolling is left enabled.
        otherScrollPane.setSize(otherTable.getWidth(), getHeight());
        otherScrollPane.setClamp(true);
        otherScrollPane.setScrollingDisabled(true, false);
        otherScrollPane.setPosition(getWidth() / 2 - otherScrollPane.getWidth() / 2,
                getHeight() / 2 - otherScrollPane.getHeight() / 2);
        addActor(otherScrollPane);
    }

    /**
     * The current level doubles as an index: discountItems[level] is the next level, because item
     * i holds level i + 1. A level of 10 means every item is at or below it. Levels must be in
     * 0..10 or the arrays are indexed out of range. Example at level 3: slots top to bottom hold
     * items 3, 2, 1, 0, then 4 to 9.
     */
    private void addItemsToTable(){
        //两列排法相同：当前等级放在最上方，其次是更低的等级（从高到低），最后是更高的等级
        int discountCurrLevel = game.data.getDiscountBuffLevel();
        int incomeCurrLevel = game.data.getIncomeBuffLevel();
        //初始化位置
        int discountCount = 0; //这个代表我们已经放置了几个了，是用来确定位置的
        int incomeCount = 0; //这个代表我们已经放置了几个了，是用来确定位置的
        if(discountCurrLevel != 10){
            //尚未满级，当前等级的放在最上方
            discountItems[discountCurrLevel].setPosition(LIST_SPACE * 2 + discountItems[discountCurrLevel].getWidth(),
                    (discountItems[discountCurrLevel].getHeight() + LINE_SPACE)
                            * (10 - 1 - discountCount) + LINE_SPACE);
            ++discountCount;
        }

        // At level 10 the top-slot step above is skipped and this loop alone fills all ten slots,
        // from item 9 down to item 0.
        for(int i = discountCurrLevel - 1; i >= 0; --i){
            discountItems[i].setPosition(LIST_SPACE * 2 + discountItems[i].getWidth(),
                    (discountItems[i].getHeight() + LINE_SPACE) * (10 - 1 - discountCount) + LINE_SPACE);
            ++discountCount;
        }

        for(int i = 0; i < 10; ++i){
            // Items up to the current level have already been placed, so only higher ones are
            // added here, in ascending order.
            if(i <= discountCurrLevel){
                continue;
            }

            discountItems[i].setPosition(LIST_SPACE * 2 + discountItems[i].getWidth(),
                    (discountItems[i].getHeight() + LINE_SPACE) * (10 - 1 - discountCount) + LINE_SPACE);
            ++discountCount;
        }

        //下面是收益部分
        if(incomeCurrLevel != 10){
            //尚未满级，当前等级的放在最上方
            incomeItems[incomeCurrLevel].setPosition(LIST_SPACE,
                    (incomeItems[incomeCurrLevel].getHeight() + LINE_SPACE)
                            * (10 - 1 - incomeCount) + LINE_SPACE);
            ++incomeCount;
        }
        for(int i = incomeCurrLevel - 1; i >= 0; --i){
            incomeItems[i].setPosition(LIST_SPACE, (incomeItems[i].getHeight() + LINE_SPACE) * (10 - 1 - incomeCount) + LINE_SPACE);
            ++incomeCount;
        }

        for(int i = 0; i < 10; ++i){
            if(i <= incomeCurrLevel){
                continue;
            }

            incomeItems[i].setPosition(LIST_SPACE, (incomeItems[i].getHeight() + LINE_SPACE) * (10 - 1 - incomeCount) + LINE_SPACE);
            ++incomeCount;
        }
    }

    @Override
    public void refresh() {
        // Items are repositioned first because a purchase may have changed the buff levels.
        addItemsToTable();

        for(OtherShopItem item: discountItems){
            item.refresh();
        }

        for(OtherShopItem item: incomeItems){
            item.refresh();
        }
    }

    @Override
    public void keepOriginAspectRatio() {

        for(OtherShopItem item: discountItems){
            item.keepOriginAspectRatio();
        }

        for(OtherShopItem item: incomeItems){
            item.keepOriginAspectRatio();
        }
    }

    public void setFocus(){
        // Hands the stage's scroll focus to this pane, so scroll input moves this list.
        parentStage.setScrollFocus(otherScrollPane);
    }

    public void startBuyCardGuide(){
        // The four shelters are built on the first call and reused after that. The side panels are
        // 720 px wide and exactly as tall as one item, so they only fill the row around the hole.
        if(guideShelter == null){
            guideShelter = new ShelterBackground[4];
            guideShelter[0] = new ShelterBackground(game); //最上方
            guideShelter[1] = new ShelterBackground(game); //最下方
            guideShelter[2] = new ShelterBackground(game, 720, (int)incomeItems[0].getHeight()); //最左边
            guideShelter[3] = new ShelterBackground(game, 720, (int)incomeItems[0].getHeight()); //最右边
        }
        // The hole assumes the list sits at its top, so the pane is held there during the guide.
        otherScrollPane.cancel();
        // Disabling flick scroll stops dragging from moving the list while the hole is shown. The
        // fling call cancels any momentum already under way.
        otherScrollPane.setFlickScroll(false);
        otherScrollPane.fling(0, 0, 0);
        otherScrollPane.setScrollY(0);
        // Applies the new scroll position at once instead of letting it ease into place.
        otherScrollPane.updateVisualScroll();
        //注意这里我们弄出挖空的5个点用来指示位置，都已转换到otherScrollPane的父坐标系
        Vector2[] positionList = positionList();
        //注意我们这个挖空是挖空一个矩形，那个半透明的手自行添加
        //这里我们会将左边shelter放到2位置，右边的shelter放到3位置
        //上方的shelter放到0位置，下方的shelter放到1位置
        guideShelter[0].setPosition(0, positionList[0].y);
        // The left panel ends at the item's left edge and the right panel starts at its right
        // edge. Their bottoms match the item's bottom.
        guideShelter[2].setPosition(positionList[2].x - guideShelter[2].getWidth(), positionList[2].y);
        guideShelter[3].setPosition(positionList[3].x, positionList[3].y);
        // The bottom panel's top edge lines up with the item's bottom edge.
        guideShelter[1].setPosition(0, positionList[1].y - guideShelter[1].getHeight());

        addActor(guideShelter[0]);
        addActor(guideShelter[1]);
        addActor(guideShelter[2]);
        addActor(guideShelter[3]);

        if(guideHand == null){
            guideHand = new GuideHandGroup(game);
        }

        // The hand is centred on the item horizontally and sits 80 px above the item's bottom
        // edge.
        guideHand.setPosition(positionList[4].x + incomeItems[0].getWidth() / 2, positionList[4].y + 80);
        guideHand.use(GuideHandGroup.Type.animation);

        addActor(guideHand);

        incomeItems[0].setGuideTrue();
    }

    public void buyCardGuideFinish(){
        // Null checks let this run even if the guide was never started.
        if(guideShelter != null){
            removeActor(guideShelter[0]);
            removeActor(guideShelter[1]);
            removeActor(guideShelter[2]);
            removeActor(guideShelter[3]);
        }
        if(guideHand != null){
            removeActor(guideHand);
        }
        // Restores the drag scrolling that startBuyCardGuide turned off.
        otherScrollPane.setFlickScroll(true);

        parentStage.buyCardGuideFinish();
    }

    private Vector2[] positionList(){
        // Five fresh vectors are made on each call: the item's top, its bottom-left twice, its
        // bottom-right, and the hand's anchor.
        Vector2[] positionList = new Vector2[5];
        for(int i = 0; i < positionList.length; ++i){
            positionList[i] = new Vector2();
        }
        positionList[0].set(incomeItems[0].getX(), incomeItems[0].getTop());
        positionList[2].set(incomeItems[0].getX(), incomeItems[0].getY());
        positionList[3].set(incomeItems[0].getRight(), incomeItems[0].getY());
        positionList[1].set(incomeItems[0].getX(), incomeItems[0].getY());
        positionList[4].set(incomeItems[0].getX(), incomeItems[0].getY());
        //还有个hand的位置
        for(int i = 0; i < positionList.length; ++i){
            // When scrolled to the top, the table's top lines up with the pane's top. Subtracting
            // the table height minus the pane height therefore turns table coordinates into pane
            // coordinates. Vector2.add changes the vector in place and returns it.
            positionList[i] = positionList[i].add(0, -(otherTable.getHeight() - otherScrollPane.getHeight()));
        }
        //接下来转换到父坐标系
        for(int i = 0; i < positionList.length; ++i){
            // The pane's parent is this page, so the results are in the same coordinates as the
            // shelters and the hand.
            positionList[i] = otherScrollPane.localToParentCoordinates(positionList[i]);
        }

        return positionList;
    }
}
