/*
 * Mission and contest tables held as interface constants. missionTargets, missionRewards,
 * missionFlags and missionTitles have six entries each and line up by index, while missionLevels
 * has eight. Each title is a format string with a %d or %s placeholder, except the last mission
 * title.
 */
package app.config;

public interface MissionData {

    int[] missionTargets = new int[] {
            10,
            5,
            2,
            4,
            3,
            5
    };

    int[] missionRewards = new int[] {
            600,
            600,
            1,
            2,
            2,
            3
    };

    int[] missionFlags = new int[] {
            0,
            0,
            1,
            1,
            1,
            1
    };

    int[] missionLevels = new int[] {
            5,
            7,
            11,
            14,
            17,
            20,
            23,
            25
    };
    /**
     * String.format ignores extra arguments, so BIG REWARD can be formatted with a target the same
     * way as the titles that have a placeholder.
     */
    String[] missionTitles = new String[] {
            "MERGE %d CARS",
            "BUY %d CARS IN CAR SHOP",
            "PLAY LUCKY DRAW %d TIMES",
            "GET %d SPEEDx2",
            "WATCH ADS TO GET %d FREE CARS",
            "BIG REWARD"
    };

    String[] contestTitles = new String[] {
            "RANK TOP %d IN CONTEST",
            "EARN %s COINS",
            "GET FREE GIFT %d TIMES",
            "PLAY LUCK DRAW %d TIMES"
    };
}
