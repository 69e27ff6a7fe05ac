/*
 * Simulates a 101-slot leaderboard where one slot, tracked by playerRank, mirrors the real player
 * and the rest gain coins at their own per-second rate. updateRanking brings it up to date:
 * advanceRanks adds rate times elapsed time to each rival and copies the player's totals into the
 * player slot, then sortRanks orders the slots by total coins, highest first, and moves playerRank
 * along with the player's entry. Past the last slot, getNextRank binary-searches rankCoins, a
 * table of 11900 falling coin thresholds read from a local CSV or rebuilt by writeRankList.
 * initRanks must run before anything touches the slots, and loadRankList before writeRankList or
 * getNextRank.
 */
package app.level;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.math.MathUtils;
import app.config.BigNumbers;
import g4.NumberFormatter;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Date;

public class RankManager extends SaveBase {
    private Rank[] ranks;
    private BigDecimal[] rankCoins;
    private int playerRank;
    private Date lastUpdate;
    private GameData gameConfig = GameData.getInstance();
    private PlayerStats economy = PlayerStats.getInstance();
    private PlayerData player = PlayerData.getInstance();

    private RankManager() {
        lastUpdate = new Date();
    }

    /**
     * Binary search over rankCoins, which must be in descending order; returns the first index
     * whose threshold is at most coin. Example: with [100,50,10] and coin 60, mid=1 gives 60>=50
     * so end=0, then mid=0 gives 60<100 so start=1, and the result is 1.
     */
    private int findRankIndex(BigDecimal coin, int start, int end) {
        int first = start;
        int mid;
        BigDecimal compareTo;

        while (start <= end) {
            //binary search
            mid = (end - start) / 2 + start;
            compareTo = rankCoins[mid];

            int cmp = coin.compareTo(compareTo);
            if (cmp >= 0) {
                end = mid - 1;
            } else {
                start = mid + 1;
            }
        }

        if (start >= first) {
            return start;
        } else {
            return -1;
        }
    }

    /**
     * Builds a random number with one digit fewer than the string form of lower (leading zeros
     * allowed, so it may be much smaller). If that is below upper, upper is added. Example: lower
     * "1000" and upper 500 give three digits such as 042, and 42<500 returns 542.
     */
    private BigDecimal randomCoinBelow(BigDecimal upper, BigDecimal lower) {
        int upperSize = upper.toString().length();
        int lowerSize = lower.toString().length();

        StringBuilder builder = new StringBuilder("");

        for (int i = lowerSize - 1; i > 0; i--) {
            //length count from 1, so index -1
            builder.append(String.valueOf(MathUtils.random(9)));
        }

        BigDecimal r = new BigDecimal(builder.toString());

        if (r.compareTo(upper) < 0) {
            //add upper bound if its smaller than upper bound
            r = r.add(upper);
        }

        return r;
    }

    public static RankManager getInstance() {
        return RankManagerHolder.INSTANCE;
    }

    /**
     * Turns CRLF and lone CR into LF and removes spaces before splitting; String.split drops
     * trailing empty strings, so the final newline that writeRankList writes does not add an extra
     * line to the count.
     */
    private String[] splitLines(String source) {
        return source
                .replaceAll("\r\n", "\n")
                .replaceAll(" ", "")
                .replaceAll("\r", "\n")
                .split("\n");
    }

    /**
     * Elapsed time is measured from lastUpdate, which is reset right away, so calling twice in a
     * row adds almost nothing the second time.
     */
    private void advanceRanks() {
        Date now = new Date();
        //get total seconds
        float seconds = NumberFormatter.toSeconds(now.getTime() - lastUpdate.getTime());
        lastUpdate = now;

        int length = ranks.length;

        for (int i = 0; i < length; i++) {
            if (i == playerRank) {
                //synchronize with player instead of advancing
                ranks[i].setTotalCoin(economy.getTotalCoins());
                ranks[i].setName(player.getName());
                ranks[i].setHeadId(player.getHeadId());
            } else {
                // The float seconds go through String.valueOf so the BigDecimal holds the short
                // decimal form, not the binary expansion; e.g. rate 2.5 over 10.0 seconds adds
                // 25.00.
                BigDecimal income = ranks[i].getSecondCoin().multiply(
                        new BigDecimal(String.valueOf(seconds))
                );
                ranks[i].setTotalCoin(ranks[i].getTotalCoin().add(income));
            }
        }
    }

