package app.prefs;

import un.b_2;
import un.p_2;

public interface KeyValueStore {

    /**
     * Emits whether the key is present: once at once, then on each change.
     */
    p_2<Boolean> observe(String key);

    <T> p_2<T> observeOrDefault(String key, Class<T> clazz, T defaultValue);

    <T> p_2<p7.b_2<T>> observeOptional(String key, Class<T> clazz);

    boolean contains(String key);

    <T> T getOrDefault(String key, Class<T> clazz, T defaultValue);

    /**
     * Null for an absent key, so it can be told apart from an empty value.
     */
    String getString(String key);

    <T> T getObject(String key, Class<T> clazz);

    <T> b_2 putAsync(String key, T object);

    <T> void putObject(String key, T object);

    void putString(String key, String value);

    void remove(String key);

    void removeAll();

}
