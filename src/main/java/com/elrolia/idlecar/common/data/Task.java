/*
 * Holds daily and level-based task reward state as one lazily created instance from getTask,
 * stored through the inherited saver. There are six daily "rewarded" flags that resetDailyPart
 * clears. There are also level counters, each with a reward flag, for ranking, coin, airplane,
 * spin and each of 30 cars. The Reward and setNowGainCarReward methods move a level up until it
 * reaches its cap, and set its flag only when called at the cap. Setters and these methods put
 * single keys. readData loads everything, and saveData writes all keys and flushes.
 */
package com.elrolia.idlecar.common.data;

public class Task extends AbstractData{
    private boolean mergeCarRewarded;
    private boolean buyCarRewarded;
    private boolean playSpinRewarded;
    private boolean speedRewarded;
    private boolean freeCarRewarded;
    private boolean finishAllRewarded;
    private int nowRankingLevel;
    private int nowCoinLevel;
    private int nowAirplaneLevel;
    private int nowSpinLevel;
    /**
     * Per-car level where slot index+1 is the car number; setNowGainCarReward caps it at 2.
     */
    private int[] nowGainCarLevel = new int[30];
    private boolean nowRankingReward;
    private boolean nowCoinReward;
    private boolean nowAirplaneReward;
    private boolean nowSpinReward;
    /**下标+1为车编号*/
    private boolean[] nowGainCarReward = new boolean[30];
    /**
     * Private, so only the SingleInstance holder creates the instance.
     */
    private Task(){}
    public static Task getTask(){
        return SingleInstance.task;
    }
    /**
     * Clears only the six daily flags; levels and their reward flags stay. It then writes and
     * flushes every key through saveData.
     */
    public void resetDailyPart(){
        mergeCarRewarded = false;
        buyCarRewarded = false;
        playSpinRewarded = false;
        speedRewarded = false;
        freeCarRewarded = false;
        finishAllRewarded = false;
        dataChange();
    }
    /**
     * This and the other daily setters put one boolean key and do not flush.
     */
    public void setMergeCarRewarded(boolean mergeCarRewarded) {
        this.mergeCarRewarded = mergeCarRewarded;
        mergeCarRewardedChange();
    }
    public void setBuyCarRewarded(boolean buyCarRewarded) {
        this.buyCarRewarded = buyCarRewarded;
        buyCarRewardedChange();
    }
    public void setPlaySpinRewarded(boolean playSpinRewarded) {
        this.playSpinRewarded = playSpinRewarded;
        playSpinRewardedChange();
    }
    public void setSpeedRewarded(boolean speedRewarded) {
        this.speedRewarded = speedRewarded;
        speedRewardedChange();
    }
    public void setFreeCarRewarded(boolean freeCarRewarded) {
        this.freeCarRewarded = freeCarRewarded;
        freeCarRewardedChange();
    }
    public void setFinishAllRewarded(boolean finishAllRewarded) {
        this.finishAllRewarded = finishAllRewarded;
        finishAllRewardedChange();
    }
    public boolean isMergeCarRewarded() {
        return mergeCarRewarded;
    }
    public boolean isBuyCarRewarded() {
        return buyCarRewarded;
    }
    public boolean isPlaySpinRewarded() {
        return playSpinRewarded;
    }
    public boolean isSpeedRewarded() {
        return speedRewarded;
    }
    public boolean isFreeCarRewarded() {
        return freeCarRewarded;
    }
    public boolean isFinishAllRewarded() {
        return finishAllRewarded;
    }
    /**
     * The flag is first set true, but while the level is below 2 the level goes up and the flag is
     * cleared again. For example, at level 1 a call gives level 2 with the flag false. A call at
     * level 2 keeps level 2 and leaves the flag true. index must be 1 to 30.
     */
    public void setNowGainCarReward(int index){
        nowGainCarReward[index-1] = true;
        if(nowGainCarLevel[index-1] < 2){
            ++nowGainCarLevel[index-1];
            nowGainCarLevelChange(index);
            nowGainCarReward[index-1] = false;
        }
        nowGainCarRewardChange(index);
    }
    /**
     * 1-based car number, as in setNowGainCarReward.
     */
    public int gainNowGainCarLevel(int index){
        return nowGainCarLevel[index-1];
    }
    public boolean gainNowGainCarReward(int index){
        return nowGainCarReward[index-1];
    }
    /**
     * Same pattern with cap 9: at level 8 a call gives level 9 with the flag false. At level 9 the
     * level stays and nowRankingReward becomes true. The flag key is put on every call, and the
     * level key only when the level changes.
     */
    public void RewardNowRanking(){
        nowRankingReward = true;
        if(nowRankingLevel < 9){
            ++nowRankingLevel;
            nowRankingLevelChange();
            nowRankingReward = false;
        }
        nowRankingRewardChange();
    }
    /**
     * Same as RewardNowRanking, with nowCoinLevel capped at 9.
     */
    public void RewardNowCoin(){
        nowCoinReward = true;
        if(nowCoinLevel < 9){
            ++nowCoinLevel;
            nowCoinLevelChange();
            nowCoinReward = false;
        }
        nowCoinRewardChange();
    }
    /**
     * Same pattern with a lower cap of 4: calls below it raise the level, and a call at 4 only
     * sets nowAirplaneReward.
     */
    public void RewardNowAirplane(){
        nowAirplaneReward = true;
        if(nowAirplaneLevel < 4){
            ++nowAirplaneLevel;
            nowAirplaneLevelChange();
            nowAirplaneReward = false;
        }
        nowAirplaneRewardChange();
    }
    /**
     * Same as RewardNowAirplane, with nowSpinLevel capped at 4.
     */
    public void RewardNowSpin(){
        nowSpinReward = true;
        if(nowSpinLevel < 4){
            ++nowSpinLevel;
            nowSpinLevelChange();
            nowSpinReward = false;
        }
        nowSpinRewardChange();
    }
    public int getNowRankingLevel(){
        return nowRankingLevel;
    }
    public int getNowCoinLevel(){
        return nowCoinLevel;
    }
    public int getNowAirplaneLevel(){
        return nowAirplaneLevel;
    }
    public int getNowSpinLevel(){
        return nowSpinLevel;
    }
    public boolean isNowRankingReward(){
        return nowRankingReward;
    }
    public boolean isNowCoinReward(){
        return nowCoinReward;
    }
    public boolean isNowAirplaneReward(){
        return nowAirplaneReward;
    }
    public boolean isNowSpinReward(){
        return nowSpinReward;
    }

