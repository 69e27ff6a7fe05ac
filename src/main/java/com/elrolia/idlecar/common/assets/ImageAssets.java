/*
 * Keeps the game's image catalogue in one shared instance, turning fixed file paths and atlas
 * region names into libGDX textures and regions through the asset manager inherited from
 * BaseAssets. The main-screen images are queued together by loadOtherAssets and stored into fields
 * by readOtherResource once the manager has finished. Each panel's atlas is loaded and waited for
 * by its own load method, and the matching unload method releases it and clears its field. Region
 * getters read one atlas field, so they work only after that atlas is loaded, while full-screen
 * backgrounds and car pictures are loaded on first request.
 */
package com.elrolia.idlecar.common.assets;

import com.badlogic.gdx.assets.loaders.TextureLoader;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.elrolia.idlecar.MainGame;

/**
 * Holds one TextureAtlas field per screen or popup plus the atlases the main screen shares. Every
 * load, get and unload goes through the inherited manager, keyed by the path strings declared
 * below. Because there is a single instance, a panel that unloads an atlas clears it for every
 * other caller as well.
 */
public class ImageAssets extends BaseAssets
{
    // 外部资源的 start
    public static final  String MAIN_ATLAS         = "image/common/main.atlas";
    private static final String OFFLINE_ATLAS      = "image/offline/offline.atlas";
    private static final String SETTING_ATLAS      = "image/setting/setting.atlas";
    private static final String RATE_US_ATLAS      = "image/rate/rate.atlas";
    private static final String GLORY_ATLAS        = "image/glory/glory.atlas";
    private static final String PLAYER_ATLAS       = "image/player/player.atlas";
    private static final String LOAD_ATLAS         = "image/loading/loading.atlas";
    private static final String CARD_ATLAS         = "image/card/card.atlas";
    /**
     * Public like MAIN_ATLAS, so other code can refer to the speed atlas by the same key that
     * loadSpeedAssets and unloadSpeedAssets use.
     */
    public static final  String SPEED_ATLAS        = "image/speed/speed.atlas";
    private static final String BANK_ATLAS         = "image/bank/bank.atlas";
    public static final  String SPIN_ATLAS         = "image/spin/spin.atlas";
    private static final String TASK_ATLAS         = "image/task/task.atlas";
    private static final String AIRPLANE_ATLAS     = "image/airplane/airplane.atlas";


    private static final String EXIT_ATLAS = "image/exit/exit.atlas";
    private static final String SHOP_ATLAS = "image/shop/shop.atlas";

    private static final String RANKING_ATLAS = "image/ranking/ranking.atlas";
    private static final String LINE_CHAR_ATLAS =  "image/char/line_char.atlas";
    private static final String LITTLE_CHAR_ATLAS =  "image/char/little_char.atlas";
    private static final String END_MONEY_3D_ATLAS =  "g3d/false_3d_animation/end_ coin/end_coin.atlas";

    // 主背景
    private static final String MAIN_BG_3D        = "image/bg/background.png";
    /**
     * The background entries are standalone PNG files, not atlas regions. Each is loaded as a
     * whole Texture keyed by its path, and every call to its getter wraps that texture in a new
     * TextureRegion.
     */
    private static final String MAIN_BG_3D_1        = "image/bg/background1.png";
    private static final String MAIN_BG_3D_2        = "image/bg/background2.png";
    private static final String MAIN_BG_CITY      = "image/bg/city.png";
    private static final String LOAD_BG           = "image/bg/load.png";
    /**
     * The full-screen backgrounds from here down are not queued by any batch loader; their getters
     * load each one the first time it is asked for.
     */
    private static final String FULL_BG_RANKING   = "image/bg/full_bg_ranking.png";
    private static final String FULL_BG_SPIN      = "image/bg/full_bg_spin.png";
    private static final String FULL_BG_BANK      = "image/bg/full_bg_bank.png";
    private static final String FULL_BG_PLAYER_UPGRADE = "image/bg/full_bg_player_upgrade.png";
    private static final String FULL_BG_CAR_UPGRADE = "image/bg/full_bg_car_upgrade.png";

    // 通用
    private static final String START_LINE_YELLOW       = "start_line_yellow";
    /**
     * From here on the strings are region names inside an atlas, not file paths, and a name means
     * something only in the atlas that its getter searches.
     */
    private static final String START_LINE_RED          = "start_line_red";
    private static final String COM_TITLE_PURPLE        = "title_purple";

    private static final String COM_TITLE_BLUE          = "title_blue";
    private static final String COM_SHOW_BG             = "show_bg";
    private static final String COM_SHELTER             = "shelter";
    private static final String COM_ICON_COIN_BIG       = "icon_coin_big";
    private static final String COM_ICON_COIN_MIDDLE    = "icon_coin_middle";
    private static final String COM_ICON_COIN_LITTLE    = "icon_coin_little";
    private static final String COM_ICON_DIAMOND_BIG    = "icon_diamond_big";
    private static final String COM_ICON_DIAMOND_BIG_GRAY    = "icon_diamond_big_gray";
    private static final String COM_ICON_DIAMOND_LITTLE = "icon_diamond_little";
    private static final String COM_ICON_AD_BIG         = "icon_ad_big";
    private static final String COM_ICON_AD_LITTLE      = "icon_ad_little";
    private static final String COM_ICON_AD_BIG_GRAY    = "icon_ad_big_gray";
    private static final String COM_ICON_LOCK           = "icon_lock";
    private static final String COM_ICON_ADD            = "icon_add";
    private static final String MAIN_CALL_BACK          = "call_back";
    private static final String MAIN_GUIDE_TEXT_BACK    = "guide_text_bg";
    private static final String MAIN_GUIDE_TEXT_ICON    = "guide_text_icon";
    private static final String MAIN_GUIDE_SHELTER      = "guide_shelter";
    private static final String COM_DIALOG_BG           = "dialog_bg";
    private static final String COM_DIALOG_BG_FILLING   = "dialog_bg_filling";
    private static final String COM_LOGIC_BG            = "logic";
    private static final String COM_PURPLE_BTN          = "btn_purple";
    private static final String COM_PURPLE_BTN_2        = "btn_purple_2";
    private static final String COM_GREEN_BTN           = "btn_green";
    private static final String COM_GREEN_BTN_SHELTER   = "btn_green_shelter";
    private static final String COM_YELLOW_BTN          = "btn_yellow";
    private static final String COM_YELLOW_BTN_SHELTER  = "btn_yellow_shelter";
    private static final String COM_RED_BTN             = "btn_red";
    private static final String COM_GRAY_BTN            = "btn_gray";
    private static final String COM_CLOSE_BTN           = "btn_close";
    private static final String COM_TOP_BAR_BG          = "top_bar_bg";
    private static final String COM_EXP_KNOB            = "level_knob";
    private static final String COM_ADD_ICON            = "top_bar_add_icon";
    private static final String COM_LEVEL_BG            = "level_bg";

    /**
     * Prefix that gainMainStaticCar completes with a car index, so index 4 looks up the region
     * "static_4" in the main atlas.
     */
    private static final String MAIN_STATIC_CAR         = "static_";
    /**
     * Completed the same way by gainMainGrayCar: index 2 gives "progress_car_gray_2".
     */
    private static final String MAIN_GRAY_CAR           = "progress_car_gray_";
    /**
     * A file path prefix rather than a region name: gainCar appends the id and ".png" and loads
     * the result as its own texture.
     */
    private static final String CAR                     = "image/car/show/car_";
    private static final String MAIN_MERGE_PROGRESS_BACK    = "merge_back";
    private static final String MAIN_MERGE_PROGRESS_KNOB    = "merge_knob";

    private static final String MAIN_DOT                = "new_icon";

    // 商店界面
    private static final String SHOP_SHOW_BG            = "show_bg";
    private static final String SHOP_ITEM_BG            = "item_bg";
    private static final String SHOP_ITEM_BG_FILLING    = "item_bg_filling";
    /**
     * gainShopCar joins this with "_" and the index, so index 3 looks up "car_3" in the shop
     * atlas.
     */
    private static final String SHOP_CAR                = "car";
    private static final String SHOP_ICON_UNKNOWN       = "icon_unkown";
    private static final String SHOP_CAR_CUT_PRICE_ICON = "cut_price";

    // UI
    private static final String UI_CARD_BTN_SELECT     = "btn_card_select";
    private static final String UI_CARD_BTN_UN_SELECT  = "btn_card_unselect";
    private static final String UI_BANK_BTN_SELECT     = "btn_bank_select";
    private static final String UI_BANK_BTN_UN_SELECT  = "btn_bank_unselect";
    private static final String UI_SHOP_BTN_SELECT     = "btn_shop_select";
    private static final String UI_SHOP_BTN_UN_SELECT  = "btn_shop_unselect";
    private static final String UI_SPEED_BTN_SELECT    = "btn_speed_select";
    private static final String UI_SPEED_BTN_UN_SELECT = "btn_speed_unselect";
    private static final String UI_TASK_BTN            = "task";
    private static final String UI_SPIN_BTN            = "spin";
    private static final String UI_RANKING_BTN         = "trophy";
    private static final String UI_PORT_BG             = "port";
    private static final String UI_PORT_BG_UNLOCK      = "port2";
    /**
     * Ends in an underscore, so getUiPortLock appends the index directly: index 1 gives
     * "icon_port_lock_1".
     */
    private static final String UI_PORT_LOCK           = "icon_port_lock_";
    private static final String UI_COIN_BG             = "coin_info_bg";
    private static final String UI_INCOME_BUFF_BG      = "jiacheng";
    private static final String UI_SPEED_BUFF_BG       = "speed_rate";
    private static final String UI_BUY_CAR_BTN         = "btn_buy_car";
    private static final String UI_BOTTOM_BAR_BG       = "bottom_bar_bg";

