/*
 * Drives the game's saved and derived state over the app lifecycle through one singleton that
 * holds shared data singletons (player, cars, rank, settings, tasks, statistics, guide, runtime)
 * and helper workers. crateData is the cold-start path: it reads static tables, creates names and
 * rank data when absent, reads saved state, then settles pending rewards, the daily reset, offline
 * income and free spin-ad recovery from the kill and load dates in Setting. pauseData saves
 * everything and clears the saver's init flag. resumeData re-reads state and repeats the
 * time-based steps, but skips table reading, first-open setup and pending rewards. Every instance
 * is obtained via getDataManager.
 */
package com.elrolia.idlecar.common.data_manager;

import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.assets.FileAssets;
import com.elrolia.idlecar.common.data.BasePlayer;
import com.elrolia.idlecar.common.data.CarSet;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.common.data.Guide;
import com.elrolia.idlecar.common.data.Rank;
import com.elrolia.idlecar.common.data.RunTime;
import com.elrolia.idlecar.common.data.Setting;
import com.elrolia.idlecar.common.data.StaticData;
import com.elrolia.idlecar.common.data.Statistics;
import com.elrolia.idlecar.common.data.Task;
import com.elrolia.idlecar.common.data_worker.DataCalculator;
import com.elrolia.idlecar.common.data_worker.DataSaver;
import com.elrolia.idlecar.common.data_worker.RouteCalculator;
import com.elrolia.idlecar.util.FormatUtil;
import com.elrolia.idlecar.util.NameUtil;

import java.math.BigDecimal;
import java.util.Date;

public class DataManager {

    private MainGame game;

    /**
     * Each data and worker field is fetched from its class's static getter when the single
     * DataManager is constructed, so those singletons must be obtainable before getDataManager is
     * first called.
     */
    private FileAssets fileAssets = FileAssets.getFileAssets();

    private StaticData staticData = StaticData.getStaticData();

    private CurrentPlayer currentPlayer = CurrentPlayer.getPlayer();

    private CarSet carSet = CarSet.getCarSet();

    private Rank rank = Rank.getRank();

    private Setting setting = Setting.getSetting();

    private Task task = Task.getTask();

    private Statistics statistics = Statistics.getStatistics();

    private Guide guideData = Guide.getGuideData();

    private RunTime runTime = RunTime.getRuntime();


    private DataCalculator dataCalculator = DataCalculator.getDataCalculator();

    private RouteCalculator routeCalculator = RouteCalculator.getRouteCalculator();

    private DataSaver dataSaver = DataSaver.getDataSaver();

    private DataManager() {

    }

    public static DataManager getDataManager() {
        return SingleInstance.dataManager;
    }

    /**
     * Only stores the game reference; no data is read until crateData.
     */
    public void init(MainGame game) {
        this.game = game;
    }

    /**
     * Order matters. Static tables must exist before rank setup, saved state must be read before
     * rewards and timers are adjusted, and grantLastData runs before calculateOfflineIncome, so a
     * reward already held in runTime's first-offline slot is paid and cleared before new offline
     * income is placed.
     */
    public void crateData() {

        readGameValueTable();

        initFirstOpenGameData();

        initOtherGameData();

        // The init flag is turned on only after every saved value has been read, just before the
        // steps that begin changing that state.
        dataSaver.setInit(true);

        grantLastData();

        resetDailyTask();

        calculateOfflineIncome();

        dealWithAdFreeTime();
    }

    /**
     * runTime is saved here first, because disposeData saves every other store but not runTime.
     */
    public void pauseData() {

        runTime.saveData();
        disposeData();

        dataSaver.setInit(false);

    }

    /**
     * grantLastData is left out, so rewards stored in runTime while paused are only paid on a cold
     * start.
     */
    public void resumeData() {

        initOtherGameData();
        dataSaver.setInit(true);

        resetDailyTask();

        calculateOfflineIncome();

        dealWithAdFreeTime();

    }

    public void disposeData() {

        guideData.saveData();
        currentPlayer.saveData();
        carSet.saveData();
        statistics.saveData();
        rank.saveData();
        task.saveData();
        setting.saveData();
        dataSaver.setInit(false);
    }

    /**
     * Saves only the player's and settings' frequently changing fields, a lighter call than
     * disposeData.
     */
    public void saveFrequentData() {
        currentPlayer.saveFrequentData();
        setting.saveFrequentData();
    }


