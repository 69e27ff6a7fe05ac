/*
 * Loads, hands out and unloads Spine skeleton data, grouping animations by the texture atlas their
 * images come from. attach must run first, because it registers the skeleton loader that every
 * load here relies on. loadCommonSpine only queues a large shared set. Each feature method (car
 * upgrade, free upgrade, player upgrade, speed icon, spin, unlock) loads its own set and blocks
 * until done, and its matching unload method releases the same files. Getters read straight from
 * the asset manager and work only once their group has loaded.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.game.spine.SkeletonDataLoader;
import com.qs.game.spine.SkeletonDataLoader.SkeletonDataParameter;

public class SpineAssets extends BaseDataLoader {
    public static SpineAssets getInstance() {
        return Holder.instance;
    }

    private void onLoadPendingSpine() {
    }

    private void onUnloadPendingSpine() {
    }

    public SkeletonData getSpeedupData() {
        // Loaded by loadCommonSpine with the speedup2 atlas rather than by a feature group, so it
        // is available once the common set finishes.
        return assetManager.get("spine/speedup2/jiasusaidao.json", SkeletonData.class);
    }

    public SkeletonData getSpeedUnlockData() {
        // Also part of loadCommonSpine, but with the main atlas.
        return assetManager.get("spine/speed_unlock/speed.json", SkeletonData.class);
    }

    public SkeletonData getSpinZpKbData() {
        // This getter and the two spin getters below need loadSpinSpine, and they fail again after
        // unloadSpinSpine.
        return assetManager.get("spine/spin/zp_kb.json", SkeletonData.class);
    }

    public SkeletonData getSpinSlotData() {
        return assetManager.get("spine/spin/slot.json", SkeletonData.class);
    }

    public SkeletonData getSpinLuckyData() {
        return assetManager.get("spine/spin/lucky.json", SkeletonData.class);
    }

    public SkeletonData getUnlockData() {
        // Needs loadUnlockSpine; unloadUnlockSpine removes it.
        return assetManager.get("spine/unlock/jiesuo.json", SkeletonData.class);
    }

    public void loadCommonSpine() {
        // Four parameter objects, one per atlas. Each skeleton below takes its images from the
        // atlas on the parameter passed with it, so moving a file to another atlas only means
        // changing which parameter it gets.
        SkeletonDataParameter param1 = new SkeletonDataParameter(1);
        param1.atlasfile = "image/common/main.atlas";
        SkeletonDataParameter param2 = new SkeletonDataParameter(1);
        param2.atlasfile = "g3d/false_3d_animation/end_ coin/end_coin.atlas";
        SkeletonDataParameter param3 = new SkeletonDataParameter(1);
        param3.atlasfile = "image/common/box_open.atlas";
        SkeletonDataParameter param4 = new SkeletonDataParameter(1);
        param4.atlasfile = "image/common/speedup2.atlas";

        // Only the end-money skeleton uses the end-coin atlas, only the box-open skeleton uses the
        // box_open atlas, and only the speedup2 track uses the speedup2 atlas; the other sixteen
        // use the main atlas.
        assetManager.load("spine/end_money/finish.json", SkeletonData.class, param2);
        assetManager.load("spine/port_merge/spot_merge.json", SkeletonData.class, param1);
        assetManager.load("spine/dustbin/tong.json", SkeletonData.class, param1);
        assetManager.load("spine/merge_car/car_merge.json", SkeletonData.class, param1);
        assetManager.load("spine/gift/girl.json", SkeletonData.class, param1);
        assetManager.load("spine/gift/box.json", SkeletonData.class, param1);
        assetManager.load("spine/currency_add/ui_tx1.json", SkeletonData.class, param1);
        assetManager.load("spine/box_drop/box.json", SkeletonData.class, param1);
        assetManager.load("spine/offline/money.json", SkeletonData.class, param1);
        assetManager.load("spine/box_open/xiangzi.json", SkeletonData.class, param3);
        assetManager.load("spine/guide/hand.json", SkeletonData.class, param1);
        assetManager.load("spine/car_appear/qichechuxian.json", SkeletonData.class, param1);
        assetManager.load("spine/speedup2/jiasusaidao.json", SkeletonData.class, param4);
        assetManager.load("spine/frame/bk.json", SkeletonData.class, param1);
        assetManager.load("spine/income_adding/jiacheng.json", SkeletonData.class, param1);
        assetManager.load("spine/exp_bar/sc_jindu.json", SkeletonData.class, param1);
        assetManager.load("spine/diamond/sc_zuanshi.json", SkeletonData.class, param1);
        assetManager.load("spine/card_unlock/card.json", SkeletonData.class, param1);
        // No finishLoading call: these nineteen files load only when the asset manager is updated
        // or finished elsewhere, and their getters throw until then.
        assetManager.load("spine/speed_unlock/speed.json", SkeletonData.class, param1);
    }

    public void loadCarUpgradeSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/tip/car_upgrade/car_upgrade.atlas";
        assetManager.load("spine/car_upgrade/cheshengji.json", SkeletonData.class, param);
        assetManager.load("spine/car_upgrade/cheshandian.json", SkeletonData.class, param);
        // Blocks until both car upgrade skeletons, and anything else already queued on the
        // manager, have loaded.
        assetManager.finishLoading();
    }

    public void loadFreeUpgradeSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/free_upgrade/free_upgrade.atlas";
        assetManager.load("spine/free_upgrade/level_light.json", SkeletonData.class, param);
        assetManager.load("spine/free_upgrade/jiantou.json", SkeletonData.class, param);
        assetManager.finishLoading();
    }

    public void loadPendingSpine() {
        // Delegates to the private hook, whose body is empty, so this call loads nothing.
        onLoadPendingSpine();
    }

    public void loadPlayerUpgradeSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/tip/player_upgrade/player_upgrade.atlas";
        assetManager.load("spine/player_upgrade/daiji.json", SkeletonData.class, param);
        assetManager.load("spine/player_upgrade/bao.json", SkeletonData.class, param);
        // The prop frame skeleton is grouped here with the player upgrade atlas, so it is loaded
        // and unloaded with this group rather than with the common set.
        assetManager.load("spine/prop_frame/daojuk.json", SkeletonData.class, param);
        assetManager.finishLoading();
    }

    public void loadSpeedIconSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/speed/speed.atlas";
        assetManager.load("spine/speed_icon/jiasu3.json", SkeletonData.class, param);
        assetManager.finishLoading();
    }

    public void loadSpinSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/spin/spin.atlas";
        assetManager.load("spine/spin/zp_kb.json", SkeletonData.class, param);
        assetManager.load("spine/spin/slot.json", SkeletonData.class, param);
        assetManager.load("spine/spin/lucky.json", SkeletonData.class, param);
        assetManager.finishLoading();
    }

    public void loadUnlockSpine() {
        SkeletonDataParameter param = new SkeletonDataParameter(1);
        param.atlasfile = "image/tip/unlock/unlock.atlas";
        assetManager.load("spine/unlock/jiesuo.json", SkeletonData.class, param);
        assetManager.finishLoading();
    }

    public void unloadCarUpgradeSpine() {
        // Each unload lowers the manager's reference count for that file and disposes it when none
        // remain. Unloading a file that was never loaded throws, so call this only after
        // loadCarUpgradeSpine.
        assetManager.unload("spine/car_upgrade/cheshengji.json");
        assetManager.unload("spine/car_upgrade/cheshandian.json");
    }

    public void unloadFreeUpgradeSpine() {
        assetManager.unload("spine/free_upgrade/level_light.json");
        assetManager.unload("spine/free_upgrade/jiantou.json");
    }

    public void unloadPendingSpine() {
        onUnloadPendingSpine();
    }

    public void unloadPlayerUpgradeSpine() {
        assetManager.unload("spine/player_upgrade/daiji.json");
        assetManager.unload("spine/prop_frame/daojuk.json");
        // Releases the same three files that loadPlayerUpgradeSpine loaded; the order of the
        // unload calls does not matter to the manager.
        assetManager.unload("spine/player_upgrade/bao.json");
    }

    public void unloadSpeedIconSpine() {
        assetManager.unload("spine/speed_icon/jiasu3.json");
    }

    public void unloadSpinSpine() {
        assetManager.unload("spine/spin/slot.json");
        assetManager.unload("spine/spin/zp_kb.json");
        assetManager.unload("spine/spin/lucky.json");
    }

    public void unloadUnlockSpine() {
        assetManager.unload("spine/unlock/jiesuo.json");
    }

    @Override public void attach(MainGame game) {
        super.attach(game);
        // Registered with no suffix, so this loader handles every SkeletonData file; it must be
        // set before any load call, or the manager has no loader for the type.
        assetManager.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
    }

    public SkeletonData getBoxDropData() {
        // Part of the common set from loadCommonSpine, like the box-open, car-appear and merge-car
        // data below.
        return assetManager.get("spine/box_drop/box.json", SkeletonData.class);
    }

    public SkeletonData getBoxOpenData() {
        return assetManager.get("spine/box_open/xiangzi.json", SkeletonData.class);
    }

    public SkeletonData getCarAppearData() {
        return assetManager.get("spine/car_appear/qichechuxian.json", SkeletonData.class);
    }

    public SkeletonData getMergeCarData() {
        return assetManager.get("spine/merge_car/car_merge.json", SkeletonData.class);
    }

    public SkeletonData getCarUpgradeData() {
        // Needs loadCarUpgradeSpine; this getter and getCarUpgradeTipData stop working after
        // unloadCarUpgradeSpine.
        return assetManager.get("spine/car_upgrade/cheshengji.json", SkeletonData.class);
    }

    public SkeletonData getCarUpgradeTipData() {
        return assetManager.get("spine/car_upgrade/cheshandian.json", SkeletonData.class);
    }

    public SkeletonData getCardUnlockData() {
        // This getter and the common-set getters down to getFrameData need only loadCommonSpine to
        // have finished.
        return assetManager.get("spine/card_unlock/card.json", SkeletonData.class);
    }

    public SkeletonData getCurrencyAddData() {
        return assetManager.get("spine/currency_add/ui_tx1.json", SkeletonData.class);
    }

    public SkeletonData getDiamondData() {
        return assetManager.get("spine/diamond/sc_zuanshi.json", SkeletonData.class);
    }

    public SkeletonData getDustbinData() {
        return assetManager.get("spine/dustbin/tong.json", SkeletonData.class);
    }

    public SkeletonData getEndMoneyData() {
        return assetManager.get("spine/end_money/finish.json", SkeletonData.class);
    }

    public SkeletonData getExpBarData() {
        return assetManager.get("spine/exp_bar/sc_jindu.json", SkeletonData.class);
    }

    public SkeletonData getFrameData() {
        return assetManager.get("spine/frame/bk.json", SkeletonData.class);
    }

    public SkeletonData getFreeUpgradeArrowData() {
        // Both free upgrade getters need loadFreeUpgradeSpine and use the free_upgrade atlas.
        return assetManager.get("spine/free_upgrade/jiantou.json", SkeletonData.class);
    }

    public SkeletonData getFreeUpgradeLightData() {
        return assetManager.get("spine/free_upgrade/level_light.json", SkeletonData.class);
    }

    public SkeletonData getGiftBoxData() {
        // The gift, guide-hand, income-adding and offline-money skeletons all come from the common
        // set and the main atlas.
        return assetManager.get("spine/gift/box.json", SkeletonData.class);
    }

    public SkeletonData getGiftGirlData() {
        return assetManager.get("spine/gift/girl.json", SkeletonData.class);
    }

    public SkeletonData getGuideHandData() {
        return assetManager.get("spine/guide/hand.json", SkeletonData.class);
    }

    public SkeletonData getIncomeAddingData() {
        return assetManager.get("spine/income_adding/jiacheng.json", SkeletonData.class);
    }

    public SkeletonData getOfflineMoneyData() {
        return assetManager.get("spine/offline/money.json", SkeletonData.class);
    }

    public SkeletonData getPlayerUpgradeIdleData() {
        // Needs loadPlayerUpgradeSpine, as do getPlayerUpgradeBaoData and getPropFrameData.
        return assetManager.get("spine/player_upgrade/daiji.json", SkeletonData.class);
    }

    public SkeletonData getPlayerUpgradeBaoData() {
        return assetManager.get("spine/player_upgrade/bao.json", SkeletonData.class);
    }

    public SkeletonData getPortMergeData() {
        // Common set, main atlas.
        return assetManager.get("spine/port_merge/spot_merge.json", SkeletonData.class);
    }

    public SkeletonData getPropFrameData() {
        return assetManager.get("spine/prop_frame/daojuk.json", SkeletonData.class);
    }

    public SkeletonData getSpeedIconData() {
        // Needs loadSpeedIconSpine and fails after unloadSpeedIconSpine.
        return assetManager.get("spine/speed_icon/jiasu3.json", SkeletonData.class);
    }

    private SpineAssets() {
    }

    private static abstract class Holder {
        /**
         * Holder's field is created when getInstance first touches the class, so the single
         * instance exists only from then on; the JVM's class initialization makes this happen
         * exactly once.
         */
        private static final SpineAssets instance = new SpineAssets();
    }
}
