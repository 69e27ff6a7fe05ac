/*
 * Loads, serves and releases the game's CSV and text data as strings through the game's libGDX
 * AssetManager, as one lazily created instance. attach must run first: it takes the manager, picks
 * the variant folder and registers the String loader that every load here relies on. Load methods
 * queue paths, some then block until loading ends, each getter reads one path back, and unloadAll
 * releases the paths loadAll queues.
 */
package app.asset;

import app.core2.MainGame;
import app.loader.StringLoader;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;

public class GameDataLoader extends BaseDataLoader {

    /**
     * Set to "data/" by attach; before that it is null, and paths built from it would start with
     * "null".
     */
    private String dataDir;
    /**
     * Either "data/a/" or "data/b/", chosen in attach and read only by loadCarPrice.
     */
    private String variantDir;

    /**
     * Queues the four name files, then finishLoading blocks until every queued asset, including
     * any queued earlier by loadAll, is loaded, so the name getters work right after.
     */
    public void loadNameData() {
        assetManager.load(dataDir + "name/boy_first_name.csv", String.class);
        assetManager.load(dataDir + "name/boy_last_name.csv", String.class);
        assetManager.load(dataDir + "name/girl_first_name.csv", String.class);
        assetManager.load(dataDir + "name/girl_last_name.csv", String.class);
        assetManager.finishLoading();
    }

    /**
     * Same blocking pattern as loadNameData, for the file getRankBot reads.
     */
    public void loadRankBotData() {
        assetManager.load(dataDir + "rank/rank_bot.csv", String.class);
        assetManager.finishLoading();
    }

    public void loadRankData() {
        assetManager.load(dataDir + "rank/rank.csv", String.class);
        assetManager.finishLoading();
    }

    /**
     * Releases the same paths loadAll queues; AssetManager counts references per path, so a file
     * loaded by both loadAll and loadNameData, loadRankData or loadRankBotData keeps one reference
     * after this call.
     */
    public void unloadAll() {
        assetManager.unload(dataDir + "car/carset.csv");
        assetManager.unload(dataDir + "player.csv");
        assetManager.unload(dataDir + "buff/gain.csv");
        assetManager.unload(dataDir + "buff/discount.csv");
        assetManager.unload(dataDir + "car/carshop.csv");
        // Written out in full rather than built from dataDir, like in loadAll and getRunway3d, so
        // all three must change together and none follows a change to dataDir.
        assetManager.unload("data/runway3d.txt");

        assetManager.unload(dataDir + "name/boy_first_name.csv");
        assetManager.unload(dataDir + "name/boy_last_name.csv");
        assetManager.unload(dataDir + "name/girl_first_name.csv");
        assetManager.unload(dataDir + "name/girl_last_name.csv");

        assetManager.unload(dataDir + "rank/rank.csv");
        assetManager.unload(dataDir + "rank/rank_bot.csv");

        assetManager.unload(dataDir + "car/carbox.csv");
        assetManager.unload(dataDir + "achievement/total_glory.csv");
        assetManager.unload(dataDir + "achievement/total_money.csv");
        assetManager.unload(dataDir + "achievement/total_plane.csv");
        assetManager.unload(dataDir + "achievement/total_wheel.csv");
        assetManager.unload(dataDir + "achievement/total_car.csv");

        assetManager.unload(dataDir + "guide/guide_player.csv");
        assetManager.unload(dataDir + "guide/guide_car.csv");

        assetManager.unload(dataDir + "offline.csv");
        assetManager.unload(dataDir + "wheel.csv");

    }

    /**
     * Must run before any other method: it sets the manager through the base class, then the
     * folders, then the String loader.
     */
    @Override
    public void attach(MainGame context) {
        super.attach(context);

        // The interstitialReady flag picks the variant: true selects "data/a/", false selects
        // "data/b/".
        if (context.interstitialReady) {
            variantDir = "data/a/";
        } else {
            variantDir = "data/b/";
        }

        dataDir = "data/";


        // Without this, no load(..., String.class) call here could be resolved; the resolver reads
        // paths from the app's internal files.
        assetManager.setLoader(String.class, new StringLoader(new InternalFileHandleResolver()));
    }

    /**
     * Loads one file synchronously, reads it and unloads it, so nothing stays cached; with
     * interstitialReady true and limitedCarId 3 the path is "data/a/car/price/car3.csv".
     * finishLoading also completes anything else queued at that moment.
     */
    public String loadCarPrice(int limitedCarId) {
        assetManager.load(variantDir + "car/price/car" + limitedCarId + ".csv", String.class);
        assetManager.finishLoading();
        String carPrice = assetManager.get(variantDir + "car/price/car" + limitedCarId + ".csv", String.class);
        assetManager.unload(variantDir + "car/price/car" + limitedCarId + ".csv");
        return carPrice;
    }

