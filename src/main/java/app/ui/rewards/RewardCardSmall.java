/*
 * Lays out a compact reward row, left to right: a formatted kind label, an item frame holding the
 * level's icon, the title, and a right-aligned price footer. This card has no selection overlay.
 * The card takes its size from the background, and most widgets sit 2 px below vertical centre.
 * The update hooks refresh text or the icon region in place without repositioning.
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

public class RewardCardSmall extends RewardCardBase {
    private RegionImage background;
    private ScalableLabel leftLabel;
    private RegionImage icon;
    private RegionImage thumbnail;
    private ScalableLabel rightLabel;
    private Group footerGroup;
    private RegionImage footerIcon;
    private RegionImage footerBadge;
    private ScalableLabel footerLabel;

    public RewardCardSmall(MainGame game, int kind, String title, int level, BigDecimal price) {
        super(game, kind, title, level, price);
        buildLayout();
    }

    private void buildLayout() {
        background = new RegionImage(Assets.images.smallCardBackground(), 265, 5, 0, 0, 720, 101);
        // The card matches the background's size, so the centring on the next line puts the
        // background at x = 0.
        setSize(background.getWidth(), background.getHeight());
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, 0);

        leftLabel = new ScalableLabel(NumberFormatter.formatKind(kind), Assets.fonts.titleFont());
        leftLabel.setAlignment(Align.center);
        leftLabel.setWidth(100f);
        // The label width is fixed first because the frame's x is derived from it: label x + 100 +
        // 12.
        leftLabel.setPosition(background.getX() + 7, getHeight() / 2f - leftLabel.getHeight() / 2f - 2);

        icon = new RegionImage(Assets.images.itemFrame(), 84, 84);
        icon.setPosition(leftLabel.getX() + leftLabel.getWidth() + 12, getHeight() / 2f - icon.getHeight() / 2f - 2);

        thumbnail = new RegionImage(Assets.images.itemIcon(level));
        // The thumbnail keeps its region's own size and is centred on the frame.
        thumbnail.setPosition(
                icon.getX() + icon.getWidth() / 2f - thumbnail.getWidth() / 2f,
                icon.getY() + icon.getHeight() / 2f - thumbnail.getHeight() / 2f
        );

        rightLabel = new ScalableLabel(title, Assets.fonts.titleFont());
        rightLabel.setAlignment(Align.left);
        rightLabel.setWidth(225);
        // The title starts 65 px past the thumbnail's right edge.
        rightLabel.setPosition(thumbnail.getRight() + 65, getHeight() / 2f - rightLabel.getHeight() / 2f - 2);

        buildFooter();
        // Placed after buildFooter because it needs the group's size. It sits 12 px inside the
        // background's right edge.
        footerGroup.setPosition(background.getRight() - footerGroup.getWidth() - 12, getHeight() / 2f - footerGroup.getHeight() / 2f - 2);

        // The add order puts the labels and the footer above the frame and the thumbnail.
        addActor(background);
        addActor(icon);
        addActor(thumbnail);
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
        // The group is half the icon's width plus the badge width, so the currency icon overlaps
        // the badge's left part.
        footerGroup.setSize(footerIcon.getWidth() / 2f + footerBadge.getWidth(), footerIcon.getHeight());

        footerIcon.setPosition(0, 0);
        footerBadge.setPosition(footerGroup.getWidth() - footerBadge.getWidth(), footerGroup.getHeight() / 2f - footerBadge.getHeight() / 2f);
        // Right-aligned 7 px inside the badge, using the price label's width at build time.
        footerLabel.setPosition(footerGroup.getWidth() - footerLabel.getWidth() - 7, footerGroup.getHeight() / 2f - footerLabel.getHeight() / 2f);

        footerGroup.addActor(footerBadge);
        footerGroup.addActor(footerIcon);
        footerGroup.addActor(footerLabel);
    }

    /**
     * No overlay exists here, so selection changes only the title text.
     */
    @Override
    public void setOverlayVisible(boolean visible) {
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