    /**
     * Sorts by total coins, highest first, with a restart scan: on finding a pair out of order it
     * swaps the pair and sets i to -1, so the scan begins again at 0. Equal totals are never
     * swapped, so ties keep their order.
     */
    private void sortRanks() {
        for (int i = 0; i < ranks.length - 1; i++) {
            //compare coins
            BigDecimal coin = ranks[i].getTotalCoin();

            if (coin.compareTo(ranks[i + 1].getTotalCoin()) < 0) {
                //swap elements if current element is smaller than next element
                Rank r = new Rank();
                r.setName(ranks[i + 1].getName());
                r.setTotalCoin(ranks[i + 1].getTotalCoin());
                r.setSecondCoin(ranks[i + 1].getSecondCoin());
                r.setHeadId(ranks[i + 1].getHeadId());

                //player defend, update reference
                if (i + 1 == playerRank) {
                    playerRank = i;
                } else if (i == playerRank) {
                    playerRank = i + 1;
                }

                ranks[i + 1] = ranks[i];
                ranks[i] = r;

                i = -1; //reset position, loop increment restarts at 0
            }
        }
    }

    /**
     * Returns a 1-based position, matching getRank(r), which reads ranks[r-1]. Beyond slot 101 the
     * threshold index is offset by 101, e.g. index 1 gives 102.
     */
    public int getNextRank() {
        if (playerRank < ranks.length - 1) {
            return playerRank + 1; //next rank
        } else {
            int index = findRankIndex(economy.getTotalCoins(), 0, 11898);

            if (index == -1) {
                return 101;
            }

            return index + 101; //start with 101
        }
    }

    public Rank getRank(int r) {
        return ranks[r - 1];
    }

    /**
     * Creates the 101 slots only once; later calls keep the existing objects and their data.
     */
    public void initRanks() {
        if (ranks == null) {
            ranks = new Rank[101];

            for (int i = 0, length = ranks.length; i < length; i++) {
                ranks[i] = new Rank();
            }
        }
    }

    /**
     * Rebuilds the thresholds from ranks[99], the lowest non-player slot: rankCoins[0] is the
     * ranks[99] coin times score(0), and each later entry is the previous one times
     * score(i), rounded to whole coins. rankCoins must already be allocated, as loadRankList does.
     * The file is overwritten with "i+1,value" lines.
     */
    public void writeRankList() {
        FileHandle file = Gdx.files.local("data/rank/rank_list.csv");
        StringBuilder builder = new StringBuilder();

        BigDecimal current = ranks[99].getTotalCoin().setScale(0, BigDecimal.ROUND_HALF_EVEN);

        for (int i = 0; i < 11900; i++) {
            current = current.multiply(
                    new BigDecimal(gameConfig.getScore(i))
            ).setScale(0, BigDecimal.ROUND_HALF_EVEN);

            rankCoins[i] = new BigDecimal(current.toString());
            builder.append(i + 1)
                    .append(",")
                    .append(current)
                    .append("\n");
        }

        // Passing false overwrites instead of appending, so the file holds only this run's 11900
        // lines, the count loadRankList requires.
        file.writeString(builder.toString(), false);
    }

    /**
     * Slot 0 gets random totals; each slot from 1 to 99 chains from the previous one, multiplying
     * total coins by a random rate between getLevelRate(i) and getLevelBonus(i) and the per-second
     * coin by getLevelLimit(i). new BigDecimal(float) keeps the float's full binary expansion,
     * which save later rounds.
     */
    public void resetRanks() {
        BigDecimal totalCoin = randomCoinBelow(
                BigNumbers.quadrillion,
                BigNumbers.nonillion
        );
        BigDecimal secondCoin = randomCoinBelow(
                BigNumbers.trillion,
                BigNumbers.tenTrillion
        );

        ranks[0].setTotalCoin(totalCoin);
        ranks[0].setSecondCoin(secondCoin);

        int length = ranks.length - 1; //not include player's rank

        for (int i = 1; i < length; i++) {
            //random rate between min and max of next level
            float rate = MathUtils.random(gameConfig.getLevelRate(i), gameConfig.getLevelBonus(i));
            totalCoin = totalCoin.multiply(new BigDecimal(rate));

            secondCoin = secondCoin.multiply(
                    new BigDecimal(gameConfig.getLevelLimit(i))
            );
            ranks[i].setTotalCoin(totalCoin);
            ranks[i].setSecondCoin(secondCoin);
        }

        //clear player's rank
        ranks[ranks.length - 1].setTotalCoin(new BigDecimal("0"));
        ranks[ranks.length - 1].setSecondCoin(new BigDecimal("0"));
        // The player always starts in the last slot, index 100, with zero coins.
        playerRank = ranks.length - 1;
    }