    // 抽卡
    private static final String CARD_SHOW_BG             = "show_bg";
    /**
     * Several atlases reuse the same region names, such as "show_bg" and "item_bg_filling" here
     * and in the shop, task and gain atlases. The atlas field each getter reads decides which
     * image comes back, so a name cannot be moved between getters without also changing the atlas.
     */
    private static final String CARD_ITEM_BG_FILLING     = "item_bg_filling";
    private static final String CARD_ITEM_BG             = "item_bg";
    private static final String CARD_TOTAL_RATE_BG       = "rate_bg";
    private static final String CARD_GAIN_BG             = "gain_bg";
    private static final String CARD_GAIN_KNOB           = "gain_knob";
    private static final String CARD_ICON_INCOME         = "income_icon";
    private static final String CARD_ICON_DISCOUNT       = "discount_icon";
    private static final String CARD_MAX                 = "max";

    // 加速
    private static final String SPEED_SHOW_BANNER       = "show_banner";
    private static final String SPEED_TIME_BAR_BG       = "time_bar_bg";
    private static final String SPEED_TIME_BAR_KNOB     = "time_bar_knob";

    // 加载界面
    private static final String LOAD_LOADING            = "Loading...";
    /**
     * The names in this group are looked up only in loadAtlas, which exists between
     * loadLoadingAssets and unloadLoadingAssets.
     */
    private static final String LOAD_ICON               = "load_icon";
    private static final String LOAD_BAR_BACK           = "load_back";
    private static final String LOAD_BAR_KNOB           = "load_knob";
    private static final String LOAD_CAR                = "load_car";

    // 转盘
    private static final String SPIN_SLOT_BG_DOWN       = "slot_bg_down";
    private static final String SPIN_SLOT_BG_MIDDLE     = "slot_bg_middle";
    private static final String SPIN_SLOT_BG_UP         = "slot_bg_up";
    private static final String SPIN_SLOT_ITEM_BG       = "slot_item_bg";
    private static final String SPIN_SLOT_ARROW         = "slot_arrow";
    private static final String SPIN_SLOT_LIGHT_LIGHT   = "light_light";
    private static final String SPIN_SLOT_LIGHT_DARK    = "light_dark";

    // 排行界面
    private static final String RANKING_TITLE_ICON              = "title_icon";
    private static final String RANKING_FIRST_ITEM_BG           = "first_item_bg";
    private static final String RANKING_FIRST_ITEM_BG_CHILD     = "first_item_bg_child";
    private static final String RANKING_SECOND_ITEM_BG          = "second_item_bg";
    private static final String RANKING_SECOND_ITEM_BG_CHILD    = "second_item_bg_child";
    private static final String RANKING_THIRD_ITEM_BG           = "third_item_bg";
    private static final String RANKING_THIRD_ITEM_BG_CHILD     = "third_item_bg_child";
    private static final String RANKING_MY_COMMON_ITEM_BG       = "my_common_item_bg";
    private static final String RANKING_FAMOUS_ITEM_BG_FILLING  = "item_filling";
    private static final String RANKING_COMMON_ITEM_BG          = "common_item_bg";
    private static final String RANKING_MY_ITEM_BG              = "my_item_bg";
    private static final String RANKING_SPLIT_LINE              = "split_line";
    private static final String RANKING_HEAD_BG                 = "head_bg";
    private static final String RANKING_MONEY_BG                = "money_bg";
    private static final String RANKING_FIRST_ICON              = "first_icon";
    private static final String RANKING_SECOND_ICON             = "second_icon";
    private static final String RANKING_THIRD_ICON              = "third_icon";

    // 银行界面
    private static final String TITLE                  = "title";
    /**
     * TITLE above is shared by getRankingTitle, getBankTitle and getGainTitle, each searching a
     * different atlas. This bank title icon likewise has the same name as RANKING_TITLE_ICON and
     * PLAYER_TITLE_ICON.
     */
    private static final String BANK_TITLE_ICON        = "title_icon";
    private static final String BANK_LITTLE_ITEM_BG    = "little_item_bg";
    private static final String BANK_LITTLE_ITEM_BG_FILLING    = "item_bg_filling";
    /**
     * gainBankDiamondIcons joins this with "_" and the index, so index 2 becomes "diamond_2".
     */
    private static final String BANK_DIAMOND_ICONS     = "diamond";
    /**
     * Joined with "_" like the diamonds, but gainBankHourglassIcons caps the index at 3 first, so
     * the largest name ever requested is "hourglass_3".
     */
    private static final String BANK_HOURGLASS_ICONS   = "hourglass";

    // 飞机界面
    private static final String AIRPLANE_SHOW_BANNER   = "show_banner";
    private static final String AIRPLANE_ICON_PACKAGE  = "gift_icon_car";
    private static final String AIRPLANE_ICON_TEMP_INCOME = "gift_icon_60s";

    // 任务界面
    private static final String TASK_SHOW_BG                     = "show_bg";
    private static final String TASK_SWITCH_BTN_TASK_SELECT      = "task_select";
    private static final String TASK_SWITCH_BTN_TASK_UN_SELECT   = "task_unselect";
    private static final String TASK_SWITCH_BTN_ACHIEVEMENT_SELECT      = "achievement_select";
    private static final String TASK_SWITCH_BTN_ACHIEVEMENT_UN_SELECT   = "achievement_unselect";
    private static final String TASK_ITEM_BG_FILLING             = "item_bg_filling";
    /**
     * The trailing underscore lets getTaskItemBg append the index as is: index 2 becomes
     * "item_bg_2".
     */
    private static final String TASK_ITEM_BG                     = "item_bg_";
    private static final String TASK_FINISH_BG                   = "finish_bg";
    private static final String TASK_FINISH_FLAG                 = "finish_flag";
    private static final String TASK_BAR_BG                      = "task_back";
    private static final String TASK_BAR_KNOB                    = "task_knob";
    private static final String TASK_DAILY_REWARD_ICON           = "task_finish";
    private static final String TASK_BIG_DIAMOND                 = "big_diamond";

    // 奖励升级
    public static final String FREE_UPGRADE_ATLAS                = "image/free_upgrade/free_upgrade.atlas";
    private static final String FREE_UPGRADE_SHOW_BANNER         = "show_banner";

    // 玩家升级
    public static final String PLAYER_UPGRADE_ATLAS              = "image/tip/player_upgrade/player_upgrade.atlas";
    /**
     * Same "title" name as TITLE, but it is looked up in the player upgrade atlas, as
     * CAR_UPGRADE_TITLE is in the car upgrade atlas.
     */
    private static final String PLAYER_UPGRADE_TITLE             = "title";
    private static final String PLAYER_UPGRADE_ICON_DIAMOND      = "diamond_icon";
    private static final String PLAYER_UPGRADE_ICON_PORT         = "port_icon";
    private static final String PLAYER_UPGRADE_ICON_ROUTE        = "route_icon";

    // 车辆升级
    public static final String CAR_UPGRADE_ATLAS                 = "image/tip/car_upgrade/car_upgrade.atlas";
    private static final String CAR_UPGRADE_TITLE                = "title";
    private static final String CAR_UPGRADE_SHOW_BG              = "show_bg";

    // 增益卡
    public static final String GAIN_CARD_ATLAS                   = "image/tip/gain_card/gain_card.atlas";
    private static final String GAIN_CARD_TITLE                  = "title_bg";
    private static final String GAIN_CARD_BG                     = "show_bg";
    private static final String GAIN_CARD_INCOME_ICON            = "income_icon";
    private static final String GAIN_CARD_DISCOUNT_ICON          = "discount_icon";

    // 离线收益
    private static final String OFFLINE_ICON                         = "offline_icon";
    private static final String OFFLINE_TITLE_BG                     = "label_bg";
    private static final String OFFLINE_COIN_BG                      = "coin_bg";
    /**
     * The region name is the literal text "2"; getOfflineTwo looks it up in the offline atlas.
     */
    private static final String OFFLINE_TWO                          = "2";

    // 功能解锁
    public static final String UNLOCKED_ATLAS    = "image/tip/unlock/unlock.atlas";
    private static final String UNLOCKED_BG      = "bg";
    private static final String UNLOCKED_BG_FILLING    = "filling";
    private static final String UNLOCKED_RANKING = "icon_ranking";
    private static final String UNLOCKED_SPIN    = "icon_spin";
    private static final String UNLOCKED_TASK    = "icon_task";
    private static final String UNLOCKED_PROP    = "icon_prop";

