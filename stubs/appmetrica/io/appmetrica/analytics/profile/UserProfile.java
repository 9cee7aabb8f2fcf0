/*
 * The builder keeps each update's key and value in apply order, a repeated key overwriting its
 * value, and build freezes a copy.
 */
package io.appmetrica.analytics.profile;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for AppMetrica's user profile (see io.appmetrica.analytics.AppMetrica): the attributes
 * applied to its builder.
 */
public final class UserProfile {

    private final Map<String, String> attributes;

    private UserProfile(Map<String, String> attributes) {
        this.attributes = Collections.unmodifiableMap(attributes);
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    public static final class Builder {
        private final Map<String, String> attributes = new LinkedHashMap<>();

        public Builder apply(UserProfileUpdate update) {
            attributes.put(update.key, update.value);
            return this;
        }

        public UserProfile build() {
            return new UserProfile(new LinkedHashMap<>(attributes));
        }
    }
}
