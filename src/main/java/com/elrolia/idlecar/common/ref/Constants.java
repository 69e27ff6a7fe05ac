/*
 * Groups the game's fixed values into nested interfaces by area: number suffixes, card and tip
 * texts, reward and message codes, level and unlock thresholds, timers, layout size, ranking
 * ranges, tasks, gifts, the spin wheel, props and the bank. Interface fields are implicitly public
 * static final, so code reads them as Constants.AREA.NAME. Several areas pair arrays by index and
 * match their lengths to a count field, such as PROP_COUNT 3 and BANK_TYPE 6.
 */
package com.elrolia.idlecar.common.ref;

import java.math.BigDecimal;

public class Constants {
    public interface DATA_FORMAT {
        /**
         * Suffixes ordered by rising magnitude: an empty first entry, then K, M, B, T, then
         * two-letter codes aa to ao, 20 entries in all.
         */
        String[] NUMBER_UNIT = new String[]{"","K","M","B","T","aa","ab","ac","ad","ae","af","ag","ah","ai","aj","ak","al","am","an","ao"};
        int FIVE_MAX_NUMBER = 5;
        int SIX_MAX_NUMBER = 6;
        int SPILT_NUMBER = 3;
    }

    public interface CARD {
        /**
         * Titles take the card level through %d, and the two describe texts end with a space so
         * that a value appended directly stays separated.
         */
        String CARD_TITLE_INCOME = "EARNINGS LV.%d";
        String CARD_TIP_INCOME = "EARNINGS INCREASE";
        String CARD_TITLE_DISCOUNT = "DISCOUNT LV.%d";
        String CARD_TIP_DISCOUNT = "All CARS DISCOUNT";
        String CARD_DESCRIBE_DISCOUNT = "All Cars Discount ";
        String CARD_DESCRIBE_INCOME = "Earnings Increase ";
    }

    public interface NAME {
        int BOY_FIRST_NAME_COUNT = 1000;
        int BOY_LAST_NAME_COUNT = 326;
        int GIRL_FIRST_NAME_COUNT = 1000;
        int GIRL_LAST_NAME_COUNT = 389;
        int NAME_LENGTH = 12;
    }

    public interface TIP {
        String GAIN_COUNT_DIAMOND = "+%d";
        String GAIN_COUNT_SPEED = "+150s";
        String GAIN_COUNT_SPEED_SPIN = "+150s";
        String GAIN_COUNT_TEMP_INCOME = "+60s";
        String GAIN_COUNT_TEMP_INCOME_SPIN = "+60s";
        String GAIN_COUNT_CAR_PACKAGE = "×4";
        String GAIN_COUNT_CAR_PACKAGE_SPIN = "×4";
        /**
         * Each of the reward codes 5 through 24 is used exactly once across these names, with
         * diamonds at 11 to 16 and the spin variants at 17 to 24, so a new code must avoid that
         * whole range.
         */
        int GAIN_TYPE_DIAMOND_1 = 11;
        int GAIN_TYPE_DIAMOND_2 = 12;
        int GAIN_TYPE_DIAMOND_3 = 13;
        int GAIN_TYPE_DIAMOND_4 = 14;
        int GAIN_TYPE_DIAMOND_5 = 15;
        int GAIN_TYPE_DIAMOND_6 = 16;
        int GAIN_TYPE_SPEED = 5;
        int GAIN_TYPE_SPEED_SPIN = 17;
        int GAIN_TYPE_CAR_PACKAGE = 6;
        int GAIN_TYPE_CAR_PACKAGE_SPIN = 18;
        int GAIN_TYPE_TEMP_INCOME = 7;
        int GAIN_TYPE_TEMP_INCOME_SPIN = 19;
        int GAIN_TYPE_TIME_WARP_FOUR_HOUR = 8;
        int GAIN_TYPE_TIME_WARP_ONE_DAY = 9;
        int GAIN_TYPE_TIME_WARP_TWO_DAY = 10;
        int GAIN_TYPE_TIME_WARP_SIX_HOUR_SPIN = 20;
        int GAIN_TYPE_TIME_WARP_ONE_DAY_SPIN = 21;
        int GAIN_TYPE_TIME_WARP_TWO_DAY_SPIN = 22;
        int GAIN_TYPE_DIAMOND_1_SPIN = 23;
        int GAIN_TYPE_DIAMOND_2_SPIN = 24;

