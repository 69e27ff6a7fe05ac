/*
 * Acts as a singleton facade that forwards progress reads and writes to a set of other singletons.
 * These cover player data, wallet and reward state, guide flags, settings, requirement data,
 * player stats and the idle calculator. Most methods are one-line delegations, and the counter
 * methods read, modify and write back, clamping at zero where noted. Daily-counter methods read
 * mission status before and after an increment and log a "Mission" event only on a 0-to-1 change.
 * Achievement methods compare counters or totals with tier tables from GameData and log through
 * gg.reporter, so setGandT must have supplied the MainGame before any logging method runs, or gg
 * is still null. The fields gloryTotal, gloryTotalB and bigDecimal keep the last-seen values so
 * each tier crossing is reported once.
 */
package game.progress;

import com.badlogic.gdx.math.MathUtils;

import java.math.BigDecimal;
import java.util.Date;

import app.car.CarTable;
import app.core2.MainGame;
import app.level.CarManager;
import app.level.GameData;
import app.level.GameSettings;
import app.level.GuideData;
import app.level.PlaneData;
import app.level.PlayerData;
import app.level.PlayerStats;
import app.level.RankManager;
import app.level.RequirementSet;
import app.level.RewardState;
import app.track.IdleCalculator;

// 游戏进度统计管理器
public class GameProgress {
    // ==================== 常量定义 ====================
    private static final GameData gameData = GameData.getInstance();
    /**
     * Every handle here is static final, fetched once when the class initializes. The field names
     * do not follow the types: musicManager holds the GuideData singleton, gameManager the
     * IdleCalculator, wheelDataManager the RequirementSet and planeDataManager the RankManager.
     */
    private static final PlayerData userDataManager = PlayerData.getInstance();
    private static final CarManager carDataManager = CarManager.getInstance();
    private static final RankManager planeDataManager = RankManager.getInstance();
    private static final GameSettings userSettingsManager = GameSettings.getInstance();
    private static final RequirementSet wheelDataManager = RequirementSet.getInstance();
    private static final PlayerStats achievementManager = PlayerStats.getInstance();
    private static final RewardState userWalletManager = RewardState.getInstance();
    private static final GuideData musicManager = GuideData.getInstance();
    private static final IdleCalculator gameManager = IdleCalculator.getInstance();

    /**
     * Set only through setGandT; every event-logging method dereferences it, so it must be
     * assigned before those methods are called.
     */
    private MainGame gg;

    // ==================== 变量定义 ====================
    private int gloryTotal;                                         // 光荣值总量
    /**
     * Glory value already compared against the tiers by getAllBoxStatus; 0 counts as unset, and
     * setMoneyAdd then seeds it from getSpin().
     */
    private int gloryTotalB = 0;                                    // 光荣总量备份
    /**
     * Cumulative coin total at the last getBoxStatus check; zero counts as unset, and setMoneyAdd
     * then seeds it with the total before adding new money.
     */
    private BigDecimal bigDecimal = new BigDecimal("0"); // 上次记录的累计金币

    // ==================== 单例实现 ====================
    private static abstract class GameProgressHolder {
        /**
         * The holder class is initialized only when getInstance first reads it, so the single
         * instance is created lazily, and JVM class initialization runs that creation once.
         */
        private static final GameProgress INSTANCE = new GameProgress();
    }

    /**
     * Private so the only instance is the one held by GameProgressHolder.
     */
    private GameProgress() {
    }

    public static GameProgress getInstance() {
        return GameProgressHolder.INSTANCE;
    }

    // ==================== 进度统计方法 ====================

    public void setPropAmount() {
        // 增加临时收益加成时间
        userDataManager.setTempIncomeBuffTime(userDataManager.getTempIncomeBuffTime() + 60);
    }

    public BigDecimal getStatMaxMoney(int gui) {
        return gameData.getCarPrice(gui);
    }

    public int getSpin() {
        return gameManager.prestigeLevel();
    }

    public void changeStartName(String name) {
        userDataManager.setPlayerId(name);
    }

    public BigDecimal getStatMoneyVal() {
        return gameManager.totalSpent();
    }

    public float getAdTimeNum() {
        return gameManager.fillRatio();
    }

    /**
     * 返回开放的槽位数量
     */
    public int reset() {
        return gameManager.openSlots();
    }

    public void setStartValue(BigDecimal bi) {
        userWalletManager.setPendingSpinCoin(bi);
    }

    public float getStatCode(float stv) {
        return gameManager.multiplierAt(stv);
    }

    public int stats_bool(int wei) {
        return wheelDataManager.getRequirement(wei);
    }

    public PlaneData stats_set(int it) {
        return planeDataManager.getRank(it);
    }