    /**
     * routeCalculator.init runs after readTable, so it is set up only once the tables are loaded.
     */
    private void readGameValueTable() {

        staticData.init();
        staticData.readTable();
        routeCalculator.init();
    }

    private void initFirstOpenGameData() {
        rank.init();

        //判断是否存在新名字
        boolean containsNameKey = dataSaver.contains("name");
        boolean nameContent = rank.readPlayerName();
        // The name resources are loaded only when either the saved player name or the rank's name
        // list is missing.
        if (!containsNameKey || !nameContent) {
            fileAssets.loadNameFile();
            staticData.readNameRecourse();
            // 101 players are generated. The last one, index 100, supplies the player's own name
            // and the whole array seeds the rank name list, so both cases come from one
            // generation.
            BasePlayer[] basePlayers = NameUtil.generateASetBasePlayer(101);
            if (!containsNameKey) {
                // forceFlush writes the new name at once instead of waiting for a later save.
                dataSaver.putString("name", basePlayers[100].getName());
                dataSaver.forceFlush();
            }
            if (!nameContent) {
                rank.initPlayerName(basePlayers);
            }
        }

        //有就读取，没有就创造一个
        if (!rank.readPlayerDataInfo()) {
            // Each rank table is read from saved data first. Only when that read returns false is
            // its resource file loaded and a fresh table built.
            fileAssets.loadRankFile();
            staticData.readRankRecourse();
            rank.initPlayerDataInfo();
        }
        if (!rank.readOtherPlayerDataInfo()) {
            fileAssets.loadRankBotFile();
            staticData.readRankBotRecourse();
            rank.initOtherPlayerDataInfo();
        }

    }

    private void initOtherGameData() {
        runTime.readData();
        guideData.readData();
        currentPlayer.readData();
        carSet.readData();
        statistics.readData();
        rank.readOtherData();
        task.readData();
        setting.readData();
    }

    /**
     * Pays out rewards held in runTime from the last session and clears each one, so a second call
     * adds nothing. Coin rewards also raise the statistics total; diamond rewards do not.
     */
    private void grantLastData(){

        if(runTime.getFirstOfflineCoin().compareTo(BigDecimal.ZERO)>0){
            //发放金币
            currentPlayer.setCoin(currentPlayer.getCoin().add(runTime.getFirstOfflineCoin()));
            statistics.setTotalCoin(statistics.getTotalCoin().add(runTime.getFirstOfflineCoin()));
            runTime.cleanFirstOfflineData();
        }

        if(runTime.getNoRewardDiamond().compareTo(BigDecimal.ZERO)>0){
            currentPlayer.setDiamonds(currentPlayer.getDiamonds().add(runTime.getNoRewardDiamond()));
            runTime.setNoRewardDiamond(new BigDecimal("0"));
        }

        if(runTime.getSpinCoin().compareTo(BigDecimal.ZERO)>0){

            //发放金币
            currentPlayer.setCoin(currentPlayer.getCoin().add(runTime.getSpinCoin()));
            statistics.setTotalCoin(statistics.getTotalCoin().add(runTime.getSpinCoin()));
            runTime.setSpinCoin(new BigDecimal("0"));

        }

        if(runTime.getSpinDiamond().compareTo(BigDecimal.ZERO)>0){

            //发放钻石
            currentPlayer.setDiamonds(currentPlayer.getDiamonds().add(runTime.getSpinDiamond()));
            runTime.setSpinDiamond(new BigDecimal("0"));

        }

        if(runTime.isSpinSpeed()){
            //发放氮气

            currentPlayer.setSpeedBuffTime(currentPlayer.getSpeedBuffTime()+150f);

            runTime.setSpinSpeed(false);
        }

        if(runTime.isSpinIncome()){
            currentPlayer.setTempIncomeBuffTime(currentPlayer.getTempIncomeBuffTime()+60f);
            runTime.setSpinIncome(false);
        }

        // addCarGift(boxNum) runs four times. For example, boxNum 2 makes four calls, each with 2,
        // and then the count is cleared to 0.
        int boxNum = runTime.getSpinBox();
        if(boxNum>0){
            for(int i =0;i<4;++i) {
                currentPlayer.addCarGift(boxNum);
            }
            runTime.setSpinBox(0);
        }

    }

