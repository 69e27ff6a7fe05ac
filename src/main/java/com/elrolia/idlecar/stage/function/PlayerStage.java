/*
 * Builds and drives a player information dialog with a title bar, an info panel, a stats panel and
 * three bottom buttons, all inside the inherited pageGroup. The constructor lays the panels out
 * once, top to bottom, each placed a fixed gap below the previous one; after that only texts, the
 * avatar drawable and visibility change. Every displayed value is read from game.data: open() runs
 * a full refresh, while update() re-reads the fast-changing values at most every half second. The
 * name row has a display mode and an edit mode that swap two pairs of actors in the same spots,
 * and only the confirm icon writes a new name back to game.data.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.ui.TextField;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

/**
 * A scene2d dialog stage; the background, title image, close image, pageGroup and game fields used
 * here come from BaseStage.
 */
public class PlayerStage extends BaseStage {
    /**
     * Size of the background image shared by the three bottom buttons; each button group is this
     * tall plus its label height.
     */
    private static final int SWITCH_BTN_WIDTH = 105;
    private static final int SWITCH_BTN_HEIGHT = 115;

    //每0.5秒刷新页面
    private float refreshTime = 0f;

    /**
     * Drawn at 640x930 and centred on the 656x947 frame; it is added right after the frame, so it
     * draws over it.
     */
    private MyImage backgroundFilling;

    //头部
    private MyImage titleIcon;
    private MyLabel titleLabel;

    //用户信息
    private Group infoItem;
    private MyImage infoBackground;
    private MyImage head;
    private MyImage levelBg;
    private MyLabel level;
    private MyLabel name;
    private MyImage renameIcon;
    private TextField renameField;
    private MyImage renameConfirm;
    private MyLabel idCode;
    private MyImage rankingIcon;
    private MyLabel rankingLab;

    //属性说明
    private Group statsItem;
    private MyImage statsBackground;
    private Group secondMoneyBackground;
    private Group totalMoneyBackground;
    private MyLabel statsTitle;
    private MyLabel secondMoneyTitle;
    private MyLabel totalMoneyTitle;
    private MyLabel incomeBuffTitle;
    private MyLabel priceBuffTitle;
    private MyLabel speedBuffTitle;
    private MyLabel offLineBuffTitle;
    private MyLabel secondMoney;
    private MyLabel totalMoney;
    private MyLabel incomeBuff;
    private MyLabel priceBuff;
    private MyLabel speedBuff;
    private MyLabel offLineBuff;

    //切换按钮
    private Group btnItem;
    private Group collectionBtn;
    private MyLabel collectionLab;
    private MyImage collectionIcon;
    private Group rateUsBtn;
    private MyLabel rateUsLab;
    private MyImage rateUsIcon;
    private Group settingBtn;
    private MyLabel settingLab;
    private MyImage settingIcon;

    /**
     * Builds every actor once here; later calls only update texts and visibility, never the
     * layout.
     */
    public PlayerStage(MainGame g) {
        super(g);
        game = g;
        init();
    }

