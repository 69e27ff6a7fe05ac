/*
 * Builds a fixed 238×84 green price button with a coin icon and a formatted price, and covers it
 * with a shelter image whenever the player's coin balance is below the price. The balance check
 * runs in act on every frame, so the cover tracks spending and income without any refresh call.
 * setPrice changes both the threshold and the label text.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * 针对图标是金币的按钮进行了封装
 *
 */
public class MiddleCoinButton extends BaseButton {
    private static final int WIDTH = 238, HEIGHT = 84;

    /**
     * 每次更新会影响价格标签的显示以及能否购买的状态
     */
    private BigDecimal price;
    private boolean enable;

    private MyImage background, shelter;
    private MyImage coinIcon;
    private MyLabel priceLab;

    /**
     * The label shows the given price once the layout is done.
     */
    public MiddleCoinButton(MainGame game, BigDecimal price) {
        super(game);
        this.price = price;
        enable = true;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComGreenBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());

        // The label is laid out using the width of this placeholder text, so the icon-plus-label
        // block is centered for that width. Real prices are then drawn centered inside it because
        // of the center alignment.
        priceLab = new MyLabel("000,000M", game.fontAssets.getLhf30Style());
        priceLab.setAlignment(Align.center);

        // Example: with a 40-wide icon and a 120-wide label, x = 119 - 80 + 4 = 43, and the label
        // then starts at the icon's right edge.
        coinIcon.setPosition(background.getWidth() / 2f - (coinIcon.getWidth() + priceLab.getWidth()) / 2f + 4,
                background.getHeight() / 2f - coinIcon.getHeight() / 2f + 4);
        priceLab.setPosition(coinIcon.getRight(),
                background.getHeight() / 2f - priceLab.getHeight() / 2f + 4);
        updatePriceLab();

        shelter = new MyImage(game.imageAssets.getComGreenBtnShelter(), WIDTH, HEIGHT);
        shelter.setPosition(0, 0);

        addActor(background);
        addActor(coinIcon);
        addActor(priceLab);
        // Added last so it draws above the icon and the price text.
        addActor(shelter);

        shelter.setVisible(false);

        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
        // The origin is centered first so the scale by enlargeAdaptiveVector grows the icon around
        // its middle rather than its lower-left corner.
        coinIcon.setOrigin(coinIcon.getWidth() / 2, coinIcon.getHeight() / 2);
        coinIcon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        updateBtn();
    }

    private void updateBtn() {
        //更新是否能升级的状态
        enable = game.data.getCoin().compareTo(price) >= 0;
        if (enable) {
            shelter.setVisible(false);
        } else {
            shelter.setVisible(true);
        }
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
        updatePriceLab();
    }

    @Override
    public void refresh() {

    }

    /** 即时更新价格显示 */
    private void updatePriceLab() {
        priceLab.setText(FormatUtil.BigDecimalTo6BitString(price));
    }
}
