/*
 * Builds an ordinary ranking row as a scene2d group: a background, a hidden highlight layer, the
 * rank, an avatar on its frame, the name and a coin pill. The constructor calls init, which
 * creates and lays out every child once. Most children are placed relative to the background or to
 * a child placed before them, so the order of steps in init matters. Later changes come through
 * the RankingItem setters, which call the update hooks here to swap text or drawables in place
 * without moving anything.
 */
package com.elrolia.idlecar.group.item.ranking;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class CommonRankingItem extends RankingItem {

    private MyImage background;
    private MyImage myBackground;
    private MyLabel rankingLab;
    private MyImage head;
    private MyImage headBackground;
    private MyLabel nameLab;
    private Group coinItem;
    private MyImage coinBackground;
    private MyImage coinIcon;
    private MyLabel coinLab;

    public CommonRankingItem(MainGame game, int ranking, String name, int headId, BigDecimal coin) {
        super(game, ranking, name, headId, coin);
        init();
    }

    private void init() {
        background = new MyImage(game.imageAssets.getRankingCommonItemBg(), 250, 8, 0, 0, 691, 125);
        // The row is 720 wide and two units taller than the background, which sits at y = 0.
        // Children below centre vertically on this height, so it must be set before any of them is
        // positioned.
        setSize(720, background.getHeight() + 2);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, 0);
        myBackground = new MyImage(game.imageAssets.getRankingMyCommonItemBg(), 691, 123);
        myBackground.setPosition(getWidth() / 2f - myBackground.getWidth() / 2f, getHeight() / 2f - myBackground.getHeight() / 2f + 1);

        rankingLab = new MyLabel(FormatUtil.IntegerToCommaSplitString(ranking), game.fontAssets.getLhf36BoldStyle());
        rankingLab.setAlignment(Align.center);
        rankingLab.setWidth(82);
        rankingLab.setPosition(background.getX() + 7, getHeight() / 2f - rankingLab.getHeight() / 2f);

        headBackground = new MyImage(game.imageAssets.getRankingHeadBg(), 84, 84);
        headBackground.setPosition(rankingLab.getX() + rankingLab.getWidth() + 7, getHeight() / 2f - headBackground.getHeight() / 2f);
        head = new MyImage(game.imageAssets.getRankingHead(headId));
        head.setPosition(headBackground.getX() + headBackground.getWidth() / 2f - head.getWidth() / 2f, headBackground.getY() + headBackground.getHeight() / 2f - head.getHeight() / 2f);
        nameLab = new MyLabel(name, game.fontAssets.getLhf28BoldStyle());
        nameLab.setAlignment(Align.left);
        nameLab.setWidth(225);
        nameLab.setPosition(head.getRight() + 60, getHeight() / 2f - nameLab.getHeight() / 2f);

        // initCoinItem must run first: it creates coinItem and gives it the size the next line
        // reads to end the pill 22 inside the background's right edge.
        initCoinItem();
        coinItem.setPosition(background.getRight() - coinItem.getWidth() - 22, getHeight() / 2f - coinItem.getHeight() / 2f);

        addActor(background);
        addActor(myBackground);
        addActor(headBackground);
        addActor(head);
        // The highlight is added right after the background, so when shown it draws over the
        // background but under the avatar, labels and pill.
        myBackground.setVisible(false);
        addActor(rankingLab);
        addActor(nameLab);
        addActor(coinItem);
    }

    /**
     * Scales the frame and avatar about their centres and the coin pill about its right-middle
     * point, so the pill grows leftwards and keeps its right margin; the labels are not scaled.
     */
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
     * The group is as tall as the coin icon and as wide as the pill background plus half the icon.
     * The icon sits at x = 0 and the background is right-aligned, so the icon's right half
     * overlaps the background, and the icon is added later so it draws on top. For a 60-wide icon
     * the group would be 194 wide with the background starting at x = 30.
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

    @Override
    public void displayMyBackground(boolean isDraw) {
        myBackground.setVisible(isDraw);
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
