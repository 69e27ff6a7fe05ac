/*
 * Builds and runs an information dialog on a BaseStage: the player's profile, a table of earnings
 * stats, and three buttons that open other dialogs through game.gameScreen. The constructor calls
 * init, which builds the profile panel, the stats panel and the button row in that order and
 * stacks them downward under a title bar inside panel. build pulls every displayed value from
 * game.billing. onShow2 calls build and then plays an entry sequence, update re-reads the changing
 * values every half second, and onBackPressed plays an exit sequence that ends in
 * gameScreen.onInformationClosed. Name editing swaps nameLabel and editNameButton for nameField
 * and confirmNameButton, and the inner listeners switch them back on confirm or cancel.
 */
package app.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;

import app.base2.BaseStage;
import app.core2.MainGame;
import app.gfx.RegionImage;
import app.gfx.ScalableLabel;
import util.NumberFormatter;

/**
 * All layout uses pixel offsets computed from each actor's current size, so an actor must be sized
 * before anything is positioned relative to it.
 */
public class InformationScreen extends BaseStage {
    private RegionImage statsPanel;
    private ScalableLabel statsTitleLabel;
    private ScalableLabel earningsPerSecLabel;
    private ScalableLabel totalEarningsLabel;
    private ScalableLabel earningsIncreaseLabel;
    private ScalableLabel priceOffLabel;
    private ScalableLabel carSpeedLabel;
    private ScalableLabel offlineIncreaseLabel;
    private Group earningsIcon;
    private Group totalIcon;
    private ScalableLabel earningsValue;
    private ScalableLabel totalValue;
    private ScalableLabel earningsIncreaseValue;
    private ScalableLabel priceOffValue;
    private ScalableLabel carSpeedValue;
    private ScalableLabel offlineValue;
    private Group buttonRow;
    private Group gloryGroup;
    private RegionImage gloryIcon;
    private ScalableLabel gloryLabel;
    private Group rateGroup;
    private RegionImage rateIcon;
    private ScalableLabel rateLabel;
    private Group settingGroup;
    private RegionImage settingIcon;
    private ScalableLabel settingLabel;
    private RegionImage frameImage;
    private ScalableLabel titleLabel;
    private RegionImage titleDecor;
    /**
     * Holds the avatar, level, name, ID and VIP widgets built by initProfilePanel; the earnings
     * rows live in statsPanelGroup instead.
     */
    private Group statsGroup;
    private RegionImage profileBackground;
    private RegionImage levelUpIcon;
    private RegionImage editNameButton;
    /**
     * Hidden until editing starts. It sits on the same row as nameLabel and replaces it while
     * visible.
     */
    private TextField nameField;
    private RegionImage confirmNameButton;
    private ScalableLabel nameLabel;
    private RegionImage avatarImage;
    private RegionImage avatarFrame;
    private ScalableLabel levelLabel;
    private ScalableLabel idCodeLabel;
    private ScalableLabel vipLevelLabel;
    private Group statsPanelGroup;
    /**
     * Seconds since the last refreshValues call. update adds each frame's delta and resets it to
     * zero once it passes 0.5.
     */
    private float refreshTimer = 0f;

    /**
     * init reads regions, fonts and player data through game, so game is assigned before init
     * runs.
     */
    public InformationScreen(MainGame game) {
        super(game);
        this.game = game;
        init();
    }

    /**
     * Builds a stat icon that overlaps the left end of a 175x47 value frame. The group is icon
     * width / 2 + 175 wide, the frame starts at the icon's center, and both are centered
     * vertically. For example, a 60-wide icon gives a 205-wide group with the frame at x = 30. The
     * icon is added after the frame so it draws on top.
     */
    private Group createIconGroup() {
        Group group = new Group();
        Actor icon = new RegionImage(game.settings.statIconRegion());
        Actor border = new RegionImage(game.settings.statValueFrameRegion(), 175, 47);
        group.setSize(icon.getWidth() / 2 + border.getWidth(), icon.getHeight());
        icon.setPosition(0, group.getHeight() / 2 - icon.getHeight() / 2);
        border.setPosition(icon.getWidth() / 2, group.getHeight() / 2 - border.getHeight() / 2);
        group.addActor(border);
        group.addActor(icon);
        return group;
    }

