/*
 * Holds the player's persistent economy and profile state: id, name, head icon, experience,
 * highest car level, coins, buff levels and timers, spin-ad counters and a FIFO queue of pending
 * car gifts. load fills every field from preferences, with starting defaults for a new player.
 * Most setters write their key straight away: name and buff levels flush at once, coin, exp and
 * car level do not. The three timers change only in memory until saveBuffTimes or saveAll runs.
 * Diamonds are never cached: every get parses the stored string and every set writes it and
 * force-flushes.
 */
package app.level;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Queue;

public class PlayerData extends PlayerProfile {
    private String playerId;
    private BigDecimal exp;
    private int maxCarLevel;
    private BigDecimal coin;
    private float speedBuffTime;
    private float tempIncomeBuffTime;
    private int incomeBuffLevel;
    private int discountBuffLevel;
    private int spinAdFreeTimes;
    private float spinAdRecoverTime;

    /**
     * Pending gifts in arrival order, stored as carGift0, carGift1, and so on, followed by a 0
     * entry that marks the end; so a gift value of 0 cannot be kept in the queue across a load.
     */
    private Queue<Integer> carGifts;

    private PlayerData() {
        carGifts = new LinkedList<>();
    }

    private void saveSpinAdFreeTimes() {
        preferences.putInteger("spinAdFreeTimes", spinAdFreeTimes);
    }

    /**
     * Rewrites the queue only when preferences.isDirty() is true; otherwise nothing is written
     * here and the change waits for saveAll. The trailing 0 matters because load stops at the
     * first 0. Example: [3,5,7] shrinking to [5,7] writes carGift0=5, carGift1=7, carGift2=0, and
     * the old carGift3 is then never read.
     */
    private void saveCarGifts() {
        if (preferences.isDirty()) {
            int index = 0;
            for (int i : carGifts) {
                preferences.putInteger("carGift" + index, i);
                index++;
            }
            preferences.putInteger("carGift" + index, 0);
        }
    }

