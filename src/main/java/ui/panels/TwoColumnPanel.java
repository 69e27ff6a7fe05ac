/*
 * Shows thirty car cards in two columns of fifteen rows inside a vertically scrolling pane for the
 * car shop screen. updateCells refreshes every card at once, while act refreshes, about once a
 * second, only the car that the game data reports as refreshing. The scroll offset is saved to and
 * restored from the game data, where -1 means nothing is saved. In that case restoreScrollPosition
 * centers the selected car's row.
 */
package ui.panels;

import app.core2.MainGame;
import app.base.GameWidget;
import app.screen.CarShopScreen;
import ui.garage.CarCardPanel;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class TwoColumnPanel extends GameWidget {
    private ScrollPane scrollPane;
    private Group content;
    private CarCardPanel[] cells;
    private CarShopScreen stage;
    private float elapsedTime;

    public TwoColumnPanel(final MainGame context, final CarShopScreen stage, final int panelWidth, final int panelHeight) {
        super(context);
        this.stage = stage;
        this.setSize(panelWidth, panelHeight);
        this.buildCells();
    }

    private void buildCells() {
        content = new Group();
        cells = new CarCardPanel[30];

        for (int j = 0; j < 2; j++) {
            for (int i = 0; i < 15; i++) {
                // The card in column j of row i sits at index j + i * 2 and shows car number index
                // + 1, so row 0 holds cars 1 and 2 at the top, at y = 10 + (height + 10) * (14 -
                // i).
                cells[j + i * 2] = new CarCardPanel(context, this, j + i * 2 + 1);
                cells[j + i * 2].setPosition(15 + (cells[j + i * 2].getWidth() + 15) * j, 10 + (cells[j + i * 2].getHeight() + 10) * (14 - i));
                content.addActor(cells[j + i * 2]);
            }
        }

        float contentWidth = (cells[0].getWidth() + 15) * 2 + 15;
        // Fifteen rows of card height plus 10 each, plus 10 more at the top.
        float contentHeight = (10 + cells[0].getHeight()) * 30 / 2 + 10;

        content.setSize(contentWidth, contentHeight);

        scrollPane = new ScrollPane(content);
        scrollPane.setSize(content.getWidth(), getHeight());
        scrollPane.setClamp(true);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, getHeight() / 2 - scrollPane.getHeight() / 2);

        addActor(scrollPane);
    }

    @Override
    public void act(float delta) {
        super.act(delta);

        elapsedTime += delta;

        // Resetting to zero instead of subtracting one second drops any overshoot, so refreshes
        // come slightly more than a second apart.
        if (elapsedTime > 1f) {
            elapsedTime = 0f;
            int skillItems = context.gameData.getRefreshingCarIndex();

            // The value is a 1-based car number, and zero or less means there is nothing to
            // refresh.
            if (skillItems > 0) {
                cells[skillItems - 1].refresh();
            }
        }
    }

    public void saveScrollPosition() {
        context.gameData.setCarListScrollY(scrollPane.getScrollY());
    }

    public void restoreScrollPosition() {
        // Layout runs first so that the pane knows its scroll range before the offset is set.
        scrollPane.layout();
        float scrollY = context.gameData.getCarListScrollY();
        if (scrollY != -1) {
            scrollPane.setScrollY(scrollY);
        }
        else {
            // No saved position: center the row of the current car
            float carRow = (context.gameData.getSelectedCarNumber() - 1) / 2;
            // The distance from the top of the content to the row's center is (10 + height) * row
            // + 10 + height / 2, and subtracting half the pane height centers the row. Car 7 gives
            // row (7 - 1) / 2 = 3 by integer division. This local shadows the field, which is why
            // the field is reached as this.scrollPane.
            float scrollPane = (10 + cells[0].getHeight()) * carRow + (10 + cells[0].getHeight() / 2) - this.scrollPane.getHeight() / 2;
            this.scrollPane.setScrollY(scrollPane);
        }
        // Makes the visible scroll jump straight to the new offset instead of animating toward it.
        this.scrollPane.updateVisualScroll();
    }

    public void updateCells() {
        for (int i = 0, n = cells.length; i < n; i++) {
            cells[i].refresh();
        }
    }

    public void resizePanel(final int panelWidth, final int panelHeight) {
        this.setSize(panelWidth, panelHeight);
        scrollPane.setSize(content.getWidth(), getHeight());
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, getHeight() / 2 - scrollPane.getHeight() / 2);
    }

    public void requestFocus() {
        stage.setScrollFocus(scrollPane);
    }
}
