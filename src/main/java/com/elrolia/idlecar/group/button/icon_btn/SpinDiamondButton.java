/*
 * Builds a yellow 259×109 button showing a diamond icon and an integer price, with a shelter
 * overlay on top. refresh compares the diamond balance with the price, then either shows the
 * shelter and disables clicks or hides it and enables them. setPrice only rewrites the label, so
 * refresh must follow it for the overlay and click state to match the new price.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

import java.math.BigDecimal;

/**
 * 转盘花费钻石抽奖按钮
 *
 */
public class SpinDiamondButton extends BaseButton {
    private static final int WIDTH = 259, HEIGHT = 109;

    private int price;

    private MyImage background, shelter;
    private MyImage diamondIcon;
    private MyLabel priceLab;

    public SpinDiamondButton(MainGame game, int price) {
        super(game);
        this.price = price;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComYellowBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());

        priceLab = new MyLabel("" + price, game.fontAssets.getLhf36Style());
        priceLab.setAlignment(Align.center);

        // Centering uses a 20-pixel gap, so a 60-wide icon and a 60-wide label give x = 129.5 - 70
        // = 59.5. The label is then placed 15 past the icon.
        diamondIcon.setPosition(background.getWidth() / 2f - (diamondIcon.getWidth() + priceLab.getWidth() + 20) / 2f,
                background.getHeight() / 2f - diamondIcon.getHeight() / 2f + 4);
        priceLab.setPosition(diamondIcon.getRight() + 15, background.getHeight() / 2f - priceLab.getHeight() / 2f + 4);

        shelter = new MyImage(game.imageAssets.getComGreenBtnShelter(), WIDTH, HEIGHT);
        shelter.setPosition(0, 0);

        addActor(background);
        addActor(diamondIcon);
        addActor(priceLab);
        addActor(shelter);

        shelter.setVisible(false);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {

    }

    @Override
    public void refresh() {
        updateBtn();
    }

    private void updateBtn() {
        // A balance exactly equal to the price enables the button.
        boolean enable = game.data.getDiamonds().compareTo(new BigDecimal(price)) >= 0;
        if (enable) {
            shelter.setVisible(false);
            setClickRespond(ClickRespond.enable);
        } else {
            shelter.setVisible(true);
            setClickRespond(ClickRespond.disable);
        }
    }

    public void setPrice(int price) {
        this.price = price;
        updatePriceLab();
    }

    private void updatePriceLab() {
        // The position is not recomputed, so a price with more digits extends to the right from
        // the original start.
        priceLab.setText("" + price);
    }
}