    /**
     * Needs statsGroup to exist already, because the row takes its width from it; that is why init
     * calls initProfilePanel first. Glory sits 50 px from the left, rate is centered, and setting
     * sits 50 px from the right. Each button ends up with a PressScaleListener from its builder
     * plus the listener that opens its dialog.
     */
    private void initButtons() {
        buttonRow = new Group();
        createGloryButton();
        createRateButton();
        createSettingButton();
        // Row height comes from the glory button alone; the three builders use the same 105x115
        // frame, so the heights match while their labels are equally tall.
        buttonRow.setSize(statsGroup.getWidth(), gloryGroup.getHeight());
        gloryGroup.setPosition(50, 0);
        rateGroup.setPosition(buttonRow.getWidth() / 2 - rateGroup.getWidth() / 2, 0);
        settingGroup.setPosition(buttonRow.getWidth() - settingGroup.getWidth() - 50, 0);
        buttonRow.addActor(gloryGroup);
        buttonRow.addActor(rateGroup);
        buttonRow.addActor(settingGroup);
        gloryGroup.addListener(new ShowRewardListener());
        rateGroup.addListener(new ShareListener());
        settingGroup.addListener(new ShowSettingsListener());
    }

    /**
     * Puts the label under a 105x115 frame, so the group is frame height plus label height tall;
     * the icon is centered on the frame and lifted 5 px.
     */
    private void createGloryButton() {
        gloryGroup = new Group();
        Actor frame = new RegionImage(game.settings.buttonFrameRegion(), 105, 115);
        gloryLabel = new ScalableLabel("GLORY", game.economy.buttonLabelFont());
        gloryIcon = new RegionImage(game.settings.gloryIconRegion());
        gloryGroup.setSize(frame.getWidth(), frame.getHeight() + gloryLabel.getHeight());
        frame.setPosition(0, gloryGroup.getHeight() - frame.getHeight());
        gloryLabel.setPosition(gloryGroup.getWidth() / 2 - gloryLabel.getWidth() / 2, 0);
        gloryIcon.setPosition(gloryGroup.getWidth() / 2 - gloryIcon.getWidth() / 2,
                frame.getY() + frame.getHeight() / 2 - gloryIcon.getHeight() / 2 + 5);
        gloryGroup.addActor(frame);
        gloryGroup.addActor(gloryLabel);
        gloryGroup.addActor(gloryIcon);
        gloryGroup.addListener(new PressScaleListener());
    }