        /**
         * Spin and non-spin variants share the same text. The six-hour text matches only
         * GAIN_TYPE_TIME_WARP_SIX_HOUR_SPIN (20), since no non-spin six-hour code exists.
         */
        String GAIN_DESCRIBE_DIAMOND = "Diamond";
        String GAIN_DESCRIBE_SPEED = "Speed ×2";
        String GAIN_DESCRIBE_SPEED_SPIN = "Speed ×2";
        String GAIN_DESCRIBE_CAR_PACKAGE = "Fancy Box";
        String GAIN_DESCRIBE_CAR_PACKAGE_SPIN = "Fancy Box";
        String GAIN_DESCRIBE_TEMP_INCOME = "Earnings ×5";
        String GAIN_DESCRIBE_TEMP_INCOME_SPIN = "Earnings ×5";
        String GAIN_DESCRIBE_TIME_WARP_SIX_HOUR = "6 Hours Time Warp";
        String GAIN_DESCRIBE_TIME_WARP_FOUR_HOUR = "4 Hours Time Warp";
        String GAIN_DESCRIBE_TIME_WARP_ONE_DAY = "1 Day Time Warp";
        String GAIN_DESCRIBE_TIME_WARP_TWO_DAY = "2 Day Time Warp";

        /**
         * The parent codes and the FULL_SCREEN, DIALOG and UNLOCKED codes below are separate
         * numbering spaces, so a value such as 2 means different things depending on which group
         * it is compared against.
         */
        int PARENT_TYPE_FULL_SCREEN = 0;
        int PARENT_TYPE_DIALOG = 1;
        int PARENT_TYPE_GAIN = 2;
        int PARENT_TYPE_GUIDE = 4;
        int PARENT_TYPE_UNLOCK = 5;
        int FULL_SCREEN_TYPE_PLAYER_UPGRADE = 1;
        int FULL_SCREEN_TYPE_CAR_UPGRADE = 2;
        int FULL_SCREEN_TYPE_INCOME_CARD = 3;
        int FULL_SCREEN_TYPE_DISCOUNT_CARD = 4;
        int DIALOG_TYPE_OFFLINE = 2;
        int UNLOCKED_TYPE_RANKING = 0;
        int UNLOCKED_TYPE_TASK = 1;
        int UNLOCKED_TYPE_SPIN = 2;
        int UNLOCKED_TYPE_PROP = 3;

        float LOGIC_SHOW_TIME = 1.0f;
        /**
         * Codes 0 to 3 each pair with a describe text below. The unknown-error text has no code of
         * its own.
         */
        int LOGIC_TYPE_AD_PREPARING = 3;
        int LOGIC_TYPE_NETWORK_EXCEPTION = 2;
        int LOGIC_TYPE_CAR_LINE_FULL = 1;
        int LOGIC_TYPE_CAR_PORT_FULL = 0;
        String LOGIC_DESCRIBE_AD_PREPARING = "VIDEO IS PREPARING";
        String LOGIC_DESCRIBE_NETWORK_EXCEPTION = "THE NETWORK CONNECTION FAILED";
        String LOGIC_DESCRIBE_CAR_LINE_FULL = "NO MORE RUNWAY ROUTE";
        String LOGIC_DESCRIBE_CAR_PORT_FULL = "NO MORE PARKING SPACE";
        String LOGIC_DESCRIBE_UN_KNOW_ERROR = "UNKNOW ERROR";

