/*
 * Holds reward and spin state shared through one instance: speed and income multipliers, counters,
 * box and spin results, an offline reward and a spin reward. Only some of it is persisted: load
 * and save cover the offline coin and time, noRewardDiamond, and the spin coin, diamond, speed,
 * income and box values, and save flushes. The multipliers, counters, reward duration, box level
 * and index, pending spin coin and spin reward live only in memory and return to the constructor
 * values each time the app starts. setOfflineReward writes its two keys immediately; every other
 * setter changes memory only.
 */
package app.level;

import java.math.BigDecimal;

public class RewardState extends SaveBase {
    private float speedMultiplier;
    private float incomeMultiplier;

    private int turnCount;
    private int pendingCount;
    private int spinCount;
    private int boxLevel;

    //offline data
    private BigDecimal noRewardDiamond;
    private OfflineReward offlineReward;

    //spin reward
    private OfflineReward spinReward;
    private BigDecimal pendingSpinCoin;

    private int boxIndex;

    private BigDecimal spinCoin;
    private BigDecimal spinDiamond;
    private boolean spinSpeed;
    private boolean spinIncome;

    //spin data
    private int spinBox;

    private float rewardDuration;

    /**
     * rewardDuration and boxIndex start at -1, while every other number starts at 0.
     */
    private RewardState() {
        speedMultiplier = 0;
        incomeMultiplier = 0;

        turnCount = 0;
        pendingCount = 0;
        rewardDuration = -1;
        spinCount = 0;
        boxLevel = 0;

        noRewardDiamond = new BigDecimal("0");
        offlineReward = new OfflineReward();
        spinReward = new OfflineReward();
        pendingSpinCoin = new BigDecimal("0");

        boxIndex = -1;
        spinCoin = new BigDecimal("0");
        spinDiamond = new BigDecimal("0");
        spinSpeed = false;
        spinIncome = false;

        spinBox = 0;
    }

    public static RewardState getInstance() {
        return RewardStateHolder.INSTANCE;
    }

    public void setIncomeMultiplier(float value) {
        incomeMultiplier = value;
    }

    public void setRewardDuration(float value) {
        rewardDuration = value;
    }

    public void setPendingCount(int value) {
        pendingCount = value;
    }

    public void setSpeedMultiplier(float value) {
        speedMultiplier = value;
    }

    public void setTurnCount(int value) {
        turnCount = value;
    }

    /**
     * Updates memory and writes both offline keys immediately, without flushing;
     * resetOfflineReward therefore also writes zeros.
     */
    public void setOfflineReward(BigDecimal coin, float time) {
        offlineReward.setCoin(coin);
        offlineReward.setTime(time);

        //update preferences
        preferences.putString("offlineCoin", coin.toString());
        preferences.putFloat("offlineTime", time);
    }

    public void setNoRewardDiamond(BigDecimal diamond) {
        noRewardDiamond = diamond;
    }

    public void setBoxLevel(int level) {
        boxLevel = level;
    }

    public void setSpinCount(int count) {
        spinCount = count;
    }

    public void setBoxIndex(int value) {
        boxIndex = value;
    }

    public void setPendingSpinCoin(BigDecimal value) {
        pendingSpinCoin = value;
    }

    /**
     * Memory only: the spin reward is neither loaded nor saved.
     */
    public void setSpinReward(BigDecimal coin, float time) {
        spinReward.setCoin(coin);
        spinReward.setTime(time);
    }

    public void setSpinBox(int num) {
        spinBox = num;
    }

    public void setSpinCoin(BigDecimal coin) {
        spinCoin = coin;
    }

    public void setSpinDiamond(BigDecimal diamond) {
        spinDiamond = diamond;
    }

    public void setSpinIncome(boolean value) {
        spinIncome = value;
    }

    public void setSpinSpeed(boolean value) {
        spinSpeed = value;
    }

    public void resetOfflineReward() {
        setOfflineReward(new BigDecimal("0"), 0f);
    }

    public void resetSpinReward() {
        setSpinReward(new BigDecimal("0"), 0f);
    }

    public float getSpeedMultiplier() {
        return speedMultiplier;
    }

    public float getIncomeMultiplier() {
        return incomeMultiplier;
    }

    public float getRewardDuration() {
        return rewardDuration;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public int getTurnCount() {
        return turnCount;
    }

    public BigDecimal getOfflineCoin() {
        return offlineReward.coin;
    }

    public float getOfflineTime() {
        return offlineReward.time;
    }

    public BigDecimal getNoRewardDiamond() {
        return noRewardDiamond;
    }

    public int getBoxLevel() {
        return boxLevel;
    }

    public int getSpinCount() {
        return spinCount;
    }

    public int getBoxIndex() {
        return boxIndex;
    }

    public BigDecimal getPendingSpinCoin() {
        return pendingSpinCoin;
    }

    public BigDecimal getSpinRewardCoin() {
        return spinReward.coin;
    }

    public float getSpinRewardTime() {
        return spinReward.time;
    }

    public int getSpinBox() {
        return spinBox;
    }

    public BigDecimal getSpinCoin() {
        return spinCoin;
    }

    public BigDecimal getSpinDiamond() {
        return spinDiamond;
    }

    /**
     * compareTo is used because BigDecimal.equals also compares scale, so 0 and 0.00 would not be
     * equal under equals.
     */
    public boolean isOfflineCoinZero() {
        return offlineReward.coin.compareTo(BigDecimal.ZERO) == 0;
    }

    public boolean isSpinIncome() {
        return spinIncome;
    }

    public boolean isSpinSpeed() {
        return spinSpeed;
    }

    /**
     * The offline reward is read through its setters; the spin reward, pending spin coin and
     * counters keep their in-memory values.
     */
    public void load() {
        offlineReward.setCoin(new BigDecimal(preferences.getString("offlineCoin", "0")));
        offlineReward.setTime(preferences.getFloat("offlineTime", 0));

        noRewardDiamond = new BigDecimal(preferences.getString("noRewardDiamond", "0"));

        //load spin data
        spinCoin = new BigDecimal(preferences.getString("spinCoin", "0"));
        spinDiamond = new BigDecimal(preferences.getString("spinDiamond", "0"));
        spinSpeed = preferences.getBoolean("spinSpeed", false);
        spinIncome = preferences.getBoolean("spinIncome", false);
        spinBox = preferences.getInteger("spinBox", 0);
    }

    public void save() {
        preferences.putString("offlineCoin", offlineReward.coin.toString());
        preferences.putFloat("offlineTime", offlineReward.time);
        preferences.putString("noRewardDiamond", noRewardDiamond.toString());

        preferences.putString("spinCoin", spinCoin.toString());
        preferences.putString("spinDiamond", spinDiamond.toString());
        preferences.putBoolean("spinSpeed", spinSpeed);
        preferences.putBoolean("spinIncome", spinIncome);
        preferences.putInteger("spinBox", spinBox);

        preferences.flush();
    }

    /**
     * Inner class holding a coin amount and a time; RewardState reads its fields directly.
     */
    private class OfflineReward {
        private BigDecimal coin;
        private float time;

        public OfflineReward() {
            coin = new BigDecimal("0");
            time = 0;
        }

        public BigDecimal getCoin() {
            return coin;
        }

        public float getTime() {
            return time;
        }

        public void setCoin(BigDecimal coin) {
            this.coin = coin;
        }

        public void setTime(float time) {
            this.time = time;
        }
    }

    /**
     * Lazy holder; the instance is created on the first getInstance call.
     */
    private static abstract class RewardStateHolder {
        private static final RewardState INSTANCE = new RewardState();
    }
}