    /**
     * Lays out the profile card on a background image. The name and edit button share the row at
     * 5/6 of the height, the ID code sits at 4/6 less 10 px, the level badge covers the avatar's
     * bottom-left corner, and the VIP icon and count sit near the bottom. The edit-mode actors
     * share the name row with the normal ones and start hidden. The VIP icon and label also start
     * hidden until updateLevelUpIcon shows them.
     */
    private void initProfilePanel() {
        statsGroup = new Group();
        profileBackground = new RegionImage(game.settings.profileBackgroundRegion());
        profileBackground.setPosition(0, 0);
        avatarImage = new RegionImage(game.settings.avatarRegion(game.billing.getAvatarIndex()));
        avatarImage.setPosition(5, profileBackground.getHeight() / 2 - avatarImage.getHeight() / 2);
        // Tapping the avatar opens the avatar dialog; the image shown here changes only when
        // refreshAvatar runs during build.
        avatarImage.addListener(new CloseAndRefreshListener());
        avatarFrame = new RegionImage(game.settings.levelBadgeRegion(), 117, 33);
        avatarFrame.setPosition(avatarImage.getX(), avatarImage.getY());
        levelLabel = new ScalableLabel("Lv. " + game.billing.getLevel(), game.economy.levelFont());
        levelLabel.setPosition(avatarFrame.getX(), avatarFrame.getY() + avatarFrame.getHeight() / 2 - levelLabel.getHeight() / 2);
        nameLabel = new ScalableLabel(game.billing.getPlayerName(), game.economy.nameFont());
        nameLabel.setSize(profileBackground.getWidth() - avatarImage.getWidth()-30, nameLabel.getHeight());
        nameLabel.setPosition(avatarImage.getRight() + 10, profileBackground.getHeight() / 6 * 5 - nameLabel.getHeight() / 2);
        editNameButton = new RegionImage(game.settings.editNameRegion());
        editNameButton.setPosition(profileBackground.getWidth() - editNameButton.getWidth() - 12, profileBackground.getHeight() / 6 * 5 + 1 - editNameButton.getHeight() / 2);
        editNameButton.addListener(new NameEditListener());
        TextField.TextFieldStyle textFieldStyle = new TextField.TextFieldStyle();
        textFieldStyle.font = game.economy.inputFont();
        textFieldStyle.focusedFontColor = Color.WHITE;
        textFieldStyle.cursor = new TextureRegionDrawable(game.settings.cursorRegion());
        // The override clips drawing to the field's bounds so a long name cannot spill over the
        // card. The first flush draws everything batched so far without the clip, and the second
        // pushes the field's own sprites through before clipEnd removes the scissor. When
        // clipBegin returns false, as it does for an empty area, the field is not drawn at all.
        nameField = new TextField("", textFieldStyle) {
            @Override
            public void draw(Batch batch, float parentAlpha) {
                batch.flush();
                if (clipBegin()) {
                    super.draw(batch, parentAlpha);
                    batch.flush();
                    clipEnd();
                }
            }
        };
        nameField.setSize(profileBackground.getWidth() - avatarImage.getWidth() - 9 - editNameButton.getWidth() - 2, nameField.getPrefHeight());
        nameField.setBlinkTime(0.5f);
        nameField.setAlignment(Align.left);
        nameField.setPosition(avatarImage.getRight() + 10, profileBackground.getHeight() / 6 * 5 - nameField.getHeight() / 2);
        nameField.setTextFieldListener(new NameFilterListener());
        confirmNameButton = new RegionImage(game.settings.confirmNameRegion());
        confirmNameButton.setPosition(profileBackground.getWidth() - confirmNameButton.getWidth() - 12, profileBackground.getHeight() / 6 * 5 + 1 - confirmNameButton.getHeight() / 2);
        confirmNameButton.addListener(new ConfirmNameListener());
        idCodeLabel = new ScalableLabel("ID Code: " + game.billing.getIdCode(), game.economy.idCodeFont());
        idCodeLabel.setPosition(avatarImage.getRight() + 10, profileBackground.getHeight() / 6 * 4 - 10 - idCodeLabel.getHeight() / 2);
        levelUpIcon = new RegionImage(game.settings.levelUpIconRegion());
        // Scaling by 1.15 about the center grows the icon equally on every side without moving its
        // center.
        levelUpIcon.setOrigin(levelUpIcon.getWidth() / 2, levelUpIcon.getHeight() / 2);
        levelUpIcon.setScale(1.15f);
        levelUpIcon.setPosition(avatarImage.getRight()+15, 14);
        vipLevelLabel = new ScalableLabel(game.billing.getVipLevel() + "", game.economy.vipLevelFont());
        vipLevelLabel.setAlignment(Align.center);
        vipLevelLabel.setPosition(levelUpIcon.getRight() + 20, levelUpIcon.getY() + levelUpIcon.getHeight() / 2 - vipLevelLabel.getHeight()/2);
        // hud gets this cancel listener here and BackClickListener in init, so a tap on it also
        // leaves name editing and discards the unconfirmed text.
        hud.addListener(new CancelNameListener());
        statsGroup.addActor(profileBackground);
        statsGroup.addActor(avatarImage);
        statsGroup.addActor(avatarFrame);
        statsGroup.addActor(levelUpIcon);
        levelUpIcon.setVisible(false);
        statsGroup.addActor(levelLabel);
        statsGroup.addActor(nameLabel);
        statsGroup.addActor(idCodeLabel);
        statsGroup.addActor(vipLevelLabel);
        vipLevelLabel.setVisible(false);
        statsGroup.addActor(editNameButton);
        statsGroup.addActor(nameField);
        // These hidden edit actors are swapped in by NameEditListener and swapped out again by
        // ConfirmNameListener or CancelNameListener.
        nameField.setVisible(false);
        statsGroup.addActor(confirmNameButton);
        confirmNameButton.setVisible(false);
        // Sizing the group to the background lets init center it and stack the stats panel under
        // it.
        statsGroup.setSize(profileBackground.getWidth(), profileBackground.getHeight());
    }