        /**
         * These codes continue from 4 to 10, so they never collide with the message codes 0 to 3
         * above.
         */
        int LOGIC_NAME_LENGTH_OVER_MAX_LIMIT = 4;
        int LOGIC_NAME_ONLY_NUMBER_OR_CHAR = 5;
        int LOGIC_NAME_USEFUL = 6;
        int LOGIC_NAME_CAN_NOT_BE_EMPTY = 7;
        int LOGIC_NOT_ENOUGH_MONEY = 8;
        int LOGIC_UNLOCK_BY_LEVEL_10_CAR = 9;
        int LOGIC_UNLOCK_BY_LEVEL_3_PLAYER = 10;
        String LOGIC_DESCRIBE_NAME_LENGTH_OVER_MAX_LIMIT = "NAME LENGTH UPPER LIMIT";
        String LOGIC_DESCRIBE_NAME_ONLY_NUMBER_OR_CHAR = "ONLY NUMBERS AND LETTERS";
        String LOGIC_DESCRIBE_NAME_USEFUL = "THE NAME HAS BEEN USED";
        String LOGIC_DESCRIBE_NAME_CAN_NOT_BE_EMPTY = "THE NAME CAN NOT BE EMPTY";
        String LOGIC_DESCRIBE_NOT_ENOUGH_MONEY = "NOT ENOUGH MONEY";
        String LOGIC_DESCRIBE_UNLOCK_BY_LEVEL_10_CAR = "GET LV.10 CAR TO UNLOCK";
        String LOGIC_DESCRIBE_UNLOCK_BY_LEVEL_3_PLAYER = "UNLOCK ON LEVEL 3";
    }

    public interface COMMON {
        int PLAYER_LEVEL = 100;
        int INCOME_LEVEL = 10;
        int OFFLINE_LEVEL = 9;
        int DISCOUNT_LEVEL = 10;
        int CAR_SPECIES = 30;
        int CAR_MAX_SPOT = 15;
        int LINE_MAX_COUNT = 10;
        int SPIN_TYPE = 8;
        int CAR_COUNT_LIMIT = 1000;
        int CAR_GUIDE_TOTAL_STEP = 19;
        int PLAYER_GUIDE_TOTAL_STEP = 4;
        int NOVICE_GUIDE_STEP_ONE = 1;
        int HEAD_COUNT = 2;
        int COIN_LOOP_BLANK = 0;
        int COIN_LOOP_CHECK_RANKIN_ACHIEVEMENT = 1;
        int COIN_LOOP_CHECK_COIN_ACHIEVEMENT = 2;
        int COIN_LOOP_UPDATE_NEW_RANKIN = 3;
        float SLOW_UPDATE_TIME = 0.5f;
        float REFRESH_TIME = 1.0f;
        float REGULAR_SAVE_DATA_TIME = 10.0f;
        /**
         * The maximum speed time is ten of these steps (150 × 10 = 1500). The "+150s" tip texts
         * repeat the step as literal text, so changing this value does not change them.
         */
        float A_SPEED_BUFF_TIME = 150f;
        float MAX_SPEED_BUFF_TIME = 1500f;
    }

    public interface INIT {
        String PREFERENCES_NAME = "idle_dmc";
        String CURRENCY_INIT_COIN = "30000";
    }

    public interface UNLOCK {
        int SPEED_UNLOCK_LEVEL = 3;
        int CARD_UNLOCKED_LEVEL = 10;
        int GIFT_UNLOCKED_LEVEL = 5;
        int FREE_CAR_BOX = 2;
        int RANKING_UNLOCKED_LEVEL = 7;
        int TASK_UNLOCKED_LEVEL = 8;
        int SPIN_UNLOCKED_LEVEL = 9;
    }

    public interface PARKING {
        int CLICK_JUDGE_RANGE = 100;
    }

    public interface RUN_WAY {
        int RUN_WAY_LENGTH = 1000;
        int INFO_POINT_COUNT = 2;
    }

    public interface BUFF {
        float BASE_INCOME_BUFF_RATE = 1.0f;
        float BASE_DISCOUNT_BUFF_RATE = 1.0f;
        float TEMP_INCOME_BUFF_RATE = 4.0f;
        float BASE_SPEED_BUFF_RATE = 1.0f;
        float EXTRA_SPEED_BUFF_RATE = 1.0f;
    }

    public interface SHOP {
        int BUY_CAR_BTN_STATE_COIN = 0;
        int BUY_CAR_BTN_STATE_DIAMOND = 1;
        int BUY_CAR_BTN_STATE_LOCKED_KNOWN_LEVEL = 2;
        int BUY_CAR_BTN_STATE_LOCKED_UNKNOWN = 3;
        int BUY_CAR_BTN_STATE_AD_FREE = 4;
    }

    public interface INTERFACE {
        /**
         * 720 by 1200 is a 3:5 portrait ratio (720 / 1200 = 0.6).
         */
        int WIDTH = 720;
        int HEIGHT = 1200;
        float STAGE_GRADUAL_CHANGE_TIME = 0.2f;
        int CHARACTER_TYPE_LITTLE = 0;
        int CHARACTER_TYPE_BIG = 1;
    }

