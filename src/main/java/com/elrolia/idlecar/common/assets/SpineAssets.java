/*
 * Keeps Spine skeleton data in the shared asset manager, behind one instance from getSpineAssets.
 * init registers a skeleton loader with the manager, which has to happen before any load call.
 * load queues, without waiting, the skeletons used across the game, each with the atlas it draws
 * from. The feature loaders queue one feature's skeletons and block until the queue is done, and
 * the matching unload methods release them. Getters read straight from the manager and fail for
 * anything not yet loaded.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.esotericsoftware.spine.SkeletonData;
import com.qs.game.spine.SkeletonDataLoader;
import com.elrolia.idlecar.MainGame;

public class SpineAssets extends BaseAssets{
    private final static String CURRENCY_DATA = "spine/currency_add/ui_tx1.json";
    private final static String PORT_MERGE_DATA = "spine/port_merge/spot_merge.json";

    private final static String CARD_UNLOCK_DATA = "spine/card_unlock/card.json";
    private final static String SPEED_UNLOCK_DATA = "spine/speed_unlock/speed.json";
    private final static String INCOME_BUFF_DATA = "spine/income_adding/jiacheng.json";
    private final static String EXP_BAR_DATA = "spine/exp_bar/sc_jindu.json";
    private final static String DIAMOND_DATA = "spine/diamond/sc_zuanshi.json";

    private final static String CAR_MERGE_DATA = "spine/merge_car/car_merge.json";

    private final static String BOX_DROP_DATA = "spine/box_drop/box.json";
    private final static String OFFLINE_DATA = "spine/offline/money.json";
    private final static String GUIDE_HAND = "spine/guide/hand.json";
    private final static String PROP_FRAME_DATA = "spine/prop_frame/daojuk.json";
    private final static String CAR_APPEAR_DATA = "spine/car_appear/qichechuxian.json";

    private final static String UNLOCK_DATA = "spine/unlock/jiesuo.json";

    private final static String GIFT_GIRL_DATA = "spine/gift/girl.json";
    private final static String GIFT_BOX_DATA = "spine/gift/box.json";

    private final static String SPIN_TITLE_DATA = "spine/spin/lucky.json";
    private final static String SPIN_LIGHT_DATA = "spine/spin/slot.json";
    private final static String SPIN_FRAME_DATA = "spine/spin/zp_kb.json";

    //player upgrade
    private final static String PLAYER_UPGRADE_DATA = "spine/player_upgrade/daiji.json";
    private final static String PLAYER_UPGRADE_EXPLODE_DATA = "spine/player_upgrade/bao.json";

    private final static String END_MONEY_DATA = "spine/end_money/finish.json";

    //box open
    private final static String BOX_OPEN_DATA = "spine/box_open/xiangzi.json";

    private final static String DUSTBIN_DATA = "spine/dustbin/tong.json";

    private final static String CAR_UPGRADE_DATA = "spine/car_upgrade/cheshengji.json";
    private final static String FRAME_DATA = "spine/frame/bk.json";
    private final static String CAR_UPGRADE_LIGHTNING_DATA = "spine/car_upgrade/cheshandian.json";
    //free upgrade
    private final static String FREE_UPGRADE_LIGHT_DATA = "spine/free_upgrade/level_light.json";
    private final static String FREE_UPGRADE_ARROW_DATA = "spine/free_upgrade/jiantou.json";
    private final static String SPEED_RUNWAY_DATA = "spine/speedup2/jiasusaidao.json";
    private final static String SPEED_ICON_DATA = "spine/speed_icon/jiasu3.json";

    public static SpineAssets getSpineAssets() {
        return SpineAssets.SingleInstance.animationAssets;
    }

    private SpineAssets() {

    }

    @Override
    public void init(MainGame game) {
        super.init(game);
        // Without this registration the manager has no loader for SkeletonData and every load call
        // below would throw. Paths are resolved as internal files.
        manager.setLoader(SkeletonData.class, new SkeletonDataLoader(new InternalFileHandleResolver()));
    }

    public void load() {
        // Four parameter objects, one per atlas. The parameter a skeleton gets decides the atlas
        // its attachments come from, so moving a skeleton to another atlas means passing it a
        // different parameter.
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/common/main.atlas";

        SkeletonDataLoader.SkeletonDataParameter parameter2 = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter2.atlasfile = "g3d/false_3d_animation/end_ coin/end_coin.atlas";

        SkeletonDataLoader.SkeletonDataParameter parameter3 = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter3.atlasfile = "image/common/box_open.atlas";

        SkeletonDataLoader.SkeletonDataParameter parameter4 = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter4.atlasfile = "image/common/speedup2.atlas";

        // Of these nineteen skeletons, END_MONEY_DATA uses parameter2, BOX_OPEN_DATA uses
        // parameter3 and SPEED_RUNWAY_DATA uses parameter4; the other sixteen share the common
        // atlas. As in ParticleAssets.load, nothing here waits for loading to finish.
        manager.load(END_MONEY_DATA, SkeletonData.class, parameter2);
        manager.load(PORT_MERGE_DATA, SkeletonData.class, parameter);
        manager.load(DUSTBIN_DATA, SkeletonData.class, parameter);
        manager.load(CAR_MERGE_DATA, SkeletonData.class, parameter);
        manager.load(GIFT_GIRL_DATA, SkeletonData.class, parameter);
        manager.load(GIFT_BOX_DATA, SkeletonData.class, parameter);
        manager.load(CURRENCY_DATA, SkeletonData.class, parameter);
        manager.load(BOX_DROP_DATA, SkeletonData.class, parameter);
        manager.load(OFFLINE_DATA, SkeletonData.class, parameter);
        manager.load(BOX_OPEN_DATA, SkeletonData.class, parameter3);
        manager.load(GUIDE_HAND, SkeletonData.class, parameter);
        manager.load(CAR_APPEAR_DATA, SkeletonData.class, parameter);
        manager.load(SPEED_RUNWAY_DATA, SkeletonData.class, parameter4);
        manager.load(FRAME_DATA, SkeletonData.class, parameter);
        manager.load(INCOME_BUFF_DATA, SkeletonData.class, parameter);
        manager.load(EXP_BAR_DATA, SkeletonData.class, parameter);
        manager.load(DIAMOND_DATA, SkeletonData.class, parameter);
        manager.load(CARD_UNLOCK_DATA, SkeletonData.class, parameter);
        manager.load(SPEED_UNLOCK_DATA, SkeletonData.class, parameter);
    }

    /**
     * Uses the same atlas path that ParticleAssets.loadPlayerUpgradeAssets passes. PROP_FRAME_DATA
     * is loaded here rather than in load, so getPropFrameData works only between this call and
     * unloadPlayerUpgradeAssets.
     */
    public void loadPlayerUpgradeAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/tip/player_upgrade/player_upgrade.atlas";

        manager.load(PLAYER_UPGRADE_DATA, SkeletonData.class, parameter);
        manager.load(PLAYER_UPGRADE_EXPLODE_DATA, SkeletonData.class, parameter);
        manager.load(PROP_FRAME_DATA, SkeletonData.class, parameter);
        // finishLoading blocks on every queued asset, including any still pending from load, so
        // the getters work as soon as this returns.
        manager.finishLoading();
    }

    /**
     * Both car-upgrade skeletons use the same atlas path that ParticleAssets.loadCarUpgradeAssets
     * passes for its explode effect.
     */
    public void loadCarUpgradeAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/tip/car_upgrade/car_upgrade.atlas";

        manager.load(CAR_UPGRADE_DATA, SkeletonData.class, parameter);
        manager.load(CAR_UPGRADE_LIGHTNING_DATA, SkeletonData.class, parameter);
        manager.finishLoading();
    }

    /**
     * Loads the three spin skeletons, with the same atlas path as ParticleAssets.loadSpinAssets.
     * unloadSpineAssets is the call that later releases them.
     */
    public void loadSpinAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/spin/spin.atlas";

        manager.load(SPIN_FRAME_DATA, SkeletonData.class, parameter);
        manager.load(SPIN_LIGHT_DATA, SkeletonData.class, parameter);
        manager.load(SPIN_TITLE_DATA, SkeletonData.class, parameter);
        manager.finishLoading();
    }

    public void loadGainAssets() {
        loadBackLight();
    }

    /**
     * The free-upgrade skeletons are not queued by load, so their getters fail until this has run.
     */
    public void loadFreeUpgradeAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/free_upgrade/free_upgrade.atlas";

        manager.load(FREE_UPGRADE_LIGHT_DATA, SkeletonData.class, parameter);
        manager.load(FREE_UPGRADE_ARROW_DATA, SkeletonData.class, parameter);
        manager.finishLoading();
    }

    /**
     * Uses the same atlas path as ParticleAssets.loadSpeedAssets. The speed icon skeleton can be
     * fetched only between this call and unloadSpeedAssets.
     */
    public void loadSpeedAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/speed/speed.atlas";

        manager.load(SPEED_ICON_DATA, SkeletonData.class, parameter);
        manager.finishLoading();
    }

    /**
     * The unlock skeleton is not part of load, so getUnlockData needs this call first.
     */
    public void loadUnlockAssets() {
        SkeletonDataLoader.SkeletonDataParameter parameter = new SkeletonDataLoader.SkeletonDataParameter(1f);
        parameter.atlasfile = "image/tip/unlock/unlock.atlas";

        manager.load(UNLOCK_DATA, SkeletonData.class, parameter);
        manager.finishLoading();
    }

    /**
     * Unloading lowers each skeleton's reference count in the manager, so a feature loaded twice
     * needs two unloads before its data is disposed.
     */
    public void unloadPlayerUpgradeAssets() {
        manager.unload(PLAYER_UPGRADE_DATA);
        manager.unload(PROP_FRAME_DATA);
        manager.unload(PLAYER_UPGRADE_EXPLODE_DATA);
    }

    public void unloadCarUpgradeAssets() {
        manager.unload(CAR_UPGRADE_DATA);
        manager.unload(CAR_UPGRADE_LIGHTNING_DATA);
    }

    /**
     * Counterpart of loadSpinAssets: it releases the same three spin skeletons.
     */
    public void unloadSpineAssets() {
        manager.unload(SPIN_LIGHT_DATA);
        manager.unload(SPIN_FRAME_DATA);
        manager.unload(SPIN_TITLE_DATA);
    }

    public void unloadGainAssets() {
        unloadBackLight();
    }

    public void unloadFreeUpgradeAssets() {
        manager.unload(FREE_UPGRADE_LIGHT_DATA);
        manager.unload(FREE_UPGRADE_ARROW_DATA);
    }

    public void unloadSpeedAssets() {
        manager.unload(SPEED_ICON_DATA);
    }

    public void unloadUnlockAssets() {
        manager.unload(UNLOCK_DATA);
    }

    /**
     * Each getter returns the manager's single instance for its path and throws if that skeleton
     * is not loaded. Getters for skeletons queued in load work once that queue has finished; the
     * rest work only between their feature's load and unload calls.
     */
    public SkeletonData getEndMoneyData() {
        return manager.get(END_MONEY_DATA, SkeletonData.class);
    }

    public SkeletonData getPortMergeData() {
        return manager.get(PORT_MERGE_DATA, SkeletonData.class);
    }

    public SkeletonData getCardUnlockData() {
        return manager.get(CARD_UNLOCK_DATA, SkeletonData.class);
    }

    public SkeletonData getSpeedUnlockData() {
        return manager.get(SPEED_UNLOCK_DATA, SkeletonData.class);
    }

    public SkeletonData getDustBinData() {
        return manager.get(DUSTBIN_DATA, SkeletonData.class);
    }

    public SkeletonData getCarMergeData() {
        return manager.get(CAR_MERGE_DATA, SkeletonData.class);
    }

    public SkeletonData getPlayerUpgradeData() {
        return manager.get(PLAYER_UPGRADE_DATA, SkeletonData.class);
    }

    public SkeletonData getPlayerUpgradeExplodeData() {
        return manager.get(PLAYER_UPGRADE_EXPLODE_DATA, SkeletonData.class);
    }

    public SkeletonData getGiftBoxData() {
        return manager.get(GIFT_BOX_DATA, SkeletonData.class);
    }

    public SkeletonData getGiftGirlData() {
        return manager.get(GIFT_GIRL_DATA, SkeletonData.class);
    }

    public SkeletonData getSpinTitleData() {
        return manager.get(SPIN_TITLE_DATA, SkeletonData.class);
    }

    public SkeletonData getSpinLightData() {
        return manager.get(SPIN_LIGHT_DATA, SkeletonData.class);
    }

    public SkeletonData getSpinFrameData() {
        return manager.get(SPIN_FRAME_DATA, SkeletonData.class);
    }

    public SkeletonData getCurrencyData() {
        return manager.get(CURRENCY_DATA, SkeletonData.class);
    }

    public SkeletonData getBoxDropData() {
        return manager.get(BOX_DROP_DATA, SkeletonData.class);
    }

    public SkeletonData getOfflineData() {
        return manager.get(OFFLINE_DATA, SkeletonData.class);
    }

    public SkeletonData getBoxOpenData() {
        return manager.get(BOX_OPEN_DATA, SkeletonData.class);
    }

    public SkeletonData getGuideHand() {
        return manager.get(GUIDE_HAND, SkeletonData.class);
    }

    public SkeletonData getFreeUpgradeLightData() {
        return manager.get(FREE_UPGRADE_LIGHT_DATA, SkeletonData.class);
    }

    public SkeletonData getFreeUpgradeArrowData() {
        return manager.get(FREE_UPGRADE_ARROW_DATA, SkeletonData.class);
    }

    public SkeletonData getCarAppearData() {
        return manager.get(CAR_APPEAR_DATA, SkeletonData.class);
    }

    public SkeletonData getSpeedRunwayData() {
        return manager.get(SPEED_RUNWAY_DATA, SkeletonData.class);
    }

    public SkeletonData getFrameData() {
        return manager.get(FRAME_DATA, SkeletonData.class);
    }

    public SkeletonData getIncomeBuffData() {
        return manager.get(INCOME_BUFF_DATA, SkeletonData.class);
    }

    public SkeletonData getExpBarData() {
        return manager.get(EXP_BAR_DATA, SkeletonData.class);
    }

    public SkeletonData getDiamondData() {
        return manager.get(DIAMOND_DATA, SkeletonData.class);
    }

    public SkeletonData getPropFrameData() {
        return manager.get(PROP_FRAME_DATA, SkeletonData.class);
    }

    public SkeletonData getSpeedIconData() {
        return manager.get(SPEED_ICON_DATA, SkeletonData.class);
    }

    public SkeletonData getUnlockData() {
        return manager.get(UNLOCK_DATA, SkeletonData.class);
    }

    public SkeletonData getCarUpgradeData() {
        return manager.get(CAR_UPGRADE_DATA, SkeletonData.class);
    }

    public SkeletonData getCarUpgradeLightningData() {
        return manager.get(CAR_UPGRADE_LIGHTNING_DATA, SkeletonData.class);
    }

    /**
     * Holder class: the instance is built once, the first time getSpineAssets reads this field.
     */
    private static class SingleInstance {
        private static final SpineAssets animationAssets = new SpineAssets();
    }

    private void loadBackLight() {
    }

    private void unloadBackLight() {
    }
}
