/*
 * Gives the game one access point to player, car, ranking, settings, task, statistics, runtime and
 * guide data, plus the DataCalculator formulas. Most methods pass straight through to one of those
 * singletons. The rest change a counter and compare values from before and after the change, so
 * that each task, achievement or tier crossing logs its event through game.utilHelper.flurry once.
 * Three fields hold the baselines for those comparisons between calls: oldRanking, newRanking and
 * oldTotalCoin. init(game) must run before any method reaches a flurry call, because game stays
 * null until then.
 */
package com.elrolia.idlecar.common.data_manager;

import com.badlogic.gdx.math.MathUtils;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.data.CarSet;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.common.data.Guide;
import com.elrolia.idlecar.common.data.Rank;
import com.elrolia.idlecar.common.data.RunTime;
import com.elrolia.idlecar.common.data.Setting;
import com.elrolia.idlecar.common.data.StaticData;
import com.elrolia.idlecar.common.data.Statistics;
import com.elrolia.idlecar.common.data.Task;
import com.elrolia.idlecar.common.data.VirtualPlayer;
import com.elrolia.idlecar.common.data_worker.DataCalculator;
import com.elrolia.idlecar.common.ref.Constants;

import java.math.BigDecimal;
import java.util.Date;

/**
 * Singleton facade. The private constructor and the SingleInstance holder make getDataService the
 * only way to reach it.
 */
public class DataService {

    private DataService() {

    }

    /**
     * Set only by init. It is used only to reach utilHelper.flurry and the FlurryB suffix that
     * every event name carries.
     */
    private MainGame game;

    /**
     * These data singletons are fetched once, when the class is loaded. Every method therefore
     * reads and writes the same instances for the life of the process.
     */
    private static final StaticData staticData = StaticData.getStaticData();

    private static final CurrentPlayer currentPlayer = CurrentPlayer.getPlayer();

    private static final CarSet carSet = CarSet.getCarSet();

    private static final Rank rank = Rank.getRank();

    private static final Setting setting = Setting.getSetting();

    private static final Task task = Task.getTask();

    private static final Statistics statistics = Statistics.getStatistics();

    private static final RunTime runtime = RunTime.getRuntime();

    private static final Guide guideData = Guide.getGuideData();

    private static final DataCalculator dataCalculator = DataCalculator.getDataCalculator();

    /**
     * The value 0 means no baseline has been taken yet. addCoin fills it on first use, and
     * checkRankingAchievement replaces it with newRanking after each comparison.
     */
    private int oldRanking = 0;

    /**
     * Written only by updateNewRanking, and 0 until that method runs. checkRankingAchievement
     * compares against whatever value it holds.
     */
    private int newRanking;

    /**
     * Zero works as "not captured yet". addCoin copies the lifetime total here before adding to
     * it, and checkCoinAchievement advances it after each check.
     */
    private BigDecimal oldTotalCoin = new BigDecimal("0");

    /**
     * Uses the holder idiom: the instance is created when SingleInstance is first touched, and JVM
     * class initialisation guarantees it is created only once.
     */
    public static DataService getDataService() {
        return SingleInstance.dataService;
    }

    public void init(MainGame game) {
        this.game = game;
    }

    public BigDecimal gainCarExp(int level) {
        return staticData.gainCarExp(level);
    }

    public int gainCarDiamondPrice(int level) {
        return staticData.gainCarDiamondPrice(level);
    }

    /**
     * Level 0 returns 0 without querying staticData. Every level above 0 reads the table.
     */
    public float gainIncomeBuff(int level) {
        if (level == 0) {
            return 0;
        }
        return staticData.gainIncomeBuff(level);
    }

    public BigDecimal gainIncomeBuffPrice(int level) {
        return staticData.gainIncomePrice(level);
    }

    /**
     * Same short-circuit as gainIncomeBuff: level 0 gives no discount, and the table is never read
     * for it.
     */
    public float gainDiscountBuff(int level) {
        if (level == 0) {
            return 0;
        }
        return staticData.gainDiscountBuff(level);
    }

    public BigDecimal gainDiscountBuffPrice(int level) {
        return staticData.gainDiscountPrice(level);
    }

    /**
     * Keys the diamond cost on the level computed from current exp, not on a stored level field.
     */
    public BigDecimal gainUpgradeDiamond() {
        int level = dataCalculator.gainPlayerLevel();
        return staticData.gainPlayerUpgradeDiamond(level);
    }

    /**
     * This lookup and the next two are keyed by the highest car level the player has reached, so
     * they change only when setMaxCarLevel raises that value.
     */
    public int gainDiamondPermit() {
        return staticData.gainCarPermit(currentPlayer.getMaxCarLevel());
    }

    public int gainCoinPermit() {
        return staticData.gainCarPermitCoin(currentPlayer.getMaxCarLevel());
    }

    public int gainQuickCarLevel() {
        return staticData.gainCarQuickLevel(currentPlayer.getMaxCarLevel());
    }