    private void saveCoin() {
        // Stored as a string rounded half-even to two decimals, e.g. 1234.565 becomes 1234.56; the
        // value in memory keeps its full precision.
        preferences.putString("coin", coin.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
    }

    /**
     * The buff-level and name writes flush at once, unlike coin, exp, car level and spin-ad count,
     * which only write their key.
     */
    private void saveDiscountBuffLevel() {
        preferences.putInteger("discountBuffLevel", discountBuffLevel);
        preferences.flush();
    }

    private void saveExp() {
        preferences.putString("exp", exp.toString());
    }

    public static PlayerData getInstance() {
        return PlayerDataHolder.INSTANCE;
    }

    private void saveIncomeBuffLevel() {
        preferences.putInteger("incomeBuffLevel", incomeBuffLevel);
        preferences.flush();
    }

    private void saveMaxCarLevel() {
        preferences.putInteger("maxCarLevel", maxCarLevel);
    }

    private void saveName() {
        preferences.putString("name", name);
        preferences.flush();
    }

    /**
     * Counts down by the frame delta and clamps at 0, so a large delta or an already expired timer
     * leaves 0 rather than a negative time; the new value is not persisted here.
     */
    public void reduceSpeedBuffTime(float delta) {
        speedBuffTime -= delta;

        if (speedBuffTime < 0) {
            speedBuffTime = 0;
        }
    }

    public void reduceTempIncomeBuffTime(float delta) {
        tempIncomeBuffTime -= delta;

        if (tempIncomeBuffTime < 0) {
            tempIncomeBuffTime = 0;
        }
    }

    /**
     * poll on an empty queue returns null and changes nothing, so removing with no gift pending is
     * harmless.
     */
    public void removeCarGift() {
        carGifts.poll();
        saveCarGifts();
    }

    /**
     * Writes every field, including the id and the timers that their setters never persist, then
     * flushes once; unlike saveCarGifts, it always writes the gift list and its 0 terminator.
     */
    public void saveAll() {
        preferences.putString("id", playerId);
        preferences.putString("name", name);
        preferences.putInteger("headId", headId);
        preferences.putString("exp", exp.toString());
        preferences.putInteger("maxCarLevel", maxCarLevel);

        int giftIndex = 0;
        for (int gift : carGifts) {
            preferences.putInteger("carGift" + giftIndex, gift);
            giftIndex++;
        }
        preferences.putInteger("carGift" + giftIndex, 0);

        //save coins
        preferences.putString("coin", coin.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());

        //save buffs
        preferences.putInteger("incomeBuffLevel", incomeBuffLevel);
        preferences.putInteger("discountBuffLevel", discountBuffLevel);
        preferences.putFloat("speedBuffTime", speedBuffTime);
        preferences.putFloat("tempIncomeBuffTime", tempIncomeBuffTime);

        //other
        preferences.putInteger("spinAdFreeTimes", spinAdFreeTimes);
        preferences.putFloat("spinAdRecoverTime", spinAdRecoverTime);

        //save everything
        preferences.flush();
    }

    /**
     * The three timers reach preferences only through this method or saveAll; no flush here.
     */
    public void saveBuffTimes() {
        preferences.putFloat("speedBuffTime", speedBuffTime);
        preferences.putFloat("tempIncomeBuffTime", tempIncomeBuffTime);
        preferences.putFloat("spinAdRecoverTime", spinAdRecoverTime);
    }

    public void setCoin(BigDecimal value) {
        this.coin = value;

        saveCoin();
    }

    /**
     * Diamonds have no field: the value lives only in preferences as a string, and this write uses
     * forceFlush rather than flush.
     */
    public void setDiamonds(BigDecimal diamonds) {
        preferences.putString("diamonds", diamonds.toString());
        preferences.forceFlush();
    }

    public void setDiscountBuffLevel(int level) {
        discountBuffLevel = level;

        saveDiscountBuffLevel();
    }

    public void setExp(BigDecimal value) {
        this.exp = value;

        saveExp();
    }

    public void setIncomeBuffLevel(int level) {
        incomeBuffLevel = level;
        saveIncomeBuffLevel();
    }

    public void setMaxCarLevel(int level) {
        maxCarLevel = level;
        saveMaxCarLevel();
    }

    /**
     * Timer setters change memory only; see saveBuffTimes.
     */
    public void setSpeedBuffTime(float value) {
        speedBuffTime = value;
    }

    public void setSpinAdFreeTimes(int value) {
        spinAdFreeTimes = value;
        saveSpinAdFreeTimes();
    }

    public void setSpinAdRecoverTime(float value) {
        spinAdRecoverTime = value;
    }

    public void setTempIncomeBuffTime(float seconds) {
        tempIncomeBuffTime = seconds;
    }

    /**
     * Runs the inherited setter first, then saveName writes the name field under key "name" and
     * flushes.
     */
    @Override
    public void setName(String value) {
        super.setName(value);
        saveName();
    }

    public void addCarGift(int carLevel) {
        carGifts.offer(carLevel);
        saveCarGifts();
    }

    /**
     * Returns -1 for an empty queue, because unboxing the null from peek would throw.
     */
    public int peekCarGift() {
        if (carGifts.size() == 0) {
            return -1; //no gift
        }
        return carGifts.peek();
    }

    public BigDecimal getCoin() {
        return coin;
    }

    /**
     * Parses the stored string on every call; a missing key reads as 0.
     */
    public BigDecimal getDiamonds() {
        return new BigDecimal(preferences.getString("diamonds", "0"));
    }

    public int getDiscountBuffLevel() {
        return discountBuffLevel;
    }

    public BigDecimal getExp() {
        return exp;
    }

    public String getPlayerId() {
        return playerId;
    }

    public int getIncomeBuffLevel() {
        return incomeBuffLevel;
    }

    public int getMaxCarLevel() {
        return maxCarLevel;
    }

    public float getSpeedBuffTime() {
        return speedBuffTime;
    }

    public int getSpinAdFreeTimes() {
        return spinAdFreeTimes;
    }

    public float getSpinAdRecoverTime() {
        return spinAdRecoverTime;
    }

    public float getTempIncomeBuffTime() {
        return tempIncomeBuffTime;
    }

    public void load() {

        // A missing id produces a freshly generated one, which is stored only when saveAll runs.
        playerId = preferences.getString("id", g4.IdGenerator.createId());
        name = preferences.getString("name", "");
        int storedHeadId = preferences.getInteger("headId", 0);
        // Stored head ids of 2 or more load as 1, e.g. 5 becomes 1, while 0 and 1 pass through
        // unchanged.
        headId = storedHeadId >= 2 ? 1 : storedHeadId;
        exp = new BigDecimal(preferences.getString("exp", "0"));
        maxCarLevel = preferences.getInteger("maxCarLevel", 1);

        // Cleared first so that a repeated load does not append duplicates; reading stops at the
        // first missing or 0 key, e.g. carGift0=4, carGift1=0 gives [4].
        carGifts.clear();
        int giftIndex = 0;
        while (true) {
            int gift = preferences.getInteger("carGift" + giftIndex, 0);
            if (gift != 0) {
                carGifts.offer(gift);
            } else {
                break;
            }
            giftIndex++;
        }

        // A new player starts with 30000 coins, 3 free spin ads and a spin-ad recover time of
        // 28800 (60*60*8).
        coin = new BigDecimal(preferences.getString("coin", "30000"));

        incomeBuffLevel = preferences.getInteger("incomeBuffLevel", 0);
        discountBuffLevel = preferences.getInteger("discountBuffLevel", 0);
        speedBuffTime = preferences.getFloat("speedBuffTime", 0);
        tempIncomeBuffTime = preferences.getFloat("tempIncomeBuffTime", 0);

        spinAdFreeTimes = preferences.getInteger("spinAdFreeTimes", 3);
        spinAdRecoverTime = preferences.getFloat("spinAdRecoverTime", 60*60*8);
    }

    /**
     * Lazy holder: the instance is created once, when getInstance first touches this class.
     */
    private static abstract class PlayerDataHolder {
        private static final PlayerData INSTANCE = new PlayerData();
    }
}
