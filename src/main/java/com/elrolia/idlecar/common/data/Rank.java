/*
 * Simulates a coin leaderboard. 101 VirtualPlayer slots hold the top entries, and playerFlag marks
 * the one that follows the current player. A descending BigDecimal array, kept in a local CSV
 * file, holds totals for ranks past 101. init must run first. Slot totals must exist before
 * initOtherPlayerDataInfo, and readOtherPlayerDataInfo must precede it because only it allocates
 * the array. updateRank grows each simulated total by its rate over the elapsed time, copies the
 * player's values in and re-sorts the slots.
 */
package com.elrolia.idlecar.common.data;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import com.elrolia.idlecar.common.ref.Constants;
import com.elrolia.idlecar.util.FormatUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

/**
 * 排名实体
 */
public class Rank extends AbstractData {

    /**
     * 相关信息 0-100
     */
    private VirtualPlayer[] rankInfoS;

    /**
     * 另一个排行榜 11900
     */
    private BigDecimal[] ranking;

    /**
     * 玩家在排行榜中的Flag
     */
    private int playerFlag;

    /**
     * 静态数据
     */
    private StaticData staticData  = StaticData.getStaticData();
    /**
     * 游戏的统计数据
     */
    private Statistics statistics  = Statistics.getStatistics();
    /**
     * 当前的页面玩家
     */
    private CurrentPlayer currentPlayer = CurrentPlayer.getPlayer();

    /**
     * 上次更新时间
     */
    private Date updateTime = new Date();

    /**
     * 私有
     */
    private Rank(){}

    /**
     * 获取排名实例
     * @return 实例
     */
    public static Rank getRank(){
        return Rank.SingletonInstance.rank;
    }

    /**
     * 初始化
     */
    public void init(){
        if (this.rankInfoS == null){
            // Allocated once with 101 fresh VirtualPlayer slots; later calls keep the existing
            // slots.
            this.rankInfoS = new VirtualPlayer[101];
            int len = this.rankInfoS.length;
            for (int i = 0; i < len; i++){
                this.rankInfoS[i] = new VirtualPlayer();
            }
        }
    }

    /**
     * 读取玩家姓名
     * @return 是否存在
     */
    public boolean  readPlayerName(){
        int len = this.rankInfoS.length;
        for (int i = 0; i < len; i++){
            // Returns false at the first missing key from name0 to name100, leaving the slots
            // already filled with their stored names.
            if (!this.saver.contains("name" + i)){
                return false;
            }
            this.rankInfoS[i].setName(this.saver.getString("name" + i));
        }
        return true;
    }

    /**
     * 初始化玩家的姓名
     * @param playerNameS 名字
     */
    public void initPlayerName(BasePlayer[] playerNameS){
        int len = this.rankInfoS.length;
        for (int i = 0; i < len; i++){
            // playerNameS must hold at least 101 entries.
            this.rankInfoS[i].setName(playerNameS[i].getName());
        }

    }


    /**
     * 读取玩家相关数据信息
     * @return 是否存在
     */
    public boolean readPlayerDataInfo(){
        for (int i = 0; i < 101; i++){
            // Every slot needs both totalCoin and secondCoin. A missing key returns false with
            // earlier slots already set, so the caller can regenerate them with
            // initPlayerDataInfo.
            if (!this.saver.contains("totalCoin" + i)){
                return false;
            }
            this.rankInfoS[i].setTotalCoin(new BigDecimal(this.saver.getString("totalCoin" + i)));
            if (!this.saver.contains("secondCoin" + i)){
                return false;
            }
            this.rankInfoS[i].setSecondCoin(new BigDecimal(this.saver.getString("secondCoin" + i)));
        }
        return true;
    }

