package io.appmetrica.analytics.profile;

/** Stand-in for AppMetrica's profile attributes (see UserProfile): custom string ones. */
public final class Attribute {

    private Attribute() {
    }

    /**
     * Unlike AppMetrica, this stub offers custom string attributes only.
     */
    public static StringAttribute customString(String key) {
        return new StringAttribute(key);
    }

    public static final class StringAttribute {
        private final String key;

        StringAttribute(String key) {
            this.key = key;
        }

        public UserProfileUpdate withValue(String value) {
            return new UserProfileUpdate(key, value);
        }
    }
}