    /**
     * Picks one of two levels using the two rates as weights, which need not sum to 1. Example:
     * minRate 0.7 and maxRate 0.3 draw a random value in the range 0 to 1.0. Values below 0.7 give
     * freeLevelMin, about 70% of draws; the rest give freeLevelMax. If both rates are 0, the draw
     * is 0, and 0 < 0 fails, so freeLevelMax is returned.
     */
    public int gainFreeCarLevel() {
        int maxCarLevel = currentPlayer.getMaxCarLevel();
        int freeLevelMin = staticData.getFreeLevelMin(maxCarLevel);
        int freeLevelMax = staticData.getFreeLevelMax(maxCarLevel);
        float freeLevelMinRate = staticData.getFreeLevelMinRate(maxCarLevel);
        float freeLevelMaxRate = staticData.getFreeLevelMaxRate(maxCarLevel);
        float random = MathUtils.random(freeLevelMinRate + freeLevelMaxRate);
        if (random < freeLevelMinRate) {
            return freeLevelMin;
        } else {
            return freeLevelMax;
        }
    }

    /**
     * Same weighted two-way choice as gainFreeCarLevel, but it reads the gift columns of the table
     * for the current max car level.
     */
    public int gainGiftLevel() {
        int maxCarLevel = currentPlayer.getMaxCarLevel();
        int giftLevelMin = staticData.getGiftLevelMin(maxCarLevel);
        int giftLevelMax = staticData.getGiftLevelMax(maxCarLevel);
        float giftLevelMinRate = staticData.getGiftLevelMinRate(maxCarLevel);
        float giftLevelMaxRate = staticData.getGiftLevelMaxRate(maxCarLevel);
        float random = MathUtils.random(giftLevelMinRate + giftLevelMaxRate);
        if (random < giftLevelMinRate) {
            return giftLevelMin;
        } else {
            return giftLevelMax;
        }
    }

    public int gainAdCarLevel() {
        return staticData.gainCarAdLevel(currentPlayer.getMaxCarLevel());
    }

    public int gainAchievementGainCarLevel(int level) {
        return staticData.gainTotalGainCarLevel(level);
    }

    public void setName(String name) {
        currentPlayer.setName(name);
    }

    public void setHeadId(int id) {
        currentPlayer.setHeadId(id);
    }

    public String getId() {
        return currentPlayer.getId();
    }

    public String getName() {
        return currentPlayer.getName();
    }

    public int getHeadId() {
        return currentPlayer.getHeadId();
    }

    /**
     * Derived from accumulated exp by DataCalculator each time it is called. It is never stored.
     */
    public int getLevel() {
        return dataCalculator.gainPlayerLevel();
    }

    public int getMaxCarLevel() {
        return currentPlayer.getMaxCarLevel();
    }

    public int gainACarGift() {
        return currentPlayer.gainACarGift();
    }

    public void addCarGift(int level) {
        currentPlayer.addCarGift(level);
    }

    public void removeACarGift() {
        currentPlayer.removeACarGift();
    }

    /**
     * Returns whether the computed level differs before and after adding exp. A gain that crosses
     * two levels still returns just true, and the caller must ask getLevel for the new value.
     */
    public boolean addExp(BigDecimal exp) {
        int oldLevel = dataCalculator.gainPlayerLevel();
        currentPlayer.setExp(currentPlayer.getExp().add(exp));
        return oldLevel != dataCalculator.gainPlayerLevel();
    }

    public void setMaxCarLevel(int level) {
        currentPlayer.setMaxCarLevel(level);
    }

    public void reduceSpeedBuffTime(float time) {
        currentPlayer.reduceSpeedBuffTime(time);
    }

    public void reduceTempIncomeBuffTime(float time) {
        currentPlayer.reduceTempIncomeBuffTime(time);
    }

    public int getIncomeBuffLevel() {
        return currentPlayer.getIncomeBuffLevel();
    }

    public int getDiscountBuffLevel() {
        return currentPlayer.getDiscountBuffLevel();
    }

    public float getSpeedBuffTime() {
        return currentPlayer.getSpeedBuffTime();
    }

    public float getTempIncomeBuffTime() {
        return currentPlayer.getTempIncomeBuffTime();
    }

    /**
     * Raises the level by exactly one per call. The price for the next level comes from
     * gainIncomeBuffPrice.
     */
    public void addIncomeBuffLevel() {
        currentPlayer.setIncomeBuffLevel(currentPlayer.getIncomeBuffLevel() + 1);
    }

    public void addDiscountBuffLevel() {
        currentPlayer.setDiscountBuffLevel(currentPlayer.getDiscountBuffLevel() + 1);
    }

    /**
     * Adds 60.0 to whatever time remains, so repeated purchases stack instead of resetting the
     * timer.
     */
    public void addTempIncomeBuffTime() {
        currentPlayer.setTempIncomeBuffTime(currentPlayer.getTempIncomeBuffTime() + 60.0F);
    }

    /**
     * Adds 150.0 to the remaining speed-buff time. Like the income buff, it stacks.
     */
    public void addSpeedBuffTime() {
        currentPlayer.setSpeedBuffTime(currentPlayer.getSpeedBuffTime() + 150.0F);
    }

    public BigDecimal getCoin() {
        return currentPlayer.getCoin();
    }

    public BigDecimal getDiamonds() {
        return currentPlayer.getDiamonds();
    }