    /**
     * 初始化玩家的信息
     */
    public void initPlayerDataInfo(){
        // 随机生产
        BigDecimal totalCoin = this.generateBigDecimal(Constants.RANK.COIN_MIN, Constants.RANK.COIN_MAX);
        BigDecimal secondCoin = this.generateBigDecimal(Constants.RANK.GROWTH_MIN, Constants.RANK.GROWTH_MAX);
        this.rankInfoS[0].setTotalCoin(totalCoin);
        this.rankInfoS[0].setSecondCoin(secondCoin);
        // 稍加改变
        int len = this.rankInfoS.length - 1;
        for (int i = 1; i < len; i++){
            // Slots 1 to 99 each scale the previous total by a random factor within StaticData's
            // bounds for that rank and the previous rate by gainGrowth(i), so every slot derives
            // from slot 0. new BigDecimal(factor) keeps the float's exact binary value, so these
            // totals carry long decimal tails until saveData rounds them.
            float factor = MathUtils.random(this.staticData.gainFactorMin(i), this.staticData.gainFactorMax(i));
            totalCoin = totalCoin.multiply(new BigDecimal(factor));
            secondCoin = secondCoin.multiply(new BigDecimal(this.staticData.gainGrowth(i)));
            this.rankInfoS[i].setTotalCoin(totalCoin);
            this.rankInfoS[i].setSecondCoin(secondCoin);
        }
        //最后一位留给玩家
        this.rankInfoS[this.rankInfoS.length - 1].setTotalCoin(new BigDecimal("0"));
        this.rankInfoS[this.rankInfoS.length - 1].setSecondCoin(new BigDecimal("0"));
        // Slot 100 starts at zero and playerFlag points at it, so getPlayerRanking uses the bot
        // array until the player climbs into the top 100.
        this.playerFlag = this.rankInfoS.length - 1;
    }

    /**
     * 读取11900个玩家的数据
     * @return 是否读取
     */
    public boolean readOtherPlayerDataInfo(){
        // The array is allocated before any check, so even after a false return
        // initOtherPlayerDataInfo has somewhere to write.
        this.ranking = new BigDecimal[Constants.RANK.RANK_BOT_COUNT];
        FileHandle rankListFile = Gdx.files.local("data/rank/rank_list.csv");
        if (!rankListFile.exists()){
            return false;
        }
        String fileTxt = rankListFile.readString();
        if (fileTxt == null){
            return false;
        }
        String[] strS = this.splitFileToStrings(fileTxt);
        // The line count must equal RANK_BOT_COUNT. A trailing newline adds no line because split
        // drops trailing empty strings.
        if (strS.length != Constants.RANK.RANK_BOT_COUNT){
            return false;
        }
        for (int i = 0; i < Constants.RANK.RANK_BOT_COUNT; i++){
            String[] moneyStr = strS[i].split(",");
            // Each line is "rank,total" and only the second column is used. A line without a comma
            // throws ArrayIndexOutOfBoundsException, and a non-numeric total throws
            // NumberFormatException.
            this.ranking[i] = new BigDecimal(moneyStr[1]);
        }
        return true;
    }

    /**
     * 拆分文件内容
     * @param fileTxt 文件内容
     * @return 字符串数组
     */
    private String[] splitFileToStrings(String fileTxt){
        // Turns CRLF and lone CR into LF and removes spaces before splitting, so files with any
        // line ending give the same lines.
        return fileTxt.replaceAll("\r\n", "\n")
                .replaceAll(" ", "")
                .replaceAll("\r","\n").split("\n");
    }


    /**
     * 初始化11900个玩家的数据
     */
    public void initOtherPlayerDataInfo(){
        // 文件
        FileHandle rankListFile = Gdx.files.local("data/rank/rank_list.csv");
        // 字符串其他排名
        StringBuilder stringBuilder = new StringBuilder();
        // 以第100名玩家赋初值
        BigDecimal totalCoin = this.rankInfoS[99]
                .getTotalCoin().setScale(0, BigDecimal.ROUND_HALF_EVEN);
        // 11900个结果
        for (int i = 0; i < Constants.RANK.RANK_BOT_COUNT; i++){
            // Each bot total is the previous one times gainRankBot(i), rounded to a whole number
            // half-even, with the chain starting from slot 99. For example 1001 times 0.5 is
            // 500.5, which rounds to 500.
            totalCoin = totalCoin.multiply(new BigDecimal(this.staticData.gainRankBot(i)))
                    .setScale(0, BigDecimal.ROUND_HALF_EVEN);
            this.ranking[i] = new BigDecimal(totalCoin.toString());
            // 写入字符串
            stringBuilder.append(i + 1).append(",").append(totalCoin).append("\n");
        }
        // 写入文件
        rankListFile.writeString(stringBuilder.toString(),false);
    }

