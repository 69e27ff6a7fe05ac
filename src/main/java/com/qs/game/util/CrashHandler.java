package com.qs.game.util;

import com.badlogic.gdx.Gdx;

/** Records an uncaught exception in the log, then hands it on to the default handler that was installed before this one
 * (MainGame installs this with Thread.setDefaultUncaughtExceptionHandler, so the platform's handler still ends the app). */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

	private static final String TAG = "CrashHandler";

	/** The default handler at the time this one was made. A desktop JVM has none. */
	private final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();

	@Override
	public void uncaughtException (Thread thread, Throwable throwable) {
		if (Gdx.app != null)
			Gdx.app.error(TAG, "Uncaught exception in thread " + thread.getName(), throwable);
		else {
			System.err.println(TAG + ": Uncaught exception in thread " + thread.getName());
			throwable.printStackTrace();
		}
		if (previous != null) previous.uncaughtException(thread, throwable);
	}
}
