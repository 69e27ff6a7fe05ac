/*
 * Builds a ranking row on its own background art as a scene2d group, with the rank, an avatar on
 * its frame, the name and a coin pill laid out left to right. The constructor calls init, which
 * creates and positions everything once, mostly from the child before. Afterwards the RankingItem
 * setters change text and drawables in place through the update hooks. The row has no highlight
 * layer, and its content centres 2 below the middle of the row.
 */
package com.elrolia.idlecar.group.item.ranking;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class PlayerRankingItem extends RankingItem {

    private MyImage background;
    private MyLabel rankingLab;
    private MyImage head;
    private MyImage headBackground;
    private MyLabel nameLab;
    private MyImage coinBackground;
    private MyImage coinIcon;
    private MyLabel coinLab;
    private Group coinItem;

    public PlayerRankingItem(MainGame game, int ranking, String name, int headId, BigDecimal coin) {
        super(game, ranking, name, headId, coin);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getRankingMyItemBg(), 265, 5, 0, 0, 720, 101);
        // The group takes the background's size, so centring on the next line puts the background
        // at x = 0, and later x values are measured from there.
        setSize(background.getWidth(), background.getHeight());
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, 0);

        rankingLab = new MyLabel(FormatUtil.IntegerToCommaSplitString(ranking), game.fontAssets.getLhf28BoldStyle());
        rankingLab.setAlignment(Align.center);
        rankingLab.setWidth(100);
        rankingLab.setPosition(background.getX() + 7, getHeight() / 2f - rankingLab.getHeight() / 2f - 2);

        headBackground = new MyImage(game.imageAssets.getRankingHeadBg(), 84, 84);
        // With the background at x = 0, the 100-wide rank label starts at 7 and the 84-wide frame
        // at 7 + 100 + 12 = 119, so the frame's centre is at 161.
        headBackground.setPosition(rankingLab.getX() + rankingLab.getWidth() + 12, getHeight() / 2f - headBackground.getHeight() / 2f - 2);
        head = new MyImage(game.imageAssets.getRankingHead(headId));
        head.setPosition(headBackground.getX() + headBackground.getWidth() / 2f - head.getWidth() / 2f, headBackground.getY() + headBackground.getHeight() / 2f - head.getHeight() / 2f);
        nameLab = new MyLabel(name, game.fontAssets.getLhf28BoldStyle());
        nameLab.setAlignment(Align.left);
        nameLab.setWidth(225);
        nameLab.setPosition(head.getRight() + 65, getHeight() / 2f - nameLab.getHeight() / 2f - 2);

        initCoinItem();
        // initCoinItem must come first, since it creates coinItem and gives it the width used here
        // to end the pill 12 inside the background's right edge.
        coinItem.setPosition(background.getRight() - coinItem.getWidth() - 12, getHeight() / 2f - coinItem.getHeight() / 2f - 2);

        addActor(background);
        addActor(headBackground);
        addActor(head);
        addActor(rankingLab);
        addActor(nameLab);
        addActor(coinItem);
    }

    @Override
    public void keepOriginAspectRatio() {
        headBackground.setOrigin(headBackground.getWidth() / 2f, headBackground.getHeight() / 2f);
        headBackground.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
        head.setOrigin(head.getWidth() / 2f, head.getHeight() / 2f);
        head.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);

        coinItem.setOrigin(coinItem.getWidth(), coinItem.getHeight() / 2f);
        coinItem.setScale(game.enlargeAdaptiveVector.x, game.enlargeAdaptiveVector.y);
    }

    /**
     * The pill is built as in the other rows. A 164x44 background is right-aligned in a group half
     * a coin icon wider than it. The icon at x = 0 overlaps the background, and the amount ends 7
     * inside the right edge.
     */
    private void initCoinItem() {
        coinItem = new Group();

        coinBackground = new MyImage(game.imageAssets.getRankingMoneyBg(), 164, 44);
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

    @Override
    public void updateRankingLab(int ranking) {
        rankingLab.setText(FormatUtil.IntegerToCommaSplitString(ranking));
    }

    @Override
    public void updateCoinLab(BigDecimal coin) {
        coinLab.setText(FormatUtil.BigDecimalTo6BitString(coin));
    }

    /**
     * Left empty: with no highlight layer, signPlayer only changes the name text.
     */
    @Override
    public void displayMyBackground(boolean isDraw) {

    }

    @Override
    public void updateHead(int headId) {
        head.setDrawable(game.imageAssets.getRankingHead(headId));
    }

    @Override
    public void updateNameLab(String name) {
        nameLab.setText(name);
    }

    @Override
    public void refresh() {

    }
}
