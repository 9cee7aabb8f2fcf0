package app.work;

/**
 * Implementation of {@link Clock} that returns system time.
 */
public class SystemClock implements Clock {
	/**
	 * Wall-clock time, so it can jump when the device clock changes.
	 */
	@Override
	public long currentTimeMillis() {
		return System.currentTimeMillis();
	}
}
