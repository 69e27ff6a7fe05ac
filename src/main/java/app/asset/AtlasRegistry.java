/*
 * Registry for the game's texture atlases and background images, all held through the inherited
 * asset manager and reached through a single instance that is created lazily. The atlases fall
 * into three groups. preloadTextures only queues seven of them, and assignPreloadedAtlases copies
 * them into fields once the manager has finished loading. loadLoadingAtlas loads the
 * loading-screen atlas at once. Each remaining atlas has a load method that blocks until it is
 * ready and an unload method that releases it and clears its field. Region getters look up a fixed
 * or index-built name in one atlas field, so a getter works only while its atlas is loaded; car
 * show images and the full_bg images are instead loaded synchronously the first time they are
 * requested.
 */
package app.asset;

import app.core2.MainGame;
import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * Extends BaseDataLoader, which supplies the asset manager and the attach hook. Every atlas field
 * starts null and is set only by its load method or by assignPreloadedAtlases. Each region getter
 * calls findRegion on its field directly, so calling one before its atlas is assigned throws a
 * NullPointerException instead of returning null.
 */
public class AtlasRegistry extends BaseDataLoader {

    // =========================
    // 图集：主界面
    // =========================
    private TextureAtlas mainAtlas;
    /**
     * mainAtlas is set only by assignPreloadedAtlases, so this getter and all the getMain ones
     * below need that call first. findRegion returns null when the atlas has no region with this
     * exact name, so a mismatched key shows up later as a null region, not as an exception here.
     */
    public TextureAtlas.AtlasRegion getMainIconAdBig() {
        return mainAtlas.findRegion("icon_ad_big");
    }
    public TextureAtlas.AtlasRegion getMainIconAdBigGray() {
        return mainAtlas.findRegion("icon_ad_big_gray");
    }
    /**
     * The same atlas holds big, middle and little variants as separate regions; each getter
     * returns one fixed key, and none is scaled from another.
     */
    public TextureAtlas.AtlasRegion getMainIconAdLittle() {
        return mainAtlas.findRegion("icon_ad_little");
    }
    public TextureAtlas.AtlasRegion getMainDialogBg() {
        return mainAtlas.findRegion("dialog_bg");
    }
    public TextureAtlas.AtlasRegion getMainDialogBgFilling() {
        return mainAtlas.findRegion("dialog_bg_filling");
    }

    public TextureAtlas.AtlasRegion getMainIconCoinBig() {
        return mainAtlas.findRegion("icon_coin_big");
    }
    public TextureAtlas.AtlasRegion getMainIconCoinMiddle() {
        return mainAtlas.findRegion("icon_coin_middle");
    }
    public TextureAtlas.AtlasRegion getMainIconCoinLittle() {
        return mainAtlas.findRegion("icon_coin_little");
    }
    public TextureAtlas.AtlasRegion getMainIconDiamondBig() {
        return mainAtlas.findRegion("icon_diamond_big");
    }
    public TextureAtlas.AtlasRegion getMainIconDiamondBigGray() {
        return mainAtlas.findRegion("icon_diamond_big_gray");
    }

    public TextureAtlas.AtlasRegion getMainIconLock() {
        return mainAtlas.findRegion("icon_lock");
    }
    public TextureAtlas.AtlasRegion getMainLevelBg() {
        return mainAtlas.findRegion("level_bg");
    }
    public TextureAtlas.AtlasRegion getMainLevelKnob() {
        return mainAtlas.findRegion("level_knob");
    }
    public TextureAtlas.AtlasRegion getMainLogic() {
        return mainAtlas.findRegion("logic");
    }
    public TextureAtlas.AtlasRegion getMainPort() {
        return mainAtlas.findRegion("port");
    }
    public TextureAtlas.AtlasRegion getMainPort2() {
        return mainAtlas.findRegion("port2");
    }
    /**
     * The region name is built by appending i to the prefix: i = 2 looks up "icon_port_lock_2".
     * There is no range check, so an index without a matching region yields null.
     */
    public TextureAtlas.AtlasRegion getMainIconPortLock(int i) {
        return mainAtlas.findRegion("icon_port_lock_" + i);
    }

    public TextureAtlas.AtlasRegion getMainTitleBlue() {
        return mainAtlas.findRegion("title_blue");
    }
    public TextureAtlas.AtlasRegion getMainTitlePurple() {
        return mainAtlas.findRegion("title_purple");
    }
    public TextureAtlas.AtlasRegion getMainShadow() {
        return mainAtlas.findRegion("shadow");
    }
    public TextureAtlas.AtlasRegion getMainStartLineRed() {
        return mainAtlas.findRegion("start_line_red");
    }
    public TextureAtlas.AtlasRegion getMainStartLineYellow() {
        return mainAtlas.findRegion("start_line_yellow");
    }

    public TextureAtlas.AtlasRegion getMainTrophy() {
        return mainAtlas.findRegion("trophy");
    }

    public TextureAtlas.AtlasRegion getMainIconAdd() {
        return mainAtlas.findRegion("icon_add");
    }
    public TextureAtlas.AtlasRegion getMainNewIcon() {
        return mainAtlas.findRegion("new_icon");
    }
    public TextureAtlas.AtlasRegion getMainGuideTextIcon(){
        return mainAtlas.findRegion("guide_text_icon");
    }
    public TextureAtlas.AtlasRegion getMainGuideTextBg(){
        return mainAtlas.findRegion("guide_text_bg");
    }
    public TextureAtlas.AtlasRegion getMainBtnGreen(){
        return mainAtlas.findRegion("btn_green");
    }
    public TextureAtlas.AtlasRegion getMainBottomBarBg(){
        return mainAtlas.findRegion("bottom_bar_bg");
    }
    /**
     * Several atlases in this class each hold a region named "show_bg". A name only resolves
     * inside the atlas that a getter reads, so getMainShowBg, getShopShowBg and getTaskShowBg
     * return regions from different atlases.
     */
    public TextureAtlas.AtlasRegion getMainShowBg() {
        return mainAtlas.findRegion("show_bg");
    }

    public TextureAtlas.AtlasRegion getMainCallBack() {
        return mainAtlas.findRegion("call_back");
    }
    public TextureAtlas.AtlasRegion getMainBtnYellow() {
        return mainAtlas.findRegion("btn_yellow");
    }

    /**
     * Same suffix pattern as getMainIconPortLock: i = 1 looks up "static_1", and an index with no
     * entry in the atlas gives null.
     */
    public TextureAtlas.AtlasRegion getMainStatic(int i) {
        return mainAtlas.findRegion("static_" + i);
    }

    public TextureAtlas.AtlasRegion getMainTopBarBg(){
        return mainAtlas.findRegion("top_bar_bg");
    }

