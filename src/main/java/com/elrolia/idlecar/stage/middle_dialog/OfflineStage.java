/*
 * Shows the offline-earnings dialog: two columns for the effective and total offline time, the
 * offline coin amount, and two buttons that multiply it. The times and amount come from game.data;
 * they are read once when the stage is built and again by refresh on each open. The three exits
 * write different values through setOfflineEffectCoin. The close image stores the plain amount, a
 * finished video stores it times a rate from calculateOfflineVideoRate, and the diamond button
 * stores it times 3 for 5 diamonds. Closing fades the stage out and then asks the game screen to
 * close it on a later frame.
 */
package com.elrolia.idlecar.stage.middle_dialog;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.badlogic.gdx.utils.Align;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyImage;
import com.elrolia.idlecar.actor.MyLabel;
import com.elrolia.idlecar.group.button.icon_btn.OfflineAdButton;
import com.elrolia.idlecar.group.button.icon_btn.OfflineDiamondButton;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;

public class OfflineStage extends BaseMiddleDialogStage{

    private OfflineAdButton offlineAdButton;
    private OfflineDiamondButton offLineDiamondButton;
    private MyLabel offLineCoinCount;
    private MyImage offLineIcon;
    private MyLabel offLineEffectTime;
    private MyLabel offLineEffectTimeTitle;
    private MyLabel offLineTotalTime;
    private MyLabel offLineTotalTimeTitle;
    /**
     * Offline time capped at 24*3600 = 86400 seconds: a total of 100000 gives 86400, while 5000
     * stays 5000.
     */
    float effectTime;

    public OfflineStage(MainGame game) {
        super(game);
        init();
    }