    /**
     * 读取其他的数据
     */
    public void readOtherData(){
        try {
            // With no stored updateTime it falls back to now, so the first updateRank sees almost
            // no elapsed time. On a ParseException the field keeps the Date set at construction.
            this.updateTime = FormatUtil.StringToDate(this.saver.
                    getString("updateTime", FormatUtil.DateToString(new Date())));
        } catch (ParseException e){
            System.out.println("Read time error!");
        }
        if (saver.contains("playerFlag")){
            // playerFlag is overwritten only when a value was saved; otherwise the value from
            // initPlayerDataInfo stays.
            this.playerFlag = this.saver.getInteger("playerFlag", this.playerFlag);
        }
        for (int i = 0; i < 101; i++){
            if (saver.contains("headId" + i)) {
                int headId = saver.getInteger("headId" + i);
                // Same rule as for the player: stored head ids of 2 or more become 1.
                this.rankInfoS[i].setHeadId(headId >= 2 ? 1 : headId);
            }
        }
        // Credits the simulated players with growth for the whole time since the saved updateTime
        // before the board is read.
        this.updateRank();
    }

    /**
     * 保存数据
     */
    public void saveData(){
        this.saver.putString("updateTime", FormatUtil.DateToString(this.updateTime));
        this.saver.putInteger("playerFlag", this.playerFlag);
        for (int i = 0; i < 101 ; i++){
            this.saver.putString("name" + i, this.rankInfoS[i].getName());
            this.saver.putInteger("headId" + i, this.rankInfoS[i].getHeadId());
            // Totals are saved at two decimal places and rates at six, both half-even, so a rate
            // of 0.1234567 is stored as 0.123457.
            this.saver.putString("totalCoin" + i, this.rankInfoS[i].getTotalCoin().setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
            this.saver.putString("secondCoin" + i, this.rankInfoS[i].getSecondCoin().setScale(6, BigDecimal.ROUND_HALF_EVEN).toString());
        }
        this.saver.flush();
    }

    /**
     * 获取排行榜上对应的item
     * @param ranking 排行榜
     * @return 排行榜对应的item
     */
    public VirtualPlayer getRankItem(int ranking){
        // The ranking is 1-based: 1 gives slot 0 and 101 gives slot 100. Values outside 1 to 101
        // throw ArrayIndexOutOfBoundsException.
        return this.rankInfoS[ranking - 1];
    }

    /**
     * 获取玩家的排名名次
     * @return 玩家排名名次
     */
    public int getPlayerRanking(){
        if (this.playerFlag < this.rankInfoS.length - 1) {
            return this.playerFlag + 1;
        }
        BigDecimal totalCoin = this.statistics.getTotalCoin();
        // Past the top 100, the rank is 101 plus the number of bot totals above the player's
        // coins, searched over indices 0 to 11898. Beating ranking[0] gives 101, and landing below
        // ranking[0] but at or above ranking[1] gives 102.
        int rankInt = this.calculateRankingByBinarySearch(totalCoin, 0, 11898);
        if (rankInt == -1){
            return 101;
        }
        return rankInt + 101;
    }

    /**
     * 更新排名信息
     */
    public void updateRank(){
        this.updateRankInfoS();
        this.updateRanking();
    }

    /**
     * 名字是否可以使用
     * @param name 名字
     * @return 是否可用
     */
    public boolean isNameUseful(String name){
        for (int i = 0; i < 101 ; i++){
            // A name clashes only with slots other than the player's own, so keeping the current
            // name is allowed.
            if (name.equals(this.rankInfoS[i].getName()) && i != this.playerFlag){
                return false;
            }
        }
        return true;
    }

    /**
     * 生成大数字
     * @param min 最小值
     * @param max 最大值
     * @return 大数字
     */
    private BigDecimal generateBigDecimal(BigDecimal min, BigDecimal max){
        min.toString().length();
        // Builds maxLen - 1 random digits, each 0 to 9. A max printed as 1000000 gives six digits
        // such as 042317, which is 42317. max must print with at least two characters, or the
        // string is empty and the BigDecimal constructor throws NumberFormatException.
        int maxLen = max.toString().length();
        StringBuilder builder = new StringBuilder("");
        // 第一位数不必随机
        for (int i = maxLen - 1; i > 0; i--){
            builder.append(String.valueOf(MathUtils.random(9)));
        }
        BigDecimal generate = new BigDecimal(builder.toString());
        // A value below min is shifted up by min instead of being drawn again, so the result is
        // never below min.
        if (generate.compareTo(min) < 0) {
            return generate.add(min);
        }
        return generate;
    }

    /**
     * 计算名次
     * @param coin 金币
     * @param from 名次最低值
     * @param to 名次最高值
     * @return 名次
     */
    private int calculateRankingByBinarySearch(BigDecimal coin, int from, int to){
        int lo = from;
        int hi = to;
        // 排行榜按金币从高到低排列
        while (lo <= hi) {
            int mid = lo + (hi - lo) / 2;
            // On the descending array, ties and smaller entries move hi left, so lo ends at the
            // first index whose total is at or below coin. If coin is below every entry, lo ends
            // at to + 1.
            if (coin.compareTo(this.ranking[mid]) >= 0) hi = mid - 1;
            else lo = mid + 1;
        }
        if (lo < from) {return -1;}
        return lo;
    }

    /**
     * 更新前排信息
     */
    private void updateRankInfoS(){
        Date now = new Date();
        // The interval comes from FormatUtil.MillisToSecond, and updateTime moves to now so each
        // stretch of time is credited only once.
        float intervalTime = FormatUtil.MillisToSecond(now.getTime() - this.updateTime.getTime());
        this.updateTime = now;
        int len = this.rankInfoS.length;
        for (int i = 0; i < len; i++){
            if (i == this.playerFlag){
                // The player's slot copies Statistics and CurrentPlayer instead of growing by a
                // rate.
                this.rankInfoS[i].setTotalCoin(this.statistics.getTotalCoin());
                this.rankInfoS[i].setName(this.currentPlayer.getName());
                this.rankInfoS[i].setHeadId(this.currentPlayer.getHeadId());
            } else {
                // Other slots grow by rate times interval. String.valueOf keeps the float's short
                // decimal form, so a rate of 2.5 over an interval of 10.0 adds exactly 25.
                BigDecimal growth = this.rankInfoS[i].getSecondCoin()
                        .multiply(new BigDecimal(String.valueOf(intervalTime)));
                BigDecimal totalCoin = this.rankInfoS[i].getTotalCoin()
                        .add(growth);
                this.rankInfoS[i].setTotalCoin(totalCoin);
            }
        }
    }

    /**
     * 更新排行榜
     */
    private void updateRanking(){
        int len = this.rankInfoS.length - 1;
        for (int i = 0; i < len; i++){
            // Swaps any adjacent pair whose upper slot has fewer coins and restarts from slot 0,
            // so the loop ends only when the totals are in descending order. [50, 80, 30] with the
            // player at slot 1 becomes [80, 50, 30] with playerFlag 0.
            if (this.rankInfoS[i].getTotalCoin().compareTo(this.rankInfoS[i + 1].getTotalCoin()) < 0){
                // The lower entry is copied field by field into a new object, while the upper
                // object itself moves down a slot.
                VirtualPlayer tem = new VirtualPlayer();
                tem.setName(this.rankInfoS[i + 1].getName());
                tem.setTotalCoin(this.rankInfoS[i + 1].getTotalCoin());
                tem.setSecondCoin(this.rankInfoS[i + 1].getSecondCoin());
                tem.setHeadId(this.rankInfoS[i + 1].getHeadId());
                // playerFlag follows the player's data through the swap, whichever side of the
                // pair it was on.
                if (i + 1 == this.playerFlag) {
                    this.playerFlag = i;
                }
                else if (i == this.playerFlag) {
                    this.playerFlag = i + 1;
                }
                this.rankInfoS[i + 1] = this.rankInfoS[i];
                this.rankInfoS[i] = tem;
                // 交换后从头重新比较
                i = -1;
            }
        }
    }

    /**
     * 单例实例
     */
    private static class SingletonInstance {
        /**
         * 单例实例
         */
        private static final Rank rank = new Rank();
    }
}
