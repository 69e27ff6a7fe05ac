/*
 * Shows a buy button for the car at the quick-buy level, with the car's static image, a coin icon
 * and the car's formatted price. init lays these out once, and refresh swaps the image and price
 * after the level changes. act checks every frame whether the player's coins cover the price, and
 * dims and disables the button when they don't. Price and level are read from the game data each
 * time, so the button keeps no price state of its own.
 */
package com.elrolia.idlecar.group.button.ui_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

public class BuyCarButton extends BaseButton {

    private final static int WIDTH = 243;
    private final static int HEIGHT = 124;

    private MyImage background;
    private MyImage carImg;
    private MyImage coinIcon;
    private MyLabel priceLab;

    public BuyCarButton(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getUiBuyCarBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        carImg = new MyImage(game.imageAssets.gainMainStaticCar(game.data.gainQuickCarLevel()));
        carImg.setOrigin(carImg.getWidth() / 2, carImg.getHeight() / 2);
        carImg.setScale(1.2f, 1.2f);
        // The car is scaled 1.2 about its centre. Its unscaled top is placed a fifth of its height
        // plus 20 units above the background's top, so the car rises out of the button.
        carImg.setPosition(
                background.getWidth() / 2 - carImg.getWidth() / 2,
                background.getTop() - carImg.getHeight() / 5 * 4 + 20);

        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());

        priceLab = new MyLabel(
                FormatUtil.BigDecimalTo5BitString(game.data.gainCarPrice(game.data.gainQuickCarLevel())),
                game.fontAssets.getLhf28BoldStyle());
        priceLab.setAlignment(Align.center);

        // Centres the coin and price as one group whose width is the coin plus the label plus the
        // 10-unit gap plus 5 more. For example, a 40-wide coin and a 100-wide label give 155, so
        // on the 243-wide background the coin starts at 121.5 - 77.5 = 44.
        coinIcon.setPosition(background.getWidth() / 2 -
                (coinIcon.getWidth() + priceLab.getWidth() + 10 + 5)/2 , 25);
        // The label follows the coin after a 10-unit gap and is centred on the coin vertically,
        // then lowered 3 units.
        priceLab.setPosition(
                coinIcon.getRight() + 10,
                coinIcon.getY() + coinIcon.getHeight() / 2 - priceLab.getHeight() / 2 - 3);

        this.addActor(background);
        this.addActor(carImg) ;
        this.addActor(coinIcon);
        this.addActor(priceLab);
        this.setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void refresh() {
        updateIcon();
        updatePrice();
        updatePriceColor();
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updatePriceColor();
    }

    private void updatePriceColor() {
        // If the coins are below the price, clicks are disabled and alpha drops to 0.7; if the
        // coins equal or exceed it, clicks are enabled at full opacity. Because act calls this
        // every frame, the state follows coin changes at once.
        if(game.data.getCoin().compareTo(game.data.gainCarPrice(game.data.gainQuickCarLevel())) < 0) {
            this.setColor(1f, 1f, 1f, 0.7f);
            this.setClickRespond(ClickRespond.disable);
        } else {
            this.setColor(1f, 1f, 1f, 1f);
            this.setClickRespond(ClickRespond.enable);
        }
    }

    public void updatePrice() {
        priceLab.setText(FormatUtil.BigDecimalTo5BitString(game.data.gainCarPrice(game.data.gainQuickCarLevel())));
        // Resizes the label to its preferred size, so the centring below uses the new text's width
        // and not the old one.
        priceLab.setSize(priceLab.getPrefWidth(), priceLab.getPrefHeight());

        coinIcon.setPosition(background.getWidth() / 2 -
                (coinIcon.getWidth() + priceLab.getWidth() + 10 + 5)/2 , 25);
        priceLab.setPosition(
                coinIcon.getRight() + 10,
                coinIcon.getY() + coinIcon.getHeight() / 2 - priceLab.getHeight() / 2 - 3);
    }

    public void updateIcon() {
        carImg.setDrawable(game.imageAssets.gainMainStaticCar(game.data.gainQuickCarLevel()));
    }

    @Override
    public void keepOriginAspectRatio() {

    }
}
