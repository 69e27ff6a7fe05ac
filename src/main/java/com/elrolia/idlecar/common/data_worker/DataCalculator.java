/*
 * Derives gameplay figures on demand from the shared game-state singletons (player, car slots,
 * rank, settings, tasks, run-time counters, statistics) and the per-level tables in staticData,
 * and keeps no state of its own. Most methods start from the player level found by gainPlayerLevel
 * or from a scan of the 15 car slots, then look up or combine table rows. Coin income is built in
 * layers: a base per-second amount from the running cars, then speed and income multipliers.
 * Offline income walks the offline time through bracket rows recursively in
 * calculateSectionIncome. Task and achievement methods map an integer id to a counter and a reward
 * flag and reduce them to states 0, 1 or 2, which the red-dot checks scan.
 */
package com.elrolia.idlecar.common.data_worker;

import com.elrolia.idlecar.common.data.CarSet;
import com.elrolia.idlecar.common.data.CurrentPlayer;
import com.elrolia.idlecar.common.data.Rank;
import com.elrolia.idlecar.common.data.RunTime;
import com.elrolia.idlecar.common.data.Setting;
import com.elrolia.idlecar.common.data.StaticData;
import com.elrolia.idlecar.common.data.Statistics;
import com.elrolia.idlecar.common.data.Task;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;
import java.util.Date;

/**
 * 根据运行时不断改变的数据计算以获得的数据
 */

@SuppressWarnings("unused")
public class DataCalculator {
	private DataCalculator(){}

	/**
	 * Holder idiom: the nested class is initialized on the first getDataCalculator call, and JVM
	 * class initialization guarantees that exactly one instance is built, with no explicit
	 * locking.
	 */
	private static class SingleInstance{
		private static final DataCalculator dataCalculator = new DataCalculator();
	}

	public static DataCalculator getDataCalculator(){
		return SingleInstance.dataCalculator;
	}

	/**
	 * These references are captured once, when the class initializes. Every method reads live
	 * values through them, so each result reflects the state at the moment of the call.
	 */
	private static final StaticData staticData = StaticData.getStaticData();
	private static final CurrentPlayer CURRENT_PLAYER = CurrentPlayer.getPlayer();
	private static final CarSet carSet = CarSet.getCarSet();
	private static final Rank rank = Rank.getRank();
	private static final Setting setting = Setting.getSetting();
	private static final Task task = Task.getTask();
	private static final RunTime runTime = RunTime.getRuntime();
	private static final Statistics statistics = Statistics.getStatistics();

	/**
	 * 获取主角等级
	 * @return 等级
	 */
	public int gainPlayerLevel(){
		BigDecimal exp = CURRENT_PLAYER.getExp();
		int i=1;
		// gainPlayerExp(i) acts as the cumulative exp needed to leave level i, and the loop stops
		// at the first threshold above the current exp. If thresholds 1 and 2 are 100 and 300, exp
		// 150 gives level 2. If exp reaches every threshold up to 99, the loop runs out and the
		// level is 100.
		for(; i < 100; i++)if(exp.compareTo(staticData.gainPlayerExp(i)) < 0)break;
		return i;
	}

	/**
	 * 获取线路数量
	 * @return 线路数量
	 */
	public int getLine(){
		int level = gainPlayerLevel();
		// The line count is the table value for the current level minus the count that runTime
		// reports through getNoRewardLine. getPort below follows the same pattern for spots.
		return staticData.gainPlayerLine(level) - runTime.getNoRewardLine();
	}

	/**
	 * 获取车位数量
	 * @return 车位数量
	 */
	public int getPort(){
		int level = gainPlayerLevel();
		return staticData.gainPlayerSpot(level) - runTime.getNoRewardPort();
	}

	/**
	 * 获取正在使用的车位数量
	 * @return 所求数
	 */
	public int getUsedPort(){
		int count = 0;
		// Only slots 0 to 14 are checked. A car level above 0 marks an occupied slot and level 0
		// an empty one, whatever the current port limit is.
		for(int i=0; i<15; i++){
			if(carSet.gainCar(i).getCarLevel() > 0){
				count++;
			}
		}
		return count;
	}

	/**
	 * 获取正在使用的线路数量
	 * @return 所求数
	 */
	public int getUsedLine(){
		int count = 0;
		for(int i=0; i<15; i++){
			// A slot counts as a used line only if it holds a car and that car is running, so a
			// running flag on an empty slot is ignored.
			if(carSet.gainCar(i).getCarLevel() > 0 && carSet.gainCar(i).isRunning()){
				count++;
			}
		}
		return count;
	}

	/**
	 * 是否存在空线路
	 * @return 布尔值
	 */
	public boolean hasBlankLine(){
		// True while the number of lines the level allows is greater than the number of running
		// cars.
		return getLine() > getUsedLine();
	}

