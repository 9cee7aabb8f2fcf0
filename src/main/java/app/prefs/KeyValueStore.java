/*
 * Declares key-based storage with plain-string and typed-object reads and writes, removal, and Rx
 * streams that follow one key's presence or value. SharedPreferencesStore implements it over
 * Android SharedPreferences with Gson.
 */
package app.prefs;

import app.util.OptionalValue;

import io.reactivex.Completable;
import io.reactivex.Observable;

public interface KeyValueStore {

    Observable<Boolean> observe(String key);

    <T> Observable<T> observeOrDefault(String key, Class<T> clazz, T defaultValue);

    <T> Observable<OptionalValue<T>> observeOptional(String key, Class<T> clazz);

    boolean contains(String key);

    <T> T getOrDefault(String key, Class<T> clazz, T defaultValue);

    String getString(String key);

    <T> T getObject(String key, Class<T> clazz);

    <T> Completable putAsync(String key, T object);

    <T> void putObject(String key, T object);

    void putString(String key, String value);

    void remove(String key);

    void removeAll();

}