    public TextureAtlas.AtlasRegion getMainGuideShelter(){
        return mainAtlas.findRegion("guide_shelter");
    }
    public TextureAtlas.AtlasRegion getMainShelter(){
        return mainAtlas.findRegion("shelter");
    }
    public TextureAtlas.AtlasRegion getMainBtnYellowShelter(){
        return mainAtlas.findRegion("btn_yellow_shelter");
    }

    /**
     * The index is appended with no separator beyond the trailing underscore of the prefix: i = 4
     * gives "progress_car_gray_4".
     */
    public TextureAtlas.AtlasRegion getMainProgressCarGray(int i){
        return mainAtlas.findRegion("progress_car_gray_"+i);
    }
    public TextureAtlas.AtlasRegion getMainCoinInfoBg(){
        return mainAtlas.findRegion("coin_info_bg");
    }
    public TextureAtlas.AtlasRegion getMainMergeBack(){
        return mainAtlas.findRegion("merge_back");
    }
    public TextureAtlas.AtlasRegion getMainMergeKnob(){
        return mainAtlas.findRegion("merge_knob");
    }
    public TextureAtlas.AtlasRegion getMainTopBarAddIcon(){
        return mainAtlas.findRegion("top_bar_add_icon");
    }
    public TextureAtlas.AtlasRegion getMainBtnBuyCar(){
        return mainAtlas.findRegion("btn_buy_car");
    }

    public TextureAtlas.AtlasRegion getMainBtnCardSelect() {
        return mainAtlas.findRegion("btn_card_select");
    }
    public TextureAtlas.AtlasRegion getMainJiacheng() {
        return mainAtlas.findRegion("jiacheng");
    }
    public TextureAtlas.AtlasRegion getMainSpin() {
        return mainAtlas.findRegion("spin");
    }

    public TextureAtlas.AtlasRegion getMainTask() {
        return mainAtlas.findRegion("task");
    }
    public TextureAtlas.AtlasRegion getMainBtnRed() {
        return mainAtlas.findRegion("btn_red");
    }
    public TextureAtlas.AtlasRegion getMainBtnSpeedSelect() {
        return mainAtlas.findRegion("btn_speed_select");
    }
    public TextureAtlas.AtlasRegion getMainBtnBankSelect() {
        return mainAtlas.findRegion("btn_bank_select");
    }
    public TextureAtlas.AtlasRegion getMainBtnShopSelect() {
        return mainAtlas.findRegion("btn_shop_select");
    }
    public TextureAtlas.AtlasRegion getMainBtnPurple() {
        return mainAtlas.findRegion("btn_purple");
    }


    public TextureAtlas.AtlasRegion getMainBtnGray() {
        return mainAtlas.findRegion("btn_gray");
    }

    public TextureAtlas.AtlasRegion getMainBtnClose() {
        return mainAtlas.findRegion("btn_close");
    }

    public TextureAtlas.AtlasRegion getMainBtnGreenShelter() {
        return mainAtlas.findRegion("btn_green_shelter");
    }

    public TextureAtlas.AtlasRegion getMainBtnPurple2() {
        return mainAtlas.findRegion("btn_purple_2");
    }

    // =========================
    // 图集：商店
    // =========================
    private TextureAtlas shopAtlas;
    /**
     * shopAtlas, like mainAtlas, is filled only by assignPreloadedAtlases, so every shop getter is
     * usable only after the preload queue has completed.
     */
    public TextureAtlas.AtlasRegion getShopCutPrice() {
        return shopAtlas.findRegion("cut_price");
    }
    /**
     * i = 3 looks up "car_3". The same numbering is used for the image path in getCarShowTexture,
     * so one car index serves both lookups.
     */
    public TextureAtlas.AtlasRegion getShopCarIcon(int i) {
        return shopAtlas.findRegion("car_" + i);
    }
    public TextureAtlas.AtlasRegion getShopIconUnknown() {
        return shopAtlas.findRegion("icon_unkown");
    }
    public TextureAtlas.AtlasRegion getShopItemBg() {
        return shopAtlas.findRegion("item_bg");
    }
    public TextureAtlas.AtlasRegion getShopItemBgFilling() {
        return shopAtlas.findRegion("item_bg_filling");
    }

    public TextureAtlas.AtlasRegion getShopShowBg() {
        return shopAtlas.findRegion("show_bg");
    }

    // =========================
    // 图集：任务
    // =========================
    private TextureAtlas taskAtlas;
    /**
     * taskAtlas comes from the preload queue as well; none of the task getters load anything
     * themselves.
     */
    public TextureAtlas.AtlasRegion getTaskAchievementSelect() {
        return taskAtlas.findRegion("achievement_select");
    }
    public TextureAtlas.AtlasRegion getTaskAchievementUnselect() {
        return taskAtlas.findRegion("achievement_unselect");
    }

    public TextureAtlas.AtlasRegion getTaskBack() {
        return taskAtlas.findRegion("task_back");
    }
    public TextureAtlas.AtlasRegion getTaskSelect() {
        return taskAtlas.findRegion("task_select");
    }
    public TextureAtlas.AtlasRegion getTaskUnselect() {
        return taskAtlas.findRegion("task_unselect");
    }
    public TextureAtlas.AtlasRegion getTaskFinish() {
        return taskAtlas.findRegion("task_finish");
    }
    public TextureAtlas.AtlasRegion getTaskKnob() {
        return taskAtlas.findRegion("task_knob");
    }

    /**
     * Unlike getShopItemBg, the task item background is chosen by index: i = 1 gives "item_bg_1".
     * The filling region below has no index.
     */
    public TextureAtlas.AtlasRegion getTaskItemBg(int i) {
        return taskAtlas.findRegion("item_bg_" + i);
    }
    public TextureAtlas.AtlasRegion getTaskItemBgFilling() {
        return taskAtlas.findRegion("item_bg_filling");
    }
    public TextureAtlas.AtlasRegion getTaskBigDiamond() {
        return taskAtlas.findRegion("big_diamond");
    }
    public TextureAtlas.AtlasRegion getTaskFinishBg() {
        return taskAtlas.findRegion("finish_bg");
    }
    public TextureAtlas.AtlasRegion getTaskFinishFlag() {
        return taskAtlas.findRegion("finish_flag");
    }

    public TextureAtlas.AtlasRegion getTaskShowBg() {
        return taskAtlas.findRegion("show_bg");
    }