	/**
	 * 寻找可用车位
	 * @return 所获取车位下标
	 */
	public int gainABlankPort(){
		int portCount = getPort();
		// Only slots below the current port count are searched, so an empty slot beyond the
		// player's spot count is never offered. The method returns -1 when every allowed slot is
		// occupied.
		for(int i = 0; i< portCount; i++){
			if(carSet.gainCar(i).getCarLevel() == 0){
				return i;
			}
		}
		return -1;
	}

	/**
	 * 计算升级获得的线路数量奖励
	 * @return 线路数量
	 */
	public int calculateRewardLine(){
		int level = gainPlayerLevel();
		int rewardLine = 0;
		// The reward is the difference between the table rows for this level and the previous one.
		// For example, 3 lines at level 4 and 2 at level 3 give 1. Level 1 has no previous row and
		// gets 0.
		if(level > 1){
			rewardLine = staticData.gainPlayerLine(level) - staticData.gainPlayerLine(level - 1);
		}
		return rewardLine;
	}
	/**
	 * 计算升级获得的车位数量奖励
	 * @return 车位数量
	 */
	public int calculateRewardPort(){
		int level = gainPlayerLevel();
		int rewardPort = 0;
		if(level > 1){
			rewardPort = staticData.gainPlayerSpot(level) - staticData.gainPlayerSpot(level - 1);
		}
		return rewardPort;
	}

	/**
	 * 获取主角的排名数
	 * @return 排名数
	 */
	public int getPlayerRanking(){
		return rank.getPlayerRanking();
	}

	/**
	 * 计算光荣榜滚动次数
	 * @return 滚动次数
	 */
	public int calculateGloryFinishedCount(){
		// sum holds the player's ranking. The loop counts how many of the ten GLORY entries are
		// greater than or equal to it, so the loop direction does not change the result.
		int sum = getPlayerRanking();
		int count = 0;
		for(int i=9;i>-1;i--){
			if(Constants.GLORY.CONTENT[i]>=sum){
				count++;
			}
		}
		return count;
	}

	/**
	 * 计算购买车的解锁等级信息
	 * @param carLevel 车等级
	 * @return 信息语句
	 */
	public String gainShopUnlockLevel(int carLevel){
		int[] carPermits = staticData.getCarPermit();
		String needLevel = "?";
		// Index i of the permit table stands for player level i+1. The first entry equal to
		// carLevel gives the label, so carPermits[2] == carLevel yields "Lv.3". With no match the
		// label stays "?".
		for (int i = 0; i < carPermits.length; i++) {
			if(carPermits[i] == carLevel){
				needLevel = "Lv." + String.valueOf(i + 1);
				break;
			}
		}
		return needLevel;
	}

	/**
	 * 计算车打折后的价格
	 * @param carLevel 车等级
	 * @return 所求数
	 */
	public BigDecimal calculateCarPriceAfterDiscount(int carLevel){
		// The base price depends on how many cars of this level have already been bought. The buy
		// count is capped inside gainOriginCarPrice, and the discount multiplier is applied
		// afterwards.
		int buyCount = statistics.gainBuyCarCount(carLevel);
		BigDecimal originPrice = gainOriginCarPrice(carLevel, buyCount);
		return originPrice.multiply(new BigDecimal(gainCurrencyDiscountRate()));
	}

	/**
	 * 计算考虑速度buff的车的速度
	 * @param carLevel 车等级
	 * @return 所求数
	 */
	public float calculateCarSpeedWithBuff(int carLevel){
		float originSpeed = staticData.gainCarSpeed(carLevel);
		// calculateSpeedRate is 2 while speed-buff time remains and 1 otherwise, so an active buff
		// doubles the table speed.
		float rate = calculateSpeedRate();
		return originSpeed * rate;
	}
	/**
	 * 计算考虑总收益buff的车的收益
	 * @param carLevel 车等级
	 * @return 所求数
	 */
	public BigDecimal calculateCarIncomeWithBuff(int carLevel){
		BigDecimal originIncome = staticData.gainCarIncome(carLevel);
		return originIncome.multiply(new BigDecimal(gainCurrencyIncomeRate()));
	}


	/**
	 * 计算本级经验
	 * @return 所求数
	 */
	public BigDecimal calculateNowLevelExp(){
		int level = gainPlayerLevel();
		// Exp is stored as a cumulative total, so progress inside the current level is the total
		// minus the previous level's threshold. With thresholds 100 and 300, exp 150 gives 50 here
		// and 200 from calculateNowLevelNeedExp.
		if(level != 1){
			return CURRENT_PLAYER.getExp().subtract(staticData.gainPlayerExp(level-1));
		}else {
			return CURRENT_PLAYER.getExp();
		}
	}

	/**
	 * 计算本级需要的最大经验
	 * @return 所求数
	 */
	public BigDecimal calculateNowLevelNeedExp(){
		int level = gainPlayerLevel();
		if(level != 1){
			return staticData.gainPlayerExp(level).subtract(staticData.gainPlayerExp(level-1));
		}else {
			return staticData.gainPlayerExp(level);
		}
	}