    /**
     * The checks are independent ifs, so at most one matches; numbers outside 0 to 5 change
     * nothing.
     */
    public void setSubBool(int number, boolean boo) {
        // 更新进度状态
        if (number == 0) {
            wheelDataManager.setRequirement0(boo);
        }
        if (number == 1) {
            wheelDataManager.setRequirement1(boo);
        }
        if (number == 2) {
            wheelDataManager.setRequirement2(boo);
        }
        if (number == 3) {
            wheelDataManager.setRequirement3(boo);
        }
        if (number == 4) {
            wheelDataManager.setRequirement4(boo);
        }
        if (number == 5) {
            wheelDataManager.setRequirement5(boo);
        }
    }

    public BigDecimal getStatTotal(int index) {
        return gameManager.priceFor(index);
    }

    public BigDecimal getStartType() {
        return gameManager.nextCost();
    }

    public boolean isStartPlay() {
        return musicManager.isRankingGuide();
    }

    public void resetStartPlay() {
        // 切换音效开关
        userSettingsManager.toggleSound();
    }

    public BigDecimal getStartTypeSecond() {
        return gameManager.grossIncome();
    }

    public BigDecimal getStartTypeThird() {
        return gameManager.nextIncrement();
    }

    public BigDecimal getStartValue() {
        return userWalletManager.getSpinRewardCoin();
    }

    /**
     * 推进汽车引导与玩家引导的编号
     */
    public void updateNextGui() {
        // Advances the car guide id. An id of 0 starts it at 1. An unfinished guide skips forward
        // past every entry for which isRewardLocked(id - 1) is false, stopping at the first locked
        // one. A finished guide steps by one. Example: id 3 unfinished, indexes 2 and 3 not
        // locked, index 4 locked, moves 3 to 4 to 5 and stops at 5.
        boolean up = true;
        if (musicManager.getCarGuideId() == 0) {
            musicManager.setCarGuideId(1);
            musicManager.setCarGuideFinish(false);
        } else if (!musicManager.isCarGuideFinish()) {
            while (musicManager.getCarGuideId() <= 19 && up) {
                if (!gameData.isRewardLocked(musicManager.getCarGuideId() - 1)) {
                    musicManager.setCarGuideId(musicManager.getCarGuideId() + 1);
                    musicManager.setCarGuideFinish(false);
                } else
                    up = false;
            }
        } else {
            musicManager.setCarGuideId(musicManager.getCarGuideId() + 1);
            musicManager.setCarGuideFinish(false);
        }

        // 19 is the last car guide id; stepping past it pins the id at 19 with the finish flag
        // set, so further finished steps go to 20 and clamp straight back.
        if (musicManager.getCarGuideId() > 19) {
            musicManager.setCarGuideId(19);
            musicManager.setCarGuideFinish(true);
        }

        // Reset so the player guide loop can run after the car guide loop may have cleared it.
        up = true;
        if (musicManager.getPlayerGuideId() == 0) {
            musicManager.setPlayerGuideId(1);
            musicManager.setPlayerGuideFinish(false);
        } else if (!musicManager.isPlayerGuideFinish()) {
            // Same walk for the player guide, capped at 4, but it advances while
            // isMilestoneUnlocked(id - 1) is false and stops at the first entry where it is true.
            while (musicManager.getPlayerGuideId() <= 4 && up) {
                if (!gameData.isMilestoneUnlocked(musicManager.getPlayerGuideId() - 1)) {
                    musicManager.setPlayerGuideId(musicManager.getPlayerGuideId() + 1);
                    musicManager.setPlayerGuideFinish(false);
                } else
                    up = false;
            }
        } else {
            musicManager.setPlayerGuideId(musicManager.getPlayerGuideId() + 1);
            musicManager.setPlayerGuideFinish(false);
        }

        // The player guide id stays within 1 to 4 and is marked finished once it would pass 4.
        if (musicManager.getPlayerGuideId() > 4) {
            musicManager.setPlayerGuideId(4);
            musicManager.setPlayerGuideFinish(true);
        }
    }

    public int getStatse() {
        return gameManager.sumG0();
    }

    public int getLe() {
        // Like getPropConfig, getStatMax and getKeyIndex, this looks up a GameData table indexed
        // by the player's current max car level.
        return gameData.getLevelTime(userDataManager.getMaxCarLevel());
    }

    public float getTimeBuff() {
        return userWalletManager.getSpinRewardTime();
    }

    public void getsta() {
        // Returns nothing; it only caches the next rank value in gloryTotal, which getAllBoxStatus
        // compares against its tiers, so it should run before that check.
        gloryTotal = planeDataManager.getNextRank();
    }

    public int getStatG() {
        return gameManager.sumH0();
    }

    public int getStatR() {
        return gameManager.tierDelta();
    }