    /**
     * Each getter returns a whole file as one string; its path must already be loaded, since
     * AssetManager.get throws for an asset that is not loaded, and being queued is not enough.
     */
    public String getBoyFirstName() {
        return assetManager.get(dataDir + "name/boy_first_name.csv", String.class);
    }

    public String getBoyLastName() {
        return assetManager.get(dataDir + "name/boy_last_name.csv", String.class);
    }

    public String getCarBox() {
        return assetManager.get(dataDir + "car/carbox.csv", String.class);
    }

    public String getGuideCar() {
        return assetManager.get(dataDir + "guide/guide_car.csv", String.class);
    }

    public String getCarSet() {
        return assetManager.get(dataDir + "car/carset.csv", String.class);
    }

    public String getCarShop() {
        return assetManager.get(dataDir + "car/carshop.csv", String.class);
    }

    public String getBuffDiscount() {
        return assetManager.get(dataDir + "buff/discount.csv", String.class);
    }

    public String getGirlFirstName() {
        return assetManager.get(dataDir + "name/girl_first_name.csv", String.class);
    }

    public String getGirlLastName() {
        return assetManager.get(dataDir + "name/girl_last_name.csv", String.class);
    }

    public String getBuffGain() {
        return assetManager.get(dataDir + "buff/gain.csv", String.class);
    }

    public String getOffline() {
        return assetManager.get(dataDir + "offline.csv", String.class);
    }

    public String getGuidePlayer() {
        return assetManager.get(dataDir + "guide/guide_player.csv", String.class);
    }

    public String getPlayer() {
        return assetManager.get(dataDir + "player.csv", String.class);
    }

    public String getRankBot() {
        return assetManager.get(dataDir + "rank/rank_bot.csv", String.class);
    }

    public String getRank() {
        return assetManager.get(dataDir + "rank/rank.csv", String.class);
    }

    public String getRunway3d() {
        return assetManager.get("data/runway3d.txt", String.class);
    }

    public String getWheel() {
        return assetManager.get(dataDir + "wheel.csv", String.class);
    }


    public String getTotalPlane() {
        return assetManager.get(dataDir + "achievement/total_plane.csv", String.class);
    }

    public String getTotalMoney() {
        return assetManager.get(dataDir + "achievement/total_money.csv", String.class);
    }

    public String getTotalCar() {
        return assetManager.get(dataDir + "achievement/total_car.csv", String.class);
    }

    public String getTotalGlory() {
        return assetManager.get(dataDir + "achievement/total_glory.csv", String.class);
    }

    public String getTotalWheel() {
        return assetManager.get(dataDir + "achievement/total_wheel.csv", String.class);
    }

    /**
     * Only queues the files without waiting; their getters work once the manager has finished, for
     * example after a later finishLoading call such as the one in loadNameData.
     */
    public void loadAll() {
        assetManager.load(dataDir + "car/carset.csv", String.class);
        assetManager.load(dataDir + "player.csv", String.class);
        assetManager.load(dataDir + "buff/gain.csv", String.class);
        assetManager.load(dataDir + "buff/discount.csv", String.class);
        assetManager.load(dataDir + "car/carshop.csv", String.class);
        assetManager.load("data/runway3d.txt", String.class);

        assetManager.load(dataDir + "name/boy_first_name.csv", String.class);
        assetManager.load(dataDir + "name/boy_last_name.csv", String.class);
        assetManager.load(dataDir + "name/girl_first_name.csv", String.class);
        assetManager.load(dataDir + "name/girl_last_name.csv", String.class);

        assetManager.load(dataDir + "rank/rank.csv", String.class);
        assetManager.load(dataDir + "rank/rank_bot.csv", String.class);

        assetManager.load(dataDir + "car/carbox.csv", String.class);
        assetManager.load(dataDir + "achievement/total_glory.csv", String.class);
        assetManager.load(dataDir + "achievement/total_money.csv", String.class);
        assetManager.load(dataDir + "achievement/total_plane.csv", String.class);
        assetManager.load(dataDir + "achievement/total_wheel.csv", String.class);
        assetManager.load(dataDir + "achievement/total_car.csv", String.class);

        assetManager.load(dataDir + "guide/guide_player.csv", String.class);
        assetManager.load(dataDir + "guide/guide_car.csv", String.class);

        assetManager.load(dataDir + "offline.csv", String.class);
        assetManager.load(dataDir + "wheel.csv", String.class);
    }

    /**
     * Private so getInstance is the only way to get the loader; its fields stay unset until
     * attach.
     */
    private GameDataLoader() {}

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * runs once even under concurrent calls, so no locking is needed.
     */
    private static abstract class SingletonHolder {
        private static final GameDataLoader INSTANCE = new GameDataLoader();
    }

    public static GameDataLoader getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
