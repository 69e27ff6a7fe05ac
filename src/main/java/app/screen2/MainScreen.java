/*
 * Acts as the single libGDX screen that hosts a permanent home stage plus lazily created overlay
 * stages, keeping up to five of them in an array that render acts on and draws in order every
 * frame. Show methods create a stage on first use, place it in slot 1, 2 or 3 (slot 4 for the
 * error dialog) and call refreshInput so that only the topmost of slots 0 to 3 receives touch
 * input. Close methods dispose the stage in a slot, clear the slot, refresh input and rebuild the
 * home stage. A task list held by the game is drained at most one entry every other frame, only
 * while slots 1 to 3 are empty, by dispatching it to a stage-opening method. The other frames
 * advance billing counters, autosave and music ticks, while login handling at construction and on
 * resume turns offline balances into money or a queued reward.
 */
package app.screen2;

import app.base2.BaseStage;
import app.base2.ScreenListener;
import app.core2.MainGame;
import app.dialog.BonusDialog;
import app.dialog.CongratsDialog;
import app.dialog.DiscountDialog;
import app.dialog.EarningsDialog;
import app.dialog.EarningsDialog2;
import app.dialog.ErrorDialog;
import app.dialog.ItemRewardDialog;
import app.dialog.UnlockDialog;
import app.gfx.TouchEventRouter;
import app.level.RewardFactory;
import app.popup.AirshipBonusPopup;
import app.popup.RatePopup;
import app.popup.SpeedUpScreen;
import app.race.BaseGameScreen;
import app.race.RaceScreen;
import app.reward.ResultScreen;
import app.reward.RewardDialog;
import app.screen.AvatarScreen;
import app.screen.CardScreen;
import app.screen.CarShopScreen;
import app.screen.DailyRewardScreen;
import app.screen.GloryScreen;
import app.screen.InformationScreen;
import app.screen.LeaderboardScreen;
import app.screen.OfflineRewardScreen;
import app.screen.QuitDialogScreen;
import app.screen.SettingsScreen;
import app.screen.ShopScreen;
import app.screen.UpgradeScreen;
import app.screen.WheelScreen;
import app.util.NumberFormatter;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.ScreenAdapter;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.RunnableAction;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;

/**
 * 主屏幕 - 管理所有叠加显示的舞台。
 * 活动栈: 槽位0=主界面, 槽位1-3按优先级叠加, 输入交给槽位0-3中最上层的舞台; 槽位4只绘制。
 */
public class MainScreen extends ScreenAdapter implements ScreenListener {

    /**
     * Render walks the slots bottom to top: slot 0 is set to the home stage in initStages, slots 1
     * and 2 take full screens, slot 3 takes popups and slot 4 takes the error dialog, which is
     * drawn but never given input, paused or resumed by refreshInput.
     */
    private BaseStage[] activeStages;
    /**
     * Installed as the global input processor in initStages; refreshInput keeps exactly one stage
     * in it at a time.
     */
    private InputMultiplexer inputMultiplexer;

    /**
     * Each stage field caches one instance. A show method creates it only when the field is null
     * and disposeStage nulls it, so a non-null field can be a live stage that currently sits in no
     * slot.
     */
    public BaseGameScreen homeStage;
    private CarShopScreen mapStage;
    private InformationScreen chestStage;
    private ShopScreen rankStage;
    private LeaderboardScreen hudStage;
    private SpeedUpScreen eventStage;
    private DailyRewardScreen questStage;
    private WheelScreen friendStage;
    private CardScreen inboxStage;
    private AirshipBonusPopup mailStage;
    private QuitDialogScreen settingsStage;
    private GloryScreen guildStage;
    private RatePopup towerStage;
    private SettingsScreen arenaStage;
    private AvatarScreen dungeonStage;
    private UpgradeScreen raidStage;
    private RewardDialog skillStage;
    private ResultScreen heroStage;
    private DiscountDialog tutorialStage;
    private EarningsDialog rewardStage;
    private OfflineRewardScreen offlineStage;
    private UnlockDialog upgradeStage;
    private CongratsDialog giftStage;
    private ItemRewardDialog levelStage;
    private BonusDialog popupStage;
    private EarningsDialog2 battleStage;
    private ErrorDialog shopStage;
    /**
     * Both accumulate time in updateTimers and reset to zero when they fire, so any overshoot past
     * the threshold is dropped.
     */
    private float autoSaveTimer = 0f, tickTimer = 0f;
    /**
     * Flipped on every frame in render so that task processing and stat updates run on alternate
     * frames.
     */
    private boolean frameToggle = true;
    /**
     * Sums frame deltas between stat updates, so updateStats and updateTimers receive roughly two
     * frames of time at once.
     */
    private float frameTimer = 0f;
    /**
     * Starting at 120 means the first frame's delta pushes it past the threshold, so refreshPlanes
     * runs on the first frame and then about every 120 seconds.
     */
    private float idleTimer = 120f;

    public MainGame game;

    /**
     * All setup happens in initStages, which needs the game's billing, tasks, reporter and
     * dataStore to be usable already.
     */
    public MainScreen(MainGame game) {
        this.game = game;
        initStages();
    }

    /**
     * Removes whatever popup is in slot 3; with slot 3 empty it still reroutes input and rebuilds
     * the home stage.
     */
    private void closeOverlay() {
        if (this.activeStages[3] != null) {
            disposeStage(this.activeStages[3]);
            this.activeStages[3] = null;
        }
        refreshInput();
        this.homeStage.build();
    }