    private void createRateButton() {
        rateGroup = new Group();
        Actor frame = new RegionImage(game.settings.buttonFrameRegion(), 105, 115);
        rateLabel = new ScalableLabel("RATE US", game.economy.buttonLabelFont());
        rateIcon = new RegionImage(game.settings.rateIconRegion());
        rateGroup.setSize(frame.getWidth(), frame.getHeight() + rateLabel.getHeight());
        frame.setPosition(0, rateGroup.getHeight() - frame.getHeight());
        rateLabel.setPosition(rateGroup.getWidth() / 2 - rateLabel.getWidth() / 2, 0);
        rateIcon.setPosition(rateGroup.getWidth() / 2 - rateIcon.getWidth() / 2,
                frame.getY() + frame.getHeight() / 2 - rateIcon.getHeight() / 2 + 5);
        rateGroup.addActor(frame);
        rateGroup.addActor(rateLabel);
        rateGroup.addActor(rateIcon);
        rateGroup.addListener(new PressScaleListener());
    }

    private void createSettingButton() {
        settingGroup = new Group();
        Actor frame = new RegionImage(game.settings.buttonFrameRegion(), 105, 115);
        settingLabel = new ScalableLabel("SETTING", game.economy.buttonLabelFont());
        settingIcon = new RegionImage(game.settings.settingIconRegion());
        settingGroup.setSize(frame.getWidth(), frame.getHeight() + settingLabel.getHeight());
        frame.setPosition(0, settingGroup.getHeight() - frame.getHeight());
        settingLabel.setPosition(settingGroup.getWidth() / 2 - settingLabel.getWidth() / 2, 0);
        settingIcon.setPosition(settingGroup.getWidth() / 2 - settingIcon.getWidth() / 2,
                frame.getY() + frame.getHeight() / 2 - settingIcon.getHeight() / 2 + 5);
        settingGroup.addActor(frame);
        settingGroup.addActor(settingLabel);
        settingGroup.addActor(settingIcon);
        settingGroup.addListener(new PressScaleListener());
    }