	/**
	 * 计算合并进度
	 * @return 合并进度百分比
	 */
	public float calculateMergeProgress(){
		int maxLevel = CURRENT_PLAYER.getMaxCarLevel();
		// The target is 2^maxLevel, with maxLevel capped at 29. Each car of level L adds 2^(L-1).
		// For example, max level 3 gives a target of 8, and cars at levels 3 and 2 add 4 + 2 = 6,
		// so the progress is 0.75. The result is clamped to 1.
		maxLevel = (maxLevel >= 30) ? 29 : maxLevel;
		double after = Math.pow(2, maxLevel);
		double now = 0;
		for(int i = 0; i< 15; i++){
			int level = carSet.gainCar(i).getCarLevel();
			if(level != 0){
				now += Math.pow(2, level-1);
			}
		}
		float pencent = (float)(now / after);
		return pencent > 1 ? 1 : pencent;
	}

	/**
	 * 计算离线收益
	 * @return 所求数
	 */
	public BigDecimal calculateOffLineIncome(){
		Date killDate = setting.getKillDate();
		Date loadDate = setting.getLoadDate();
		// The offline span is the time in milliseconds between the saved kill date and the load
		// date, converted to seconds on the next line.
		long offlineTime = loadDate.getTime() - killDate.getTime();
		float intervalSeconds = FormatUtil.MillisToSecond(offlineTime);
		// The cap is the max hours of bracket row 8 converted to seconds. Clipping to one second
		// below it keeps every needUsedTime the recursion reaches strictly under that bound,
		// because needUsedTime plus the remaining normal time always adds up to intervalSeconds.
		int maxTime = staticData.getOfflineMaxTime(8) * 60 * 60;
		if(intervalSeconds >= maxTime){
			intervalSeconds = maxTime-1;
		}
		float speedTime = CURRENT_PLAYER.getSpeedBuffTime();
		float tempIncomeTime = CURRENT_PLAYER.getTempIncomeBuffTime();
		// This sum is passed as remainOfflineTime. It is never reduced between steps and only acts
		// as the starting upper bound for each step length.
		float offlineTimeWithBuff = intervalSeconds + speedTime + tempIncomeTime;
		BigDecimal baseIncome = calculateBaseSecondCoin();
		// The recursion starts with no time used (needUsedTime = 0), and the whole clipped
		// interval is the normal time still to be processed.
		return calculateSectionIncome(baseIncome, intervalSeconds, 0, offlineTimeWithBuff, intervalSeconds, speedTime, tempIncomeTime);
	}

	/**
	 * 计算剩余加速buff时间 仅在读档时使用
	 * @return 剩余时间(秒)
	 */
	public float calculateRemainSpeedTime(){
		Date killDate = setting.getKillDate();
		Date loadDate = setting.getLoadDate();
		float buffTime = CURRENT_PLAYER.getSpeedBuffTime();
		float offlineTime = FormatUtil.MillisToSecond(loadDate.getTime()-killDate.getTime());
		// Returns the buff time left after the offline span, or 0 if there was no buff or the span
		// used it up. For example, a 600 s buff and 240 s offline leave 360.
		if(buffTime <= 0 || buffTime <= offlineTime){
			return 0;
		}else{
			return buffTime - offlineTime;
		}
	}
	/**
	 * 计算剩余临时收益buff时间 仅在读档时使用
	 * @return 剩余时间(秒)
	 */
	public float calculateRemainTempIncomeTime(){
		Date killDate = setting.getKillDate();
		Date loadDate = setting.getLoadDate();
		float buffTime = CURRENT_PLAYER.getTempIncomeBuffTime();
		float offlineTime = FormatUtil.MillisToSecond(loadDate.getTime()-killDate.getTime());
		if(buffTime <= 0 || buffTime <= offlineTime){
			return 0;
		}else{
			return buffTime - offlineTime;
		}
	}

	/**
	 * 计算每秒货币收益
	 * @return 货币收益
	 */
	public BigDecimal calculateSecondCoin(){
		// The base income of the running cars is multiplied by the speed rate (1 or 2) and by the
		// income rate, which includes the permanent buff and the +4 of the temporary buff.
		BigDecimal secondCircle = calculateBaseSecondCoin();
		BigDecimal speedRate = new BigDecimal(calculateSpeedRate());
		BigDecimal incomeRate = new BigDecimal(gainCurrencyIncomeRate());

		return secondCircle.multiply(speedRate).multiply(incomeRate);
	}