    // =========================
    // 图集：荣誉
    // =========================
    private TextureAtlas gloryAtlas;
    /**
     * gloryAtlas is not preloaded. It is set by loadGloryAtlas and set back to null by
     * unloadGloryAtlas, so these getters work only between those two calls.
     */
    public TextureAtlas.AtlasRegion getGloryBgCopper() {
        return gloryAtlas.findRegion("glory_bg_copper");
    }
    public TextureAtlas.AtlasRegion getGloryBgGold() {
        return gloryAtlas.findRegion("glory_bg_gold");
    }
    public TextureAtlas.AtlasRegion getGloryBgGrey() {
        return gloryAtlas.findRegion("glory_bg_grey");
    }
    public TextureAtlas.AtlasRegion getGloryBgSilver() {
        return gloryAtlas.findRegion("glory_bg_silver");
    }
    public TextureAtlas.AtlasRegion getGloryCountBg() {
        return gloryAtlas.findRegion("count_bg");
    }
    /**
     * The index is shifted by one before becoming the region name: i = 0 looks up "1" and i = 9
     * looks up "10". Callers pass zero-based positions and the atlas numbers its regions from one.
     */
    public TextureAtlas.AtlasRegion getGloryIndexIcon(int i) {
        return gloryAtlas.findRegion((i+1)+"");
    }

    public TextureAtlas.AtlasRegion getGloryShowBg() {
        return gloryAtlas.findRegion("show_bg");
    }

    // =========================
    // 图集：排行榜
    // =========================
    private TextureAtlas rankingAtlas;

    /**
     * rankingAtlas is part of the preload queue, so the ranking getters need
     * assignPreloadedAtlases first, just like the main getters.
     */
    public TextureAtlas.AtlasRegion getRankingFirstIcon() {
        return rankingAtlas.findRegion("first_icon");
    }

    public TextureAtlas.AtlasRegion getRankingSecondIcon() {
        return rankingAtlas.findRegion("second_icon");
    }

    public TextureAtlas.AtlasRegion getRankingThirdIcon() {
        return rankingAtlas.findRegion("third_icon");
    }

    /**
     * Same one-based shift as getGloryIndexIcon, but applied to rankingAtlas. Both atlases hold
     * regions named "1", "2" and so on, and they are told apart only by the atlas that is read.
     */
    public TextureAtlas.AtlasRegion getRankingIndexIcon(int i) {
        return rankingAtlas.findRegion((i+1)+"");
    }

    public TextureAtlas.AtlasRegion getRankingTitleIcon() {
        return rankingAtlas.findRegion("title_icon");
    }

    public TextureAtlas.AtlasRegion getRankingHeadBg() {
        return rankingAtlas.findRegion("head_bg");
    }

