/*
 * Builds a yellow 259×109 button with a diamond icon, the label "<price> ×3" and a yellow shelter
 * overlay. Each refresh compares the diamond balance with the price. When the balance is lower,
 * the shelter shows and clicks are set to disabled; otherwise the shelter hides and clicks are
 * enabled. Until the first refresh the shelter stays hidden.
 */
package com.elrolia.idlecar.group.button.icon_btn;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.BaseButton;

import java.math.BigDecimal;

/**
 * 离线收益花费钻石三倍领取按钮
 *
 */
public class OfflineDiamondButton extends BaseButton {
    private static final int WIDTH = 259, HEIGHT = 109;

    private int price;

    private MyImage background, shelter;
    private MyImage diamondIcon;
    private MyLabel content;

    public OfflineDiamondButton(MainGame game, int price) {
        super(game);
        this.price = price;
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getComYellowBtn(), WIDTH, HEIGHT);
        background.setPosition(0, 0);

        diamondIcon = new MyImage(game.imageAssets.getComIconDiamondBig());

        content = new MyLabel(price + " ×3", game.fontAssets.getLhf42Style());

        // The icon, a 15-pixel gap and the label are centered as one block. For example, a 60-wide
        // icon and an 80-wide label give x = 129.5 - 77.5 = 52.
        diamondIcon.setPosition(background.getWidth() / 2f - (diamondIcon.getWidth() + 15 + content.getWidth()) / 2f,
                background.getHeight() / 2f - diamondIcon.getHeight() / 2f + 4);
        content.setPosition(diamondIcon.getRight() + 15, background.getHeight() / 2f - content.getHeight() / 2f + 4);

        shelter = new MyImage(game.imageAssets.getComYellowBtnShelter(), WIDTH, HEIGHT);
        shelter.setPosition(0, 0);

        addActor(background);
        addActor(diamondIcon);
        addActor(content);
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
        // A balance equal to the price counts as affordable, since compareTo then returns 0.
        boolean enable = game.data.getDiamonds().compareTo(new BigDecimal(price)) >= 0;
        if (enable) {
            shelter.setVisible(false);
            setClickRespond(ClickRespond.enable);
        } else {
            shelter.setVisible(true);
            setClickRespond(ClickRespond.disable);
        }
    }
}