    public float getLevelTime() {
        return userDataManager.getSpeedBuffTime();
    }

    public void updataData(int i) {
        userWalletManager.setBoxIndex(i);
    }

    public void getBoxStatus() {
        // 检查累计金币是否跨过成就档位
        BigDecimal now = achievementManager.getTotalCoins();
        // Each of the 10 coin tiers is reported when the previous snapshot was below it and the
        // current total reaches it, so one large gain can log several tiers. Example: snapshot
        // 900, total 5000, tiers 1000 and 5000 both log.
        for (int i = 0; i < 10; i++) {
            BigDecimal next = gameData.getCarIncomeTier(i);
            if (bigDecimal.compareTo(next) < 0 && now.compareTo(next) >= 0) {
                gg.reporter.logEvent("Achievement" + gg.adSuffix, "money_finish", "" + (i + 1));
                gg.reporter.logEvent("Ach_Money" + gg.adSuffix, "money" + (i + 1), "" + userDataManager.getMaxCarLevel());
            }
        }
        // Moving the snapshot to the current total stops the same crossing from being logged again
        // on the next call.
        bigDecimal = now;
    }

    public int getStatS() {
        return gameManager.slotDelta();
    }

    public int getStatlevel() {
        return userDataManager.getSpinAdFreeTimes();
    }

    public void getAllBoxStatus() {
        // 检查光荣值是否跨过成就档位
        for (int i = 0; i < 10; i++) {
            // Same crossing test as getBoxStatus, but on int glory tiers, using the gloryTotal
            // cached by getsta and the gloryTotalB snapshot.
            int next = gameData.getCarPriceTier(i);
            if (gloryTotalB < next && gloryTotal >= next) {
                gg.reporter.logEvent("Achievement" + gg.adSuffix, "glory_finish", "" + (i + 1));
                gg.reporter.logEvent("Glory" + gg.adSuffix, "reach" + gameData.getCarPriceTier(i), "" + userDataManager.getMaxCarLevel());
            }
        }
        // Advancing the snapshot makes each glory tier fire at most once per crossing.
        gloryTotalB = gloryTotal;
    }

    public String getGandName(int index) {
        return gameManager.levelLabel(index);
    }

    public float getStatAdTime() {
        return userDataManager.getSpinAdRecoverTime();
    }

    public void updateAdLevel2() {
        userWalletManager.resetOfflineReward();
    }

    public float getStatV() {
        return gameManager.incomeMultiplier();
    }

    public int getBoxStar(int boxLevel) {
        return gameData.getItemCost(boxLevel);
    }

    public void updateBoxRewardType() {
        userWalletManager.resetSpinReward();
    }

    public int getPlaneStatus(int index) {
        return gameManager.statusCode(index);
    }

    public int getBoxCount() {
        return userWalletManager.getSpinBox();
    }

    public void setBoxCount() {
        userWalletManager.setSpinBox(0);
    }

    public int getPlanePos(int index) {
        return gameManager.unlockStatus(index);
    }

    public int getBoxRequestCoin(int boxLevel) {
        return gameData.getItemDuration(boxLevel);
    }

    public void setUnlockFinish() {
        userWalletManager.setSpinCoin(new BigDecimal("0"));
    }

    public int getStatN(int index) {
        return gameManager.missionStatus(index);
    }

    public boolean isEveryPlaneFinish() {
        return musicManager.isSpinGuide();
    }

    public void setRequestDuration() {
        userWalletManager.setSpinDiamond(new BigDecimal("0"));
    }

    public int getStatO(int index) {
        return gameManager.cappedStat(index);
    }

    public String getGloryName(int boxLevel) {
        return gameData.getItemName(boxLevel);
    }

    public void openInstallSign() {
        userWalletManager.setSpinIncome(false);
    }

    public BigDecimal getRewardCoin() {
        // 根据当前等级返回奖励金币
        return gameData.getStageReward(gameManager.currentTier());
    }

    public int getGloryType(int boxLevel) {
        return gameData.getItemKind(boxLevel);
    }

    public void setokplayAudio() {
        userWalletManager.setSpinSpeed(false);
    }

    public boolean hasManyMoneyFly() {
        return musicManager.isCarGuideFinish();
    }

    public int getBoxIndex(int level) {
        // 查找类型为level的物品序号，找不到时返回0
        for (int i = 0; i < 8; i++) {
            if (gameData.getItemKind(i) == level) {
                return i;
            }
        }
        return 0;
    }

    public void completeTaskAddStatus() {
        musicManager.setRankingGuide(true);
    }

    public int getGloryLevel() {
        // The car guide id runs from 1 to 19, so id - 1 indexes the reward tables from 0 to 18;
        // getGloryNum and BoxLevel use the same mapping.
        return gameData.getRewardGold(musicManager.getCarGuideId() - 1);
    }

