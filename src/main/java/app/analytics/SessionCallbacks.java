/*
 * Adds session hooks to the analytics event listener: initialize, profile registration, a token
 * and the Application to attach.
 */
package app.analytics;

import android.app.Application;

import app.module.AnalyticsEventListener;

import com.oblezo.domain.entity.Profile;

public interface SessionCallbacks extends AnalyticsEventListener {
    void initialize();

    void registerProfile(boolean isNew, String pinCode, Profile profile, boolean isTester, int hostSubscriptionId);

    void setToken(String token);

    void attachApplication(Application application);
}
