/*
 * Builds the car shop dialog: a frame whose height is scaled by game.adaptiveVector, a coin bar
 * pinned to the stage top, and a CarShopPage fitted inside the frame. Dialog parts live in
 * pageGroup and animate together, while the bar sits on the stage directly. open refreshes before
 * animating in; close keeps the page's scroll state before animating out.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.page.CarShopPage;
import com.elrolia.idlecar.stage.BaseStage;

public class ShopStage extends BaseStage {
    // 展示背景的长与宽
    private static final int SHOW_WIDTH = 620;
    private static final int SHOW_HEIGHT = 966;
    // 背景的长与宽
    private static final int BG_WIDTH = 656;
    private static final int BG_HEIGHT = 1064;
    // 展示的背景
    private MyImage showBackground;
    // 标题
    private MyLabel titleLabel;

    private CarShopPage carShopPage;


    public ShopStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        // Height is 1064 * x / y, truncated to int; for x / y = 0.9 it is 957 px. The frame is
        // then centred and lowered 30 px.
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, (int) (1064 * game.adaptiveVector.x / game.adaptiveVector.y));
        background.setPosition(
                getWidth() / 2f - background.getWidth() / 2f,
                getHeight() / 2f - background.getHeight() / 2f - 30
        );

        // 顶部钻石金币栏 -----------------------------------------------------------------------------------------------
        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.setPosition(
                getWidth() / 2f - topItem.getWidth() / 2f,
                getHeight() - topItem.getHeight()
        );
        topItem.setOrigin(topItem.getWidth() / 2f, topItem.getHeight());
        // Scaling by y / x, the inverse of the frame's factor, about a top-centre origin keeps the
        // bar's top edge attached to the stage top.
        topItem.setScale(1f, game.adaptiveVector.y / game.adaptiveVector.x);

        // 标题 --------------------------------------------------------------------------------------------------------
        titleImg = new MyImage(game.imageAssets.getComTitlePurple());
        titleImg.setPosition(
                getWidth() / 2f - titleImg.getWidth() / 2f,
                background.getTop() - titleImg.getHeight() - 5.5f
        );
        titleLabel = new MyLabel("CAR SHOP", game.fontAssets.getLhf42Style());
        // Aligned to the bar's top edge and raised 2 px rather than centred.
        titleLabel.setPosition(
                titleImg.getX() + titleImg.getWidth() / 2f - titleLabel.getWidth() / 2f,
                titleImg.getTop() - titleLabel.getHeight() + 2
        );

        // 关闭
        closeImg.setPosition(
                titleImg.getRight() - closeImg.getWidth() + 16,
                titleImg.getTop() - closeImg.getHeight() + 12
        );
        closeImg.addListener(new CloseImgClickListener());

        // 展示背景 ----------------------------------------------------------------------------------------------------
        showBackground = new MyImage(game.imageAssets.getShopShowBg(), SHOW_WIDTH, (int) (1064 * game.adaptiveVector.x / game.adaptiveVector.y) - 98);
        // Height is the frame height minus 98 (859 in the 0.9 example), centred between the title
        // bar's bottom and the frame's bottom.
        showBackground.setPosition(
                getWidth() / 2f - showBackground.getWidth() / 2f,
                (titleImg.getY() + background.getY()) / 2f - showBackground.getHeight() / 2f
        );

        // 车辆商店展示框 ----------------------------------------------------------------------------------------------
        // 高度比展示背景少4像素
        carShopPage = new CarShopPage(game, this, (int) showBackground.getWidth(), (int) (showBackground.getHeight() - 4));
        carShopPage.setPosition(
                getWidth() / 2f - carShopPage.getWidth() / 2f,
                showBackground.getY() + showBackground.getHeight() / 2f - carShopPage.getHeight() / 2f
        );


        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(carShopPage);
        carShopPage.setFocus();

        // Added to the stage, not pageGroup, so the dialog effects leave the bar in place.
        addActor(topItem);
        topItem.addDiamondClick();

        // Added last so the title draws above the shop page.
        pageGroup.addActor(titleLabel);
    }

    @Override
    public void open() {
        // Refresh runs before moveToSuitablePosition so the page is positioned against current
        // data.
        refresh();
        carShopPage.moveToSuitablePosition();
        pageGroup.clearActions();
        pageGroup.addAction(
                Actions.sequence(
                        dialogEjectEffectStart1(),
                        Actions.delay(0.064f),
                        dialogEjectEffectEnd()
                )
        );
    }

    @Override
    public void close() {
        // Scroll state is kept before the effect starts.
        carShopPage.keepScrollPaneAmount();
        pageGroup.clearActions();
        pageGroup.addAction(
                Actions.sequence(
                        dialogCloseEffect2(),
                        Actions.delay(0.064f),
                        runnableAction(() -> game.gameScreen.closeShopStage())
                )
        );
    }

    @Override
    public void refresh() {
        topItem.refresh();
        carShopPage.refresh();
    }

    @Override
    public void update() {

    }
}
