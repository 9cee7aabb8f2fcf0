package app.work;

/**
 * Runs {@link Runnable}s, immediately or after a delay.
 */
public interface Scheduler {
	/**
	 * Schedules immediate execution of a task.
	 *
	 * @param runnable The {@link Runnable} to execute immediately.
	 */
	void schedule(Runnable runnable);

	/**
	 * Schedules the execution of a task after a delay.
	 *
	 * @param durationInMillis The delay in milliseconds.
	 * @param runnable         The {@link Runnable} to execute after the delay.
	 */
	void scheduleDelayed(long durationInMillis, Runnable runnable);
}