    /**
     * Splits a 614x458 panel into 14 horizontal bands. The title is centered on band 13 and the
     * six stat rows on the odd bands 11 down to 1; for example, the Earnings Per Sec row is
     * centered at 458 / 14 * 11 ≈ 359.9. Row names sit 15 px from the left edge, and values are
     * right-aligned 25 px from the right edge on the two icon rows and 22 px on the others.
     */
    private void initStatsPanel() {
        statsPanelGroup = new Group();
        statsPanel = new RegionImage(game.settings.statsPanelRegion(), 614, 458);
        statsPanel.setPosition(0, 0);
        statsTitleLabel = new ScalableLabel("Stats", game.economy.nameFont());
        statsTitleLabel.setPosition(15, statsPanel.getHeight() / 14 * 13 - statsTitleLabel.getHeight() / 2);
        earningsPerSecLabel = new ScalableLabel("Earnings Per Sec", game.economy.statLabelFont());
        earningsPerSecLabel.setPosition(15, statsPanel.getHeight() / 14 * 11 - earningsPerSecLabel.getHeight() / 2);
        totalEarningsLabel = new ScalableLabel("Total Earnings", game.economy.statLabelFont());
        totalEarningsLabel.setPosition(15, statsPanel.getHeight() / 14 * 9 - totalEarningsLabel.getHeight() / 2);
        earningsIncreaseLabel = new ScalableLabel("Earnings Increase", game.economy.statLabelFont());
        earningsIncreaseLabel.setPosition(15, statsPanel.getHeight() / 14 * 7 - earningsIncreaseLabel.getHeight() / 2);
        priceOffLabel = new ScalableLabel("Price Off", game.economy.statLabelFont());
        priceOffLabel.setPosition(15, statsPanel.getHeight() / 14 * 5 - priceOffLabel.getHeight() / 2);
        carSpeedLabel = new ScalableLabel("Car Speed", game.economy.statLabelFont());
        carSpeedLabel.setPosition(15, statsPanel.getHeight() / 14 * 3 - carSpeedLabel.getHeight() / 2);
        offlineIncreaseLabel = new ScalableLabel("Offline Earnings Increase", game.economy.statLabelFont());
        offlineIncreaseLabel.setPosition(15, statsPanel.getHeight() / 14 * 1 - offlineIncreaseLabel.getHeight() / 2);
        earningsIcon = createIconGroup();
        // The icon groups sit 3 px above the row center, behind the first two value labels, which
        // are added later and so draw over them.
        earningsIcon.setPosition(statsPanel.getWidth() - earningsIcon.getWidth() - 15, statsPanel.getHeight() / 14 * 11 - earningsIcon.getHeight() / 2 + 3);
        totalIcon = createIconGroup();
        totalIcon.setPosition(statsPanel.getWidth() - totalIcon.getWidth() - 15, statsPanel.getHeight() / 14 * 9 - totalIcon.getHeight() / 2 + 3);
        // Earnings per second goes through formatCount and total earnings through formatBig; the
        // other four rows use formatRate with statValueFont.
        earningsValue = new ScalableLabel(NumberFormatter.formatCount(game.billing.getEarningsPerSecond()), game.economy.buttonLabelFont());
        earningsValue.setAlignment(Align.right);
        earningsValue.setPosition(statsPanel.getWidth() - earningsValue.getWidth() - 25,
                statsPanel.getHeight() / 14 * 11 - earningsValue.getHeight() / 2);
        totalValue = new ScalableLabel(NumberFormatter.formatBig(game.billing.getTotalEarnings()), game.economy.buttonLabelFont());
        totalValue.setAlignment(Align.right);
        totalValue.setPosition(statsPanel.getWidth() - totalValue.getWidth() - 25,
                statsPanel.getHeight() / 14 * 9 - totalValue.getHeight() / 2);
        earningsIncreaseValue = new ScalableLabel(NumberFormatter.formatRate(game.billing.getEarningsIncrease()), game.economy.statValueFont());
        earningsIncreaseValue.setAlignment(Align.right);
        earningsIncreaseValue.setPosition(statsPanel.getWidth() - earningsIncreaseValue.getWidth() - 22,
                statsPanel.getHeight() / 14 * 7 - earningsIncreaseValue.getHeight() / 2);
        priceOffValue = new ScalableLabel(NumberFormatter.formatRate(game.billing.getPriceOff()), game.economy.statValueFont());
        priceOffValue.setAlignment(Align.right);
        priceOffValue.setPosition(statsPanel.getWidth() - priceOffValue.getWidth() - 22,
                statsPanel.getHeight() / 14 * 5 - priceOffValue.getHeight() / 2);
        // Car speed starts as formatRate(1.0f) and offline as formatRate(0.0f). build replaces
        // both: car speed from billing in refreshValues, and offline in refreshEarningsText.
        carSpeedValue = new ScalableLabel(NumberFormatter.formatRate(1.0f), game.economy.statValueFont());
        carSpeedValue.setAlignment(Align.right);
        carSpeedValue.setPosition(statsPanel.getWidth() - carSpeedValue.getWidth() - 22,
                statsPanel.getHeight() / 14 * 3 - carSpeedValue.getHeight() / 2);
        offlineValue = new ScalableLabel(NumberFormatter.formatRate(0.0f), game.economy.statValueFont());
        offlineValue.setAlignment(Align.right);
        offlineValue.setPosition(statsPanel.getWidth() - offlineValue.getWidth() - 22,
                statsPanel.getHeight() / 14 * 1 - offlineValue.getHeight() / 2);
        // Add order is draw order: the panel image first, then the icon groups, then the labels,
        // so the values draw over their frames.
        statsPanelGroup.addActor(statsPanel);
        statsPanelGroup.addActor(earningsIcon);
        statsPanelGroup.addActor(totalIcon);
        statsPanelGroup.addActor(statsTitleLabel);
        statsPanelGroup.addActor(earningsPerSecLabel);
        statsPanelGroup.addActor(totalEarningsLabel);
        statsPanelGroup.addActor(earningsIncreaseLabel);
        statsPanelGroup.addActor(priceOffLabel);
        statsPanelGroup.addActor(carSpeedLabel);
        statsPanelGroup.addActor(offlineIncreaseLabel);
        statsPanelGroup.addActor(earningsValue);
        statsPanelGroup.addActor(totalValue);
        statsPanelGroup.addActor(earningsIncreaseValue);
        statsPanelGroup.addActor(priceOffValue);
        statsPanelGroup.addActor(carSpeedValue);
        statsPanelGroup.addActor(offlineValue);
        statsPanelGroup.setSize(statsPanel.getWidth(), statsPanel.getHeight());
    }