    /**
     * Every missing key reads as false or 0, so a fresh save starts with all levels at 0 and no
     * flags set.
     */
    @Override
    public void readData() {
        mergeCarRewarded = saver.getBoolean("mergeCarRewarded",false);
        buyCarRewarded = saver.getBoolean("buyCarRewarded",false);
        playSpinRewarded = saver.getBoolean("playSpinRewarded",false);
        speedRewarded = saver.getBoolean("speedRewarded",false);
        freeCarRewarded = saver.getBoolean("freeCarRewarded",false);
        finishAllRewarded = saver.getBoolean("finishAllRewarded",false);
        nowRankingLevel = saver.getInteger("nowRankingLevel",0);
        nowCoinLevel = saver.getInteger("nowCoinLevel",0);
        nowAirplaneLevel = saver.getInteger("nowAirplaneLevel",0);
        nowSpinLevel = saver.getInteger("nowSpinLevel",0);
        // Suffixes 0 to 29 are the array slot, that is car number minus one, matching
        // nowGainCarLevelChange.
        for(int i = 0;i < 30;++i)
            nowGainCarLevel[i] = saver.getInteger("nowGainCarLevel"+i,0);
        nowRankingReward = saver.getBoolean("nowRankingReward",false);
        nowCoinReward = saver.getBoolean("nowCoinReward",false);
        nowAirplaneReward = saver.getBoolean("nowAirplaneReward",false);
        nowSpinReward = saver.getBoolean("nowSpinReward",false);
        for(int i = 0;i < 30;++i)
            nowGainCarReward[i] = saver.getBoolean("nowGainCarReward"+i,false);
    }

