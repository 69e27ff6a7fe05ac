/*
 * Loads the game's fixed tuning tables from text assets into in-memory arrays and serves them
 * through index lookups. One shared instance comes from getStaticData, and init must run before
 * readTable, because most readers fill arrays that init allocates, while the name, rank, rank-bot
 * and runway readers allocate their own. Each table is split into lines, its first two lines are
 * skipped, and each row is split on commas and read by fixed column positions. Car prices are the
 * exception: gainCarPrice reads them from a per-level file on first request and caches them. Most
 * getters that take a level subtract one, while those taking a number or position index directly.
 */
package com.elrolia.idlecar.common.data;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.elrolia.idlecar.common.assets.FileAssets;
import com.elrolia.idlecar.common.ref.Constants;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class StaticData {
    private static int USELESS_LINE = 2;
    private FileAssets fileAssets;

    private int[] carSpeeds;
    private int[] diamondPermits;
    private int[] coinPermits;
    private int[] carDiamondPrices;
    private int[] carQuickLevels;
    private int[] carAdLevels;
    private int[] freeLevelMin;
    private int[] freeLevelMax;
    private float[] freeLevelMinRate;
    private float[] freeLevelMaxRate;
    private int[] giftLevelMin;
    private int[] giftLevelMax;
    private float[] giftLevelMinRate;
    private float[] giftLevelMaxRate;
    private BigDecimal[] carIncomes;
    /**
     * Keyed by a Vector2 whose x is the level and y the buy count; readTable leaves it empty and
     * gainCarPrice fills it on demand.
     */
    private Map<Vector2,BigDecimal> carPrices;
    private BigDecimal[] carExp;

    private BigDecimal[] playerExp;
    private int[] lines;
    private int[] ports;
    private BigDecimal[] playerUpgradeDiamonds;

    /**
     * One entry per line of the runway table: x and y are the file's first two columns scaled by
     * 0.75, z is the third column unscaled.
     */
    private Vector3[] points;

    private float[] incomeBuffs;
    private BigDecimal[] incomeBuffPrices;
    private float[] discountBuffs;
    private BigDecimal[] discountBuffPrices;

    private String[] boyFirstNames;
    private String[] boyLastNames;
    private String[] girlFirstNames;
    private String[] girlLastNames;

    private float[] rankFactorMin;
    private float[] rankFactorMax;
    private float[] rankGrowths;
    private float[] rankBot;

    private int[] totalRankingCount;
    private int[] totalRankingReward;
    private BigDecimal[] totalCoinCount;
    private int[] totalCoinReward;
    private int[] totalAirplaneCount;
    private int[] totalAirplaneReward;
    private int[] totalSpinCount;
    private int[] totalSpinReward;

    private int[] totalGainCarLevel;
    /**
     * Eight rows, each holding three tiers; the matching reward array uses the same [row][tier]
     * layout.
     */
    private int[][] totalGainCarCount;
    private int[][] totalGainCarReward;

    private int[] carGuideId;
    private int[] carGuideStepId;
    private int[] carGuideStageId;
    private boolean[] carGuideRecovery;

    private int[] playerGuideId;
    private int[] playerGuideStepId;
    private int[] playerGuideStageId;
    private boolean[] playerGuideRecovery;

    private int[] offlineMinTime;
    private int[] offlineMaxTime;
    private float[] offlineRevenueTimes;
    private float[] offlineVideoTimes;

    private int[] spinRewardType;
    private int[] spinRewardCount;
    private int[] spinAdWeight;
    private int[] spinDiamondWeight;
    private String[] spinImageName;
    private String[] spinText;

    /**
     * Private so that instances come only from the holder below; it fetches the FileAssets
     * singleton, which must already be usable when getStaticData is first called.
     */
    private StaticData() {
        fileAssets = FileAssets.getFileAssets();
    }

    /**
     * Sizes here must match the fixed row counts the readers loop over, for example 30 car rows
     * and 100 player rows. Calling init again replaces every array it allocates and empties the
     * price cache, discarding loaded values until readTable runs again.
     */
    public void init() {
        carSpeeds = new int[30];
        carIncomes = new BigDecimal[30];
        carPrices = new HashMap<Vector2,BigDecimal>(30);
        carExp = new BigDecimal[30];
        diamondPermits = new int[30];
        coinPermits = new int[30];
        carDiamondPrices = new int[30];
        carQuickLevels = new int[30];
        carAdLevels = new int[30];
        freeLevelMin = new int[30];
        freeLevelMax = new int[30];
        freeLevelMinRate = new float[30];
        freeLevelMaxRate = new float[30];
        giftLevelMin = new int[30];
        giftLevelMax = new int[30];
        giftLevelMinRate = new float[30];
        giftLevelMaxRate = new float[30];

        playerExp = new BigDecimal[100];
        lines = new int[100];
        ports = new int[100];
        playerUpgradeDiamonds = new BigDecimal[100];

        incomeBuffs = new float[10];
        incomeBuffPrices = new BigDecimal[10];
        discountBuffs = new float[10];
        discountBuffPrices = new BigDecimal[10];

        totalRankingCount = new int[10];
        totalRankingReward = new int[10];
        totalCoinCount = new BigDecimal[10];
        totalCoinReward = new int[10];
        totalAirplaneCount = new int[5];
        totalAirplaneReward = new int[5];
        totalSpinCount = new int[5];
        totalSpinReward = new int[5];

        totalGainCarLevel = new int[8];
        totalGainCarCount = new int[8][3];
        totalGainCarReward = new int[8][3];

        carGuideId = new int[19];
        carGuideStepId = new int[19];
        carGuideStageId = new int[19];
        carGuideRecovery = new boolean[19];

        playerGuideId = new int[4];
        playerGuideStepId = new int[4];
        playerGuideStageId = new int[4];
        playerGuideRecovery = new boolean[4];

        offlineMinTime = new int[9];
        offlineMaxTime = new int[9];
        offlineRevenueTimes = new float[9];
        offlineVideoTimes = new float[9];

        spinRewardType = new int[8];
        spinRewardCount = new int[8];
        spinAdWeight = new int[8];
        spinDiamondWeight = new int[8];
        spinImageName = new String[8];
        spinText = new String[8];
    }

    /**
     * The holder class is initialized on the first call, so the single instance is built lazily,
     * once, under the JVM's class-initialization guarantees.
     */
    public static StaticData getStaticData() {
        return SingleInstance.staticData;
    }

    private static class SingleInstance {
        private static final StaticData staticData = new StaticData();
    }

    /**
     * Runs every reader except readRankBotRecourse, which has to be called separately before
     * gainRankBot is used.
     */
    public void readTable() {
        readCarResource();
        readPlayerRecourse();
        readBuffRecourse();
        readRunwayRecourse();
        readNameRecourse();
        readRankRecourse();
        readAchievementRecourse();
        readGuideResource();
        readOfflineResource();
        readSpinResource();
    }

    // 读取汽车信息
    private void readCarResource() {
        // This table alone is split with spaces kept, so only column 3 has spaces stripped here;
        // columns 1 and 2 must contain none, or Integer.parseInt and the BigDecimal constructor
        // throw NumberFormatException.
        String[] str = splitFileToStrings(fileAssets.getCarInfo(),
                false);
        // ID,速度,秒收入,出场费用
        String[] temp;
        for (int i = 0; i < 30; ++i) {
            // Column 0 holds the row ID and is not stored; row i sits on line i + 2.
            temp = str[i + USELESS_LINE].split(",");
            carSpeeds[i] = Integer.parseInt(temp[1]);
            carIncomes[i] = new BigDecimal(temp[2]);
            carExp[i] = new BigDecimal(temp[3].replace(" ", ""));
        }

        str = splitFileToStrings(fileAssets.getCarShopInfo(),
                true);
        for (int i = 0; i < 30; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            diamondPermits[i] = Integer.parseInt(temp[1]);
            coinPermits[i] = Integer.parseInt(temp[2]);
            carDiamondPrices[i] = Integer.parseInt(temp[3]);
            // Columns 4 and 5 of the shop table are skipped.
            carQuickLevels[i] = Integer.parseInt(temp[6]);
            carAdLevels[i] = Integer.parseInt(temp[7]);
        }

        str = splitFileToStrings(fileAssets.getCarBoxInfo(),
                true);
        //ID,免费汽车最低等级,免费汽车最高等级,免费汽车最低概率,免费汽车最高概率
        //付费汽车最低等级,付费汽车最高等级,付费汽车最低概率,付费汽车最高概率
        for (int i = 0; i < 30; ++i) {
            // Row i is what the level-based getFreeLevel and getGiftLevel getters return for level
            // i + 1.
            temp = str[i + USELESS_LINE].split(",");
            freeLevelMin[i] = Integer.parseInt(temp[1]);
            freeLevelMax[i] = Integer.parseInt(temp[2]);
            freeLevelMinRate[i] = Float.parseFloat(temp[3]);
            freeLevelMaxRate[i] = Float.parseFloat(temp[4]);
            giftLevelMin[i] = Integer.parseInt(temp[5]);
            giftLevelMax[i] = Integer.parseInt(temp[6]);
            giftLevelMinRate[i] = Float.parseFloat(temp[7]);
            giftLevelMaxRate[i] = Float.parseFloat(temp[8]);
        }
    }

    private void readPlayerRecourse() {
        String[] str = splitFileToStrings(fileAssets.getPlayerInfo(),
                true);
        //ID,升级经验,升级为此等级增加跑道数量,升级为此ID增加泊位数量,升级为此等级消耗的钻石
        String[] temp;
        // 100 rows, matching the player getters, which accept levels 1 to 100.
        for (int i = 0; i < 100; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            playerExp[i] = new BigDecimal(temp[1].replace(" ", ""));
            lines[i] = Integer.parseInt(temp[2]);
            ports[i] = Integer.parseInt(temp[3]);
            playerUpgradeDiamonds[i] = new BigDecimal(temp[4].replace(" ", ""));
        }
    }

    private void readBuffRecourse() {
        String[] str = splitFileToStrings(fileAssets.getIncomeInfo(),
                true);
        //"Buff_ID","Buff数值","Buff价格"

        String[] temp;
        // Ten rows each for the income and the discount table, read with the same column layout.
        for (int i = 0; i < 10; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            incomeBuffs[i] = Float.parseFloat(temp[1]);
            incomeBuffPrices[i] = new BigDecimal(temp[2].replace(" ", ""));
        }
        str = splitFileToStrings(fileAssets.getDiscountInfo(),
                true);
        for (int i = 0; i < 10; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            discountBuffs[i] = Float.parseFloat(temp[1]);
            discountBuffPrices[i] = new BigDecimal(temp[2].replace(" ", ""));
        }
    }

    private void readRunwayRecourse() {
        String[] str = splitFileToStrings(fileAssets.getRunwayInfo(),
                true);
        // Sized to every line, since no header is skipped. String.split drops trailing empty
        // strings, so a final newline adds no empty element, but a blank line in the middle would
        // fail to parse.
        points = new Vector3[str.length];
        String[] temp ;
        int length = str.length;
        for (int i = 0; i < length; i++) {
            // Example: the line "10,20,3" becomes the point (7.5, 15, 3).
            temp = str[i].split(",");
            //每行存储三个值 分别为坐标x,y和线id
            points[i] = new Vector3(Float.parseFloat(temp[0]) * 0.75f, Float.parseFloat(temp[1]) * 0.75f, Float.parseFloat(temp[2]));
        }
    }

    /**
     * Each name list has a fixed length; System.arraycopy throws IndexOutOfBoundsException if the
     * file has fewer than 2 + length lines, and any extra lines are ignored.
     */
    public void readNameRecourse() {
        boyFirstNames = new String[1000];
        boyLastNames = new String[326];
        girlFirstNames = new String[1000];
        girlLastNames = new String[389];
        String[] str = splitFileToStrings(fileAssets.getBoyFirstNameInfo(),
                true);
        System.arraycopy(str, USELESS_LINE, boyFirstNames, 0, boyFirstNames.length);
        str = splitFileToStrings(fileAssets.getBoyLastNameInfo(),
                true);
        System.arraycopy(str, USELESS_LINE, boyLastNames, 0, boyLastNames.length);
        str = splitFileToStrings(fileAssets.getGirlFirstNameInfo(),
                true);
        System.arraycopy(str, USELESS_LINE, girlFirstNames, 0, girlFirstNames.length);
        str = splitFileToStrings(fileAssets.getGirlLastNameInfo(),
                true);
        System.arraycopy(str, USELESS_LINE, girlLastNames, 0, girlLastNames.length);
    }

    public void readRankRecourse() {
        // Allocated here rather than in init, so repeated calls rebuild these arrays from the
        // file.
        rankFactorMin = new float[100];
        rankFactorMax = new float[100];
        rankGrowths = new float[100];
        String[] str = splitFileToStrings(fileAssets.getRankInfo(),
                true);
        String[] temp;
        for (int i = 0; i < 100; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            rankFactorMin[i] = Float.parseFloat(temp[1]);
            rankFactorMax[i] = Float.parseFloat(temp[2]);
            rankGrowths[i] =  Float.parseFloat(temp[3]);
        }
    }

    public void readRankBotRecourse() {
        // The length comes from Constants.RANK.RANK_BOT_COUNT, and the file must hold at least
        // that many rows after the two header lines.
        rankBot = new float[Constants.RANK.RANK_BOT_COUNT];
        String[] str = splitFileToStrings(fileAssets.getRankBotInfo(),
                true);
        String[] temp;
        int j = 0;
        int length = rankBot.length;
        // Only column 1 of each row is stored.
        for (int i = 0; i < length; i++) {
            j = i + USELESS_LINE;
            temp = str[j].split(",");
            rankBot[i] = Float.parseFloat(temp[1]);
        }
    }

    private void readAchievementRecourse() {
        String[] str = splitFileToStrings(fileAssets.getTotalRankingInfo(),
                true);
        String[] temp;
        for (int i = 0; i < 10; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            totalRankingCount[i] = Integer.parseInt(temp[1]);
            totalRankingReward[i] = Integer.parseInt(temp[2]);
        }
        str = splitFileToStrings(fileAssets.getTotalCoinInfo(),
                true);
        for (int i = 0; i < 10; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            totalCoinCount[i] = new BigDecimal(temp[1]);
            totalCoinReward[i] = Integer.parseInt(temp[2]);
        }
        str = splitFileToStrings(fileAssets.getTotalAirplaneInfo(),
                true);
        for (int i = 0; i < 5; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            totalAirplaneCount[i] = Integer.parseInt(temp[1]);
            totalAirplaneReward[i] = Integer.parseInt(temp[2]);
        }
        str = splitFileToStrings(fileAssets.getTotalSpinInfo(),
                true);
        for (int i = 0; i < 5; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            totalSpinCount[i] = Integer.parseInt(temp[1]);
            totalSpinReward[i] = Integer.parseInt(temp[2]);
        }
        str = splitFileToStrings(fileAssets.getTotalGainCarInfo(),
                true);
        // Column 0 is stored as a level value here, unlike the other tables where column 0 is an
        // ID that is skipped.
        for (int i = 0; i < 8; ++i) {
            temp = str[i + USELESS_LINE].split(",");
            totalGainCarLevel[i] = Integer.parseInt(temp[0]);
            // 每档之后依次为 数量,奖励 成对排列
            for (int j = 0; j < 3; ++j) {
                // Tier j uses columns 2j + 1 and 2j + 2: tier 0 reads columns 1 and 2, tier 1
                // reads 3 and 4, and tier 2 reads 5 and 6.
                totalGainCarCount[i][j] = Integer.parseInt(temp[j * 2 + 1]);
                totalGainCarReward[i][j] = Integer.parseInt(temp[j * 2 + 2]);
            }
        }
    }

    private void readGuideResource() {
        String[] str = splitFileToStrings(fileAssets.getPlayerGuideInfo(),
                true);
        String[] temp;
        int j = 0;
        // Only the odd columns 1, 3, 5 and 7 are read; the even columns are skipped.
        // Boolean.parseBoolean yields true only for "true" in any letter case, so any other text
        // in column 7 reads as false.
        for (int i = 0; i < 4; ++i) {
            j = i + USELESS_LINE;
            temp = str[j].split(",");
            playerGuideId[i] = Integer.parseInt(temp[1]);
            playerGuideStepId[i] = Integer.parseInt(temp[3]);
            playerGuideStageId[i] = Integer.parseInt(temp[5]);
            playerGuideRecovery[i] = Boolean.parseBoolean(temp[7]);
        }
        str = splitFileToStrings(fileAssets.getCarGuideInfo(),
                true);
        for (int i = 0; i < 19; ++i) {
            j = i + USELESS_LINE;
            temp = str[j].split(",");
            carGuideId[i] = Integer.parseInt(temp[1]);
            carGuideStepId[i] = Integer.parseInt(temp[3]);
            carGuideStageId[i] = Integer.parseInt(temp[5]);
            carGuideRecovery[i] = Boolean.parseBoolean(temp[7]);
        }
    }

    private void readOfflineResource() {
        String[] str = splitFileToStrings(fileAssets.getOfflineInfo(),
                true);
        String[] temp;
        // This table has no ID column, so reading starts at column 0.
        for (int i = 0; i < 9; i++) {
            temp = str[i + USELESS_LINE].split(",");
            offlineMinTime[i] = Integer.parseInt(temp[0]);
            offlineMaxTime[i] = Integer.parseInt(temp[1]);
            offlineRevenueTimes[i] = Float.parseFloat(temp[2]);
            offlineVideoTimes[i] = Float.parseFloat(temp[3]);
        }
    }

    private void readSpinResource() {
        String[] str = splitFileToStrings(fileAssets.getSpinInfo(),
                true);
        String[] temp;
        // Because the file is split with spaces removed, the image name and text in columns 5 and
        // 6 reach the getters with every space stripped, and a comma inside the text would shift
        // the columns.
        for (int i = 0; i < 8; i++) {
            temp = str[i + USELESS_LINE].split(",");
            spinRewardType[i] = Integer.parseInt(temp[1]);
            spinRewardCount[i] = Integer.parseInt(temp[2]);
            spinAdWeight[i] = Integer.parseInt(temp[3]);
            spinDiamondWeight[i] = Integer.parseInt(temp[4]);
            spinImageName[i] = temp[5];
            spinText[i] = temp[6];
        }
    }

    /**
     * CRLF is turned into LF before lone CR is, so each CRLF pair becomes one line break; doing CR
     * first would turn it into two and insert empty lines that shift every row index. With
     * ignoreSpace, spaces are removed from the whole text before splitting, so every field loses
     * them.
     */
    private String[] splitFileToStrings(String fileText, boolean ignoreSpace) {
        if(ignoreSpace)
            return fileText.replaceAll("\r\n", "\n").replaceAll(" ", "").replaceAll("\r", "\n").split("\n");
        else
            return fileText.replaceAll("\r\n", "\n").replaceAll("\r", "\n").split("\n");
    }

    /**
     * 获取汽车速度
     *
     * @param level 等级
     * @return 速度
     */
    public int gainCarSpeed(int level) {
        return carSpeeds[level - 1];
    }

    /**
     * 获得汽车收入
     *
     * @param level 等级
     * @return 收入
     */
    public BigDecimal gainCarIncome(int level) {
        return carIncomes[level - 1];
    }

    /**
     * 获得汽车价格
     *
     * @param level 等级
     * @return 价格
     */
    public BigDecimal gainCarPrice(int level, int buyCount) {
        // Prices are loaded lazily and cached per (level, buyCount) pair. The first request for a
        // pair reads and splits that level's whole price file; later requests are served from the
        // map. A freshly built Vector2 finds the stored entry because libGDX Vector2 compares and
        // hashes by its x and y values.
        if(!carPrices.containsKey(new Vector2(level, buyCount))){
            // Here the level is passed to FileAssets unchanged, not reduced by one.
            String[] str = splitFileToStrings(fileAssets.gainCarPrices(level),
                    true);
            String[] temp;
            // buyCount is a 0-based row index, unlike the 1-based level parameters elsewhere:
            // buyCount 0 reads line 2 of the file.
            temp = str[buyCount+USELESS_LINE].split(",");
            // The price comes from column 1 of the row; spaces are already gone because the file
            // was split with ignoreSpace set.
            carPrices.put(new Vector2(level,buyCount), new BigDecimal(temp[1].replace(" ", "")));

        }
        return carPrices.get(new Vector2(level,buyCount));
    }

    /**
     * 获得汽车经验
     *
     * @param level 等级
     * @return 经验
     */
    public BigDecimal gainCarExp(int level) {
        return carExp[level - 1];
    }

    /**
     * 获得汽车钻石泊位
     *
     * @param level 等级
     * @return 钻石泊位
     */
    public int gainCarPermit(int level) {
        // Returns column 1 of the shop table for levels 1 to 30.
        return diamondPermits[level - 1];
    }

    /**
     * 获得汽车金币泊位
     *
     * @param level 等级
     * @return 金币泊位
     */
    public int gainCarPermitCoin(int level) {
        return coinPermits[level - 1];
    }

    /**
     * 获得汽车钻石价格
     *
     * @param level 等级
     * @return 钻石价格
     */
    public int gainCarDiamondPrice(int level) {
        return carDiamondPrices[level - 1];
    }

    /**
     * 获得汽车的钻石加速解锁等级
     *
     * @param level 等级
     * @return 所需的钻石加速等级
     */
    public int gainCarQuickLevel(int level) {
        return carQuickLevels[level - 1];
    }

    /**
     * 获得汽车的广告加速解锁等级
     *
     * @param level 等级
     * @return 所需的广告等级
     */
    public int gainCarAdLevel(int level) {
        return carAdLevels[level - 1];
    }


    /**
     * 获得玩家经验
     *
     * @param level 等级
     * @return 经验
     */
    public BigDecimal gainPlayerExp(int level) {
        // Valid levels run from 1 to 100, matching the 100 rows that readPlayerRecourse loads.
        return playerExp[level - 1];
    }

    /**
     * 获得玩家线数
     *
     * @param level 等级
     * @return 线数
     */
    public int gainPlayerLine(int level) {
        return lines[level - 1];
    }

    /**
     * 获得玩家点位
     *
     * @param level 等级
     * @return 点位
     */
    public int gainPlayerSpot(int level) {
        return ports[level - 1];
    }

    /**
     * 获得玩家升级钻石
     *
     * @param level 等级
     * @return 钻石
     */
    public BigDecimal gainPlayerUpgradeDiamond(int level) {
        return playerUpgradeDiamonds[level - 1];
    }

    /**
     * 获得收入Buff增加比例
     *
     * @param level 等级
     * @return 增长比例
     */
    public float gainIncomeBuff(int level) {
        // Valid levels run from 1 to 10; the discount getters below use the same range.
        return incomeBuffs[level - 1];
    }

    /**
     * 收入Buff价格
     *
     * @param level 等级
     * @return 价格
     */
    public BigDecimal gainIncomePrice(int level) {
        return incomeBuffPrices[level - 1];
    }

    /**
     * 获得折扣Buff增加比例
     *
     * @param level 等级
     * @return 增长比例
     */
    public float gainDiscountBuff(int level) {
        return discountBuffs[level - 1];
    }

    /**
     * 折扣Buff价格
     *
     * @param level 等级
     * @return 价格
     */
    public BigDecimal gainDiscountPrice(int level) {
        return discountBuffPrices[level - 1];
    }

    /**
     * Takes a 0-based index, 0 to 999, unlike the level-based getters above; the last-name getters
     * accept 0 to 325 for boys and 0 to 388 for girls.
     */
    public String gainBoyFirstName(int number) {
        return boyFirstNames[number];
    }

    public String gainBoyLastName(int number) {
        return boyLastNames[number];
    }

    public String gainGirlFirstName(int number) {
        return girlFirstNames[number];
    }

    public String gainGirlLastName(int number) {
        return girlLastNames[number];
    }

    /**
     * Takes a 0-based row index from 0 to 99, unlike the level-based player getters.
     */
    public float gainFactorMin(int number) {
        return rankFactorMin[number];
    }

    public float gainFactorMax(int number) {
        return rankFactorMax[number];
    }

    public float gainGrowth(int number) {
        return rankGrowths[number];
    }

    /**
     * rankBot stays null until readRankBotRecourse has run, so calling this before then throws
     * NullPointerException.
     */
    public float gainRankBot(int number) {
        return rankBot[number];
    }

    /**
     * Level-based like the car getters: levels 1 to 30 map to rows 0 to 29.
     */
    public int getFreeLevelMin(int level) {
        return freeLevelMin[level-1];
    }

    public int getFreeLevelMax(int level) {
        return freeLevelMax[level-1];
    }

    public float getFreeLevelMinRate(int level) {
        return freeLevelMinRate[level-1];
    }

    public float getFreeLevelMaxRate(int level) {
        return freeLevelMaxRate[level-1];
    }

    public int getGiftLevelMin(int level) {
        return giftLevelMin[level-1];
    }

    public int getGiftLevelMax(int level) {
        return giftLevelMax[level-1];
    }

    public float getGiftLevelMinRate(int level) {
        return giftLevelMinRate[level-1];
    }

    public float getGiftLevelMaxRate(int level) {
        return giftLevelMaxRate[level-1];
    }

    /**
     * Indexes 0 to 9 are valid for the ranking and coin achievements.
     */
    public int gainTotalRankingCount(int number) {
        return totalRankingCount[number];
    }

    public int gainTotalRankingReward(int number) {
        return totalRankingReward[number];
    }

    public BigDecimal gainTotalCoinCount(int number) {
        return totalCoinCount[number];
    }

    public int gainTotalCoinReward(int number) {
        return totalCoinReward[number];
    }

    /**
     * Indexes 0 to 4 are valid for the airplane and spin achievements.
     */
    public int gainTotalAirplaneCount(int number) {
        return totalAirplaneCount[number];
    }

    public int gainTotalAirplaneReward(int number) {
        return totalAirplaneReward[number];
    }

    public int gainTotalSpinCount(int number) {
        return totalSpinCount[number];
    }

    public int gainTotalSpinReward(int number) {
        return totalSpinReward[number];
    }

    public int gainTotalGainCarLevel(int number) {
        return totalGainCarLevel[number];
    }

    /**
     * number selects one of the 8 rows (0 to 7), and position selects one of its 3 tiers (0 to 2).
     */
    public int gainTotalGainCarCount(int number, int position) {
        return totalGainCarCount[number][position];
    }

    public int gainTotalGainCarReward(int number, int position) {
        return totalGainCarReward[number][position];
    }

    /**
     * 获取汽车引导id
     */
    public int gainCarGuideId(int number) {
        // Indexes 0 to 18 cover the car guide rows.
        return carGuideId[number];
    }

    /**
     * 获取汽车引导步骤id
     */
    public int gainCarGuideStepId(int number) {
        return carGuideStepId[number];
    }

    public int gainCarGuideStageId(int number) {
        return carGuideStageId[number];
    }

    public boolean gainCarGuideRecovery(int number) {
        return carGuideRecovery[number];
    }

    /**
     * Indexes 0 to 3 cover the player guide rows.
     */
    public int gainPlayerGuideId(int number) {
        return playerGuideId[number];
    }

    public int gainPlayerGuideStepId(int number) {
        return playerGuideStepId[number];
    }

    public int gainPlayerGuideStageId(int number) {
        return playerGuideStageId[number];
    }

    public boolean gainPlayerGuideRecovery(int number){
        return playerGuideRecovery[number];
    }

    /**
     * Indexes 0 to 8 cover the offline rows.
     */
    public int getOfflineMinTime(int number) {
        return offlineMinTime[number];
    }

    public int getOfflineMaxTime(int number) {
        return offlineMaxTime[number];
    }

    public float getOfflineRevenueTimes(int number) {
        return offlineRevenueTimes[number];
    }

    public float getOfflineVideoTimes(int number) {
        return offlineVideoTimes[number];
    }

    /**
     * Indexes 0 to 7 cover the spin rows.
     */
    public int getSpinRewardType(int number) {
        return spinRewardType[number];
    }

    public int getSpinRewardCount(int number) {
        return spinRewardCount[number];
    }

    public int getSpinAdWeight(int number) {
        return spinAdWeight[number];
    }

    public int getSpinDiamondWeight(int number) {
        return spinDiamondWeight[number];
    }

    public String getSpinImageName(int number) {
        return spinImageName[number];
    }

    public String getSpinText(int number) {
        return spinText[number];
    }

    /**
     * Returns the array itself rather than a copy, so writes through it change what gainCarPermit
     * returns.
     */
    public int[] getCarPermit(){
        return diamondPermits;
    }

    /**
     * Returns the array built by readRunwayRecourse; it is null until readTable has run.
     */
    public Vector3[] getPoints() {
        return points;
    }
}
