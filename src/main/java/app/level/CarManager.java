package app.level;

import app.track.TrackPath;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

/**
 * Singleton with exactly 15 car slots. ensureCars or load must run before getCar or save, or the
 * array is still null.
 */
public class CarManager extends SaveBase {
    //fixed number of car slots: 15
    private Car[] cars;

    private TrackPath config = TrackPath.getInstance();

    private CarManager() {}

    /**
     * Writes the levels of all 15 cars, and only while preferences report dirty. Nothing is
     * flushed here.
     */
    private void saveCarLevels() {
        if (preferences.isDirty()) {
            for (int i = 0; i < 15; i++) {
                preferences.putInteger("carLevel" + i, cars[i].getCarLevel());
            }
        }
    }

    private void saveRunning() {
        if (preferences.isDirty()) {
            for (int i = 0; i < 15; i++) {
                preferences.putBoolean("running" + i, cars[i].isRunning());
            }
        }
    }

    public Car getCar(int index) {
        return cars[index];
    }

    public void ensureCars() {
        if (cars == null) {
            cars = new Car[15];

            for (int i = 0; i < 15; i++) {
                cars[i] = new Car();
            }
        }
    }

    public void load() {
        ensureCars();

        for (int i = 0; i < 15; i++) {
            cars[i].setCarLevel(preferences.getInteger("carLevel" + i, 0));
            // setRunning(true) picks a random line and target, so the stored lineNo and the target
            // set below must come after it to win.
            cars[i].setRunning(preferences.getBoolean("running" + i, false));
            cars[i].setLineNo(preferences.getInteger("lineNo" + i, 0));

            int nodeIndex = preferences.getInteger("nextIndex" + i, 3);

            // When the car's present target index is at or past the center count, node 3 replaces
            // the stored index.
            if (cars[i].getNextIndex() >= config.getCenterCount()) {
                //conform to current configuration
                nodeIndex = 3;
            }

            cars[i].setTarget(config.getPoint(cars[i].getLineNo(), nodeIndex));
            // Income depends on getNextIndex, which reads the new target's z, so setTarget must
            // come first.
            cars[i].setIncome(config.getAngle(cars[i].getLineNo(), cars[i].getNextIndex()));
        }
    }

    public static CarManager getInstance() {
        return CarManagerHolder.INSTANCE;
    }

    /**
     * Writes all four per-car keys, including nextIndex and lineNo, which the dirty-only helpers
     * skip, then flushes.
     */
    public void save() {
        for (int i = 0; i < 15; i++) {
            preferences.putInteger("carLevel" + i, cars[i].getCarLevel());
            preferences.putBoolean("running" + i, cars[i].isRunning());
            preferences.putInteger("nextIndex" + i, cars[i].getNextIndex());
            preferences.putInteger("lineNo" + i, cars[i].getLineNo());
        }

        preferences.flush();
    }

    public class Car {
        private int carLevel;
        private boolean unlocked;
        private boolean running;
        private boolean refreshNeeded;
        private boolean boosted;

        private int lineNo;

        private Vector3 target;
        private float income;

        private Car() {
            carLevel = 0;
            unlocked = true;
            running = false;
            refreshNeeded = false;
            boosted = false;

            lineNo = 0;
            // The target's z holds the node index, and getNextIndex truncates it to int.
            target = config.getEnd(lineNo);
            income = config.getAngle(lineNo, (int)target.z);
        }

        private void randomizeLine() {
            // Picks line 0 or 1 and restarts at that line's end point.
            lineNo = MathUtils.random(1);
            target = config.getEnd(lineNo);
            income = config.getAngle(lineNo, (int)target.z);
        }

        public int getCarLevel() {
            return carLevel;
        }

        public int getLineNo() {
            return lineNo;
        }

        public int getNextIndex() {
            return (int)target.z;
        }

        public Vector3 getTarget() {
            return target;
        }

        public float getIncome() {
            return income;
        }

        public boolean isUnlocked() {
            return unlocked;
        }

        public boolean isRefreshNeeded() {
            return refreshNeeded;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isBoosted() {
            return boosted;
        }

        public void setCarLevel(int carLevel) {
            this.carLevel = carLevel;
            // Changing the level clears refreshNeeded and rewrites all 15 stored levels when
            // preferences are dirty.
            refreshNeeded = false;
            saveCarLevels();
        }

        public void setUnlocked(boolean value) {
            unlocked = value;
        }

        public void setLineNo(int lineNo) {
            this.lineNo = lineNo;
        }


        public void setRefreshNeeded(boolean value) {
            refreshNeeded = value;
        }

        public void setTarget(Vector3 target) {
            this.target = target;
        }

        public void setIncome(float value) {
            income = value;
        }

        public void setRunning(boolean value) {
            running = value;

            // Every call with true rerolls the line, even if the car was already running.
            if (running) {
                randomizeLine();
            }

            saveRunning();
        }

        public void setBoosted(boolean value) {
            boosted = value;
        }
    }

    /**
     * Holder class: the instance is built on the first getInstance call, and the JVM's class
     * initialization guards concurrent first access.
     */
    private static abstract class CarManagerHolder {
        private static final CarManager INSTANCE = new CarManager();
    }
}