    /**
     * Each panel is built by its own method and then positioned from its finished size, so every
     * init call must come before its setPosition line.
     */
    private void init() {
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 656, 947);
        // Centred on the stage, then raised by 20 units.
        background.setPosition(getWidth() / 2f - background.getWidth() / 2f, getHeight() / 2f - background.getHeight() / 2f + 20);
        backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 640, 930, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2f - backgroundFilling.getWidth() / 2f,
                background.getY() + background.getHeight() / 2f - backgroundFilling.getHeight() / 2f);
        {//top
            titleImg = new MyImage(game.imageAssets.getComTitleBlue());
            titleImg.setPosition(getWidth() / 2f - titleImg.getWidth() / 2f, background.getTop() - titleImg.getHeight() - 5.5f);

            titleIcon = new MyImage(game.imageAssets.getPlayerTitleIcon());
            titleLabel = new MyLabel("INFORMATION", game.fontAssets.getLhf42Style());
            // The label and icon are centred as one unit of width label + 10 + icon, so the label
            // starts half that width left of the title image's centre and the icon follows 10
            // units after it.
            titleLabel.setPosition(titleImg.getX() + titleImg.getWidth() / 2f - (titleLabel.getWidth() + titleIcon.getWidth() + 10) / 2f,
                    titleImg.getTop() - titleLabel.getHeight() + 2f);
            titleIcon.setPosition(titleLabel.getRight() + 10, titleLabel.getY() + titleLabel.getHeight() / 2f - titleIcon.getHeight() / 2f + 2f);

            // Sits over the title image's top-right corner, 16 units past its right edge and 12
            // above its top.
            closeImg.setPosition(titleImg.getRight() - closeImg.getWidth() + 16, titleImg.getTop() - closeImg.getHeight() + 12f);
            closeImg.addListener(new CloseImgClickListener());
        }
        {//info
            // Besides building the panel, initInfoItem adds a second listener to closeImg that
            // leaves rename mode.
            initInfoItem();
            infoItem.setPosition(getWidth() / 2f - infoItem.getWidth() / 2f, titleImg.getY() - infoItem.getHeight() - 20f);
        }
        {//stats
            initStatsItem();
            statsItem.setPosition(getWidth() / 2f - statsItem.getWidth() / 2f, infoItem.getY() - statsItem.getHeight() - 20f);
        }
        {//btn
            // Must follow initInfoItem, because the button row takes its width from infoItem.
            initBtnItem();
            btnItem.setPosition(getWidth() / 2f - btnItem.getWidth() / 2f, statsItem.getY() - btnItem.getHeight() - 25f);
        }

        // Actors added later draw on top; the title label is added last so nothing covers it.
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(titleImg);
        pageGroup.addActor(closeImg);
        pageGroup.addActor(titleIcon);
        pageGroup.addActor(infoItem);
        pageGroup.addActor(statsItem);
        pageGroup.addActor(btnItem);
        pageGroup.addActor(titleLabel);
    }

    /**
     * All positions are in the panel's local space, with its origin at infoBackground's lower-left
     * corner; rows are placed by sixths of the background height, the name row centred at 5/6 and
     * the ID row at 4/6 minus 10. The edit-mode actors, ranking icon and ranking label start
     * hidden.
     */
    private void initInfoItem() {
        infoItem = new Group();
        {
            infoBackground = new MyImage(game.imageAssets.getPlayerInfoBg());
            infoBackground.setPosition(0f, 0f);

            head = new MyImage(game.imageAssets.getPlayerHead(game.data.getHeadId()));
            head.setPosition(5f, infoBackground.getHeight() / 2f - head.getHeight() / 2f);
            head.addListener(new HeadImageClickListener());

            levelBg = new MyImage(game.imageAssets.getPlayerLevelBg(), 117, 33);
            // Overlays the avatar's lower-left corner, and the level text is vertically centred on
            // it.
            levelBg.setPosition(head.getX(), head.getY());
            level = new MyLabel("Lv. " + game.data.getLevel(), game.fontAssets.getLhf26Style());
            level.setPosition(levelBg.getX(), levelBg.getY() + levelBg.getHeight() / 2 - level.getHeight() / 2f);

            name = new MyLabel(game.data.getName(), game.fontAssets.getLhf36BoldStyle());
            // Keeps the label 30 units narrower than the panel minus the avatar width.
            name.setSize(infoBackground.getWidth() - head.getWidth() - 30, name.getHeight());
            name.setPosition(head.getRight() + 10, infoBackground.getHeight() / 6f * 5f - name.getHeight() / 2f);
            renameIcon = new MyImage(game.imageAssets.getPlayerRenameIcon());
            renameIcon.setPosition(infoBackground.getWidth() - renameIcon.getWidth() - 12f,
                    infoBackground.getHeight() / 6f * 5f + 1f - renameIcon.getHeight() / 2f);
            renameIcon.addListener(new RenameIconClickListener());

            TextField.TextFieldStyle renameStyle = new TextField.TextFieldStyle();
            renameStyle.font = game.fontAssets.getLhf36Font();
            renameStyle.focusedFontColor = Color.WHITE;
            renameStyle.cursor = new TextureRegionDrawable(game.imageAssets.getPlayerRenameCursor());
            // Clips drawing to the field's bounds: the first flush sends what was batched earlier
            // so it is not clipped, and the second sends the field's own sprites while the clip is
            // still active. If clipBegin returns false, the field draws nothing that frame.
            renameField = new TextField("", renameStyle) {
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
            // The field spans the panel minus the avatar, the rename icon and 11 units of margin,
            // so it ends where the rename icon begins.
            renameField.setSize(infoBackground.getWidth() - head.getWidth() - 9 - renameIcon.getWidth() - 2, renameField.getPrefHeight());
            renameField.setBlinkTime(0.5f);
            renameField.setAlignment(Align.left);
            // Same x and row as the name label, and renameConfirm below takes the rename icon's
            // spot, so edit mode is a swap of these two pairs.
            renameField.setPosition(head.getRight() + 10, infoBackground.getHeight() / 6f * 5f - renameField.getHeight() / 2f);
            renameField.setTextFieldListener(new RenameFieldListener());

            renameConfirm = new MyImage(game.imageAssets.getPlayerRenameConfirm());
            renameConfirm.setPosition(infoBackground.getWidth() - renameConfirm.getWidth() - 12f,
                    infoBackground.getHeight() / 6f * 5f + 1f - renameConfirm.getHeight() / 2f);
            renameConfirm.addListener(new ConfirmIconClickListener());

            idCode = new MyLabel("ID Code: " + game.data.getId(), game.fontAssets.getLhf28ShadowStyleYellow());
            idCode.setPosition(head.getRight() + 10,
                    infoBackground.getHeight() / 6f * 4f - 10 - idCode.getHeight() / 2f);

            rankingIcon = new MyImage(game.imageAssets.getPlayerTrophyIcon());
            // Scaling about the centre grows the trophy evenly, but getRight() still returns the
            // unscaled edge, so the ranking label is placed 20 units from that edge.
            rankingIcon.setOrigin(rankingIcon.getWidth() / 2f, rankingIcon.getHeight() / 2f);
            rankingIcon.setScale(1.15f);
            rankingIcon.setPosition(head.getRight() + 15, 14f);
            // This first text is a plain concatenation; updateTimelinessInfo replaces it with the
            // comma-separated form.
            rankingLab = new MyLabel("" + game.data.getPlayerRanking(), game.fontAssets.getLhf52Style());
            rankingLab.setAlignment(Align.center);
            rankingLab.setPosition(rankingIcon.getRight() + 20, rankingIcon.getY() + rankingIcon.getHeight() / 2f - rankingLab.getHeight() / 2f);
        }
        //listener
        closeImg.addListener(new OtherCloseImgClickListener());
        //item
        infoItem.addActor(infoBackground);
        infoItem.addActor(head);
        infoItem.addActor(levelBg);
        infoItem.addActor(rankingIcon);
        // Hidden until updateRankingItem finds a max car level of at least 7.
        rankingIcon.setVisible(false);
        infoItem.addActor(level);
        infoItem.addActor(name);
        infoItem.addActor(idCode);
        infoItem.addActor(rankingLab);
        rankingLab.setVisible(false);
        infoItem.addActor(renameIcon);
        infoItem.addActor(renameField);
        // The field and confirm icon stay hidden until the rename icon is clicked.
        renameField.setVisible(false);
        infoItem.addActor(renameConfirm);
        renameConfirm.setVisible(false);
        //group设置大小
        infoItem.setSize(infoBackground.getWidth(), infoBackground.getHeight());
    }

    /**
     * Rows are centred at odd fourteenths of the 458-unit height: 13/14 for the title, then 11, 9,
     * 7, 5, 3 and 1 for the six stats. For example, the earnings-per-second row is centred at 458
     * / 14 × 11 ≈ 359.9.
     */
    private void initStatsItem() {
        statsItem = new Group();
        {
            statsBackground = new MyImage(game.imageAssets.getPlayerStatsBg(), 614, 458);
            statsBackground.setPosition(0f, 0f);
            statsTitle = new MyLabel("Stats", game.fontAssets.getLhf36BoldStyle());
            statsTitle.setPosition(15, statsBackground.getHeight() / 14f * 13f - statsTitle.getHeight() / 2f);

            secondMoneyTitle = new MyLabel("Earnings Per Sec", game.fontAssets.getLhf28BoldStyle());
            secondMoneyTitle.setPosition(15, statsBackground.getHeight() / 14f * 11f - secondMoneyTitle.getHeight() / 2f);
            totalMoneyTitle = new MyLabel("Total Earnings", game.fontAssets.getLhf28BoldStyle());
            totalMoneyTitle.setPosition(15, statsBackground.getHeight() / 14f * 9f - totalMoneyTitle.getHeight() / 2f);
            incomeBuffTitle = new MyLabel("Earnings Increase", game.fontAssets.getLhf28BoldStyle());
            incomeBuffTitle.setPosition(15, statsBackground.getHeight() / 14f * 7f - incomeBuffTitle.getHeight() / 2f);
            priceBuffTitle = new MyLabel("Price Off", game.fontAssets.getLhf28BoldStyle());
            priceBuffTitle.setPosition(15, statsBackground.getHeight() / 14f * 5f - priceBuffTitle.getHeight() / 2f);
            speedBuffTitle = new MyLabel("Car Speed", game.fontAssets.getLhf28BoldStyle());
            speedBuffTitle.setPosition(15, statsBackground.getHeight() / 14f * 3f - speedBuffTitle.getHeight() / 2f);
            offLineBuffTitle = new MyLabel("Offline Earnings Increase", game.fontAssets.getLhf28BoldStyle());
            offLineBuffTitle.setPosition(15, statsBackground.getHeight() / 14f - offLineBuffTitle.getHeight() / 2f);

            // Each coin background sits behind one money value, right-aligned 15 units from the
            // panel edge and raised 3 units above the row centre.
            secondMoneyBackground = getCoinBackground();
            secondMoneyBackground.setPosition(statsBackground.getWidth() - secondMoneyBackground.getWidth() - 15, statsBackground.getHeight() / 14f * 11f - secondMoneyBackground.getHeight() / 2f + 3);
            totalMoneyBackground = getCoinBackground();
            totalMoneyBackground.setPosition(statsBackground.getWidth() - totalMoneyBackground.getWidth() - 15, statsBackground.getHeight() / 14f * 9f - totalMoneyBackground.getHeight() / 2f + 3);

            // Each value's x comes from the width of its first text, placed 25 (money) or 22
            // (buffs) units from the right edge.
            secondMoney = new MyLabel(FormatUtil.BigDecimalTo5BitString(game.data.calculateSecondCoin()), game.fontAssets.getLhf22Style());
            secondMoney.setAlignment(Align.right);
            secondMoney.setPosition(statsBackground.getWidth() - secondMoney.getWidth() - 25, statsBackground.getHeight() / 14f * 11f - secondMoney.getHeight() / 2f);
            totalMoney = new MyLabel(FormatUtil.BigDecimalTo6BitString(game.data.getTotalCoin()), game.fontAssets.getLhf22Style());
            totalMoney.setAlignment(Align.right);
            totalMoney.setPosition(statsBackground.getWidth() - totalMoney.getWidth() - 25, statsBackground.getHeight() / 14f * 9f - totalMoney.getHeight() / 2f);
            incomeBuff = new MyLabel(FormatUtil.FloatToPercentile(game.data.gainIncomeBuffAddition()), game.fontAssets.getLhf38Style());
            incomeBuff.setAlignment(Align.right);
            incomeBuff.setPosition(statsBackground.getWidth() - incomeBuff.getWidth() - 22, statsBackground.getHeight() / 14f * 7f - incomeBuff.getHeight() / 2f);
            priceBuff = new MyLabel(FormatUtil.FloatToPercentile(game.data.gainDiscountBuffAddition()), game.fontAssets.getLhf38Style());
            priceBuff.setAlignment(Align.right);
            priceBuff.setPosition(statsBackground.getWidth() - priceBuff.getWidth() - 22, statsBackground.getHeight() / 14f * 5f - priceBuff.getHeight() / 2f);
            // Speed and offline values start with fixed numbers; refresh replaces speed with
            // gainSpeedRate and offline with a fixed 1f.
            speedBuff = new MyLabel(FormatUtil.FloatToPercentile(1f), game.fontAssets.getLhf38Style());
            speedBuff.setAlignment(Align.right);
            speedBuff.setPosition(statsBackground.getWidth() - speedBuff.getWidth() - 22, statsBackground.getHeight() / 14f * 3f - speedBuff.getHeight() / 2f);
            offLineBuff = new MyLabel(FormatUtil.FloatToPercentile(0f), game.fontAssets.getLhf38Style());
            offLineBuff.setAlignment(Align.right);
            offLineBuff.setPosition(statsBackground.getWidth() - offLineBuff.getWidth() - 22, statsBackground.getHeight() / 14f * 1f - offLineBuff.getHeight() / 2f);
        }
        //group item
        statsItem.addActor(statsBackground);
        statsItem.addActor(secondMoneyBackground);
        statsItem.addActor(totalMoneyBackground);
        statsItem.addActor(statsTitle);
        statsItem.addActor(secondMoneyTitle);
        statsItem.addActor(totalMoneyTitle);
        statsItem.addActor(incomeBuffTitle);
        statsItem.addActor(priceBuffTitle);
        statsItem.addActor(speedBuffTitle);
        statsItem.addActor(offLineBuffTitle);
        statsItem.addActor(secondMoney);
        statsItem.addActor(totalMoney);
        statsItem.addActor(incomeBuff);
        statsItem.addActor(priceBuff);
        statsItem.addActor(speedBuff);
        statsItem.addActor(offLineBuff);
        //group设置大小
        statsItem.setSize(statsBackground.getWidth(), statsBackground.getHeight());
    }

    /**
     * Returns a new group for each call: the big coin icon overlaps the left end of a 175x47 bar.
     * The group is as tall as the icon and as wide as half the icon plus the bar; for example, an
     * icon 60 wide gives 30 + 175 = 205. The bar is added first, so the icon draws over it.
     */
    private Group getCoinBackground() {
        Group group = new Group();
        MyImage coinIcon = new MyImage(game.imageAssets.getComIconCoinBig());
        MyImage coinBg = new MyImage(game.imageAssets.getPlayerCoinBg(), 175, 47);
        group.setSize(coinIcon.getWidth() / 2f + coinBg.getWidth(), coinIcon.getHeight());
        coinIcon.setPosition(0f, group.getHeight() / 2f - coinIcon.getHeight() / 2f);
        coinBg.setPosition(coinIcon.getWidth() / 2f, group.getHeight() / 2f - coinBg.getHeight() / 2f);
        group.addActor(coinBg);
        group.addActor(coinIcon);
        return group;
    }

    /**
     * The row is as wide as the info panel, with one button 50 units from each side and one
     * centred. Each button gets two listeners: ButtonClickListener for press scaling and the click
     * sound, and a navigation listener that opens its stage.
     */
    private void initBtnItem() {
        btnItem = new Group();
        initCollectionBtn();
        initRateUsBtn();
        initSettingBtn();

        // Uses the collection button's height for the row; the three buttons share the same
        // background size and label font.
        btnItem.setSize(infoItem.getWidth(), collectionBtn.getHeight());
        collectionBtn.setPosition(50f, 0f);
        rateUsBtn.setPosition(btnItem.getWidth() / 2f - rateUsBtn.getWidth() / 2f, 0f);
        settingBtn.setPosition(btnItem.getWidth() - settingBtn.getWidth() - 50f, 0f);

        btnItem.addActor(collectionBtn);
        btnItem.addActor(rateUsBtn);
        btnItem.addActor(settingBtn);
        collectionBtn.addListener(new CollectionButtonClickListener());
        rateUsBtn.addListener(new RateUsButtonClickListener());
        settingBtn.addListener(new SettingButtonClickListener());
    }

    /**
     * The label sits at the bottom and the background above it; the icon is centred on the
     * background and raised 5 units. The same layout is used by the two methods below.
     */
    private void initSettingBtn() {
        settingBtn = new Group();
        MyImage switchBtn = new MyImage(game.imageAssets.getPlayerSwitchBtn(), SWITCH_BTN_WIDTH, SWITCH_BTN_HEIGHT);
        settingLab = new MyLabel("SETTING", game.fontAssets.getLhf22Style());
        settingIcon = new MyImage(game.imageAssets.getPlayerSettingIcon());

        settingBtn.setSize(switchBtn.getWidth(), switchBtn.getHeight() + settingLab.getHeight());
        switchBtn.setPosition(0f, settingBtn.getHeight() - switchBtn.getHeight());
        settingLab.setPosition(settingBtn.getWidth() / 2f - settingLab.getWidth() / 2f, 0f);
        settingIcon.setPosition(settingBtn.getWidth() / 2f - settingIcon.getWidth() / 2f,
                switchBtn.getY() + switchBtn.getHeight() / 2f - settingIcon.getHeight() / 2f + 5f);

        settingBtn.addActor(switchBtn);
        settingBtn.addActor(settingLab);
        settingBtn.addActor(settingIcon);
        settingBtn.addListener(new ButtonClickListener());
    }

    private void initRateUsBtn() {
        rateUsBtn = new Group();
        MyImage switchBtn = new MyImage(game.imageAssets.getPlayerSwitchBtn(), SWITCH_BTN_WIDTH, SWITCH_BTN_HEIGHT);
        rateUsLab = new MyLabel("RATE US", game.fontAssets.getLhf22Style());
        rateUsIcon = new MyImage(game.imageAssets.getPlayerRateUsIcon());

        rateUsBtn.setSize(switchBtn.getWidth(), switchBtn.getHeight() + rateUsLab.getHeight());
        switchBtn.setPosition(0f, rateUsBtn.getHeight() - switchBtn.getHeight());
        rateUsLab.setPosition(rateUsBtn.getWidth() / 2f - rateUsLab.getWidth() / 2f, 0f);
        rateUsIcon.setPosition(rateUsBtn.getWidth() / 2f - rateUsIcon.getWidth() / 2f,
                switchBtn.getY() + switchBtn.getHeight() / 2f - rateUsIcon.getHeight() / 2f + 5f);

        rateUsBtn.addActor(switchBtn);
        rateUsBtn.addActor(rateUsLab);
        rateUsBtn.addActor(rateUsIcon);
        rateUsBtn.addListener(new ButtonClickListener());
    }

    private void initCollectionBtn() {
        collectionBtn = new Group();
        MyImage switchBtn = new MyImage(game.imageAssets.getPlayerSwitchBtn(), SWITCH_BTN_WIDTH, SWITCH_BTN_HEIGHT);
        collectionLab = new MyLabel("GLORY", game.fontAssets.getLhf22Style());
        collectionIcon = new MyImage(game.imageAssets.getPlayerCollectionIcon());

        collectionBtn.setSize(switchBtn.getWidth(), switchBtn.getHeight() + collectionLab.getHeight());
        switchBtn.setPosition(0f, collectionBtn.getHeight() - switchBtn.getHeight());
        collectionLab.setPosition(collectionBtn.getWidth() / 2f - collectionLab.getWidth() / 2f, 0f);
        collectionIcon.setPosition(collectionBtn.getWidth() / 2f - collectionIcon.getWidth() / 2f,
                switchBtn.getY() + switchBtn.getHeight() / 2f - collectionIcon.getHeight() / 2f + 5f);

        collectionBtn.addActor(switchBtn);
        collectionBtn.addActor(collectionLab);
        collectionBtn.addActor(collectionIcon);
        collectionBtn.addListener(new ButtonClickListener());
    }

    /**
     * Refreshes before animating so the dialog opens with current values. clearActions stops a
     * close sequence still running, so its closePlayerStage callback cannot fire after a reopen.
     */
    @Override
    public void open() {
        refresh();
        if (game.data.getLevel() >= 2) {
            // The banner is tied to level 2 or higher, the same test close() uses to hide it
            // again.
            game.doodleHelper.showBanner(true);
        }
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(dialogEjectEffectStart1(), Actions.delay(0.064f), dialogEjectEffectEnd()));
    }

    @Override
    public void close() {
        if (game.data.getLevel() >= 2) {
            game.doodleHelper.showBanner(false);
        }
        pageGroup.clearActions();
        // The stage is closed through gameScreen only after the close effect and a 0.064 s delay
        // have run.
        pageGroup.addAction(Actions.sequence(dialogCloseEffect2(), Actions.delay(0.064f), runnableAction(() -> game.gameScreen.closePlayerStage())));
    }

    /**
     * The name is not refreshed here; its label only changes after a confirmed rename.
     */
    @Override
    public void refresh() {
        updatePlayerHead();
        updatePlayerLevel();
        updateDiscountBuff();
        updateOfflineEarning();
        updateRankingItem();
        updateTimelinessInfo();
    }

    /**
     * Delta times add up until they pass 0.5, then the counter resets to 0. For example, 0.3 + 0.3
     * = 0.6 triggers an update and the extra 0.1 is dropped, so updates are at least half a second
     * apart.
     */
    @Override
    public void update() {
        refreshTime += Gdx.graphics.getDeltaTime();
        if (refreshTime > 0.5f) {
            refreshTime = 0f;
            updateTimelinessInfo();
        }
    }

    /**
     * Re-reads the values that can change while the dialog stays open; open() calls it through
     * refresh as well.
     */
    private void updateTimelinessInfo() {
        rankingLab.setText(FormatUtil.IntegerToCommaSplitString(game.data.getPlayerRanking()));
        secondMoney.setText(FormatUtil.BigDecimalTo5BitString(game.data.calculateSecondCoin()));
        totalMoney.setText(FormatUtil.BigDecimalTo6BitString(game.data.getTotalCoin()));
        incomeBuff.setText(FormatUtil.FloatToPercentile(game.data.gainIncomeBuffAddition()));
        speedBuff.setText(FormatUtil.FloatToPercentile(game.data.gainSpeedRate()));
    }

    private void updateRankingItem() {
        // The ranking shows from max car level 7 upward, inclusive.
        if (game.data.getMaxCarLevel() >= 7) {
            rankingIcon.setVisible(true);
            rankingLab.setVisible(true);
        } else {
            rankingIcon.setVisible(false);
            rankingLab.setVisible(false);
        }

    }

    private void updateOfflineEarning() {
        // Always shows the percentile of 1f, whatever game.data holds.
        offLineBuff.setText(FormatUtil.FloatToPercentile(1f));
    }

    private void updateDiscountBuff() {
        priceBuff.setText(FormatUtil.FloatToPercentile(game.data.gainDiscountBuffAddition()));
    }

    private void updatePlayerHead() {
        // Picks up an avatar chosen in the head-choose stage the next time refresh runs.
        head.setDrawable(game.imageAssets.getPlayerHead(game.data.getHeadId()));
    }

    private void updatePlayerLevel() {
        level.setText("Lv. " + game.data.getLevel());
    }

    private void updatePlayerName() {
        name.setText(game.data.getName());
    }

    /**
     * Plays the click sound and opens the avatar chooser.
     */
    private class HeadImageClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.sound.playClickSound();
            game.gameScreen.showHeadChooseStage();
        }
    }

    /**
     * Enters edit mode: the name and icon are swapped for the field and confirm icon, the field is
     * preloaded with the stored name, the cursor goes to its end, and the field takes keyboard
     * focus so typed keys reach it.
     */
    private class RenameIconClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Gdx.input.setOnscreenKeyboardVisible(true);
            name.setVisible(false);
            renameIcon.setVisible(false);
            renameField.setVisible(true);
            renameConfirm.setVisible(true);
            renameField.setText(game.data.getName());
            renameField.setCursorPosition(renameField.getText().length());
            setKeyboardFocus(renameField);
        }
    }

    private class RenameFieldListener implements TextField.TextFieldListener {
        @Override
        public void keyTyped(TextField textField, char c) {
            // Runs after the character is already in the text. Space, ASCII digits and ASCII
            // letters are kept; any other character, except control keys, makes the listener
            // drop the last character of the text.
            if (c == ' ' || (c >= '0' && c <= '9') || (c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {//如果是字母或者数字或者空格
                // A kept character that pushes the text past NAME_LENGTH is cut off, so the text
                // holds at most NAME_LENGTH characters; logic stage 4 is then shown.
                if (textField.getText().length() > Constants.NAME.NAME_LENGTH) {
                    textField.setText(textField.getText().substring(0, Constants.NAME.NAME_LENGTH));
                    textField.setCursorPosition(textField.getText().length());
                    game.gameScreen.showLogicStage(4);
                }
            } else if (!Character.isISOControl(c)) {
                // Guards against an empty text, where substring(0, -1) would throw.
                if (textField.getText().length() > 0) {
                    textField.setText(textField.getText().substring(0, textField.getText().length() - 1));
                    textField.setCursorPosition(textField.getText().length());
                }
            }
        }
    }

    /**
     * Checks run in order: the game.data name check first (stage 6), then the empty check (stage
     * 7); either failure leaves edit mode open. Only when both pass does it save the name, hide
     * the keyboard, return to display mode and relabel.
     */
    private class ConfirmIconClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (!game.data.isNameUseful(renameField.getText())) {
                game.gameScreen.showLogicStage(6);
                return;
            }
            if (renameField.getText().length() == 0) {
                game.gameScreen.showLogicStage(7);
                return;
            }
            Gdx.input.setOnscreenKeyboardVisible(false);
            game.data.setName(renameField.getText());
            name.setVisible(true);
            renameField.setVisible(false);
            renameConfirm.setVisible(false);
            renameIcon.setVisible(true);
            updatePlayerName();
        }
    }

    /**
     * Leaves edit mode without saving; the name label was never changed, so it still shows the
     * stored name.
     */
    private class OtherCloseImgClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            Gdx.input.setOnscreenKeyboardVisible(false);
            name.setVisible(true);
            renameField.setVisible(false);
            renameConfirm.setVisible(false);
            renameIcon.setVisible(true);
        }
    }

    /**
     * Opens the glory stage; its press feedback and sound come from ButtonClickListener.
     */
    private class CollectionButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.gameScreen.showGloryStage();
        }
    }

    /**
     * Hides the banner under the same level test before opening the rate-us stage.
     */
    private class RateUsButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            if (game.data.getLevel() >= 2) {
                game.doodleHelper.showBanner(false);
            }
            game.gameScreen.showRateUsStage();
        }
    }

    /**
     * Opens the settings stage.
     */
    private class SettingButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            game.gameScreen.showSettingStage();
        }
    }

    /**
     * Press feedback shared by the three bottom buttons, each with its own instance. The scale
     * found at a touchDown with no scale action running is stored and restored at touchUp, so a button with a non-unit scale
     * returns to that scale, not to 1.
     */
    private class ButtonClickListener extends ClickListener {
        /**
         * Both are 0 until the first touchDown stores the resting scale.
         */
        float scaleX;
        float scaleY;

        @Override
        public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
            // Captures the scale only when no action is running, so a press during an unfinished
            // scale tween keeps the earlier resting scale instead of a shrunk one.
            if (event.getListenerActor().getActions().size == 0) {
                scaleX = event.getListenerActor().getScaleX();
                scaleY = event.getListenerActor().getScaleY();
            }
            // A centred origin makes the button shrink toward its middle, not its corner.
            event.getListenerActor().setOrigin(event.getListenerActor().getWidth() / 2f, event.getListenerActor().getHeight() / 2f);
            // Shrinks to 90% of the resting scale over 0.3 / 3.6 ≈ 0.083 s, replacing any running
            // tween.
            ScaleToAction action = Actions.scaleTo(0.9f * scaleX, 0.9f * scaleY, 0.3f / 3.6f);
            event.getListenerActor().clearActions();
            event.getListenerActor().addAction(action);
            return super.touchDown(event, x, y, pointer, button);
        }

        @Override
        public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
            // The sound plays on every release handled here, whether or not the release counts as
            // a click.
            game.sound.playClickSound();
            ScaleToAction action = Actions.scaleTo(1 * scaleX, 1 * scaleY, 0.3f / 3.6f);
            event.getListenerActor().clearActions();
            event.getListenerActor().addAction(action);
            // The superclass call lets ClickListener decide whether a click happened, which is
            // what fires the navigation listener's clicked.
            super.touchUp(event, x, y, pointer, button);
        }
    }
}
