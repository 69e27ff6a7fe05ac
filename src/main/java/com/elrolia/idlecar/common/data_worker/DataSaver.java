/*
 * Wraps the libGDX preferences store "idle_dmc" as a single shared instance, passing every read
 * and write straight through while counting writes in `count`. Reads leave the counter alone.
 * checkFlush and flush reset the counter but write to disk only while `init` is true, so anything
 * stored before `setInit(true)` stays in memory until a later flush or forceFlush.
 */
package com.elrolia.idlecar.common.data_worker;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

public class DataSaver implements Preferences {

    private Preferences preferences;

    /**
     * Writes since the last flush; only tested for being above zero, so its exact size never
     * changes behaviour.
     */
    private int count;

    /**
     * Gates disk writes in checkFlush and flush; forceFlush ignores it.
     */
    private boolean init = false;

    private static final int FLUSH_SIZE = 10;

    private DataSaver() {
        // Runs on the first getDataSaver call, so Gdx.app must already be set by then or this
        // throws.
        preferences = Gdx.app.getPreferences("idle_dmc");
        count = 0;
    }

    public static DataSaver getDataSaver() {
        return DataSaver.SingletonInstance.dataSaver;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    @Override
    public Preferences putBoolean(String key, boolean val) {
        count++;
        return preferences.putBoolean(key, val);
    }

    @Override
    public Preferences putInteger(String key, int val) {
        count++;
        return preferences.putInteger(key, val);
    }

    @Override
    public Preferences putLong(String key, long val) {
        count++;
        return preferences.putLong(key, val);
    }

    @Override
    public Preferences putFloat(String key, float val) {
        count++;
        return preferences.putFloat(key, val);
    }

    @Override
    public Preferences putString(String key, String val) {
        count++;
        return preferences.putString(key, val);
    }

    @Override
    public Preferences put(Map<String, ?> vals) {
        // Adds one per map entry; an empty map adds nothing, so it alone won't make checkFlush
        // flush.
        count += vals.size();
        return preferences.put(vals);
    }

    @Override
    public boolean getBoolean(String key) {
        return preferences.getBoolean(key);
    }

    @Override
    public int getInteger(String key) {
        return preferences.getInteger(key);
    }

    @Override
    public long getLong(String key) {
        return preferences.getLong(key);
    }

    @Override
    public float getFloat(String key) {
        return preferences.getFloat(key);
    }

    @Override
    public String getString(String key) {
        return preferences.getString(key);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    @Override
    public int getInteger(String key, int defValue) {
        return preferences.getInteger(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    @Override
    public float getFloat(String key, float defValue) {
        return preferences.getFloat(key, defValue);
    }

    @Override
    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    @Override
    public Map<String, ?> get() {
        return preferences.get();
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public void clear() {
        // Counts as one write even when the store is already empty.
        count++;
        preferences.clear();
    }

    @Override
    public void remove(String key) {
        // Removing a missing key changes nothing, so it is not counted and won't trigger a flush.
        if(preferences.contains(key)) {
            count++;
        }
        preferences.remove(key);
    }

    /**
     * Flushes only if a write happened since the last flush. The counter resets even while init is
     * false, so those writes reach disk only after a later put plus checkFlush, or via forceFlush.
     */
    public void checkFlush() {
        if (count > 0) {
            count = 0;
            if(init) {
                preferences.flush();
            }
        }
    }

    @Override
    public void flush() {
        // Resets the counter whether or not `init` allows the disk write.
        count = 0;
        if (init) {
            preferences.flush();
        }
    }

    /**
     * Writes to disk even while `init` is false.
     */
    public void forceFlush() {
        count = 0;
        preferences.flush();
    }

    /**
     * The holder class initialises only when getDataSaver first reads it, so the instance is
     * created lazily and exactly once.
     */
    private static class SingletonInstance {
        private static final DataSaver dataSaver = new DataSaver();
    }

}
