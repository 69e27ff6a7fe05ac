/*
 * Lays out a wide reward row, left to right: a formatted kind label, an item frame holding the
 * level's icon, the title, and a price footer. A highlight overlay starts hidden and is shown
 * while the card is selected. The constructor runs buildLayout, which places each widget relative
 * to ones already created, so the creation order matters. The update hooks change only text or the
 * atlas region and never reposition anything.
 */
package app.ui.rewards;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import java.math.BigDecimal;

import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import resources.Assets;
import util.NumberFormatter;

public class RewardCardLarge extends RewardCardBase {
    private RegionImage background;
    private RegionImage overlay;
    private ScalableLabel leftLabel;
    private RegionImage icon;
    private RegionImage thumbnail;
    private ScalableLabel rightLabel;
    private Group footerGroup;
    private RegionImage footerIcon;
    private RegionImage footerBadge;
    private ScalableLabel footerLabel;

    public RewardCardLarge(MainGame game, int kind, String title, int level, BigDecimal price) {
        super(game, kind, title, level, price);
        buildLayout();
    }

    private void buildLayout() {
        background = new RegionImage(Assets.images.largeCardBackground(), 250, 8, 0, 0, 691, 125);
        // The card width is fixed at 720 whatever the background's width. The height is the
        // background's plus 2, and the background is then centred horizontally in the card.
        setSize(720, background.getHeight() + 2);
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, 0);

        overlay = new RegionImage(Assets.images.largeCardHighlight(), 691, 123);
        // The overlay is centred on the card and raised 1 px.
        overlay.setPosition(getWidth() / 2f - overlay.getWidth() / 2f, getHeight() / 2f - overlay.getHeight() / 2f + 1);

        leftLabel = new ScalableLabel(NumberFormatter.formatKind(kind), Assets.fonts.largeFont());
        leftLabel.setAlignment(Align.center);
        leftLabel.setWidth(82f);
        // The label width is set before it is positioned, because the frame's x is derived from
        // it: label x + 82 + 7.
        leftLabel.setPosition(background.getX() + 7, getHeight() / 2f - leftLabel.getHeight() / 2f);

        icon = new RegionImage(Assets.images.itemFrame(), 84, 84);
        icon.setPosition(leftLabel.getX() + leftLabel.getWidth() + 7, getHeight() / 2f - icon.getHeight() / 2f);

        // The thumbnail keeps its region's own size and is centred on the frame.
        thumbnail = new RegionImage(Assets.images.itemIcon(level));
        thumbnail.setPosition(
            icon.getX() + icon.getWidth() / 2f - thumbnail.getWidth() / 2f,
            icon.getY() + icon.getHeight() / 2f - thumbnail.getHeight() / 2f
        );

        rightLabel = new ScalableLabel(title, Assets.fonts.titleFont());
        rightLabel.setAlignment(Align.left);
        rightLabel.setWidth(225);
        // The title starts 60 px past the thumbnail's right edge, so its x depends on the
        // thumbnail's own width.
        rightLabel.setPosition(thumbnail.getRight() + 60, getHeight() / 2f - rightLabel.getHeight() / 2f);

        buildFooter();
        // Placed only after buildFooter, because it needs the group's computed size. It sits
        // right-aligned 22 px inside the background's right edge and is centred vertically.
        footerGroup.setPosition(background.getRight() - footerGroup.getWidth() - 22, getHeight() / 2f - footerGroup.getHeight() / 2f);

        // The add order sets the draw order: the overlay draws over the background but under the
        // frame, the thumbnail and the labels.
        addActor(background);
        addActor(overlay);
        addActor(icon);
        addActor(thumbnail);
        // Hidden at the start so that an unselected card shows no highlight.
        overlay.setVisible(false);
        addActor(leftLabel);
        addActor(rightLabel);
        addActor(footerGroup);
    }

    private void buildFooter() {
        footerGroup = new Group();
        footerBadge = new RegionImage(Assets.images.priceBadge(), 164, 44);

        footerLabel = new ScalableLabel(NumberFormatter.formatPrice(price), Assets.fonts.priceFont());
        footerLabel.setAlignment(Align.right);

        footerIcon = new RegionImage(Assets.images.currencyIcon());
        // The group is half the currency icon's width plus the badge width, so the icon overlaps
        // the badge's left part by half its width. For example, a 60 px icon gives a 194 px group
        // with the badge at x = 30.
        footerGroup.setSize(footerIcon.getWidth() / 2f + footerBadge.getWidth(), footerIcon.getHeight());

        footerIcon.setPosition(0, 0);
        footerBadge.setPosition(footerGroup.getWidth() - footerBadge.getWidth(), footerGroup.getHeight() / 2f - footerBadge.getHeight() / 2f);
        // The price sits right-aligned 7 px inside the badge, using the label's width at build
        // time. updatePrice does not reposition it.
        footerLabel.setPosition(footerGroup.getWidth() - footerLabel.getWidth() - 7, footerGroup.getHeight() / 2f - footerLabel.getHeight() / 2f);

        // The badge is added first so that the currency icon and the price draw on top of it.
        footerGroup.addActor(footerBadge);
        footerGroup.addActor(footerIcon);
        footerGroup.addActor(footerLabel);
    }

    @Override
    public void setOverlayVisible(boolean visible) {
        overlay.setVisible(visible);
    }

    @Override
    public void updatePrice(BigDecimal price) {
        footerLabel.setText(NumberFormatter.formatPrice(price));
    }

    @Override
    public void updateThumbnail(int level) {
        thumbnail.setAtlasRegion(Assets.images.itemIcon(level));
    }

    @Override
    public void updateTitle(String title) {
        rightLabel.setText(title);
    }

    @Override
    public void updateKind(int kind) {
        leftLabel.setText(NumberFormatter.formatKind(kind));
    }

}
