/*
 * Builds one shop tile for a diamond pack and starts its purchase when the price button is
 * clicked. The constructor reads the pack's count and price from Constants.BANK by type, so type
 * must be a valid index into both arrays. It then lays out the background, inner filling, icon,
 * count label and price button. A click passes the same type to game.purchaseHelper.billing.
 */
package com.elrolia.idlecar.group.item;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.group.BaseGroup;
import com.elrolia.idlecar.group.button.text_btn.MoneyPaymentButton;

public class BankItem extends BaseGroup {
    private int type,count;
    private float price;
    private MyImage background,backgroundFilling,icon;
    private MyLabel countLab;
    private MoneyPaymentButton priceBtn;

    public BankItem(MainGame game,int type) {
        super(game);
        this.type=type;
        count= Constants.BANK.BANK_COUNT[this.type];
        price= Constants.BANK.BANK_PRICE[this.type];
        init();
    }

    private void init(){
        background = new MyImage(game.imageAssets.getBankLittleItemBg(),202,257);
        background.setPosition(0,0);
        // The background's 202x257 size becomes the tile size that every later position is
        // centered within.
        setSize(background.getWidth(),background.getHeight());

        backgroundFilling= new MyImage(game.imageAssets.getBankLittleItemBgFilling(),190,240,true);
        // Centering the 190x240 filling leaves a 6 px border left and right and an 8.5 px border
        // top and bottom.
        backgroundFilling.setPosition(background.getX()+background.getWidth()/2-backgroundFilling.getWidth()/2,background.getY()+background.getHeight()/2-backgroundFilling.getHeight()/2);

        // Passes type + 1, so type 0 requests icon 1.
        icon= new MyImage(game.imageAssets.gainBankDiamondIcons(type+1));
        icon.setPosition(getWidth()/2-icon.getWidth()/2,getHeight()-icon.getHeight());

        countLab= new MyLabel("×"+count,game.fontAssets.getLhf26Style());
        // The count label's bottom lines up with the icon's bottom edge.
        countLab.setPosition(getWidth()/2-countLab.getWidth()/2,icon.getY());

        priceBtn= new MoneyPaymentButton(game);
        priceBtn.setPrice(price);
        // The button is centered horizontally, 10 px above the tile's bottom.
        priceBtn.setPosition(getWidth()/2-priceBtn.getWidth()/2,10);
        priceBtn.addListener(new BuyButtonClickListener());

        addActor(background);
        addActor(backgroundFilling);
        addActor(icon);
        addActor(countLab);
        addActor(priceBtn);
    }

    private void buyDiamond(){
        game.purchaseHelper.billing(type);
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {

    }

    private class BuyButtonClickListener extends ClickListener{
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Only the type is sent; the price shown on the button is not passed to billing.
            buyDiamond();
        }
    }
}