	/**
	 * 计算最大货币收益
	 * @return 最大货币收益
	 */
	public BigDecimal calculateMaxSecondCoin(){
		BigDecimal secondCircle = new BigDecimal("0");
		int maxCarLevel = CURRENT_PLAYER.getMaxCarLevel();
		// counter is declared in the outer loop, so it carries over across levels. Cars are taken
		// from the highest level down until getLine() of them have been counted, and their running
		// flag is not checked. For example, with 2 lines and cars at levels 5, 5 and 4, only the
		// two level-5 cars are counted.
		for(int i = maxCarLevel, counter = 0; i>0; i--){
			int maxLevelCount = getLine();
			for(int index=0; index < 15 ; index++){
				if(counter<maxLevelCount){
					if(carSet.gainCar(index).getCarLevel() == i){
						BigDecimal circle = calculateOriginSecondCircle(i);
						secondCircle = secondCircle.add((staticData.gainCarIncome(i)).multiply(circle));
						counter++;
					}
				}
			}
		}
		// Only the permanent income buff is applied here. Neither the speed buff nor the temporary
		// +4 affects this maximum.
		float  incomeBuff;
		int    buffLevel = CURRENT_PLAYER.getIncomeBuffLevel();
		if(buffLevel == 0){ incomeBuff = 0; }
		else{ incomeBuff = staticData.gainIncomeBuff(buffLevel); }
		return secondCircle.multiply(new BigDecimal(incomeBuff + 1));
	}

	/**
	 * 计算返现金币
	 * @param carLevel 车等级
	 * @return 所求数
	 */
	public BigDecimal calculateRecoverCoin(int carLevel){
		int cashCarLevel;
		// If carLevel is above the value that gainCarPermitCoin returns for the player's max car
		// level, the refund is priced at the same level. Otherwise it is priced one level lower,
		// and level 1 stays at 1. The buy count is still read for the original carLevel.
		if(carLevel > staticData.gainCarPermitCoin(CURRENT_PLAYER.getMaxCarLevel())){
			cashCarLevel = carLevel;
		}else{
			cashCarLevel = carLevel == 1 ? 1 : (carLevel-1);
		}
		int buyCount = statistics.gainBuyCarCount(carLevel);
		BigDecimal originPrice = gainOriginCarPrice(cashCarLevel, buyCount);
		return originPrice.multiply(new BigDecimal(gainCurrencyDiscountRate()));
	}
	/**
	 * 计算注入时速度加成指数
	 * @return 最终速度加成指数 1不变 2即双倍
	 */
	public float calculateSpeedRate(){
		float buffAddition = gainSpeedBuffAddition();
		return buffAddition + 1;
	}

	/**
	 * 计算注入时货币收益加成指数
	 * @return 最终货币收益指数
	 */
	public float gainCurrencyIncomeRate(){
		// For example, a permanent buff with table value 0.5 and an active temporary buff give 1 +
		// 0.5 + 4 = 5.5. With neither buff the rate stays 1.
		float incomeRate = 1;
		int buffLevel = CURRENT_PLAYER.getIncomeBuffLevel();
		if(buffLevel > 0){
			incomeRate = 1 + gainIncomeBuffAddition();
		}
		if(CURRENT_PLAYER.getTempIncomeBuffTime() > 0){
			incomeRate += 4;
		}
		return incomeRate;
	}

	/**
	 * 计算注入时价格折扣指数
	 * @return 最终价格折扣指数 已除去购买次数对buff的影响
	 */
	public float gainCurrencyDiscountRate(){
		// The multiplier is 1 minus the table value, so a 0.2 discount prices cars at 0.8 of the
		// original. Buff level 0 leaves the full price.
		float discountRate = 1;
		int buffLevel = CURRENT_PLAYER.getDiscountBuffLevel();
		if(buffLevel > 0){
			discountRate = 1 - gainDiscountBuffAddition();
		}
		return discountRate;
	}

	/**
	 * 获取当前货币附加收益百分比
	 * @return 所求数
	 */
	public float gainIncomeBuffAddition(){
		int buffLevel = CURRENT_PLAYER.getIncomeBuffLevel();
		// Level 0 returns 0 without a table lookup, so the income-buff table is read only for
		// levels 1 and up.
		if(buffLevel == 0){
			return 0;
		}else{
			return staticData.gainIncomeBuff(buffLevel);
		}
	}

	/**
	 * 获取当前货币附加折扣百分比
	 * @return 所求数
	 */
	public float gainDiscountBuffAddition(){
		int buffLevel = CURRENT_PLAYER.getDiscountBuffLevel();
		if(buffLevel == 0){
			return 0;
		}else{
			return staticData.gainDiscountBuff(buffLevel);
		}
	}

