/*
 * Holds the one current player's progress: id, experience, highest car level, a first-in-first-out
 * queue of gift car levels, coins, buff levels and timers, and free ad spin counts. It mirrors
 * these into the DataSaver. readData loads every field with defaults, and saveData writes them all
 * and flushes. Most setters write their own key at once, some flushing and some not. Diamonds have
 * no field and go to and from the saver on each call. The buff timers and the spin recover time
 * are written only by saveData or saveFrequentData, so callers that tick them must call one of
 * those.
 */
package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.util.NameUtil;

import java.math.BigDecimal;
import java.util.LinkedList;
import java.util.Queue;

/**
 * 游戏当前的玩家
 */
public class CurrentPlayer extends BasePlayer {
    
    /**
     * 玩家标识
     */
    private String id;
    
    /**
     * 玩家的经验
     */
    private BigDecimal exp;
    
    /**
     * 最大的车辆等级
     */
    private int maxCarLevel;
    
    /**
     * 礼车
     */
    private Queue<Integer> carGift  = new LinkedList<>();
    
    /**
     * 金币
     */
    private BigDecimal coin;
    
    
    /**
     * 收益的效果等级
     */
    private int incomeBuffLevel;
    
    /**
     * 折扣购买的效果等级
     */
    private int discountBuffLevel;
    
    /**
     * 速度效果时间
     */
    private float speedBuffTime;
    
    /**
     * 临时收益的效果时间
     */
    private float tempIncomeBuffTime;
    
    /**
     * 广告免费的旋转次数
     */
    private int spinAdFreeTimes;
    
    /**
     * 下次广告免费旋转次数增加时间
     */
    private float spinAdRecoverTime;
    
    /**
     * Private, so the only instance is the one the holder class builds. exp and coin stay null
     * until readData or their setters run, and saveData calls toString on both, so one of those
     * has to come first.
     */
    private CurrentPlayer() {
    }
    
    /**
     * 获取单例实例
     *
     * @return 单例实例
     */
    public static CurrentPlayer getPlayer() {
        // The holder class is initialised on the first call here, so the JVM's class
        // initialisation creates the instance lazily and exactly once.
        return CurrentPlayer.SingletonInstance.CURRENT_PLAYER;
    }
    
    /**
     * 设置标识
     *
     * @param id 标识
     */
    public void setId(String id) {
        this.id = id;
        // The id is written and flushed at once instead of waiting for saveData.
        this.idChange();
    }
    
    /**
     * 设置玩家名字
     *
     * @param name 名字
     */
    @Override
    public void setName(String name) {
        super.setName(name);
        this.nameChange();
    }
    
    /**
     * 设置经验
     *
     * @param exp 经验
     */
    public void setExp(BigDecimal exp) {
        this.exp = exp;
        // Only puts the value into the saver; unlike setId and setName, no flush is issued here.
        this.expChange();
    }
    
    /**
     * 设置最大等级
     *
     * @param maxCarLevel 最大等级
     */
    public void setMaxCarLevel(int maxCarLevel) {
        this.maxCarLevel = maxCarLevel;
        this.maxCarLevelChange();
    }
    
    /**
     * 获取标识
     *
     * @return 标识
     */
    public String getId() {
        return this.id;
    }
    
    /**
     * 获取经验
     *
     * @return 经验
     */
    public BigDecimal getExp() {
        return this.exp;
    }
    
    /**
     * 获取最大等级
     *
     * @return 最大等级
     */
    public int getMaxCarLevel() {
        return this.maxCarLevel;
    }
    
    /**
     * 获取礼车等级
     *
     * @return 礼车等级
     */
    public int gainACarGift() {
        // Returns the head of the queue without removing it, or -1 when the queue is empty. With
        // gifts [3, 5] it keeps returning 3 until removeACarGift drops it, and then it returns 5.
        if (this.carGift.size() == 0) {
            return -1;
        }
        return this.carGift.peek();
    }
    
    /**
     * 添加礼车
     *
     * @param carLevel 礼车等级
     */
    public void addCarGift(int carLevel) {
        this.carGift.offer(carLevel);
        this.carGiftChange();
    }
    
    /**
     * 删除一辆礼车
     */
    public void removeACarGift() {
        // poll returns null instead of throwing on an empty queue, so calling this with no gifts
        // only rewrites the 0 terminator.
        this.carGift.poll();
        this.carGiftChange();
    }
    
    /**
     * 设置金币
     *
     * @param coin 金币
     */
    public void setCoin(BigDecimal coin) {
        this.coin = coin;
        this.coinChange();
    }
    
    /**
     * 设置钻石
     *
     * @param diamonds 钻石
     */
    public void setDiamonds(BigDecimal diamonds) {
        // The decimal string goes straight to the saver and is pushed with forceFlush rather than
        // flush; no field holds it.
        this.saver.putString("diamonds", diamonds.toString());
        this.saver.forceFlush();
    }
    
