/*
 * Parses the game's comma-separated tables, fetched as raw strings from the GameDataLoader
 * singleton, into parallel typed arrays and serves them through index getters. Callers must run
 * allocateArrays before loadAll, because most load methods write into arrays that only
 * allocateArrays creates; the text, rate, score and position loaders allocate their own. Each
 * table goes through splitRows, skips headerRowOffset lines, and each data row is split on commas
 * into fixed columns. Level, stage and car getters take 1-based ids, the others 0-based indexes,
 * and getPriceAt loads and caches single prices on demand.
 */
package app.level;

import app.asset.GameDataLoader;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class GameData
{
  // Number of header rows at the top of each table before the data rows
  private static int headerRowOffset = 2;
  /**
   * One Vector3 per line of the runway table, with x and y already scaled by 0.75; its length is
   * the table's line count rather than a fixed size.
   */
  private Vector3[] positions;
  private String[] texts;
  private String[] shortTexts;
  private String[] longTexts;
  private String[] tipTexts;
  private float[] levelRates;
  private float[] levelBonuses;
  private float[] levelLimits;
  private float[] scores;
  private int[] carPriceTiers;
  private int[] carPriceSteps;
  private BigDecimal[] carIncomeTiers;
  private int[] carIncomeSteps;
  private int[] upgradeCosts;
  private int[] upgradeSteps;
  private int[] boostCosts;
  private int[] boostSteps;
  private int[] slotKinds;
  /**
   * Indexed as [slot row][pair]; each of the 8 rows holds 3 level/value pairs taken from columns 1
   * to 6.
   */
  private int[][] slotLevels;
  private int[][] slotValues;
  private int[] rewardGolds;
  private int[] rewardSteps;
  private int[] rewardGems;
  private boolean[] rewardLocked;
  private int[] milestoneIds;
  private int[] milestoneCounts;
  private int[] milestoneBonuses;
  private boolean[] milestoneUnlocked;
  private int[] levelCosts;
  private BigDecimal[] levelPrices;
  private int[] pointTypes;
  /**
   * Maps a Vector2(col, row) to a parsed price; libGDX Vector2 compares by its x and y values, so
   * a new key built from the same pair finds an earlier entry.
   */
  private Map priceCache;
  private int[] pointValues;
  private BigDecimal[] levelIncomes;
  private float[] pointWeights;
  private int[] levelRows;
  private float[] pointScales;
  private int[] levelCols;
  private int[] itemKinds;
  private float[] levelScaleX;
  private int[] itemLevels;
  private float[] levelScaleY;
  private int[] itemCosts;
  private int[] levelMinCounts;
  private int[] itemDurations;
  private int[] levelMaxCounts;
  private String[] itemNames;
  private float[] levelSpeeds;
  private String[] itemIcons;
  private float[] levelRatios;
  private int[] levelIds;
  private int[] levelStars;
  private int[] levelWidths;
  private int[] levelTimes;
  private int[] levelDurations;
  private BigDecimal[] stageCoins;
  private int[] stageLevels;
  private int[] stageSteps;
  private BigDecimal[] stageRewards;
  private float[] carSpeeds;
  private BigDecimal[] carPrices;
  private float[] carWeights;
  private BigDecimal[] carRatios;
  private GameDataLoader dataStore;

  /**
   * The holder class is initialised by the JVM on first access, so the instance is created lazily,
   * exactly once, even across threads.
   */
  public static GameData getInstance()
  {
    return GameDataHolder.instance;
  }

  private GameData()
  {
    this.dataStore = GameDataLoader.getInstance();
  }

  /**
   * Every loop reads a fixed row count, so each table needs at least that count plus the two
   * header lines, or indexing throws ArrayIndexOutOfBoundsException; column 0 is skipped except in
   * the slot table.
   */
  private void loadPriceTables()
  {
    String[] tiers = splitRows(this.dataStore.getTotalGlory(), true);
    for (int i = 0; i < 10; i++) {
      String[] cols = tiers[(i + headerRowOffset)].split(",");
      this.carPriceTiers[i] = Integer.parseInt(cols[1]);
      this.carPriceSteps[i] = Integer.parseInt(cols[2]);
    }
    String[] incomes = splitRows(this.dataStore.getTotalMoney(), true);
    for (int i = 0; i < 10; i++) {
      String[] cols = incomes[(i + headerRowOffset)].split(",");
      this.carIncomeTiers[i] = new BigDecimal(cols[1]);
      this.carIncomeSteps[i] = Integer.parseInt(cols[2]);
    }
    String[] planeRows = splitRows(this.dataStore.getTotalPlane(), true);
    for (int i = 0; i < 5; i++) {
      String[] cols2 = planeRows[(i + headerRowOffset)].split(",");
      this.upgradeCosts[i] = Integer.parseInt(cols2[1]);
      this.upgradeSteps[i] = Integer.parseInt(cols2[2]);
    }
    String[] wheelRows = splitRows(this.dataStore.getTotalWheel(), true);
    for (int i = 0; i < 5; i++) {
      String[] cols2 = wheelRows[(i + headerRowOffset)].split(",");
      this.boostCosts[i] = Integer.parseInt(cols2[1]);
      this.boostSteps[i] = Integer.parseInt(cols2[2]);
    }
    String[] slotRows = splitRows(this.dataStore.getTotalCar(), true);
    // Columns after the kind come in pairs: for j = 2 the level is column 5 and the value column
    // 6.
    for (int i = 0; i < 8; i++) {
      String[] cols2 = slotRows[(i + headerRowOffset)].split(",");
      this.slotKinds[i] = Integer.parseInt(cols2[0]);
      for (int j = 0; j < 3; j++) {
        this.slotLevels[i][j] = Integer.parseInt(cols2[(j * 2 + 1)]);
        this.slotValues[i][j] = Integer.parseInt(cols2[(j * 2 + 2)]);
      }
    }
  }

  private void loadCarTables()
  {
    String[] boostRows = splitRows(this.dataStore.getBuffGain(), true);
    for (int i = 0; i < 10; i++) {
      String[] cols = boostRows[(i + headerRowOffset)].split(",");
      this.carSpeeds[i] = Float.parseFloat(cols[1]);
      this.carPrices[i] = new BigDecimal(cols[2].replace(" ", ""));
    }
    String[] discountRows = splitRows(this.dataStore.getBuffDiscount(), true);
    for (int i = 0; i < 10; i++) {
      String[] cols = discountRows[(i + headerRowOffset)].split(",");
      this.carWeights[i] = Float.parseFloat(cols[1]);
      this.carRatios[i] = new BigDecimal(cols[2].replace(" ", ""));
    }
  }

  private void loadLevelTables()
  {
    // Spaces are kept here, so only column 3 is stripped by hand; columns 1 and 2 are parsed as
    // they stand and must hold no spaces.
    String[] priceRows = splitRows(this.dataStore.getCarSet(), false);
    for (int i = 0; i < 30; i++) {
      String[] cols = priceRows[(i + headerRowOffset)].split(",");
      this.levelCosts[i] = Integer.parseInt(cols[1]);
      this.levelPrices[i] = new BigDecimal(cols[2]);
      this.levelIncomes[i] = new BigDecimal(cols[3].replace(" ", ""));
    }
    // Columns 4 and 5 of each row are not read.
    String[] levelRows = splitRows(this.dataStore.getCarShop(), true);
    for (int i = 0; i < 30; i++) {
      String[] cols = levelRows[(i + headerRowOffset)].split(",");
      this.levelIds[i] = Integer.parseInt(cols[1]);
      this.levelStars[i] = Integer.parseInt(cols[2]);
      this.levelWidths[i] = Integer.parseInt(cols[3]);
      this.levelTimes[i] = Integer.parseInt(cols[6]);
      this.levelDurations[i] = Integer.parseInt(cols[7]);
    }
    String[] boxRows = splitRows(this.dataStore.getCarBox(), true);
    for (int i = 0; i < 30; i++) {
      String[] cols = boxRows[(i + headerRowOffset)].split(",");
      this.levelRows[i] = Integer.parseInt(cols[1]);
      this.levelCols[i] = Integer.parseInt(cols[2]);
      this.levelScaleX[i] = Float.parseFloat(cols[3]);
      this.levelScaleY[i] = Float.parseFloat(cols[4]);
      this.levelMinCounts[i] = Integer.parseInt(cols[5]);
      this.levelMaxCounts[i] = Integer.parseInt(cols[6]);
      this.levelSpeeds[i] = Float.parseFloat(cols[7]);
      this.levelRatios[i] = Float.parseFloat(cols[8]);
    }
  }

  private void loadRewardTables()
  {
    // Only columns 1, 3, 5 and 7 are read; Boolean.parseBoolean yields true only for "true" in any
    // case, and any other text gives false.
    String[] milestoneRows = splitRows(this.dataStore.getGuidePlayer(), true);
    for (int i = 0; i < 4; i++) {
      String[] cols = milestoneRows[(i + headerRowOffset)].split(",");
      this.milestoneIds[i] = Integer.parseInt(cols[1]);
      this.milestoneCounts[i] = Integer.parseInt(cols[3]);
      this.milestoneBonuses[i] = Integer.parseInt(cols[5]);
      this.milestoneUnlocked[i] = Boolean.parseBoolean(cols[7]);
    }
    String[] rewardRows = splitRows(this.dataStore.getGuideCar(), true);
    for (int i = 0; i < 19; i++) {
      String[] cols = rewardRows[(i + headerRowOffset)].split(",");
      this.rewardGolds[i] = Integer.parseInt(cols[1]);
      this.rewardSteps[i] = Integer.parseInt(cols[3]);
      this.rewardGems[i] = Integer.parseInt(cols[5]);
      this.rewardLocked[i] = Boolean.parseBoolean(cols[7]);
    }
  }

  private void loadPointTables()
  {
    String[] offlineRows = splitRows(this.dataStore.getOffline(), true);
    for (int i = 0; i < 9; i++) {
      String[] cols = offlineRows[(i + headerRowOffset)].split(",");
      this.pointTypes[i] = Integer.parseInt(cols[0]);
      this.pointValues[i] = Integer.parseInt(cols[1]);
      this.pointWeights[i] = Float.parseFloat(cols[2]);
      this.pointScales[i] = Float.parseFloat(cols[3]);
    }
  }

  private void loadStageTables()
  {
    String[] playerRows = splitRows(this.dataStore.getPlayer(), true);
    for (int i = 0; i < 100; i++) {
      String[] cols = playerRows[(i + headerRowOffset)].split(",");
      this.stageCoins[i] = new BigDecimal(cols[1].replace(" ", ""));
      this.stageLevels[i] = Integer.parseInt(cols[2]);
      this.stageSteps[i] = Integer.parseInt(cols[3]);
      this.stageRewards[i] = new BigDecimal(cols[4].replace(" ", ""));
    }
  }

  private void loadPositionTables() {
    // No header is skipped here: every line from index 0 must hold three numeric columns, since
    // all lines become positions.
    String[] rows = splitRows(this.dataStore.getRunway3d(), true);
    this.positions = new Vector3[rows.length];
    for (int i = 0; i < rows.length; i++) {
      String[] cols = rows[i].split(",");
      this.positions[i] =
      new Vector3(Float.parseFloat(cols[0]) * 0.75F,
          Float.parseFloat(cols[1]) * 0.75F,
          Float.parseFloat(cols[2]));
    }
  }

  private void loadItemTables()
  {
    String[] itemRows = splitRows(this.dataStore.getWheel(), true);
    // Columns 5 and 6 are kept as raw strings with no parsing.
    for (int i = 0; i < 8; i++) {
      String[] cols = itemRows[(i + headerRowOffset)].split(",");
      this.itemKinds[i] = Integer.parseInt(cols[1]);
      this.itemLevels[i] = Integer.parseInt(cols[2]);
      this.itemCosts[i] = Integer.parseInt(cols[3]);
      this.itemDurations[i] = Integer.parseInt(cols[4]);
      this.itemNames[i] = cols[5];
      this.itemIcons[i] = cols[6];
    }
  }

  /**
   * Turns raw table text into lines: "a, b\r\nc\r" with stripping becomes "a,b\nc\r", then
   * "a,b\nc\n", then ["a,b", "c"], since String.split drops trailing empty strings.
   */
  private String[] splitRows(String raw, boolean stripSpaces) {
    String cleaned = raw.replaceAll("\r\n", "\n");
    if (stripSpaces) {
      cleaned = cleaned.replaceAll(" ", "");
    }
    // Runs after CRLF has been collapsed, so only lone carriage returns remain to become line
    // breaks and no empty line appears between CR and LF.
    cleaned = cleaned.replaceAll("\r", "\n");
    return cleaned.split("\n");
  }

  public boolean isMilestoneUnlocked(int index) {
    return this.milestoneUnlocked[index];
  }

  public int getMilestoneBonus(int index) {
    return this.milestoneBonuses[index];
  }

  public int getMilestoneCount(int index) {
    return this.milestoneCounts[index];
  }

  /**
   * The level is 1-based: level 1 reads index 0, and level 0 or above 100 throws.
   */
  public int getStageLevel(int level) {
    return this.stageLevels[(level - 1)];
  }

  public int getStageStep(int level) {
    return this.stageSteps[(level - 1)];
  }

  public BigDecimal getStageReward(int level) {
    return this.stageRewards[(level - 1)];
  }

  /**
   * Filled only by loadScoreTables, which loadAll does not call, so that must run first.
   */
  public float getScore(int index) {
    return this.scores[index];
  }

  public int getUpgradeCost(int index) {
    return this.upgradeCosts[index];
  }

  public int getUpgradeStep(int index) {
    return this.upgradeSteps[index];
  }

  public BigDecimal getCarIncomeTier(int index) {
    return this.carIncomeTiers[index];
  }

  public int getCarIncomeStep(int index) {
    return this.carIncomeSteps[index];
  }

  public int getSlotLevel(int row, int col) {
    return this.slotLevels[row][col];
  }

  public int getSlotKind(int index) {
    return this.slotKinds[index];
  }

  public int getSlotValue(int row, int col) {
    return this.slotValues[row][col];
  }

  public int getCarPriceTier(int index) {
    return this.carPriceTiers[index];
  }

  public int getCarPriceStep(int index) {
    return this.carPriceSteps[index];
  }

  public int getBoostCost(int index) {
    return this.boostCosts[index];
  }

  public int getBoostStep(int index) {
    return this.boostSteps[index];
  }

  /**
   * Returns the stored array itself, so writes by a caller change the data every other getter
   * sees.
   */
  public int[] getLevelIds() {
    return this.levelIds;
  }

  /**
   * levelId runs from 1 to 30 and maps to index levelId - 1.
   */
  public int getLevelCols(int levelId) {
    return this.levelCols[(levelId - 1)];
  }

  public float getLevelScaleY(int levelId) {
    return this.levelScaleY[(levelId - 1)];
  }

  public int getLevelRows(int levelId) {
    return this.levelRows[(levelId - 1)];
  }

  public float getLevelScaleX(int levelId) {
    return this.levelScaleX[(levelId - 1)];
  }

  public int getLevelMaxCount(int levelId) {
    return this.levelMaxCounts[(levelId - 1)];
  }

  public float getLevelRatio(int levelId) {
    return this.levelRatios[(levelId - 1)];
  }

  public int getLevelMinCount(int levelId) {
    return this.levelMinCounts[(levelId - 1)];
  }

  public String getText(int index) {
    return this.texts[index];
  }

  public float getLevelSpeed(int levelId) {
    return this.levelSpeeds[(levelId - 1)];
  }

  public String getShortText(int index) {
    return this.shortTexts[index];
  }

  public int getPointValue(int index) {
    return this.pointValues[index];
  }

  public int getLevelDuration(int levelId) {
    return this.levelDurations[(levelId - 1)];
  }

  public int getPointType(int index) {
    return this.pointTypes[index];
  }

  public float getPointWeight(int index) {
    return this.pointWeights[index];
  }

  public int getLevelWidth(int levelId) {
    return this.levelWidths[(levelId - 1)];
  }

  public float getPointScale(int index) {
    return this.pointScales[index];
  }

  public BigDecimal getLevelIncome(int levelId) {
    return this.levelIncomes[(levelId - 1)];
  }

  public int getRewardGold(int index) {
    return this.rewardGolds[index];
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public Vector3[] getPositions() {
    return this.positions;
  }

  public boolean isRewardLocked(int index) {
    return this.rewardLocked[index];
  }

  public int getItemCost(int index) {
    return this.itemCosts[index];
  }

  public int getRewardGem(int index) {
    return this.rewardGems[index];
  }

  public int getItemDuration(int index) {
    return this.itemDurations[index];
  }

  public int getRewardStep(int index) {
    return this.rewardSteps[index];
  }

  public String getItemName(int index) {
    return this.itemNames[index];
  }

  public BigDecimal getLevelPrice(int levelId) {
    return this.levelPrices[(levelId - 1)];
  }

  public int getItemKind(int index) {
    return this.itemKinds[index];
  }

  public int getLevelId(int levelId) {
    return this.levelIds[(levelId - 1)];
  }

  public String getItemIcon(int index) {
    return this.itemIcons[index];
  }

  public int getLevelStar(int levelId) {
    return this.levelStars[(levelId - 1)];
  }

  public BigDecimal getPriceAt(int col, int row) {
    String key = "";
    if (!this.priceCache.containsKey(new Vector2(col, row))) {
      key = this.dataStore.loadCarPrice(col);
      String[] rows = splitRows(key, true);
      String[] cols = rows[(row + headerRowOffset)].split(",");
      this.priceCache.put(new Vector2(col, row),
          new BigDecimal(cols[1].replace(" ", "")));
    }
    return (BigDecimal)this.priceCache.get(new Vector2(col, row));
  }

  /**
   * Replaces every fixed-size array and the price cache, so calling it after loading discards all
   * parsed values and cached prices.
   */
  public void allocateArrays()
  {
    this.levelCosts = new int[30];
    this.levelPrices = new BigDecimal[30];
    this.priceCache = new HashMap(30);
    this.levelIncomes = new BigDecimal[30];
    this.levelIds = new int[30];
    this.levelStars = new int[30];
    this.levelWidths = new int[30];
    this.levelTimes = new int[30];
    this.levelDurations = new int[30];
    this.levelRows = new int[30];
    this.levelCols = new int[30];
    this.levelScaleX = new float[30];
    this.levelScaleY = new float[30];
    this.levelMinCounts = new int[30];
    this.levelMaxCounts = new int[30];
    this.levelSpeeds = new float[30];
    this.levelRatios = new float[30];
    this.stageCoins = new BigDecimal[100];
    this.stageLevels = new int[100];
    this.stageSteps = new int[100];
    this.stageRewards = new BigDecimal[100];
    this.carSpeeds = new float[10];
    this.carPrices = new BigDecimal[10];
    this.carWeights = new float[10];
    this.carRatios = new BigDecimal[10];
    this.carPriceTiers = new int[10];
    this.carPriceSteps = new int[10];
    this.carIncomeTiers = new BigDecimal[10];
    this.carIncomeSteps = new int[10];
    this.upgradeCosts = new int[5];
    this.upgradeSteps = new int[5];
    this.boostCosts = new int[5];
    this.boostSteps = new int[5];
    this.slotKinds = new int[8];
    this.slotLevels = new int[8][3];
    this.slotValues = new int[8][3];
    this.rewardGolds = new int[19];
    this.rewardSteps = new int[19];
    this.rewardGems = new int[19];
    this.rewardLocked = new boolean[19];
    this.milestoneIds = new int[4];
    this.milestoneCounts = new int[4];
    this.milestoneBonuses = new int[4];
    this.milestoneUnlocked = new boolean[4];
    this.pointTypes = new int[9];
    this.pointValues = new int[9];
    this.pointWeights = new float[9];
    this.pointScales = new float[9];
    this.itemKinds = new int[8];
    this.itemLevels = new int[8];
    this.itemCosts = new int[8];
    this.itemDurations = new int[8];
    this.itemNames = new String[8];
    this.itemIcons = new String[8];
  }

  public int getLevelTime(int levelId) {
    return this.levelTimes[(levelId - 1)];
  }

  public int getLevelCost(int levelId) {
    return this.levelCosts[(levelId - 1)];
  }

  /**
   * Car getters are 1-based: index 1 to 10 maps to array slots 0 to 9.
   */
  public float getCarWeight(int index) {
    return this.carWeights[(index - 1)];
  }

  public BigDecimal getCarRatio(int index) {
    return this.carRatios[(index - 1)];
  }

  /**
   * Unlike the other level getters this index is 0-based, valid from 0 to 99, and needs
   * loadRateTables to have run.
   */
  public float getLevelBonus(int levelId) {
    return this.levelBonuses[levelId];
  }

  /**
   * Allocates its own arrays, so it can run without allocateArrays; each array is filled with the
   * lines that follow the two header lines.
   */
  public void loadTextTables() {
    this.texts = new String[1000];
    this.shortTexts = new String[326];
    this.longTexts = new String[1000];
    this.tipTexts = new String[389];

    String[] boyNames = splitRows(this.dataStore.getBoyFirstName(), true);
    // arraycopy copies exactly texts.length lines, so the source needs at least 1002 lines or it
    // throws IndexOutOfBoundsException.
    System.arraycopy(boyNames, headerRowOffset, this.texts, 0, this.texts.length);

    String[] boyIds = splitRows(this.dataStore.getBoyLastName(), true);
    System.arraycopy(boyIds, headerRowOffset, this.shortTexts, 0, this.shortTexts.length);

    String[] girlNames = splitRows(this.dataStore.getGirlFirstName(), true);
    System.arraycopy(girlNames, headerRowOffset, this.longTexts, 0, this.longTexts.length);

    String[] girlIds = splitRows(this.dataStore.getGirlLastName(), true);
    System.arraycopy(girlIds, headerRowOffset, this.tipTexts, 0, this.tipTexts.length);
  }

  public float getRewardGoldLevelBonus(int levelId) {
    return this.levelRates[levelId];
  }

  public String getLongText(int index) {
    return this.longTexts[index];
  }

  public String getTipText(int index) {
    return this.tipTexts[index];
  }

  /**
   * Needs 11902 lines in the rank-bot table: two headers plus one score per row, read from column
   * 1.
   */
  public void loadScoreTables() {
    this.scores = new float[11900];
    String[] rows = splitRows(this.dataStore.getRankBot(), true);
    for (int i = 0; i < this.scores.length; i++) {
      String[] cols = rows[(i + headerRowOffset)].split(",");
      this.scores[i] = Float.parseFloat(cols[1]);
    }
  }

  public float getLevelLimit(int levelId) {
    return this.levelLimits[levelId];
  }

  /**
   * Three float columns per row for 100 rows; the getters for these arrays take 0-based indexes.
   */
  public void loadRateTables() {
    this.levelRates = new float[100];
    this.levelBonuses = new float[100];
    this.levelLimits = new float[100];
    String[] rows = splitRows(this.dataStore.getRank(), true);
    for (int i = 0; i < 100; i++) {
      String[] cols = rows[(i + headerRowOffset)].split(",");
      this.levelRates[i] = Float.parseFloat(cols[1]);
      this.levelBonuses[i] = Float.parseFloat(cols[2]);
      this.levelLimits[i] = Float.parseFloat(cols[3]);
    }
  }

  public float getCarSpeed(int index) {
    return this.carSpeeds[(index - 1)];
  }

  public BigDecimal getCarPrice(int index) {
    return this.carPrices[(index - 1)];
  }

  public BigDecimal getStageCoin(int level) {
    return this.stageCoins[(level - 1)];
  }

  /**
   * Runs each loader once in turn; all but the text and rate tables require allocateArrays
   * beforehand, and scores are not loaded here.
   */
  public void loadAll() {
    loadLevelTables();
    loadStageTables();
    loadCarTables();
    loadPositionTables();
    loadTextTables();
    loadRateTables();
    loadPriceTables();
    loadRewardTables();
    loadPointTables();
    loadItemTables();
  }

  public int getMilestoneId(int index) {
    return this.milestoneIds[index];
  }

  private static abstract class GameDataHolder
  {
    private static final GameData instance = new GameData();
  }
}