    /**
     * Runs as the last step of the exit sequence built in onBackPressed, so gameScreen is told
     * only after the hide animation ends.
     */
    private void onHideFinished() {
        this.game.gameScreen.onInformationClosed();
    }

    /**
     * Price off is set only here during build, not by the half-second refresh.
     */
    private void refreshStatsText() {
        priceOffValue.setText(NumberFormatter.formatRate(this.game.billing.getPriceOff()));
    }

    /**
     * Sets the offline value to the fixed formatRate(1.0f). It reads nothing from billing and runs
     * only during build.
     */
    private void refreshEarningsText() {
        offlineValue.setText(NumberFormatter.formatRate(1.0f));
    }

    /**
     * Builds the dialog chrome, then the three sections. Each section is positioned right after it
     * is built, because its Y comes from the section above: the profile sits 20 px under the title
     * bar, the stats 20 px under the profile, and the buttons 25 px under the stats.
     */
    private void init() {
        dialogBackground = new RegionImage(this.game.settings.dialogBackgroundRegion(), 50, 50, 50, 50, 656, 947);
        dialogBackground.setPosition(getWidth() / 2 - dialogBackground.getWidth() / 2, getHeight() / 2 - dialogBackground.getHeight() / 2 + 20);
        frameImage = new RegionImage(this.game.settings.dialogFrameRegion(), 640, 930, true);
        frameImage.setPosition(dialogBackground.getX() + dialogBackground.getWidth() / 2 - frameImage.getWidth() / 2, dialogBackground.getY() + dialogBackground.getHeight() / 2 - frameImage.getHeight() / 2);
        exitListener = new RegionImage(this.game.settings.titleBarRegion());
        // The title bar is centered horizontally and sits 5.5 px below the background's top edge.
        exitListener.setPosition(getWidth() / 2 - exitListener.getWidth() / 2, dialogBackground.getTop() - exitListener.getHeight() - 5.5f);
        titleDecor = new RegionImage(this.game.settings.titleDecorRegion());
        titleLabel = new ScalableLabel("INFORMATION", this.game.economy.titleFont());
        // Centers the label and the decor as one unit. Their combined width is label + 10 px gap +
        // decor, so the label starts half that width left of the bar's center, and the decor
        // follows 10 px after the label.
        titleLabel.setPosition(exitListener.getX() + exitListener.getWidth() / 2 - (titleLabel.getWidth() + titleDecor.getWidth() + 10) / 2, exitListener.getTop() - titleLabel.getHeight() + 2);
        titleDecor.setPosition(titleLabel.getRight() + 10, titleLabel.getY() + titleLabel.getHeight() / 2 - titleDecor.getHeight() / 2 + 2);
        // Pins hud to the title bar's top-right corner, pushed 16 px right and 12 px up past it.
        hud.setPosition(exitListener.getRight() - hud.getWidth()+16, exitListener.getTop() - hud.getHeight() + 12);
        hud.addListener(new BackClickListener());
        initProfilePanel();
        statsGroup.setPosition(getWidth() / 2 - statsGroup.getWidth() / 2, exitListener.getY() - statsGroup.getHeight() - 20);
        initStatsPanel();
        statsPanelGroup.setPosition(getWidth() / 2 - statsPanelGroup.getWidth() / 2, statsGroup.getY() - statsPanelGroup.getHeight() - 20);
        initButtons();
        buttonRow.setPosition(getWidth() / 2 - buttonRow.getWidth() / 2, statsPanelGroup.getY() - buttonRow.getHeight() - 25);
        // Add order sets draw order: hud draws over the title bar, and titleLabel is added last so
        // it draws above everything else.
        panel.addActor(dialogBackground);
        panel.addActor(frameImage);
        panel.addActor(exitListener);
        panel.addActor(hud);
        panel.addActor(titleDecor);
        panel.addActor(statsGroup);
        panel.addActor(statsPanelGroup);
        panel.addActor(buttonRow);
        panel.addActor(titleLabel);
    }

