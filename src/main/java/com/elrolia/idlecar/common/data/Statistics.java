/*
 * Keeps the player's running counters: total coins, airplane and spin plays, five daily-task
 * counters and, for each of 30 car numbers, how many times that car was bought and obtained. It
 * lives as one lazily created instance from getStatistics. readData loads every field from the
 * inherited saver. Each setter or add method changes one field and at once puts only that key back
 * into saver. Only saveData, which initDailyPart also runs, writes every key and then calls flush.
 */
package com.elrolia.idlecar.common.data;

import java.math.BigDecimal;

public class Statistics extends AbstractData{
    /**总金币*/
    private BigDecimal totalCoin;
    /**飞机游玩次数*/
    private int playAirplaneCount;
    /**转盘游玩次数*/
    private int playSpinCount;
    /**每日任务，合成车数量*/
    private int mergeCarCountDaily;
    /**每日任务，购买车数量*/
    private int buyCarCountDaily;
    /**每日任务，转盘游玩次数*/
    private int playSpinCountDaily;
    /**每日任务，加速次数*/
    private int gainSpeedCountDaily;
    /**每日任务，免费车获取次数*/
    private int freeCarCountDaily;
    /**购买车次数，一维数组下标+1就是对应车的编号*/
    private int[] buyCarCount = new int[30];
    /**获取车次数，一维数组下标+1就是对应车的编号*/
    private int[] gainCarCount = new int[30];
    /**
     * Private, so the only instance is the one the SingleInstance holder builds.
     */
    private Statistics() {}
    /**
     * Clears just the five daily counters and leaves lifetime totals and per-car arrays alone. It
     * then runs a full saveData with flush, not a single-key put.
     */
    public void initDailyPart(){
        mergeCarCountDaily = 0;
        buyCarCountDaily = 0;
        playSpinCountDaily = 0;
        gainSpeedCountDaily = 0;
        freeCarCountDaily = 0;
        dataChange();
    }
    /**
     * Car numbers are 1-based and valid from 1 to 30. For example, index 3 reads slot 2, and 0 or
     * 31 throws ArrayIndexOutOfBoundsException.
     */
    public int gainBuyCarCount(int index){
        return buyCarCount[index-1];
    }
    /**
     * Adds one to the car's slot and puts that one key into saver without flushing.
     */
    public void addBuyCarCount(int index){
        buyCarCount[index-1] += 1;
        buyCarCountChange(index);
    }
    public int gainGainCarCount(int index){
        return gainCarCount[index-1];
    }
    /**
     * Same 1-based indexing as gainBuyCarCount, written under the key "gainCarCount" plus index-1.
     */
    public void addGainCarCount(int index){
        gainCarCount[index-1] += 1;
        gainCarCountChange(index);
    }
    /**
     * totalCoinChange calls toString on the new value, so passing null throws
     * NullPointerException.
     */
    public void setTotalCoin(BigDecimal totalCoin) {
        this.totalCoin = totalCoin;
        totalCoinChange();
    }
    public void setPlayAirplaneCount(int playAirplaneCount) {
        this.playAirplaneCount = playAirplaneCount;
        playAirplaneCountChange();
    }
    public void setPlaySpinCount(int playSpinCount) {
        this.playSpinCount = playSpinCount;
        playSpinCountChange();
    }
    public void setMergeCarCountDaily(int mergeCarCountDaily) {
        this.mergeCarCountDaily = mergeCarCountDaily;
        mergeCarCountDailyChange();
    }
    public void setBuyCarCountDaily(int buyCarCountDaily) {
        this.buyCarCountDaily = buyCarCountDaily;
        buyCarCountDailyChange();
    }
    public void setPlaySpinCountDaily(int playSpinCountDaily) {
        this.playSpinCountDaily = playSpinCountDaily;
        playSpinCountDailyChange();
    }
    public void setGainSpeedCountDaily(int gainSpeedCountDaily) {
        this.gainSpeedCountDaily = gainSpeedCountDaily;
        gainSpeedCountDailyChange();
    }
    public void setFreeCarCountDaily(int freeCarCountDaily) {
        this.freeCarCountDaily = freeCarCountDaily;
        freeCarCountDailyChange();
    }

    /**
     * The holder class, and with it the instance, is initialised on the first call here; the JVM
     * runs class initialisation once, even across threads.
     */
    public static Statistics getStatistics() {
        return SingleInstance.statistics;
    }
    public BigDecimal getTotalCoin(){
        return totalCoin;
    }
    public int getPlayAirplaneCount(){
        return playAirplaneCount;
    }
    public int getPlaySpinCount(){
        return playSpinCount;
    }
    public int getMergeCarCountDaily() {
        return mergeCarCountDaily;
    }
    public int getBuyCarCountDaily() {
        return buyCarCountDaily;
    }
    public int getPlaySpinCountDaily() {
        return playSpinCountDaily;
    }
    public int getGainSpeedCountDaily() {
        return gainSpeedCountDaily;
    }
    public int getFreeCarCountDaily() {
        return freeCarCountDaily;
    }

