/*
 * Three arrays read together by index: durations in seconds (4 hours, 1 day, 2 days), counts, and
 * display labels.
 */
package app.config;

public interface DurationTable {
    float[] durationSeconds = new float[]{
            14400f,
            86400f,
            172800f
    };

    int[] durationCounts = new int[]{
            90,
            450,
            800
    };

    String[] durationLabels = new String[]{
            "4 HOURS",
            "1 DAY",
            "2 DAY"
    };
}
