/*
 * A bank shop tile that sells one prop, chosen by the type index, for diamonds and credits coins
 * in return. init builds the background, title, icon, price button and a coin-amount label from
 * the per-type entries of Constants.PROP. refresh recomputes the coin amount from the current
 * earning rate and re-centres its label. A click on the button calls buyProp, which spends the
 * diamonds, credits the amount from the last refresh, asks the bank stage to refresh every tile
 * and opens a gain screen for the type.
 */
package com.elrolia.idlecar.group.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.icon_btn.PropPayButton;
import com.elrolia.idlecar.stage.function.BankStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class PropItem extends BaseGroup {
    private MyImage background;
    private MyImage backgroundFilling;
    private PropPayButton buyBtn;
    private MyImage icon;
    private MyLabel title;
    private BankStage parentLayout;
    /**
     * Index into the Constants.PROP arrays for title, price and time; buyProp logs an event and
     * shows a gain stage only for 0, 1 and 2.
     */
    private int type;
    private MyImage extraIcon;
    private MyLabel extraCount;
    /**
     * Set only by updateExtraIncome, so a purchase credits the amount computed at the most recent
     * refresh.
     */
    private BigDecimal extraIncome;

    public PropItem(MainGame game, BankStage parentLayout, int type) {
        super(game);
        this.parentLayout = parentLayout;
        this.type = type;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getBankLittleItemBg(), 202, 323);
        background.setPosition(0, 0);

        // A 190 by 310 filling, centred inside the 202 by 323 background.
        backgroundFilling = new MyImage(game.imageAssets.getBankLittleItemBgFilling(), 193 - 3, 313 - 3, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2, background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

        title = new MyLabel(Constants.PROP.PROP_ITEM_TITLE[type], game.fontAssets.getLhf26Style());
        title.setPosition(background.getX() + background.getWidth() / 2 - title.getWidth() / 2, background.getTop() - title.getHeight() - 10);
        title.setAlignment(Align.center);

        // The icon index is one above the type, so type 0 asks for icon 1.
        icon = new MyImage(game.imageAssets.gainBankHourglassIcons(type + 1));
        icon.setPosition(background.getX() + background.getWidth() / 2 - icon.getWidth() / 2 - 15, background.getY() + background.getHeight() / 2 - icon.getHeight() / 2 + 35);

        buyBtn = new PropPayButton(game, Constants.PROP.PROP_PRICE[type]);
        buyBtn.setPosition(background.getWidth() / 2 - buyBtn.getWidth() / 2, 10);
        buyBtn.addListener(new PropButtonClickListener());

        extraIcon = new MyImage(game.imageAssets.getComIconCoinLittle());
        extraCount = new MyLabel("233,421m", game.fontAssets.getLhf24Style());
        // Treats the icon width plus the label width plus 8 as one group and centres it over the
        // buy button, 15 px above the button's top.
        extraIcon.setPosition(buyBtn.getX() + buyBtn.getWidth() / 2 - (extraIcon.getWidth() + extraCount.getWidth() + 8) / 2, buyBtn.getTop() + 15);
        extraCount.setPosition(extraIcon.getRight() + 4, extraIcon.getY() + extraIcon.getHeight() / 2 - extraCount.getHeight() / 2);

        // Later actors draw on top, so the title and amount label are added after the images and
        // the button.
        addActor(background);
        addActor(backgroundFilling);
        addActor(icon);
        addActor(extraIcon);
        addActor(buyBtn);
        addActor(title);
        addActor(extraCount);

        // The group takes the background's size, so its bounds match the visible tile.
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {
        updateExtraIncome();
        buyBtn.refresh();
    }

    private void updateExtraIncome(){
        // The coin amount is this per-second figure times PROP_TIME[type]; for example 50 × 3600
        // gives 180000, which FormatUtil shortens for display.
        BigDecimal income = game.data.calculateMaxSecondCoin();
        BigDecimal second = new BigDecimal(Constants.PROP.PROP_TIME[type]);
        extraIncome = income.multiply(second);
        extraCount.setText(FormatUtil.BigDecimalTo6BitString(extraIncome));
        // Resizing to the preferred size after setText makes getWidth reflect the new text, and
        // the re-centring below depends on that width.
        extraCount.setSize(extraCount.getPrefWidth(),extraCount.getPrefHeight());
        extraIcon.setPosition(buyBtn.getX() + buyBtn.getWidth() / 2 - (extraIcon.getWidth() + extraCount.getWidth() + 8) / 2, buyBtn.getTop() + 15);
        extraCount.setPosition(extraIcon.getRight() + 4, extraIcon.getY() + extraIcon.getHeight() / 2 - extraCount.getHeight() / 2);
    }


    private class PropButtonClickListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Only clicks made with enough diamonds reach buyProp; any other click does nothing.
            if(game.data.getDiamonds().compareTo(new BigDecimal(Constants.PROP.PROP_PRICE[type]))>=0){
                buyProp();
            }
        }
    }



    private void buyProp(){
        // The balance check is repeated here, so the deduction never runs when diamonds are below
        // the price.
        if(game.data.getDiamonds().compareTo(new BigDecimal(Constants.PROP.PROP_PRICE[type]))>=0){
            game.data.reduceDiamonds(new BigDecimal(Constants.PROP.PROP_PRICE[type]));
            buyBtn.refresh();
            // Diamonds are deducted and every tile is refreshed before the coins are credited.
            parentLayout.refreshAllItem();
            game.data.addCoin(extraIncome);
            // Types other than 0, 1 and 2 still pay and collect, but they log no event and open no
            // gain stage; types 0 to 2 open stages 8 to 10.
            switch (type){
                case 0:
                	game.utilHelper.flurry("Item"+game.FlurryB, "item1", ""+game.data.getMaxCarLevel());
                    game.gameScreen.showGainStage(8);
                    break;
                case 1:
                	game.utilHelper.flurry("Item"+game.FlurryB, "item2", ""+game.data.getMaxCarLevel());
                    game.gameScreen.showGainStage(9);
                    break;
                case 2:
                	game.utilHelper.flurry("Item"+game.FlurryB, "item3", ""+game.data.getMaxCarLevel());
                    game.gameScreen.showGainStage(10);
                    break;
            }
        }
    }
}