    public TextureAtlas.AtlasRegion getRankingMyCommonItemBg() {
        return rankingAtlas.findRegion("my_common_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingMyItemBg() {
        return rankingAtlas.findRegion("my_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingCommonItemBg() {
        return rankingAtlas.findRegion("common_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingMoneyBg() {
        return rankingAtlas.findRegion("money_bg");
    }

    public TextureAtlas.AtlasRegion getRankingSplitLine() {
        return rankingAtlas.findRegion("split_line");
    }


    /**
     * The first, second and third entries each pair a background with a separate child region; the
     * child is its own lookup, not a part cut from the background region.
     */
    public TextureAtlas.AtlasRegion getRankingFirstItemBg() {
        return rankingAtlas.findRegion("first_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingFirstItemBgChild() {
        return rankingAtlas.findRegion("first_item_bg_child");
    }

    public TextureAtlas.AtlasRegion getRankingSecondItemBg() {
        return rankingAtlas.findRegion("second_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingSecondItemBgChild() {
        return rankingAtlas.findRegion("second_item_bg_child");
    }

    public TextureAtlas.AtlasRegion getRankingThirdItemBg() {
        return rankingAtlas.findRegion("third_item_bg");
    }

    public TextureAtlas.AtlasRegion getRankingThirdItemBgChild() {
        return rankingAtlas.findRegion("third_item_bg_child");
    }

    public TextureAtlas.AtlasRegion getRankingTitle() {
        return rankingAtlas.findRegion("title");
    }

    public TextureAtlas.AtlasRegion getRankingItemFilling() {
        return rankingAtlas.findRegion("item_filling");
    }



    // =========================
    // 图集：卡牌
    // =========================
    private TextureAtlas cardAtlas;
    /**
     * cardAtlas comes from loadCardAtlas and not from the preload queue, so these getters need
     * that load call first and fail after unloadCardAtlas.
     */
    public TextureAtlas.AtlasRegion getCardGainBg() {
        return cardAtlas.findRegion("gain_bg");
    }
    public TextureAtlas.AtlasRegion getCardGainKnob() {
        return cardAtlas.findRegion("gain_knob");
    }
    public TextureAtlas.AtlasRegion getCardDiscountIcon() {
        return cardAtlas.findRegion("discount_icon");
    }
    public TextureAtlas.AtlasRegion getCardIncomeIcon() {
        return cardAtlas.findRegion("income_icon");
    }
    public TextureAtlas.AtlasRegion getCardMax() {
        return cardAtlas.findRegion("max");
    }
    public TextureAtlas.AtlasRegion getCardItemBg() {
        return cardAtlas.findRegion("item_bg");
    }
    public TextureAtlas.AtlasRegion getCardItemBgFilling() {
        return cardAtlas.findRegion("item_bg_filling");
    }
    public TextureAtlas.AtlasRegion getCardRateBg() {
        return cardAtlas.findRegion("rate_bg");
    }
    public TextureAtlas.AtlasRegion getCardShowBg() {
        return cardAtlas.findRegion("show_bg");
    }

    // =========================
    // 图集：小字符
    // =========================
    private TextureAtlas littleCharAtlas;
    /**
     * The name is passed through unchanged, so callers spell region keys themselves. An unknown
     * name returns null, and calling before assignPreloadedAtlases throws because littleCharAtlas
     * is still null.
     */
    public TextureAtlas.AtlasRegion getLittleCharRegion(String name) {
        return littleCharAtlas.findRegion(name);
    }

    // =========================
    // 图集：线条字符
    // =========================
    private TextureAtlas lineCharAtlas;
    /**
     * Returns the whole atlas rather than a region, so callers do their own lookups. This getter
     * itself does not throw before assignPreloadedAtlases; it returns null, and the caller fails
     * later.
     */
    public TextureAtlas getLineCharAtlas() {
        return lineCharAtlas;
    }
    // =========================
    // 图集：假3D金币
    // =========================
    private TextureAtlas endCoinAtlas;
    /**
     * Also returns the whole atlas, null until assignPreloadedAtlases has run. The end coin
     * regions are looked up by whoever uses it.
     */
    public TextureAtlas getEndCoinAtlas() {
        return endCoinAtlas;
    }
    // =========================
    // 图集：加载
    // =========================
    private TextureAtlas loadingAtlas;
    /**
     * loadingAtlas is set only by loadLoadingAtlas and cleared by unloadLoadingAtlas. It is the
     * one atlas here loaded independently of the preload queue.
     */
    public TextureAtlas.AtlasRegion getLoadingBack() {
        return loadingAtlas.findRegion("load_back");
    }
    public TextureAtlas.AtlasRegion getLoadingKnob() {
        return loadingAtlas.findRegion("load_knob");
    }
    public TextureAtlas.AtlasRegion getLoadingCar() {
        return loadingAtlas.findRegion("load_car");
    }
    /**
     * The region key is the literal "Loading..." including the dots, and findRegion must match it
     * exactly.
     */
    public TextureAtlas.AtlasRegion getLoadingText() {
        return loadingAtlas.findRegion("Loading...");
    }
    public TextureAtlas.AtlasRegion getLoadingIcon() {
        return loadingAtlas.findRegion("load_icon");
    }

    // =========================
    // 图集：评价
    // =========================
    private TextureAtlas rateAtlas;
    /**
     * rateAtlas is loaded and released by loadRateAtlas and unloadRateAtlas.
     */
    public TextureAtlas.AtlasRegion getRateIconStar() {
        return rateAtlas.findRegion("icon_star");
    }

    // =========================
    // 图集：玩家面板
    // =========================
    private TextureAtlas playerAtlas;
    /**
     * Same one-based shift as the glory and ranking index icons, applied to playerAtlas: i = 2
     * looks up "3".
     */
    public TextureAtlas.AtlasRegion getPlayerIndexIcon(int i) {
        return playerAtlas.findRegion((i+1)+"");
    }
    public TextureAtlas.AtlasRegion getPlayerShowBackground() {
        return playerAtlas.findRegion("show_background");
    }
    public TextureAtlas.AtlasRegion getPlayerHeadSelect() {
        return playerAtlas.findRegion("head_select");
    }
    public TextureAtlas.AtlasRegion getPlayerCoinBg() {
        return playerAtlas.findRegion("coin_bg");
    }
    public TextureAtlas.AtlasRegion getPlayerCollectionIcon() {
        return playerAtlas.findRegion("collection_icon");
    }
    public TextureAtlas.AtlasRegion getPlayerInfoBg() {
        return playerAtlas.findRegion("info_bg");
    }
    public TextureAtlas.AtlasRegion getPlayerLevelBg() {
        return playerAtlas.findRegion("level_bg");
    }
    public TextureAtlas.AtlasRegion getPlayerRateUsIcon() {
        return playerAtlas.findRegion("rate_us_icon");
    }
    public TextureAtlas.AtlasRegion getPlayerRenameConfirm() {
        return playerAtlas.findRegion("rename_confirm");
    }
    public TextureAtlas.AtlasRegion getPlayerRenameCursor() {
        return playerAtlas.findRegion("rename_cursor");
    }
    public TextureAtlas.AtlasRegion getPlayerRenameIcon() {
        return playerAtlas.findRegion("rename_icon");
    }

    public TextureAtlas.AtlasRegion getPlayerSettingIcon() {
        return playerAtlas.findRegion("setting_icon");
    }

    public TextureAtlas.AtlasRegion getPlayerStatsBg() {
        return playerAtlas.findRegion("stats_bg");
    }
    public TextureAtlas.AtlasRegion getPlayerSwitchBtn() {
        return playerAtlas.findRegion("switch_btn");
    }
    public TextureAtlas.AtlasRegion getPlayerRankingIcon() {
        return playerAtlas.findRegion("ranking_icon");
    }
    public TextureAtlas.AtlasRegion getPlayerTitleIcon() {
        return playerAtlas.findRegion("title_icon");
    }

    // =========================
    // 图集：玩家升级面板
    // =========================
    private TextureAtlas playerUpgradeAtlas;
    /**
     * The name is passed straight to playerUpgradeAtlas. The fixed-name getters below are
     * shortcuts into the same atlas, and all of them need loadPlayerUpgradeAtlas first.
     */
    public TextureAtlas.AtlasRegion getPlayerUpgradeRegion(String name) {
        return playerUpgradeAtlas.findRegion(name);
    }
    public TextureAtlas.AtlasRegion getPlayerUpgradeTitle() {
        return playerUpgradeAtlas.findRegion("title");
    }
    public TextureAtlas.AtlasRegion getPlayerUpgradeDiamondIcon() {
        return playerUpgradeAtlas.findRegion("diamond_icon");
    }

    public TextureAtlas.AtlasRegion getPlayerUpgradePortIcon() {
        return playerUpgradeAtlas.findRegion("port_icon");
    }

    public TextureAtlas.AtlasRegion getPlayerUpgradeRouteIcon() {
        return playerUpgradeAtlas.findRegion("route_icon");
    }



    // =========================
    // 图集：旋转
    // =========================
    private TextureAtlas spinAtlas;
    /**
     * Passes any name to spinAtlas. The slot getters below look up fixed keys in the same atlas,
     * and loadSpinAtlas must have run for any of them.
     */
    public TextureAtlas.AtlasRegion getSpinRegion(String name) {
        return spinAtlas.findRegion(name);
    }

    public TextureAtlas.AtlasRegion getSpinSlotArrow() {
        return spinAtlas.findRegion("slot_arrow");
    }
    public TextureAtlas.AtlasRegion getSpinSlotBgDown() {
        return spinAtlas.findRegion("slot_bg_down");
    }
    public TextureAtlas.AtlasRegion getSpinSlotBgMiddle() {
        return spinAtlas.findRegion("slot_bg_middle");
    }
    public TextureAtlas.AtlasRegion getSpinSlotBgUp() {
        return spinAtlas.findRegion("slot_bg_up");
    }
    public TextureAtlas.AtlasRegion getSpinSlotItemBg() {
        return spinAtlas.findRegion("slot_item_bg");
    }


    // =========================
    // 图集：免费升级
    // =========================
    private TextureAtlas freeUpgradeAtlas;
    /**
     * freeUpgradeAtlas exists only between loadFreeUpgradeAtlas and unloadFreeUpgradeAtlas.
     */
    public TextureAtlas.AtlasRegion getFreeUpgradeShowBanner() {
        return freeUpgradeAtlas.findRegion("show_banner");
    }

    // =========================
    // 图集：空投
    // =========================
    private TextureAtlas airplaneAtlas;
    /**
     * airplaneAtlas comes from loadAirplaneAtlas. The two gift icons and the banner are separate
     * fixed keys.
     */
    public TextureAtlas.AtlasRegion getAirplaneGift60s() {
        return airplaneAtlas.findRegion("gift_icon_60s");
    }
    public TextureAtlas.AtlasRegion getAirplaneGiftCar() {
        return airplaneAtlas.findRegion("gift_icon_car");
    }
    public TextureAtlas.AtlasRegion getAirplaneShowBanner() {
        return airplaneAtlas.findRegion("show_banner");
    }

    // =========================
    // 图集：银行
    // =========================
    private TextureAtlas bankAtlas;

    /**
     * The index is appended without limits: i = 2 looks up "diamond_2". Only the hourglass getter
     * below clamps its index.
     */
    public TextureAtlas.AtlasRegion getBankDiamond(int i) {
        return bankAtlas.findRegion("diamond_"+i);
    }
    public TextureAtlas.AtlasRegion getBankHourglass(int i) {
        // Indices above 3 are capped, so i = 5 looks up "hourglass_3". Values of 3 or less pass
        // unchanged, so i = 0 asks for "hourglass_0" and a negative i asks for a name such as
        // "hourglass_-1".
        if(i>3) i=3;
        return bankAtlas.findRegion("hourglass_"+i);
    }
    public TextureAtlas.AtlasRegion getBankItemBgFilling() {
        return bankAtlas.findRegion("item_bg_filling");
    }
    public TextureAtlas.AtlasRegion getBankLittleItemBg() {
        return bankAtlas.findRegion("little_item_bg");
    }
    public TextureAtlas.AtlasRegion getBankTitle() {
        return bankAtlas.findRegion("title");
    }
    public TextureAtlas.AtlasRegion getBankTitleIcon() {
        return bankAtlas.findRegion("title_icon");
    }


    // =========================
    // 图集：离线
    // =========================
    private TextureAtlas offlineAtlas;
    /**
     * offlineAtlas is set by loadOfflineAtlas and set back to null by unloadOfflineAtlas.
     */
    public TextureAtlas.AtlasRegion getOfflineCoinBg() {
        return offlineAtlas.findRegion("coin_bg");
    }
    public TextureAtlas.AtlasRegion getOfflineIcon() {
        return offlineAtlas.findRegion("offline_icon");
    }
    public TextureAtlas.AtlasRegion getOfflineLabelBg() {
        return offlineAtlas.findRegion("label_bg");
    }
    public TextureAtlas.AtlasRegion getOfflineDoubleIcon() {
        // The region key is the bare string "2", looked up as is with no index arithmetic.
        return offlineAtlas.findRegion("2");
    }


    // =========================
    // 图集：超速
    // =========================
    private TextureAtlas speedAtlas;
    /**
     * speedAtlas comes from loadSpeedAtlas. The banner and both time bar parts all read that one
     * field.
     */
    public TextureAtlas.AtlasRegion getSpeedShowBanner() {
        return speedAtlas.findRegion("show_banner");
    }


    public TextureAtlas.AtlasRegion getSpeedTimeBarBg() {
        return speedAtlas.findRegion("time_bar_bg");
    }
    public TextureAtlas.AtlasRegion getSpeedTimeBarKnob() {
        return speedAtlas.findRegion("time_bar_knob");
    }

    // =========================
    // 图集：配置
    // =========================
    private TextureAtlas settingAtlas;
    /**
     * settingAtlas is set by loadSettingAtlas. The on and off backgrounds are separate regions,
     * not one region tinted.
     */
    public TextureAtlas.AtlasRegion getSettingMusicIcon() {
        return settingAtlas.findRegion("music_icon");
    }
    public TextureAtlas.AtlasRegion getSettingOffBg() {
        return settingAtlas.findRegion("off_bg");
    }
    public TextureAtlas.AtlasRegion getSettingOnBg() {
        return settingAtlas.findRegion("on_bg");
    }
    public TextureAtlas.AtlasRegion getSettingSoundIcon() {
        return settingAtlas.findRegion("sound_icon");
    }
    public TextureAtlas.AtlasRegion getSettingVersionCode() {
        return settingAtlas.findRegion("version_code");
    }
    public TextureAtlas.AtlasRegion getSettingSplitLine() {
        return settingAtlas.findRegion("split_line");
    }


    // =========================
    // 图集：解锁
    // =========================
    private TextureAtlas unlockAtlas;
    /**
     * unlockAtlas comes from loadUnlockAtlas. The four icon getters and the filling all read that
     * field.
     */
    public TextureAtlas.AtlasRegion getUnlockBg() {
        return unlockAtlas.findRegion("bg");
    }
    public TextureAtlas.AtlasRegion getUnlockPropIcon() {
        return unlockAtlas.findRegion("icon_prop");
    }
    public TextureAtlas.AtlasRegion getUnlockRankingIcon() {
        return unlockAtlas.findRegion("icon_ranking");
    }
    public TextureAtlas.AtlasRegion getUnlockSpinIcon() {
        return unlockAtlas.findRegion("icon_spin");
    }
    public TextureAtlas.AtlasRegion getUnlockTaskIcon() {
        return unlockAtlas.findRegion("icon_task");
    }
    public TextureAtlas.AtlasRegion getUnlockFilling() {
        return unlockAtlas.findRegion("filling");
    }

    // =========================
    // 图集：汽车升级
    // =========================
    private TextureAtlas carUpgradeAtlas;
    /**
     * carUpgradeAtlas exists only between loadCarUpgradeAtlas and unloadCarUpgradeAtlas.
     */
    public TextureAtlas.AtlasRegion getCarUpgradeShowBg(){
        return carUpgradeAtlas.findRegion("show_bg");
    }
    public TextureAtlas.AtlasRegion getCarUpgradeTitle(){
        return carUpgradeAtlas.findRegion("title");
    }


    // =========================
    // 图集：Banner Tip
    // =========================
    private TextureAtlas bannerTipAtlas;
    /**
     * bannerTipAtlas is set by loadBannerTipAtlas. All four banner tip getters depend on it.
     */
    public TextureAtlas.AtlasRegion getBannerTipShowBg(){
        return bannerTipAtlas.findRegion("show_bg");
    }
    public TextureAtlas.AtlasRegion getBannerTipBox(){
        return bannerTipAtlas.findRegion("tip_box");
    }
    public TextureAtlas.AtlasRegion getBannerTipIncome(){
        return bannerTipAtlas.findRegion("tip_income");
    }
    public TextureAtlas.AtlasRegion getBannerTipSpeed(){
        return bannerTipAtlas.findRegion("tip_speed");
    }


    // =========================
    // 图集：附加收益
    // =========================
    private TextureAtlas gainAtlas;


    /**
     * gainAtlas comes from loadGainAtlas. Its "show_bg" and "title" keys are resolved only within
     * this atlas.
     */
    public TextureAtlas.AtlasRegion getGainShowBg(){
        return gainAtlas.findRegion("show_bg");
    }
    public TextureAtlas.AtlasRegion getGainTitle(){
        return gainAtlas.findRegion("title");
    }
    public TextureAtlas.AtlasRegion getGainDiamondIcon(int i){
        // The index is appended directly: i = 1 looks up "icon_diamond_1". Unlike getBankHourglass
        // there is no cap, so a missing index yields null.
        return gainAtlas.findRegion("icon_diamond_"+i);
    }
    public TextureAtlas.AtlasRegion getGainCoinIcon(){
        return gainAtlas.findRegion("icon_coin");
    }
    public TextureAtlas.AtlasRegion getGainHourglassIcon(int i){
        // Same direct suffix: i = 3 looks up "icon_hourglass_3". This is a different atlas and key
        // prefix from getBankHourglass, and nothing clamps the value here.
        return gainAtlas.findRegion("icon_hourglass_"+i);
    }
    public TextureAtlas.AtlasRegion getGainPackageIcon(){
        return gainAtlas.findRegion("icon_package");
    }
    public TextureAtlas.AtlasRegion getGainTempSpeedIcon(){
        return gainAtlas.findRegion("icon_temp_speed");
    }
    public TextureAtlas.AtlasRegion getGainTempIncomeIcon(){
        return gainAtlas.findRegion("icon_temp_income");
    }


    public TextureAtlas.AtlasRegion getGainBuyIcon(int i){
        // i = 0 looks up "icon_buy_0". Nothing limits i, so the callers decide which variants
        // exist.
        return gainAtlas.findRegion("icon_buy_"+i);
    }
    

    // =========================
    // 图集：Card Gain
    // =========================
    private TextureAtlas gainCardAtlas;

    /**
     * gainCardAtlas is set by loadGainCardAtlas. It holds its own income and discount icons,
     * separate from the ones in cardAtlas.
     */
    public TextureAtlas.AtlasRegion getGainCardShowBg(){
        return gainCardAtlas.findRegion("show_bg");
    }
    public TextureAtlas.AtlasRegion getGainCardIncomeIcon(){
        return gainCardAtlas.findRegion("income_icon");
    }
    public TextureAtlas.AtlasRegion getGainCardDiscountIcon(){
        return gainCardAtlas.findRegion("discount_icon");
    }
    public TextureAtlas.AtlasRegion getGainCardTitleBg(){
        return gainCardAtlas.findRegion("title_bg");
    }


    // =========================
    // 贴图
    // =========================
    private TextureLoader.TextureParameter textureParameter = new TextureLoader.TextureParameter();

    /**
     * Loads this car's image on demand with linear filtering and blocks until it is ready.
     * finishLoading waits for the whole queue, so anything still queued by preloadTextures also
     * finishes during this call. A second call for the same i reuses the loaded texture without
     * queuing the file again, so the manager holds one reference for that file. Every call returns
     * a new TextureRegion over the shared texture.
     */
    public TextureRegion getCarShowTexture(int i){
        if(!assetManager.isLoaded("image/car/show/car_" + i + ".png"))
            assetManager.load("image/car/show/car_" + i + ".png", Texture.class, textureParameter);
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/car/show/car_" + i + ".png", Texture.class));
    }

    /**
     * get does not load anything. load.png must already be loaded, which loadLoadingAtlas ensures
     * and unloadLoadingAtlas undoes, and the manager throws if it is absent. Each call wraps the
     * shared texture in a new region, so changing one region's bounds does not affect another.
     */
    public TextureRegion getLoadTextureRegion(){
        return new TextureRegion(assetManager.get("image/bg/load.png", Texture.class));
    }
    /**
     * city.png is queued by preloadTextures, so this getter is valid only once that queue has
     * finished. Before then the manager's get throws.
     */
    public TextureRegion getCityTextureRegion(){
        return new TextureRegion(assetManager.get("image/bg/city.png", Texture.class));
    }
    /**
     * The three background getters share the same rule as getCityTextureRegion: all three images
     * come from the preload queue and are never loaded here.
     */
    public TextureRegion getBackgroundTextureRegion(){
        return new TextureRegion(assetManager.get("image/bg/background.png", Texture.class));
    }
    public TextureRegion getBackground1TextureRegion(){
        return new TextureRegion(assetManager.get("image/bg/background1.png", Texture.class));
    }
    public TextureRegion getBackground2TextureRegion(){
        return new TextureRegion(assetManager.get("image/bg/background2.png", Texture.class));
    }
    /**
     * Queues the image only on first use, then blocks until loaded. Unlike getCarShowTexture it
     * passes no texture parameters, so the linear filtering set in the constructor does not apply
     * to this image.
     */
    public TextureRegion getFullBankTexture(){
        if(!assetManager.isLoaded("image/bg/full_bg_bank.png"))
            assetManager.load("image/bg/full_bg_bank.png", Texture.class);
        // finishLoading drains the whole queue, so if preload work is still pending this call also
        // waits for all of it before returning.
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/bg/full_bg_bank.png", Texture.class));
    }
    /**
     * Same on-demand pattern as getFullBankTexture, for the car upgrade image. The isLoaded guard
     * keeps repeated calls from adding further manager references.
     */
    public TextureRegion getFullCarUpgradeTexture(){
        if(!assetManager.isLoaded("image/bg/full_bg_car_upgrade.png"))
            assetManager.load("image/bg/full_bg_car_upgrade.png", Texture.class);
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/bg/full_bg_car_upgrade.png", Texture.class));
    }
    public TextureRegion getFullPlayerUpgradeTexture(){
        if(!assetManager.isLoaded("image/bg/full_bg_player_upgrade.png"))
            assetManager.load("image/bg/full_bg_player_upgrade.png", Texture.class);
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/bg/full_bg_player_upgrade.png", Texture.class));
    }
    /**
     * Same pattern again for the ranking image. The path string appears three times in the method,
     * and all three must match.
     */
    public TextureRegion getFullRankingTexture(){
        if(!assetManager.isLoaded("image/bg/full_bg_ranking.png"))
            assetManager.load("image/bg/full_bg_ranking.png", Texture.class);
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/bg/full_bg_ranking.png", Texture.class));
    }
    public TextureRegion getFullSpinTexture(){
        if(!assetManager.isLoaded("image/bg/full_bg_spin.png"))
            assetManager.load("image/bg/full_bg_spin.png", Texture.class);
        assetManager.finishLoading();
        return new TextureRegion(assetManager.get("image/bg/full_bg_spin.png", Texture.class));
    }

    // =========================
    // 图集：加载
    // =========================
    public void loadLoadingAtlas() {
        // Queues the loading background image together with the loading atlas and blocks until
        // both, plus anything queued earlier, are ready. The loading screen can then draw
        // immediately, and getLoadTextureRegion can read load.png.
        assetManager.load("image/bg/load.png", Texture.class);
        assetManager.load("image/loading/loading.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        // The field is assigned only after finishLoading, because get throws for an asset that is
        // queued but not yet loaded.
        loadingAtlas = assetManager.get("image/loading/loading.atlas", TextureAtlas.class);
    }
    // =========================
    // 图集：小字符
    // =========================
    public void loadLittleCharAtlas() {

    }

    public void unloadLittleCharAtlas() {

    }

    public void loadMainAtlases() {

    }

    public void unloadMainAtlases() {

    }

    // =========================
    // 图集：假3D金币
    // =========================
    public void loadEndCoinAtlas() {
    }
    public void unloadEndCoinAtlas() {
    }
    // =========================
    // 图集：升级加速
    // =========================
    public void loadSpeedAtlas() {
        // A load call on an atlas that is already loaded adds another reference in the manager.
        // Two calls to loadSpeedAtlas therefore need two unloads before the manager lets it go,
        // while the field is simply reassigned to the same atlas.
        assetManager.load("image/speed/speed.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        speedAtlas = assetManager.get("image/speed/speed.atlas", TextureAtlas.class);
    }
    public void unloadSpeedAtlas() {
        // The null check makes a repeated unload, or one without a prior load, do nothing. Once
        // the field is null, the speed getters throw until loadSpeedAtlas runs again.
        if(speedAtlas != null) {
            assetManager.unload("image/speed/speed.atlas");
            speedAtlas.dispose();
            speedAtlas = null;
        }
    }

    // =========================
    // 图集：解锁
    // =========================
    public void loadUnlockAtlas() {
        // Follows the same load, block and assign order as loadSpeedAtlas. Any getUnlock call
        // before this throws on the null field.
        assetManager.load("image/tip/unlock/unlock.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        unlockAtlas = assetManager.get("image/tip/unlock/unlock.atlas", TextureAtlas.class);
    }
    public void unloadUnlockAtlas() {
        if(unlockAtlas != null) {
            assetManager.unload("image/tip/unlock/unlock.atlas");
            unlockAtlas.dispose();
            unlockAtlas = null;
        }
    }
    // =========================
    // 图集：配置
    // =========================
    public void loadSettingAtlas() {
        // Blocking here also completes any preload work still queued, so calling this during
        // startup can stall until the whole queue is done.
        assetManager.load("image/setting/setting.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        settingAtlas = assetManager.get("image/setting/setting.atlas", TextureAtlas.class);

    }
    public void unloadSettingAtlas() {
        if(settingAtlas != null) {
            assetManager.unload("image/setting/setting.atlas");
            settingAtlas.dispose();
            settingAtlas = null;
        }
    }

    // =========================
    // 图集：荣誉
    // =========================
    public void loadGloryAtlas() {
        // Glory is not in the preload queue, so screens using getGloryBgGold or the index icons
        // must call this first and release it with unloadGloryAtlas.
        assetManager.load("image/glory/glory.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        gloryAtlas = assetManager.get("image/glory/glory.atlas", TextureAtlas.class);
    }
    public void unloadGloryAtlas() {
        if(gloryAtlas != null) {
            assetManager.unload("image/glory/glory.atlas");
            gloryAtlas.dispose();
            gloryAtlas = null;
        }
    }

    // =========================
    // 图集：旋转
    // =========================
    public void loadSpinAtlas() {
        // spinAtlas is assigned only after the blocking load, so getSpinRegion and the slot
        // getters are valid as soon as this returns.
        assetManager.load("image/spin/spin.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        spinAtlas = assetManager.get("image/spin/spin.atlas", TextureAtlas.class);

    }

    public void unloadSpinAtlas() {
        if(spinAtlas != null) {
            assetManager.unload("image/spin/spin.atlas");
            spinAtlas.dispose();
            spinAtlas = null;
        }
    }
    // =========================
    // 图集：飞机
    // =========================
    public void loadAirplaneAtlas() {
        // The airplane getters depend on this call. Loading while the atlas is already present
        // only adds a manager reference.
        assetManager.load("image/airplane/airplane.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        airplaneAtlas = assetManager.get("image/airplane/airplane.atlas", TextureAtlas.class);
    }

    public void unloadAirplaneAtlas() {
        if(airplaneAtlas != null) {
            assetManager.unload("image/airplane/airplane.atlas");
            airplaneAtlas.dispose();
            airplaneAtlas = null;
        }
    }

    // =========================
    // 图集：玩家信息
    // =========================
    public void loadPlayerAtlas() {
        // Sets playerAtlas used by every getPlayer region getter, including the one-based
        // getPlayerIndexIcon.
        assetManager.load("image/player/player.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        playerAtlas = assetManager.get("image/player/player.atlas",TextureAtlas.class);
    }

    public void unloadPlayerAtlas() {
        if(playerAtlas != null) {
            assetManager.unload("image/player/player.atlas");
            playerAtlas.dispose();
            playerAtlas = null;
        }
    }


    // =========================
    // 图集：理财
    // =========================
    public void loadBankAtlas() {
        // The bank getters, including the capped getBankHourglass, read the field set here.
        assetManager.load("image/bank/bank.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        bankAtlas = assetManager.get("image/bank/bank.atlas",TextureAtlas.class);

    }

    public void unloadBankAtlas() {
        if(bankAtlas != null) {
            assetManager.unload("image/bank/bank.atlas");
            bankAtlas.dispose();
            bankAtlas = null;
        }
    }


    // =========================
    // 图集：Tip Gain
    // =========================
    public void loadGainAtlas() {
        // Provides gainAtlas for the getGain getters, including the three that build names from an
        // index.
        assetManager.load("image/tip/gain/gain.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        gainAtlas = assetManager.get("image/tip/gain/gain.atlas", TextureAtlas.class);


    }

    public void unloadGainAtlas() {
        if(gainAtlas != null) {
            assetManager.unload("image/tip/gain/gain.atlas");
            gainAtlas.dispose();
            gainAtlas = null;
        }
    }
    // =========================
    // 图集：Tip Gain Card
    // =========================
    public void loadGainCardAtlas() {
        // gainCardAtlas is separate from cardAtlas even though both hold income and discount
        // icons. Each has its own load and unload pair.
        assetManager.load("image/tip/gain_card/gain_card.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        gainCardAtlas = assetManager.get("image/tip/gain_card/gain_card.atlas", TextureAtlas.class);
    }

    public void unloadGainCardAtlas() {
        if(gainCardAtlas != null) {
            assetManager.unload("image/tip/gain_card/gain_card.atlas");
            gainCardAtlas.dispose();
            gainCardAtlas = null;
        }
    }


    // =========================
    // 图集：玩家升级提示
    // =========================
    public void loadPlayerUpgradeAtlas() {
        // Needed before getPlayerUpgradeRegion or any fixed-name player upgrade getter.
        assetManager.load("image/tip/player_upgrade/player_upgrade.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        playerUpgradeAtlas = assetManager.get("image/tip/player_upgrade/player_upgrade.atlas", TextureAtlas.class);

    }

    public void unloadPlayerUpgradeAtlas() {
        if(playerUpgradeAtlas != null) {
            assetManager.unload("image/tip/player_upgrade/player_upgrade.atlas");
            playerUpgradeAtlas.dispose();
            playerUpgradeAtlas = null;
        }
    }

    public void loadFreeUpgradeAtlas() {
        assetManager.load("image/free_upgrade/free_upgrade.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        freeUpgradeAtlas = assetManager.get("image/free_upgrade/free_upgrade.atlas", TextureAtlas.class);
    }

    public void unloadFreeUpgradeAtlas() {
        // Here the field is cleared after the null check rather than inside it. The result is the
        // same: the field ends up null whether or not an atlas was loaded.
        if(freeUpgradeAtlas != null) {
            assetManager.unload("image/free_upgrade/free_upgrade.atlas");
            freeUpgradeAtlas.dispose();
        }
        freeUpgradeAtlas = null;
    }

    /**
     * rateAtlas holds only the star icon among the getters in this class.
     */
    public void loadRateAtlas() {
        assetManager.load("image/rate/rate.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        rateAtlas = assetManager.get("image/rate/rate.atlas", TextureAtlas.class);
    }

    public void unloadRateAtlas() {
        if(rateAtlas != null) {
            assetManager.unload("image/rate/rate.atlas");
            rateAtlas.dispose();
            rateAtlas = null;
        }
    }

    public void loadOfflineAtlas() {
        assetManager.load("image/offline/offline.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        offlineAtlas = assetManager.get("image/offline/offline.atlas", TextureAtlas.class);
    }

    /**
     * Same shape as unloadFreeUpgradeAtlas, with the field cleared outside the null check.
     */
    public void unloadOfflineAtlas() {
        if(offlineAtlas != null) {
            assetManager.unload("image/offline/offline.atlas");
            offlineAtlas.dispose();
        }
        offlineAtlas = null;
    }

    public void loadCarUpgradeAtlas() {
        assetManager.load("image/tip/car_upgrade/car_upgrade.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        carUpgradeAtlas = assetManager.get("image/tip/car_upgrade/car_upgrade.atlas", TextureAtlas.class);
    }

    public void unloadCarUpgradeAtlas() {
        if(carUpgradeAtlas != null) {
            assetManager.unload("image/tip/car_upgrade/car_upgrade.atlas");
            carUpgradeAtlas.dispose();
        }
        carUpgradeAtlas = null;
    }

    /**
     * The card getters depend on this, since cardAtlas is not part of the preload queue.
     */
    public void loadCardAtlas() {
        assetManager.load("image/card/card.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        cardAtlas = assetManager.get("image/card/card.atlas", TextureAtlas.class);
    }

    public void unloadCardAtlas() {
        if(cardAtlas != null) {
            assetManager.unload("image/card/card.atlas");
            cardAtlas.dispose();
            cardAtlas = null;
        }
    }

    /**
     * Provides bannerTipAtlas. unloadBannerTipAtlas clears the field outside its null check, like
     * the offline and car upgrade versions.
     */
    public void loadBannerTipAtlas() {
        assetManager.load("image/tip/banner_tip/banner_tip.atlas", TextureAtlas.class);
        assetManager.finishLoading();
        bannerTipAtlas = assetManager.get("image/tip/banner_tip/banner_tip.atlas", TextureAtlas.class);
    }

    public void unloadBannerTipAtlas() {
        if(bannerTipAtlas != null) {
            assetManager.unload("image/tip/banner_tip/banner_tip.atlas");
            bannerTipAtlas.dispose();
        }
        bannerTipAtlas = null;
    }

    public void unloadLoadingAtlas() {
        // Releases the atlas first, then the loading image that loadLoadingAtlas queued alongside
        // it, so both assets from that call are handed back.
        if(loadingAtlas != null) {
            assetManager.unload("image/loading/loading.atlas");
            loadingAtlas.dispose();
            loadingAtlas = null;
        }
        // The image has no field to test, so containsAsset guards its unload instead. A repeated
        // call, or one made before loadLoadingAtlas, skips it.
        if(assetManager.containsAsset("image/bg/load.png")) {
            assetManager.unload("image/bg/load.png");
        }
    }

    // 只排队加载，不等待完成
    public void preloadTextures(){
        // Queues four background images and seven atlases. The manager must finish loading them
        // before assignPreloadedAtlases or the background getters run, and any blocking load
        // method called meanwhile completes this whole queue as well.
        assetManager.load("image/bg/background.png", Texture.class);
        assetManager.load("image/bg/city.png", Texture.class);
        assetManager.load("image/bg/background1.png", Texture.class);
        assetManager.load("image/bg/background2.png", Texture.class);
        assetManager.load("image/common/main.atlas", TextureAtlas.class);
        assetManager.load("image/shop/shop.atlas", TextureAtlas.class);
        assetManager.load("image/task/task.atlas", TextureAtlas.class);
        assetManager.load("image/ranking/ranking.atlas", TextureAtlas.class);
        assetManager.load("image/char/little_char.atlas", TextureAtlas.class);
        assetManager.load("image/char/line_char.atlas", TextureAtlas.class);
        // This path must match the one in assignPreloadedAtlases exactly, because the manager
        // identifies assets by their file name.
        assetManager.load("g3d/false_3d_animation/end_ coin/end_coin.atlas", TextureAtlas.class);

    }

    // 取出 preloadTextures 排队的图集，需在加载完成后调用
    public void assignPreloadedAtlases() {
        // get throws for an asset that has not finished loading. Calling this too early therefore
        // fails at the first unfinished atlas instead of leaving fields silently null.
        mainAtlas = assetManager.get("image/common/main.atlas", TextureAtlas.class);
        shopAtlas = assetManager.get("image/shop/shop.atlas", TextureAtlas.class);
        taskAtlas = assetManager.get("image/task/task.atlas", TextureAtlas.class);
        rankingAtlas = assetManager.get("image/ranking/ranking.atlas", TextureAtlas.class);
        littleCharAtlas = assetManager.get("image/char/little_char.atlas", TextureAtlas.class);
        lineCharAtlas = assetManager.get("image/char/line_char.atlas", TextureAtlas.class);
        endCoinAtlas = assetManager.get("g3d/false_3d_animation/end_ coin/end_coin.atlas", TextureAtlas.class);
    }

    /**
     * Holder idiom: the JVM initializes InstanceHolder, and so creates the single instance, on the
     * first getInstance call. Class initialization runs once, so no explicit locking is needed.
     * Being abstract, the holder itself cannot be instantiated.
     */
    private static abstract class InstanceHolder {
        private static final AtlasRegistry instance = new AtlasRegistry();
    }

    /**
     * Every caller gets the same registry, so atlas fields loaded by one screen are visible to all
     * others until something unloads them.
     */
    public static AtlasRegistry getInstance() {
        return InstanceHolder.instance;
    }

    private AtlasRegistry() {
        super();
        // Both filters are set to linear on textureParameter. Only getCarShowTexture passes it to
        // load; every other image and atlas in this class is queued without these parameters.
        textureParameter.magFilter = Texture.TextureFilter.Linear;
        textureParameter.minFilter = Texture.TextureFilter.Linear;
    }

    /**
     * 连接游戏
     * @param game 游戏
     */
    @Override
    public void attach(MainGame game) {
        // Only delegates to the base class, which supplies the asset manager that every load, get
        // and unload call above relies on.
        super.attach(game);
    }

}
