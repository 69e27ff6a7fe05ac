/*
 * Holds one shared record of game-session state reached through getRuntime(): car shop counters
 * and timers, reward tallies, offline earnings for two screens, spin results and a scroll
 * position. Only the first-screen offline coin and time, noRewardDiamond and the five spin values
 * go through the inherited saver. readData loads them with zero or false defaults, and saveData
 * writes them back and flushes. Every other field starts at its initializer on each launch and
 * lives only in memory. setFirstOffline also writes to saver at once, but that write waits for a
 * later flush.
 */
package com.elrolia.idlecar.common.data;

import java.math.BigDecimal;

public class RunTime extends AbstractData{
    private RunTime(){}
    /**
     * The holder class is initialized on the first getRuntime() call, so the instance is created
     * lazily, and JVM class initialization makes that creation happen once even across threads.
     */
    private static class SingleInstance{
        private static final RunTime runtime = new RunTime();
    }
    public static RunTime getRuntime(){
        return SingleInstance.runtime;
    }
    private int exitCarShop=0;                  //退出车商次数
    private int closeInterstitialAd=0;          //关闭插屏广告次数
    private float carShopAdTime=0.0f;          //套餐广告免费购买剩余时间
    private float carShopFreeUpgradeTime=0.0f;     //车商免费三次升级剩余时间
    private int noRewardPort=0;   //某个港口没出现广告后累计时间ms
    private int noRewardLine=0;   //某条航线未收取距离km
    private BigDecimal noRewardDiamond = new BigDecimal("0");
    public int getExitCarShop() {
        return exitCarShop;
    }
    public int getCloseInterstitialAd() {
        return closeInterstitialAd;
    }
    public float getCarShopAdTime() {
        return carShopAdTime;
    }
    public float getCarShopFreeUpgradeTime() {
        return carShopFreeUpgradeTime;
    }
    public int getNoRewardPort() {
        return noRewardPort;
    }
    public int getNoRewardLine() {
        return noRewardLine;
    }
    public BigDecimal getNoRewardDiamond() { return noRewardDiamond; }
    /**
     * Non-static inner class, so each instance is tied to this RunTime; both values start at zero
     * and the setters replace them without checks.
     */
    private class OfflineData{
        private BigDecimal OfflineCoin = new BigDecimal("0");
        private float offlineTime = 0.0f;
        public OfflineData(){}
        public BigDecimal getOfflineCoin() {
            return OfflineCoin;
        }
        public float getOfflineTime() {
            return offlineTime;
        }
        public void setOfflineCoin(BigDecimal offlineCoin) {
            OfflineCoin = offlineCoin;
        }
        public void setOfflineTime(float offlineTime) {
            this.offlineTime = offlineTime;
        }
    }
    private OfflineData first = new OfflineData();      //主界面离线数据
    private OfflineData second = new OfflineData();     //副界面离线数据
    /**
     * Uses compareTo rather than equals, so a value with a scale such as 0.00 still counts as
     * empty; equals would treat 0.00 and 0 as different.
     */
    public boolean isFirstOfflineEmpty(){
        return first.getOfflineCoin().compareTo(BigDecimal.ZERO)==0;
    }
    /**
     * Writes the pair to saver immediately, without flushing, so it does not depend on saveData
     * running. offlineCoin must not be null, since toString is called on it.
     */
    public void setFirstOffline(BigDecimal offlineCoin,float offlineTime){
        this.first.setOfflineCoin(offlineCoin);
        this.first.setOfflineTime(offlineTime);
        saver.putString("offlineCoin",offlineCoin.toString());
        saver.putFloat("offlineTime",offlineTime);
    }
    public BigDecimal getFirstOfflineCoin(){
        return this.first.getOfflineCoin();
    }
    public float getFirstOfflineTime(){
        return this.first.getOfflineTime();
    }
    /**
     * Goes through setFirstOffline, so clearing also overwrites the stored keys with "0" and 0.
     */
    public void cleanFirstOfflineData(){
        this.setFirstOffline(new BigDecimal("0"),0);
    }
    /**
     * Unlike the first screen, this pair is never written to saver and resets to zero on each
     * launch.
     */
    public void setSecondOffline(BigDecimal offlineCoin,float offlineTime){
        this.second.setOfflineCoin(offlineCoin);
        this.second.setOfflineTime(offlineTime);
    }
    public BigDecimal getSecondOfflineCoin(){
        return this.second.getOfflineCoin();
    }
    public float getSecondOfflineTime(){
        return this.second.getOfflineTime();
    }
    public void cleanSecondOfflineData(){
        this.setSecondOffline(new BigDecimal("0"),0);
    }

