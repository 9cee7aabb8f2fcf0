package app.work;

/**
 * Decides whether work runs non-expedited or is dropped when quota runs out.
 */
public enum OutOfQuotaPolicy {
	/**
	 * The {@link OutOfQuotaPolicy} policy that causes the
	 * {@link WorkRequest} to proceed as a non-expedited {@link WorkRequest}.
	 */
	RUN_AS_NON_EXPEDITED_WORK_REQUEST,

	/**
	 * The {@link OutOfQuotaPolicy} policy that causes the
	 * {@link WorkRequest} to be dropped.
	 */
	DROP_WORK_REQUEST
}