	/**
	 * 获取每日任务的完成量
	 * @param id 下标
	 * @return 所求数
	 */
	public int gainTaskFinishCountById(int id){
		// Each counter is clamped to its target in TASK_DAILY_COUNT_LIST, so the displayed amount
		// never passes the goal. Id 5 reports how many of tasks 0 to 4 are finished, and unknown
		// ids report 0.
		switch(id){
			case 0: return statistics.getMergeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[0]? Constants.TASK.TASK_DAILY_COUNT_LIST[0] : statistics.getMergeCarCountDaily();
			case 1: return statistics.getBuyCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[1]? Constants.TASK.TASK_DAILY_COUNT_LIST[1] : statistics.getBuyCarCountDaily();
			case 2: return statistics.getPlaySpinCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[2]? Constants.TASK.TASK_DAILY_COUNT_LIST[2] : statistics.getPlaySpinCountDaily();
			case 3: return statistics.getGainSpeedCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[3]? Constants.TASK.TASK_DAILY_COUNT_LIST[3] : statistics.getGainSpeedCountDaily();
			case 4: return statistics.getFreeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[4]? Constants.TASK.TASK_DAILY_COUNT_LIST[4] : statistics.getFreeCarCountDaily();
			case 5: return calculateDailyFinishCount();
			default:return 0;
		}
	}
	/**
	 * 获取每日任务的状态
	 * @param id 下标
	 * @return 0不能领取 1可以领取 2已领取
	 */
	public int gainTaskDailyState(int id){
		// States: 0 means the task is not finished, 1 means finished but not claimed, and 2 means
		// claimed. An unknown id falls to the default case and gives 0. Id 5 counts as finished
		// once the number of completed daily tasks reaches its own target.
		boolean isFinished = false;
		boolean isRewarded = false;
		switch(id){
			case 0:{isFinished = statistics.getMergeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isMergeCarRewarded();break;}
			case 1:{isFinished = statistics.getBuyCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isBuyCarRewarded();break;}
			case 2:{isFinished = statistics.getPlaySpinCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isPlaySpinRewarded();break;}
			case 3:{isFinished = statistics.getGainSpeedCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isSpeedRewarded();break;}
			case 4:{isFinished = statistics.getFreeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isFreeCarRewarded();break;}
			case 5:{isFinished = calculateDailyFinishCount()>=Constants.TASK.TASK_DAILY_COUNT_LIST[id];isRewarded=task.isFinishAllRewarded();break;}
			default:isFinished = false;isRewarded = false;
		}
		if(!isFinished)
			return 0;
		else if(!isRewarded)
			return 1;
		else
			return 2;
	}

	/**
	 * 获取成就达成量
	 * @param id 下标
	 * @return 所求数 可能是String也可能是int
	 */
	public Object gainAchievementCountById(int id){
		// The return type varies: ids 0, 2 and 3 box an int, id 1 returns a formatted coin string,
		// and an unknown id returns "". Callers must handle both types.
		switch (id){
			case 0:return staticData.gainTotalRankingCount(task.getNowRankingLevel());
			case 1:return FormatUtil.BigDecimalTo6BitString(staticData.gainTotalCoinCount(task.getNowCoinLevel()));
			case 2:return staticData.gainTotalAirplaneCount(task.getNowAirplaneLevel());
			case 3:return staticData.gainTotalSpinCount(task.getNowSpinLevel());
		}
		return "";
	}
	/**
	 * 获取成就等级进度量
	 * @param id 下标
	 * @return 等级进度量
	 */
	public int gainAchievementProgressCountById(int id){
		switch (id){
			// Ids 0 and 1 report binary progress (1 once the target is reached). Ids 2 and 3
			// report raw counters, which gainAchievementProgressNeedById pairs with their targets.
			case 0:return staticData.gainTotalRankingCount(task.getNowRankingLevel())>=getPlayerRanking() ? 1 : 0;
			case 1:return staticData.gainTotalCoinCount(task.getNowCoinLevel()).compareTo(statistics.getTotalCoin())>0 ? 0 : 1;
			case 2:return statistics.getPlayAirplaneCount();
			case 3:return statistics.getPlaySpinCount();
		}
		return 0;
	}
	/**
	 * 获取成就完成需求点
	 * @param id 下标
	 * @return 所求数
	 */
	public int gainAchievementProgressNeedById(int id){
		switch (id){
			case 0:
			case 1:return 1;
			case 2:return staticData.gainTotalAirplaneCount(task.getNowAirplaneLevel());
			case 3:return staticData.gainTotalSpinCount(task.getNowSpinLevel());
		}
		return 0;
	}
	/**
	 * 获取成就当前等级的进度
	 * @param id 下标
	 * @return 进度百分比
	 */
	public float gainAchievementProgressById(int id){
		switch (id){
			case 0:return staticData.gainTotalRankingCount(task.getNowRankingLevel())>=getPlayerRanking() ? 1 : 0;
			case 1:return staticData.gainTotalCoinCount(task.getNowCoinLevel()).compareTo(statistics.getTotalCoin())>0 ? 0 : 1;
			// The cast forces float division, so 3 plays against a target of 4 gives 0.75. Values
			// over 1 are clamped.
			case 2:{float per = (float)statistics.getPlayAirplaneCount()/staticData.gainTotalAirplaneCount(task.getNowAirplaneLevel());return per>1? 1:per;}
			case 3:{float per = (float)statistics.getPlaySpinCount()/staticData.gainTotalSpinCount(task.getNowSpinLevel());return per>1? 1:per;}
		}
		return 0;
	}
	/**
	 * 获取成就当前等级奖励
	 * @param id 下标
	 * @return 所求数
	 */
	public int gainAchievementRewardById(int id){
		switch (id){
			case 0:return staticData.gainTotalRankingReward(task.getNowRankingLevel());
			case 1:return staticData.gainTotalCoinReward(task.getNowCoinLevel());
			case 2:return staticData.gainTotalAirplaneReward(task.getNowAirplaneLevel());
			case 3:return staticData.gainTotalSpinReward(task.getNowSpinLevel());
		}
		return 0;
	}
	/**
	 * 获取成就当前等级的状态
	 * @param id 下表
	 * @return 0不能领取 1可以领取 2已领取
	 */
	public int gainTaskAchievementState(int id){
		boolean isFinished = false;
		boolean isRewarded = false;
		switch (id){
			// The finish checks match the progress methods above: the ranking target is met when
			// the player's ranking number is at or below the table value, and the coin target is
			// met when the total coin reaches the tier amount.
			case 0:{isFinished=staticData.gainTotalRankingCount(task.getNowRankingLevel()) >= getPlayerRanking();isRewarded=task.isNowRankingReward();break;}
			case 1:{isFinished=staticData.gainTotalCoinCount(task.getNowCoinLevel()).compareTo(statistics.getTotalCoin()) <= 0;isRewarded=task.isNowCoinReward();break;}
			case 2:{isFinished=staticData.gainTotalAirplaneCount(task.getNowAirplaneLevel()) <= statistics.getPlayAirplaneCount();isRewarded=task.isNowAirplaneReward();break;}
			case 3:{isFinished=staticData.gainTotalSpinCount(task.getNowSpinLevel()) <= statistics.getPlaySpinCount();isRewarded=task.isNowSpinReward();break;}
		}
		if(!isFinished)
			return 0;
		else if(!isRewarded)
			return 1;
		else
			return 2;
	}

