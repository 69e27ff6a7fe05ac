/*
 * Singleton that loads the game's text data files as whole Strings through the shared AssetManager
 * and hands them out by getter. init must run first: it sets the root paths and registers
 * TextLoader for String so load can queue every file. The getters work only once the manager has
 * finished loading, as AssetManager.get throws for an asset that is not loaded. The name and rank
 * helpers load and block at once, gainCarPrices reads one price file on demand and unloads it
 * straight away, and unloadFileAssets releases each file that load queued.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.elrolia.idlecar.MainGame;
import com.elrolia.idlecar.common.loader.TextLoader;

public class FileAssets extends BaseAssets {

    /**
     * Root for files that differ between game variants; only the car price files use it.
     */
    private String abRootPath;
    /**
     * Root shared by both variants, prefixed to every path except RUNWAY_3D.
     */
    private String rootPath;

    private static final String CAR_SET = "car/carset.csv";//现有汽车模型的各项数值也放进去
    /**
     * Prefix only: gainCarPrices appends the index and .csv, so index 3 with VersionA set gives
     * data/a/car/price/car3.csv.
     */
    private static final String CAR_PRICE = "car/price/car";//现有汽车模型初始价格放进去
    private static final String PLAYER = "player.csv";//玩家基础属性设置
    private static final String INCOME = "buff/gain.csv";
    private static final String DISCOUNT = "buff/discount.csv";
    private static final String CAR_SHOP = "car/carshop.csv";
    private static final String CAR_BOX = "car/carbox.csv";
    /**
     * Already starts with data/, so it is loaded and read without rootPath.
     */
    private static final String RUNWAY_3D = "data/runway3d.txt";
    private static final String BOY_FIRST_NAME = "name/boy_first_name.csv";//男孩子名表 名
    private static final String BOY_LAST_NAME = "name/boy_last_name.csv";//男孩子名表 姓
    private static final String GIRL_FIRST_NAME = "name/girl_first_name.csv";//女孩子名表 名
    private static final String GIRL_LAST_NAME = "name/girl_last_name.csv";//女孩子名表 姓
    private static final String RANK = "rank/rank.csv";//排行榜
    private static final String RANK_BOT = "rank/rank_bot.csv";//排行榜名称表
    private static final String TOTAL_RANKING = "achievement/total_glory.csv";//成就荣誉排名
    private static final String TOTAL_COIN = "achievement/total_money.csv";//成就赚钱排名
    private static final String TOTAL_AIRPLANE = "achievement/total_plane.csv";//成就 直升机掉落排名
    private static final String TOTAL_SPIN = "achievement/total_wheel.csv";//成就 抽奖排名
    private static final String TOTAL_GAIN_CAR = "achievement/total_car.csv";//成就 收集车排名
    private static final String PLAYER_GUIDE = "guide/guide_player.csv";
    private static final String CAR_GUIDE = "guide/guide_car.csv";
    private static final String OFFLINE = "offline.csv";
    private static final String SPIN = "wheel.csv";

    private FileAssets() {
    }

    /**
     * Returns the one shared instance; init must be called on it before any other method.
     */
    public static FileAssets getFileAssets() {
        return SingletonInstance.assets;
    }

    public void init(MainGame game) {
        super.init(game);
        if (game.VersionA) {
            abRootPath = "data/a/";
        } else {
            abRootPath = "data/b/";
        }
        rootPath = "data/";
        // From here every String asset on this manager goes through TextLoader, resolved as an
        // internal file.
        manager.setLoader(String.class, new TextLoader(new InternalFileHandleResolver()));
    }

    /**
     * Only queues the files; they become readable once the manager's update or finishLoading has
     * completed them.
     */
    public void load() {
        manager.load(rootPath + CAR_SET, String.class);
        manager.load(rootPath + PLAYER, String.class);
        manager.load(rootPath + INCOME, String.class);
        manager.load(rootPath + DISCOUNT, String.class);
        manager.load(rootPath + CAR_SHOP, String.class);
        manager.load(RUNWAY_3D, String.class);
        manager.load(rootPath + BOY_FIRST_NAME, String.class);
        manager.load(rootPath + BOY_LAST_NAME, String.class);
        manager.load(rootPath + GIRL_FIRST_NAME, String.class);
        manager.load(rootPath + GIRL_LAST_NAME, String.class);
        manager.load(rootPath + RANK, String.class);
        manager.load(rootPath + RANK_BOT, String.class);
        manager.load(rootPath + CAR_BOX, String.class);
        manager.load(rootPath + TOTAL_RANKING, String.class);
        manager.load(rootPath + TOTAL_COIN, String.class);
        manager.load(rootPath + TOTAL_AIRPLANE, String.class);
        manager.load(rootPath + TOTAL_SPIN, String.class);
        manager.load(rootPath + TOTAL_GAIN_CAR, String.class);
        manager.load(rootPath + PLAYER_GUIDE, String.class);
        manager.load(rootPath + CAR_GUIDE, String.class);
        manager.load(rootPath + OFFLINE, String.class);
        manager.load(rootPath + SPIN, String.class);
    }

    /**
     * finishLoading blocks until everything queued on the manager is done, not only these files.
     * Loading a path that load already loaded adds a reference in AssetManager, so that file then
     * needs one unload per load to be freed.
     */
    public void loadNameFile() {
        manager.load(rootPath + BOY_FIRST_NAME, String.class);
        manager.load(rootPath + BOY_LAST_NAME, String.class);
        manager.load(rootPath + GIRL_FIRST_NAME, String.class);
        manager.load(rootPath + GIRL_LAST_NAME, String.class);
        manager.finishLoading();
    }

    public void loadRankFile() {
        manager.load(rootPath + RANK, String.class);
        manager.finishLoading();
    }

    public void loadRankBotFile() {
        manager.load(rootPath + RANK_BOT, String.class);
        manager.finishLoading();
    }

    /**
     * Unloads once per file queued by load; files also loaded through the name or rank helpers
     * keep their extra references.
     */
    public void unloadFileAssets() {
        manager.unload(rootPath + CAR_SET);
        manager.unload(rootPath + PLAYER);
        manager.unload(rootPath + INCOME);
        manager.unload(rootPath + DISCOUNT);
        manager.unload(rootPath + CAR_SHOP);
        manager.unload(RUNWAY_3D);
        manager.unload(rootPath + BOY_FIRST_NAME);
        manager.unload(rootPath + BOY_LAST_NAME);
        manager.unload(rootPath + GIRL_FIRST_NAME);
        manager.unload(rootPath + GIRL_LAST_NAME);
        manager.unload(rootPath + RANK);
        manager.unload(rootPath + RANK_BOT);
        manager.unload(rootPath + CAR_BOX);
        manager.unload(rootPath + TOTAL_RANKING);
        manager.unload(rootPath + TOTAL_COIN);
        manager.unload(rootPath + TOTAL_AIRPLANE);
        manager.unload(rootPath + TOTAL_SPIN);
        manager.unload(rootPath + TOTAL_GAIN_CAR);
        manager.unload(rootPath + PLAYER_GUIDE);
        manager.unload(rootPath + CAR_GUIDE);
        manager.unload(rootPath + OFFLINE);
        manager.unload(rootPath + SPIN);
    }

    public String getCarInfo() {
        return manager.get(rootPath + CAR_SET, String.class);
    }

    /**
     * Loads, reads and unloads the price file in one call, so only the returned String stays; it
     * blocks while the manager finishes all queued work.
     */
    public String gainCarPrices(int i) {
        manager.load(abRootPath + CAR_PRICE+i+".csv", String.class);
        manager.finishLoading();
        String carPrices = manager.get(abRootPath + CAR_PRICE+i+".csv", String.class);
        manager.unload(abRootPath + CAR_PRICE+i+".csv");
        return carPrices;
    }

    public String getCarShopInfo() {
        return manager.get(rootPath + CAR_SHOP, String.class);
    }

    public String getCarBoxInfo() {
        return manager.get(rootPath + CAR_BOX, String.class);
    }

    public String getPlayerInfo() {
        return manager.get(rootPath + PLAYER, String.class);
    }

    public String getIncomeInfo() {
        return manager.get(rootPath + INCOME, String.class);
    }

    public String getDiscountInfo() {
        return manager.get(rootPath + DISCOUNT, String.class);
    }

    public String getRunwayInfo() {
        return manager.get(RUNWAY_3D, String.class);
    }

    public String getBoyFirstNameInfo() {
        return manager.get(rootPath + BOY_FIRST_NAME, String.class);
    }

    public String getBoyLastNameInfo() {
        return manager.get(rootPath + BOY_LAST_NAME, String.class);
    }

    public String getGirlFirstNameInfo() {
        return manager.get(rootPath + GIRL_FIRST_NAME, String.class);
    }

    public String getGirlLastNameInfo() {
        return manager.get(rootPath + GIRL_LAST_NAME, String.class);
    }

    /**
     * The rank getters need either load or the matching rank helper to have run first.
     */
    public String getRankBotInfo() {
        return manager.get(rootPath + RANK_BOT, String.class);
    }

    public String getRankInfo() {
        return manager.get(rootPath + RANK, String.class);
    }

    public String getTotalRankingInfo() {
        return manager.get(rootPath + TOTAL_RANKING, String.class);
    }

    public String getTotalCoinInfo() {
        return manager.get(rootPath + TOTAL_COIN, String.class);
    }

    public String getTotalAirplaneInfo() {
        return manager.get(rootPath + TOTAL_AIRPLANE, String.class);
    }

    public String getTotalSpinInfo() {
        return manager.get(rootPath + TOTAL_SPIN, String.class);
    }

    public String getTotalGainCarInfo() {
        return manager.get(rootPath + TOTAL_GAIN_CAR, String.class);
    }

    public String getPlayerGuideInfo() {
        return manager.get(rootPath + PLAYER_GUIDE, String.class);
    }

    public String getCarGuideInfo() {
        return manager.get(rootPath + CAR_GUIDE, String.class);
    }

    public String getOfflineInfo() {
        return manager.get(rootPath + OFFLINE, String.class);
    }

    public String getSpinInfo() {
        return manager.get(rootPath + SPIN, String.class);
    }

    /**
     * Holder class: the JVM creates the instance once, on the first getFileAssets call.
     */
    private static class SingletonInstance {
        private static final FileAssets assets = new FileAssets();
    }

}