    @Override
    public void saveData() {
        saver.putBoolean("mergeCarRewarded",mergeCarRewarded);
        saver.putBoolean("buyCarRewarded",buyCarRewarded);
        saver.putBoolean("playSpinRewarded",playSpinRewarded);
        saver.putBoolean("speedRewarded",speedRewarded);
        saver.putBoolean("freeCarRewarded",freeCarRewarded);
        saver.putBoolean("finishAllRewarded",finishAllRewarded);
        saver.putInteger("nowRankingLevel",nowRankingLevel);
        saver.putInteger("nowCoinLevel",nowCoinLevel);
        saver.putInteger("nowAirplaneLevel",nowAirplaneLevel);
        saver.putInteger("nowSpinLevel",nowSpinLevel);
        for(int i = 0;i < 30;++i)
            saver.putInteger("nowGainCarLevel"+i,nowGainCarLevel[i]);
        saver.putBoolean("nowRankingReward",nowRankingReward);
        saver.putBoolean("nowCoinReward",nowCoinReward);
        saver.putBoolean("nowAirplaneReward",nowAirplaneReward);
        saver.putBoolean("nowSpinReward",nowSpinReward);
        for(int i = 0;i < 30;++i)
            saver.putBoolean("nowGainCarReward"+i,nowGainCarReward[i]);
        // The only flush in this class; single-key change methods wait for the next saveData.
        saver.flush();
    }

    /**
     * Used by resetDailyPart so that a daily reset writes and flushes every key.
     */
    private void dataChange(){
        saveData();
    }
    private void mergeCarRewardedChange(){
        saver.putBoolean("mergeCarRewarded",mergeCarRewarded);
    }
    private void buyCarRewardedChange(){
        saver.putBoolean("buyCarRewarded",buyCarRewarded);
    }
    private void playSpinRewardedChange(){
        saver.putBoolean("playSpinRewarded",playSpinRewarded);
    }
    private void speedRewardedChange(){
        saver.putBoolean("speedRewarded",speedRewarded);
    }
    private void finishAllRewardedChange(){
        saver.putBoolean("finishAllRewarded",finishAllRewarded);
    }
    private void freeCarRewardedChange(){
        saver.putBoolean("freeCarRewarded",freeCarRewarded);
    }
    private void nowRankingLevelChange(){
        saver.putInteger("nowRankingLevel",nowRankingLevel);
    }
    private void nowCoinLevelChange(){
        saver.putInteger("nowCoinLevel",nowCoinLevel);
    }
    private void nowAirplaneLevelChange(){
        saver.putInteger("nowAirplaneLevel",nowAirplaneLevel);
    }
    private void nowSpinLevelChange(){
        saver.putInteger("nowSpinLevel",nowSpinLevel);
    }
    /**
     * Writes the key with suffix index-1 so it matches the key readData loads.
     */
    private void nowGainCarLevelChange(int index){
        saver.putInteger("nowGainCarLevel"+(index-1),nowGainCarLevel[index-1]);
    }
    private void nowRankingRewardChange(){
        saver.putBoolean("nowRankingReward",nowRankingReward);
    }
    private void nowCoinRewardChange(){
        saver.putBoolean("nowCoinReward",nowCoinReward);
    }
    private void nowAirplaneRewardChange(){
        saver.putBoolean("nowAirplaneReward",nowAirplaneReward);
    }
    private void nowSpinRewardChange(){
        saver.putBoolean("nowSpinReward",nowSpinReward);
    }
    /**
     * Same index-1 key suffix as nowGainCarLevelChange.
     */
    private void nowGainCarRewardChange(int index){
        saver.putBoolean("nowGainCarReward"+(index-1),nowGainCarReward[index-1]);
    }
    /**
     * The instance is created when this holder class is first used, which happens on the first
     * getTask call.
     */
    private static class SingleInstance{
        private static Task task = new Task();
    }
}