    public String getGloryId(int glory) {
        return gameData.getItemIcon(glory);
    }

    public void setEveryPlaneFinish() {
        musicManager.setSpinGuide(true);
    }

    public int getGloryNum() {
        return gameData.getRewardGem(musicManager.getCarGuideId() - 1);
    }

    public boolean isLevelFinish() {
        return musicManager.isTaskGuide();
    }

    public void setHasManyMoneyFly() {
        musicManager.setTaskGuide(true);
    }

    public int BoxLevel() {
        return gameData.getRewardStep(musicManager.getCarGuideId() - 1);
    }

    public float getPropAmount() {
        return userDataManager.getTempIncomeBuffTime();
    }

    public void completeLevelAddStatus() {
        // Setting the flag first makes updateNextGui take its step-by-one branch for the car
        // guide. The same call also re-evaluates the player guide.
        musicManager.setCarGuideFinish(true);
        updateNextGui();
    }

    public float getProgressBar() {
        return userWalletManager.getSpeedMultiplier();
    }

    public BigDecimal getMax() {
        return achievementManager.getTotalCoins();
    }

    public void completeAddStatus() {
        // Marks the player guide step done so updateNextGui steps it by one; the car guide part of
        // that call still runs with its own flag.
        musicManager.setPlayerGuideFinish(true);
        updateNextGui();
    }

    public float getPropDMG() {
        return userWalletManager.getIncomeMultiplier();
    }

    public int getWidth() {
        return gameManager.activeSlots();
    }

    public int getLength() {
        return gameManager.firstEmptySlot();
    }

    public float getSpeedDMG() {
        return userWalletManager.getRewardDuration();
    }

    public String getGandVesion() {
        return userSettingsManager.getVersion();
    }

    public int getTitle() {
        return userDataManager.peekCarGift();
    }

    public int getStage() {
        return userWalletManager.getPendingCount();
    }

    public boolean isBoxExist() {
        return gameManager.canAfford();
    }

    public Object getData(int index) {
        return gameManager.valueOf(index);
    }

    public BigDecimal getAllMoney() {
        // 返回所有金钱数量
        return userDataManager.getCoin();
    }

    public boolean getWidth2() {
        return gameManager.hasAnyUnlock();
    }

    public int getLength2(int index) {
        return gameManager.capacityOf(index);
    }

    public boolean isCars() {
        return gameManager.hasAnyAchievement();
    }

    public int getPlaneRequestDuration(int index) {
        return gameData.getSlotKind(index);
    }

    public BigDecimal getCP_max_power() {
        return userDataManager.getDiamonds();
    }

    public void setGandT(MainGame s) {
        gg = s;
    }

    public void setSubMTotal_index(int sub) {
        achievementManager.incrementBuyCarCount(sub);
    }

    public float getAdTime(int index) {
        return gameManager.ratioOf(index);
    }

    public int getStatK() {
        return userDataManager.getDiscountBuffLevel();
    }

    public boolean getStartMusic() {
        // 返回音乐开关状态
        return userSettingsManager.isMusicOn();
    }

    public void setChangeplay() {
        // Mission statuses must be read before the daily counter rises and again after it, so an
        // event is logged only on the call that moves a mission from 0 to 1. Mission 5 is checked
        // by every daily-counter method, and each logs its mission index plus one.
        int last1 = gameManager.missionStatus(1);
        int last5 = gameManager.missionStatus(5);
        achievementManager.setDailyBuyCount(achievementManager.getDailyBuyCount() + 1);
        int now1 = gameManager.missionStatus(1);
        int now5 = gameManager.missionStatus(5);

        //这里添加日常任务“购买汽车”的完成
        if (last1 == 0 && now1 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "2");
        if (last5 == 0 && now5 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "6");
    }

    public int getCarType(int index) {
        return gameManager.slotsOf(index);
    }

    public int getCarRank() {
        return userWalletManager.getTurnCount();
    }

    public boolean setSubMTotal_power(String power) {
        return planeDataManager.isNameAvailable(power);
    }

    public void setAddHit(int index) {
        userDataManager.addCarGift(index);
    }

    public float getStatV2(int index) {
        return gameManager.progressOf(index);
    }

    public BigDecimal getTotalPrice() {
        return userWalletManager.getOfflineCoin();
    }

    public boolean isOpenMusic() {
        // 返回音效开关状态
        return userSettingsManager.isSoundOn();
    }

    public void setMoney(BigDecimal bigDecimal, float adCode) {
        // The parameter named bigDecimal shadows the coin snapshot field; the field is not touched
        // here.
        userWalletManager.setOfflineReward(bigDecimal, adCode);
    }