    @Override
    public void readData() {
        // Keys carry suffixes 0 to 29, the array slot and so the car number minus one; a missing
        // key reads as 0.
        for(int i = 0;i < 30;++i)
            buyCarCount[i] = saver.getInteger("buyCarCount"+i,0);
        for(int i = 0;i < 30;++i)
            gainCarCount[i] = saver.getInteger("gainCarCount"+i,0);
        // With no stored value, coins start at 30000. The text is parsed by BigDecimal(String), so
        // a stored non-numeric string throws NumberFormatException. totalCoin stays null until
        // this line or setTotalCoin runs, and saveData needs it set.
        totalCoin = new BigDecimal(saver.getString("totalCoin","30000"));
        playAirplaneCount = saver.getInteger("playAirplaneCount",0);
        playSpinCount = saver.getInteger("playSpinCount",0);
        mergeCarCountDaily = saver.getInteger("mergeCarCountDaily",0);
        buyCarCountDaily = saver.getInteger("buyCarCountDaily",0);
        playSpinCountDaily = saver.getInteger("playSpinCountDaily",0);
        gainSpeedCountDaily = saver.getInteger("gainSpeedCountDaily",0);
        freeCarCountDaily = saver.getInteger("freeCarCountDaily",0);
    }

    @Override
    public void saveData() {
        for(int i = 0;i < 30;++i)
            saver.putInteger("buyCarCount"+i,buyCarCount[i]);
        for(int i = 0;i < 30;++i)
            saver.putInteger("gainCarCount"+i,gainCarCount[i]);
        // Rounding mode 6 is BigDecimal.ROUND_HALF_EVEN, so the saved text has two decimals: 1.005
        // becomes 1.00 and 1.015 becomes 1.02. totalCoinChange stores the unrounded toString
        // instead.
        saver.putString("totalCoin",totalCoin.setScale(2,6).toString());
        saver.putInteger("playAirplaneCount",playAirplaneCount);
        saver.putInteger("playSpinCount",playSpinCount);
        saver.putInteger("mergeCarCountDaily",mergeCarCountDaily);
        saver.putInteger("buyCarCountDaily",buyCarCountDaily);
        saver.putInteger("playSpinCountDaily",playSpinCountDaily);
        saver.putInteger("gainSpeedCountDaily",gainSpeedCountDaily);
        saver.putInteger("freeCarCountDaily",freeCarCountDaily);
        // The only flush in this class; the single-key change methods rely on a later saveData to
        // reach it.
        saver.flush();
    }

    /**
     * Used by initDailyPart so that a daily reset writes and flushes every key.
     */
    private void dataChange(){
        saveData();
    }
    /**
     * Uses the same index-1 key suffix as readData and saveData, so a single-key write matches
     * what a full load reads back.
     */
    private void buyCarCountChange(int index){
        saver.putInteger("buyCarCount"+(index-1),buyCarCount[index-1]);
    }
    private void gainCarCountChange(int index){
        saver.putInteger("gainCarCount"+(index-1),gainCarCount[index-1]);
    }
    private void playAirplaneCountChange(){
        saver.putInteger("playAirplaneCount",playAirplaneCount);
    }
    private void playSpinCountChange(){
        saver.putInteger("playSpinCount",playSpinCount);
    }
    private void mergeCarCountDailyChange(){
        saver.putInteger("mergeCarCountDaily",mergeCarCountDaily);
    }
    private void buyCarCountDailyChange(){
        saver.putInteger("buyCarCountDaily",buyCarCountDaily);
    }
    private void playSpinCountDailyChange(){
        saver.putInteger("playSpinCountDaily",playSpinCountDaily);
    }
    private void gainSpeedCountDailyChange(){
        saver.putInteger("gainSpeedCountDaily",gainSpeedCountDaily);
    }
    private void freeCarCountDailyChange(){
        saver.putInteger("freeCarCountDaily",freeCarCountDaily);
    }
    /**
     * Stores full precision without setScale, unlike saveData.
     */
    private void totalCoinChange(){
        saver.putString("totalCoin",totalCoin.toString());
    }
    /**
     * Holder idiom: the final static field is built only when this nested class is first used.
     */
    private static class SingleInstance{
        private static final Statistics statistics = new Statistics();
    }
}