	/**
	 * 获取车任务的状态
	 * @param index 前置下标
	 * @return 0不能领取 1可以领取 2已领取
	 */
	public int gainTaskCarState(int index){
		boolean isRewarded;
		// The index selects a car level from the table. The task's current tier for that level
		// then picks the target count, and the task is finished once the statistics for that level
		// reach it.
		int level = staticData.gainTotalGainCarLevel(index);
		boolean isFinished = staticData.gainTotalGainCarCount(index, task.gainNowGainCarLevel(level))<=statistics.gainGainCarCount(level);
		isRewarded=task.gainNowGainCarReward(level);
		if(!isFinished)
			return 0;
		else if(!isRewarded)
			return 1;
		else
			return 2;
	}


	/**
	 * 获取车成就当前等级的进度
	 * @param index 前置下标
	 * @return 进度百分比
	 */
	public float gainAchievementGainCarProgressById(int index){
		int level = staticData.gainTotalGainCarLevel(index);
		float need = staticData.gainTotalGainCarCount(index, task.gainNowGainCarLevel(level));
		// Dividing the int count by the float target gives a float ratio, so 3 of 4 gives 0.75.
		// The ratio is clamped to 1.
		float per = statistics.gainGainCarCount(level)/need;
		return per>1? 1:per;
	}
	/**
	 * 获取车成就当前等级目标量
	 * @param index 下表
	 * @return 所求数
	 */
	public int gainAchievementGainCarCountByLevel(int index){
		int level = staticData.gainTotalGainCarLevel(index);
		return staticData.gainTotalGainCarCount(index, task.gainNowGainCarLevel(level));
	}
	/**
	 * 获取车成就当前等级奖励
	 * @param index 前置下标
	 * @return 所求数
	 */
	public int gainAchievementGainCarRewardById(int index){
		int level = staticData.gainTotalGainCarLevel(index);
		return staticData.gainTotalGainCarReward(index, task.gainNowGainCarLevel(level));
	}
	/**
	 * 判断任务和成就的红点
	 * @return 是否有可领取奖励
	 */
	public boolean hasUncollectedReward(){
		// The red dot checks daily ids 0 to 5, achievement ids 0 to 3 and car-task indices 0 to 7,
		// and returns on the first state that is claimable (1).
		for(int i=0; i<6; i++){
			if(gainTaskDailyState(i)==1)
				return true;
		}
		for(int i=0; i<4; i++){
			if(gainTaskAchievementState(i)==1)
				return true;
		}
		for(int i=0; i<8; i++){
			if(gainTaskCarState(i)==1)
				return true;
		}
		return false;
	}