    public void addPendingCount() {
        userWalletManager.setPendingCount(userWalletManager.getPendingCount() + 1);
    }

    public int getAllStars(int index) {
        return gameManager.thresholdOf(index);
    }

    public BigDecimal getRequest(int index) {
        return gameData.getUnlockCost(index);
    }

    public float getUpdata() {
        return userWalletManager.getOfflineTime();
    }

    public void setStartHasMusic() {
        // 切换音乐播放
        userSettingsManager.toggleMusic();
    }

    public void setMoneyAdd(BigDecimal money) {
        // 增加金钱
        userDataManager.setCoin(userDataManager.getCoin().add(money));
        // Seeds the glory snapshot on first use so getAllBoxStatus has a baseline instead of 0.
        if (gloryTotalB == 0) gloryTotalB = getSpin();
        // The coin snapshot must be taken before the total is increased, so getBoxStatus later
        // sees this gain as a crossing. Example: total 900, snapshot 0, add 200 gives snapshot 900
        // and total 1100, and a 1000 tier then logs.
        if (bigDecimal.compareTo(BigDecimal.ZERO) == 0) bigDecimal = achievementManager.getTotalCoins();
        // 累计获得的金币总数
        achievementManager.setTotalCoins(achievementManager.getTotalCoins().add(money));
    }

    public int getAllCar() {
        return userDataManager.getCarCount();
    }

    public int getTwentoageLavel3(int index) {
        return gameManager.tierOf(index);
    }

    public void attachProp(float mile) {
        // 扣减速度倍率，最低为0
        userWalletManager.setSpeedMultiplier(userWalletManager.getSpeedMultiplier() - mile);
        // Clamps at zero, for example 0.5 minus 0.8 leaves 0 rather than -0.3; detachProp does the
        // same for the income multiplier.
        if (userWalletManager.getSpeedMultiplier() < 0) {
            userWalletManager.setSpeedMultiplier(0);
        }
    }

    public void addDiamonds(BigDecimal diamonds) {
        userDataManager.setDiamonds(userDataManager.getDiamonds().add(diamonds));
    }

    public int getTwentoageLavel4(int index) {
        return gameManager.limitOf(index);
    }

    public float getTwentoageLavel5() {
        return gameManager.bonusFactor();
    }

    public String getStatP() {
        return userDataManager.getPlayerId();
    }

    public void detachProp(float mile) {
        // 扣减收益倍率，最低为0
        userWalletManager.setIncomeMultiplier(userWalletManager.getIncomeMultiplier() - mile);
        if (userWalletManager.getIncomeMultiplier() < 0) {
            userWalletManager.setIncomeMultiplier(0);
        }
    }

    public void setPropLevel() {
        userDataManager.setDiscountBuffLevel(userDataManager.getDiscountBuffLevel() + 1);
    }

    public int getPropConfig() {
        return gameData.getLevelDuration(userDataManager.getMaxCarLevel());
    }

    public int getPropName() {
        return userDataManager.getIncomeBuffLevel();
    }

    public void setProp(BigDecimal deBi) {
        // 扣除金钱
        userDataManager.setCoin(userDataManager.getCoin().subtract(deBi));
    }

    public void setCarToLevel() {
        // The turn count grows only once the max car level is at least 8; below that, calls do
        // nothing.
        if (userDataManager.getMaxCarLevel() >= 8) {
            userWalletManager.setTurnCount(userWalletManager.getTurnCount() + 1);
        }
    }

    public CarManager.Car getCarBySlot(int index) {
        // 根据槽位索引返回对应汽车对象
        return carDataManager.getCar(index);
    }

    public Date getDate() {
        return userSettingsManager.getKillDate();
    }

    public void getAddAllKeyRequest(BigDecimal deBi) {
        // 扣除钻石
        userDataManager.setDiamonds(userDataManager.getDiamonds().subtract(deBi));
    }

    public boolean getAddAllKeyStart(BigDecimal exp) {
        // 增加经验，并返回等级是否发生变化
        int start = gameManager.currentTier();
        userDataManager.setExp(userDataManager.getExp().add(exp));
        return start != gameManager.currentTier();
    }

    public int getNandName(int index) {
        return gameData.getLevelWidth(index);
    }

    public int getStatRegNum() {
        return gameManager.currentTier();
    }

    public void setAddAllKeyCount() {
        userWalletManager.setNoRewardDiamond(new BigDecimal("0"));
    }

    public void setUserBuyGlry() {
        int last4 = gameManager.missionStatus(4);
        int last5 = gameManager.missionStatus(5);
        achievementManager.setDailyFreeCarCount(achievementManager.getDailyFreeCarCount() + 1);
        int now4 = gameManager.missionStatus(4);
        int now5 = gameManager.missionStatus(5);

        //这里添加日常任务“免费获得汽车”的完成
        if (last4 == 0 && now4 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "5");
        if (last5 == 0 && now5 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "6");
    }