    /** 登录 - 上报离线时长并处理离线收益 */
    private void handleLogin() {
        // The offline-time bucket is logged before any balance below is changed.
        logLoginEvent();
        // A positive glory balance takes one of two paths depending on game.adShown; when that
        // flag is set, the whole glory balance is credited as money and then zeroed.
        if (game.billing.getGloryBalance().compareTo(BigDecimal.ZERO) > 0) {
            if (game.adShown) {
                game.billing.addMoney(game.billing.getGloryBalance());
                game.billing.resetGloryA();
            } else {
                // Without an ad, the money cost is credited instead and the wallet is reset.
                // setCarPrice reads the glory balance before resetGloryA zeroes it, so these calls
                // must keep this order.
                game.billing.addMoney(game.billing.getMoneyCostBig());
                game.billing.resetWalletA();
                game.billing.setCarPrice(game.billing.getGloryBalance(), game.billing.getWalletFloat());
                game.billing.resetGloryA();
                // An offline stage that is already open collects at once. Otherwise a default
                // reward task is queued, and the contains check skips adding it when an equal task
                // is already in the list.
                if (this.offlineStage != null) {
                    this.offlineStage.collectReward();
                } else {
                    if (!game.tasks.contains(RewardFactory.createDefault())) {
                        game.tasks.add(RewardFactory.createDefault());
                    }
                }
            }
        } else if (game.billing.getMoneyCostBig().compareTo(BigDecimal.ZERO) > 0) {
            // Reached only when the glory balance is not positive and the money cost is positive;
            // it follows the same collect-or-queue rule as above.
            if (this.offlineStage != null) {
                this.offlineStage.collectReward();
            } else {
                if (!game.tasks.contains(RewardFactory.createDefault())) {
                    game.tasks.add(RewardFactory.createDefault());
                }
            }
        }
        // Cleared on every path, so the next login takes the no-ad route unless the flag is set
        // again.
        game.adShown = false;
    }

    /**
     * Finds the cached field that matches the argument's runtime type, disposes that field's
     * stage, nulls the field and reports the close to adController (except for the home stage);
     * the first matching check returns. A null argument, or a type whose field is already null,
     * does nothing, so callers can pass empty slots and dispose() can pass every field.
     */
    private void disposeStage(Stage stageToClose) {
        if (stageToClose instanceof BaseGameScreen && this.homeStage != null) {
            this.homeStage.dispose();
            this.homeStage = null;
            return;
        }
        if (stageToClose instanceof CarShopScreen && this.mapStage != null) {
            this.mapStage.dispose();
            this.mapStage = null;
            game.adController.trackCarShopClose();
            return;
        }
        if (stageToClose instanceof InformationScreen && this.chestStage != null) {
            this.chestStage.dispose();
            this.chestStage = null;
            game.adController.trackInfoClose();
            return;
        }
        if (stageToClose instanceof GloryScreen && this.guildStage != null) {
            this.guildStage.dispose();
            this.guildStage = null;
            game.adController.trackGloryClose();
            return;
        }
        if (stageToClose instanceof RatePopup && this.towerStage != null) {
            this.towerStage.dispose();
            this.towerStage = null;
            game.adController.trackRateClose();
            return;
        }
        if (stageToClose instanceof SettingsScreen && this.arenaStage != null) {
            this.arenaStage.dispose();
            this.arenaStage = null;
            game.adController.trackSettingsClose();
            return;
        }
        if (stageToClose instanceof AvatarScreen && this.dungeonStage != null) {
            this.dungeonStage.dispose();
            this.dungeonStage = null;
            game.adController.trackAvatarClose();
            return;
        }
        if (stageToClose instanceof ShopScreen && this.rankStage != null) {
            this.rankStage.dispose();
            this.rankStage = null;
            game.adController.trackShopClose();
            return;
        }
        if (stageToClose instanceof LeaderboardScreen && this.hudStage != null) {
            this.hudStage.dispose();
            this.hudStage = null;
            game.adController.trackLeaderboardClose();
            return;
        }
        if (stageToClose instanceof SpeedUpScreen && this.eventStage != null) {
            this.eventStage.dispose();
            this.eventStage = null;
            game.adController.trackSpeedUpClose();
            return;
        }
        if (stageToClose instanceof DailyRewardScreen && this.questStage != null) {
            this.questStage.dispose();
            this.questStage = null;
            game.adController.trackDailyClose();
            return;
        }
        if (stageToClose instanceof WheelScreen && this.friendStage != null) {
            this.friendStage.dispose();
            this.friendStage = null;
            game.adController.trackWheelClose();
            return;
        }
        if (stageToClose instanceof CardScreen && this.inboxStage != null) {
            this.inboxStage.dispose();
            this.inboxStage = null;
            game.adController.trackCardClose();
            return;
        }
        if (stageToClose instanceof AirshipBonusPopup && this.mailStage != null) {
            this.mailStage.dispose();
            this.mailStage = null;
            game.adController.trackAirshipClose();
            return;
        }
        if (stageToClose instanceof UpgradeScreen && this.raidStage != null) {
            this.raidStage.dispose();
            this.raidStage = null;
            game.adController.trackUpgradeClose();
            return;
        }
        if (stageToClose instanceof RewardDialog && this.skillStage != null) {
            this.skillStage.dispose();
            this.skillStage = null;
            game.adController.trackRewardClose();
            return;
        }
        if (stageToClose instanceof ResultScreen && this.heroStage != null) {
            this.heroStage.dispose();
            this.heroStage = null;
            game.adController.trackResultClose();
            return;
        }
        // EarningsDialog and DiscountDialog both report through trackPopupClose, matching the
        // shared trackPopupOpen in showUpgrade and showSkill.
        if (stageToClose instanceof EarningsDialog && this.rewardStage != null) {
            this.rewardStage.dispose();
            this.rewardStage = null;
            game.adController.trackPopupClose();
            return;
        }
        if (stageToClose instanceof DiscountDialog && this.tutorialStage != null) {
            this.tutorialStage.dispose();
            this.tutorialStage = null;
            game.adController.trackPopupClose();
            return;
        }
        if (stageToClose instanceof OfflineRewardScreen && this.offlineStage != null) {
            this.offlineStage.dispose();
            this.offlineStage = null;
            game.adController.trackOfflineClose();
            return;
        }
        if (stageToClose instanceof QuitDialogScreen && this.settingsStage != null) {
            this.settingsStage.dispose();
            this.settingsStage = null;
            game.adController.trackQuitClose();
            return;
        }
        if (stageToClose instanceof UnlockDialog && this.upgradeStage != null) {
            this.upgradeStage.dispose();
            this.upgradeStage = null;
            game.adController.trackUnlockClose();
            return;
        }
        // CongratsDialog, BonusDialog and EarningsDialog2 all report through trackDialogClose, as
        // their openers share trackDialogOpen.
        if (stageToClose instanceof CongratsDialog && this.giftStage != null) {
            this.giftStage.dispose();
            this.giftStage = null;
            game.adController.trackDialogClose();
            return;
        }
        if (stageToClose instanceof ItemRewardDialog && this.levelStage != null) {
            this.levelStage.dispose();
            this.levelStage = null;
            game.adController.trackItemRewardClose();
            return;
        }
        if (stageToClose instanceof BonusDialog && this.popupStage != null) {
            this.popupStage.dispose();
            this.popupStage = null;
            game.adController.trackDialogClose();
            return;
        }
        if (stageToClose instanceof ErrorDialog && this.shopStage != null) {
            this.shopStage.dispose();
            this.shopStage = null;
            game.adController.trackErrorClose();
            return;
        }
        if (stageToClose instanceof EarningsDialog2 && this.battleStage != null) {
            this.battleStage.dispose();
            this.battleStage = null;
            game.adController.trackDialogClose();
        }
    }

