/*
 * Tracks tutorial progress: the current step ids of the player and car guides, their finished
 * flags, and flags for the ranking, task and spin guides. One instance is shared through
 * getGuideData. readData loads every value with 0 or false defaults. Each setter stores the value
 * and writes its own key to the saver without flushing. saveData writes all seven keys and then
 * flushes.
 */
package com.elrolia.idlecar.common.data;

/**
 * 引导数据
 */
public class Guide extends AbstractData {

    /**
     * 玩家引导的id
     */
    private int playerGuideId;

    /**
     * 玩家引导完成标识
     */
    private boolean playerGuideFinish;

    /**
     * 车辆引导的Id
     */
    private int carGuideId;

    /**
     * 车辆引导完成标识
     */
    private boolean carGuideFinish;

    /**
     * 排行榜引导
     */
    private boolean rankingGuide;
    /**
     * 任务引导
     */
    private boolean taskGuide;

    /**
     * 幸运大转盘引导
     */
    private boolean spinGuide;

    /**
     * Private, so the holder class owns the only instance; the saver from AbstractData is taken
     * during this construction.
     */
    private Guide() {
    }

    /**
     * 获取引导信息
     *
     * @return 引导信息
     */
    public static Guide getGuideData() {
        // The holder class is loaded on the first call, which creates the instance lazily and
        // once.
        return Guide.SingleInstance.guideData;
    }

    /**
     * 获取玩家引导id
     *
     * @return 玩家引导id
     */
    public int getPlayerGuideId() {
        return this.playerGuideId;
    }

    /**
     * 获取玩家引导完成标识
     *
     * @return 玩家引导完成标识
     */
    public boolean isPlayerGuideFinish() {
        return this.playerGuideFinish;
    }

    /**
     * 获取车辆引导所在的id
     *
     * @return 车辆引导id
     */
    public int getCarGuideId() {
        return this.carGuideId;
    }

    /**
     * 获取车辆引导完成标识
     *
     * @return 车辆引导完成标识
     */
    public boolean isCarGuideFinish() {
        return carGuideFinish;
    }

    /**
     * 获取排行榜引导
     *
     * @return 排行榜引导
     */
    public boolean isRankingGuide() {
        return this.rankingGuide;
    }

    /**
     * 获取任务引导
     *
     * @return 任务引导
     */
    public boolean isTaskGuide() {
        return this.taskGuide;
    }

    /**
     * 获取幸运大转盘引导
     *
     * @return 幸运大转盘引导
     */
    public boolean isSpinGuide() {
        return this.spinGuide;
    }

    /**
     * 设置玩家引导Id
     *
     * @param playerGuideId 玩家引导id
     */
    public void setPlayerGuideId(int playerGuideId) {
        this.playerGuideId = playerGuideId;
        // The setter writes playerGuideId to the saver at once but issues no flush; in this class
        // only saveData flushes.
        this.playerGuideIdChange();
    }

    /**
     * 设置玩家引导完成标识
     *
     * @param playerGuideFinish 玩家引导完成标识
     */
    public void setPlayerGuideFinish(boolean playerGuideFinish) {
        this.playerGuideFinish = playerGuideFinish;
        this.playerGuideFinishChange();
    }

    /**
     * 设置车辆引导Id
     *
     * @param carGuideId 车辆引导id
     */
    public void setCarGuideId(int carGuideId) {
        this.carGuideId = carGuideId;
        this.carGuideIdChange();
    }

    /**
     * 设置车辆引导完成标识
     *
     * @param carGuideFinish 车辆引导完成标识
     */
    public void setCarGuideFinish(boolean carGuideFinish) {
        this.carGuideFinish = carGuideFinish;
        this.carGuideFinishChange();
    }

    /**
     * 设置排行榜引导完成标识
     *
     * @param rankingGuide 排行榜引导完成标识
     */
    public void setRankingGuide(boolean rankingGuide) {
        this.rankingGuide = rankingGuide;
        this.rankingGuideChange();
    }

    /**
     * 设置任务引导完成标识
     *
     * @param taskGuide 任务引导完成标识
     */
    public void setTaskGuide(boolean taskGuide) {
        this.taskGuide = taskGuide;
        this.taskGuideChange();
    }

    /**
     * 设置幸运大转盘的引导完成标识
     *
     * @param spinGuide 幸运大转盘引导完成标识
     */
    public void setSpinGuide(boolean spinGuide) {
        this.spinGuide = spinGuide;
        this.spinGuideChange();
    }

    /**
     * 读取数据
     */
    public void readData() {
        // A saver with none of these keys yields step 0 and every guide unfinished.
        this.playerGuideId = this.saver.getInteger("playerGuideId", 0);
        this.playerGuideFinish = this.saver.getBoolean("playerGuideFinish", false);
        this.carGuideId = this.saver.getInteger("carGuideId", 0);
        this.carGuideFinish = this.saver.getBoolean("carGuideFinish", false);
        this.rankingGuide = this.saver.getBoolean("rankingGuide", false);
        this.taskGuide = this.saver.getBoolean("taskGuide", false);
        this.spinGuide = this.saver.getBoolean("spinGuide", false);
    }

    /**
     * 保存数据
     */
    public void saveData() {
        this.saver.putInteger("playerGuideId", this.playerGuideId);
        this.saver.putBoolean("playerGuideFinish", this.playerGuideFinish);
        this.saver.putInteger("carGuideId", this.carGuideId);
        this.saver.putBoolean("carGuideFinish", this.carGuideFinish);
        this.saver.putBoolean("rankingGuide", this.rankingGuide);
        this.saver.putBoolean("taskGuide", this.taskGuide);
        this.saver.putBoolean("spinGuide", this.spinGuide);
        // Flushes once, after all seven puts, so the saver's contents are pushed in one step.
        this.saver.flush();
    }

    /**
     * 玩家引导id改变
     */
    private void playerGuideIdChange() {
        // Each change helper mirrors one field into its own key, so the saver holds the latest
        // setter value even before saveData runs.
        this.saver.putInteger("playerGuideId", this.playerGuideId);
    }

    /**
     * 玩家引导完成标识改变
     */
    private void playerGuideFinishChange() {
        this.saver.putBoolean("playerGuideFinish", this.playerGuideFinish);
    }

    /**
     * 车辆引导Id改变
     */
    private void carGuideIdChange() {
        this.saver.putInteger("carGuideId", this.carGuideId);
    }

    /**
     * 车辆引导完成标识改变
     */
    private void carGuideFinishChange() {
        this.saver.putBoolean("carGuideFinish", this.carGuideFinish);
    }

    /**
     * 排行榜引导改变
     */
    private void rankingGuideChange() {
        this.saver.putBoolean("rankingGuide", this.rankingGuide);
    }

    /**
     * 任务引导改变
     */
    private void taskGuideChange() {
        this.saver.putBoolean("taskGuide", this.taskGuide);
    }

    /**
     * 幸运大转盘引导改变
     */
    private void spinGuideChange() {
        this.saver.putBoolean("spinGuide", this.spinGuide);
    }

    /**
     * 单例专用
     */
    private static class SingleInstance {

        /**
         * 单例实例
         */
        private static final Guide guideData = new Guide();
    }
}