	/**
	 * 判断成就的红点
	 * @return 是否有可领取奖励
	 */
	public boolean hasUncollectedAchievementReward(){
		// Uses the same scan as hasUncollectedReward without the daily tasks.
		for(int i=0; i<4; i++){
			if(gainTaskAchievementState(i)==1)
				return true;
		}
		for(int i=0; i<8; i++){
			if(gainTaskCarState(i)==1)
				return true;
		}
		return false;
	}

	/**
	 * 计算原价格 私有的
	 * @param carLevel 车等级
	 * @param buyCount 购买量
	 * @return 原价格
	 */
	private BigDecimal gainOriginCarPrice(int carLevel, int buyCount){
		// Any buy count from 1000 upward is priced as if it were 999.
		if(buyCount>=1000) buyCount=999;// 防止越界
		return staticData.gainCarPrice(carLevel, buyCount);
	}

	/**
	 * 计算当前货币秒收益 私有的
	 * @return 货币秒收益
	 */
	private BigDecimal calculateBaseSecondCoin(){
		// Sums, over running and occupied slots, the table income times speed/1000. The result is
		// not rounded. For example, income 10 and speed 1500 give 15 per second.
		BigDecimal secondCircle = new BigDecimal("0");
		for(int index=0; index < 15 ; index++){
			if(carSet.gainCar(index).isRunning()){
				if(carSet.gainCar(index).getCarLevel() != 0){
					int carLevel = carSet.gainCar(index).getCarLevel();
					BigDecimal circle = calculateOriginSecondCircle(carLevel);
					secondCircle = secondCircle.add((staticData.gainCarIncome(carLevel)).multiply(circle));
				}
			}
		}
		return secondCircle;
	}

	/**
	 * 计算当前货币秒收益 开放给tips使用
	 * @param carLevel 车等级
	 * @return 货币秒收益
	 */
	public BigDecimal calculateBaseSecondCoin(int carLevel){
		BigDecimal income = staticData.gainCarIncome(carLevel);
		float circle = staticData.gainCarSpeed(carLevel) / 1000.0f;
		// Unlike the private overload, this one rounds to whole coins with half-even rounding, so
		// 12.5 becomes 12 and 13.5 becomes 14.
		return (income.multiply(new BigDecimal(circle))).setScale(0, BigDecimal.ROUND_HALF_EVEN);
	}

	/**
	 * 递归计算区间离线收益
	 * @param baseIncome 当前货币秒收益
	 * @param totalOfflineTime 要使用的离线总时间
	 * @param needUsedTime 已使用的离线时间
	 * @param remainOfflineTime 剩余离线时间
	 * @param remainNormalTime 剩余终点可填充时间（本次该区间的全部时间）
	 * @param remainSpeedBuffTime 剩余加速时间
	 * @param remainTempBuffTime 剩余临时收益时间
	 * @return 所求数
	 */
	private BigDecimal calculateSectionIncome(BigDecimal baseIncome,
											 float totalOfflineTime, float needUsedTime,
											 float remainOfflineTime, float remainNormalTime, float remainSpeedBuffTime, float remainTempBuffTime){
		// The recursion ends once the normal time, the part of the offline interval still to be
		// processed, is used up.
		if(remainNormalTime <= 0){
			return new BigDecimal("0");//计算终止
		}
		int offlineMinTime = 0;
		int offlineMaxTime = 0;
		float offlineRevenue = 0;
		// Picks the bracket row whose hour range [min, max) contains the seconds already
		// processed. If no row matches, the variables keep row 8's values from the last iteration.
		for(int i=0; i<9; i++){
			offlineMinTime = staticData.getOfflineMinTime(i);
			offlineMaxTime = staticData.getOfflineMaxTime(i);
			offlineRevenue = staticData.getOfflineRevenueTimes(i);
			float hourNeedUsed = needUsedTime;//已用
			if(hourNeedUsed>= offlineMinTime*60*60 && hourNeedUsed < offlineMaxTime*60*60){
				break;
			}
		}

		//取最小时间
		float minTime = remainOfflineTime;//默认计算剩余离线时间
		// Each check uses "not greater than", which means less than or equal. minTime becomes the
		// smallest positive remaining time, so a step never crosses the end of the interval or of
		// either buff.
		if(remainNormalTime > 0 && !(remainNormalTime>minTime)){
			minTime = remainNormalTime;
		}
		if(remainSpeedBuffTime > 0 && !(remainSpeedBuffTime>minTime)){
			minTime = remainSpeedBuffTime;
		}
		if(remainTempBuffTime > 0 && !(remainTempBuffTime>minTime)){
			minTime = remainTempBuffTime;
		}
		// Bracket length in seconds. For example, a 1 to 2 hour bracket gives 3600. When that
		// length exceeds minTime, the step becomes minTime instead.
		float remainMaxOffline = (offlineMaxTime-offlineMinTime) * 60 * 60;
		if(remainMaxOffline > minTime){
			remainMaxOffline = minTime;
		}

		// The step's income is base times step seconds. The speed rate applies while speed-buff
		// time remains, the income rate gets +4 while temporary-buff time remains, and the
		// bracket's revenue multiplier is applied last.
		BigDecimal sectionIncome = baseIncome.multiply(new BigDecimal(remainMaxOffline));

		if(remainSpeedBuffTime>0){
			sectionIncome = sectionIncome.multiply(new BigDecimal(calculateSpeedRate())); // base*time*rate
		}
		if(remainTempBuffTime>0){
			float rate = gainIncomeBuffAddition() + 1;
			sectionIncome = sectionIncome.multiply(new BigDecimal(rate + 4)); // base*time*(rate+4)
		}else{
			float rate = gainIncomeBuffAddition() + 1;
			sectionIncome = sectionIncome.multiply(new BigDecimal(rate)); // base*time*rate
		}
		sectionIncome = sectionIncome.multiply(new BigDecimal(offlineRevenue));

		// The step is added to the used time and subtracted from the normal time and from both
		// buffs. A buff that goes to zero or below stops counting through the > 0 checks. For
		// example, 5400 s with 1 h brackets gives a 3600 s step, then an 1800 s step, then a stop.
		BigDecimal nextIncome = calculateSectionIncome(baseIncome, totalOfflineTime, (needUsedTime + remainMaxOffline),
				remainOfflineTime,remainNormalTime - remainMaxOffline,
				remainSpeedBuffTime - remainMaxOffline, remainTempBuffTime - remainMaxOffline);
		return sectionIncome.add(nextIncome);
	}