    /**
     * Swaps the region on the existing actor, so the avatar keeps its position and its click
     * listener.
     */
    private void refreshAvatar() {
        this.avatarImage.setAtlasRegion(this.game.settings.avatarRegion(this.game.billing.getAvatarIndex()));
    }

    private void refreshLevelText() {
        this.levelLabel.setText("Lv. " + this.game.billing.getLevel());
    }

    private void refreshNameText() {
        this.nameLabel.setText(this.game.billing.getPlayerName());
    }

    /**
     * The VIP icon and count show only when billing's unlock level is at least 7; at 6 both stay
     * hidden. Only build calls this, so a change appears the next time the dialog is shown.
     */
    private void updateLevelUpIcon() {
        if (this.game.billing.getUnlockLevel() >= 7) {
            levelUpIcon.setVisible(true);
            vipLevelLabel.setVisible(true);
        } else {
            levelUpIcon.setVisible(false);
            vipLevelLabel.setVisible(false);
        }
    }

    /**
     * Shared by build and the half-second timer in update. It covers the values that change during
     * play, but not price off or offline, which only build sets.
     */
    private void refreshValues() {
        vipLevelLabel.setText(NumberFormatter.formatInt(game.billing.getVipLevel()));
        earningsValue.setText(NumberFormatter.formatCount(this.game.billing.getEarningsPerSecond()));
        totalValue.setText(NumberFormatter.formatBig(this.game.billing.getTotalEarnings()));
        earningsIncreaseValue.setText(NumberFormatter.formatRate(this.game.billing.getEarningsIncrease()));
        carSpeedValue.setText(NumberFormatter.formatRate(this.game.billing.getCarSpeed()));
    }

    /**
     * build runs first so the text is current before the panel animates in. clearActions drops any
     * exit sequence still running, which would otherwise call onHideFinished after the dialog had
     * reopened. The new sequence plays slideOutScaled, waits 0.064 s, then plays settleBounce.
     */
    public void onShow2() {
        build();
        // The banner is toggled under the same level >= 2 test here, in onBackPressed and in
        // ShareListener.
        if (game.billing.getLevel() >= 2) {
            MainGame.platform.setBannerVisible(true);
        }
        panel.clearActions();
        panel.addAction(Actions.sequence(slideOutScaled(), Actions.delay(0.064f), settleBounce()));
    }

    @Override
    public void onBackPressed() {
        // Mirrors onShow2: hides the banner, then replaces any running action with slideOutBottom,
        // a 0.064 s pause and onHideFinished.
        if (game.billing.getLevel() >= 2) {
            MainGame.platform.setBannerVisible(false);
        }
        panel.clearActions();
        panel.addAction(Actions.sequence(slideOutBottom(), Actions.delay(0.064f), runAction(this::onHideFinished)));
    }

    @Override
    public void update() {
        refreshTimer += Gdx.graphics.getDeltaTime();
        // The strict > fires the refresh on the first frame past 0.5 s. At 60 fps (delta ≈ 0.0167
        // s) that is the 31st frame, about 0.517 s. Resetting to 0 discards the overshoot, so each
        // interval runs slightly over half a second.
        if (refreshTimer > 0.5f) {
            refreshTimer = 0;
            refreshValues();
        }
    }

    /**
     * Called by onShow2 each time the dialog opens. updateLevelUpIcon runs before refreshValues,
     * so the VIP label's visibility and its text change in the same pass.
     */
    @Override
    public void build() {
        refreshAvatar();
        refreshLevelText();
        refreshStatsText();
        refreshEarningsText();
        updateLevelUpIcon();
        refreshValues();
    }

