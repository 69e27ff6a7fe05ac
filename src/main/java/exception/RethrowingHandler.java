/*
 * Handles a failed invocation by throwing the holder itself, which is a Throwable, so it never
 * returns.
 */
package exception;

import error.ExceptionHandler;
import error.ThrowableHolder;
import proxy.Invocation;

public final class RethrowingHandler implements ExceptionHandler {
	@Override
	public Object handle(ThrowableHolder holder, Invocation invocation) {
		rethrow(holder);
		// Unreachable
		throw new IllegalStateException();
	}
	
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable throwable) throws T {
		// The type-variable cast lets checked throwables escape with no throws clause or wrapping.
		throw (T) throwable;
	}
}
