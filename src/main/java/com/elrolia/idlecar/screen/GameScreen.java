/*
 * Runs the main game screen as a five-slot stack of scene2d stages, drawn each frame from slot 0
 * upward: the game stage in slot 0, function pages in slot 1, dialogs in slot 2, tip popups in
 * slot 3 and a logic overlay in slot 4. Show methods lazily load assets, build a stage, place it
 * in a slot, rewire input and pause state, then open it; close methods dispose the slot's stage,
 * which nulls its field and unloads its assets, then refresh the game stage. Render alternates
 * frames between popping queued tips and ticking timers and saves. Offline earnings are settled at
 * construction and on every resume.
 */
package com.elrolia.idlecar.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.actor.MyInputMultiplexer;
import com.elrolia.idlecar.common.data.Tip;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.stage.BaseStage;
import com.elrolia.idlecar.stage.IAdHandle;
import com.elrolia.idlecar.stage.IBankHandle;
import com.elrolia.idlecar.stage.banner.BannerGainStage;
import com.elrolia.idlecar.stage.banner.GainDiamondStage;
import com.elrolia.idlecar.stage.banner.GainDiscountCardStage;
import com.elrolia.idlecar.stage.banner.GainFreeCarStage;
import com.elrolia.idlecar.stage.banner.GainIncomeCardStage;
import com.elrolia.idlecar.stage.banner.GainStage;
import com.elrolia.idlecar.stage.banner.LogicStage;
import com.elrolia.idlecar.stage.banner.UnlockStage;
import com.elrolia.idlecar.stage.dialog.AirplaneStage;
import com.elrolia.idlecar.stage.dialog.RateUsStage;
import com.elrolia.idlecar.stage.dialog.SpeedStage;
import com.elrolia.idlecar.stage.function.BankStage;
import com.elrolia.idlecar.stage.function.CardStage;
import com.elrolia.idlecar.stage.function.ExitStage;
import com.elrolia.idlecar.stage.function.FreeUpgradeStage;
import com.elrolia.idlecar.stage.function.GloryStage;
import com.elrolia.idlecar.stage.function.HeadChooseStage;
import com.elrolia.idlecar.stage.function.OfflineStage;
import com.elrolia.idlecar.stage.function.PlayerStage;
import com.elrolia.idlecar.stage.function.RankingStage;
import com.elrolia.idlecar.stage.function.SettingStage;
import com.elrolia.idlecar.stage.function.ShopStage;
import com.elrolia.idlecar.stage.function.SpinStage;
import com.elrolia.idlecar.stage.function.TaskStage;
import com.elrolia.idlecar.stage.main.AbstractGameStage;
import com.elrolia.idlecar.stage.main.GameStageVariation3D;
import com.elrolia.idlecar.stage.upgrade.CarUpgradeStage;
import com.elrolia.idlecar.stage.upgrade.PlayerUpgradeStage;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;
import java.util.Map;

/**
 * Acts as the ad and purchase callback target: closeShopStage passes this screen to
 * game.playInterstitialAd, and purchaseItemSuccess turns a bought item count into a diamond popup.
 */
public class GameScreen extends ScreenAdapter implements IAdHandle, IBankHandle {
    /**
     * Shared game object; every stage is built with it, and data, assets, the tip queue and
     * helpers are all reached through it.
     */
    public MainGame game;

    /**
     * Always held in slot 0; disposeStage sets it to null, so nothing may use it after dispose.
     */
    public AbstractGameStage gameStage;
    private ShopStage shopStage;
    private PlayerStage playerStage;
    private BankStage bankStage;
    private RankingStage rankingStage;
    private SpeedStage speedStage;
    private TaskStage taskStage;
    private SpinStage spinStage;
    private ExitStage exitStage;
    private CardStage cardStage;
    private AirplaneStage giftStage;
    private GloryStage gloryStage;
    private RateUsStage rateUsStage;
    private SettingStage settingStage;
    private HeadChooseStage headChooseStage;
    private PlayerUpgradeStage playerUpgradeStage;
    private CarUpgradeStage carUpgradeStage;
    private FreeUpgradeStage freeUpgradeStage;
    private GainIncomeCardStage gainIncomeCardStage;
    private GainDiscountCardStage gainDiscountCardStage;
    private OfflineStage offlineStage;
    private UnlockStage unlockStage;
    private GainStage gainStage;
    private GainDiamondStage gainDiamondStage;
    private LogicStage logicStage;
    private BannerGainStage bannerGainStage;
    private GainFreeCarStage gainFreeCarStage;

    /**
     * Layered slots drawn from index 0 upward, so a higher slot draws over a lower one; a null
     * slot is skipped when drawing and when routing input.
     */
    private BaseStage[] stageList;
    /**
     * Seconds since the last frequent save; reset to 0 rather than reduced, so any overshoot past
     * the limit is dropped.
     */
    private float keepDataTime = 0;
    /**
     * Seconds since the last flush check, handled the same way as keepDataTime but with a
     * one-second limit.
     */
    private float keepDataTime2 = 0;
    /**
     * Flipped on every render; starting at true, the first frame flips it to false and runs the
     * timer branch, the second runs the tip branch, and so on.
     */
    private boolean loop = true;
    /**
     * Frame time gathered across the tip frame and the timer frame, so timers and saves still
     * advance by the real elapsed time; at 60 fps each timer frame passes about 0.033 seconds.
     */
    private float deltaTime = 0;
    /**
     * Starts at the 120-second limit, so the first frame with a positive delta already exceeds it
     * and refreshes the ranking at once.
     */
    private float rankingDeltaTime = 2 * 60;//排行榜每2分钟刷新一次
    /**
     * Holds exactly one stage after each updateStageListenerAndRefreshState; it stays empty until
     * the first render notices the empty state and wires it.
     */
    private InputMultiplexer multiplexer;