    private BigDecimal offlineEffectCoin = new BigDecimal("0");   //离线展示效果的金币
    public BigDecimal getOfflineEffectCoin() {
        return offlineEffectCoin;
    }

    /**
     * Starts at -1 rather than 0, as carShopScroll does; neither value is saved.
     */
    private int occupyPort = -1;
    public int getOccupyPort(){
        return this.occupyPort;
    }

    private BigDecimal spinCoin = new BigDecimal("0");
    private BigDecimal spinDiamond = new BigDecimal("0");
    private boolean spinSpeed = false;
    private boolean spinIncome = false;
    private int spinBox = 0;
    public BigDecimal getSpinCoin() {return spinCoin;}
    public BigDecimal getSpinDiamond() {return spinDiamond;}
    public boolean isSpinSpeed() { return spinSpeed; }
    public boolean isSpinIncome() { return spinIncome; }
    public int getSpinBox() { return spinBox; }

    private float carShopScroll = -1;
    public float getCarShopScroll() { return carShopScroll; }

    public void setExitCarShop(int exitCarShop) {this.exitCarShop = exitCarShop;}
    public void setCloseInterstitialAd(int closeInterstitialAd) {this.closeInterstitialAd = closeInterstitialAd;}
    public void setCarShopAdTime(float carShopAdTime) {this.carShopAdTime = carShopAdTime;}
    public void setCarShopFreeUpgradeTime(float carShopFreeUpgradeTime) {this.carShopFreeUpgradeTime = carShopFreeUpgradeTime;}
    public void setNoRewardPort(int noRewardPort) {this.noRewardPort = noRewardPort;}
    public void setNoRewardLine(int noRewardLine) {this.noRewardLine = noRewardLine;}
    public void setNoRewardDiamond(BigDecimal noRewardDiamond) {this.noRewardDiamond = noRewardDiamond;}
    public void setOfflineEffectCoin(BigDecimal offlineEffectCoin) {this.offlineEffectCoin = offlineEffectCoin;}
    public void setOccupyPort(int occupyPort) {this.occupyPort = occupyPort;}
    public void setSpinCoin(BigDecimal spinCoin) {this.spinCoin = spinCoin;}
    public void setSpinDiamond(BigDecimal spinDiamond) {this.spinDiamond = spinDiamond;}
    public void setSpinSpeed(boolean spinSpeed) {this.spinSpeed = spinSpeed;}
    public void setSpinIncome(boolean spinIncome) {this.spinIncome = spinIncome;}
    public void setSpinBox(int spinBox) {this.spinBox = spinBox;}
    public void setCarShopScroll(float scroll){ this.carShopScroll = scroll; }
    @Override
    public void readData() {
        // Amounts are stored as strings, so BigDecimal keeps full precision. A missing key yields
        // "0", but a stored string that is not a number makes the BigDecimal constructor throw
        // NumberFormatException.
        this.first.setOfflineCoin(new BigDecimal(saver.getString("offlineCoin","0")));
        this.first.setOfflineTime(saver.getFloat("offlineTime",0));
        this.noRewardDiamond = new BigDecimal(saver.getString("noRewardDiamond","0"));
        this.spinCoin = new BigDecimal(saver.getString("spinCoin","0"));
        this.spinDiamond = new BigDecimal(saver.getString("spinDiamond","0"));
        this.spinSpeed = saver.getBoolean("spinSpeed",false);
        this.spinIncome = saver.getBoolean("spinIncome",false);
        this.spinBox = saver.getInteger("spinBox",0);
    }

    @Override
    public void saveData() {
        saver.putString("offlineCoin",this.first.getOfflineCoin().toString());
        saver.putFloat("offlineTime",this.first.getOfflineTime());
        saver.putString("noRewardDiamond",this.noRewardDiamond.toString());
        saver.putString("spinCoin",this.spinCoin.toString());
        saver.putString("spinDiamond",this.spinDiamond.toString());
        saver.putBoolean("spinSpeed",this.spinSpeed);
        saver.putBoolean("spinIncome",this.spinIncome);
        saver.putInteger("spinBox",this.spinBox);
        // The flush commits these puts together with any earlier unflushed ones, such as those
        // from setFirstOffline.
        saver.flush();
    }
}