    public interface GLORY {
        /**
         * These values index CONTENT, for example GLORY_REACH_50 is 5 and CONTENT[5] is 50.
         */
        int GLORY_REACH_1 = 0;
        int GLORY_REACH_3 = 1;
        int GLORY_REACH_5 = 2;
        int GLORY_REACH_10 = 3;
        int GLORY_REACH_20 = 4;
        int GLORY_REACH_50 = 5;
        int GLORY_REACH_100 = 6;
        int GLORY_REACH_500 = 7;
        int GLORY_REACH_1000 = 8;
        int GLORY_REACH_5000 = 9;
        int GLORY_COUNT = 10;
        int[] CONTENT = new int[]{1, 3, 5, 10, 20, 50, 100, 500, 1000, 5000};
    }

    public interface RANK {
        String RANK_INIT_NAME = "";
        String RANK_INIT_TOTAL_COIN = "0";
        String RANK_INIT_SECOND_COIN = "0";
        int RANK_BOT_COUNT = 11900;
        int RANK_COUNT = 100;
        /**
         * With RANK_COUNT at 100 this gives 101.
         */
        int COUNT = RANK_COUNT + 1;
        /**
         * Built from strings so the values stay exact: coins range from 10^24 to 10^30 and growth
         * from 10^12 to 10^13, all well beyond a long's limit of about 9.2 × 10^18.
         */
        BigDecimal COIN_MIN = new BigDecimal("1000000000000000000000000");
        BigDecimal COIN_MAX = new BigDecimal("1000000000000000000000000000000");
        BigDecimal GROWTH_MIN = new BigDecimal("1000000000000");
        BigDecimal GROWTH_MAX = new BigDecimal("10000000000000");
    }

    public interface RANDOM {
        /**
         * Together these give a range from 20 to 30, with the maximum declared first.
         */
        int RANDOM_GENERATE_CAR_TIME_MAX = 30;
        int RANDOM_GENERATE_CAR_TIME_MIN = 20;
    }

    public interface TASK {
        //任务头
        int TASK_PARENT_TYPE_DAILY = 0;
        int TASK_PARENT_TYPE_ACHIEVEMENT = 1;
        int TASK_PARENT_TYPE_CAR = 2;
        //每日任务
        int TASK_DAILY_COUNT = 6;
        /**
         * Daily type codes 0 to 5 index the four lists below. For example, type 2 needs 2 spins
         * and rewards 1 of reward type 1, which is DIAMOND, with the text "PLAY LUCKY DRAW %d
         * TIMES".
         */
        int TASK_DAILY_TYPE_MERGE_CAR = 0;
        int TASK_DAILY_TYPE_BUY_CAR = 1;
        int TASK_DAILY_TYPE_PLAY_SPIN = 2;
        int TASK_DAILY_TYPE_GET_SPEED = 3;
        int TASK_DAILY_TYPE_AD_GET_CAR = 4;
        int TASK_DAILY_TYPE_FINISH_DAILY = 5;
        int[] TASK_DAILY_COUNT_LIST = new int[]{10, 5, 2, 4, 3, 5};
        int[] TASK_DAILY_REWARD_COUNT_LIST = new int[]{600, 600, 1, 2, 2, 3};
        int[] TASK_DAILY_REWARD_TYPE_LIST = new int[]{0, 0, 1, 1, 1, 1};
        String[] TASK_DAILY_DESCRIBE_LIST = new String[]{"MERGE %d CARS", "BUY %d CARS IN CAR SHOP",
                "PLAY LUCKY DRAW %d TIMES", "GET %d SPEEDx2", "WATCH ADS TO GET %d FREE CARS", "BIG REWARD"};
        int TASK_DAILY_REWARD_TYPE_PROP = 0;
        int TASK_DAILY_REWARD_TYPE_DIAMOND = 1;
        //成就
        int TASK_ACHIEVEMENT_COUNT = 4;
        int TASK_ACHIEVEMENT_TYPE_RANKING = 0;/** 排名数据*/
        int TASK_ACHIEVEMENT_TYPE_COIN = 1;/** 总金币数*/
        int TASK_ACHIEVEMENT_TYPE_GIFT = 2;/** 领取限时礼包数*/
        int TASK_ACHIEVEMENT_TYPE_SPIN = 3;/** 转盘奖励次数*/
        int TASK_MAX_ACHIEVEMENT_LEVEL_RANKING = 10;
        int TASK_MAX_ACHIEVEMENT_LEVEL_COIN = 10;
        int TASK_MAX_ACHIEVEMENT_LEVEL_GIFT = 5;
        int TASK_MAX_ACHIEVEMENT_LEVEL_SPIN = 5;
        /**
         * Indexed by achievement type. Entry 1 uses %s instead of %d, so its coin amount is passed
         * as text.
         */
        String[] TASK_ACHIEVEMENT_DESCRIBE_LIST = new String[]{"RANK TOP %d IN CONTEST",
                "EARN %s COINS", "GET FREE GIFT %d TIMES", "PLAY LUCK DRAW %d TIMES"};
        //车辆
        int TASK_CAR_COUNT = 8;
        int TASK_MAX_CAR_LEVEL = 3;
        /**
         * One level for each of the TASK_CAR_COUNT (8) car tasks. The text takes the count first,
         * then the level.
         */
        int[] TASK_CAR_TYPE_LEVEL = new int[]{5, 7, 11, 14, 17, 20, 23, 25};
        String TASK_CAR_DESCRIBE_DESCRIBE = "GET %d Lv.%d CAR";
        //进度状态
        int TASK_PROGRESS_STATE_UNACCOMPLISHED = 0;//未完成
        int TASK_PROGRESS_STATE_DONE = 1;//完成但未领取
        int TASK_PROGRESS_STATE_REWARD = 2;//完成后已领取
    }