    /**
     * Avatar tap: reports the click to saveStore, then asks gameScreen for the avatar dialog.
     */
    private class CloseAndRefreshListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.saveStore.onButtonClick();
            game.gameScreen.showAvatarDialog();
        }
    }

    /**
     * Enters edit mode. It opens the on-screen keyboard, swaps the name label and edit button for
     * the field and confirm button, and loads the saved name with the cursor at its end. It also
     * gives the field keyboard focus so keys go to it.
     */
    private class NameEditListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Gdx.input.setOnscreenKeyboardVisible(true);
            nameLabel.setVisible(false);
            editNameButton.setVisible(false);
            nameField.setVisible(true);
            confirmNameButton.setVisible(true);
            nameField.setText(game.billing.getPlayerName());
            nameField.setCursorPosition(nameField.getText().length());
            setKeyboardFocus(nameField);
        }
    }

    // Accepts only letters, digits and spaces, and caps the name at 12 characters.
    private class NameFilterListener implements TextField.TextFieldListener {
        @Override
        public void keyTyped(TextField textField, char c) {
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
                if (textField.getText().length() > 12) {
                    textField.setText(textField.getText().substring(0, 12));
                    textField.setCursorPosition(textField.getText().length());
                    game.gameScreen.showToast(4);
                }
            }
            else if (!Character.isISOControl(c)) {
                if (textField.getText().length() > 0) {
                    textField.setText(textField.getText().substring(0, textField.getText().length() - 1));
                    textField.setCursorPosition(textField.getText().length());
                }
            }
        }
    }

    private class ConfirmNameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Validity is checked before emptiness, so an empty name that isValidName rejects
            // shows toast 6, not 7. Only a name that passes both checks is saved to billing, and
            // the label is then reloaded from billing rather than from the field.
            if (!game.billing.isValidName(nameField.getText())) {
                game.gameScreen.showToast(6);
            }
            else {
                if (nameField.getText().length() == 0) {
                    game.gameScreen.showToast(7);
                }
                else {
                    Gdx.input.setOnscreenKeyboardVisible(false);
                    game.billing.setPlayerName(nameField.getText());
                    nameLabel.setVisible(true);
                    nameField.setVisible(false);
                    confirmNameButton.setVisible(false);
                    editNameButton.setVisible(true);
                    refreshNameText();
                }
            }
        }
    }

    /**
     * Leaves edit mode without saving. The field's text is reset from billing the next time
     * editing starts.
     */
    private class CancelNameListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Gdx.input.setOnscreenKeyboardVisible(false);
            nameField.setVisible(false);
            confirmNameButton.setVisible(false);
            nameLabel.setVisible(true);
            editNameButton.setVisible(true);
        }
    }

    private class ShowRewardListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.gameScreen.showGlory();
        }
    }

    private class ShareListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Hides the banner under the same level test before showing the rate-us dialog.
            if (game.billing.getLevel() >= 2) {
                MainGame.platform.setBannerVisible(false);
            }
            game.gameScreen.showRateUs();
        }
    }

    private class ShowSettingsListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.gameScreen.showSettings();
        }
    }

    /**
     * Shrinks the actor to 90% over 1/12 s (about 0.083 s) on press and scales it back on release.
     * The scale saved at a touchDown with no scale action running is the target for touchUp.
     */
    private class PressScaleListener extends ClickListener {
        /**
         * The scale to restore on release. It keeps the Java default of 0 until the first
         * touchDown that finds no running actions.
         */
        float originalScaleX, originalScaleY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Recording only when no action is running keeps a second press during the shrink or
            // the rollback from saving a partly shrunk scale. A press at 1.0 targets 0.9, and a
            // re-press at 0.95 mid-rollback still targets 0.9.
            if (event.getListenerActor().getActions().size == 0) {
                originalScaleX = event.getListenerActor().getScaleX();
                originalScaleY = event.getListenerActor().getScaleY();
            }
            // Scaling about the center keeps the button visually in place while it shrinks.
            event.getListenerActor().setOrigin(event.getListenerActor().getWidth() / 2, event.getListenerActor().getHeight() / 2);
            ScaleToAction press = Actions.scaleTo(originalScaleX * 0.9f, originalScaleY * 0.9f, (float) (1.0/12.f));
            // Stops any scale still in progress so the old action cannot fight the new target;
            // this also removes any other action on the actor.
            event.getListenerActor().clearActions();
            event.getListenerActor().addAction(press);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // Reports the click to saveStore on every release, even one outside the actor; the
            // group's other ClickListener decides separately whether its dialog opens.
            game.saveStore.onButtonClick();
            // Multiplying by 1 restores exactly the recorded scale, over the same 1/12 s as the
            // press.
            ScaleToAction rollback = Actions.scaleTo(originalScaleX * 1, originalScaleY * 1, (float) (1.0/12.f));
            event.getListenerActor().clearActions();
            event.getListenerActor().addAction(rollback);
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
