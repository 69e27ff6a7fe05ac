/*
 * Shows thirty car shop items in a two-column, fifteen-row scrolling grid, refreshes one
 * advertised item about once per second, and keeps the vertical scroll amount in game data.
 * moveToSuitablePosition either restores a saved amount or centers the row of the current coin
 * permit. keepScrollPaneAmount stores the current amount so the next restore can reuse it.
 */
package com.elrolia.idlecar.group.page;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.item.CarShopItem;
import com.elrolia.idlecar.stage.function.ShopStage;

public class CarShopPage extends BaseGroup {

    private final static int LINE_SPACE = 10;
    private final static int LIST_SPACE = 15;

    private ShopStage parentStage;

    private CarShopItem[] carItems;
    private Group carTable;
    private ScrollPane carScrollPane;

    /**
     * Seconds accumulated since the last timed refresh in act.
     */
    private float refreshTime;

    public CarShopPage(MainGame game, ShopStage parentStage, int worldWidth, int worldHeight) {
        super(game);

        this.parentStage = parentStage;

        setSize(worldWidth, worldHeight);
        init();
    }

    private void init() {
        carTable = new Group();
        carItems = new CarShopItem[30];

        for (int i = 0; i < 2; i++) {
            for (int j = 0; j < 15; j++) {
                // Index i + j * 2 puts column i of row j into the array, so index k is column k %
                // 2 and row k / 2, and its item id is k + 1 (1 to 30).
                carItems[i + j * 2] = new CarShopItem(game, this, i + j * 2 + 1);
                carItems[i + j * 2].setPosition((carItems[i + j * 2].getWidth() + LIST_SPACE) * i + LIST_SPACE,
                        (carItems[i + j * 2].getHeight() + LINE_SPACE) * (14 - j) + LINE_SPACE);
                carTable.addActor(carItems[i + j * 2]);
            }
        }

        carTable.setSize((carItems[0].getWidth() + LIST_SPACE) * 2 + LIST_SPACE,
                (carItems[0].getHeight() + LINE_SPACE) * 30 / 2 + LINE_SPACE);

        carScrollPane = new ScrollPane(carTable);
        carScrollPane.setSize(carTable.getWidth(), getHeight());
        carScrollPane.setClamp(true);
        carScrollPane.setScrollingDisabled(true, false);
        carScrollPane.setPosition(getWidth() / 2 - carScrollPane.getWidth() / 2,
                getHeight() / 2 - carScrollPane.getHeight() / 2);
        addActor(carScrollPane);
    }

    @Override
    public void refresh() {
        int len = carItems.length;
        for (int i = 0; i < len; i++) {
            carItems[i].refresh();
        }
    }

    @Override
    public void keepOriginAspectRatio() {
        int len = carItems.length;
        for (int i = 0; i < len; i++) {
            carItems[i].keepOriginAspectRatio();
        }
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        refreshTime += delta;
        // The timer resets to zero instead of subtracting one, so any time beyond a second is
        // dropped. A level of 0 or less refreshes nothing, and level n refreshes the item with id
        // n.
        if (refreshTime > 1f) {
            refreshTime = 0f;

            int temp = game.data.gainAdCarLevel();
            if (temp > 0) {
                carItems[temp - 1].refresh();
            }
        }
    }

    public void moveToSuitablePosition() {
        // Layout runs first so the pane's scroll limits match the grid before an amount is set.
        carScrollPane.layout();

        float amount = game.data.getCarShopScroll();
        // -1 marks that no scroll amount has been saved.
        if (amount != -1) {
            carScrollPane.setScrollY(amount);
        } else {
            int coinPermit = game.data.gainCoinPermit();
            // Integer division maps id coinPermit to its row, and the amount puts that row's
            // center at the pane's center, since scroll Y counts down from the top. With
            // coinPermit 5, item height 100 and pane height 800: 2 * 110 + 50 + 10 - 400 = -120.
            float scrollYAmount = (coinPermit - 1) / 2 * (carItems[0].getHeight() + LINE_SPACE)
                    + carItems[0].getHeight() / 2 + LINE_SPACE - carScrollPane.getHeight() / 2f;
            carScrollPane.setScrollY(scrollYAmount);
        }

        // Moves the drawn position straight to the new amount instead of letting it animate there.
        carScrollPane.updateVisualScroll();
    }

    public void keepScrollPaneAmount() {
        game.data.setCarShopScroll(carScrollPane.getScrollY());
    }

    public void setFocus() {
        parentStage.setScrollFocus(carScrollPane);
    }
}
