/*
 * Wraps one libGDX Preferences store, created lazily through a singleton holder, and forwards
 * every read and write to it. Each write raises a change counter, while a separate dirty flag,
 * changed only through setDirty, decides whether flush and flushIfDirty actually persist the
 * store. forceFlush persists regardless of both. Writes made through put, remove or clear are
 * therefore only saved by the ordinary flush paths once a caller has set the flag.
 */
package app.track;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Map;

public class CountingPreferences implements Preferences {
	/**
	 * Writes counted since the last flush call; flush, flushIfDirty and forceFlush reset it, and
	 * only whether it is positive is ever tested.
	 */
	private int changeCount = 0;
	/**
	 * Gate on persisting. None of the put, remove or clear methods set it, so it stays false until
	 * setDirty(true) is called, and no flush method clears it afterwards.
	 */
	private boolean dirty = false;
	private Preferences delegate;
	
	public static CountingPreferences getInstance() {
		return CountingPreferencesHolder.INSTANCE;
	}
	
	/**
	 * Does nothing when no write has been counted since the last flush. Otherwise it clears the
	 * count and persists only while the dirty flag is set.
	 */
	public void flushIfDirty() {
		if (changeCount > 0) {
			changeCount = 0;
			if (dirty) {
				delegate.flush();
			}
		}
	}
	
	/**
	 * Persists unconditionally, ignoring both the counter and the dirty flag.
	 */
	public void forceFlush() {
		changeCount = 0;
		delegate.flush();
	}

	@Override
	public void clear() {
		// Counted as a write, so the cleared state is flushed too.
		changeCount++;
		delegate.clear();
	}

	@Override
	public boolean contains(String key) {
		return delegate.contains(key);
	}

	public boolean isDirty() {
		return dirty;
	}

	public void setDirty(boolean dirty) {
		this.dirty = dirty;
	}

	@Override
	public void flush() {
		changeCount = 0;
		if (dirty) {
			delegate.flush();
		}
	}

	@Override
	public Map get() {
		return delegate.get();
	}

	@Override
	public boolean getBoolean(String key) {
		return delegate.getBoolean(key);
	}

	@Override
	public float getFloat(String key) {
		return delegate.getFloat(key);
	}

	@Override
	public int getInteger(String key) {
		return delegate.getInteger(key);
	}

	@Override
	public long getLong(String key) {
		return delegate.getLong(key);
	}

	@Override
	public String getString(String key) {
		return delegate.getString(key);
	}

	@Override
	public Preferences put(Map vals) {
		// Adds one per map entry, so a three-entry map counts as three writes; vals must not be
		// null because size() is called on it.
		changeCount += vals.size();
		return delegate.put(vals);
	}

	@Override
	public Preferences putBoolean(String key, boolean val) {
		changeCount++;
		return delegate.putBoolean(key, val);
	}

	@Override
	public Preferences putFloat(String key, float val) {
		changeCount++;
		return delegate.putFloat(key, val);
	}

	@Override
	public Preferences putInteger(String key, int val) {
		changeCount++;
		return delegate.putInteger(key, val);
	}

	@Override
	public Preferences putLong(String key, long val) {
		changeCount++;
		return delegate.putLong(key, val);
	}

	@Override
	public Preferences putString(String key, String val) {
		changeCount++;
		return delegate.putString(key, val);
	}

	@Override
	public void remove(String key) {
		// Counted as a write only when the key exists.
		if (delegate.contains(key)) {
			changeCount++;
		}
		delegate.remove(key);
	}

	private CountingPreferences() {
		// The store is resolved once, on the first getInstance call, so Gdx.app must already be
		// initialised by then.
		delegate = Gdx.app.getPreferences("idle_dmc");
		changeCount = 0;
	}

	@Override
	public boolean getBoolean(String key, boolean defValue) {
		return delegate.getBoolean(key, defValue);
	}

	@Override
	public float getFloat(String key, float defValue) {
		return delegate.getFloat(key, defValue);
	}

	@Override
	public int getInteger(String key, int defValue) {
		return delegate.getInteger(key, defValue);
	}

	@Override
	public long getLong(String key, long defValue) {
		return delegate.getLong(key, defValue);
	}

	@Override
	public String getString(String key, String defValue) {
		return delegate.getString(key, defValue);
	}
	
	/**
	 * Holder idiom: the JVM loads this class once, on first access from getInstance, which builds
	 * INSTANCE exactly once and thread-safely.
	 */
	private abstract static class CountingPreferencesHolder {
		private static final CountingPreferences INSTANCE = new CountingPreferences();
	}
}
