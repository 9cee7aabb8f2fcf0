/*
 * Implements KeyValueStore on one private SharedPreferences file, storing objects as Gson JSON
 * strings and plain strings unchanged. Every write goes through commit(), and Preconditions throws
 * IllegalStateException when commit reports failure. Each observe method registers a change
 * listener when it is called, not on subscription. It then seeds a BehaviorSubject with the
 * current value, pushes a new value whenever the matching key changes, and unregisters the
 * listener when the returned stream is disposed.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import com.google.common.base.Preconditions;

import app.util.OptionalValue;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class SharedPreferencesStore implements KeyValueStore {

    /**
     * Default Gson used for every object encoding and decoding in this class.
     */
    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public SharedPreferencesStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Returns defaultValue both when the key is missing and when the stored text is not valid JSON
     * for clazz; for example, stored "5" read as Integer gives 5, while stored "abc" read as
     * Integer gives the default.
     */
    private <T> T readValue(SharedPreferences prefs, String key, Class<T> clazz, T defaultValue) {
        if (prefs.contains(key)) {
            try {
                return gson.fromJson(prefs.getString(key, ""), clazz);
            } catch (JsonSyntaxException e) {
                return defaultValue;
            }

        } else {
            return defaultValue;
        }
    }

    @Override
    public <T> T getOrDefault(String key, Class<T> clazz, T defaultValue) {
        return readValue(preferences, key, clazz, defaultValue);
    }

    @Override
    public Observable<Boolean> observe(String key) {
        BehaviorSubject<Boolean> subject = BehaviorSubject.create();

        // Emits presence only, so a changed value under a key that was already present emits true
        // again.
        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (changedKey.equals(key)) {
                subject.onNext(preferences.contains(key));
            }
        };

        preferences.registerOnSharedPreferenceChangeListener(listener);
        // The seed follows registration, so the current state is the first item and later changes
        // follow it; BehaviorSubject replays the latest item to each new subscriber.
        subject.onNext(preferences.contains(key));

        return subject.doOnDispose(() -> {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        });
    }

    @Override
    public <T> Completable putAsync(String key, T object) {
        // Nothing is written until the Completable is subscribed, and each subscription writes
        // again.
        return Completable.fromAction(() -> putObject(key, object));
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public <T> Observable<T> observeOrDefault(String key, Class<T> clazz, T defaultValue) {
        BehaviorSubject<T> subject = BehaviorSubject.create();

        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (key.equals(changedKey)) {
                subject.onNext(readValue(sharedPreferences, key, clazz, defaultValue));
            }
        };

        preferences.registerOnSharedPreferenceChangeListener(listener);
        subject.onNext(readValue(preferences, key, clazz, defaultValue));

        return subject
                .doOnDispose(() -> {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener);
                })
                .distinctUntilChanged();
    }

    @Override
    public <T> Observable<OptionalValue<T>> observeOptional(String key, Class<T> clazz) {
        BehaviorSubject<OptionalValue<T>> subject = BehaviorSubject.create();

        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (changedKey.equals(key)) {
                // Unlike observeOrDefault, a value Gson cannot parse ends the stream with an error.
                try {
                    subject.onNext(preferences.contains(key)
                            ? OptionalValue.of(gson.fromJson(preferences.getString(key, ""), clazz))
                            : OptionalValue.empty());
                } catch (JsonSyntaxException e) {
                    subject.onError(e);
                }
            }
        };

        preferences.registerOnSharedPreferenceChangeListener(listener);
        // This initial read sits outside any try, so unparseable stored text throws from
        // observeOptional itself rather than through the stream.
        subject.onNext(preferences.contains(key)
                ? OptionalValue.of(gson.fromJson(preferences.getString(key, ""), clazz))
                : OptionalValue.empty());

        return subject
                .doOnDispose(() -> {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener);
                });
    }

    @Override
    public String getString(String key) {
        // A missing key gives null, so the "" default is never returned for it; a stored empty
        // string does come back as "".
        return preferences.contains(key) ? preferences.getString(key, "") : null;
    }

    @Override
    public <T> void putObject(String key, T object) {
        // commit() writes synchronously and returns false on failure, which checkState turns into
        // an exception.
        Preconditions.checkState(preferences.edit().putString(key, gson.toJson(object)).commit());
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        return preferences.contains(key) ? gson.fromJson(preferences.getString(key, ""), clazz) : null;
    }

    @Override
    public void putString(String key, String value) {
        Preconditions.checkState(preferences.edit().putString(key, value).commit());
    }

    @Override
    public void remove(String key) {
        Preconditions.checkState(preferences.edit().remove(key).commit());
    }

    @Override
    public void removeAll() {
        // Removes keys one commit at a time, so listeners are notified once per key rather than
        // once for the whole clear.
        for (String key : preferences.getAll().keySet()) {
            remove(key);
        }
    }

}
