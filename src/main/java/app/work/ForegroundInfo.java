/*
 * Immutable value holding a notification id, the Notification to show and a foreground service
 * type. Equality and hashing use all three fields, so two instances built from equal inputs
 * compare equal.
 */
package app.work;

import android.app.Notification;

/**
 * This represents the metadata associated with a foreground {@link Service}.
 */
public final class ForegroundInfo {
	private final int mNotificationId;
	private final int mForegroundServiceType;
	private final Notification mNotification;

	public ForegroundInfo(
			int notificationId,
			Notification notification,
			int foregroundServiceType) {
		mNotificationId = notificationId;
		mNotification = notification;
		mForegroundServiceType = foregroundServiceType;
	}

	public int getForegroundServiceType() {
		return mForegroundServiceType;
	}

	public Notification getNotification() {
		return mNotification;
	}

	public int getNotificationId() {
		return mNotificationId;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;

		ForegroundInfo that = (ForegroundInfo) o;

		if (mNotificationId != that.mNotificationId) return false;
		if (mForegroundServiceType != that.mForegroundServiceType) return false;
		// The notification is dereferenced here and in hashCode, so a null notification throws
		// NullPointerException.
		return mNotification.equals(that.mNotification);
	}

	@Override
	public int hashCode() {
		int result = mNotificationId;
		// Combines fields with the usual multiplier of 31: ids 1 and 2 give 31*1+2 = 33 before the
		// notification's hash is mixed in.
		result = 31 * result + mForegroundServiceType;
		result = 31 * result + mNotification.hashCode();
		return result;
	}

	@Override
	public String toString() {
		return "ForegroundInfo{"
				+ "mNotificationId="
				+ mNotificationId
				+ ", mForegroundServiceType="
				+ mForegroundServiceType
				+ ", mNotification="
				+ mNotification
				+ '}';
	}
}
