package app.ui.controls;

import androidx.lifecycle.LiveData;

/**
 * The app's WorkManager jobs (WorkScheduler). Whether no resend is blocked comes back wrapped in
 * LiveData, not as a plain boolean.
 */
public interface SkillCupWorkManager {

    void updatePushToken(String token);

    void pruneWork();

    LiveData<Boolean> isResendNotBlocked();

    void cancelPushTokenUpdates();

    void enqueueResend();
}
