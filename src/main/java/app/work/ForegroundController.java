/*
 * Starts, updates and cancels a foreground notification, stops itself, and reports whether it is
 * enabled.
 */
package app.work;

public interface ForegroundController {
	void startNotification(String title, int notificationId);

	void updateNotification(String title, int progress);

	void cancelNotification(String title);

	void stopSelf();

	boolean isEnabled();
}
