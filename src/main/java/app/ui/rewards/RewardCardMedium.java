/*
 * Builds a tall reward card whose background, panels and header images are chosen by kind 1, 2 or
 * 3. The stack, top to bottom, is a top panel with a header over it, a middle panel holding a
 * framed item icon, then the title and the price footer. A glow is centred over the background.
 * buildLayout runs once from the constructor and sets the card's size from the background at the
 * end. The overlay and kind hooks do nothing, so after construction only the title, the price and
 * the thumbnail refresh.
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

public class RewardCardMedium extends RewardCardBase {
    private RegionImage background;
    private RegionImage glow;
    private RegionImage topIcon;
    private RegionImage middleIcon;
    private RegionImage bottomIcon;
    private RegionImage centerIcon;
    private RegionImage thumbnail;
    private ScalableLabel titleLabel;
    private Group footerGroup;
    private RegionImage footerIcon;
    private RegionImage footerBadge;
    private ScalableLabel footerLabel;

    public RewardCardMedium(MainGame game, int kind, String title, int level, BigDecimal price) {
        super(game, kind, title, level, price);
        buildLayout();
    }

    private void buildLayout() {
        // kind must be 1, 2 or 3. Any other value leaves the background and panels null, and the
        // first setPosition below then throws a NullPointerException.
        switch (kind) {
            case 1:
                background = new RegionImage(Assets.images.tier1CardBackground(), 285, 374);
                topIcon = new RegionImage(Assets.images.tier1CardPanel(), 76, 69);
                middleIcon = new RegionImage(Assets.images.tier1CardPanel(), 180, 181);
                bottomIcon = new RegionImage(Assets.images.tier1CardHeader());
                break;
            case 2:
                background = new RegionImage(Assets.images.tier2CardBackground(), 285, 374);
                topIcon = new RegionImage(Assets.images.tier2CardPanel(), 76, 69);
                middleIcon = new RegionImage(Assets.images.tier2CardPanel(), 180, 181);
                bottomIcon = new RegionImage(Assets.images.tier2CardHeader());
                break;
            case 3:
                background = new RegionImage(Assets.images.tier3CardBackground(), 285, 374);
                topIcon = new RegionImage(Assets.images.tier3CardPanel(), 76, 69);
                middleIcon = new RegionImage(Assets.images.tier3CardPanel(), 180, 181);
                bottomIcon = new RegionImage(Assets.images.tier3CardHeader());
                break;
        }

        background.setPosition(0, 0);

        glow = new RegionImage(Assets.images.mediumCardGlow(), 275, 364, true);
        // The glow is centred on the background.
        glow.setPosition(background.getX() + background.getWidth() / 2f - glow.getWidth() / 2f, background.getY() + background.getHeight() / 2f - glow.getHeight() / 2f);

        // The top panel is centred horizontally, with its top 4 px below the background's top.
        topIcon.setPosition(background.getX() + background.getWidth() / 2f - topIcon.getWidth() / 2f, background.getTop() - topIcon.getHeight() - 4);

        // The middle panel sits directly beneath the top panel, touching it, and is centred on the
        // same axis.
        middleIcon.setPosition(background.getX() + background.getWidth() / 2f - middleIcon.getWidth() / 2f, topIcon.getY() - middleIcon.getHeight());

        centerIcon = new RegionImage(Assets.images.itemFrame(), 160, 160);
        centerIcon.setPosition(middleIcon.getX() + middleIcon.getWidth() / 2f - centerIcon.getWidth() / 2f, middleIcon.getY() + middleIcon.getHeight() / 2f - centerIcon.getHeight() / 2f);

        // The header is centred on the top panel, with its top 8 px above the panel's top, so it
        // overhangs the panel.
        bottomIcon.setPosition(topIcon.getX() + topIcon.getWidth() / 2f - bottomIcon.getWidth() / 2f, topIcon.getTop() - bottomIcon.getHeight() + 8);

        thumbnail = new RegionImage(Assets.images.itemIcon(level));
        // Forced to 163x163 whatever its region's size. This must come before centring, because
        // the position uses the new width and height.
        thumbnail.setSize(163, 163);
        thumbnail.setPosition(centerIcon.getX() + centerIcon.getWidth() / 2f - thumbnail.getWidth() / 2f, centerIcon.getY() + centerIcon.getHeight() / 2f - thumbnail.getHeight() / 2f);

        titleLabel = new ScalableLabel(title, Assets.fonts.titleFont());
        titleLabel.setAlignment(Align.left);
        // Centred under the middle panel using the title's width at build time. Text set later is
        // not re-centred.
        titleLabel.setPosition(middleIcon.getX() + middleIcon.getWidth() / 2f - titleLabel.getWidth() / 2f, middleIcon.getY() - titleLabel.getHeight());

        buildFooter();
        // The footer goes directly under the title and is centred on the middle panel.
        footerGroup.setPosition(middleIcon.getX() + middleIcon.getWidth() / 2f - footerGroup.getWidth() / 2f, titleLabel.getY() - footerGroup.getHeight());

        // In draw order the header is added after the thumbnail so that it draws above it. The
        // title draws last, above the footer.
        addActor(background);
        addActor(glow);
        addActor(topIcon);
        addActor(middleIcon);
        addActor(centerIcon);
        addActor(thumbnail);
        addActor(bottomIcon);
        addActor(footerGroup);
        addActor(titleLabel);

        // Size is set last. The children are positioned from the background's coordinates, not the
        // card's size, so their placement does not depend on this.
        setSize(background.getWidth(), background.getHeight());
    }

    private void buildFooter() {
        footerGroup = new Group();
        footerBadge = new RegionImage(Assets.images.priceBadge(), 159, 43);

        footerLabel = new ScalableLabel(NumberFormatter.formatPrice(price), Assets.fonts.priceFont());
        footerLabel.setAlignment(Align.right);

        footerIcon = new RegionImage(Assets.images.currencyIcon());
        // The same footer layout as the other cards, except the badge is 159x43. The currency icon
        // overlaps the badge by half its own width.
        footerGroup.setSize(footerIcon.getWidth() / 2f + footerBadge.getWidth(), footerIcon.getHeight());

        footerIcon.setPosition(0, 0);
        footerBadge.setPosition(footerGroup.getWidth() - footerBadge.getWidth(), footerGroup.getHeight() / 2f - footerBadge.getHeight() / 2f);
        footerLabel.setPosition(footerGroup.getWidth() - footerLabel.getWidth() - 7, footerGroup.getHeight() / 2f - footerLabel.getHeight() / 2f);

        footerGroup.addActor(footerBadge);
        footerGroup.addActor(footerIcon);
        footerGroup.addActor(footerLabel);
    }

    /**
     * This card has no overlay, so selection shows only through the title text that the base class
     * sets.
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
        // The size is reapplied after the region swap to keep the 163 square. The position is not
        // recomputed, so the thumbnail stays centred only because the size is unchanged.
        thumbnail.setSize(163, 163);
    }

    @Override
    public void updateTitle(String title) {
        titleLabel.setText(title);
    }

    /**
     * The tier images chosen at construction stay as they are, and only the stored kind changes.
     */
    @Override
    public void updateKind(int kind) {

    }
}