    // 通用获取
    public static final String GAIN_ATLAS = "image/tip/gain/gain.atlas";
    private static final String GAIN_BG                = "show_bg";
    private static final String GAIN_ICON_PACKAGE      = "icon_package";
    private static final String GAIN_ICON_TEMP_INCOME  = "icon_temp_income";
    /**
     * Prefix with a trailing underscore that getGainIconHourglass completes with its index, so 1
     * gives "icon_hourglass_1". Unlike the bank hourglass lookup, the index is not capped here.
     */
    private static final String GAIN_ICON_HOURGLASS    = "icon_hourglass_";
    /**
     * getGainIconDiamond appends its index directly, so 3 gives "icon_diamond_3".
     */
    private static final String GAIN_ICON_DIAMOND      = "icon_diamond_";
    private static final String GAIN_ICON_SPEED        = "icon_temp_speed";
    private static final String GAIN_ICON_COIN         = "icon_coin";
    /**
     * getGainIconBuy appends its index the same way, so 0 gives "icon_buy_0".
     */
    private static final String GAIN_ICON_BUY          = "icon_buy_";

    // 横幅获取
    public static final String BANNER_GAIN_ATLAS       = "image/tip/banner_tip/banner_tip.atlas";
    private static final String BANNER_GAIN_SHOW_BG     = "show_bg";
    private static final String BANNER_GAIN_TIP_BOX     = "tip_box";
    private static final String BANNER_GAIN_TIP_INCOME  = "tip_income";
    private static final String BANNER_GAIN_TIP_SPEED   = "tip_speed";

    // 设置界面
    private static final String SETTING_BTN_OFF_BG  = "off_bg";
    private static final String SETTING_BTN_ON_BG   = "on_bg";
    private static final String SETTING_MUSIC_ICON  = "music_icon";
    private static final String SETTING_SOUND_ICON  = "sound_icon";
    private static final String SETTING_VERSION_TITLE   = "version_code";
    private static final String SETTING_SPLIT_LINE      = "split_line";

    // 评论界面
    private static final String RATE_US_ICON_STAR = "icon_star";

    // 奖杯界面
    private static final String GLORY_SHOW_BG        = "show_bg";
    private static final String GLORY_COUNT_BG       = "count_bg";
    private static final String GLORY_ITEM_BG_GOLD   = "glory_bg_gold";
    private static final String GLORY_ITEM_BG_SILVER = "glory_bg_silver";
    private static final String GLORY_ITEM_BG_COPPER = "glory_bg_copper";
    private static final String GLORY_ITEM_BG_GREY   = "glory_bg_grey";

    // 玩家界面
    private static final String PLAYER_TITLE_ICON           = "title_icon";
    private static final String PLAYER_HEAD_SHOW_BG         = "show_background";
    private static final String PLAYER_HEAD_SELECT_BG       = "head_select";
    private static final String PLAYER_LEVEL_BG             = "level_bg";
    private static final String PLAYER_INFO_BG              = "info_bg";
    private static final String PLAYER_STATS_BG             = "stats_bg";
    private static final String PLAYER_SWITCH_BTN           = "switch_btn";
    private static final String PLAYER_COIN_BG              = "coin_bg";
    private static final String PLAYER_RENAME_ICON          = "rename_icon";
    private static final String PLAYER_RENAME_CURSOR        = "rename_cursor";
    private static final String PLAYER_RENAME_CONFIRM       = "rename_confirm";
    private static final String PLAYER_RANKING_ICON         = "ranking_icon";
    private static final String PLAYER_SETTING_ICON         = "setting_icon";
    private static final String PLAYER_COLLECTION_ICON      = "collection_icon";
    private static final String PLAYER_RATE_US_ICON         = "rate_us_icon";
    // 外部资源的 end

    private TextureAtlas littleCharAtlas;
    /**
     * Each atlas field is null until a load method or readOtherResource stores the manager's atlas
     * in it, and the unload methods set it back to null. A getter that reads a null field throws a
     * NullPointerException instead of returning null.
     */
    private TextureAtlas lineCharAtlas;
    /**
     * Filled by readOtherResource and handed out as a whole atlas by getEndMoney3D rather than
     * through single regions.
     */
    private TextureAtlas endMoney3D;

    /**
     * mainAtlas, shopAtlas, taskAtlas, rankingAtlas and the two char atlases are all set by
     * readOtherResource and have no unload method in this class.
     */
    private TextureAtlas mainAtlas;
    private TextureAtlas loadAtlas;
    private TextureAtlas shopAtlas;
    private TextureAtlas cardAtlas;
    private TextureAtlas playerAtlas;
    private TextureAtlas gloryAtlas;
    private TextureAtlas rateUsAtlas;
    private TextureAtlas settingAtlas;
    private TextureAtlas bankAtlas;
    private TextureAtlas spinAtlas;
    private TextureAtlas speedAtlas;
    private TextureAtlas taskAtlas;
    private TextureAtlas airplaneAtlas;
    private TextureAtlas offlineAtlas;
    private TextureAtlas unlockAtlas;
    private TextureAtlas rankingAtlas;
    private TextureAtlas freeUpgradeAtlas;
    private TextureAtlas gainAtlas;
    private TextureAtlas playerUpgradeAtlas;
    private TextureAtlas carUpgradeAtlas;
    private TextureAtlas gainCardAtlas;
    private TextureAtlas bannerGainAtlas;
    private TextureAtlas exitAtlas;

    /**
     * Texture load settings that gainCar uses for car pictures. Every other texture here is loaded
     * without parameters, so it gets the manager's default settings.
     */
    private TextureLoader.TextureParameter linearParameter;

    /**
     * Private, so the only instance is the one SingletonInstance creates.
     */
    private ImageAssets()
    {
        // Linear filtering for both enlarging and shrinking blends neighbouring texels, so car
        // pictures stay smooth when drawn at sizes other than their own.
        linearParameter = new TextureLoader.TextureParameter();
        linearParameter.magFilter = TextureFilter.Linear;
        linearParameter.minFilter = TextureFilter.Linear;
    }

    @Override
    public void init(MainGame mainGame)
    {
        super.init(mainGame);
    }

    /**
     * Returns the instance held by SingletonInstance. The JVM initialises that holder class once,
     * on the first call, so every caller shares the same fields and the same loaded atlases.
     */
    public static ImageAssets getImageAssets()
    {
        return SingletonInstance.assets;
    }

    /**
     * Only queues these assets and does not wait for them. readOtherResource may run only after
     * the manager has finished loading them, because get on an asset that is not loaded yet fails.
     * The main background getters rely on the four textures queued here.
     */
    public void loadOtherAssets()
    {
        manager.load(MAIN_BG_3D, Texture.class);
        manager.load(MAIN_BG_CITY, Texture.class);
        manager.load(MAIN_BG_3D_1, Texture.class);
        manager.load(MAIN_BG_3D_2, Texture.class);
        manager.load(MAIN_ATLAS, TextureAtlas.class);
        manager.load(SHOP_ATLAS, TextureAtlas.class);
        manager.load(TASK_ATLAS, TextureAtlas.class);
        manager.load(RANKING_ATLAS, TextureAtlas.class);
        manager.load(LITTLE_CHAR_ATLAS, TextureAtlas.class);
        manager.load(LINE_CHAR_ATLAS, TextureAtlas.class);
        manager.load(END_MONEY_3D_ATLAS, TextureAtlas.class);
    }

    /**
     * Second half of loadOtherAssets: copies the finished atlases into fields so the getters can
     * reach them without going through the manager each time. The four background textures are not
     * copied; their getters fetch them from the manager on every call.
     */
    public void readOtherResource()
    {
        mainAtlas = manager.get(MAIN_ATLAS, TextureAtlas.class);
        shopAtlas = manager.get(SHOP_ATLAS, TextureAtlas.class);
        taskAtlas = manager.get(TASK_ATLAS, TextureAtlas.class);
        rankingAtlas = manager.get(RANKING_ATLAS, TextureAtlas.class);
        littleCharAtlas = manager.get(LITTLE_CHAR_ATLAS, TextureAtlas.class);
        lineCharAtlas = manager.get(LINE_CHAR_ATLAS, TextureAtlas.class);
        endMoney3D = manager.get(END_MONEY_3D_ATLAS, TextureAtlas.class);
    }

    /**
     * Unlike loadOtherAssets, this waits for its assets before returning, so getLoadIcon and the
     * other loading getters work as soon as it returns. LOAD_BG is kept only in the manager and is
     * read by getLoadBg.
     */
    public void loadLoadingAssets()
    {
        manager.load(LOAD_BG, Texture.class);
        manager.load(LOAD_ATLAS, TextureAtlas.class);

        // finishLoading waits for everything in the manager's queue, so any entries still pending,
        // such as those from loadOtherAssets, also finish here before the atlas is read.
        manager.finishLoading();

        // get is called only after the wait, since the manager holds the atlas only once loading
        // has completed.
        loadAtlas = manager.get(LOAD_ATLAS, TextureAtlas.class);
    }

