/*
 * Builds a 238×84 green button showing a diamond icon and an integer price, with a shelter image
 * that covers it when the diamond balance is below the price. The cover is recomputed only when
 * refresh is called, so callers must refresh after the balance or the price changes. The icon is
 * pinned at x = 50 and the label is centered in the space to its right.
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
 * 宽度建议238
 */
public class MiddleDiamondButton extends BaseButton {
    private static final int WIDTH = 238, HEIGHT = 84;

    /**
     * 每次更新会影响价格标签的显示以及能否购买的状态
     */
    private int price;

    private MyImage background, shelter;
    private MyImage diamondIcon;
    private MyLabel priceLab;

    public MiddleDiamondButton(MainGame game, int price) {
        super(game);
        this.price = price;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());

        // The two trailing spaces are part of the width used to place the label; setPrice later
        // writes the bare number and does not move the label.
        priceLab = new MyLabel(price + "  ", game.fontAssets.getLhf30Style());
        priceLab.setAlignment(Align.center);

        diamondIcon.setPosition(50, //图标始终位于左侧
                background.getHeight() / 2f - diamondIcon.getHeight() / 2f + 4);
        // Centers the label between the icon's right edge and a point 35 in from the button's
        // right edge. With a 50-wide icon that span is 100..203, so its midpoint 151.5 minus half
        // the label width gives x.
        priceLab.setPosition(
                (background.getWidth() - 35 + diamondIcon.getX() + diamondIcon.getWidth()) / 2f// 需要计算非文本右侧距离
                        - priceLab.getWidth() / 2f,
                background.getHeight() / 2f - priceLab.getHeight() / 2f + 4);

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
    public void refresh() {
        updateBtn();
    }

    @Override
    public void keepOriginAspectRatio() {
        diamondIcon.setOrigin(diamondIcon.getWidth() / 2, diamondIcon.getHeight() / 2);
        diamondIcon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    private void updateBtn() {
        //更新是否能升级的状态
        boolean enable = game.data.getDiamonds().compareTo(new BigDecimal(price)) >= 0;
        if (enable) {
            shelter.setVisible(false);
        } else {
            shelter.setVisible(true);
        }
    }

    public void setPrice(int price) {
        this.price = price;
        updatePriceLab();
    }

    /** 即时更新价格显示 */
    private void updatePriceLab() {
        priceLab.setText("" + price);
    }
}
