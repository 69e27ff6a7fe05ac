/*
 * Shows a card dialog with a coin bar, a title, a close icon and a CardPage, and runs two steps of
 * the car guide over it. open() logs an analytics event, refreshes and plays the eject effect, and
 * only then reads the guide data. Step 3 spotlights the page's income button and blocks closing
 * until buyCardGuideFinish() is called. Step 4 spotlights the close icon with an animated hand,
 * and the next close click finishes that step before closing. The shelter and hand are created on
 * first use and then reused.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.group.page.CardPage;
import com.elrolia.idlecar.stage.BaseStage;

public class CardStage extends BaseStage {

    private MyLabel titleLabel;
    private CardPage cardPage;
    private MyImage showBackground;

    private CircleGuideBackground guideShelter;
    private GuideHandGroup guideHand;
    /**
     * True only while the close-icon step is shown; the close listener then finishes that step
     * first.
     */
    private boolean closeClick = false;

    /**
     * While true, close clicks are ignored.
     */
    private boolean buyCarGuide = false;

    public CardStage(MainGame game) {
        super(game);

        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 633);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f + 40);

        // 金币条
        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);

        // 顶部栏靠顶居中，并按屏幕比例纵向缩放
        topItem.setPosition(getWidth() / 2f - topItem.getWidth() / 2f, getHeight() - topItem.getHeight());
        topItem.setOrigin(topItem.getWidth() / 2f, topItem.getHeight());
        topItem.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);

        titleImg = new MyImage(game.imageAssets.getComTitlePurple());
        titleImg.setPosition(getWidth() / 2f - titleImg.getWidth() / 2f, background.getTop() - titleImg.getHeight() - 5.5f);

        titleLabel = new MyLabel("CARD", game.fontAssets.getLhf42Style());
        titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2f - titleLabel.getWidth() / 2f, titleImg.getTop() - titleLabel.getHeight() + 2);

        closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16, titleImg.getTop() - closeImg.getHeight() + 12);
        closeImg.addListener(new OtherCloseImgClickListener());

        showBackground = new MyImage(game.imageAssets.getCardShowBg(), 620, 534);
        // The panel is centred vertically halfway between the title image's bottom and the dialog
        // background's bottom.
        showBackground.setPosition(getWidth() / 2f - showBackground.getWidth() / 2f, (titleImg.getY() + background.getY()) / 2f - showBackground.getHeight() / 2f);

        // CardPage gets the panel size less 4 units of height (620×530) and is centred on it.
        cardPage = new CardPage(game, this, (int) showBackground.getWidth(), (int) (showBackground.getHeight() - 4));
        cardPage.setPosition(getWidth() / 2f - cardPage.getWidth() / 2f, showBackground.getY() + showBackground.getHeight() / 2f - cardPage.getHeight() / 2f);

        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(cardPage);

        cardPage.setFocus();

        // The coin bar goes on the stage root, not pageGroup, so the dialog effects on pageGroup
        // do not move it. titleLabel is added last so it draws above the page.
        this.addActor(topItem);
        topItem.addDiamondClick();

        pageGroup.addActor(titleLabel);
    }

    @Override
    public void open() {
        game.utilHelper.flurry("Others"+game.FlurryB,"buttons","card");//“button"为按键名-“card”

        refresh();
        pageGroup.clearActions();
        // checkGuide is the last step, so the guide starts only after the eject effect has
        // finished.
        pageGroup.addAction(Actions.sequence(
                dialogEjectEffectStart1(),
                Actions.delay(0.064f),
                dialogEjectEffectEnd(),
                runnableAction(this::checkGuide)));
    }

    private void checkGuide() {
        // Only guide 7, stage 6, while unfinished; step ids other than 3 and 4 do nothing.
        if (game.data.getCarGuideId() == 7 && game.data.getCarGuideStageId() == 6 && !game.data.getCarGuideFinishState()) {
            cardGuide(game.data.getCarGuideStepId());
        }
    }

    private void cardGuide(int actionId) {
        if (actionId == 3) {
            buyCardGuide();
        }
        if (actionId == 4) {
            closeGuide();
        }
    }

    private void buyCardGuide() {
        setBackEnable(false);
        buyCarGuide = true;
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            // A shelter with Touchable.disabled takes no touches, so input reaches the controls
            // under it.
            guideShelter.setTouchable(Touchable.disabled);
        }

        Vector2 v = new Vector2();

        // The income button's centre goes from its parent's coordinates to stage coordinates; the
        // spotlight radius is half its width plus 30.
        Vector2 pV = cardPage.getIncomeButton().getParent()
                .localToStageCoordinates(v.set(cardPage.getIncomeButton().getX() + cardPage.getIncomeButton().getWidth() / 2,
                        cardPage.getIncomeButton().getY() + cardPage.getIncomeButton().getHeight() / 2));
        guideShelter.focus(pV, cardPage.getIncomeButton().getWidth() / 2 + 30, 1000f, 0.4f);
        this.addActor(guideShelter);

        cardPage.startBuyCardGuide();

        topItem.removeDiamondClick();
    }

    /**
     * Marks the current step done and re-checks; if the data then reports step 4, the close-icon
     * step starts at once.
     */
    public void buyCardGuideFinish() {
        buyCarGuide = false;
        game.data.finishThisCarGuide();
        checkGuide();
    }

    private void closeGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
            guideShelter.setTouchable(Touchable.disabled);
        }

        Vector2 v = new Vector2();

        Vector2 pV = closeImg.getParent()
                .localToStageCoordinates(v.set(closeImg.getX() + closeImg.getWidth() / 2,
                        closeImg.getY() + closeImg.getHeight() / 2));
        guideShelter.focus(pV, closeImg.getWidth() / 2 + 30, 1000f, 0.4f);
        this.addActor(guideShelter);

        closeImg.setZIndex(guideShelter.getZIndex() + 1);


        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        // The hand is placed on the close icon's centre and scaled by adaptiveVector about its own
        // centre.
        guideHand.setPosition(pV.x, pV.y);
        guideHand.use(GuideHandGroup.Type.animation);

        guideHand.setOrigin(guideHand.getWidth() / 2, guideHand.getHeight() / 2);
        guideHand.setScale(game.adaptiveVector.x, game.adaptiveVector.y);

        this.addActor(guideHand);

        closeClick = true;

        cardPage.startBuyCardGuide();
        cardPage.startCloseGuide();

        topItem.removeDiamondClick();
    }

    /**
     * Removes the shelter and hand from the stage root, disarms closeClick, marks the step done
     * and re-enables back.
     */
    private void closeGuideFinish() {
        if (guideShelter != null) {
            getRoot().removeActor(guideShelter);
        }
        if (guideHand != null) {
            getRoot().removeActor(guideHand);
        }
        closeClick = false;

        game.data.finishThisCarGuide();
        setBackEnable(true);
    }

    @Override
    public void update() {

    }

    @Override
    public void close() {
        pageGroup.clearActions();
        // The game screen is told to close only after the close effect and the 0.064 s delay.
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f),
                runnableAction(() -> game.gameScreen.closeCardStage())
        ));
    }

    @Override
    public void refresh() {
        topItem.refresh();
        cardPage.refresh();
    }

    private class OtherCloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {

            super.clicked(event, x, y);

            // During the buy step the icon does nothing; during the close step the click finishes
            // the guide and then closes as usual.
            if (buyCarGuide) {
                return;
            }

            if (closeClick) {
                closeGuideFinish();
            }

            close();
        }
    }
}