    /**
     * The per-panel loaders from here on share one shape: queue one atlas, wait, then cache it in
     * a field. The field is what the matching getters read and what the unload method checks.
     */
    public void loadCardAssets()
    {
        manager.load(CARD_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        cardAtlas = manager.get(CARD_ATLAS, TextureAtlas.class);
    }

    /**
     * Needed before any getPlayer getter, including getPlayerHead, because they all read
     * playerAtlas.
     */
    public void loadPlayerAssets()
    {
        manager.load(PLAYER_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        playerAtlas = manager.get(PLAYER_ATLAS, TextureAtlas.class);
    }

    /**
     * gloryAtlas, set here, is read by the getGlory getters and by gainGloryIcon.
     */
    public void loadGloryAssets()
    {
        manager.load(GLORY_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        gloryAtlas = manager.get(GLORY_ATLAS, TextureAtlas.class);
    }

    public void loadRateUsAssets()
    {
        manager.load(RATE_US_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        rateUsAtlas = manager.get(RATE_US_ATLAS, TextureAtlas.class);
    }

    /**
     * Sets settingAtlas, which every getSetting getter searches.
     */
    public void loadSettingAssets()
    {
        manager.load(SETTING_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        settingAtlas = manager.get(SETTING_ATLAS, TextureAtlas.class);
    }

    /**
     * The bank getters, including the indexed diamond and hourglass lookups, need bankAtlas set
     * here first.
     */
    public void loadBankAssets()
    {
        manager.load(BANK_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        bankAtlas = manager.get(BANK_ATLAS, TextureAtlas.class);
    }

    public void loadSpeedAssets()
    {
        manager.load(SPEED_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        speedAtlas = manager.get(SPEED_ATLAS, TextureAtlas.class);
    }

    /**
     * Sets spinAtlas, which getSpinSlotIcon and the fixed spin getters search.
     */
    public void loadSpinAssets()
    {
        manager.load(SPIN_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        spinAtlas = manager.get(SPIN_ATLAS, TextureAtlas.class);
    }

    /**
     * Sets airplaneAtlas, which the three getAirplane getters read.
     */
    public void loadAirplaneAssets()
    {
        manager.load(AIRPLANE_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        airplaneAtlas = manager.get(AIRPLANE_ATLAS, TextureAtlas.class);
    }

    public void loadFreeUpgradeAssets()
    {
        manager.load(FREE_UPGRADE_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        freeUpgradeAtlas = manager.get(FREE_UPGRADE_ATLAS, TextureAtlas.class);
    }

    /**
     * Sets playerUpgradeAtlas, which is also the atlas gainPlayerUpgradeBigChar searches with
     * caller-supplied names.
     */
    public void loadPlayerUpgradeAssets()
    {
        manager.load(PLAYER_UPGRADE_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        playerUpgradeAtlas = manager.get(PLAYER_UPGRADE_ATLAS, TextureAtlas.class);
    }

    public void loadCarUpgradeAssets()
    {
        manager.load(CAR_UPGRADE_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        carUpgradeAtlas = manager.get(CAR_UPGRADE_ATLAS, TextureAtlas.class);
    }

    public void loadGainCardAssets()
    {
        manager.load(GAIN_CARD_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        gainCardAtlas = manager.get(GAIN_CARD_ATLAS, TextureAtlas.class);
    }

    /**
     * Needed before getOfflineIcon, getOfflineTitleBg, getOfflineCoinBg and getOfflineTwo.
     */
    public void loadOfflineAssets()
    {
        manager.load(OFFLINE_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        offlineAtlas = manager.get(OFFLINE_ATLAS, TextureAtlas.class);
    }

    public void loadUnlockAssets()
    {
        manager.load(UNLOCKED_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        unlockAtlas = manager.get(UNLOCKED_ATLAS, TextureAtlas.class);
    }

    /**
     * Sets gainAtlas, the atlas for getGainTitle and the indexed gain icon getters.
     */
    public void loadGainAssets()
    {
        manager.load(GAIN_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        gainAtlas = manager.get(GAIN_ATLAS, TextureAtlas.class);
    }

    public void loadBannerGainAssets()
    {
        manager.load(BANNER_GAIN_ATLAS, TextureAtlas.class);

        manager.finishLoading();

        bannerGainAtlas = manager.get(BANNER_GAIN_ATLAS, TextureAtlas.class);
    }

    public void loadHeadChooseAssets()
    {}

    public void loadExitAssets()
    {}

    public void loadLogicAssets()
    {}

    /**
     * The null check makes a second call do nothing for the atlas. The background has no field
     * tracking it, so containsAsset is asked instead. After this, getLoadBg and the loading region
     * getters can no longer be used.
     */
    public void unloadLoadingAssets()
    {
        if (loadAtlas != null)
        {
            manager.unload(LOAD_ATLAS);
            // Disposed after the manager has dropped the key, and the field is cleared so later
            // calls skip this block.
            loadAtlas.dispose();
            loadAtlas = null;
        }
        if (manager.containsAsset(LOAD_BG))
        {
            manager.unload(LOAD_BG);
        }
    }

    /**
     * Undoes loadCardAssets. Because of the null check, calling it when the card atlas was never
     * loaded does nothing.
     */
    public void unloadCardAssets()
    {
        if (cardAtlas != null)
        {
            manager.unload(CARD_ATLAS);
            cardAtlas.dispose();
            cardAtlas = null;
        }
    }

    public void unloadPlayerAssets()
    {
        if (playerAtlas != null)
        {
            manager.unload(PLAYER_ATLAS);
            playerAtlas.dispose();
            playerAtlas = null;
        }
    }

    /**
     * Here the field is cleared outside the if, unlike unloadCardAssets. The end state is the
     * same: gloryAtlas is null after the call whether or not it was loaded.
     */
    public void unloadGloryAssets()
    {
        if (gloryAtlas != null)
        {
            manager.unload(GLORY_ATLAS);
            gloryAtlas.dispose();
        }
        gloryAtlas = null;
    }

    public void unloadRateUsAssets()
    {
        if (rateUsAtlas != null)
        {
            manager.unload(RATE_US_ATLAS);
            rateUsAtlas.dispose();
            rateUsAtlas = null;
        }
    }

    public void unloadSettingAssets()
    {
        if (settingAtlas != null)
        {
            manager.unload(SETTING_ATLAS);
            settingAtlas.dispose();
            settingAtlas = null;
        }
    }

    /**
     * Same pattern as unloadGloryAssets: unload and dispose only when loaded, then always leave
     * bankAtlas null.
     */
    public void unloadBankAssets()
    {
        if (bankAtlas != null)
        {
            manager.unload(BANK_ATLAS);
            bankAtlas.dispose();
        }
        bankAtlas = null;
    }

    public void unloadSpeedAssets()
    {
        if (speedAtlas != null)
        {
            manager.unload(SPEED_ATLAS);
            speedAtlas.dispose();
            speedAtlas = null;
        }
    }

    /**
     * Afterwards every spin getter, including getSpinSlotIcon, throws until loadSpinAssets runs
     * again.
     */
    public void unloadSpinAssets()
    {
        if (spinAtlas != null)
        {
            manager.unload(SPIN_ATLAS);
            spinAtlas.dispose();
            spinAtlas = null;
        }
    }

    public void unloadAirplaneAssets()
    {
        if (airplaneAtlas != null)
        {
            manager.unload(AIRPLANE_ATLAS);
            airplaneAtlas.dispose();
        }
        airplaneAtlas = null;
    }

    public void unloadFreeUpgradeAssets()
    {
        if (freeUpgradeAtlas != null)
        {
            manager.unload(FREE_UPGRADE_ATLAS);
            freeUpgradeAtlas.dispose();
        }
        freeUpgradeAtlas = null;
    }

    /**
     * Afterwards gainPlayerUpgradeBigChar also needs loadPlayerUpgradeAssets again, since it reads
     * the same field.
     */
    public void unloadPlayerUpgradeAssets()
    {
        if (playerUpgradeAtlas != null)
        {
            manager.unload(PLAYER_UPGRADE_ATLAS);
            playerUpgradeAtlas.dispose();
        }
        playerUpgradeAtlas = null;
    }

    public void unloadCarUpgradeAssets()
    {
        if (carUpgradeAtlas != null)
        {
            manager.unload(CAR_UPGRADE_ATLAS);
            carUpgradeAtlas.dispose();
        }
        carUpgradeAtlas = null;
    }

    public void unloadGainCardAssets()
    {
        if (gainCardAtlas != null)
        {
            manager.unload(GAIN_CARD_ATLAS);
            gainCardAtlas.dispose();
        }
        gainCardAtlas = null;
    }

    public void unloadOfflineAssets()
    {
        if (offlineAtlas != null)
        {
            manager.unload(OFFLINE_ATLAS);
            offlineAtlas.dispose();
        }
        offlineAtlas = null;
    }

    /**
     * Clears unlockAtlas only inside the check, as unloadCardAssets does.
     */
    public void unloadUnlockAssets()
    {
        if (unlockAtlas != null)
        {
            manager.unload(UNLOCKED_ATLAS);
            unlockAtlas.dispose();
            unlockAtlas = null;
        }
    }

    public void unloadGainAssets()
    {
        if (gainAtlas != null)
        {
            manager.unload(GAIN_ATLAS);
            gainAtlas.dispose();
        }
        gainAtlas = null;
    }

    public void unloadBannerGainAssets()
    {
        if (bannerGainAtlas != null)
        {
            manager.unload(BANNER_GAIN_ATLAS);
            bannerGainAtlas.dispose();
        }
        bannerGainAtlas = null;
    }

    public void unloadLogicAssets()
    {

    }

    public void unloadHeadChooseAssets()
    {

    }

    public void unloadExitAssets()
    {

    }

    /**
     * Null until readOtherResource has run.
     */
    public TextureAtlas getEndMoney3D()
    {
        return endMoney3D;
    }

    /**
     * Like getEndMoney3D, this returns the whole atlas, taken by readOtherResource from the queue
     * that loadOtherAssets filled.
     */
    public TextureAtlas getLineCharAtlas()
    {
        return lineCharAtlas;
    }

    /**
     * The first call queues the texture and waits for it. The returned region wraps the texture held by
     * the manager, so it is valid only while that texture stays loaded.
     */
    public TextureRegion getFullBgRanking()
    {
        if (!manager.isLoaded(FULL_BG_RANKING))
        {
            manager.load(FULL_BG_RANKING, Texture.class);
        }
        manager.finishLoading();
        return new TextureRegion(manager.get(FULL_BG_RANKING, Texture.class));
    }

    /**
     * Works like getFullBgRanking. finishLoading runs even when the texture is already loaded, so
     * any other queued asset also completes during this call.
     */
    public TextureRegion getFullBgSpin()
    {
        if (!manager.isLoaded(FULL_BG_SPIN))
        {
            manager.load(FULL_BG_SPIN, Texture.class);
        }
        manager.finishLoading();
        return new TextureRegion(manager.get(FULL_BG_SPIN, Texture.class));
    }

    /**
     * Loads the bank background on first use, then wraps the manager's texture in a new region on
     * each call.
     */
    public TextureRegion getFullBgBank()
    {
        if (!manager.isLoaded(FULL_BG_BANK))
        {
            manager.load(FULL_BG_BANK, Texture.class);
        }

        manager.finishLoading();

        return new TextureRegion(manager.get(FULL_BG_BANK, Texture.class));
    }

    /**
     * Same on-demand pattern. Each call creates a new TextureRegion, but all of them share one
     * texture in the manager.
     */
    public TextureRegion getFullBgPlayerUpgrade()
    {
        if (!manager.isLoaded(FULL_BG_PLAYER_UPGRADE))
        {
            manager.load(FULL_BG_PLAYER_UPGRADE, Texture.class);
        }

        manager.finishLoading();

        return new TextureRegion(manager.get(FULL_BG_PLAYER_UPGRADE, Texture.class));
    }

    /**
     * On-demand like the other full-screen backgrounds, loaded with default texture settings
     * rather than linearParameter.
     */
    public TextureRegion getFullBgCarUpgrade()
    {
        if (!manager.isLoaded(FULL_BG_CAR_UPGRADE))
        {
            manager.load(FULL_BG_CAR_UPGRADE, Texture.class);
        }

        manager.finishLoading();

        return new TextureRegion(manager.get(FULL_BG_CAR_UPGRADE, Texture.class));
    }

    /**
     * Does not load anything. LOAD_BG must still be in the manager, which is true only between
     * loadLoadingAssets and unloadLoadingAssets.
     */
    public TextureRegion getLoadBg()
    {
        return new TextureRegion(manager.get(LOAD_BG, Texture.class));
    }

    /**
     * Reads loadAtlas, so like the four getters after it, this works only between
     * loadLoadingAssets and unloadLoadingAssets.
     */
    public AtlasRegion getLoadIcon()
    {
        return loadAtlas.findRegion(LOAD_ICON);
    }

    public AtlasRegion getLoadLoading()
    {
        // The region is named by the literal text "Loading..." inside the loading atlas.
        return loadAtlas.findRegion(LOAD_LOADING);
    }

    public AtlasRegion getLoadBarBack()
    {
        return loadAtlas.findRegion(LOAD_BAR_BACK);
    }

    public AtlasRegion getLoadBarKnob()
    {
        return loadAtlas.findRegion(LOAD_BAR_KNOB);
    }

    public AtlasRegion getLoadCar()
    {
        return loadAtlas.findRegion(LOAD_CAR);
    }

    /**
     * Needs the texture queued by loadOtherAssets to have finished loading. The getter only
     * fetches it and never queues it.
     */
    public TextureRegion getMainBgVariation3D()
    {
        return new TextureRegion(manager.get(MAIN_BG_3D, Texture.class));
    }

    public TextureRegion getMainBgCity()
    {
        return new TextureRegion(manager.get(MAIN_BG_CITY, Texture.class));
    }

    public TextureRegion getMainBgVariation3D1()
    {
        return new TextureRegion(manager.get(MAIN_BG_3D_1, Texture.class));
    }

    public TextureRegion getMainBgVariation3D2()
    {
        return new TextureRegion(manager.get(MAIN_BG_3D_2, Texture.class));
    }

    /**
     * Every mainAtlas getter from here on needs readOtherResource to have run. findRegion returns
     * null when the atlas has no region by that name.
     */
    public AtlasRegion gainMainGuideShelter()
    {
        return mainAtlas.findRegion(MAIN_GUIDE_SHELTER);
    }

    /**
     * Appends the index to the prefix, so index 4 looks up "static_4". An index with no matching
     * region gives null.
     */
    public AtlasRegion gainMainStaticCar(int index)
    {
        return mainAtlas.findRegion(MAIN_STATIC_CAR + index);
    }

    /**
     * Index 2 looks up "progress_car_gray_2" in the main atlas.
     */
    public AtlasRegion gainMainGrayCar(int index)
    {
        return mainAtlas.findRegion(MAIN_GRAY_CAR + index);
    }

    /**
     * The path is built from the id, so id 12 loads "image/car/show/car_12.png" with linear
     * filtering. The load happens only while the texture is not yet held, and the region wraps the texture held by
     * the manager.
     */
    public TextureRegion gainCar(int id)
    {
        // The same key is built three times, and the load, check and get must all agree on it for
        // the texture to be found.
        if (!manager.isLoaded(CAR + id + ".png"))
        {
            // linearParameter takes effect only on this first load. A texture already in the
            // manager is returned with whatever settings it was loaded with.
            manager.load(CAR + id + ".png", Texture.class, linearParameter);
        }
        // Called outside the if, so a repeat request for a loaded car also waits for anything else
        // still queued.
        manager.finishLoading();
        return new TextureRegion(manager.get(CAR + id + ".png", Texture.class));
    }

    public AtlasRegion getMainMergeProgressBack()
    {
        return mainAtlas.findRegion(MAIN_MERGE_PROGRESS_BACK);
    }

    public AtlasRegion getMainMergeProgressKnob()
    {
        return mainAtlas.findRegion(MAIN_MERGE_PROGRESS_KNOB);
    }

    public AtlasRegion getStartLineYellow()
    {
        return mainAtlas.findRegion(START_LINE_YELLOW);
    }

    public AtlasRegion getStartLineRed()
    {
        return mainAtlas.findRegion(START_LINE_RED);
    }

    public AtlasRegion getUiCoinBg()
    {
        return mainAtlas.findRegion(UI_COIN_BG);
    }

    public AtlasRegion getUiPortBg()
    {
        return mainAtlas.findRegion(UI_PORT_BG);
    }

    public AtlasRegion getUiPortBgUnlock()
    {
        return mainAtlas.findRegion(UI_PORT_BG_UNLOCK);
    }

    /**
     * Index 1 looks up "icon_port_lock_1".
     */
    public AtlasRegion getUiPortLock(int index)
    {
        return mainAtlas.findRegion(UI_PORT_LOCK + index);
    }

    public AtlasRegion getUiRankingBtn()
    {
        return mainAtlas.findRegion(UI_RANKING_BTN);
    }

    public AtlasRegion getUiTaskBtn()
    {
        return mainAtlas.findRegion(UI_TASK_BTN);
    }

    public AtlasRegion getUiSpinBtn()
    {
        return mainAtlas.findRegion(UI_SPIN_BTN);
    }

    public AtlasRegion getBottomBarBg()
    {
        return mainAtlas.findRegion(UI_BOTTOM_BAR_BG);
    }

    public AtlasRegion getUiShopBtnSelect()
    {
        return mainAtlas.findRegion(UI_SHOP_BTN_SELECT);
    }

    public AtlasRegion getUiShopBtnUnSelect()
    {
        return mainAtlas.findRegion(UI_SHOP_BTN_UN_SELECT);
    }

    public AtlasRegion getUiSpeedBtnSelect()
    {
        return mainAtlas.findRegion(UI_SPEED_BTN_SELECT);
    }

    public AtlasRegion getUiSpeedBtnUnSelect()
    {
        return mainAtlas.findRegion(UI_SPEED_BTN_UN_SELECT);
    }

    public AtlasRegion getUiBankBtnSelect()
    {
        return mainAtlas.findRegion(UI_BANK_BTN_SELECT);
    }

    public AtlasRegion getUiBankBtnUnSelect()
    {
        return mainAtlas.findRegion(UI_BANK_BTN_UN_SELECT);
    }

    public AtlasRegion getUiCardBtnSelect()
    {
        return mainAtlas.findRegion(UI_CARD_BTN_SELECT);
    }

    public AtlasRegion getUiCardBtnUnSelect()
    {
        return mainAtlas.findRegion(UI_CARD_BTN_UN_SELECT);
    }

    public AtlasRegion getUiBuyCarBtn()
    {
        return mainAtlas.findRegion(UI_BUY_CAR_BTN);
    }

    public AtlasRegion getUiIncomeBuffBg()
    {
        return mainAtlas.findRegion(UI_INCOME_BUFF_BG);
    }

    public AtlasRegion getUiSpeedBuffBg()
    {
        return mainAtlas.findRegion(UI_SPEED_BUFF_BG);
    }

    public AtlasRegion getComDialogBg()
    {
        return mainAtlas.findRegion(COM_DIALOG_BG);
    }

    public AtlasRegion getComDialogBgFilling()
    {
        return mainAtlas.findRegion(COM_DIALOG_BG_FILLING);
    }

    public AtlasRegion getComTitlePurple()
    {
        return mainAtlas.findRegion(COM_TITLE_PURPLE);
    }

    public AtlasRegion getComTitleBlue()
    {
        return mainAtlas.findRegion(COM_TITLE_BLUE);
    }

    public AtlasRegion getComShowBg()
    {
        return mainAtlas.findRegion(COM_SHOW_BG);
    }

    /**
     * The region name is written inline here instead of as a constant like the others.
     */
    public AtlasRegion getCarShadow()
    {
        return mainAtlas.findRegion("shadow");
    }

    public AtlasRegion getComShelter()
    {
        return mainAtlas.findRegion(COM_SHELTER);
    }

    public AtlasRegion getComIconCoinBig()
    {
        return mainAtlas.findRegion(COM_ICON_COIN_BIG);
    }

    public AtlasRegion getComIconCoinMiddle()
    {
        return mainAtlas.findRegion(COM_ICON_COIN_MIDDLE);
    }

    public AtlasRegion getComIconCoinLittle()
    {
        return mainAtlas.findRegion(COM_ICON_COIN_LITTLE);
    }

    public AtlasRegion getComIconDiamondBig()
    {
        return mainAtlas.findRegion(COM_ICON_DIAMOND_BIG);
    }

    public AtlasRegion getComIconDiamondBigGray()
    {
        return mainAtlas.findRegion(COM_ICON_DIAMOND_BIG_GRAY);
    }

    public AtlasRegion getComIconDiamondLittle()
    {
        return mainAtlas.findRegion(COM_ICON_DIAMOND_LITTLE);
    }

    public AtlasRegion getComIconAdBig()
    {
        return mainAtlas.findRegion(COM_ICON_AD_BIG);
    }

    public AtlasRegion getComIconAdBigGray()
    {
        return mainAtlas.findRegion(COM_ICON_AD_BIG_GRAY);
    }

    public AtlasRegion getComIconAdLittle()
    {
        return mainAtlas.findRegion(COM_ICON_AD_LITTLE);
    }

    public AtlasRegion getComIconLock()
    {
        return mainAtlas.findRegion(COM_ICON_LOCK);
    }

    public AtlasRegion getComIconAdd()
    {
        return mainAtlas.findRegion(COM_ICON_ADD);
    }

    /**
     * The constant is named MAIN_DOT, but the region it looks up is "new_icon".
     */
    public AtlasRegion getComIconDot()
    {
        return mainAtlas.findRegion(MAIN_DOT);
    }

    public AtlasRegion getComIconCallBack()
    {
        return mainAtlas.findRegion(MAIN_CALL_BACK);
    }

    public AtlasRegion getComGuideTextBg()
    {
        return mainAtlas.findRegion(MAIN_GUIDE_TEXT_BACK);
    }

    public AtlasRegion getComGuideTextIcon()
    {
        return mainAtlas.findRegion(MAIN_GUIDE_TEXT_ICON);
    }

    public AtlasRegion getLogicBg()
    {
        return mainAtlas.findRegion(COM_LOGIC_BG);
    }

    public AtlasRegion getComLevelBg()
    {
        return mainAtlas.findRegion(COM_LEVEL_BG);
    }

    public AtlasRegion getComTopBarBg()
    {
        return mainAtlas.findRegion(COM_TOP_BAR_BG);
    }

    public AtlasRegion getComExpKnob()
    {
        return mainAtlas.findRegion(COM_EXP_KNOB);
    }

    public AtlasRegion getComAddIcon()
    {
        return mainAtlas.findRegion(COM_ADD_ICON);
    }

    public AtlasRegion getComPurpleBtn()
    {
        return mainAtlas.findRegion(COM_PURPLE_BTN);
    }

    public AtlasRegion getComPurpleBtn2()
    {
        return mainAtlas.findRegion(COM_PURPLE_BTN_2);
    }

    public AtlasRegion getComGreenBtn()
    {
        return mainAtlas.findRegion(COM_GREEN_BTN);
    }

    public AtlasRegion getComGreenBtnShelter()
    {
        return mainAtlas.findRegion(COM_GREEN_BTN_SHELTER);
    }

    public AtlasRegion getComYellowBtn()
    {
        return mainAtlas.findRegion(COM_YELLOW_BTN);
    }

    public AtlasRegion getComYellowBtnShelter()
    {
        return mainAtlas.findRegion(COM_YELLOW_BTN_SHELTER);
    }

    public AtlasRegion getComRedBtn()
    {
        return mainAtlas.findRegion(COM_RED_BTN);
    }

    public AtlasRegion getComGrayBtn()
    {
        return mainAtlas.findRegion(COM_GRAY_BTN);
    }

    public AtlasRegion getComCloseBtn()
    {
        return mainAtlas.findRegion(COM_CLOSE_BTN);
    }

    /**
     * All getPlayer getters need loadPlayerAssets first and throw after unloadPlayerAssets.
     */
    public AtlasRegion getPlayerTitleIcon()
    {
        return playerAtlas.findRegion(PLAYER_TITLE_ICON);
    }

    /**
     * Converts a zero-based index into a one-based region name: index 0 looks up "1", index 5
     * looks up "6".
     */
    public AtlasRegion getPlayerHead(int index)
    {
        return playerAtlas.findRegion("" + (index + 1));
    }

    public AtlasRegion getPlayerLevelBg()
    {
        return playerAtlas.findRegion(PLAYER_LEVEL_BG);
    }

    public AtlasRegion getPlayerInfoBg()
    {
        return playerAtlas.findRegion(PLAYER_INFO_BG);
    }

    public AtlasRegion getPlayerStatsBg()
    {
        return playerAtlas.findRegion(PLAYER_STATS_BG);
    }

    public AtlasRegion getPlayerSwitchBtn()
    {
        return playerAtlas.findRegion(PLAYER_SWITCH_BTN);
    }

    public AtlasRegion getPlayerCoinBg()
    {
        return playerAtlas.findRegion(PLAYER_COIN_BG);
    }

    public AtlasRegion getPlayerRenameIcon()
    {
        return playerAtlas.findRegion(PLAYER_RENAME_ICON);
    }

    public AtlasRegion getPlayerRenameConfirm()
    {
        return playerAtlas.findRegion(PLAYER_RENAME_CONFIRM);
    }

    public AtlasRegion getPlayerRenameCursor()
    {
        return playerAtlas.findRegion(PLAYER_RENAME_CURSOR);
    }

    public AtlasRegion getPlayerTrophyIcon()
    {
        return playerAtlas.findRegion(PLAYER_RANKING_ICON);
    }

    public AtlasRegion getPlayerCollectionIcon()
    {
        return playerAtlas.findRegion(PLAYER_COLLECTION_ICON);
    }

    public AtlasRegion getPlayerRateUsIcon()
    {
        return playerAtlas.findRegion(PLAYER_RATE_US_ICON);
    }

    public AtlasRegion getPlayerSettingIcon()
    {
        return playerAtlas.findRegion(PLAYER_SETTING_ICON);
    }

    public AtlasRegion getPlayerHeadShowBg()
    {
        return playerAtlas.findRegion(PLAYER_HEAD_SHOW_BG);
    }

    public AtlasRegion getPlayerHeadSelectBg()
    {
        return playerAtlas.findRegion(PLAYER_HEAD_SELECT_BG);
    }

    public AtlasRegion getGloryCountBg()
    {
        return gloryAtlas.findRegion(GLORY_COUNT_BG);
    }

    public AtlasRegion getGloryShowBg()
    {
        return gloryAtlas.findRegion(GLORY_SHOW_BG);
    }

    public AtlasRegion getGloryItemBgGold()
    {
        return gloryAtlas.findRegion(GLORY_ITEM_BG_GOLD);
    }

    public AtlasRegion getGloryItemBgSilver()
    {
        return gloryAtlas.findRegion(GLORY_ITEM_BG_SILVER);
    }

    public AtlasRegion getGloryItemBgCopper()
    {
        return gloryAtlas.findRegion(GLORY_ITEM_BG_COPPER);
    }

    public AtlasRegion getGloryItemBgGrey()
    {
        return gloryAtlas.findRegion(GLORY_ITEM_BG_GREY);
    }

    /**
     * Uses the same zero-based to one-based mapping as getPlayerHead, but in the glory atlas, so
     * index 2 gives region "3".
     */
    public AtlasRegion gainGloryIcon(int index)
    {
        return gloryAtlas.findRegion("" + (index + 1));
    }

    public AtlasRegion getRateUsIconStar()
    {
        return rateUsAtlas.findRegion(RATE_US_ICON_STAR);
    }

    public AtlasRegion getSettingBtnOffBg()
    {
        return settingAtlas.findRegion(SETTING_BTN_OFF_BG);
    }

    public AtlasRegion getSettingBtnOnBg()
    {
        return settingAtlas.findRegion(SETTING_BTN_ON_BG);
    }

    public AtlasRegion getSettingMusicIcon()
    {
        return settingAtlas.findRegion(SETTING_MUSIC_ICON);
    }

    public AtlasRegion getSettingSoundIcon()
    {
        return settingAtlas.findRegion(SETTING_SOUND_ICON);
    }

    public AtlasRegion getSettingVersionTitle()
    {
        return settingAtlas.findRegion(SETTING_VERSION_TITLE);
    }

    public AtlasRegion getSettingSplitLine()
    {
        return settingAtlas.findRegion(SETTING_SPLIT_LINE);
    }

    /**
     * shopAtlas comes from readOtherResource, not from a loader of its own, so shop regions are
     * available whenever the main atlas is.
     */
    public AtlasRegion getShopShowBg()
    {
        return shopAtlas.findRegion(SHOP_SHOW_BG);
    }

    public AtlasRegion getShopItemBg()
    {
        return shopAtlas.findRegion(SHOP_ITEM_BG);
    }

    public AtlasRegion getShopItemBgFilling()
    {
        return shopAtlas.findRegion(SHOP_ITEM_BG_FILLING);
    }

    /**
     * The prefix and index are joined with "_", so index 3 looks up "car_3".
     */
    public AtlasRegion gainShopCar(int index)
    {
        return shopAtlas.findRegion(SHOP_CAR + "_" + index);
    }

    public AtlasRegion getShopIconUnknown()
    {
        return shopAtlas.findRegion(SHOP_ICON_UNKNOWN);
    }

    public AtlasRegion getShopCarCutPriceIcon()
    {
        return shopAtlas.findRegion(SHOP_CAR_CUT_PRICE_ICON);
    }

    /**
     * The card getters need loadCardAssets and stop working after unloadCardAssets.
     */
    public AtlasRegion getCardShowBg()
    {
        return cardAtlas.findRegion(CARD_SHOW_BG);
    }

    public AtlasRegion getCardItemBg()
    {
        return cardAtlas.findRegion(CARD_ITEM_BG);
    }

    public AtlasRegion getCardItemBgFilling()
    {
        return cardAtlas.findRegion(CARD_ITEM_BG_FILLING);
    }

    public AtlasRegion getCardIconIncome()
    {
        return cardAtlas.findRegion(CARD_ICON_INCOME);
    }

    public AtlasRegion getCardIconDiscount()
    {
        return cardAtlas.findRegion(CARD_ICON_DISCOUNT);
    }

    public AtlasRegion getCardRateBg()
    {
        return cardAtlas.findRegion(CARD_TOTAL_RATE_BG);
    }

    public AtlasRegion getCardGainBg()
    {
        return cardAtlas.findRegion(CARD_GAIN_BG);
    }

    public AtlasRegion gainCardGainKnob()
    {
        return cardAtlas.findRegion(CARD_GAIN_KNOB);
    }

    public AtlasRegion gainCardMax()
    {
        return cardAtlas.findRegion(CARD_MAX);
    }

    /**
     * Needs loadSpeedAssets first.
     */
    public AtlasRegion getSpeedShowBanner()
    {
        return speedAtlas.findRegion(SPEED_SHOW_BANNER);
    }

    public AtlasRegion getSpeedTimeBarBg()
    {
        return speedAtlas.findRegion(SPEED_TIME_BAR_BG);
    }

    public AtlasRegion getSpeedTimeBarKnob()
    {
        return speedAtlas.findRegion(SPEED_TIME_BAR_KNOB);
    }

    public AtlasRegion getSpinSlotBgUp()
    {
        return spinAtlas.findRegion(SPIN_SLOT_BG_UP);
    }

    public AtlasRegion getSpinSlotBgMiddle()
    {
        return spinAtlas.findRegion(SPIN_SLOT_BG_MIDDLE);
    }

    public AtlasRegion getSpinSlotBgDown()
    {
        return spinAtlas.findRegion(SPIN_SLOT_BG_DOWN);
    }

    public AtlasRegion getSpinSlotItemBg()
    {
        return spinAtlas.findRegion(SPIN_SLOT_ITEM_BG);
    }

    /**
     * The caller supplies the full region name, and findRegion returns null if the spin atlas has
     * no region by that name.
     */
    public AtlasRegion getSpinSlotIcon(String slotIconName)
    {
        return spinAtlas.findRegion(slotIconName);
    }

    public AtlasRegion getSpinSlotArrow()
    {
        return spinAtlas.findRegion(SPIN_SLOT_ARROW);
    }

    public AtlasRegion getSpinSlotLightLight()
    {
        return spinAtlas.findRegion(SPIN_SLOT_LIGHT_LIGHT);
    }

    public AtlasRegion getSpinSlotLightDark()
    {
        return spinAtlas.findRegion(SPIN_SLOT_LIGHT_DARK);
    }

    /**
     * rankingAtlas is set by readOtherResource. "title" here is a different image from the bank
     * and gain titles, which share the name.
     */
    public AtlasRegion getRankingTitle()
    {
        return rankingAtlas.findRegion(TITLE);
    }

    public AtlasRegion getRankingTitleIcon()
    {
        return rankingAtlas.findRegion(RANKING_TITLE_ICON);
    }

    public AtlasRegion getRankingMyCommonItemBg()
    {
        return rankingAtlas.findRegion(RANKING_MY_COMMON_ITEM_BG);
    }

    public AtlasRegion getRankingFamousItemBgFilling()
    {
        return rankingAtlas.findRegion(RANKING_FAMOUS_ITEM_BG_FILLING);
    }

    public AtlasRegion getRankingFirstItemBg()
    {
        return rankingAtlas.findRegion(RANKING_FIRST_ITEM_BG);
    }

    public AtlasRegion getRankingFirstItemBgChild()
    {
        return rankingAtlas.findRegion(RANKING_FIRST_ITEM_BG_CHILD);
    }

    public AtlasRegion getRankingSecondItemBg()
    {
        return rankingAtlas.findRegion(RANKING_SECOND_ITEM_BG);
    }

    public AtlasRegion getRankingSecondItemBgChild()
    {
        return rankingAtlas.findRegion(RANKING_SECOND_ITEM_BG_CHILD);
    }

    public AtlasRegion getRankingThirdItemBg()
    {
        return rankingAtlas.findRegion(RANKING_THIRD_ITEM_BG);
    }

    public AtlasRegion getRankingThirdItemBgChild()
    {
        return rankingAtlas.findRegion(RANKING_THIRD_ITEM_BG_CHILD);
    }

    public AtlasRegion getRankingSplitLine()
    {
        return rankingAtlas.findRegion(RANKING_SPLIT_LINE);
    }

    public AtlasRegion getRankingCommonItemBg()
    {
        return rankingAtlas.findRegion(RANKING_COMMON_ITEM_BG);
    }

    public AtlasRegion getRankingMyItemBg()
    {
        return rankingAtlas.findRegion(RANKING_MY_ITEM_BG);
    }

    public AtlasRegion getRankingHeadBg()
    {
        return rankingAtlas.findRegion(RANKING_HEAD_BG);
    }

    /**
     * Zero-based index to one-based name, as for player heads, but in the ranking atlas: index 0
     * gives "1".
     */
    public AtlasRegion getRankingHead(int index)
    {
        return rankingAtlas.findRegion("" + (index + 1));
    }

    public AtlasRegion getRankingMoneyBg()
    {
        return rankingAtlas.findRegion(RANKING_MONEY_BG);
    }

    public AtlasRegion getRankingFirstIcon()
    {
        return rankingAtlas.findRegion(RANKING_FIRST_ICON);
    }

    public AtlasRegion getRankingSecondIcon()
    {
        return rankingAtlas.findRegion(RANKING_SECOND_ICON);
    }

    public AtlasRegion getRankingThirdIcon()
    {
        return rankingAtlas.findRegion(RANKING_THIRD_ICON);
    }

    /**
     * Same region name as getRankingTitle and getGainTitle, resolved in bankAtlas.
     */
    public AtlasRegion getBankTitle()
    {
        return bankAtlas.findRegion(TITLE);
    }

    public AtlasRegion getBankTitleIcon()
    {
        return bankAtlas.findRegion(BANK_TITLE_ICON);
    }

    public AtlasRegion getBankLittleItemBg()
    {
        return bankAtlas.findRegion(BANK_LITTLE_ITEM_BG);
    }

    public AtlasRegion getBankLittleItemBgFilling()
    {
        return bankAtlas.findRegion(BANK_LITTLE_ITEM_BG_FILLING);
    }

    /**
     * The name is built with "_", so index 2 looks up "diamond_2", with no limit on the index.
     */
    public AtlasRegion gainBankDiamondIcons(int index)
    {
        return bankAtlas.findRegion(BANK_DIAMOND_ICONS + "_" + index);
    }

    public AtlasRegion gainBankHourglassIcons(int index)
    {
        // Indexes above 3 are capped, so 5 gives "hourglass_3". Indexes of 3 or less, including 0
        // and negative values, pass through unchanged.
        if (index > 3)
        {
            index = 3;
        }
        return bankAtlas.findRegion(BANK_HOURGLASS_ICONS + "_" + index);
    }

    public AtlasRegion getAirplaneShowBanner()
    {
        return airplaneAtlas.findRegion(AIRPLANE_SHOW_BANNER);
    }

    public AtlasRegion getAirplaneGiftIconCar()
    {
        return airplaneAtlas.findRegion(AIRPLANE_ICON_PACKAGE);
    }

    public AtlasRegion getAirplaneGiftIcon60Second()
    {
        return airplaneAtlas.findRegion(AIRPLANE_ICON_TEMP_INCOME);
    }

    /**
     * taskAtlas is filled by readOtherResource alongside the main atlas, so the task getters do
     * not need a loader of their own.
     */
    public AtlasRegion getTaskSwitchBtnTaskSelect()
    {
        return taskAtlas.findRegion(TASK_SWITCH_BTN_TASK_SELECT);
    }

    public AtlasRegion getTaskSwitchBtnTaskUnSelect()
    {
        return taskAtlas.findRegion(TASK_SWITCH_BTN_TASK_UN_SELECT);
    }

    public AtlasRegion getTaskSwitchBtnAchievementSelect()
    {
        return taskAtlas.findRegion(TASK_SWITCH_BTN_ACHIEVEMENT_SELECT);
    }

    public AtlasRegion getTaskSwitchBtnAchievementUnSelect()
    {
        return taskAtlas.findRegion(TASK_SWITCH_BTN_ACHIEVEMENT_UN_SELECT);
    }

    public AtlasRegion getTaskShowBg()
    {
        return taskAtlas.findRegion(TASK_SHOW_BG);
    }

    /**
     * Appends the index directly to "item_bg_", so index 2 looks up "item_bg_2".
     */
    public AtlasRegion getTaskItemBg(int index)
    {
        return taskAtlas.findRegion(TASK_ITEM_BG + index);
    }

    public AtlasRegion getTaskFinishBg()
    {
        return taskAtlas.findRegion(TASK_FINISH_BG);
    }

    public AtlasRegion getTaskFinishFlag()
    {
        return taskAtlas.findRegion(TASK_FINISH_FLAG);
    }

    public AtlasRegion getTaskItemBgFilling()
    {
        return taskAtlas.findRegion(TASK_ITEM_BG_FILLING);
    }

    public AtlasRegion getTaskBarBg()
    {
        return taskAtlas.findRegion(TASK_BAR_BG);
    }

    public AtlasRegion getTaskBarKnob()
    {
        return taskAtlas.findRegion(TASK_BAR_KNOB);
    }

    public AtlasRegion getTaskRewardIcon()
    {
        return taskAtlas.findRegion(TASK_DAILY_REWARD_ICON);
    }

    public AtlasRegion getTaskBigDiamond()
    {
        return taskAtlas.findRegion(TASK_BIG_DIAMOND);
    }

    /**
     * Needs loadFreeUpgradeAssets first.
     */
    public AtlasRegion getFreeUpgradeShowBanner()
    {
        return freeUpgradeAtlas.findRegion(FREE_UPGRADE_SHOW_BANNER);
    }

    public AtlasRegion getPlayerUpgradeTitle()
    {
        return playerUpgradeAtlas.findRegion(PLAYER_UPGRADE_TITLE);
    }

    public AtlasRegion getPlayerUpgradeIconDiamond()
    {
        return playerUpgradeAtlas.findRegion(PLAYER_UPGRADE_ICON_DIAMOND);
    }

    public AtlasRegion getPlayerUpgradeIconPort()
    {
        return playerUpgradeAtlas.findRegion(PLAYER_UPGRADE_ICON_PORT);
    }

    public AtlasRegion getPlayerUpgradeIconRoute()
    {
        return playerUpgradeAtlas.findRegion(PLAYER_UPGRADE_ICON_ROUTE);
    }

    /**
     * Looks up a caller-supplied name in the player upgrade atlas and returns null if no region
     * has that name.
     */
    public AtlasRegion gainPlayerUpgradeBigChar(String name)
    {
        return playerUpgradeAtlas.findRegion(name);
    }

    public AtlasRegion getCarUpgradeTitle()
    {
        return carUpgradeAtlas.findRegion(CAR_UPGRADE_TITLE);
    }

    public AtlasRegion getCarUpgradeShowBg()
    {
        return carUpgradeAtlas.findRegion(CAR_UPGRADE_SHOW_BG);
    }

    /**
     * The gain card getters read gainCardAtlas, which loadGainCardAssets sets and
     * unloadGainCardAssets clears.
     */
    public AtlasRegion getTipGainCardBg()
    {
        return gainCardAtlas.findRegion(GAIN_CARD_BG);
    }

    public AtlasRegion getTipGainCardTitleBg()
    {
        return gainCardAtlas.findRegion(GAIN_CARD_TITLE);
    }

    public AtlasRegion getTipGainCardIncomeIcon()
    {
        return gainCardAtlas.findRegion(GAIN_CARD_INCOME_ICON);
    }

    public AtlasRegion getTipGainCardDiscountIcon()
    {
        return gainCardAtlas.findRegion(GAIN_CARD_DISCOUNT_ICON);
    }

    public AtlasRegion getOfflineIcon()
    {
        return offlineAtlas.findRegion(OFFLINE_ICON);
    }

    public AtlasRegion getOfflineTitleBg()
    {
        return offlineAtlas.findRegion(OFFLINE_TITLE_BG);
    }

    public AtlasRegion getOfflineCoinBg()
    {
        return offlineAtlas.findRegion(OFFLINE_COIN_BG);
    }

    /**
     * Looks up the region whose name is the literal "2".
     */
    public AtlasRegion getOfflineTwo()
    {
        return offlineAtlas.findRegion(OFFLINE_TWO);
    }

    /**
     * Needs loadUnlockAssets first.
     */
    public AtlasRegion getUnlockedBg()
    {
        return unlockAtlas.findRegion(UNLOCKED_BG);
    }

    public AtlasRegion getUnlockedBgFilling()
    {
        return unlockAtlas.findRegion(UNLOCKED_BG_FILLING);
    }

    public AtlasRegion getUnlockedRanking()
    {
        return unlockAtlas.findRegion(UNLOCKED_RANKING);
    }

    public AtlasRegion getUnlockedSpin()
    {
        return unlockAtlas.findRegion(UNLOCKED_SPIN);
    }

    public AtlasRegion getUnlockedTask()
    {
        return unlockAtlas.findRegion(UNLOCKED_TASK);
    }

    public AtlasRegion getUnlockedProp()
    {
        return unlockAtlas.findRegion(UNLOCKED_PROP);
    }

    public AtlasRegion getGainBg()
    {
        return gainAtlas.findRegion(GAIN_BG);
    }

    /**
     * Resolves the shared "title" name in gainAtlas, so it returns a different image from the bank
     * and ranking titles.
     */
    public AtlasRegion getGainTitle()
    {
        return gainAtlas.findRegion(TITLE);
    }

    public AtlasRegion getGainIconPackage()
    {
        return gainAtlas.findRegion(GAIN_ICON_PACKAGE);
    }

    public AtlasRegion getGainIconTempIncome()
    {
        return gainAtlas.findRegion(GAIN_ICON_TEMP_INCOME);
    }

    /**
     * Index 1 looks up "icon_hourglass_1". Unlike gainBankHourglassIcons, the index is not capped.
     */
    public AtlasRegion getGainIconHourglass(int index)
    {
        return gainAtlas.findRegion(GAIN_ICON_HOURGLASS + index);
    }

    /**
     * Index 3 looks up "icon_diamond_3" in the gain atlas.
     */
    public AtlasRegion getGainIconDiamond(int index)
    {
        return gainAtlas.findRegion(GAIN_ICON_DIAMOND + index);
    }

    public AtlasRegion getGainIconSpeed()
    {
        return gainAtlas.findRegion(GAIN_ICON_SPEED);
    }

    public AtlasRegion getGainIconCoin()
    {
        return gainAtlas.findRegion(GAIN_ICON_COIN);
    }

    /**
     * Appends the index as is, so 0 gives "icon_buy_0".
     */
    public AtlasRegion getGainIconBuy(int index)
    {
        return gainAtlas.findRegion(GAIN_ICON_BUY + index);
    }

    /**
     * Needs loadBannerGainAssets first.
     */
    public AtlasRegion getBannerGainShowBg()
    {
        return bannerGainAtlas.findRegion(BANNER_GAIN_SHOW_BG);
    }

    public AtlasRegion getBannerGainTipBox()
    {
        return bannerGainAtlas.findRegion(BANNER_GAIN_TIP_BOX);
    }

    public AtlasRegion getBannerGainTipIncome()
    {
        return bannerGainAtlas.findRegion(BANNER_GAIN_TIP_INCOME);
    }

    public AtlasRegion getBannerGainTipSpeed()
    {
        return bannerGainAtlas.findRegion(BANNER_GAIN_TIP_SPEED);
    }

    /**
     * littleCharAtlas is set by readOtherResource. The id is used as the region name as given, and
     * an unknown id returns null.
     */
    public AtlasRegion gainLittleChar(String id)
    {
        return littleCharAtlas.findRegion(id);
    }

    /**
     * Holder class for the lazily created instance. It is initialised, and the instance built,
     * only when getImageAssets first reads it.
     */
    private static class SingletonInstance
    {
        private final static ImageAssets assets = new ImageAssets();
    }
}
