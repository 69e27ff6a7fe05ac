/*
 * Presents the coins earned while the player was away and lets the player claim them plainly, with
 * an ad bonus, or with a diamond bonus. init builds all widgets once from the first offline coin
 * and time in game.data. open either closes at once when there is nothing to show, or stores the
 * base amount, refreshes the texts and plays the entry effect. After that effect, the coin label,
 * the ad button and the diamond button pop in one after another, each one started by the previous
 * one's callback. Each claim path sets the effect coin and then calls close, which asks gameScreen
 * to remove the stage after the exit animation.
 */
package com.elrolia.idlecar.stage.function;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.icon_btn.OfflineAdButton;
import com.elrolia.idlecar.group.button.icon_btn.OfflineDiamondButton;
import com.elrolia.idlecar.group.component.TopBarComponent;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

/**
 * Offline earnings dialog. Each exit sets the offline effect coin: the close button and the back key
 * give the base amount, a finished ad applies the ad rate, and 5 diamonds give three times the base.
 */
public class OfflineStage extends BaseStage{
    /**
     * 展示区
     */
    protected MyImage showBackground;
    private MyImage backgroundFilling;
    //纸片标题
    private MyImage titleBackground;
    //游戏logo
    private MyImage offLineIcon;
    //大标题
    private MyLabel titleLabel;
    private MyLabel coinTitle;
    //coin图标
    private MyImage coinBackground, coinIcon;
    //coin数量
    private MyLabel offLineCoinCount;
    private MyLabel timeTitle;
    //离线时间总长
    private MyLabel offLineTotalTime;
    //广告
    private OfflineAdButton offlineAdButton;
    //钻石
    private OfflineDiamondButton offLineDiamondButton;

    public OfflineStage(final MainGame game) {
        super(game);
        init();
    }

