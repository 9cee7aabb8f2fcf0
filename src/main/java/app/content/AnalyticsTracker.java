/*
 * Declares the analytics calls the app makes: screens, named events with key/value attributes,
 * failures, login attempts and flushing.
 */
package app.content;

import android.util.Pair;

import com.oblezo.domain.entity.Profile;

public interface AnalyticsTracker {

    void trackScreen(String screen);

    void trackEvent(String name, Pair<String, String>... attributes);

    void trackFailure(String error);

    void flush();

    void trackLogin(boolean isSuccess, String method, Profile profile, boolean isSaveCredentials, int authAttemptNumber);
}
