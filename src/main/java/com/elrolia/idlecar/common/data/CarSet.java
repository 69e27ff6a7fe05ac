package com.elrolia.idlecar.common.data;

import com.elrolia.idlecar.common.data_worker.RouteCalculator;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector3;

/**
 * Singleton with exactly 15 car slots. readData must run before gainCar or saveData, or the
 * array is still null.
 */
public class CarSet extends AbstractData {
    //fixed number of car slots: 15
    private Car[] cars;

    private RouteCalculator config = RouteCalculator.getRouteCalculator();

    private CarSet() {}

    /**
     * Writes the levels of all 15 cars, and only while the saver is initialised. Nothing is
     * flushed here.
     */
    private void saveCarLevels() {
        if (saver.isInit()) {
            for (int i = 0; i < 15; i++) {
                saver.putInteger("carLevel" + i, cars[i].getCarLevel());
            }
        }
    }

    private void saveRunning() {
        if (saver.isInit()) {
            for (int i = 0; i < 15; i++) {
                saver.putBoolean("running" + i, cars[i].isRunning());
            }
        }
    }

    public Car gainCar(int index) {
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

    @Override
    public void readData() {
        ensureCars();

        for (int i = 0; i < 15; i++) {
            cars[i].setCarLevel(saver.getInteger("carLevel" + i, 0));
            // setRunning(true) picks a random line and position, so the stored lineNo and the
            // position set below must come after it to win.
            cars[i].setRunning(saver.getBoolean("running" + i, false));
            cars[i].setLineNo(saver.getInteger("lineNo" + i, 0));

            int nodeIndex = saver.getInteger("nextIndex" + i, 3);

            // A stored index at or past the point count (a changed route table) is replaced by
            // node 3.
            if (nodeIndex >= config.getPointCount()) {
                //conform to current configuration
                nodeIndex = 3;
            }

            cars[i].setPosition(new Vector3(config.getPoint(cars[i].getLineNo(), nodeIndex)));
            // The rotation depends on getNextIndex, which reads the new position's z, so
            // setPosition must come first.
            cars[i].setRot(config.calculateRotation(cars[i].getLineNo(), cars[i].getNextIndex()));
        }
    }

    public static CarSet getCarSet() {
        return CarSetHolder.INSTANCE;
    }

    /**
     * Writes all four per-car keys, including nextIndex and lineNo, which the init-only helpers
     * skip, then flushes.
     */
    @Override
    public void saveData() {
        for (int i = 0; i < 15; i++) {
            saver.putInteger("carLevel" + i, cars[i].getCarLevel());
            saver.putBoolean("running" + i, cars[i].isRunning());
            saver.putInteger("nextIndex" + i, cars[i].getNextIndex());
            saver.putInteger("lineNo" + i, cars[i].getLineNo());
        }

        saver.flush();
    }

    public class Car {
        private int carLevel;
        private boolean click;
        private boolean running;
        private boolean moving;
        private boolean using;

        private int lineNo;

        private Vector3 position;
        private float rot;

        private Car() {
            carLevel = 0;
            click = true;
            running = false;
            moving = false;
            using = false;

            lineNo = 0;
            // The position's z holds the node index, and getNextIndex truncates it to int.
            position = new Vector3(config.getStartPoint(lineNo));
            rot = config.calculateRotation(lineNo, (int)position.z);
        }

        private void randomizeLine() {
            // Picks line 0 or 1 and restarts at that line's start point.
            lineNo = MathUtils.random(1);
            position = new Vector3(config.getStartPoint(lineNo));
            rot = config.calculateRotation(lineNo, (int)position.z);
        }

        public int getCarLevel() {
            return carLevel;
        }

        public int getLineNo() {
            return lineNo;
        }

        public int getNextIndex() {
            return (int)position.z;
        }

        public Vector3 getPosition() {
            return position;
        }

        public float getRot() {
            return rot;
        }

        public boolean isClick() {
            return click;
        }

        public boolean isMoving() {
            return moving;
        }

        public boolean isRunning() {
            return running;
        }

        public boolean isUsing() {
            return using;
        }

        public void setCarLevel(int carLevel) {
            this.carLevel = carLevel;
            // Changing the level rewrites all 15 stored levels while the saver is initialised.
            saveCarLevels();
        }

        public void setClick(boolean value) {
            click = value;
        }

        public void setLineNo(int lineNo) {
            this.lineNo = lineNo;
        }


        public void setMoving(boolean value) {
            moving = value;
        }

        public void setPosition(Vector3 position) {
            this.position = position;
        }

        public void setRot(float value) {
            rot = value;
        }

        public void setRunning(boolean value) {
            running = value;

            // Every call with true rerolls the line, even if the car was already running.
            if (running) {
                randomizeLine();
            }

            saveRunning();
        }

        public void setUsing(boolean value) {
            using = value;
        }
    }

    /**
     * Holder class: the instance is built on the first getCarSet call, and the JVM's class
     * initialization guards concurrent first access.
     */
    private static abstract class CarSetHolder {
        private static final CarSet INSTANCE = new CarSet();
    }
}