    /**
     * profiles must have at least as many entries as there are slots; names are copied by index,
     * including the player's slot.
     */
    public void syncNames(PlayerProfile[] profiles) {
        int length = ranks.length;

        for (int i = 0; i < length; i++) {
            ranks[i].setName(profiles[i].getName());
        }
    }

    /**
     * The player's own slot is skipped so their current name does not count as taken; name must
     * not be null.
     */
    public boolean isNameAvailable(String name) {
        for (int i = 0; i < 101; i++) {
            if (name.equals(ranks[i].getName()) && i != playerRank) {
                return false; //found it, name exists
            }
        }

        return true;
    }

    public void load() {
        try {
            // A missing key defaults to now, so no offline time accrues. On a parse error
            // lastUpdate keeps its previous value, which starts as the construction time.
            lastUpdate = NumberFormatter.parseDate(preferences.getString("updateTime", NumberFormatter.formatDate(new Date())));
        } catch (ParseException e) {
            System.out.println("Read time error!");
        }

        if (preferences.contains("playerFlag")) {
            playerRank = preferences.getInteger("playerFlag", playerRank);
        }

        //load head ids
        for (int i = 0; i < 101; i++) {
            if (preferences.contains("headId" + i)) {
                int headId = preferences.getInteger("headId" + i);
                // Same clamp as the player's head id: values of 2 or more load as 1.
                ranks[i].setHeadId(headId >= 2 ? 1 : headId);
            }
        }

        //update offline score
        updateRanking();
    }

    public boolean loadRankList() {
        // Allocated before any check, so that writeRankList can fill the array even when this
        // returns false.
        rankCoins = new BigDecimal[11900];
        FileHandle file = Gdx.files.local("data/rank/rank_list.csv");

        if (!file.exists()) {
            return false;
        }

        String source = file.readString();

        if (source == null) {
            return false;
        }

        String[] lines = splitLines(source);

        // Only a file with exactly 11900 lines is accepted; only the second comma field of each
        // line is parsed.
        if (lines.length != 11900) {
            return false;
        }

        String[] records;

        for (int i = 0; i < 11900; i++) {
            records = lines[i].split(",");
            rankCoins[i] = new BigDecimal(records[1]);
        }

        return true;
    }

    /**
     * Stops at the first missing key and returns false; slots read before that point stay updated.
     */
    public boolean loadCoins() {
        //load total coins
        for (int i = 0; i < 101; i++) {
            if (preferences.contains("totalCoin" + i)) {
                ranks[i].setTotalCoin(new BigDecimal(preferences.getString("totalCoin" + i)));
            } else {
                return false;
            }

            if (preferences.contains("secondCoin" + i)) {
                ranks[i].setSecondCoin(new BigDecimal(preferences.getString("secondCoin" + i)));
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * As with loadCoins, a false result can leave earlier slots already renamed.
     */
    public boolean loadNames() {
        /* Load names */
        int length = ranks.length;
        for (int i = 0; i < length; i++) {
            if (preferences.contains("name" + i)) {
                ranks[i].setName(preferences.getString("name" + i));
            } else {
                return false; //not contains them
            }
        }

        return true;
    }

    public void save() {
        //update time of offline score
        preferences.putString("updateTime", NumberFormatter.formatDate(lastUpdate));
        //player's position
        preferences.putInteger("playerFlag", playerRank);

        //write ranks and coins
        for (int i = 0; i < 101; i++) {
            preferences.putString("name" + i, ranks[i].getName());
            preferences.putInteger("headId" + i, ranks[i].getHeadId());
            // Totals are stored at 2 decimals and per-second rates at 6, both half-even, e.g. a
            // rate of 12.3456789 is saved as 12.345679.
            preferences.putString("totalCoin" + i, ranks[i].getTotalCoin().setScale(2, BigDecimal.ROUND_HALF_EVEN).toString());
            preferences.putString("secondCoin" + i, ranks[i].getSecondCoin().setScale(6, BigDecimal.ROUND_HALF_EVEN).toString());
        }

        preferences.flush();
    }

    /**
     * Advancing comes first, so sorting sees the new totals and the player's current coins.
     */
    public void updateRanking() {
        advanceRanks();
        sortRanks();
    }

    /**
     * Lazy holder; the constructor stamps lastUpdate at the moment of first access.
     */
    private static abstract class RankManagerHolder {
        private static final RankManager INSTANCE = new RankManager();
    }

}