    /**
     * Raises both the spendable balance and the lifetime total. On the first call after a check,
     * the two baselines are captured. oldTotalCoin is read before the total grows, so the baseline
     * excludes this coin. Example: total 500 and baseline 0; add 100, so the baseline becomes 500
     * and the total becomes 600.
     */
    public void addCoin(BigDecimal coin) {
        currentPlayer.setCoin(currentPlayer.getCoin().add(coin));
        if (oldRanking == 0) {
            oldRanking = this.getPlayerRanking();
        }
        if (oldTotalCoin.compareTo(BigDecimal.ZERO) == 0) {
            oldTotalCoin = statistics.getTotalCoin();
        }
        statistics.setTotalCoin(statistics.getTotalCoin().add(coin));
    }

    /**
     * Walks the 10 lifetime-coin tiers and logs each tier whose threshold lies above the baseline
     * and at or below the current total. One large gain can therefore log several tiers. Example:
     * baseline 500, total 600 and a 550 threshold log that tier once. Advancing the baseline
     * afterwards stops it from logging again.
     */
    public void checkCoinAchievement() {
        BigDecimal newTotalCoin = statistics.getTotalCoin();
        for (int i = 0; i < 10; i++) {
            BigDecimal coinCount = staticData.gainTotalCoinCount(i);
            if (oldTotalCoin.compareTo(coinCount) < 0 && newTotalCoin.compareTo(coinCount) >= 0) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "money_finish", (i + 1) + "");
                game.utilHelper.flurry("Ach_Money" + game.FlurryB, "money" + (i + 1), currentPlayer.getMaxCarLevel() + "");
            }
        }
        oldTotalCoin = newTotalCoin;
    }

    /**
     * Lets Rank recompute its table. Run it before updateNewRanking so the snapshot reflects fresh
     * data.
     */
    public void refreshRankingData() {
        rank.updateRank();
    }

    /**
     * Takes the snapshot from rank.getPlayerRanking. addCoin takes its baseline from
     * DataCalculator.getPlayerRanking instead.
     */
    public void updateNewRanking() {
        newRanking = rank.getPlayerRanking();
    }

    /**
     * A tier fires when oldRanking is below its count and newRanking is at or above it, so a
     * rising value counts as progress. Example: old 40 and new 120, with counts 50 and 100, log
     * both tiers. While oldRanking is still 0, every tier with a count between 1 and newRanking
     * fires.
     */
    public void checkRankingAchievement() {
        for (int i = 0; i < 10; i++) {
            int count = staticData.gainTotalRankingCount(i);
            if (oldRanking < count && newRanking >= count) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "glory_finish", (i + 1) + "");
                game.utilHelper.flurry("Glory" + game.FlurryB, "reach" + staticData.gainTotalRankingCount(i), currentPlayer.getMaxCarLevel() + "");
            }
        }
        oldRanking = newRanking;
    }

    public void reduceCoin(BigDecimal coin) {
        currentPlayer.setCoin(currentPlayer.getCoin().subtract(coin));
    }

    public void addDiamonds(BigDecimal diamond) {
        currentPlayer.setDiamonds(currentPlayer.getDiamonds().add(diamond));
    }

    public void reduceDiamonds(BigDecimal diamonds) {
        currentPlayer.setDiamonds(currentPlayer.getDiamonds().subtract(diamonds));
    }

    public int getSpinAdFreeTimes() {
        return currentPlayer.getSpinAdFreeTimes();
    }

    public float getSpinAdRecoverTime() {
        return currentPlayer.getSpinAdRecoverTime();
    }

    /**
     * The recovery timer starts at 28800.0 only when the count drops to 2, which is the move down
     * from the full count of 3. Dropping further leaves a running countdown as it is.
     */
    public void reduceSpinAdFreeTimes() {
        currentPlayer.setSpinAdFreeTimes(currentPlayer.getSpinAdFreeTimes() - 1);
        if (currentPlayer.getSpinAdFreeTimes() == 2) {
            currentPlayer.setSpinAdRecoverTime(28800.0F);
        }
    }

    /**
     * Does nothing while 3 or more free spins remain. Otherwise it counts down. At zero or below,
     * it grants one spin and restarts at the full 28800.0, dropping any overshoot. Example: 100
     * left and 150 elapsed gives -50, then +1 spin and a timer of 28800. One call never grants
     * more than one spin.
     */
    public void reduceSpinAdRecoverTime(float time) {
        if (currentPlayer.getSpinAdFreeTimes() >= 3) {
            return;
        }
        currentPlayer.setSpinAdRecoverTime(currentPlayer.getSpinAdRecoverTime() - time);
        if (currentPlayer.getSpinAdRecoverTime() <= 0) {
            if (currentPlayer.getSpinAdFreeTimes() < 3) {
                currentPlayer.setSpinAdFreeTimes(currentPlayer.getSpinAdFreeTimes() + 1);
            }
            currentPlayer.setSpinAdRecoverTime(28800.0F);
        }
    }

    public CarSet.Car gainCar(int level) {
        return carSet.gainCar(level);
    }

    public VirtualPlayer getRankItem(int index) {
        return rank.getRankItem(index);
    }

    public boolean isNameUseful(String name) {
        return rank.isNameUseful(name);
    }

    public boolean isMusic() {
        return setting.isMusic();
    }

    public boolean isSound() {
        return setting.isSound();
    }

    public String getVersion() {
        return setting.getVersion();
    }

    public Date getKillDate() {
        return setting.getKillDate();
    }

    public Date getLoadDate() {
        return setting.getLoadDate();
    }

    public void soundChange() {
        setting.soundChange();
    }

    public void musicChange() {
        setting.musicChange();
    }

    /**
     * Task ids 0 to 4 are merge car, buy car, play spin, speed and free car, and 5 is finish-all.
     * These match the ids the add*CountDaily methods pass to gainTaskDailyState. Ids outside 0 to
     * 5 change nothing.
     */
    public void setTaskRewardById(int id, boolean isReward) {
        if (id == 0) {
            task.setMergeCarRewarded(isReward);
        }
        if (id == 1) {
            task.setBuyCarRewarded(isReward);
        }
        if (id == 2) {
            task.setPlaySpinRewarded(isReward);
        }
        if (id == 3) {
            task.setSpeedRewarded(isReward);
        }
        if (id == 4) {
            task.setFreeCarRewarded(isReward);
        }
        if (id == 5) {
            task.setFinishAllRewarded(isReward);
        }
    }

    public int getNowRankingLevel() {
        return task.getNowRankingLevel();
    }

    public int getNowCoinLevel() {
        return task.getNowCoinLevel();
    }

    public int getNowAirplaneLevel() {
        return task.getNowAirplaneLevel();
    }

    public int getNowSpinLevel() {
        return task.getNowSpinLevel();
    }

    public int gainNowGainCarLevel(int typeIndex) {
        return task.gainNowGainCarLevel(typeIndex);
    }

    /**
     * Ids 0 to 3 select the ranking, coin, airplane and spin achievement. Any other id changes
     * nothing.
     */
    public void setAchievementRewardById(int id) {
        if (id == 0) {
            task.RewardNowRanking();
        }
        if (id == 1) {
            task.RewardNowCoin();
        }
        if (id == 2) {
            task.RewardNowAirplane();
        }
        if (id == 3) {
            task.RewardNowSpin();
        }
    }

    /**
     * Turns the tier index into its configured car level and stores that level, not the index.
     */
    public void setAchievementGainCarRewardById(int typeIndex) {
        int value = staticData.gainTotalGainCarLevel(typeIndex);
        task.setNowGainCarReward(value);
    }

    /**
     * The argument is used as a tier index: it is mapped to a car level, and the count of cars
     * gained at that level is returned.
     */
    public int gainGainCarCountById(int level) {
        int car = staticData.gainTotalGainCarLevel(level);
        return statistics.gainGainCarCount(car);
    }

    public BigDecimal getTotalCoin() {
        return statistics.getTotalCoin();
    }

    public void addBuyCarCount(int level) {
        statistics.addBuyCarCount(level);
    }

    /**
     * Raises the count for this level, then checks only types whose configured level matches it. A
     * tier logs when the count exactly equals its threshold. The count rises by one per call, so
     * each threshold is hit once. The event number is typeIndex*3+1+i. The running tier index
     * chooses the group: below 10 is Car1, below 20 is Car2, otherwise Car3. Example: typeIndex 3
     * starts at 9, so tier 0 logs car10 under Car1 and tier 1 logs car11 under Car2.
     */
    public void addGainCarCount(int level) {
        int realTypeIndex = 0;
        statistics.addGainCarCount(level);
        for (int typeIndex = 0; typeIndex < 8; typeIndex++) {
            int levelCount = Constants.TASK.TASK_CAR_TYPE_LEVEL[typeIndex];
            if (level != levelCount) {
                realTypeIndex += 3;
                continue;
            }
            for (int i = 0; i < 3; i++) {
                int gainCarCount = statistics.gainGainCarCount(levelCount);
                if (gainCarCount == staticData.gainTotalGainCarCount(typeIndex, i)) {
                    game.utilHelper.flurry("Achievement" + game.FlurryB, "car_finish", (typeIndex * 3 + 1 + i) + "");
                    if (realTypeIndex < 10) {
                        game.utilHelper.flurry("Ach_Car1" + game.FlurryB, "car" + (typeIndex * 3 + 1 + i), currentPlayer.getMaxCarLevel() + "");
                    } else if (realTypeIndex < 20) {
                        game.utilHelper.flurry("Ach_Car2" + game.FlurryB, "car" + (typeIndex * 3 + 1 + i), currentPlayer.getMaxCarLevel() + "");
                    } else {
                        game.utilHelper.flurry("Ach_Car3" + game.FlurryB, "car" + (typeIndex * 3 + 1 + i), currentPlayer.getMaxCarLevel() + "");
                    }
                }
                // realTypeIndex advances once per tier, counting the tiers of skipped types too.
                realTypeIndex += 1;
            }
        }
    }

    /**
     * Reads the merge task (0) and the finish-all task (5) before and after the increment. It logs
     * only on a 0-to-1 change, so increments after completion log nothing more. The finish-all
     * event "6" comes from whichever daily counter completes the set.
     */
    public void addMergeCarCountDaily() {
        int state1 = dataCalculator.gainTaskDailyState(0);
        int state2 = dataCalculator.gainTaskDailyState(5);
        statistics.setMergeCarCountDaily(statistics.getMergeCarCountDaily() + 1);
        int state3 = dataCalculator.gainTaskDailyState(0);
        int state4 = dataCalculator.gainTaskDailyState(5);
        if (state1 == 0 && state3 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "1");
        }
        if (state2 == 0 && state4 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "6");
        }
    }

    /**
     * Same before-and-after check as addMergeCarCountDaily. Task 1 logs "2", and the finish-all
     * task 5 logs "6".
     */
    public void addBuyCarCountDaily() {

        int state1 = dataCalculator.gainTaskDailyState(1);
        int state2 = dataCalculator.gainTaskDailyState(5);

        statistics.setBuyCarCountDaily(statistics.getBuyCarCountDaily() + 1);

        int state3 = dataCalculator.gainTaskDailyState(1);
        int state4 = dataCalculator.gainTaskDailyState(5);

        if (state1 == 0 && state3 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "2");
        }

        if (state2 == 0 && state4 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "6");
        }
    }

    /**
     * Before-and-after check for the daily spin task 2, which logs "3", and for finish-all. It is
     * separate from the lifetime counter raised by addPlaySpinCount.
     */
    public void addPlaySpinCountDaily() {
        int state1 = dataCalculator.gainTaskDailyState(2);
        int state2 = dataCalculator.gainTaskDailyState(5);
        statistics.setPlaySpinCountDaily(statistics.getPlaySpinCountDaily() + 1);
        int state3 = dataCalculator.gainTaskDailyState(2);
        int state4 = dataCalculator.gainTaskDailyState(5);
        if (state1 == 0 && state3 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "3");
        }
        if (state2 == 0 && state4 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "6");
        }
    }

    /**
     * Before-and-after check for the daily speed task 3, which logs "4", and for the finish-all
     * task 5.
     */
    public void addGainSpeedCountDaily() {
        int state1 = dataCalculator.gainTaskDailyState(3);
        int state2 = dataCalculator.gainTaskDailyState(5);
        statistics.setGainSpeedCountDaily(statistics.getGainSpeedCountDaily() + 1);
        int state3 = dataCalculator.gainTaskDailyState(3);
        int state4 = dataCalculator.gainTaskDailyState(5);
        if (state1 == 0 && state3 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "4");
        }
        if (state2 == 0 && state4 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "6");
        }
    }

    /**
     * Before-and-after check for the daily free-car task 4, which logs "5", and for the finish-all
     * task 5.
     */
    public void addFreeCarCountDaily() {
        int state1 = dataCalculator.gainTaskDailyState(4);
        int state2 = dataCalculator.gainTaskDailyState(5);
        statistics.setFreeCarCountDaily(statistics.getFreeCarCountDaily() + 1);
        int state3 = dataCalculator.gainTaskDailyState(4);
        int state4 = dataCalculator.gainTaskDailyState(5);
        if (state1 == 0 && state3 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "5");
        }
        if (state2 == 0 && state4 == 1) {
            game.utilHelper.flurry("Mission" + game.FlurryB, "finish", "6");
        }
    }

    /**
     * Logs an airplane tier only when the new count exactly equals one of the 5 thresholds. A
     * count already past a threshold never logs it.
     */
    public void addGainAirplaneGiftCount() {
        statistics.setPlayAirplaneCount(statistics.getPlayAirplaneCount() + 1);
        for (int i = 0; i < 5; i++) {
            if (statistics.getPlayAirplaneCount() == staticData.gainTotalAirplaneCount(i)) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "plane_finish", (i + 1) + "");
                game.utilHelper.flurry("Ach_Plane" + game.FlurryB, "plane" + (i + 1), currentPlayer.getMaxCarLevel() + "");
            }
        }
    }

    /**
     * Lifetime spin count with 5 exact-match tiers, checked the same way as the airplane counter.
     */
    public void addPlaySpinCount() {
        statistics.setPlaySpinCount(statistics.getPlaySpinCount() + 1);
        for (int i = 0; i < 5; i++) {
            if (statistics.getPlaySpinCount() == staticData.gainTotalSpinCount(i)) {
                game.utilHelper.flurry("Achievement" + game.FlurryB, "wheel_finish", (i + 1) + "");
                game.utilHelper.flurry("Ach_Wheel" + game.FlurryB, "wheel" + (i + 1), currentPlayer.getMaxCarLevel() + "");
            }
        }
    }

    public int getExitCarShop() {
        return runtime.getExitCarShop();
    }

    public int getCloseInterstitialAd() {
        return runtime.getCloseInterstitialAd();
    }

    public float getCarShopAdTime() {
        return runtime.getCarShopAdTime();
    }

    public float getCarShopFreeUpgradeTime() {
        return runtime.getCarShopFreeUpgradeTime();
    }

    public int getNoRewardPort() {
        return runtime.getNoRewardPort();
    }

    public int getNoRewardLine() {
        return runtime.getNoRewardLine();
    }

    public BigDecimal getNoRewardDiamond() {
        return runtime.getNoRewardDiamond();
    }

    public BigDecimal getSecondOfflineCoin() {
        return runtime.getSecondOfflineCoin();
    }

    public float getSecondOfflineTime() {
        return runtime.getSecondOfflineTime();
    }

    public void cleanSecondOfflineData() {
        runtime.cleanSecondOfflineData();
    }

    public BigDecimal getFirstOfflineCoin() {
        return runtime.getFirstOfflineCoin();
    }

    public float getFirstOfflineTime() {
        return runtime.getFirstOfflineTime();
    }

    public void setFirstOffline(BigDecimal coin, float time) {
        runtime.setFirstOffline(coin, time);
    }

    public void cleanFirstOfflineData() {
        runtime.cleanFirstOfflineData();
    }

    public BigDecimal getOfflineEffectCoin() {
        return runtime.getOfflineEffectCoin();
    }

    public float calculateOfflineVideoRate(float value) {
        return dataCalculator.calculateOfflineVideoRate(value);
    }

    /**
     * Counts shop exits only after the player's max car level reaches 8. Below that, the counter
     * stays where it is.
     */
    public void addExitCarShop() {
        if (currentPlayer.getMaxCarLevel() >= 8) {
            runtime.setExitCarShop(runtime.getExitCarShop() + 1);
        }
    }

    public void addCloseInterstitialAd() {
        runtime.setCloseInterstitialAd(runtime.getCloseInterstitialAd() + 1);
    }

    public void addRewardPort(int value) {
        runtime.setNoRewardPort(runtime.getNoRewardPort() + value);
    }

    public void addRewardLine(int value) {
        runtime.setNoRewardLine(runtime.getNoRewardLine() + value);
    }

    public void addRewardDiamond(BigDecimal value) {
        runtime.setNoRewardDiamond(runtime.getNoRewardDiamond().add(value));
    }

    public int getOccupyPort() {
        return runtime.getOccupyPort();
    }

    public void useOccupyPort(int port) {
        runtime.setOccupyPort(port);
    }

    public void setCarShopAdTime(float value) {
        runtime.setCarShopAdTime(value);
    }

    public void setCarShopFreeUpgradeTime(float value) {
        runtime.setCarShopFreeUpgradeTime(value);
    }

    public void setOfflineEffectCoin(BigDecimal value) {
        runtime.setOfflineEffectCoin(value);
    }

    /**
     * Clamps at zero, so the countdown never goes negative, and 0 reads as elapsed.
     */
    public void reduceCarShopAdTime(float value) {
        runtime.setCarShopAdTime(runtime.getCarShopAdTime() - value);
        if (runtime.getCarShopAdTime() < 0f) {
            runtime.setCarShopAdTime(0f);
        }
    }

    /**
     * Same zero clamp as the shop ad timer.
     */
    public void reduceCarShopFreeUpgradeTime(float value) {
        runtime.setCarShopFreeUpgradeTime(runtime.getCarShopFreeUpgradeTime() - value);
        if (runtime.getCarShopFreeUpgradeTime() < 0f) {
            runtime.setCarShopFreeUpgradeTime(0f);
        }
    }

    /**
     * Decrements by one and floors the counter at 0.
     */
    public void reduceNoRewardPort() {
        runtime.setNoRewardPort(runtime.getNoRewardPort() - 1);
        if (runtime.getNoRewardPort() < 0) {
            runtime.setNoRewardPort(0);
        }
    }

    public void reduceNoRewardLine() {
        runtime.setNoRewardLine(runtime.getNoRewardLine() - 1);
        if (runtime.getNoRewardLine() < 0) {
            runtime.setNoRewardLine(0);
        }
    }

    /**
     * Clears the whole amount to zero instead of subtracting a step.
     */
    public void reduceNoRewardDiamond() {
        runtime.setNoRewardDiamond(new BigDecimal("0"));
    }

    /**
     * -1 marks that no port is occupied. useOccupyPort stores a real port number.
     */
    public void releaseOccupyPort() {
        runtime.setOccupyPort(-1);
    }

    /**
     * Spin coin winnings build up in runtime across calls until clearSpinCoin resets them to zero.
     */
    public void addSpinCoin(BigDecimal coin) {
        runtime.setSpinCoin(runtime.getSpinCoin().add(coin));
    }

    public void clearSpinCoin() {
        runtime.setSpinCoin(new BigDecimal("0"));
    }

    public void addSpinDiamond(BigDecimal diamond) {
        runtime.setSpinDiamond(runtime.getSpinDiamond().add(diamond));
    }

    public void clearSpinDiamond() {
        runtime.setSpinDiamond(new BigDecimal("0"));
    }

    public void addSpinSpeed() {
        runtime.setSpinSpeed(true);
    }

    public void clearSpinSpeed() {
        runtime.setSpinSpeed(false);
    }

    public void addSpinIncome() {
        runtime.setSpinIncome(true);
    }

    /**
     * Stores the level needed for the box reward. clearSpinBox writes 0 over it.
     */
    public void addSpinBox(int needLevel) {
        runtime.setSpinBox(needLevel);
    }

    public int getSpinBox() {
        return runtime.getSpinBox();
    }

    public float getCarShopScroll() {
        return runtime.getCarShopScroll();
    }

    public void clearSpinIncome() {
        runtime.setSpinIncome(false);
    }

    public void clearSpinBox() {
        runtime.setSpinBox(0);
    }

    public void setCarShopScroll(float value) {
        runtime.setCarShopScroll(value);
    }

    /**
     * The stored guide id is 1-based, so 1 is subtracted to index the table. updateGuide must have
     * moved the id off 0 first, or the index would be -1.
     */
    public int getCarGuideId() {
        return staticData.gainCarGuideId(guideData.getCarGuideId() - 1);
    }

    public int getCarGuideStageId() {
        return staticData.gainCarGuideStageId(guideData.getCarGuideId() - 1);
    }

    public int getCarGuideStepId() {
        return staticData.gainCarGuideStepId(guideData.getCarGuideId() - 1);
    }

    public boolean getRankingGuide() {
        return guideData.isRankingGuide();
    }

    public boolean getTaskGuide() {
        return guideData.isTaskGuide();
    }

    public boolean getSpinGuide() {
        return guideData.isSpinGuide();
    }

    public void finishRankingGuide() {
        guideData.setRankingGuide(true);
    }

    public void finishTaskGuide() {
        guideData.setTaskGuide(true);
    }

    public void finishSpinGuide() {
        guideData.setSpinGuide(true);
    }

    public boolean getCarGuideFinishState() {
        return guideData.isCarGuideFinish();
    }

    /**
     * Runs two separate step machines: car guide ids 1 to 19 and player guide ids 1 to 4. An id of
     * 0 starts at 1. A finished flag moves one step forward and clears the flag. An unfinished
     * step, such as one found at load time, skips ahead past steps whose recovery flag is false.
     * The loop tests the bound first, so table indexes stay in range.
     */
    public void updateGuide() {
        if (guideData.getCarGuideId() == 0) {
            guideData.setCarGuideId(1);
            guideData.setCarGuideFinish(false);
        } else if (guideData.isCarGuideFinish()) {
            guideData.setCarGuideId(guideData.getCarGuideId() + 1);
            guideData.setCarGuideFinish(false);
        } else {
            while (guideData.getCarGuideId() <= 19 && !staticData.gainCarGuideRecovery(guideData.getCarGuideId() - 1)) {
                guideData.setCarGuideId(guideData.getCarGuideId() + 1);
                guideData.setCarGuideFinish(false);
            }
        }
        // Past the last step, the id clamps to 19 and is marked finished. Later calls go to 20 and
        // clamp back, which keeps this state stable.
        if (guideData.getCarGuideId() > 19) {
            guideData.setCarGuideId(19);
            guideData.setCarGuideFinish(true);
        }
        if (guideData.getPlayerGuideId() == 0) {
            guideData.setPlayerGuideId(1);
            guideData.setPlayerGuideFinish(false);
        } else if (guideData.isPlayerGuideFinish()) {
            guideData.setPlayerGuideId(guideData.getPlayerGuideId() + 1);
            guideData.setPlayerGuideFinish(false);
        } else {
            while (guideData.getPlayerGuideId() <= 4 && !staticData.gainPlayerGuideRecovery(guideData.getPlayerGuideId() - 1)) {
                guideData.setPlayerGuideId(guideData.getPlayerGuideId() + 1);
                guideData.setPlayerGuideFinish(false);
            }
        }
        // Same end clamp for the player guide, at its last id of 4.
        if (guideData.getPlayerGuideId() > 4) {
            guideData.setPlayerGuideId(4);
            guideData.setPlayerGuideFinish(true);
        }
    }

    /**
     * Marks the step done and advances it at once through updateGuide.
     */
    public void finishThisCarGuide() {
        guideData.setCarGuideFinish(true);
        this.updateGuide();
    }

    public int getPlayerGuideId() {
        return staticData.gainPlayerGuideId(guideData.getPlayerGuideId() - 1);
    }

    public int getPlayerGuideStageId() {
        return staticData.gainPlayerGuideStageId(guideData.getPlayerGuideId() - 1);
    }

    public int getPlayerGuideStepId() {
        return staticData.gainPlayerGuideStepId(guideData.getPlayerGuideId() - 1);
    }

    /**
     * Reverse lookup over the 8 reward slots. It returns the first slot whose type equals index. A
     * missing type also returns 0, which looks the same as a match in slot 0.
     */
    public int getSpinRewardType(int index) {
        for (int i = 0; i < 8; i++) {
            if (staticData.getSpinRewardType(i) == index) {
                return i;
            }
        }
        return 0;
    }

    /**
     * The forward direction of the same table: slot to type.
     */
    public int getSpinItemPosition(int i) {
        return staticData.getSpinRewardType(i);
    }

    public int getSpinRewardCount(int i) {
        return staticData.getSpinRewardCount(i);
    }

    public int getSpinAdWeight(int i) {
        return staticData.getSpinAdWeight(i);
    }

    public int getSpinDiamondWeight(int i) {
        return staticData.getSpinDiamondWeight(i);
    }

    public String getSpinImageName(int i) {
        return staticData.getSpinImageName(i);
    }

    public String getSpinText(int i) {
        return staticData.getSpinText(i);
    }

    public boolean getPlayerFinishState() {
        return guideData.isPlayerGuideFinish();
    }

    /**
     * Marks the player step done, then advances both guides through updateGuide.
     */
    public void finishThisPlayerGuide() {
        guideData.setPlayerGuideFinish(true);
        this.updateGuide();
    }

    /**
     * addCoin uses this value as its ranking baseline.
     */
    public int getPlayerRanking() {
        return dataCalculator.getPlayerRanking();
    }

    public int gainGloryFinishedCount() {
        return dataCalculator.calculateGloryFinishedCount();
    }

    public int gainRewardPort() {
        return dataCalculator.calculateRewardPort();
    }

    public int getLine() {
        return dataCalculator.getLine();
    }

    public int getPort() {
        return dataCalculator.getPort();
    }

    public boolean hasBlankLine() {
        return dataCalculator.hasBlankLine();
    }

    public int getUsedLine() {
        return dataCalculator.getUsedLine();
    }

    public int gainABlankPort() {
        return dataCalculator.gainABlankPort();
    }

    public float gainSpeedRate() {
        return dataCalculator.calculateSpeedRate();
    }

    public float gainCurrencyIncomeRate() {
        return dataCalculator.gainCurrencyIncomeRate();
    }

    public float gainIncomeBuffAddition() {
        return dataCalculator.gainIncomeBuffAddition();
    }

    public float gainDiscountBuffAddition() {
        return dataCalculator.gainDiscountBuffAddition();
    }

    public String gainShopUnlockLevel(int level) {
        return dataCalculator.gainShopUnlockLevel(level);
    }

    public int gainRewardLine() {
        return dataCalculator.calculateRewardLine();
    }

    /**
     * The price comes back with the discount-buff reduction already applied by DataCalculator.
     */
    public BigDecimal gainCarPrice(int level) {
        return dataCalculator.calculateCarPriceAfterDiscount(level);
    }

    public float gainCarSpeedWithBuff(int level) {
        return dataCalculator.calculateCarSpeedWithBuff(level);
    }

    public BigDecimal gainCarIncomeWithBuff(int level) {
        return dataCalculator.calculateCarIncomeWithBuff(level);
    }

    /**
     * Base per-second income for the level, without the buffs applied by gainCarIncomeWithBuff.
     */
    public BigDecimal gainCarOriginIncome(int level) {
        return dataCalculator.calculateBaseSecondCoin(level);
    }

    public BigDecimal gainNowLevelExp() {
        return dataCalculator.calculateNowLevelExp();
    }

    public BigDecimal gainNowLevelNeedExp() {
        return dataCalculator.calculateNowLevelNeedExp();
    }

    public float gainMergeProgress() {
        return dataCalculator.calculateMergeProgress();
    }

    public BigDecimal calculateSecondCoin() {
        return dataCalculator.calculateSecondCoin();
    }

    public BigDecimal calculateMaxSecondCoin() {
        return dataCalculator.calculateMaxSecondCoin();
    }

    public BigDecimal calculateRecoverCoin(int level) {
        return dataCalculator.calculateRecoverCoin(level);
    }

    public int gainTaskFinishCountById(int id) {
        return dataCalculator.gainTaskFinishCountById(id);
    }

    public int gainTaskDailyState(int id) {
        return dataCalculator.gainTaskDailyState(id);
    }

    public Object gainAchievementCountById(int id) {
        return dataCalculator.gainAchievementCountById(id);
    }

    public int gainAchievementProgressCountById(int id) {
        return dataCalculator.gainAchievementProgressCountById(id);
    }

    public int gainAchievementProgressNeedById(int id) {
        return dataCalculator.gainAchievementProgressNeedById(id);
    }

    public float gainAchievementProgressById(int id) {
        return dataCalculator.gainAchievementProgressById(id);
    }

    public int gainAchievementRewardById(int id) {
        return dataCalculator.gainAchievementRewardById(id);
    }

    public int gainTaskAchievementState(int id) {
        return dataCalculator.gainTaskAchievementState(id);
    }

    public int gainTaskCarState(int id) {
        return dataCalculator.gainTaskCarState(id);
    }

    public float gainAchievementGainCarProgressById(int id) {
        return dataCalculator.gainAchievementGainCarProgressById(id);
    }

    public int gainAchievementGainCarCountByLevel(int level) {
        return dataCalculator.gainAchievementGainCarCountByLevel(level);
    }

    public int gainAchievementGainCarRewardById(int id) {
        return dataCalculator.gainAchievementGainCarRewardById(id);
    }

    public boolean hasUncollectedReward() {
        return dataCalculator.hasUncollectedReward();
    }

    public boolean hasUncollectedAchievementReward() {
        return dataCalculator.hasUncollectedAchievementReward();
    }

    public int calculateSpinAdWeightSum() {
        return dataCalculator.calculateSpinAdWeightSum();
    }

    public int calculateSpinDiamondWeightSum() {
        return dataCalculator.calculateSpinDiamondWeightSum();
    }

    /**
     * Holder class that creates the single instance when the class is first loaded.
     */
    private static class SingleInstance {
        private static final DataService dataService = new DataService();
    }

}