    public BigDecimal getRequestBi(int level) {
        return gameData.getLevelIncome(level);
    }

    public int getSubMAllLevel() {
        return gameManager.totalLevel();
    }

    public void reduceBoxLevel() {
        userWalletManager.setBoxLevel(userWalletManager.getBoxLevel() - 1);
        // Floors the box level at zero after the decrement; reduceSpinCount applies the same floor
        // to the spin count.
        if (userWalletManager.getBoxLevel() < 0) {
            userWalletManager.setBoxLevel(0);
        }
    }

    public Date getSaveDate() {
        return userSettingsManager.getSaveDate();
    }

    public void reduceSpinCount() {
        userWalletManager.setSpinCount(userWalletManager.getSpinCount() - 1);
        if (userWalletManager.getSpinCount() < 0) {
            userWalletManager.setSpinCount(0);
        }
    }

    public void addOwnedCar(int carId) {
        // 记录获得的汽车，并检查对应汽车的成就档位
        achievementManager.incrementOwnedCarCount(carId);
        // The owned count is incremented first so the threshold tests see the new value. For the
        // matching car index i, count starts at i*3 and rises by one per threshold j, so count
        // equals i*3+j at each test.
        int count = 0;
        for (int i = 0; i < 8; i++) {
            int id = CarTable.carIds[i];
            if (carId == id) {
                count = i * 3;
                for (int j = 0; j < 3; j++) {
                    // Equality means a threshold is reported only on the call that lands exactly
                    // on it. The achievement number is i*3+1+j. Example: i=3, j=1 gives count 10,
                    // which logs Ach_Car2 with achievement 11.
                    if (achievementManager.getOwnedCarCount(id) == gameData.getSlotLevel(i, j)) {
                        int achievement = i * 3 + 1 + j;
                        gg.reporter.logEvent("Achievement" + gg.adSuffix, "car_finish", "" + achievement);
                        if (count < 10) {
                            gg.reporter.logEvent("Ach_Car1" + gg.adSuffix, "car" + achievement, "" + userDataManager.getMaxCarLevel());
                        } else if (count < 20) {
                            gg.reporter.logEvent("Ach_Car2" + gg.adSuffix, "car" + achievement, "" + userDataManager.getMaxCarLevel());
                        } else {
                            gg.reporter.logEvent("Ach_Car3" + gg.adSuffix, "car" + achievement, "" + userDataManager.getMaxCarLevel());
                        }
                    }
                    count++;
                }
            }
        }
    }

    public int getMaxCarLevel() {
        return userDataManager.getMaxCarLevel();
    }

    public void addDailyTaskCount() {
        int last3 = gameManager.missionStatus(3);
        int last5 = gameManager.missionStatus(5);
        achievementManager.setDailyTaskCount(achievementManager.getDailyTaskCount() + 1);
        int now3 = gameManager.missionStatus(3);
        int now5 = gameManager.missionStatus(5);

        if (last3 == 0 && now3 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "4");
        if (last5 == 0 && now5 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "6");
    }

    public BigDecimal getSubMAllPower(int lavel) {
        return gameManager.incomeOf(lavel);
    }

    public String getCarSpeed() {
        return userDataManager.getName();
    }

    public void setTimeAdAdd() {
        // Dropping to exactly 2 uses means the count just left the cap of 3, so the recovery
        // countdown restarts at 28800. Further uses below 2 leave the running countdown alone.
        userDataManager.setSpinAdFreeTimes(userDataManager.getSpinAdFreeTimes() - 1);
        if (userDataManager.getSpinAdFreeTimes() == 2)
            userDataManager.setSpinAdRecoverTime(28800);
    }

    public void setCarLevel() {
        userDataManager.setIncomeBuffLevel(userDataManager.getIncomeBuffLevel() + 1);
    }

    public float getSubMAllSpeed(int level_s) {
        return gameManager.rateOf(level_s);
    }

    public BigDecimal getWinCoinWalletBi() {
        return userWalletManager.getNoRewardDiamond();
    }

    public void setTimeAdSub(float time) {
        // 免费次数未满时倒计时，计满后增加一次并重新计时
        if (userDataManager.getSpinAdFreeTimes() >= 3) return;
        userDataManager.setSpinAdRecoverTime(userDataManager.getSpinAdRecoverTime() - time);
        // When the countdown reaches zero, one use is restored and the timer restarts at 28800,
        // discarding any overshoot. Example: remaining 5 with time 7 gives -2, then +1 use and
        // 28800.
        if (userDataManager.getSpinAdRecoverTime() <= 0) {
            if (userDataManager.getSpinAdFreeTimes() < 3)
                userDataManager.setSpinAdFreeTimes(userDataManager.getSpinAdFreeTimes() + 1);
            userDataManager.setSpinAdRecoverTime(28800);
        }
    }