    public interface GIFT {
        int GIFT_TYPE_INCOME = 0;
        int GIFT_TYPE_PACKAGE = 1;
        int GIFT_STATE_UNCLAIMED = 0;
        int GIFT_STATE_CLAIMED = 1;
        float GIFT_APPEAR_MIN_TIME = 40f;
        float GIFT_APPEAR_MAX_TIME = 60f;
        float GIFT_WAIT_TIME = 23f;
        String GIFT_INCOME_TITLE_LAB = "×500%";
        String GIFT_INCOME_CONTENT = "+60 SECONDS";
        String GIFT_PACKAGE_TITLE_LAB = "×4";
        String GIFT_PACKAGE_CONTENT = "GET 4 CARS";
    }

    public interface SPIN {
        int SPIN_PRICE = 5;
        int SPIN_STATE_STATIC = 0;
        int SPIN_STATE_RUNNING = 1;
        /**
         * Matches COMMON.SPIN_TYPE (8), and the item types 0 to 7 fill each slot once.
         */
        int SPIN_COUNT = 8;
        int SPIN_ITEM_TYPE_TWO_DAY = 0;
        int SPIN_ITEM_TYPE_FOUR_BOX = 1;
        int SPIN_ITEM_TYPE_SEX_HOUR = 2;
        int SPIN_ITEM_TYPE_150_SEC_SPEED = 3;
        int SPIN_ITEM_TYPE_10_DIAMOND = 4;
        int SPIN_ITEM_TYPE_ONE_DAY = 5;
        int SPIN_ITEM_TYPE_60_SEC_INCOME = 6;
        int SPIN_ITEM_TYPE_5_DIAMOND = 7;
    }

    public interface PROP {
        int PROP_COUNT = 3;
        /**
         * Durations in seconds for the titles below: 4 × 3600 = 14400, 24 × 3600 = 86400 and 48 ×
         * 3600 = 172800.
         */
        float[] PROP_TIME = new float[]{14400, 86400, 172800};
        int[] PROP_PRICE = new int[]{90, 450, 800};
        String[] PROP_ITEM_TITLE = new String[]{"4 HOURS", "1 DAY", "2 DAY"};
    }

    public interface BANK {
        int BANK_TYPE = 6;
        /**
         * The counts match the first six ConsValue.SKU_NUM values, and BANK_PRICE pairs with them
         * by index, so 840 goes with 9.99.
         */
        int[] BANK_COUNT = new int[]{60, 360, 840, 1920, 5100, 11400};
        float[] BANK_PRICE = new float[]{0.99f, 4.99f, 9.99f, 19.99f, 49.99f, 99.99f};
    }
}