    public GameScreen(MainGame game) {
        this.game = game;
        init();
    }

    protected void init() {
        // Slot 0 must be set before any other call, because updateStageListenerAndRefreshState
        // resumes stageList[0] without a null check.
        gameStage = new GameStageVariation3D(game);
        stageList = new BaseStage[5];
        stageList[0] = gameStage;

        // These three stages are built eagerly but kept out of the slots; because their fields are
        // then non-null, their show methods reuse them and skip the load call for their assets.
        rankingStage = new RankingStage(game);
        shopStage = new ShopStage(game);
        taskStage=new TaskStage(game);

        multiplexer = new MyInputMultiplexer();
        // The multiplexer is still empty here; render sees zero processors on the first frame and
        // routes input to the top stage then.
        Gdx.input.setInputProcessor(multiplexer);
        // Keeps the Android back key inside the app so stages can handle it instead of the system
        // closing the activity.
        Gdx.input.setCatchBackKey(true);
        game.data.updateGuide();
        // May queue an offline tip; it runs before the refresh so the game stage shows the coins
        // already credited.
        dealOfflineEarnings();
        gameStage.refresh();
    }

    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
    }

    @Override
    public void resume() {
        super.resume();
        Gdx.app.log("Screen", "resume");

        // Data is restored first so the offline amounts read by dealOfflineEarnings come from the
        // resumed session.
        game.dataManager.resumeData();
        dealOfflineEarnings();
        gameStage.refresh();
    }

    /**
     * Handles two offline reward slots. When a second reward exists and a video was watched, only
     * that reward is credited. Otherwise the older first reward is credited, the second moves into
     * the first slot and a prompt is shown for it. Example: first 100, second 50, no video: 100
     * coins are added, the first slot becomes 50 with the second's time, and the offline prompt
     * offers that 50. If only the first reward is set, the prompt is shown without crediting
     * anything.
     */
    private void dealOfflineEarnings() {
        offlineTimeFlurry();

        if (game.data.getSecondOfflineCoin().compareTo(BigDecimal.ZERO) > 0) {
            //看过广告
            if (game.playVideo) {
                // The watched video has already granted its reward choice, so the newer amount is
                // credited directly and no prompt is shown.
                game.data.addCoin(game.data.getSecondOfflineCoin());
                game.data.cleanSecondOfflineData();
            } else {
                //没看过广告
                game.data.addCoin(game.data.getFirstOfflineCoin());
                game.data.cleanFirstOfflineData();
                // Carries the newer offline amount and its time into the first slot so the prompt
                // shown next offers it.
                game.data.setFirstOffline(game.data.getSecondOfflineCoin(), game.data.getSecondOfflineTime());
                game.data.cleanSecondOfflineData();

                // A live offline stage is reopened directly; otherwise a tip is queued, and
                // checkAndUpdateTips opens the stage later once only the game stage is in front.
                if (offlineStage != null) {
                    offlineStage.open();
                } else {
                    // The contains check stops a second equal offline tip from joining the queue
                    // when offline earnings are settled again.
                    if (!game.tipList.contains(Tip.getOfflineTip())) {
                        game.tipList.add(Tip.getOfflineTip());
                    }
                }
            }
        } else if (game.data.getFirstOfflineCoin().compareTo(BigDecimal.ZERO) > 0) {
            if (offlineStage != null) {
                offlineStage.open();
            } else {
                if (!game.tipList.contains(Tip.getOfflineTip())) {
                    game.tipList.add(Tip.getOfflineTip());
                }
            }
        }
        // Cleared on every call so the next resume starts again from the no-video branch.
        game.playVideo = false;
    }

    /**
     * Logs a login event, then turns the offline duration into a bucket number k for analytics.
     * Under 5 minutes gives 1. The following loops give 10-minute steps up to 90 minutes (2 to
     * 10), then hour limits 2, 3, 4 (11 to 13), then 6, 8, 10, 12 hours (14 to 17), then 24, 36,
     * 48 hours (18 to 20), then 3, 5, 7 days (21 to 23).
     */
    private void offlineTimeFlurry() {
        game.utilHelper.flurry("Login" + game.FlurryB, "login", "1");
        // Offline time is the gap between the saved kill date and the load date; a negative gap
        // falls into the under-5-minutes bucket.
        float offlineSeconds = FormatUtil.MillisToSecond(game.data.getLoadDate().getTime() - game.data.getKillDate().getTime());
        if (offlineSeconds < 300) {
            game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "1");
            return;
        }
        // k is raised before each limit test, so it keeps counting across loops. Example: 9000
        // seconds fails every 10-minute limit (k reaches 10), fails 7200 at k 11 and passes 10800
        // at k 12, so "12" is logged.
        int k = 1;
        for (int p = 1; p <= 9; p++) {
            k = k + 1;
            if (offlineSeconds < 60 * 10 * p) {
                game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
                return;
            }
        }

        for (int p = 2; p <= 4; p++) {
            k = k + 1;
            if (offlineSeconds < 60 * 60 * p) {
                game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
                return;
            }
        }

        for (int p = 3; p <= 6; p++) {
            k = k + 1;
            if (offlineSeconds < 60 * 60 * 2 * p) {
                game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
                return;
            }
        }

        for (int p = 2; p <= 4; p++) {
            k = k + 1;
            if (offlineSeconds < 60 * 60 * 12 * p) {
                game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
                return;
            }
        }

        for (int p = 3; p <= 7; p = p + 2) {
            k = k + 1;
            if (offlineSeconds < 60 * 60 * 24 * p) {
                game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
                return;
            }
        }
        // Reached only after failing the 7-day limit, when k is 23, so it reports the same number
        // as the last bucket.
        game.utilHelper.flurry("Login" + game.FlurryB, "offline_time", "" + k);
    }

    @Override
    public void pause() {
        super.pause();
        Gdx.app.log("Screen", "pause");

        // Saves state when the app goes to the background; resume later reloads it through
        // resumeData.
        game.dataManager.pauseData();
    }

    @Override
    public void render(float delta) {
        super.render(delta);

        // Clears to opaque white each frame before the stages draw.
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        //渲染stage
        for (int i = 0, n = stageList.length; i < n; i++) {
            if (stageList[i] != null) {
                stageList[i].act();
                stageList[i].draw();
            }
        }

        //更新数据
        deltaTime += Gdx.graphics.getDeltaTime();
        // Splits work across alternate frames, so tips and timer or save updates never run in the
        // same frame.
        loop = !loop;
        //奇数更新tip
        if (loop) {
            checkAndUpdateTips();
        } else {
            // deltaTime is reset only after both calls have used it, so the timers and the save
            // counters receive the same elapsed time.
            updateTimeParameters(deltaTime);
            regularSaveData(deltaTime);
            deltaTime = 0;
        }

        // Counts real time separately from the alternating frames, so the ranking is refreshed
        // about every 120 seconds at any frame rate.
        rankingDeltaTime += Gdx.graphics.getDeltaTime();
        if (rankingDeltaTime > 2 * 60) {
            rankingDeltaTime = 0;
            game.data.refreshRankingData();
        }

        //前端没有监听器时，更新监听器,刷新数据
        if (multiplexer.getProcessors().size == 0) {
            updateStageListenerAndRefreshState();
        }
    }

    /**
     * Each timer counts down by the seconds gathered over two frames.
     */
    private void updateTimeParameters(float delta) {
        game.data.reduceSpinAdRecoverTime(delta);
        game.data.reduceSpeedBuffTime(delta);
        game.data.reduceTempIncomeBuffTime(delta);
        game.data.reduceCarShopAdTime(delta);
        game.data.reduceCarShopFreeUpgradeTime(delta);
    }

    /**
     * Called every other frame with that pair's elapsed time. The frequent save runs once the
     * total passes Constants.COMMON.REGULAR_SAVE_DATA_TIME, and game.saver.checkFlush runs once
     * more than one second has gathered.
     */
    private void regularSaveData(float delta) {
        //定期10s保存非即时性数据，如钱、车
        keepDataTime += delta;
        //定期1s检测是否要保存到文件
        keepDataTime2 += delta;
        if (keepDataTime > Constants.COMMON.REGULAR_SAVE_DATA_TIME) {
            keepDataTime = 0;
            game.dataManager.saveFrequentData();
        }
        if (keepDataTime2 > 1) {
            keepDataTime2 = 0;
            game.saver.checkFlush();
        }
    }

    /**
     * 检查是否有tip
     */
    private void checkAndUpdateTips() {
        //有界面时不更新tip
        if (stageList[3] != null) {
            // A tip popup in slot 3 blocks new tips; the next tip is tried on a later tip frame
            // after that popup closes.
            return;
        }
        Tip tip = gainATip();
        if (tip == null) {
            return;
        }
        // Parent type 0 opens upgrade or card popups, 4 checks the guide, 5 opens an unlock popup,
        // 2 opens a banner popup, and parent 1 with child 2 opens the offline page.
        switch (tip.getParentType()) {
            case 0:
                switch (tip.getChildType()) {
                    case 2:
                        showCarUpgradeStage();
                        break;
                    case 1:
                        showPlayerUpgradeStage();
                        break;
                    case 4:
                        showGainDiscountCardStage(tip);
                        break;
                    case 3:
                        showGainIncomeCardStage(tip);
                        break;
                }
                break;
            case 4:
                gameStage.checkGuide();
                break;
            case 5:
                // gainATip already returns null unless slots 1 and 2 are empty, so this check only
                // repeats that condition.
                if (onlyGameStage()) {
                    showUnlockStage(tip.getChildType());
                }
                break;
            case 2:
                showBannerGainStage(tip.getChildType());
                break;
            case 1:
                if (tip.getChildType() == 2) {
                    showOfflineStage();
                }
                break;
        }
        // Runs for every tip that reaches the switch, including one matching no case, so such a
        // tip is dropped unshown rather than retried; a tip not in the queue, such as the guide
        // tip, leaves the queue as it was.
        game.tipList.remove(tip);
    }

    /**
     * 获取一个提示
     */
    private Tip gainATip() {
        // Returns a tip only when slots 1 and 2 are empty. Tips are searched by priority: banner
        // text (parent 2), then income or discount cards (0/3, 0/4), car upgrade (0/2), player
        // upgrade (0/1), unlock animations (parent 5), then offline (1/2); within one priority the
        // earliest in queue order wins.
        if (game.tipList == null) {
            return null;
        }
        if (!onlyGameStage()) {
            return null;
        }
        //优先文字类型
        for (Tip e : game.tipList) {
            if (e.getParentType() == 2) {
                return e;
            }
        }
        //节约广告、限时优惠
        for (Tip e : game.tipList) {
            if (e.getParentType() == 0
                    && (e.getChildType() == 3
                    || e.getChildType() == 4)) {
                return e;
            }
        }
        //车库升级
        for (Tip e : game.tipList) {
            if (e.getParentType() == 0
                    && e.getChildType() == 2) {
                return e;
            }
        }
        //人物升级
        for (Tip e : game.tipList) {
            if (e.getParentType() == 0
                    && e.getChildType() == 1) {
                return e;
            }
        }
        //动画类
        for (Tip e : game.tipList) {
            if (e.getParentType() == 5) {
                return e;
            }
        }
        //离线
        for (Tip e : game.tipList) {
            if (e.getParentType() == 1
                    && e.getChildType() == 2) {
                return e;
            }
        }
        // When the queue has nothing to offer and the game stage is not in guide mode, a guide tip
        // is made up; it is not taken from the queue.
        if (!gameStage.isGuide()) {
            return Tip.getGuideTip();
        }
        return null;
    }

    @Override
    public void dispose() {
        super.dispose();
        Gdx.app.log("Screen", "dispose");

        // Data is disposed first; each stage is then disposed through disposeStage, which also
        // unloads its assets.
        game.dataManager.disposeData();

        // Disposes and nulls the gameStage field, so no render or show call may follow.
        disposeStage(gameStage);
        disposeStage(shopStage);
        disposeStage(playerStage);
        disposeStage(bankStage);
        disposeStage(rankingStage);
        disposeStage(speedStage);
        disposeStage(taskStage);
        disposeStage(spinStage);
        disposeStage(cardStage);
        disposeStage(giftStage);
        disposeStage(gloryStage);
        disposeStage(rateUsStage);
        disposeStage(settingStage);
        disposeStage(headChooseStage);
        disposeStage(freeUpgradeStage);
        disposeStage(exitStage);

        disposeStage(playerUpgradeStage);
        disposeStage(carUpgradeStage);
        disposeStage(gainDiscountCardStage);
        disposeStage(gainIncomeCardStage);
        disposeStage(offlineStage);
        disposeStage(unlockStage);
        disposeStage(gainStage);
        disposeStage(bannerGainStage);
        disposeStage(gainDiamondStage);
        disposeStage(gainFreeCarStage);
        // A null field makes its disposeStage call do nothing, so stages that were never opened
        // are skipped.
        disposeStage(logicStage);
    }

    public void showShopStage() {


        // Assets load only when the stage must be built; a reused instance keeps its loaded
        // assets.
        if (shopStage == null) {
            game.assets.loadShopAssets();
            shopStage = new ShopStage(game);
        }

        // Overwrites slot 1 without disposing what was there; the old page is simply no longer
        // drawn.
        stageList[1] = shopStage;
        // Input and pause state are rewired before open so the new page is active while it opens.
        updateStageListenerAndRefreshState();
        shopStage.open();
    }

    public void showPlayerStage() {

        if (playerStage == null) {
            game.assets.loadPlayerAssets();
            playerStage = new PlayerStage(game);
        }

        stageList[1] = playerStage;
        updateStageListenerAndRefreshState();
        playerStage.open();
    }

    public void showBankStage() {

        if (bankStage == null) {
            game.assets.loadBankAssets();
            bankStage = new BankStage(game);
        }

        // The bank page stacks into slot 2 over another page in slot 1, such as the shop, and
        // otherwise takes slot 1; closeBlendStage removes it the same way.
        if (stageList[1] != null && stageList[1] != bankStage) {
            stageList[2] = bankStage;
        } else {
            stageList[1] = bankStage;
        }

        updateStageListenerAndRefreshState();
        bankStage.open();
        // The top bar stops refreshing while the bank is open; closeBankStage restarts it.
        gameStage.stopRefreshTopBar();
    }

    public void showRankingStage() {

        if (rankingStage == null) {
            game.assets.loadRankingAssets();
            rankingStage = new RankingStage(game);
        }

        stageList[1] = rankingStage;
        updateStageListenerAndRefreshState();
        rankingStage.open();
    }

    public void showSpeedStage() {

        if (speedStage == null) {
            game.assets.loadSpeedAssets();
            speedStage = new SpeedStage(game);
        }

        stageList[1] = speedStage;
        updateStageListenerAndRefreshState();
        speedStage.open();
    }

    public void showTaskStage() {

        if (taskStage == null) {
            game.assets.loadTaskAssets();
            taskStage = new TaskStage(game);
        }

        stageList[1] = taskStage;
        updateStageListenerAndRefreshState();
        taskStage.open();
    }

    public void showSpinStage() {

        if (spinStage == null) {
            game.assets.loadSpinAssets();
            spinStage = new SpinStage(game);
        }

        stageList[1] = spinStage;
        updateStageListenerAndRefreshState();
        spinStage.open();
    }

    public void showCardStage() {

        if (cardStage == null) {
            game.assets.loadCardAssets();
            cardStage = new CardStage(game);
        }

        stageList[1] = cardStage;
        updateStageListenerAndRefreshState();
        cardStage.open();
    }

    public void showAirplaneStage() {

        if (giftStage == null) {
            game.assets.loadAirplaneAssets();
            giftStage = new AirplaneStage(game);
        }

        stageList[1] = giftStage;
        updateStageListenerAndRefreshState();
        giftStage.open();
    }

    public void showExitStage() {

        if (exitStage == null) {
            game.assets.loadExitAssets();
            exitStage = new ExitStage(game);
        }

        stageList[1] = exitStage;
        updateStageListenerAndRefreshState();
        exitStage.open();
    }

    public void showGloryStage() {

        if (gloryStage == null) {
            game.assets.loadGloryAssets();
            gloryStage = new GloryStage(game);
        }

        // Dialogs use slot 2, so they draw over and take input from any page in slot 1.
        stageList[2] = gloryStage;
        updateStageListenerAndRefreshState();
        gloryStage.open();
    }

    public void showRateUsStage() {

        if (rateUsStage == null) {
            game.assets.loadRateUsAssets();
            rateUsStage = new RateUsStage(game);
        }

        stageList[2] = rateUsStage;
        updateStageListenerAndRefreshState();
        rateUsStage.open();
    }

    public void showSettingStage() {

        if (settingStage == null) {
            game.assets.loadSettingAssets();
            settingStage = new SettingStage(game);
        }

        stageList[2] = settingStage;
        updateStageListenerAndRefreshState();
        settingStage.open();
    }

    public void showHeadChooseStage() {

        if (headChooseStage == null) {
            game.assets.loadHeadChooseAssets();
            headChooseStage = new HeadChooseStage(game);
        }

        stageList[2] = headChooseStage;
        updateStageListenerAndRefreshState();
        headChooseStage.open();
    }

    /**
     * type and value reach the stage only when it is created; closing disposes and nulls it, so
     * each show after a close builds it with the new values.
     */
    public void showFreeUpgradeStage(int type, int value) {

        if (freeUpgradeStage == null) {
            game.assets.loadFreeUpgradeAssets();
            freeUpgradeStage = new FreeUpgradeStage(game, type, value);
        }

        stageList[2] = freeUpgradeStage;
        updateStageListenerAndRefreshState();
        freeUpgradeStage.open();
    }

    private void showPlayerUpgradeStage() {

        if (playerUpgradeStage == null) {
            game.assets.loadPlayerUpgradeAssets();
            playerUpgradeStage = new PlayerUpgradeStage(game);
        }

        // Tip popups use slot 3, which also stops checkAndUpdateTips from opening another one.
        stageList[3] = playerUpgradeStage;
        updateStageListenerAndRefreshState();
        playerUpgradeStage.open();

        //奖励放到关闭时
    }

    private void showCarUpgradeStage() {

        if (carUpgradeStage == null) {
            game.assets.loadCarUpgradeAssets();
            carUpgradeStage = new CarUpgradeStage(game);
        }

        stageList[3] = carUpgradeStage;
        updateStageListenerAndRefreshState();
        carUpgradeStage.open();
    }

    private void showGainIncomeCardStage(Tip tip) {

        if (gainIncomeCardStage == null) {
            game.assets.loadGainCardAssets();
            gainIncomeCardStage = new GainIncomeCardStage(game);

            // The tip's first info entry must be a Map holding an Integer under "level"; the level
            // is set only when the stage is created.
            int level = (Integer) ((Map) tip.getInfo().get(0)).get("level");
            gainIncomeCardStage.setLevel(level);
        }

        stageList[3] = gainIncomeCardStage;
        updateStageListenerAndRefreshState();
        gainIncomeCardStage.open();
    }

    private void showGainDiscountCardStage(Tip tip) {

        if (gainDiscountCardStage == null) {
            game.assets.loadGainCardAssets();
            gainDiscountCardStage = new GainDiscountCardStage(game);

            int level = (Integer) ((Map) tip.getInfo().get(0)).get("level");
            gainDiscountCardStage.setLevel(level);
        }

        stageList[3] = gainDiscountCardStage;
        updateStageListenerAndRefreshState();
        gainDiscountCardStage.open();
    }

    private void showOfflineStage() {

        if (offlineStage == null) {
            game.assets.loadOfflineAssets();
            offlineStage = new OfflineStage(game);
        }

        // The offline page uses slot 1, so it is closed through closeFunctionStage.
        stageList[1] = offlineStage;
        updateStageListenerAndRefreshState();
        offlineStage.open();
    }

    private void showUnlockStage(int type) {

        if (unlockStage == null) {
            game.assets.loadUnlockAssets();
            unlockStage = new UnlockStage(game);
            // The type is applied only at creation; an existing unlock stage keeps its earlier
            // type.
            unlockStage.setType(type);
        }

        stageList[3] = unlockStage;
        updateStageListenerAndRefreshState();
        unlockStage.open();
    }

    public void showGainStage(int type) {

        if (gainStage == null) {
            game.assets.loadGainAssets();
            gainStage = new GainStage(game);
            gainStage.setType(type);
        }

        stageList[3] = gainStage;
        updateStageListenerAndRefreshState();
        gainStage.open();
    }

    private void showBannerGainStage(int type) {

        if (bannerGainStage == null) {
            game.assets.loadBannerGainAssets();
            bannerGainStage = new BannerGainStage(game);
            bannerGainStage.setType(type);
        }

        stageList[3] = bannerGainStage;
        updateStageListenerAndRefreshState();
        bannerGainStage.open();
    }

    /**
     * The count is set only when the stage is created; GainStage, this stage and the free-car
     * stage share one asset group that each unloads on close.
     */
    public void showGainDiamondStage(int count) {

        if (gainDiamondStage == null) {
            game.assets.loadGainAssets();
            gainDiamondStage = new GainDiamondStage(game);
            gainDiamondStage.setCount(count);
        }

        stageList[3] = gainDiamondStage;
        updateStageListenerAndRefreshState();
        gainDiamondStage.open();
    }

    public void showGainFreeCarStage(int carLevel) {

        if (gainFreeCarStage == null) {
            game.assets.loadGainAssets();
            gainFreeCarStage = new GainFreeCarStage(game, carLevel);
        }

        stageList[3] = gainFreeCarStage;
        updateStageListenerAndRefreshState();
        gainFreeCarStage.open();
    }

    //UI界面
    public void showLogicStage(int type) {
        // Opens on creation or when the type changes; calling again with the same type only puts
        // it back in slot 4 without reopening it.
        if (logicStage == null) {
            game.assets.loadLogicAssets();
            logicStage = new LogicStage(game);
            logicStage.setType(type);
            logicStage.open();
        } else {
            if (type != logicStage.getType()) {
                logicStage.setType(type);
                logicStage.open();
            }
        }

        // Slot 4 is drawn above every other slot but is not among the stages that receive input.
        stageList[4] = logicStage;

        updateStageListenerAndRefreshState();
    }

    public void closeShopStage() {
        gameStage.clearButtonClick();
        this.closeFunctionStage();
        // Counts shop exits; on every third exit (3, 6, 9, ...) an interstitial ad is requested
        // and interstitialFinished is called back on this screen.
        game.data.addExitCarShop();
        if (game.data.getExitCarShop() != 0
                && game.data.getExitCarShop() % 3 == 0) {
            game.playInterstitialAd(this);
        }
    }

    public void closePlayerStage() {
        this.closeFunctionStage();
    }

    public void closeBankStage() {
        gameStage.clearButtonClick();
        // Removes whichever slot the bank took: slot 2 when it stacked over a page, otherwise slot
        // 1.
        this.closeBlendStage();
        //关闭则刷新钻石
        gameStage.goOnRefreshTopBar();
    }

    public void closeRankingStage() {
        this.closeFunctionStage();
    }

    public void closeSpeedStage() {
        gameStage.clearButtonClick();
        this.closeFunctionStage();
    }

    public void closeTaskStage() {
        this.closeFunctionStage();
    }

    public void closeSpinStage() {
        this.closeFunctionStage();
    }

    public void closeCardStage() {
        gameStage.clearButtonClick();
        this.closeFunctionStage();
    }

    public void closeAirplaneStage() {
        this.closeFunctionStage();
    }

    public void closeExitStage() {
        this.closeFunctionStage();
    }

    public void closeGloryStage() {
        this.closeEjectStage();
    }

    public void closeRateUsStage() {
        // The banner is shown again only from level 2 on.
        if (game.data.getLevel() >= 2) {
            game.doodleHelper.showBanner(true);
        }
        this.closeEjectStage();
    }

    public void closeSettingStage() {
        this.closeEjectStage();
    }

    public void closeHeadChooseStage() {
        this.closeEjectStage();
        // playerStage must be open beneath the dialog here, because it is refreshed without a null
        // check.
        playerStage.refresh();
    }

    public void closeFreeUpgradeStage() {
        this.closeEjectStage();
    }

    public void closePlayerUpgradeStage() {
        // The reward is granted before the popup is disposed, so the game stage refresh in
        // closeTipStage already shows it.
        gameStage.GrantPlayerUpdateReward();
        this.closeTipStage();
    }

    public void closeCarUpgradeStage() {
        this.closeTipStage();
    }

    public void closeGainIncomeCardStage() {
        this.closeTipStage();
    }

    public void closeGainDiscountCardStage() {
        this.closeTipStage();
    }

    public void closeOfflineStage() {

        this.closeFunctionStage();
        // The effect plays after the refresh so it runs over the updated coin display.
        gameStage.playOfflineEffect();
    }

    public void closeUnlockStage() {
        // The stretch UI group is updated before the popup goes so the newly unlocked item is
        // already in place when the game stage regains input.
        gameStage.updateStretchUIGroup();
        this.closeTipStage();
    }

    public void closeGainStage() {
        this.closeTipStage();
    }

    public void closeBannerGainStage() {
        this.closeTipStage();
    }

    public void closeGainDiamondStage() {
        this.closeTipStage();
        // The top bar restarts and every remaining upper slot is refreshed so any open page shows
        // the new diamond count.
        gameStage.goOnRefreshTopBar();
        for (int i = 1, n = stageList.length; i < n; i++) {
            if (stageList[i] != null) {
                stageList[i].refresh();
            }
        }
    }

    public void closeGainFreeCarStage() {
        this.closeTipStage();
    }

    public void closeLogicStage() {
        if (stageList[4] != null) {
            disposeStage(stageList[4]);
            stageList[4] = null;
        }
        updateStageListenerAndRefreshState();
        gameStage.refresh();
    }

    /**
     * 前端只有游戏界面
     */
    private boolean onlyGameStage() {
        // Slots 3 and 4 are ignored, so a tip popup or logic overlay still counts as only the game
        // stage.
        if (stageList[1] == null && stageList[2] == null) {
            return true;
        }
        return false;
    }

    /**
     * 更新页面监听器，根据前景界面状态刷新
     */
    private void updateStageListenerAndRefreshState() {
        // Exactly one stage gets input: the topmost of slots 3, 2 and 1, or the game stage when
        // all are empty.
        multiplexer.clear();

        if (stageList[3] != null) {
            multiplexer.addProcessor(stageList[3]);
        } else if (stageList[2] != null) {
            multiplexer.addProcessor(stageList[2]);
        } else if (stageList[1] != null) {
            multiplexer.addProcessor(stageList[1]);
        } else {
            multiplexer.addProcessor(stageList[0]);
        }

        // Slots 0 to 3 are paused, then only the top stage and the game stage are resumed.
        // Example: shop in slot 1 and settings in slot 2 leaves the shop paused while settings and
        // the game run.
        for (int i = 0; i < 4; i++) {
            if (stageList[i] != null) {
                stageList[i].pause();
            }
        }
        if (stageList[3] != null) {
            stageList[3].resume();
        } else if (stageList[2] != null) {
            stageList[2].resume();
        } else if (stageList[1] != null) {
            stageList[1].resume();
        }
        stageList[0].resume();
    }

    /**
     * 关闭前方的功能界面
     */
    private void closeFunctionStage() {
        // A null slot is skipped; the refresh and rewiring happen anyway, so calling this twice is
        // harmless.
        if (stageList[1] != null) {
            disposeStage(stageList[1]);
            stageList[1] = null;
        }
        updateStageListenerAndRefreshState();
        gameStage.refresh();
    }

    /**
     * 关闭混合界面
     */
    private void closeBlendStage() {
        if (stageList[2] != null) {
            disposeStage(stageList[2]);
            stageList[2] = null;
        } else {
            disposeStage(stageList[1]);
            stageList[1] = null;
        }
        updateStageListenerAndRefreshState();
        gameStage.refresh();
    }

    /**
     * 关闭弹出界面
     */
    private void closeEjectStage() {
        if (stageList[2] != null) {
            disposeStage(stageList[2]);
            stageList[2] = null;
        }
        updateStageListenerAndRefreshState();
        gameStage.refresh();
    }

    /**
     * 关闭提示界面
     */
    private void closeTipStage() {
        if (stageList[3] != null) {
            disposeStage(stageList[3]);
            stageList[3] = null;
        }
        updateStageListenerAndRefreshState();
        gameStage.refresh();
    }

    /**
     * The argument's type only chooses a branch; the matching field is disposed, set to null and
     * its assets unloaded, except the game stage, which unloads none. A null argument or a type
     * already disposed matches no branch and does nothing.
     */
    private void disposeStage(Stage stage) {
        if (stage instanceof AbstractGameStage) {
            if (gameStage != null) {
                gameStage.dispose();
                gameStage = null;
                return;
            }
        }
        if (stage instanceof ShopStage) {
            if (shopStage != null) {
                shopStage.dispose();
                shopStage = null;
                game.assets.unloadShopAssets();
                return;
            }
        }
        if (stage instanceof PlayerStage) {
            if (playerStage != null) {
                playerStage.dispose();
                playerStage = null;
                game.assets.unloadPlayerAssets();
                return;
            }
        }
        if (stage instanceof GloryStage) {
            if (gloryStage != null) {
                gloryStage.dispose();
                gloryStage = null;
                game.assets.unloadGloryAssets();
                return;
            }
        }
        if (stage instanceof RateUsStage) {
            if (rateUsStage != null) {
                rateUsStage.dispose();
                rateUsStage = null;
                game.assets.unloadRateUsAssets();
                return;
            }
        }
        if (stage instanceof SettingStage) {
            if (settingStage != null) {
                settingStage.dispose();
                settingStage = null;
                game.assets.unloadSettingAssets();
                return;
            }
        }
        if (stage instanceof HeadChooseStage) {
            if (headChooseStage != null) {
                headChooseStage.dispose();
                headChooseStage = null;
                game.assets.unloadHeadChooseAssets();
                return;
            }
        }
        if (stage instanceof BankStage) {
            if (bankStage != null) {
                bankStage.dispose();
                bankStage = null;
                game.assets.unloadBankAssets();
                return;
            }
        }
        if (stage instanceof RankingStage) {
            if (rankingStage != null) {
                rankingStage.dispose();
                rankingStage = null;
                game.assets.unloadRankingAssets();
                return;
            }
        }
        if (stage instanceof SpeedStage) {
            if (speedStage != null) {
                speedStage.dispose();
                speedStage = null;
                game.assets.unloadSpeedAssets();
                return;
            }
        }
        if (stage instanceof TaskStage) {
            if (taskStage != null) {
                taskStage.dispose();
                taskStage = null;
                game.assets.unloadTaskAssets();
                return;
            }
        }
        if (stage instanceof SpinStage) {
            if (spinStage != null) {
                spinStage.dispose();
                spinStage = null;
                game.assets.unloadSpinAssets();
                return;
            }
        }
        if (stage instanceof CardStage) {
            if (cardStage != null) {
                cardStage.dispose();
                cardStage = null;
                game.assets.unloadCardAssets();
                return;
            }
        }
        if (stage instanceof AirplaneStage) {
            if (giftStage != null) {
                giftStage.dispose();
                giftStage = null;
                game.assets.unloadAirplaneAssets();
                return;
            }
        }
        if (stage instanceof FreeUpgradeStage) {
            if (freeUpgradeStage != null) {
                freeUpgradeStage.dispose();
                freeUpgradeStage = null;
                game.assets.unloadFreeUpgradeAssets();
                return;
            }
        }
        if (stage instanceof PlayerUpgradeStage) {
            if (playerUpgradeStage != null) {
                playerUpgradeStage.dispose();
                playerUpgradeStage = null;
                game.assets.unloadPlayerUpgradeAssets();
                return;
            }
        }
        if (stage instanceof CarUpgradeStage) {
            if (carUpgradeStage != null) {
                carUpgradeStage.dispose();
                carUpgradeStage = null;
                game.assets.unloadCarUpgradeAssets();
                return;
            }
        }
        if (stage instanceof GainIncomeCardStage) {
            if (gainIncomeCardStage != null) {
                gainIncomeCardStage.dispose();
                gainIncomeCardStage = null;
                // The income and discount card stages share one asset group and both unload it on
                // disposal.
                game.assets.unloadGainCardAssets();
                return;
            }
        }
        if (stage instanceof GainDiscountCardStage) {
            if (gainDiscountCardStage != null) {
                gainDiscountCardStage.dispose();
                gainDiscountCardStage = null;
                game.assets.unloadGainCardAssets();
                return;
            }
        }
        if (stage instanceof OfflineStage) {
            if (offlineStage != null) {
                offlineStage.dispose();
                offlineStage = null;
                game.assets.unloadOfflineAssets();
                return;
            }
        }
        if (stage instanceof ExitStage) {
            if (exitStage != null) {
                exitStage.dispose();
                exitStage = null;
                game.assets.unloadExitAssets();
                return;
            }
        }
        if (stage instanceof UnlockStage) {
            if (unlockStage != null) {
                unlockStage.dispose();
                unlockStage = null;
                game.assets.unloadUnlockAssets();
                return;
            }
        }
        if (stage instanceof GainStage) {
            if (gainStage != null) {
                gainStage.dispose();
                gainStage = null;
                game.assets.unloadGainAssets();
                return;
            }
        }
        if (stage instanceof BannerGainStage) {
            if (bannerGainStage != null) {
                bannerGainStage.dispose();
                bannerGainStage = null;
                game.assets.unloadBannerGainAssets();
                return;
            }
        }
        if (stage instanceof GainDiamondStage) {
            if (gainDiamondStage != null) {
                gainDiamondStage.dispose();
                gainDiamondStage = null;
                game.assets.unloadGainAssets();
                return;
            }
        }
        if (stage instanceof LogicStage) {
            if (logicStage != null) {
                logicStage.dispose();
                logicStage = null;
                game.assets.unloadLogicAssets();
                return;
            }
        }
        if (stage instanceof GainFreeCarStage) {
            if (gainFreeCarStage != null) {
                gainFreeCarStage.dispose();
                gainFreeCarStage = null;
                game.assets.unloadGainAssets();
                return;
            }
        }
    }

    public AbstractGameStage getGameStage() {
        return gameStage;
    }

    @Override
    public void videoFinished() {

    }

    @Override
    public void videoNotReady() {

    }

    @Override
    public void interstitialFinished() {

        game.utilHelper.flurry("Ad" + game.FlurryB, "ad_insert", "1");
        game.data.addCloseInterstitialAd();

        // Counts closed interstitials; the delayed action is added only on every fifth close (5,
        // 10, ...) and only while no dialog is in slot 2.
        if (game.data.getCloseInterstitialAd() != 0
                && game.data.getCloseInterstitialAd() % 5 == 0
                && stageList[2] == null) {
            DelayAction wait = Actions.delay(0.1f);
            RunnableAction run = Actions.run(() -> {
                Gdx.app.postRunnable(() -> {
                });
            });
            gameStage.addAction(Actions.sequence(wait, run));
        }
    }

    @Override
    public void interstitialNotReady() {

    }

    @Override
    public void purchaseGiftSuccess() {

    }

    @Override
    public void purchaseRemoveAdSuccess() {

    }

    @Override
    public void purchaseItemSuccess(int count) {
        // A purchase made while a tip popup is open shows no diamond popup.
        if (stageList[3] == null) {
            showGainDiamondStage(count);
        }
    }
}
