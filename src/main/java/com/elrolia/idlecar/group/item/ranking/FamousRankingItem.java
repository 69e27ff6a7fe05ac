/*
 * Builds a tall card for rank 1, 2 or 3 as a scene2d group, with its art, rank badge and avatar
 * frame chosen by the rank. The avatar, name and coin pill are stacked down the card's centre. The
 * constructor calls init, which sets the art and layout once, places each child from the one above
 * it and takes the group's size from the background last. Afterwards only the name, head and coin
 * change through the RankingItem setters. The rank and highlight hooks do nothing here, so the
 * card's art stays as built.
 */
package com.elrolia.idlecar.group.item.ranking;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class FamousRankingItem extends RankingItem {

    private static final int BG_WIDTH = 285;
    private static final int BG_HEIGHT = 374;
    private static final int ICON_BG_WIDTH = 76;
    private static final int ICON_BG_HEIGHT = 69;
    private static final int HEAD_BG_WIDTH = 180;
    private static final int HEAD_BG_HEIGHT = 181;

    private MyImage background;
    private MyImage backgroundFilling;
    private MyImage iconBackground;
    private MyImage headBackground;
    private MyImage headBackground2;
    private MyImage head;
    private MyImage rankingIcon;
    private MyLabel nameLab;
    private Group coinItem;
    private MyImage coinIcon;
    private MyImage coinBackground;
    private MyLabel coinLab;

    public FamousRankingItem(MainGame game, int ranking, String name, int headId, BigDecimal coin) {
        super(game, ranking, name, headId, coin);
        init();
    }

    private void init() {
        // ranking must be 1, 2 or 3: each case picks a card background, a rank icon and one child
        // drawable used twice, once as the icon backing and once as the avatar frame. With no
        // default branch, any other value leaves these four fields null.
        switch (ranking) {
            case 1:
                background = new MyImage(game.imageAssets.getRankingFirstItemBg(), BG_WIDTH, BG_HEIGHT);
                iconBackground = new MyImage(game.imageAssets.getRankingFirstItemBgChild(), ICON_BG_WIDTH, ICON_BG_HEIGHT);
                headBackground = new MyImage(game.imageAssets.getRankingFirstItemBgChild(), HEAD_BG_WIDTH, HEAD_BG_HEIGHT);
                rankingIcon = new MyImage(game.imageAssets.getRankingFirstIcon());
                break;
            case 2:
                background = new MyImage(game.imageAssets.getRankingSecondItemBg(), BG_WIDTH, BG_HEIGHT);
                iconBackground = new MyImage(game.imageAssets.getRankingSecondItemBgChild(), ICON_BG_WIDTH, ICON_BG_HEIGHT);
                headBackground = new MyImage(game.imageAssets.getRankingSecondItemBgChild(), HEAD_BG_WIDTH, HEAD_BG_HEIGHT);
                rankingIcon = new MyImage(game.imageAssets.getRankingSecondIcon());
                break;
            case 3:
                background = new MyImage(game.imageAssets.getRankingThirdItemBg(), BG_WIDTH, BG_HEIGHT);
                iconBackground = new MyImage(game.imageAssets.getRankingThirdItemBgChild(), ICON_BG_WIDTH, ICON_BG_HEIGHT);
                headBackground = new MyImage(game.imageAssets.getRankingThirdItemBgChild(), HEAD_BG_WIDTH, HEAD_BG_HEIGHT);
                rankingIcon = new MyImage(game.imageAssets.getRankingThirdIcon());
                break;
        }
        background.setPosition(0, 0);
        // The filling is 10 smaller in each dimension and centred, leaving a 5-unit border: x =
        // 142.5 - 137.5 = 5, y = 187 - 182 = 5.
        backgroundFilling = new MyImage(game.imageAssets.getRankingFamousItemBgFilling(), BG_WIDTH - 10, BG_HEIGHT - 10, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2f - backgroundFilling.getWidth() / 2f, background.getY() + background.getHeight() / 2f - backgroundFilling.getHeight() / 2f);
        iconBackground.setPosition(background.getX() + background.getWidth() / 2f - iconBackground.getWidth() / 2f, background.getTop() - iconBackground.getHeight() - 4);
        // The layout stacks down from the card top, centred on the 142.5 midline. The icon backing
        // sits 4 below the top, at y = 374 - 69 - 4 = 301. The avatar frame sits directly beneath
        // it, at y = 301 - 181 = 120.
        headBackground.setPosition(background.getX() + background.getWidth() / 2f - headBackground.getWidth() / 2f, iconBackground.getY() - headBackground.getHeight());

        headBackground2 = new MyImage(game.imageAssets.getRankingHeadBg(), 160, 160);
        headBackground2.setPosition(headBackground.getX() + headBackground.getWidth() / 2f - headBackground2.getWidth() / 2f, headBackground.getY() + headBackground.getHeight() / 2f - headBackground2.getHeight() / 2f);
        // The badge's top is 8 above the top of its backing, so it reaches 301 + 69 + 8 = 378,
        // past the 374-high card.
        rankingIcon.setPosition(iconBackground.getX() + iconBackground.getWidth() / 2f - rankingIcon.getWidth() / 2f, iconBackground.getTop() - rankingIcon.getHeight() + 8);
        head = new MyImage(game.imageAssets.getRankingHead(headId));
        // The 163 square is centred on the 160 ring, so the head overhangs it by 1.5 on each side.
        head.setSize(163, 163);
        head.setPosition(headBackground2.getX() + headBackground2.getWidth() / 2f - head.getWidth() / 2f, headBackground2.getY() + headBackground2.getHeight() / 2f - head.getHeight() / 2f);
        nameLab = new MyLabel(name, game.fontAssets.getLhf28BoldStyle());
        nameLab.setAlignment(Align.left);
        // The label is centred under the frame using its width from the first text; updateNameLab
        // changes only the text and does not centre it again.
        nameLab.setPosition(headBackground.getX() + headBackground.getWidth() / 2f - nameLab.getWidth() / 2f, headBackground.getY() - nameLab.getHeight());

        initCoinItem();
        coinItem.setPosition(headBackground.getX() + headBackground.getWidth() / 2f - coinItem.getWidth() / 2f, nameLab.getY() - coinItem.getHeight());


        // Add order is draw order: the badge follows the head and the name follows the coin pill,
        // so each draws over the actors before it.
        addActor(background);
        addActor(backgroundFilling);
        addActor(iconBackground);
        addActor(headBackground);
        addActor(headBackground2);
        addActor(head);
        addActor(rankingIcon);
        addActor(coinItem);
        addActor(nameLab);
        setSize(background.getWidth(), background.getHeight());
    }

    @Override
    public void keepOriginAspectRatio() {
        // init assigns the badge in each of its three cases.
        if(rankingIcon != null) {
            rankingIcon.setOrigin(rankingIcon.getWidth() / 2f, rankingIcon.getHeight() / 2f);
            rankingIcon.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        }

        headBackground.setOrigin(headBackground.getWidth() / 2f, headBackground.getHeight() / 2f);
        headBackground.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        head.setOrigin(head.getWidth() / 2f, head.getHeight() / 2f);
        head.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);

        coinItem.setOrigin(coinItem.getWidth(), coinItem.getHeight() / 2f);
        coinItem.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    private void initCoinItem() {
        coinItem = new Group();

        coinBackground = new MyImage(game.imageAssets.getRankingMoneyBg(), 159, 43);
        coinLab = new MyLabel(FormatUtil.BigDecimalTo6BitString(coin), game.fontAssets.getLhf22Style());
        coinLab.setAlignment(Align.right);
        coinIcon = new MyImage(game.imageAssets.getComIconCoinBig());

        coinItem.setSize(coinBackground.getWidth() + coinIcon.getWidth() / 2f, coinIcon.getHeight());
        coinIcon.setPosition(0, 0);
        coinBackground.setPosition(coinItem.getWidth() - coinBackground.getWidth(), coinItem.getHeight() / 2f - coinBackground.getHeight() / 2f);
        coinLab.setPosition(coinItem.getWidth() - coinLab.getWidth() - 7, coinItem.getHeight() / 2f - coinLab.getHeight() / 2f);

        coinItem.addActor(coinBackground);
        coinItem.addActor(coinIcon);
        coinItem.addActor(coinLab);
    }

    /**
     * Left empty, because the rank only selects art at construction. setRanking still stores the
     * new value, but the card does not change.
     */
    @Override
    public void updateRankingLab(int ranking) {

    }

    @Override
    public void updateCoinLab(BigDecimal coin) {
        coinLab.setText(FormatUtil.BigDecimalTo6BitString(coin));
    }

    /**
     * Left empty, because the card has no highlight layer, so signPlayer only swaps the shown
     * name.
     */
    @Override
    public void displayMyBackground(boolean isDraw) {

    }

    /**
     * The 163 size is applied again after the drawable swap, matching init.
     */
    @Override
    public void updateHead(int headId) {
        head.setDrawable(game.imageAssets.getRankingHead(headId));
        head.setSize(163, 163);
    }

    @Override
    public void updateNameLab(String name) {
        nameLab.setText(name);
    }

    @Override
    public void refresh() {

    }
}