    public void init(){
        background = new MyImage(game.imageAssets.getComDialogBg(), 50, 50, 50, 50, 661, 832);
        background.setPosition(getWidth() / 2 - background.getWidth() / 2,
                getHeight() / 2 - background.getHeight() / 2 - 20);

        backgroundFilling = new MyImage(game.imageAssets.getComDialogBgFilling(), 650, 820, true);
        backgroundFilling.setPosition(background.getX() + background.getWidth() / 2 - backgroundFilling.getWidth() / 2,
                background.getY() + background.getHeight() / 2 - backgroundFilling.getHeight() / 2);

        //头部
        topItem = new TopBarComponent(game, TopBarComponent.TYPE.COIN_BAR);
        topItem.setPosition(getWidth() / 2 - topItem.getWidth() / 2,
                getHeight() - topItem.getHeight());
        topItem.setOrigin(topItem.getWidth() / 2, topItem.getHeight());
        // Stretches only the height, by the ratio of the adaptive y factor to the x factor; with
        // the origin at the top centre, the bar stays pinned to the top edge as it scales.
        topItem.setScale(1f, game.adaptiveVector.y / game.adaptiveVector.x);
        // 叉号
        closeImg.setPosition(background.getRight() - closeImg.getWidth() + 16,
                background.getTop() - closeImg.getHeight() + 12);
        closeImg.addListener(new CloseImgClickListener());
        //展示区
        showBackground = new MyImage(game.imageAssets.getComShowBg(), 646, 556);
        showBackground
                .setPosition(getWidth() / 2 - showBackground.getWidth() / 2, background.getTop() - showBackground.getHeight() - 7);
        //游戏icon
        offLineIcon = new MyImage(game.imageAssets.getOfflineIcon());
        offLineIcon.setPosition(getWidth() / 2 - offLineIcon.getWidth() / 2, showBackground.getTop() - offLineIcon.getHeight() / 2 - 30);
        //纸片标题
        titleBackground = new MyImage(game.imageAssets.getOfflineTitleBg(), 606, 52);
        titleBackground.setPosition(getWidth() / 2 - titleBackground.getWidth() / 2, background.getTop() - titleBackground.getHeight() - 200);
        //大标题
        titleLabel = new MyLabel("WELCOME BACK,MY BOSS!",game.fontAssets.getLhf42Style());
        titleLabel.setPosition(titleBackground.getX() + titleBackground.getWidth() / 2 - titleLabel.getWidth() / 2, titleBackground.getY() + titleBackground.getHeight() / 2 - titleLabel.getHeight() / 2);
        //标题2
        coinTitle = new MyLabel("WHILE YOU WERE AWAY YOU WON...",game.fontAssets.getLhf26OriginStyleIndigo());
        coinTitle.setPosition(getWidth() / 2 - coinTitle.getWidth() / 2, titleBackground.getY() - coinTitle.getHeight() - 15);
        //coinBg
        coinBackground = new MyImage(game.imageAssets.getOfflineCoinBg(), 270, 68);
        coinBackground.setPosition(getWidth() / 2 - coinBackground.getWidth() / 2, coinTitle.getY() - coinBackground.getHeight() - 25);

        //初始化时，按照最小距离设置位置，不然设置完width后，需要重新摆放,位置也可以在刷活动中修改
        coinIcon = new MyImage(game.imageAssets.getComIconCoinBig());
        offLineCoinCount = new MyLabel("+" + FormatUtil.BigDecimalTo6BitString(game.data.getFirstOfflineCoin()),game.fontAssets.getLhf36Style());
        offLineCoinCount.setAlignment(Align.center);
        // Icon and amount are centred as one unit with a 5-unit gap: the icon starts half their
        // combined width left of the coin panel's centre, and the label starts 5 units right of
        // the icon. This uses the width of the text set here; later text updates do not move
        // either of them.
        coinIcon.setPosition(coinBackground.getX() + coinBackground.getWidth() / 2 - (coinIcon.getWidth() + offLineCoinCount.getWidth() + 5) / 2,
                coinBackground.getY() + coinBackground.getHeight() / 2 - coinIcon.getHeight() / 2);
        offLineCoinCount.setPosition(coinIcon.getRight() + 5, coinBackground.getY() + coinBackground.getHeight() / 2 - offLineCoinCount.getHeight() / 2);

        timeTitle = new MyLabel("YOU WERE OFFLINE FOR",game.fontAssets.getLhf26OriginStyleIndigo());
        timeTitle.setPosition(getWidth() / 2 - timeTitle.getWidth() / 2, coinBackground.getY()-timeTitle.getHeight()-25);

        float firstOfflineTime = game.data.getFirstOfflineTime();
        offLineTotalTime = new MyLabel(FormatUtil.SpeedSecondToHour(firstOfflineTime),game.fontAssets.getLhf22Style());
        offLineTotalTime.setAlignment(Align.center);
        offLineTotalTime.setPosition(getWidth() / 2 - offLineTotalTime.getWidth() / 2, timeTitle.getY() - offLineTotalTime.getHeight() - 5);

        //按钮
        offlineAdButton = new OfflineAdButton(this.game);
        offlineAdButton.setPosition(getWidth() / 2 - offlineAdButton.getWidth() / 2, showBackground.getY() - offlineAdButton.getHeight() - 20);
        offlineAdButton.addListener(new AdButtonClickListener());

        // 5 is the cost given to the button; DiamondButtonClickListener checks and deducts its own
        // literal 5, so the two values are kept in step by hand.
        offLineDiamondButton = new OfflineDiamondButton(this.game,5);
        offLineDiamondButton.setPosition(getWidth() / 2 - offLineDiamondButton.getWidth() / 2, offlineAdButton.getY() - offLineDiamondButton.getHeight() - 10);
        offLineDiamondButton.addListener(new DiamondButtonClickListener());

        // 添加
        pageGroup.addActor(background);
        pageGroup.addActor(backgroundFilling);
        pageGroup.addActor(showBackground);
        pageGroup.addActor(offLineIcon);
        // 叉号
        pageGroup.addActor(closeImg);
        pageGroup.addActor(titleBackground);
        pageGroup.addActor(coinBackground);
        pageGroup.addActor(coinIcon);
        pageGroup.addActor(offlineAdButton);
        pageGroup.addActor(offLineDiamondButton);

        //宝石添加
        addActor(topItem);
        topItem.addDiamondClick();

        pageGroup.addActor(titleLabel);
        pageGroup.addActor(coinTitle);
        pageGroup.addActor(offLineCoinCount);
        pageGroup.addActor(timeTitle);
        pageGroup.addActor(offLineTotalTime);


        // A second listener on the cross, beside CloseImgClickListener, records the base amount as
        // the effect coin when the cross is clicked.
        closeImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin());
            }
        });
    }

    @Override
    public void open() {
        //判断当前是否需要打开
        if (game.data.getFirstOfflineTime() == 0 || game.data.getFirstOfflineCoin().compareTo(BigDecimal.ZERO) == 0){
            game.gameScreen.closeOfflineStage();
        }else {
            // Setting the base amount first means that any exit without a bonus still claims the
            // plain earnings.
            game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin());
            refresh();
            game.doodleHelper.showBanner(true);

            // Moves the group one full height down, below y = 0, before dialogEjectEffect2 runs.
            pageGroup.setPosition(pageGroup.getX(), -pageGroup.getHeight());
            pageGroup.clearActions();
            pageGroup.addAction(Actions.sequence(
                    runnableAction(this::startAction),
                    dialogEjectEffect2(),
                    // 外部缓慢弹出方法，闭包，弹出动作完成后开启业务方法
                    runnableAction(this::coinEject)

            ));
        }
    }


    /**
     * Puts the three pop-in elements into their starting state: hidden, fully transparent and
     * scaled to 1.2 about their centres. They stay this way until elementEjectEffectNew runs on
     * each one.
     */
    private void startAction(){
        offLineCoinCount.setAlignment(Align.center, Align.center);//中心措施，保证顶部领取时文字中心不动
        offLineCoinCount.setVisible(false);
        offLineCoinCount.setScale(1.2f);
        offLineCoinCount.setColor(1, 1, 1, 0);

        offlineAdButton.setOrigin(offlineAdButton.getWidth() / 2, offlineAdButton.getHeight()/ 2);
        offlineAdButton.setVisible(false);
        offlineAdButton.setScale(1.2f);
        offlineAdButton.setColor(1, 1, 1, 0);

        offLineDiamondButton.setOrigin(offLineDiamondButton.getWidth() / 2, offLineDiamondButton.getHeight()/ 2);
        offLineDiamondButton.setVisible(false);
        offLineDiamondButton.setScale(1.2f);
        offLineDiamondButton.setColor(1, 1, 1, 0);
    }

    /**
     * Starts the chain: each element's effect gets the next step as its callback, in the order
     * coin label, ad button, diamond button, and the null callback ends the chain.
     */
    private void coinEject(){
        offLineCoinCount.clearActions();
        offLineCoinCount.addAction(elementEjectEffectNew(this::adBtnEject));
    }

    private void adBtnEject(){
        offlineAdButton.clearActions();
        offlineAdButton.addAction(elementEjectEffectNew(this::diamondBtnEject));
    }

    private void diamondBtnEject(){
        offLineDiamondButton.clearActions();
        offLineDiamondButton.addAction(elementEjectEffectNew(null));
    }

    private void updateCoinCount(){//update数量
        offLineCoinCount.setText("+" + FormatUtil.BigDecimalTo6BitString(game.data.getFirstOfflineCoin()));
    }

    private void updateTotalTime(){//update时间
        offLineTotalTime.setText(FormatUtil.SpeedSecondToHour(game.data.getFirstOfflineTime()));
    }

    private void updateEffectTime(){//update效果
        float firstOfflineTime = game.data.getFirstOfflineTime();
        offLineTotalTime.setText(FormatUtil.SpeedSecondToHour(firstOfflineTime));
    }

    @Override
    public void close() {
        // The banner shown in open is hidden as soon as closing starts, not after the animation.
        game.doodleHelper.showBanner(false);
        pageGroup.clearActions();
        pageGroup.addAction(Actions.sequence(
                dialogCloseEffect2(),
                Actions.delay(0.064f),
                runnableAction(() -> {
                    // 关闭
                    game.gameScreen.closeOfflineStage();
                })
        ));
    }

    @Override
    public void refresh() {
        updateEffectTime();//当前update部分所有内容
        updateTotalTime();
        updateCoinCount();

        offLineDiamondButton.refresh();//refreshBtn
    }

    @Override
    public void update() {

    }

    @Override
    public void videoFinished() {
        super.videoFinished();
        game.utilHelper.flurry("Ad"+ game.FlurryB,"ad_offline","2"); // 2代表 看完广告
        //获取当前广告系数
        float calculateOfflineVideoRate = game.data.calculateOfflineVideoRate(game.data.getFirstOfflineTime());

        // The float rate is converted through its shortest decimal string. For example, 1.1f
        // becomes 1.1, so the product carries no extra binary digits.
        game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin().multiply(new BigDecimal(Float.toString(calculateOfflineVideoRate))));
        // The bonus amount is already stored before the exit animation starts.
        close();
    }

    /**
     * 广告监听
     */
    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // This stage is passed to playVideoAd; the reward is applied in videoFinished, not
            // here. The flurry call logs the click with code 1.
            game.playVideoAd(OfflineStage.this);
            game.utilHelper.flurry("Ad"+ game.FlurryB,"ad_offline","1");
        }
    }

    /**
     * 钻石监听
     */
    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // compareTo >= 0 lets exactly 5 diamonds pay. The diamonds are deducted before the
            // reward, and a base of 1000 becomes 3000. With fewer than 5, the bank stage opens and
            // this dialog stays open with the base amount still set.
            if (game.data.getDiamonds().compareTo(new BigDecimal("5"))>=0){
                game.data.reduceDiamonds(new BigDecimal("5"));
                game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin().multiply(new BigDecimal("3")));
                game.utilHelper.flurry("Login"+ game.FlurryB,"login_add","1");
                close();
            }else{
                game.gameScreen.showBankStage();
            }
        }
    }
}