    /**
     * Resets daily data when the last kill was before the latest 05:00 local time at or before the
     * load. For example, killed 04:30 and loaded 09:00 gives a reset, but killed 06:00 and loaded
     * 09:00 does not; a load at 03:00 counts from 05:00 the day before.
     */
    private void resetDailyTask() {

        Date killTime = setting.getKillDate();
        Date loadTime = setting.getLoadDate();

        Date targetTime = new Date(loadTime.getTime());
        targetTime.setHours(5);
        targetTime.setMinutes(0);
        targetTime.setSeconds(0);
        // A load before 05:00 moves the target to 05:00 of the previous day, so the cutoff is
        // never after the load.
        if (loadTime.getTime() < targetTime.getTime()) {
            targetTime.setDate(targetTime.getDate() - 1);
        }
        long spentTime = killTime.getTime();
        if(spentTime< targetTime.getTime() && loadTime.getTime() >= targetTime.getTime()){
            statistics.initDailyPart();
            task.resetDailyPart();

            // Both stores are saved right away, so the cleared daily part is on disk without
            // waiting for disposeData.
            statistics.saveData();
            task.saveData();

        }

    }

    private void calculateOfflineIncome(){

        BigDecimal offlineIncome = dataCalculator.calculateOffLineIncome();
        // offlineTime is the gap between the kill and load dates. For example, a gap of 45000 ms
        // gives 45, which is paid directly, while 120000 ms gives 120, which is stored.
        float offlineTime = FormatUtil.MillisToSecond(setting.getLoadDate().getTime()-setting.getKillDate().getTime());

        if(offlineTime<60){
            //直接发放
            currentPlayer.setCoin(currentPlayer.getCoin().add(offlineIncome));
            statistics.setTotalCoin(statistics.getTotalCoin().add(offlineIncome));
        }else{
            // Income held back is kept in runTime, filling the first slot when it is empty and the
            // second slot otherwise, and is not credited here.
            if(runTime.isFirstOfflineEmpty()){
                //直接是第一次离线的
                runTime.setFirstOffline(offlineIncome,offlineTime);
            }else{
                //是第二次的，或第N次的
                runTime.setSecondOffline(offlineIncome,offlineTime);
            }
        }

        // Both buff timers are recalculated for the time spent offline, whichever branch ran
        // above.
        currentPlayer.setSpeedBuffTime(dataCalculator.calculateRemainSpeedTime());
        currentPlayer.setTempIncomeBuffTime(dataCalculator.calculateRemainTempIncomeTime());
    }

    /**
     * Replays the offline gap against the free spin-ad counter, capped at 3. Each charge costs the
     * remaining recovery time, after which the timer restarts at 28800. For example, with 1
     * charge, timer 100 and gap 30000, the counter ends at 3 with the timer at 28800.
     */
    private void dealWithAdFreeTime() {

        Date killTime = setting.getKillDate();
        Date loadTime = setting.getLoadDate();

        long spentTime = killTime.getTime();
        float leftTime = FormatUtil.MillisToSecond(loadTime.getTime() - spentTime);
        // A gap of zero or less skips the loop, leaving the counter and timer unchanged.
        while(leftTime>0){
            if(currentPlayer.getSpinAdFreeTimes()<3){
                // The test is a strict less-than. When the timer equals the gap, the else branch
                // brings the timer to 0 without granting a charge.
                if(currentPlayer.getSpinAdRecoverTime()<leftTime){
                    currentPlayer.setSpinAdFreeTimes(currentPlayer.getSpinAdFreeTimes()+1);
                    leftTime -= currentPlayer.getSpinAdRecoverTime();
                    // After a charge is granted the timer restarts at its full 28800, so the next
                    // loop pass measures the remaining gap against a whole recovery period.
                    currentPlayer.setSpinAdRecoverTime(28800f);
                }else{
                    currentPlayer.setSpinAdRecoverTime(currentPlayer.getSpinAdRecoverTime()-leftTime);
                    leftTime=0;
                }
            }else{
                //满次数，就重置冷却时间，清零时间
                currentPlayer.setSpinAdRecoverTime(28800f);
                leftTime=0;
            }
        }

    }

    private static class SingleInstance {
        private static final DataManager dataManager = new DataManager();
    }
}