    public void setUserMerge() {
        int last0 = gameManager.missionStatus(0);
        int last5 = gameManager.missionStatus(5);
        achievementManager.setDailyMergeCount(achievementManager.getDailyMergeCount() + 1);
        int now0 = gameManager.missionStatus(0);
        int now5 = gameManager.missionStatus(5);

        //这里添加日常任务“合并”的完成
        if (last0 == 0 && now0 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "1");
        if (last5 == 0 && now5 == 1) gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "6");
    }

    public int getStatMax() {
        return gameData.getLevelStar(userDataManager.getMaxCarLevel());
    }

    public int getStagePrice() {
        return userWalletManager.getBoxLevel();
    }

    public void signNowDayCarFinish(float jp) {
        userDataManager.reduceSpeedBuffTime(jp);
    }

    public void setWinCoinRecoverAdd() {
        // 增加飞机数量，并检查飞机成就档位
        achievementManager.setAirplaneCount(achievementManager.getAirplaneCount() + 1);
        // Each of the 5 plane tiers is compared by equality after the increment, so each logs only
        // on the exact count.
        for (int i = 0; i < 5; i++) {
            if (achievementManager.getAirplaneCount() == gameData.getUpgradeCost(i)){
                gg.reporter.logEvent("Achievement"+gg.adSuffix, "plane_finish", ""+(i+1));
                gg.reporter.logEvent("Ach_Plane"+gg.adSuffix, "plane" + (i+1), ""+userDataManager.getMaxCarLevel());
            }
        }
    }

    public void addWheelCount() {
        // 增加转盘次数，并检查转盘成就档位
        achievementManager.setWheelCount(achievementManager.getWheelCount() + 1);
        // Same exact-match tier test as the plane count, applied to the 5 wheel tiers.
        for (int i = 0; i < 5; i++) {
            if (achievementManager.getWheelCount() == gameData.getWheelTier(i)) {
                gg.reporter.logEvent("Achievement" + gg.adSuffix, "wheel_finish", "" + (i + 1));
                gg.reporter.logEvent("Ach_Wheel" + gg.adSuffix, "wheel" + (i + 1), "" + userDataManager.getMaxCarLevel());
            }
        }
    }

    public BigDecimal getSub_addBi(int ad_key_type) {
        return gameManager.grossOf(ad_key_type);
    }

    public BigDecimal getRecoverBi(int laserId) {
        return gameManager.earningsOf(laserId);
    }

    public void setWinCoinBi(BigDecimal winCoinBi) {
        userWalletManager.setNoRewardDiamond(userWalletManager.getNoRewardDiamond().add(winCoinBi));
    }

    public float getStatControl() {
        return gameManager.boostRatio();
    }

    public int getSubType() {
        return userWalletManager.getSpinCount();
    }

    public void resetAllCar() {
        planeDataManager.updateRanking();
    }

    public void getFirstUnlock() {
        int last2 = gameManager.missionStatus(2);
        int last5 = gameManager.missionStatus(5);
        achievementManager.setDailySpinCount(achievementManager.getDailySpinCount() + 1);
        int now2 = gameManager.missionStatus(2);
        int now5 = gameManager.missionStatus(5);

        if(last2 == 0 && now2 == 1)gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "3");
        if(last5 == 0 && now5 == 1)gg.reporter.logEvent("Mission" + gg.adSuffix, "finish", "6");
    }


    public int getKeyIndex() {
        return gameData.getLevelId(userDataManager.getMaxCarLevel());
    }

    public int getKeyIndex2() {
        return wheelDataManager.getRequirementTotal();
    }

    public void setChangeVlaue2() {
        userWalletManager.setBoxIndex(-1);
    }

    public float getRowAndCloVec2(int gLevel) {
        // Level 0 returns 0 without reading the weight table; getSpeedWeight treats level 0 the
        // same way.
        if (gLevel == 0) return 0;
        return gameData.getCarWeight(gLevel);
    }

    public int getBpState() {
        return wheelDataManager.getRequirementMet();
    }

    public void producingLaser() {
        userDataManager.removeCarGift();
    }

    public void setDiscounting(int disCount) {
        userWalletManager.setBoxLevel(userWalletManager.getBoxLevel() + disCount);
    }

    public void setQuickExp(float quickExp) {
        userWalletManager.setSpeedMultiplier(quickExp);
    }

    public float getMaxExp() {
        return gameManager.rankRatio();
    }

    public int getBpLeft() {
        return wheelDataManager.getRequirementLeft();
    }

    public void setMaxExp(int maxExp) {
        userDataManager.setMaxExp(maxExp);
    }

    public void speedUp(float quickExp) {
        userDataManager.reduceTempIncomeBuffTime(quickExp);
    }

    public void setHpExp(float hp) {
        userWalletManager.setIncomeMultiplier(hp);
    }

    public void setAttackExp(float ad) {
        userWalletManager.setRewardDuration(ad);
    }

    public void setBpNumCheck(int num) {
        userWalletManager.setSpinCount(userWalletManager.getSpinCount() + num);
    }

    public int getBpLevel() {
        return wheelDataManager.getRequirementLevel();
    }

    public void clearRequirement(int number) {
        // Only numbers 0 to 3 clear a requirement; any other number is ignored.
        if (number == 0) {
            wheelDataManager.clearRequirement0();
        }
        if (number == 1) {
            wheelDataManager.clearRequirement1();
        }
        if (number == 2) {
            wheelDataManager.clearRequirement2();
        }
        if (number == 3) {
            wheelDataManager.clearRequirement3();
        }
    }

    public void setHpSignImgType(int HpType) {
        // Maps the slot index to its kind through GameData and stores that kind as the requirement
        // level.
        int kind = gameData.getSlotKind(HpType);
        wheelDataManager.setRequirementLevel(kind);
    }

    public void addSpeedBuffTime() {
        userDataManager.setSpeedBuffTime(userDataManager.getSpeedBuffTime() + 150);
    }

    public int randomGiftType() {
        // 按权重在两种类型中随机选择一种
        int level = userDataManager.getMaxCarLevel();
        int firstType = gameData.getPrimaryGiftType(level);
        int secondType = gameData.getSecondaryGiftType(level);
        float firstWeight = gameData.getPrimaryGiftWeight(level);
        // MathUtils.random(range) draws from 0 inclusive to range exclusive, so the first type
        // wins with probability firstWeight / (first + second). Example: weights 3 and 1 give a
        // draw below 3 three times in four. randomBoxType works the same way.
        if (MathUtils.random(gameData.getSecondaryGiftWeight(level) + firstWeight) < firstWeight) {
            return firstType;
        }
        return secondType;
    }

    public int getRewardBoxIndex() {
        return userWalletManager.getBoxIndex();
    }

    public void setSpinBoxCount(int count) {
        userWalletManager.setSpinBox(count);
    }

    public int getAllBpById(int heroBpId) {
        // The slot index is first turned into a kind, and that kind is then used as the key for
        // the owned-car count.
        int heroStar = gameData.getSlotKind(heroBpId);
        return achievementManager.getOwnedCarCount(heroStar);
    }

    public BigDecimal getPendingSpinCoin() {
        return userWalletManager.getPendingSpinCoin();
    }

    public void addSpinCoin(BigDecimal coin) {
        userWalletManager.setSpinCoin(userWalletManager.getSpinCoin().add(coin));
    }

    public int randomBoxType() {
        // 按权重在两种类型中随机选择一种
        int level = userDataManager.getMaxCarLevel();
        int firstType = gameData.getPrimaryBoxType(level);
        int secondType = gameData.getSecondaryBoxType(level);
        float firstWeight = gameData.getPrimaryBoxWeight(level);
        if (MathUtils.random(gameData.getSecondaryBoxWeight(level) + firstWeight) < firstWeight) {
            return firstType;
        }
        return secondType;
    }

    public boolean isPlayerGuideFinish() {
        return musicManager.isPlayerGuideFinish();
    }

    public void addSpinDiamond(BigDecimal diamond) {
        userWalletManager.setSpinDiamond(userWalletManager.getSpinDiamond().add(diamond));
    }

    public int getLevelCount() {
        return gameManager.levelCount();
    }

    public void setAllBpById(int allBpCount) {
        userDataManager.addCarCount(allBpCount);
    }

    public int getUpdradeMax() {
        // Uses the same id - 1 mapping as the car guide, giving milestone indexes 0 to 3 for
        // player guide ids 1 to 4.
        return gameData.getMilestoneId(musicManager.getPlayerGuideId() - 1);
    }

    public void enableSpinIncome() {
        userWalletManager.setSpinIncome(true);
    }

    public float getSpeedWeight(int gLevel) {
        if (gLevel == 0) return 0;
        return gameData.getSpeedWeight(gLevel);
    }

    public int getHoleRank() {
        return gameData.getMilestoneReward(musicManager.getPlayerGuideId() - 1);
    }

    public void enableSpinSpeed() {
        userWalletManager.setSpinSpeed(true);
    }

    public int getUpdradeStep() {
        return gameData.getMilestoneStep(musicManager.getPlayerGuideId() - 1);
    }
}
