/*
 * Green 178x77 button showing a price as '$' followed by FormatUtil.FloatToKeepTwoLittleBit of a
 * float, starting at 1.0. setPrice stores the value and rewrites the label text. The label is
 * positioned only once, from its initial size, and refresh and keepOriginAspectRatio do nothing.
 */
package com.elrolia.idlecar.group.button.text_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

/**
 * 显示价格的绿色付款按钮
 */
public class MoneyPaymentButton extends BaseButton {

    private static final int WIDTH = 178;
    private static final int HEIGHT = 77;

    private float price;

    private MyImage background;
    private MyLabel priceLab;

    public MoneyPaymentButton(MainGame game) {
        super(game);
        // The price shown until the first setPrice call.
        this.price = 1.000f;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        priceLab = new MyLabel("$" + FormatUtil.FloatToKeepTwoLittleBit(price), game.fontAssets.getLhf28BoldStyle());
        // Center alignment draws the text in the middle of the label's box, so a later price of a
        // different length still stays centered on the position fixed below.
        priceLab.setAlignment(Align.center);
        priceLab.setPosition(background.getWidth() / 2 - priceLab.getWidth() / 2, background.getHeight() / 2 - priceLab.getHeight() / 2 + 4);

        addActor(background);
        addActor(priceLab);
        setSize(background.getWidth(), background.getHeight());
    }

    public void setPrice(float price) {
        this.price = price;
        updatePrice();
    }

    private void updatePrice() {
        // Only the text changes; the label's size and position are not recomputed.
        priceLab.setText("$" + FormatUtil.FloatToKeepTwoLittleBit(price));
    }

    @Override
    public void keepOriginAspectRatio() {
        
    }

    @Override
    public void refresh() {

    }
}