    public void init(){
        titleLabel.setText("OFFLINE EARNED");

        // These values are only the starting text; open calls refresh, which reads game.data
        // again.
        float totalTime = game.data.getFirstOfflineTime();
        effectTime = (totalTime>24*3600)?24*3600:totalTime;

        offLineEffectTimeTitle = new MyLabel("Effective Time",game.fontAssets.getLhf28BoldStyleCyan());

        offLineEffectTime = new MyLabel(FormatUtil.secondToMinute(effectTime),game.fontAssets.getLhf36BoldStyleCyan());
        offLineEffectTime.setAlignment(Align.center);

        offLineTotalTimeTitle = new MyLabel("Offline Time",game.fontAssets.getLhf28BoldStyle());

        offLineTotalTime = new MyLabel(FormatUtil.secondToMinute(totalTime),game.fontAssets.getLhf36BoldStyle());
        offLineTotalTime.setAlignment(Align.center);

        // The two titles centre on the quarter and three-quarter points of the background, 20
        // units below the card's top.
        offLineEffectTimeTitle.setPosition(background.getX()+background.getWidth()/4-offLineEffectTimeTitle.getWidth()/2,showBackground.getTop()-offLineEffectTimeTitle.getHeight()-20);
        offLineTotalTimeTitle.setPosition(background.getX()+background.getWidth()/4*3-offLineTotalTimeTitle.getWidth()/2,showBackground.getTop()-offLineTotalTimeTitle.getHeight()-20);

        // Each value label is centred under its title and sits 7 units below it.
        offLineEffectTime.setPosition(offLineEffectTimeTitle.getX()+offLineEffectTimeTitle.getWidth()/2-offLineEffectTime.getWidth()/2,offLineEffectTimeTitle.getY()-offLineEffectTime.getHeight()-7);
        offLineTotalTime.setPosition(offLineTotalTimeTitle.getX()+offLineTotalTimeTitle.getWidth()/2-offLineTotalTime.getWidth()/2,offLineTotalTimeTitle.getY()-offLineTotalTime.getHeight()-7);


        offLineIcon = new MyImage(game.imageAssets.getOfflineIcon());
        offLineIcon.setPosition(getWidth()/2-offLineIcon.getWidth()/2,showBackground.getY()+showBackground.getHeight()/2-offLineIcon.getHeight()/2-10);

        offLineCoinCount = new MyLabel("+"+FormatUtil.BigDecimalTo6BitString(game.data.getFirstOfflineCoin()),game.fontAssets.getLhf50Style());
        offLineCoinCount.setAlignment(Align.center);
        // The amount label is centred horizontally and starts 5 units below the icon's bottom
        // edge.
        offLineCoinCount.setPosition(getWidth()/2-offLineCoinCount.getWidth()/2,offLineIcon.getY()-5);
        offlineAdButton = new OfflineAdButton(game);
        // The ad button sits 30 units below the card, and the diamond button 30 units below that.
        offlineAdButton.setPosition(getWidth()/2-offlineAdButton.getWidth()/2,showBackground.getY()-offlineAdButton.getHeight()-30);
        offlineAdButton.addListener(new AdButtonClickListener());
        // The 5 passed here matches the 5-diamond price that the diamond listener checks and
        // deducts.
        offLineDiamondButton = new OfflineDiamondButton(game,5);

        offLineDiamondButton.setPosition(getWidth()/2-offLineDiamondButton.getWidth()/2,offlineAdButton.getY()-offLineDiamondButton.getHeight()-30);
        offLineDiamondButton.addListener(new DiamondButtonClickListener());
        pageGroup.addActor(offLineIcon);
        pageGroup.addActor(offlineAdButton);
        pageGroup.addActor(offLineDiamondButton);
        pageGroup.addActor(offLineEffectTimeTitle);
        pageGroup.addActor(offLineEffectTime);
        pageGroup.addActor(offLineTotalTimeTitle);
        pageGroup.addActor(offLineTotalTime);
        pageGroup.addActor(offLineCoinCount);
        closeImg.addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                super.clicked(event, x, y);
                // Closing with the close image stores the offline amount unchanged, the ×1
                // counterpart of the ad and diamond rewards.
                game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin());
            }
        });
    }



    @Override
    public void open() {
        // When there is nothing to show, with zero offline time or a zero coin amount, the screen
        // is asked to close the stage at once, without refresh or the eject effect.
        if (game.data.getFirstOfflineTime() == 0 || game.data.getFirstOfflineCoin().compareTo(BigDecimal.ZERO)==0){
            game.gameScreen.closeOfflineStage();
        }else{
            refresh();
            pageGroup.clearActions();
            pageGroup.addAction(getEjectEffect());
            // The banner is shown only once the highest car level reaches 5; close hides it under
            // the same check.
            if (game.data.getMaxCarLevel()>=5)
                game.doodleHelper.showBanner(true);
        }
    }

    @Override
    public void close() {
        if (game.data.getMaxCarLevel()>=5)
            game.doodleHelper.showBanner(false);

        OfflineStage offlineStage = this;
        // postRunnable runs closeOfflineStage at the start of a later frame, once the fade-out has
        // run.
        RunnableAction runnableAction = Actions.run(() -> Gdx.app.postRunnable(() -> offlineStage.game.gameScreen.closeOfflineStage()));

        // Clearing the root first makes a repeated close() replace the pending sequence rather
        // than queue a second close.
        getRoot().clearActions();
        addAction(Actions.sequence(getFadeOutEffect(),runnableAction));

    }

    @Override
    public void refresh() {
        //刷新顶部和钻石兑换按钮
        updateEffectTime();
        updateTotalTime();
        updateCoinCount();
        offLineDiamondButton.refresh();
    }

    private void updateCoinCount(){
        offLineCoinCount.setText("+"+FormatUtil.BigDecimalTo6BitString(game.data.getFirstOfflineCoin()));
    }

    private void updateTotalTime(){
        offLineTotalTime.setText(FormatUtil.secondToMinute(game.data.getFirstOfflineTime()));
    }

    /**
     * Recomputes the capped effectTime from the current offline time and writes both time labels.
     */
    private void updateEffectTime(){
        float totalTime = game.data.getFirstOfflineTime();
        effectTime = (totalTime>24*3600)?24*3600:totalTime;

        offLineTotalTime.setText(FormatUtil.secondToMinute(totalTime));
        offLineEffectTime.setText(FormatUtil.secondToMinute(effectTime));
    }

    private class AdButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // The reward is applied in videoFinished, not in this listener.
            game.playVideoAd(OfflineStage.this);
            game.utilHelper.flurry("Ad"+game.FlurryB, "ad_offline", "1");
        }
    }

    @Override
    public void videoFinished() {
        super.videoFinished();
        //观看广告后按视频倍率计算离线收益
        game.utilHelper.flurry("Ad"+game.FlurryB, "ad_offline", "2");
        // The rate is computed from the offline time and multiplies the base amount read from
        // getFirstOfflineCoin.
        float videoRate = game.data.calculateOfflineVideoRate(game.data.getFirstOfflineTime());

        // The float rate is converted through its shortest decimal string. For example, 1.1f
        // becomes 1.1, so the product carries no extra binary digits.
        game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin().multiply(new BigDecimal(Float.toString(videoRate))));

        // Closing right after storing the reward fades the stage out and then asks the screen to
        // close it.
        close();
    }

    private class DiamondButtonClickListener extends ClickListener {
        @Override
        public void clicked(InputEvent event, float x, float y) {
            super.clicked(event, x, y);
            // With exactly 5 diamonds the exchange goes through and leaves 0. With 4 it opens the
            // bank stage instead, and this dialog stays open.
            if (game.data.getDiamonds().compareTo(new BigDecimal("5")) >= 0) {
                game.data.reduceDiamonds(new BigDecimal("5"));

                game.data.setOfflineEffectCoin(game.data.getFirstOfflineCoin().multiply(new BigDecimal("3")));
                game.utilHelper.flurry("Login"+game.FlurryB, "login_add", "");
                close();
            } else {
                game.gameScreen.showBankStage();
            }
        }
    }

    @Override
    public void update() {

    }

}