    /**
     * 获取金币
     *
     * @return 金币
     */
    public BigDecimal getCoin() {
        return this.coin;
    }
    
    /**
     * 获取钻石
     *
     * @return 钻石
     */
    public BigDecimal getDiamonds() {
        // Parsed afresh from the saver on every call, and 0 when nothing has been stored.
        return new BigDecimal(this.saver.getString("diamonds", "0"));
    }
    
    /**
     * 降低效果时间
     */
    public void reduceSpeedBuffTime(float deltaTime) {
        this.speedBuffTime -= deltaTime;
        // Clamps at zero so the timer never goes negative: 1.5 minus a delta of 2.0 leaves 0, not
        // -0.5.
        if (this.speedBuffTime < 0) {
            this.speedBuffTime = 0;
        }
    }
    
    /**
     * 降低临时收益时间
     *
     * @param deltaTime 时间
     */
    public void reduceTempIncomeBuffTime(float deltaTime) {
        // Same zero clamp as reduceSpeedBuffTime.
        this.tempIncomeBuffTime -= deltaTime;
        if (this.tempIncomeBuffTime < 0) {
            this.tempIncomeBuffTime = 0;
        }
    }
    
    /**
     * 设置收益等级
     *
     * @param incomeBuffLevel 收益等级
     */
    public void setIncomeBuffLevel(int incomeBuffLevel) {
        this.incomeBuffLevel = incomeBuffLevel;
        this.incomeBuffLevelChange();
    }
    
    /**
     * 设置折扣等级
     *
     * @param discountBuffLevel 折扣等级
     */
    public void setDiscountBuffLevel(int discountBuffLevel) {
        this.discountBuffLevel = discountBuffLevel;
        this.discountBuffLevelChange();
    }
    
    /**
     * 设置速度效果时间
     *
     * @param speedBuffTime 速度效果时间
     */
    public void setSpeedBuffTime(float speedBuffTime) {
        // Only the field changes; the saver sees it on the next saveData or saveFrequentData.
        this.speedBuffTime = speedBuffTime;
    }
    
    /**
     * 设置临时收益时间
     *
     * @param tempIncomeBuffTime 临时收益时间
     */
    public void setTempIncomeBuffTime(float tempIncomeBuffTime) {
        this.tempIncomeBuffTime = tempIncomeBuffTime;
    }
    
    /**
     * 获取收益等级
     *
     * @return 收益等级
     */
    public int getIncomeBuffLevel() {
        return this.incomeBuffLevel;
    }
    
    /**
     * 获取折扣等级
     *
     * @return 折扣等级
     */
    public int getDiscountBuffLevel() {
        return this.discountBuffLevel;
    }
    
    /**
     * 获取速度效果时间
     *
     * @return 速度效果时间
     */
    public float getSpeedBuffTime() {
        return this.speedBuffTime;
    }
    
    /**
     * 获取临时收益时间
     *
     * @return 临时收益时间
     */
    public float getTempIncomeBuffTime() {
        return this.tempIncomeBuffTime;
    }
    
    /**
     * 设置免费广告旋转
     *
     * @param spinAdFreeTimes 免费广告旋转
     */
    public void setSpinAdFreeTimes(int spinAdFreeTimes) {
        this.spinAdFreeTimes = spinAdFreeTimes;
        this.spinAdFreeTimesChange();
    }
    
    /**
     * 设置广告恢复时间
     *
     * @param spinAdRecoverTime 恢复时间
     */
    public void setSpinAdRecoverTime(float spinAdRecoverTime) {
        this.spinAdRecoverTime = spinAdRecoverTime;
    }
    
    /**
     * 获取免费广告旋转
     *
     * @return 免费广告次数
     */
    public int getSpinAdFreeTimes() {
        return this.spinAdFreeTimes;
    }
    
    /**
     * 获取广告恢复时间
     *
     * @return 恢复时间
     */
    public float getSpinAdRecoverTime() {
        return this.spinAdRecoverTime;
    }
    
