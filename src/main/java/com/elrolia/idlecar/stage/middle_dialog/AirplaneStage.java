/*
 * Runs a gift dialog offering either 60 seconds of 5× earnings or a bag of four car gifts, paid
 * for by watching a video ad or by spending diamonds. open rolls the gift type, resets giftState,
 * replays the eject effect and may start the ad-button guide. An ad click plays a video, and
 * videoFinished then grants and closes. During the guide the click grants directly. A diamond
 * click pays, grants and closes. giftState is shared by both buttons so one opening grants at most
 * once.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.group.GuideHandGroup;
import com.elrolia.idlecar.group.background.CircleGuideBackground;
import com.elrolia.idlecar.group.button.icon_btn.DialogComAdButton;
import com.elrolia.idlecar.group.button.icon_btn.DialogComDiamondButton;

import java.math.BigDecimal;

public class AirplaneStage extends BaseMiddleDialogStage {

    private MyLabel titleLab, describe;
    private DialogComAdButton adBtn;
    private DialogComDiamondButton diamondBtn;
    private MyImage incomeIcon, box;
    private int giftType;//0-限时收益奖励，1-套餐奖励
    /**
     * Reset to 0 by updateGift on every open. Set to 1 once the gift is granted; the ad and diamond
     * paths only grant while it is 0.
     */
    private int giftState;//0-未使用，1-已使用
    /**
     * Diamond cost, checked and deducted in payDiamondForGift and passed to the diamond button
     * when it is built.
     */
    private int price;
    private Group incomeGroup, packageGroup;

    /**
     * True while the guide overlay is on screen. It makes an ad click grant without playing a
     * video.
     */
    private boolean adGuide = false;
    private GuideHandGroup guideHand;
    private CircleGuideBackground guideShelter;//引导遮罩背景

    public AirplaneStage(MainGame game) {
        super(game);
        init();
    }

    private void init() {
        giftType = 0;
        price = 5;
        titleLabel.setText("Free Gift");
        titleLab = new MyLabel("Super Gift Bag", game.fontAssets.getLhf46Style());
        // The gift title sits just inside the top of the inner panel, below the dialog's own title
        // bar.
        titleLab.setPosition(getWidth() / 2 - titleLab.getWidth() / 2, showBackground.getTop() - titleLab.getHeight() - 12);
        titleLab.setAlignment(Align.center);
        initIncomeGroup();
        incomeGroup.setPosition(getWidth() / 2 - incomeGroup.getWidth() / 2,
                showBackground.getY() + showBackground.getHeight() / 2 - incomeGroup.getHeight() / 2);
        initCarPackageGroup();
        packageGroup.setPosition(getWidth() / 2 - packageGroup.getWidth() / 2,
                showBackground.getY() + showBackground.getHeight() / 2 - packageGroup.getHeight() / 2);
        // This placeholder text is replaced by updateGift on every open.
        describe = new MyLabel("5 times earning", game.fontAssets.getLhf40StyleCyan());
        describe.setPosition(getWidth() / 2 - describe.getWidth() / 2,
                showBackground.getY() + 15);
        adBtn = new DialogComAdButton(game);
        adBtn.setPosition(getWidth() / 2 - adBtn.getWidth() / 2, showBackground.getY() - adBtn.getHeight() - 30);
        adBtn.addListener(new AdButtonClickListener());
        diamondBtn = new DialogComDiamondButton(game, price);
        diamondBtn.setPosition(getWidth() / 2 - diamondBtn.getWidth() / 2, adBtn.getY() - diamondBtn.getHeight() - 30);
        diamondBtn.addListener(new DiamondButtonClickListener());
        pageGroup.addActor(incomeGroup);
        // Both content groups start hidden; updateGift shows exactly one of them per open.
        incomeGroup.setVisible(false);
        pageGroup.addActor(packageGroup);
        packageGroup.setVisible(false);
        pageGroup.addActor(adBtn);
        pageGroup.addActor(diamondBtn);
        pageGroup.addActor(titleLab);
        pageGroup.addActor(describe);
    }

    //获得时间优惠
    private void initIncomeGroup() {
        incomeGroup = new Group();
        incomeIcon = new MyImage(game.imageAssets.getAirplaneGiftIcon60Second());//60s
        incomeIcon.setPosition(showBackground.getWidth() / 2 - incomeIcon.getWidth() / 2,
                showBackground.getHeight() / 2 - incomeIcon.getHeight() / 2);
        incomeGroup.addActor(incomeIcon);
        // Sizing the group to the inner panel lets the centring formula in init place its icon in
        // the panel's middle.
        incomeGroup.setSize(showBackground.getWidth(), showBackground.getHeight());
    }

    //获得汽车套餐
    private void initCarPackageGroup() {
        packageGroup = new Group();
        box = new MyImage(game.imageAssets.getAirplaneGiftIconCar());
        box.setPosition(showBackground.getWidth() / 2 - box.getWidth() / 2,
                showBackground.getHeight() / 2 - box.getHeight() / 2);
        packageGroup.addActor(box);
        packageGroup.setSize(showBackground.getWidth(), showBackground.getHeight());
    }

    @Override
    public void update() {

    }

    @Override
    public void refresh() {
        diamondBtn.refresh();
    }

    @Override
    public void open() {
        updateGift();
        refresh();
        pageGroup.clearActions();
        pageGroup.addAction(getEjectEffect());
        checkGuide();
        // The banner is shown only at max car level 5 or above; close hides it under the same
        // check.
        if (game.data.getMaxCarLevel() >= 5) {
            game.doodleHelper.showBanner(true);
        }
    }

    private void checkGuide() {
        // The guide runs only at car guide 3, stage 3. Within that, only step 2 leads to the
        // ad-click guide.
        if (game.data.getCarGuideId() == 3 && game.data.getCarGuideStageId() == 3) {
            airplaneGuide(game.data.getCarGuideStepId());
        }
    }

    //第2步：引导点击看广告
    private void airplaneGuide(int stepId) {
        if (stepId == 2) {
            adClickGuide();
        }
    }

    private void adClickGuide() {
        if (guideShelter == null) {
            guideShelter = new CircleGuideBackground(game);
        }
        //覆盖圆属性设置
        Vector2 coverCenter = new Vector2();
        // Maps the button centre from stage units to screen units around the point (360, 600). For
        // example, with adaptiveVector.x = 1.5 and a button centre x of 460, the result is 360 +
        // 100 × 1.5 = 510.
        coverCenter.x = 360 + (adBtn.getX() + adBtn.getWidth() / 2 - 360) * game.adaptiveVector.x;
        coverCenter.y = 600 + (adBtn.getY() + adBtn.getHeight() / 2 - 600) * game.adaptiveVector.y;
        // The cut-out radius is half the button width plus 30.
        guideShelter.focus(coverCenter, adBtn.getWidth() / 2 + 30, 1000, 0.4f);
        guideShelter.setPosition(getWidth() / 2 - guideShelter.getWidth() / 2, getHeight() / 2 - guideShelter.getHeight() / 2);
        guideShelter.setOrigin(guideShelter.getWidth() / 2, guideShelter.getHeight() / 2);
        // The inverse scale cancels the adaptive scaling for the overlay, matching the screen-unit
        // centre computed above.
        guideShelter.setScale(1 / game.adaptiveVector.x, 1 / game.adaptiveVector.y);
        pageGroup.addActor(guideShelter);//添加遮罩背景
        // Raises the ad button above the overlay so it stays visible and clickable inside the
        // cut-out.
        adBtn.setZIndex(guideShelter.getZIndex() + 1);//广告按钮要在遮罩之上
        //提示小手
        if (guideHand == null) {
            guideHand = new GuideHandGroup(game);
        }
        pageGroup.addActor(guideHand);
        guideHand.setPosition(adBtn.getX() + adBtn.getWidth() / 2, adBtn.getY() + adBtn.getHeight() / 2);
        guideHand.use(GuideHandGroup.Type.animation);
        adGuide = true;
        // Back is disabled for the length of the guide; adGuideFinish turns it back on.
        setBackEnable(false);
    }

    private void adGuideFinish() {
        if (guideShelter != null) {
            pageGroup.removeActor(guideShelter);
        }
        if (guideHand != null) {
            pageGroup.removeActor(guideHand);
        }
        adGuide = false;
        // Marks the guide step done, so checkGuide will not trigger this step again.
        game.data.finishThisCarGuide();
        setBackEnable(true);
    }

    @Override
    public void close() {
        if (game.data.getMaxCarLevel() >= 5) {
            game.doodleHelper.showBanner(false);
        }
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> game.gameScreen.closeAirplaneStage()));
        getRoot().clearActions();
        // Fades out first, then queues the screen's closeAirplaneStage call for the next frame.
        addAction(Actions.sequence(getFadeOutEffect(), runnableAction));
    }

    //刷新礼包类型
    private void updateGift() {
        // While a temporary income buff still has time left, the car bag is always offered.
        // Otherwise MathUtils.random(1) returns 0 or 1, giving an even chance of either gift.
        if (game.data.getTempIncomeBuffTime() > 0) {
            giftType = 1;
        } else {
            if (MathUtils.random(1) == 1) {
                giftType = 1;
            } else {
                giftType = 0;
            }
        }
        incomeGroup.setVisible(false);
        packageGroup.setVisible(false);
        if (giftType == 0) {
            titleLab.setText("Get 5\u00d7 Earnings");
            describe.setText("5 times income within 60s");
            incomeGroup.setVisible(true);
        } else {
            titleLab.setText("Super Gift Bag");
            describe.setText("4 luxury treasure boxes");
            packageGroup.setVisible(true);
        }
        // The text length changed, so the label is resized to its preferred size before being
        // centred again.
        describe.setSize(describe.getPrefWidth(), describe.getPrefHeight());
        describe.setPosition(getWidth() / 2 - describe.getWidth() / 2, showBackground.getY() + 15);
        // Re-arms granting for this opening.
        giftState = 0;
    }

    //支付钻石来获得礼包
    private boolean payDiamondForGift() {
        // When diamonds fall short, returns false and leaves the balance untouched. With a price
        // of 5, a balance of 7 becomes 2.
        if (game.data.getDiamonds().compareTo(new BigDecimal("" + price)) >= 0) {
            game.data.reduceDiamonds(new BigDecimal("" + price));
            return true;
        }
        return false;
    }

    //赠送礼包
    private void grantGift() {
        if (giftType == 1) {
            // The level is taken once, so all four gifts share the same level.
            int carPackageLevel = game.data.gainGiftLevel();
            for (int i = 0; i < 4; i++) {
                game.data.addCarGift(carPackageLevel);
            }
            game.tipList.add(Tip.getCarPackageTip());
            // Both gift kinds add to the same claimed-gift counter.
            game.data.addGainAirplaneGiftCount();
        } else {
            game.data.addTempIncomeBuffTime();
            game.tipList.add(Tip.getTempAirplaneIncomeTip());
            game.data.addGainAirplaneGiftCount();
        }
    }

    @Override
    public void videoFinished() {
        super.videoFinished();
        adFinishHandle();
    }

    private void adFinishHandle() {
        // Logs "2" for a finished video, while the click handler logs "1" for the click.
        if (giftType == 0) {
            game.utilHelper.flurry("Ad" + game.FlurryB, "ad_earnings", "2");
        } else {
            game.utilHelper.flurry("Ad" + game.FlurryB, "ad_4box", "2");
        }
        // Set before granting, so later clicks before the dialog is gone are ignored.
        giftState = 1;
        grantGift();
        close();
    }

    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Ignores ad clicks once this opening's gift has been granted.
            if (giftState != 0) {
                return;
            }
            //Flurry 添加 观看广告点击次数（ad_earnings, ad_4box）
            if (giftType == 0) {
                game.utilHelper.flurry("Ad" + game.FlurryB, "ad_earnings", "1");
            } else {
                game.utilHelper.flurry("Ad" + game.FlurryB, "ad_4box", "1");
            }
            if (adGuide) {//引导观看广告
                // The guide is finished first so its overlay is removed before the dialog fades
                // out.
                adGuideFinish();
                adFinishHandle();
            } else {
                game.playVideoAd(AirplaneStage.this);
            }
        }
    }

    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // Too few diamonds opens the bank stage and grants nothing. payDiamondForGift checks
            // the balance again before it deducts.
            if (game.data.getDiamonds().compareTo(new BigDecimal(price)) >= 0) {//拥有足够的钻石
                if (giftState == 0) {
                    if (payDiamondForGift()) {//支付钻石
                        // Updates the button's display after the balance has changed.
                        diamondBtn.refresh();
                        giftState = 1;
                        grantGift();
                        close();
                    }
                }
            } else {
                game.gameScreen.showBankStage();
            }
        }
    }

}
