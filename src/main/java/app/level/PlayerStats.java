/*
 * Tracks the player's coins and play counters in one instance, mirrored to the inherited
 * preferences store. Each setter and increment writes its single key at once without flushing,
 * saveAll writes every key and flushes, and loadStats reads them back with zero defaults and 30000
 * coins. Per-vehicle counts use 1-based vehicle ids stored under 0-based keys.
 */
package app.level;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class PlayerStats extends SaveBase {
  private BigDecimal totalCoins;
  private int airplaneCount;
  private int spinCount;
  private int dailyMergeCount;
  private int dailyBuyCount;
  private int dailySpinCount;
  private int dailySpeedGainCount;
  private int dailyFreeCarCount;
  /**
   * One counter per vehicle; vehicle id n is kept at index n - 1 and under the key suffix n - 1.
   */
  private int[] buyCarCounts = new int[30];
  private int[] gainCarCounts = new int[30];

  private void saveTotalCoins()
  {
    // Stores the value at its full scale, whereas saveAll rounds it to two decimals.
    this.preferences.putString("totalCoin", this.totalCoins.toString());
  }

  private void saveBuyCarCount(int vehicleId) {
    // Vehicle id 5 writes key "buyCarCount4", matching the 0-based keys used by loadStats and
    // saveAll.
    this.preferences.putInteger("buyCarCount" + (vehicleId - 1), this.buyCarCounts[(vehicleId - 1)]);
  }

  private void saveDailyBuyCount() {
    this.preferences.putInteger("buyCarCountDaily", this.dailyBuyCount);
  }

  private void persistAll() {
    saveAll();
  }

  private void saveDailyFreeCarCount() {
    this.preferences.putInteger("freeCarCountDaily", this.dailyFreeCarCount);
  }

  private void saveGainCarCount(int vehicleId) {
    this.preferences.putInteger("gainCarCount" + (vehicleId - 1), this.gainCarCounts[(vehicleId - 1)]);
  }

  private void saveDailyGainSpeedCount() {
    this.preferences.putInteger("gainSpeedCountDaily", this.dailySpeedGainCount);
  }

  private PlayerStats() {
  }

  public static PlayerStats getInstance() {
    return PlayerStatsHolder.instance;
  }

  private void saveDailyMergeCount() {
    this.preferences.putInteger("mergeCarCountDaily", this.dailyMergeCount);
  }

  private void saveAirplaneCount() {
    this.preferences.putInteger("playAirplaneCount", this.airplaneCount);
  }

  private void saveSpinCount() {
    this.preferences.putInteger("playSpinCount", this.spinCount);
  }

  private void saveDailySpinCount() {
    this.preferences.putInteger("playSpinCountDaily", this.dailySpinCount);
  }

  public void setDailyBuyCount(int value) {
    this.dailyBuyCount = value;
    saveDailyBuyCount();
  }

  public void setDailyFreeCarCount(int value) {
    this.dailyFreeCarCount = value;
    saveDailyFreeCarCount();
  }

  public void setDailyGainSpeedCount(int value) {
    this.dailySpeedGainCount = value;
    saveDailyGainSpeedCount();
  }

  public void setDailyMergeCount(int value) {
    this.dailyMergeCount = value;
    saveDailyMergeCount();
  }

  public void setAirplaneCount(int value) {
    this.airplaneCount = value;
    saveAirplaneCount();
  }

  public void setSpinCount(int value) {
    this.spinCount = value;
    saveSpinCount();
  }

  public void setDailySpinCount(int value) {
    this.dailySpinCount = value;
    saveDailySpinCount();
  }

  public void setTotalCoins(BigDecimal value) {
    this.totalCoins = value;
    saveTotalCoins();
  }

  /**
   * A vehicleId outside 1 to 30 throws ArrayIndexOutOfBoundsException before anything is stored.
   */
  public void incrementBuyCarCount(int vehicleId) {
    this.buyCarCounts[(vehicleId - 1)] += 1;
    saveBuyCarCount(vehicleId);
  }

  public void incrementGainCarCount(int vehicleId) {
    this.gainCarCounts[(vehicleId - 1)] += 1;
    saveGainCarCount(vehicleId);
  }

  public int getBuyCarCount(int vehicleId) {
    return this.buyCarCounts[(vehicleId - 1)];
  }

  public int getGainCarCount(int vehicleId) {
    return this.gainCarCounts[(vehicleId - 1)];
  }

  public int getDailyBuyCount() {
    return this.dailyBuyCount;
  }

  public int getDailyFreeCarCount() {
    return this.dailyFreeCarCount;
  }

  public int getDailyGainSpeedCount() {
    return this.dailySpeedGainCount;
  }

  public int getDailyMergeCount() {
    return this.dailyMergeCount;
  }

  public int getAirplaneCount() {
    return this.airplaneCount;
  }

  public int getSpinCount() {
    return this.spinCount;
  }

  public int getDailySpinCount() {
    return this.dailySpinCount;
  }

  public BigDecimal getTotalCoins() {
    return this.totalCoins;
  }

  /**
   * Clears only the five daily counters, then saveAll writes and flushes every key, including the
   * lifetime counts.
   */
  public void resetDaily() {
    this.dailyMergeCount = 0;
    this.dailyBuyCount = 0;
    this.dailySpinCount = 0;
    this.dailySpeedGainCount = 0;
    this.dailyFreeCarCount = 0;
    persistAll();
  }

  /**
   * totalCoins stays null until this or setTotalCoins runs, and saveAll calls setScale on it, so
   * one of them must come first.
   */
  public void loadStats() {
    for (int i = 0; i < 30; i++) {
      this.buyCarCounts[i] = this.preferences.getInteger("buyCarCount" + i, 0);
    }
    for (int i = 0; i < 30; i++) {
      this.gainCarCounts[i] = this.preferences.getInteger("gainCarCount" + i, 0);
    }
    this.totalCoins = new BigDecimal(this.preferences.getString("totalCoin", "30000"));
    this.airplaneCount = this.preferences.getInteger("playAirplaneCount", 0);
    this.spinCount = this.preferences.getInteger("playSpinCount", 0);
    this.dailyMergeCount = this.preferences.getInteger("mergeCarCountDaily", 0);
    this.dailyBuyCount = this.preferences.getInteger("buyCarCountDaily", 0);
    this.dailySpinCount = this.preferences.getInteger("playSpinCountDaily", 0);
    this.dailySpeedGainCount = this.preferences.getInteger("gainSpeedCountDaily", 0);
    this.dailyFreeCarCount = this.preferences.getInteger("freeCarCountDaily", 0);
  }

  public void saveAll() {
    for (int i = 0; i < 30; i++) {
      this.preferences.putInteger("buyCarCount" + i, this.buyCarCounts[i]);
    }
    for (int i = 0; i < 30; i++) {
      this.preferences.putInteger("gainCarCount" + i, this.gainCarCounts[i]);
    }
    // HALF_EVEN rounding to two places turns 12.345 into "12.34" and 12.355 into "12.36".
    this.preferences.putString(
      "totalCoin",
      this.totalCoins.setScale(2, RoundingMode.HALF_EVEN).toString());
    this.preferences.putInteger("playAirplaneCount", this.airplaneCount);
    this.preferences.putInteger("playSpinCount", this.spinCount);
    this.preferences.putInteger("mergeCarCountDaily", this.dailyMergeCount);
    this.preferences.putInteger("buyCarCountDaily", this.dailyBuyCount);
    this.preferences.putInteger("playSpinCountDaily", this.dailySpinCount);
    this.preferences.putInteger("gainSpeedCountDaily", this.dailySpeedGainCount);
    this.preferences.putInteger("freeCarCountDaily", this.dailyFreeCarCount);
    // Only this method and saveAll's callers flush; values from the single-key setters stay
    // unflushed until then.
    this.preferences.flush();
  }

  private static abstract class PlayerStatsHolder
  {
    private static final PlayerStats instance = new PlayerStats();
  }
}