    /**
     * 读取数据
     */
    public void readData() {
        // A new UUID is generated on each call where no id is stored, and it is kept only once
        // saveData or setId writes it back.
        this.id = this.saver.getString("id", NameUtil.getUUID());
        this.name = this.saver.getString("name", "");
        int headId = this.saver.getInteger("headId", 0);
        //头像id不小于2时重置为1
        this.headId = headId >= 2 ? 1 : headId;
        
        this.exp = new BigDecimal(this.saver.getString("exp", "0"));
        this.maxCarLevel = this.saver.getInteger("maxCarLevel", 1);
        //礼物车，以0作为结束标记
        this.carGift.clear();
        int i = 0;
        int gift;
        // Reads carGift0, carGift1 and onward until the first value of 0, which is also the
        // default for a missing key, so a stored gift level of 0 would end the list early.
        while ((gift = this.saver.getInteger("carGift" + i, 0)) != 0) {
            this.carGift.offer(gift);
            i++;
        }
        
        // When these keys are absent the player starts with 30000 coins, 3 free ad spins and a
        // recover time of 28800.0.
        this.coin = new BigDecimal(this.saver.getString("coin", "30000"));
        this.incomeBuffLevel = this.saver.getInteger("incomeBuffLevel", 0);
        this.discountBuffLevel = this.saver.getInteger("discountBuffLevel", 0);
        this.speedBuffTime = this.saver.getFloat("speedBuffTime", 0f);
        this.tempIncomeBuffTime = this.saver.getFloat("tempIncomeBuffTime", 0f);
        this.spinAdFreeTimes = this.saver.getInteger("spinAdFreeTimes", 3);
        this.spinAdRecoverTime = this.saver.getFloat("spinAdRecoverTime", 28800.0f);
    }
    
    /**
     * 保存数据
     */
    public void saveData() {
        this.saver.putString("id", this.id);
        this.saver.putString("name", this.name);
        this.saver.putInteger("headId", this.headId);
        this.saver.putString("exp", this.exp.toString());
        this.saver.putInteger("maxCarLevel", this.maxCarLevel);
        //礼车
        int i = 0;
        // Writes the queue in order followed by a 0 terminator, so [3, 5] becomes carGift0=3,
        // carGift1=5, carGift2=0. Older keys past the terminator stay, but readData stops at the
        // 0.
        for (int carLevel : this.carGift) {
            this.saver.putInteger("carGift" + i, carLevel);
            i++;
        }
        this.saver.putInteger("carGift" + i, 0);
        // Coins are stored rounded to two places with half-even rounding, so 12.345 is saved as
        // 12.34 and 12.355 as 12.36.
        this.saver.putString("coin",
                this.coin.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
        this.saver.putInteger("incomeBuffLevel", this.incomeBuffLevel);
        this.saver.putInteger("discountBuffLevel", this.discountBuffLevel);
        this.saver.putFloat("speedBuffTime", this.speedBuffTime);
        this.saver.putFloat("tempIncomeBuffTime", this.tempIncomeBuffTime);
        this.saver.putInteger("spinAdFreeTimes", this.spinAdFreeTimes);
        this.saver.putFloat("spinAdRecoverTime", this.spinAdRecoverTime);
        this.saver.flush();
    }
    
    /**
     * 保存频繁改变的数据
     */
    public void saveFrequentData() {
        // Writes only the three float timers and issues no flush.
        this.saver.putFloat("speedBuffTime", this.speedBuffTime);
        this.saver.putFloat("tempIncomeBuffTime", this.tempIncomeBuffTime);
        this.saver.putFloat("spinAdRecoverTime", this.spinAdRecoverTime);
    }
    
    /**
     * id元素的变化
     */
    private void idChange() {
        this.saver.putString("id", this.id);
        this.saver.flush();
    }
    
    /**
     * 名字的变化
     */
    private void nameChange() {
        this.saver.putString("name", this.name);
        this.saver.flush();
    }
    
    /**
     * 经验的变化
     */
    private void expChange() {
        this.saver.putString("exp", this.exp.toString());
    }
    
    /**
     * 最大车辆等级地变化
     */
    private void maxCarLevelChange() {
        this.saver.putInteger("maxCarLevel", this.maxCarLevel);
    }
    
    /**
     * 礼包车的变化
     */
    private void carGiftChange() {
        // Writes nothing while the saver reports it is not initialised; gifts added then reach the
        // saver only through saveData.
        if (!this.saver.isInit()) {
            return;
        }
        int i = 0;
        for (int carLevel : this.carGift) {
            this.saver.putInteger("carGift" + i, carLevel);
            i++;
        }
        this.saver.putInteger("carGift" + i, 0);
    }
    
    /**
     * 收益等级改变
     */
    private void incomeBuffLevelChange() {
        this.saver.putInteger("incomeBuffLevel", this.incomeBuffLevel);
        this.saver.flush();
    }
    
    /**
     * 折扣等级改变
     */
    private void discountBuffLevelChange() {
        this.saver.putInteger("discountBuffLevel", this.discountBuffLevel);
        this.saver.flush();
    }
    
    /**
     * 广告免费旋转次数改变
     */
    private void spinAdFreeTimesChange() {
        this.saver.putInteger("spinAdFreeTimes", this.spinAdFreeTimes);
    }
    
    /**
     * 金币改变
     */
    private void coinChange() {
        // Uses the same two-place half-even rounding as saveData, so both paths store the same
        // string for a given amount.
        this.saver.putString("coin", this.coin.setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
    }
    
    /**
     * 内部类，用于单例模式
     */
    private static class SingletonInstance {
        /**
         * 单例实例
         */
        private static final CurrentPlayer CURRENT_PLAYER = new CurrentPlayer();
    }
}
