/*
 * Tracks progress through two stepwise guides (a step id plus a finished flag each) and three
 * single on/off guide flags, stored in the preferences object inherited from SaveBase. The one
 * instance comes from getInstance. load reads all seven keys, using 0 or false when a key is
 * missing. Each setter updates its field and writes only that key, without flushing. save writes
 * all seven keys and then flushes, which commits those earlier setter writes as well.
 */
package app.level;

public class GuideData extends SaveBase {
    private int playerGuideId;
    private boolean playerGuideFinish;
    private int carGuideId;
    private boolean carGuideFinish;
    private boolean rankingGuide;
    private boolean taskGuide;
    private boolean spinGuide;

    /**
     * Each private save helper writes one key, named the same as its field, and does not flush;
     * the matching setter calls it right after changing the field.
     */
    private void saveCarGuideFinish() {
        preferences.putBoolean("carGuideFinish", carGuideFinish);
    }

    private void saveCarGuideId() {
        preferences.putInteger("carGuideId", carGuideId);
    }

    /**
     * The holder class is initialized on the first call, so the instance, and the preferences
     * lookup in SaveBase, are created once and only when first needed.
     */
    public static GuideData getInstance() {
        return GuideDataHolder.INSTANCE;
    }

    private void savePlayerGuideFinish() {
        preferences.putBoolean("playerGuideFinish", playerGuideFinish);
    }

    private void savePlayerGuideId() {
        preferences.putInteger("playerGuideId", playerGuideId);
    }

    private void saveRankingGuide() {
        preferences.putBoolean("rankingGuide", rankingGuide);
    }

    private void saveSpinGuide() {
        preferences.putBoolean("spinGuide", spinGuide);
    }

    private void saveTaskGuide() {
        preferences.putBoolean("taskGuide", taskGuide);
    }

    public int getCarGuideId() {
        return carGuideId;
    }

    public int getPlayerGuideId() {
        return playerGuideId;
    }

    public boolean isCarGuideFinish() {
        return carGuideFinish;
    }

    public boolean isPlayerGuideFinish() {
        return playerGuideFinish;
    }

    public boolean isRankingGuide() {
        return rankingGuide;
    }

    public boolean isSpinGuide() {
        return spinGuide;
    }

    public boolean isTaskGuide() {
        return taskGuide;
    }

    /**
     * Missing keys give step 0 and false flags, the state of a fresh install; until load runs, the
     * fields hold Java defaults, which happen to be the same values.
     */
    public void load() {
        playerGuideId = preferences.getInteger("playerGuideId", 0);
        playerGuideFinish = preferences.getBoolean("playerGuideFinish", false);

        carGuideId = preferences.getInteger("carGuideId", 0);
        carGuideFinish = preferences.getBoolean("carGuideFinish", false);

        rankingGuide = preferences.getBoolean("rankingGuide", false);
        taskGuide = preferences.getBoolean("taskGuide", false);
        spinGuide = preferences.getBoolean("spinGuide", false);
    }

    /**
     * Writes the same keys as the individual helpers and then flushes; it is the only method here
     * that flushes.
     */
    public void save() {
        preferences.putInteger("playerGuideId", playerGuideId);
        preferences.putBoolean("playerGuideFinish", playerGuideFinish);

        preferences.putInteger("carGuideId", carGuideId);
        preferences.putBoolean("carGuideFinish", carGuideFinish);

        preferences.putBoolean("rankingGuide", rankingGuide);
        preferences.putBoolean("taskGuide", taskGuide);
        preferences.putBoolean("spinGuide", spinGuide);

        preferences.flush();
    }

    /**
     * Setters store the value and write its key at once but do not flush.
     */
    public void setCarGuideFinish(boolean value) {
        carGuideFinish = value;
        saveCarGuideFinish();
    }

    public void setCarGuideId(int value) {
        carGuideId = value;
        saveCarGuideId();
    }

    public void setPlayerGuideFinish(boolean value) {
        playerGuideFinish = value;
        savePlayerGuideFinish();
    }

    public void setPlayerGuideId(int value) {
        playerGuideId = value;
        savePlayerGuideId();
    }

    public void setRankingGuide(boolean value) {
        rankingGuide = value;
        saveRankingGuide();
    }

    public void setSpinGuide(boolean value) {
        spinGuide = value;
        saveSpinGuide();
    }

    public void setTaskGuide(boolean value) {
        taskGuide = value;
        saveTaskGuide();
    }

    /**
     * Private so that getInstance is the only way to reach the object.
     */
    private GuideData() {}

    private static abstract class GuideDataHolder {
        private static final GuideData INSTANCE = new GuideData();
    }
}