	/**
	 * 计算满续航下的车的子圈时间 私有的
	 * @param carLevel 车等级
	 * @return 子圈秒
	 */
	private BigDecimal calculateOriginSecondCircle(int carLevel){
		float f = staticData.gainCarSpeed(carLevel) / 1000.0f;
		// Going through String.valueOf keeps the float's short decimal form, so 1.5f becomes 1.5
		// rather than the exact binary expansion that new BigDecimal(float) would produce.
		return new BigDecimal(String.valueOf(f));
	}

	/**
	 * 计算注入时速度buff的叠加值 私有的
	 * @return 最终速度buff的叠加值
	 */
	private float gainSpeedBuffAddition(){
		float buffAddition = 0;
		// Any remaining speed-buff time adds a flat 1, which doubles the speed rate. The amount of
		// time left does not change the size of the bonus.
		if(CURRENT_PLAYER.getSpeedBuffTime() > 0){
			buffAddition = 1;
		}
		return buffAddition;
	}

	/**
	 * 计算每日任务的已完成任务数量 私有的
	 * @return 所求数
	 */
	private int calculateDailyFinishCount(){
		int finishedTaskCount = 0;
		// Only tasks 0 to 4 are counted, so the finish-all task (id 5) never counts toward itself.
		if(statistics.getMergeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[0]){
			finishedTaskCount++;
		}
		if(statistics.getBuyCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[1]){
			finishedTaskCount++;
		}
		if(statistics.getPlaySpinCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[2]){
			finishedTaskCount++;
		}
		if(statistics.getGainSpeedCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[3]){
			finishedTaskCount++;
		}
		if(statistics.getFreeCarCountDaily()>=Constants.TASK.TASK_DAILY_COUNT_LIST[4]){
			finishedTaskCount++;
		}
		return finishedTaskCount;
	}

	/**
	 * 计算视频翻倍离线收益时间
	 * @param videoTime 时间
	 * @return 视频翻倍倍率
	 */
	public float calculateOfflineVideoRate(float videoTime){
		// The time is clamped to 24 hours and then matched to a bracket row by its [min, max) hour
		// range. If no row matches, the multiplier falls back to 2.
		videoTime = videoTime >= 24*60*60 ? 24*60*60:videoTime;
		for(int i=0; i<9; i++){
			int offlineMinTime = staticData.getOfflineMinTime(i);
			int offlineMaxTime = staticData.getOfflineMaxTime(i);
			if(videoTime>= (offlineMinTime*60*60) && videoTime < (offlineMaxTime*60*60)){
				return staticData.getOfflineVideoTimes(i);
			}
		}
		return 2;
	}

	/**
	 * 计算转盘广告权重值
	 * @return 所获数
	 */
	public int calculateSpinAdWeightSum(){
		int sum = 0;
		// Adds the eight ad-spin weights, indices 0 to 7, from staticData.
		for(int i=0; i<8; i++){
			sum += staticData.getSpinAdWeight(i);
		}
		return sum;
	}

	/**
	 * 计算转盘钻石权重值
	 * @return 所获数
	 */
	public int calculateSpinDiamondWeightSum(){
		int sum = 0;
		// Adds the eight diamond-spin weights, indices 0 to 7, in the same way as the ad weights.
		for(int i=0; i<8; i++){
			sum += staticData.getSpinDiamondWeight(i);
		}
		return sum;
	}
}
