/*
 * Shows a reward popup for a numeric reward type, with an icon, a description, an amount and a tap
 * prompt. setType stores the type and runs refresh, which swaps the icon drawable, the description
 * text and the amount. For types 8 to 10 and 20 to 22 the amount is a coin total computed from
 * calculateMaxSecondCoin and shown in hourglassGroup; for other types it is shown in the count
 * label. open animates the banner in, then hides and enlarges the pieces, then ejects the icon,
 * the amount and the tip in a chain of callbacks. The close listener is only attached after the
 * tip has been ejected.
 */
package com.elrolia.idlecar.stage.banner;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class GainStage extends BaseStage {

    /**
     * Reward code set by setType; the switches below handle 5 to 24, and countEject reads it again
     * to pick which amount display to animate.
     */
    protected int type;

    protected MyLabel titleLabel;

    /**
     * Main reward column: the icon is centred on a quarter of the background width, and describe
     * and count are stacked around two thirds of it.
     */
    protected MyImage icon;
    protected MyLabel describe;
    protected MyLabel count;

    /**
     * Alternative amount row of "GET", a coin and a computed total; it is laid over count's spot,
     * and updateCount shows exactly one of the two.
     */
    protected Group hourglassGroup;
    protected MyLabel describe2;
    protected MyImage coinIcon;
    protected MyLabel count2;

    protected MyLabel clickTip;

    public GainStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        // A 720 by 246 panel centred on the stage and raised 30 above the middle.
        background = new MyImage(game.imageAssets.getGainBg(), 720, 246);
        background.setPosition(
                getWidth() / 2f - background.getWidth() / 2,
                getHeight() / 2f - background.getHeight() / 2 + 30
        );

        // The title strip sits on the panel's top edge, and the label starts 40 in from its left
        // and is centred on its height.
        titleImg = new MyImage(game.imageAssets.getGainTitle(), 8, 70, 0, 0, 480, 42);
        titleImg.setPosition(background.getX(), background.getTop());

        titleLabel = new MyLabel("CONGRATULATIONS!", game.fontAssets.getLhf30Style());
        titleLabel.setPosition(
                titleImg.getX() + 40,
                titleImg.getY() + titleImg.getHeight() / 2f - titleLabel.getHeight() / 2f
        );

        // The starting drawable is only used for layout; updateIcon re-centres the icon whenever
        // the drawable and its size change.
        icon = new MyImage(game.imageAssets.getGainIconPackage());
        icon.setPosition(
                background.getWidth() / 4f - icon.getWidth() / 2f,
                background.getY() + background.getHeight() / 2f - icon.getHeight() / 2f
        );

        describe = new MyLabel("DIAMOND", game.fontAssets.getLhf30OriginStyleIndigo());
        describe.setAlignment(Align.center);
        // Centred at two thirds of the background width, with the label's top edge at three
        // quarters of the background height.
        describe.setPosition(
                background.getWidth() / 3f * 2 - describe.getWidth() / 2f,
                background.getY() + background.getHeight() / 4f * 3 - describe.getHeight()
        );

        count = new MyLabel("+50", game.fontAssets.getLhf42StyleYellow());
        count.setAlignment(Align.center);
        // Centred under describe; three quarters of the label sit below the panel's middle. With a
        // 246 panel and a 40-high label, it spans from background.getY() + 93 to + 133.
        count.setPosition(
                describe.getX() + describe.getWidth() / 2f - count.getWidth() / 2f,
                background.getY() + background.getHeight() / 2f - count.getHeight() / 4f * 3
        );

        hourglassGroup = new Group();
        describe2 = new MyLabel("GET", game.fontAssets.getLhf36Style());
        coinIcon = new MyImage(game.imageAssets.getComIconCoinMiddle());
        count2 = new MyLabel("00,000M", game.fontAssets.getLhf36StyleYellow());
        count2.setAlignment(Align.center);
        describe2.setPosition(0, 0);
        // Children sit left to right: the coin starts at describe2's right edge and is vertically
        // centred on it, then count2 starts at the coin's right edge.
        coinIcon.setPosition(describe2.getRight(), describe2.getY() + describe2.getHeight() / 2f - coinIcon.getHeight() / 2f);
        count2.setPosition(coinIcon.getRight(), 0);
        hourglassGroup.addActor(coinIcon);
        hourglassGroup.addActor(describe2);
        hourglassGroup.addActor(count2);
        // The size uses the widths measured here, including the placeholder text of count2; later
        // setText calls do not recompute it.
        hourglassGroup.setSize(
                describe2.getWidth() + coinIcon.getWidth() + count2.getWidth(),
                describe2.getHeight()
        );
        // Centring the group on count's centre makes both amount displays occupy the same place.
        hourglassGroup.setPosition(
                count.getX() + count.getWidth() / 2f - hourglassGroup.getWidth() / 2f,
                count.getY() + count.getHeight() / 2f - hourglassGroup.getHeight() / 2f
        );

        clickTip = new MyLabel("TAP TO CONTINUE", game.fontAssets.getLhf30OriginStyleIndigo());
        // Centred across the stage and placed 20 below the panel.
        clickTip.setPosition(
                getWidth() / 2f - clickTip.getWidth() / 2f,
                background.getY() - clickTip.getHeight() - 20
        );


        // The order of addActor is the draw order, so titleLabel is drawn over titleImg and
        // everything over background.
        pageGroup.addActor(background);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(icon);
        pageGroup.addActor(titleLabel);
        pageGroup.addActor(describe);
        pageGroup.addActor(count);
        pageGroup.addActor(hourglassGroup);
        // The count label is the default amount display; updateCount toggles this per type.
        hourglassGroup.setVisible(false);
        pageGroup.addActor(clickTip);
        addActor(pageGroup);

        // Only the vertical scale changes, by the ratio adaptiveVector.y / adaptiveVector.x; the
        // horizontal scale stays 1.
        pageGroup.setScale(1, game.adaptiveVector.y / game.adaptiveVector.x);
    }

    @Override
    public void update() {

    }

    @Override
    public void open() {
        // Paired with showBanner(false) in close.
        game.doodleHelper.showBanner(true);

        // Clearing first stops an earlier open or close sequence on pageGroup from running
        // alongside this one.
        pageGroup.clearActions();
        // startAction runs after bannerEjectEffectStart and before bannerEjectEffectEnd, so the
        // elements are already hidden while the panel finishes appearing; iconEject starts only
        // once the panel is done.
        pageGroup.addAction(Actions.sequence(
                Actions.sequence(
                        bannerEjectEffectStart(),
                        runnableAction(this::startAction)
                ),
                bannerEjectEffectEnd(),
                runnableAction(this::iconEject)
        ));
    }

    private void startAction() {
        // A centred origin makes the 1.2 scale grow and shrink about the icon's middle rather than
        // its corner.
        icon.setOrigin(icon.getWidth() / 2, icon.getHeight() / 2);
        icon.setVisible(false);
        icon.setScale(1.2f, 1.2f);
        icon.setColor(1, 1, 1, 0f);

        // Only the display that updateCount left visible is reset here. The other stays hidden, so
        // setType must be called before open for this choice to match countEject.
        if (count.isVisible()) {
            count.setAlignment(Align.center, Align.center);
            count.setVisible(false);
            count.setScale(1.2f, 1.2f);
            count.setColor(1, 1, 1, 0f);
        } else {
            hourglassGroup.setOrigin(hourglassGroup.getWidth() / 2, hourglassGroup.getHeight() / 2);
            hourglassGroup.setVisible(false);
            hourglassGroup.setScale(1.2f, 1.2f);
            hourglassGroup.setColor(1, 1, 1, 0f);
        }

        // Every element starts hidden, at 1.2 scale and at alpha 0, so that each eject begins from
        // the same state.
        clickTip.setAlignment(Align.center, Align.center);
        clickTip.setVisible(false);
        clickTip.setScale(1.2f, 1.2f);
        clickTip.setColor(1, 1, 1, 0f);
    }

    private void iconEject() {
        icon.clearActions();
        // Each eject passes the next step as its callback: icon, then amount, then tip, then the
        // listener.
        icon.addAction(elementEjectEffectNew(this::countEject));
    }

    /**
     * These six types are the ones for which updateCount shows hourglassGroup; the two lists must
     * stay in step.
     */
    private void countEject() {
        // Time warp rewards show the coin group instead of the count label
        if (type == 8 || type == 9 || type == 10
            || type == 20 || type == 21 || type == 22) {
            hourglassGroup.clearActions();
            hourglassGroup.addAction(elementEjectEffectNew(this::closeTipEject));
        } else {
            count.clearActions();
            count.addAction(elementEjectEffectNew(this::closeTipEject));
        }
    }

    private void closeTipEject() {
        clickTip.clearActions();
        // Attaching the listener only after the tip appears means taps during the entrance
        // animation do not close the popup.
        clickTip.addAction(elementEjectEffectNew(() -> addListener(new CloseImgClickListener())));
    }

    @Override
    public void close() {
        game.doodleHelper.showBanner(false);

        // closeGainStage runs only after bannerCloseEffect has finished.
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                bannerCloseEffect(),
                runnableAction(() -> game.gameScreen.closeGainStage())
        ));
    }

    @Override
    public void refresh() {
        updateIcon();
        updateDescribe();
        updateCount();
    }

    /**
     * Rebuilds icon, description and amount at once, so this must be called before open.
     */
    public void setType(int type) {
        this.type = type;
        refresh();
    }

    protected void updateIcon() {
        switch (type) {
            case 5: {
                icon.setDrawable(game.imageAssets.getGainIconSpeed());
                break;
            }
            case 6: {
                icon.setDrawable(game.imageAssets.getGainIconPackage());
                break;
            }
            case 7: {
                icon.setDrawable(game.imageAssets.getGainIconTempIncome());
                break;
            }
            case 8: {
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                break;
            }
            case 9: {
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                break;
            }
            case 10: {
                icon.setDrawable(game.imageAssets.getGainIconCoin());
                break;
            }
            case 11: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(1));
                break;
            }
            case 12: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(2));
                break;
            }
            case 13: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(3));
                break;
            }
            case 14: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(4));
                break;
            }
            case 15: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(5));
                break;
            }
            case 16: {
                icon.setDrawable(game.imageAssets.getGainIconBuy(6));
                break;
            }
            case 17: {
                icon.setDrawable(game.imageAssets.getGainIconSpeed());
                break;
            }
            case 18: {
                icon.setDrawable(game.imageAssets.getGainIconPackage());
                break;
            }
            case 19: {
                icon.setDrawable(game.imageAssets.getGainIconTempIncome());
                break;
            }
            case 20: {
                icon.setDrawable(game.imageAssets.getGainIconHourglass(1));
                break;
            }
            case 21: {
                icon.setDrawable(game.imageAssets.getGainIconHourglass(2));
                break;
            }
            case 22: {
                icon.setDrawable(game.imageAssets.getGainIconHourglass(3));
                break;
            }
            case 23: {
                icon.setDrawable(game.imageAssets.getGainIconDiamond(1));
                break;
            }
            case 24: {
                icon.setDrawable(game.imageAssets.getGainIconDiamond(2));
                break;
            }
        }
        // The new drawable can differ in size, so the icon is resized to its preferred size and
        // re-centred on the quarter line.
        icon.setSize(icon.getPrefWidth(), icon.getPrefHeight());
        icon.setPosition(
                background.getWidth() / 4f - icon.getWidth() / 2f,
                background.getY() + background.getHeight() / 2f - icon.getHeight() / 2f
        );
    }

    /**
     * Types without a case here keep the previous description text.
     */
    protected void updateDescribe() {
        switch (type) {
            case 5: {
                describe.setText("Speed \u00d72");
                break;
            }
            case 6: {
                describe.setText("Fancy Box");
                break;
            }
            case 7: {
                describe.setText("Earnings \u00d75");
                break;
            }
            case 8: {
                describe.setText("4 Hours Time Warp");
                break;
            }
            case 9: {
                describe.setText("1 Day Time Warp");
                break;
            }
            case 10: {
                describe.setText("2 Day Time Warp");
                break;
            }
            case 11: {
                describe.setText("Diamond");
                break;
            }
            case 12: {
                describe.setText("Diamond");
                break;
            }
            case 13: {
                describe.setText("Diamond");
                break;
            }
            case 14: {
                describe.setText("Diamond");
                break;
            }
            case 15: {
                describe.setText("Diamond");
                break;
            }
            case 16: {
                describe.setText("Diamond");
                break;
            }
            case 17: {
                describe.setText("Speed \u00d72");
                break;
            }
            case 18: {
                describe.setText("Fancy Box");
                break;
            }
            case 19: {
                describe.setText("Earnings \u00d75");
                break;
            }
            case 20: {
                describe.setText("6 Hours Time Warp");
                break;
            }
            case 21: {
                describe.setText("1 Day Time Warp");
                break;
            }
            case 22: {
                describe.setText("2 Day Time Warp");
                break;
            }
            case 23: {
                describe.setText("Diamond");
                break;
            }
            case 24: {
                describe.setText("Diamond");
                break;
            }
        }
    }

    /**
     * Resetting to the count label first stops a coin-type reward from leaving hourglassGroup
     * visible for the next type. Types with no case keep count's previous text.
     */
    protected void updateCount() {
        hourglassGroup.setVisible(false);
        count.setVisible(true);

        switch (type) {
            case 5: {
                count.setText("+150s");
                break;
            }
            case 6: {
                count.setText("\u00d74");
                break;
            }
            case 7: {
                count.setText("+60s");
                break;
            }
            case 8: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                // The total is per-second coin times seconds. 14400 is 4 × 3600, matching "4
                // Hours"; a per-second rate of 2.5 gives 36000 before formatting.
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(14400))
                ));
                break;
            }
            case 9: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                // 86400 is 24 × 3600, one day.
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(86400))
                ));
                break;
            }
            case 10: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                // 172800 is 2 × 86400, two days.
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(172800))
                ));
                break;
            }
            case 17: {
                count.setText("+150s");
                break;
            }
            case 18: {
                count.setText("\u00d74");
                break;
            }
            case 19: {
                count.setText("+60s");
                break;
            }
            case 20: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                // 21600 is 6 × 3600, matching "6 Hours".
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(21600))
                ));
                break;
            }
            case 21: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(86400))
                ));
                break;
            }
            case 22: {
                hourglassGroup.setVisible(true);
                count.setVisible(false);
                count2.setText(FormatUtil.BigDecimalTo5BitString(
                        game.data.calculateMaxSecondCoin().multiply(new BigDecimal(172800))
                ));
                break;
            }
            case 23: {
                // The diamond rewards show a fixed amount: +5 here and +10 for type 24.
                count.setText(FormatUtil.StringFormat("+%d", 5));
                break;
            }
            case 24: {
                count.setText(FormatUtil.StringFormat("+%d", 10));
                break;
            }
        }
    }
}
