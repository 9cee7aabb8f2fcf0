package io.appmetrica.analytics.profile;

/** Stand-in for AppMetrica's profile update: one attribute and its value (see UserProfile). */
public final class UserProfileUpdate {
    final String key;
    final String value;

    UserProfileUpdate(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