    /**
     * Chooses the next task by fixed priority and scans the whole list once per tier, so an
     * earlier entry of a lower tier never wins. The tiers in order are kind 2; kind 0 with index 3
     * or 4; kind 0 with index 2; kind 0 with index 1; kind 5; kind 1 with index 2. For example, a
     * list holding [kind 5, kind 0 index 1] returns the kind 0 entry from the fourth scan.
     */
    private RewardFactory nextTask() {
        if (game.tasks == null) return null;
        // Nothing is picked while slot 1 or 2 holds a screen, so queued tasks wait until both
        // full-screen slots are clear.
        if (!isBaseSlotFree()) return null;

        Iterator<RewardFactory> task;
        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 2) {
                return t;
            }
        }

        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 0) {
                // Indexes 3 and 4 share one tier, so whichever of them comes first in the list
                // wins.
                if (t.getIndex() == 3 ||
                        t.getIndex() == 4) {
                    return t;
                }
            }
        }

        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 0) {
                if (t.getIndex() == 2) {
                    return t;
                }
            }
        }
        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 0) {
                if (t.getIndex() == 1) {
                    return t;
                }
            }
        }
        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 5) {
                return t;
            }
        }

        task = game.tasks.iterator();
        while (task.hasNext()) {
            RewardFactory t = task.next();
            if (t.getKind() == 1) {
                if (t.getIndex() == 2) {
                    return t;
                }
            }
        }
        // With no match, a fallback task is created while the home stage reports it is not done.
        // This fallback is made fresh and is not taken from the list.
        if (!homeStage.isDone()) {
            return RewardFactory.createFallback();
        } else {
            return null;
        }
    }

    /**
     * Has an empty body; postNoop queues it on the application thread through postRunnable.
     */
    private static void noop() {
    }

    private static void postNoop() {
        Gdx.app.postRunnable(() -> MainScreen.noop());
    }

    /**
     * Logs one login event, then one offline_time event whose value is a bucket number from 1 to
     * 23. Each loop adds one per band, and the event is logged at the first band whose upper bound
     * exceeds the elapsed seconds.
     */
    private void logLoginEvent() {
        game.reporter.logEvent("Login" + game.adSuffix, "login", "1");
        // Elapsed seconds come from the created date minus the current date, converted by
        // NumberFormatter.toSeconds; a result under 300 logs bucket 1.
        float seconds = NumberFormatter.toSeconds(game.billing.getCreatedDate().getTime()- game.billing.getCurrentDate().getTime());
        int offlineMinutes = 1;
        if ((float) seconds < 300.0f) {
            game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
            return;
        } else {
            // Ten-minute bands with bounds up to 5400 seconds give buckets 2 to 10. For example,
            // 4000 seconds fails i=1 to 6 and stops at i=7 (4000 < 4200), logging 8.
            for (int i = 1; i <= 9; i++) {
                offlineMinutes += 1;
                if (seconds < (float) (i * 600)) {
                    game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
                    return;
                }
            }
            // Bands ending at 2, 3 and 4 hours give buckets 11 to 13.
            for (int i = 2; i <= 4; i++) {
                offlineMinutes += 1;
                if (seconds < (float) (i * 3600)) {
                    game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
                    return;
                }
            }
            // Bands ending at 6, 8, 10 and 12 hours give buckets 14 to 17.
            for (int i = 3; i <= 6; i++) {
                offlineMinutes += 1;
                if (seconds < (float) (i * 7200)) {
                    game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
                    return;
                }
            }
            // Bands ending at 24, 36 and 48 hours give buckets 18 to 20.
            for (int i = 2; i <= 4; i++) {
                offlineMinutes += 1;
                if (seconds < (float) (i * 43200)) {
                    game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
                    return;
                }
            }
            // With i stepping 3, 5, 7, the bands end at 3, 5 and 7 days and give buckets 21 to 23.
            for (int i = 3; i <= 7; i += 2) {
                offlineMinutes += 1;
                if (seconds < (float) (i * 86400)) {
                    game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
                    return;
                }
            }
            // Seven days or more falls through every loop with the counter at 23, so it logs the
            // same value as the last band.
            game.reporter.logEvent("Login" + game.adSuffix, "offline_time", offlineMinutes+"");
        }
    }

    /**
     * True when neither full-screen slot is filled; callers check slot 3 on their own.
     */
    private boolean isBaseSlotFree() {
        return this.activeStages[1] == null && this.activeStages[2] == null;
    }

    /**
     * For example, if autoSaveTimer reaches 10.02, autosave runs and the timer restarts at 0,
     * losing the extra 0.02 seconds.
     */
    private void updateTimers(float delta) {
        this.autoSaveTimer += delta;
        this.tickTimer += delta;
        if (this.autoSaveTimer > 10.0f) {
            this.autoSaveTimer = 0.0f;
            game.dataStore.autoSave();
        }
        if (this.tickTimer > 1.0f) {
            this.tickTimer = 0.0f;
            game.musicManager.update();
        }
    }

    /**
     * The type is applied only when the dialog is first created, so a cached dialog keeps its
     * first type. Putting it in slot 3 replaces any popup there without disposing it.
     */
    private void showLevel(int type) {
        if (this.levelStage == null) {
            game.adController.trackItemRewardOpen();
            this.levelStage = new ItemRewardDialog(game);
            this.levelStage.setType(type);
        }
        // The slot must be filled before refreshInput so that input goes to this popup and the
        // stages beneath it are paused.
        this.activeStages[3] = this.levelStage;
        refreshInput();
        this.levelStage.show();
        this.levelStage.onEnter();
    }

    private void showHero() {
        if (this.heroStage == null) {
            game.adController.trackResultOpen();
            this.heroStage = new ResultScreen(game);
        }
        this.activeStages[3] = this.heroStage;
        refreshInput();
        this.heroStage.playEntrance();
        this.heroStage.onEnter();
    }

    /**
     * The level comes from the first params entry read as a map under "level". A missing key makes
     * the Integer unboxing throw NullPointerException, and the level is read only when the dialog
     * is created.
     */
    private void showSkill(RewardFactory reward) {
        if (this.tutorialStage == null) {
            game.adController.trackPopupOpen();
            this.tutorialStage = new DiscountDialog(game);
            int reward_index = (Integer) ((Map) reward.getParams().get(0)).get("level");
            this.tutorialStage.setLevel(reward_index);
        }
        this.activeStages[3] = this.tutorialStage;
        refreshInput();
        this.tutorialStage.show();
        this.tutorialStage.onEnter();
    }

    private void showUpgrade(RewardFactory forever) {
        if (this.rewardStage == null) {
            game.adController.trackPopupOpen();
            this.rewardStage = new EarningsDialog(game);
            // Uses the same lookup as showSkill, here feeding the level to EarningsDialog.
            int reward_index = (Integer) ((Map) forever.getParams().get(0)).get("level");
            this.rewardStage.setLevel(reward_index);
        }
        this.activeStages[3] = this.rewardStage;
        refreshInput();
        this.rewardStage.show();
        this.rewardStage.onEnter();
    }

    /**
     * Called on alternate frames; it handles at most one task per call and does nothing while a
     * popup holds slot 3.
     */
    private void processTasks() {
        if (this.activeStages[3] != null) return;
        RewardFactory task = nextTask();
        if (task == null) return;
        // Kind 0 with index 1 to 4 opens the reward, result, earnings or discount dialog; kind 1
        // with index 2 opens the offline reward screen; kind 2 opens the item reward dialog using
        // the index as its type; kind 5 opens the unlock dialog; kind 4 updates the home stage.
        switch (task.getKind()) {
            case 0:
                int idx = task.getIndex();
                switch (idx) {
                    case 1:
                        showRank();
                        break;
                    case 2:
                        showHero();
                        break;
                    case 3:
                        showUpgrade(task);
                        break;
                    case 4:
                        showSkill(task);
                        break;
                }
                break;
            case 1:
                if (task.getIndex() == 2) {
                    showFriends();
                }
                break;
            case 2:
                showLevel(task.getIndex());
                break;
            case 5:
                if (isBaseSlotFree()) {
                    showDungeon(task.getIndex());
                }
                break;
            case 4:
                homeStage.updateStage();
                break;
        }
        // The task is removed even when no case matched it, so such a task is dropped instead of
        // retried.
        game.tasks.remove(task);
    }

    private void showRank() {
        if (this.skillStage == null) {
            game.adController.trackRewardOpen();
            this.skillStage = new RewardDialog(game);
        }
        this.activeStages[3] = this.skillStage;
        refreshInput();
        this.skillStage.show();
        this.skillStage.onEnter();
    }

    private void showDungeon(int type) {
        if (this.upgradeStage == null) {
            game.adController.trackUnlockOpen();
            this.upgradeStage = new UnlockDialog(game);
            this.upgradeStage.setRewardType(type);
        }
        this.activeStages[3] = this.upgradeStage;
        refreshInput();
        this.upgradeStage.playIntro();
        this.upgradeStage.onEnter();
    }

    private void showFriends() {
        if (this.offlineStage == null) {
            game.adController.trackOfflineOpen();
            this.offlineStage = new OfflineRewardScreen(game);
        }
        // The offline reward screen uses slot 1 like a full screen, which keeps nextTask idle
        // until it is closed.
        this.activeStages[1] = this.offlineStage;
        refreshInput();
        this.offlineStage.collectReward();
        this.offlineStage.onEnter();
    }

    /**
     * Pops the higher of the two full-screen slots. When both are empty, disposeStage(null) does
     * nothing and only input and the home stage are refreshed.
     */
    private void closeBattle() {
        if (this.activeStages[2] != null) {
            disposeStage(this.activeStages[2]);
            this.activeStages[2] = null;
        } else {
            disposeStage(this.activeStages[1]);
            this.activeStages[1] = null;
        }
        refreshInput();
        this.homeStage.build();
    }

    /**
     * Clears only slot 1, so a stage left in slot 2 stays on top and keeps input.
     */
    private void closeHome() {
        if (this.activeStages[1] != null) {
            disposeStage(this.activeStages[1]);
            this.activeStages[1] = null;
        }
        refreshInput();
        this.homeStage.build();
    }

    /**
     * Clears only slot 2, handing input back to slot 1 if that slot is filled, otherwise to the
     * home stage.
     */
    private void closeShop() {
        if (this.activeStages[2] != null) {
            disposeStage(this.activeStages[2]);
            this.activeStages[2] = null;
        }
        refreshInput();
        this.homeStage.build();
    }

    /**
     * Gives input to the topmost filled slot among 3, 2, 1 and 0. It then pauses every filled slot
     * from 0 to 3 and resumes only that top stage and slot 0. For example, with slots 0, 1 and 3
     * filled, slot 3 receives input, slot 1 stays paused and the home stage keeps running.
     */
    private void refreshInput() {
        this.inputMultiplexer.clear();
        if (this.activeStages[3] != null) {
            this.inputMultiplexer.addProcessor(this.activeStages[3]);
        } else if (this.activeStages[2] != null) {
            this.inputMultiplexer.addProcessor(this.activeStages[2]);
        } else if (this.activeStages[1] != null) {
            this.inputMultiplexer.addProcessor(this.activeStages[1]);
        } else {
            this.inputMultiplexer.addProcessor(this.activeStages[0]);
        }
        for (int i = 0; i < 4; i++) {
            if (this.activeStages[i] != null) {
                this.activeStages[i].pause();
            }
        }
        if (this.activeStages[3] != null) {
            this.activeStages[3].resume();
        } else if (this.activeStages[2] != null) {
            this.activeStages[2].resume();
        } else if (this.activeStages[1] != null) {
            this.activeStages[1].resume();
        }
        this.activeStages[0].resume();
    }

    /**
     * Each billing counter receives the same accumulated time, roughly two frames' worth per call.
     */
    private void updateStats(float delta) {
        game.billing.consumeTime(delta);
        game.billing.setFuel(delta);
        game.billing.setTime(delta);
        game.billing.reduceWalletRate(delta);
        game.billing.reduceFuel(delta);
    }

    @Override
    public void navigateBack() {
    }

    /**
     * Called as the listener passed to game.requestAd. When getWalletRateFourth is a nonzero
     * multiple of 5 (10 fires, 7 does not) and slot 2 is empty, it queues on the home stage a 0.1
     * second delay followed by a runnable that posts noop.
     */
    @Override
    public void onShow() {
        game.reporter.logEvent("Ad" + game.adSuffix, "ad_insert", "1");
        game.billing.incrementWalletLevel();
        if (game.billing.getWalletRateFourth() != 0 && game.billing.getWalletRateFourth() % 5 == 0
                && this.activeStages[2] == null) {
            DelayAction delayAction = Actions.delay(0.1f);
            RunnableAction runAction = Actions.run(() -> MainScreen.postNoop());
            this.homeStage.addAction(Actions.sequence(delayAction, runAction));
        }
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onClose() {
    }

    /**
     * Slot 0 must be set before anything calls refreshInput, which always resumes slot 0.
     */
    protected void initStages() {
        this.homeStage = new RaceScreen(game);
        this.activeStages = new BaseStage[5];
        this.activeStages[0] = this.homeStage;
        // Three stages are created up front, so their first show call skips the open tracking that
        // lazy creation would send.
        this.hudStage = new LeaderboardScreen(game);
        this.mapStage = new CarShopScreen(game);
        this.questStage = new DailyRewardScreen(game);
        // The router starts empty; the first render frame finds no processors and calls
        // refreshInput, which hands input to the home stage.
        this.inputMultiplexer = new TouchEventRouter();
        Gdx.input.setInputProcessor(this.inputMultiplexer);
        Gdx.input.setCatchBackKey(true);
        // Billing is advanced before login handling, and the home stage is built only after the
        // balances have changed.
        game.billing.advanceLevel();
        handleLogin();
        this.homeStage.build();
    }

    public BaseGameScreen getHomeStage() {
        return this.homeStage;
    }

    public void showGuild() {
        if (this.mailStage == null) {
            game.adController.trackAirshipOpen();
            this.mailStage = new AirshipBonusPopup(game);
        }
        this.activeStages[1] = this.mailStage;
        refreshInput();
        this.mailStage.spin();
        this.mailStage.onEnter();
    }

    /**
     * The shop goes into slot 2 when a different stage already fills slot 1, and into slot 1
     * otherwise. Reopening it while it is already in slot 1 keeps it there.
     */
    public void showTower() {
        if (this.rankStage == null) {
            game.adController.trackShopOpen();
            this.rankStage = new ShopScreen(game);
        }
        if (this.activeStages[1] != null && this.activeStages[1] != this.rankStage) {
            this.activeStages[2] = this.rankStage;
        } else {
            this.activeStages[1] = this.rankStage;
        }
        refreshInput();
        this.rankStage.show();
        this.rankStage.onEnter();
        this.homeStage.onShow3();
    }

    /**
     * Slot-1 openers overwrite slot 1 without disposing the previous stage, whose field keeps the
     * instance for later reuse.
     */
    public void showQuest() {
        if (this.inboxStage == null) {
            game.adController.trackCardOpen();
            this.inboxStage = new CardScreen(game);
        }
        this.activeStages[1] = this.inboxStage;
        refreshInput();
        this.inboxStage.open();
        this.inboxStage.onEnter();
    }

    public void showEvent() {
        if (this.settingsStage == null) {
            game.adController.trackQuitOpen();
            this.settingsStage = new QuitDialogScreen(game);
        }
        this.activeStages[1] = this.settingsStage;
        refreshInput();
        this.settingsStage.hide();
        this.settingsStage.onEnter();
    }

    public void showHeroList() {
        if (this.eventStage == null) {
            game.adController.trackSpeedUpOpen();
            this.eventStage = new SpeedUpScreen(game);
        }
        this.activeStages[1] = this.eventStage;
        refreshInput();
        this.eventStage.startSpeedUp();
        this.eventStage.onEnter();
    }

    public void showGuildList() {
        if (this.questStage == null) {
            game.adController.trackDailyOpen();
            this.questStage = new DailyRewardScreen(game);
        }
        this.activeStages[1] = this.questStage;
        refreshInput();
        this.questStage.show();
        this.questStage.onEnter();
    }

    public void showArenaList() {
        if (this.friendStage == null) {
            game.adController.trackWheelOpen();
            this.friendStage = new WheelScreen(game);
        }
        this.activeStages[1] = this.friendStage;
        refreshInput();
        this.friendStage.enter();
        this.friendStage.onEnter();
    }

    public void showLevelList() {
        if (this.hudStage == null) {
            game.adController.trackLeaderboardOpen();
            this.hudStage = new LeaderboardScreen(game);
        }
        this.activeStages[1] = this.hudStage;
        refreshInput();
        this.hudStage.show();
        this.hudStage.onEnter();
    }

    /**
     * Stages opened into slot 2 sit above any slot-1 screen and take input from it until closeShop
     * or closeBattle clears slot 2.
     */
    public void showChest() {
        if (this.towerStage == null) {
            game.adController.trackRateOpen();
            this.towerStage = new RatePopup(game);
        }
        this.activeStages[2] = this.towerStage;
        refreshInput();
        this.towerStage.dismiss();
        this.towerStage.onEnter();
    }

    public void showHud() {
        if (this.chestStage == null) {
            game.adController.trackInfoOpen();
            this.chestStage = new InformationScreen(game);
        }
        this.activeStages[1] = this.chestStage;
        refreshInput();
        this.chestStage.onShow2();
        this.chestStage.onEnter();
    }

    public void showInventory() {
        if (this.arenaStage == null) {
            game.adController.trackSettingsOpen();
            this.arenaStage = new SettingsScreen(game);
        }
        this.activeStages[2] = this.arenaStage;
        refreshInput();
        this.arenaStage.show();
        this.arenaStage.onEnter();
    }

    /**
     * Opens the bonus popup only when slot 3 is free; otherwise the call does nothing, and the
     * argument becomes the reward type only if the dialog is new.
     */
    public void showArena(int remainedPlays) {
        if (this.activeStages[3] == null) {
            showTutorial(remainedPlays);
        }
    }

    /**
     * The indexes go into the constructor, so a cached UpgradeScreen keeps the indexes from its
     * first opening.
     */
    public void showRaid(int firstIndex, int secondIndex) {
        if (this.raidStage == null) {
            game.adController.trackUpgradeOpen();
            this.raidStage = new UpgradeScreen(game, firstIndex, secondIndex);
        }
        this.activeStages[2] = this.raidStage;
        refreshInput();
        this.raidStage.open();
        this.raidStage.onEnter();
    }

    public void closePrimary() {
        closeHome();
    }

    /**
     * The level is fixed at construction, so a cached dialog ignores later values.
     */
    public void showBoss(int level) {
        if (this.battleStage == null) {
            game.adController.trackDialogOpen();
            this.battleStage = new EarningsDialog2(game, level);
        }
        this.activeStages[3] = this.battleStage;
        refreshInput();
        this.battleStage.open();
        this.battleStage.onEnter();
    }

    public void showGift(int type) {
        if (this.giftStage == null) {
            game.adController.trackDialogOpen();
            this.giftStage = new CongratsDialog(game);
            this.giftStage.setType(type);
        }
        this.activeStages[3] = this.giftStage;
        refreshInput();
        this.giftStage.open();
        this.giftStage.onEnter();
    }

    public void closeSecondary() {
        closeShop();
    }

    /**
     * Clears slot 4, which is filled only by showSettings.
     */
    public void closeGift() {
        if (this.activeStages[4] != null) {
            disposeStage(this.activeStages[4]);
            this.activeStages[4] = null;
        }
        refreshInput();
        this.homeStage.build();
    }

    /**
     * The error dialog lives in slot 4, drawn above everything but outside input routing. Its
     * bounce and onEnter replay only when it is created or the error code changes, so repeating
     * the same code only refreshes input.
     */
    public void showSettings(int errorCode) {
        if (this.shopStage == null) {
            game.adController.trackErrorOpen();
            this.shopStage = new ErrorDialog(game);
            this.shopStage.setErrorCode(errorCode);
            this.shopStage.playBounce();
            this.shopStage.onEnter();
        } else if (errorCode != this.shopStage.getErrorCode()) {
            this.shopStage.setErrorCode(errorCode);
            this.shopStage.playBounce();
            this.shopStage.onEnter();
        }
        this.activeStages[4] = this.shopStage;
        refreshInput();
    }

    public void showMap() {
        if (this.dungeonStage == null) {
            game.adController.trackAvatarOpen();
            this.dungeonStage = new AvatarScreen(game);
        }
        this.activeStages[2] = this.dungeonStage;
        refreshInput();
        this.dungeonStage.hideScreen();
        this.dungeonStage.onEnter();
    }

    public void showMail() {
        if (this.mapStage == null) {
            game.adController.trackCarShopOpen();
            this.mapStage = new CarShopScreen(game);
        }
        this.activeStages[1] = this.mapStage;
        refreshInput();
        this.mapStage.closeScreen();
        this.mapStage.onEnter();
    }

    public void showSkillList() {
        if (this.guildStage == null) {
            game.adController.trackGloryOpen();
            this.guildStage = new GloryScreen(game);
        }
        this.activeStages[2] = this.guildStage;
        refreshInput();
        this.guildStage.hideScreen();
        this.guildStage.onEnter();
    }

    public void showTutorial(int rewardType) {
        if (this.popupStage == null) {
            game.adController.trackDialogOpen();
            this.popupStage = new BonusDialog(game);
            this.popupStage.setReward(rewardType);
        }
        this.activeStages[3] = this.popupStage;
        refreshInput();
        this.popupStage.open();
        this.popupStage.onEnter();
    }

    /**
     * Closes slot 1 as closeHome does, then runs the home stage's cleanup.
     */
    public void closeAll() {
        closeHome();
        this.homeStage.onCleanup();
    }

    public void closeMail() {
        closeHome();
    }

    public void closeEvent() {
        closeHome();
    }

    public void closeQuest() {
        closeShop();
    }

    public void closeRank() {
        closeShop();
    }

    public void closeInbox() {
        closeHome();
    }

    /**
     * After slot 2 is cleared, the information stage is rebuilt; chestStage must be non-null at
     * this point or the call throws.
     */
    public void closeHud() {
        closeShop();
        this.chestStage.build();
    }

    public void onGuildClose() {
        closeOverlay();
    }

    public void onDungeonClose() {
        closeOverlay();
    }

    public void onArenaClose() {
        this.homeStage.onTouchUp();
        closeHome();
    }

    public void onRaidClose() {
        closeOverlay();
    }

    public void onTowerClose() {
        closeOverlay();
    }

    public void onSkillClose() {
        closeOverlay();
    }

    public void onMailClose() {
        closeOverlay();
    }

    public void resumeScreen() {
        closeHome();
    }

    public void onBackFromShop() {
        this.homeStage.onCreate();
        closeOverlay();
    }

    public void resumeSettings() {
        closeHome();
    }

    /**
     * The platform flag is set once billing's stats money is at least 2, before slot 2 is closed.
     */
    public void onBackFromMap() {
        if (game.billing.getStatsMoney() >= 2) {
            MainGame.platform.setActive(true);
        }
        closeShop();
    }

    /**
     * An ad is requested, with this screen as listener, only when the wallet level is a nonzero
     * multiple of 3 (3 or 6, not 4); the listener's onShow later increments that level.
     */
    public void onBattleEnd() {
        this.homeStage.onTouchUp();
        closeHome();
        game.billing.checkWheelAchievements();
        if (game.billing.getWalletLevel() != 0 && game.billing.getWalletLevel() % 3 == 0) {
            game.requestAd(this);
        }
    }

    public void closeBattleResult() {
        this.homeStage.onTouchUp();
        closeHome();
    }

    /**
     * Closes the higher full-screen slot rather than slot 1 alone, then notifies the home stage.
     */
    public void onBattleRetry() {
        this.homeStage.onTouchUp();
        closeBattle();
        this.homeStage.onHide2();
    }

    public void onRetryBattle() {
        this.homeStage.onExit();
        closeOverlay();
    }

    /**
     * Closes the popup slot, then rebuilds every stage still in slots 1 to 4, including the error
     * dialog.
     */
    public void resetAll() {
        closeOverlay();
        this.homeStage.onHide2();
        BaseStage[] stages = this.activeStages;
        int size = stages.length;
        for (int i = 1; i < size; i++) {
            if (stages[i] != null) {
                stages[i].build();
            }
        }
    }

    @Override
    public void render(float delta) {
        super.render(delta);
        Gdx.gl.glClearColor(1f, 1f, 1f, 1f);
        // Clears with opaque white before the stages draw.
        Gdx.gl.glClear(16384);
        BaseStage[] stages = this.activeStages;
        int size = stages.length;
        // Each stage acts and then draws in slot order, so slot 4 ends up on top and slot 0 at the
        // bottom.
        for (int i = 0; i < size; i++) {
            if (stages[i] != null) {
                stages[i].act();
                this.activeStages[i].draw();
            }
        }
        frameTimer += Gdx.graphics.getDeltaTime();
        // On the frame where the toggle was false, tasks are processed. On the next frame, the
        // time summed over both frames goes to stats and timers and frameTimer restarts at 0.
        boolean whichLoop = frameToggle;
        frameToggle = !frameToggle;
        if (!whichLoop) {
            processTasks();
        } else {
            updateStats(frameTimer);
            updateTimers(frameTimer);
            frameTimer = 0f;
        }
        idleTimer += Gdx.graphics.getDeltaTime();
        if (idleTimer > 120f) {
            idleTimer = 0f;
            game.billing.refreshPlanes();
        }
        // Rebuilds routing whenever the router has no processors, which covers the empty router
        // left by initStages.
        if (this.inputMultiplexer.getProcessors().size == 0) {
            refreshInput();
        }
    }

    /**
     * Every cached stage re-runs onEnter, whether or not it currently sits in a slot.
     */
    @Override
    public void resize(int width, int height) {
        super.resize(width, height);
        if (this.homeStage != null) this.homeStage.onEnter();
        if (this.mapStage != null) this.mapStage.onEnter();
        if (this.chestStage != null) this.chestStage.onEnter();
        if (this.rankStage != null) this.rankStage.onEnter();
        if (this.hudStage != null) this.hudStage.onEnter();
        if (this.eventStage != null) this.eventStage.onEnter();
        if (this.questStage != null) this.questStage.onEnter();
        if (this.friendStage != null) this.friendStage.onEnter();
        if (this.inboxStage != null) this.inboxStage.onEnter();
        if (this.mailStage != null) this.mailStage.onEnter();
        if (this.settingsStage != null) this.settingsStage.onEnter();
        if (this.guildStage != null) this.guildStage.onEnter();
        if (this.towerStage != null) this.towerStage.onEnter();
        if (this.arenaStage != null) this.arenaStage.onEnter();
        if (this.dungeonStage != null) this.dungeonStage.onEnter();
        if (this.raidStage != null) this.raidStage.onEnter();
        if (this.skillStage != null) this.skillStage.onEnter();
        if (this.heroStage != null) this.heroStage.onEnter();
        if (this.tutorialStage != null) this.tutorialStage.onEnter();
        if (this.rewardStage != null) this.rewardStage.onEnter();
        if (this.offlineStage != null) this.offlineStage.onEnter();
        if (this.upgradeStage != null) this.upgradeStage.onEnter();
        if (this.giftStage != null) this.giftStage.onEnter();
        if (this.levelStage != null) this.levelStage.onEnter();
        if (this.popupStage != null) this.popupStage.onEnter();
        if (this.battleStage != null) this.battleStage.onEnter();
        if (this.shopStage != null) this.shopStage.onEnter();
    }

    /**
     * Reloads saved data before redoing login handling, so offline balances are computed from the
     * stored state.
     */
    @Override
    public void resume() {
        super.resume();
        Gdx.app.log("Screen", "resume");
        game.dataStore.load();
        handleLogin();
        this.homeStage.build();
    }

    /**
     * The data store is closed first. The home stage is passed first, and any field already null
     * is skipped by disposeStage.
     */
    @Override
    public void dispose() {
        super.dispose();
        Gdx.app.log("Screen", "dispose");
        game.dataStore.close();
        disposeStage(this.homeStage);
        disposeStage(this.mapStage);
        disposeStage(this.chestStage);
        disposeStage(this.rankStage);
        disposeStage(this.hudStage);
        disposeStage(this.eventStage);
        disposeStage(this.questStage);
        disposeStage(this.friendStage);
        disposeStage(this.inboxStage);
        disposeStage(this.mailStage);
        disposeStage(this.guildStage);
        disposeStage(this.towerStage);
        disposeStage(this.arenaStage);
        disposeStage(this.dungeonStage);
        disposeStage(this.raidStage);
        disposeStage(this.settingsStage);
        disposeStage(this.skillStage);
        disposeStage(this.heroStage);
        disposeStage(this.tutorialStage);
        disposeStage(this.rewardStage);
        disposeStage(this.offlineStage);
        disposeStage(this.upgradeStage);
        disposeStage(this.giftStage);
        disposeStage(this.levelStage);
        disposeStage(this.popupStage);
        disposeStage(this.battleStage);
        disposeStage(this.shopStage);
    }

    /**
     * Saves on every pause, in addition to the 10-second autosave in updateTimers.
     */
    @Override
    public void pause() {
        super.pause();
        Gdx.app.log("Screen", "pause");
        game.dataStore.save();
    }
}
