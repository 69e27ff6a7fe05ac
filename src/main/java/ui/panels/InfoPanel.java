/*
 * Shows two upgrade cards stacked inside a vertically scrolling pane centered in the widget. The
 * constructor sets the widget's size before buildContent runs, because the pane is centered from
 * that size. enableFlick and disableFlick turn touch flicking on or off and also put the owning
 * CardScreen or the cards into the matching state. pause disables both cards.
 */
package ui.panels;

import app.core2.MainGame;
import app.base.GameWidget;
import app.screen.CardScreen;
import app.ui.upgrade.DiscountCard;
import app.ui.upgrade.EarningsCard;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ScrollPane;

public class InfoPanel extends GameWidget {
    protected ScrollPane scrollPane;
    protected Group content;
    protected CardScreen stage;
    protected DiscountCard firstChild;
    protected EarningsCard secondChild;

    public InfoPanel(final MainGame context, final CardScreen stage, final int panelWidth, final int panelHeight) {
        super(context);
        this.stage = stage;
        this.setSize(panelWidth, panelHeight);
        this.buildContent();
    }

    private void buildContent() {
        content = new Group();

        firstChild = new DiscountCard(context, this);
        secondChild = new EarningsCard(context, this);

        // The first card sits 10 units above the bottom and the second sits 10 above the first
        // card's top. With 15 units on each side and 10 above, the content measures card width
        // plus 30 by the two heights plus 30.
        firstChild.setPosition(15, 10);
        secondChild.setPosition(15, firstChild.getHeight() + 20);

        content.addActor(firstChild);
        content.addActor(secondChild);

        float contentWidth = firstChild.getWidth() + 30;
        float contentHeight = firstChild.getHeight() + secondChild.getHeight() + 30;

        content.setSize(contentWidth, contentHeight);

        scrollPane = new ScrollPane(content);
        scrollPane.setSize(content.getWidth(), content.getHeight());
        scrollPane.setClamp(true);
        scrollPane.setScrollingDisabled(true, false);
        scrollPane.setPosition(getWidth() / 2 - scrollPane.getWidth() / 2, getHeight() / 2 - scrollPane.getHeight() / 2);

        addActor(scrollPane);
    }

    public void enableFlick() {
        scrollPane.setFlickScroll(true);
        // Besides turning on flicking, this tells the screen to move on to its next step.
        stage.finishStep();
    }

    public Actor getContentActor() {
        // Returns the second card's button, not the content group.
        return secondChild.getButton();
    }

    public void refresh() {
        firstChild.refresh();
        secondChild.refresh();
    }

    public void requestFocus() {
        stage.setScrollFocus(scrollPane);
    }

    public void disableFlick() {
        scrollPane.setFlickScroll(false);
        secondChild.enableAutoClaim();
        firstChild.disable();
    }

    public void pause() {
        secondChild.disable();
        firstChild.disable();
    }
}
