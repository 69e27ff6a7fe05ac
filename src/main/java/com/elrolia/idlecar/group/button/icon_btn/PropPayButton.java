/*
 * Builds a yellow 178×77 button with a diamond icon and an integer price, covered by a shelter
 * image when the diamond balance is below the price. Each refresh recomputes that state, switches
 * the click response to match and rewrites the label from the price. The price is fixed at
 * construction, and the label position is computed once from the initial text.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

import java.math.BigDecimal;

/**
 * 针对图标是钻石的按钮进行了封装
 */
public class PropPayButton extends BaseButton {
    private static final int WIDTH = 178, HEIGHT = 77;

    /**
     * 每次更新会影响价格标签的显示以及能否购买的状态
     */
    private int price;

    private MyImage background, shelter;
    private MyImage diamondIcon;
    private MyLabel priceLab;

    public PropPayButton(MainGame game, int price) {
        super(game);
        this.price = price;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComYellowBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());

        // Two trailing spaces widen the label used for layout; refresh replaces the text with the
        // bare number without moving the label.
        priceLab = new MyLabel(price + "  ", game.fontAssets.getLhf32Style());
        priceLab.setAlignment(Align.center);

        // The icon, a 5-pixel gap and the label are centered together. For example, a 50-wide icon
        // and a 70-wide label give x = 89 - 62.5 = 26.5.
        diamondIcon.setPosition(background.getWidth() / 2f - (diamondIcon.getWidth() + priceLab.getWidth() + 5) / 2f,
                background.getHeight() / 2f - diamondIcon.getHeight() / 2f + 4);
        priceLab.setPosition(diamondIcon.getRight() + 5, background.getHeight() / 2f - priceLab.getHeight() / 2f + 4);

        shelter = new MyImage(game.imageAssets.getComGreenBtnShelter(), WIDTH, HEIGHT);
        shelter.setPosition(0, 0);

        addActor(background);
        addActor(diamondIcon);
        addActor(priceLab);
        // Added last so it covers both the icon and the label.
        addActor(shelter);

        shelter.setVisible(false);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {
        updateEnableState();
        updatePriceLab();
    }

    private void updateEnableState() {
        boolean enable = game.data.getDiamonds().compareTo(new BigDecimal(price)) >= 0;
        if (enable) {
            shelter.setVisible(false);
            setClickRespond(ClickRespond.enable);
        } else {
            shelter.setVisible(true);
            setClickRespond(ClickRespond.disable);
        }
    }

    private void updatePriceLab() {
        priceLab.setText("" + price);
    }
}
