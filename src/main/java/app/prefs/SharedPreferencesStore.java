package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.t_2;

import nk.o_2;

import un.b_2;
import un.p_2;

import xo.a_2;

/**
 * putObject stores values as Gson JSON strings. Every reader except getString parses them back
 * with Gson.
 */
public class SharedPreferencesStore implements KeyValueStore {

    private final Gson gson = new Gson();
    private final SharedPreferences preferences;

    public SharedPreferencesStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private <T> T readValue(SharedPreferences prefs, String key, Class<T> clazz, T defaultValue) {
        // Without this check, the "" fallback would be parsed instead of returning the default.
        if (prefs.contains(key)) {
            try {
                return gson.fromJson(prefs.getString(key, ""), clazz);
            } catch (t_2 e) {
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
    public p_2<Boolean> observe(String key) {
        a_2<Boolean> subject = a_2.k1();

        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (changedKey.equals(key)) {
                subject.d(preferences.contains(key));
            }
        };

        // The listener is registered before the first emission, so a change between the two is not
        // missed. A subscriber may see the same value twice.
        preferences.registerOnSharedPreferenceChangeListener(listener);
        subject.d(preferences.contains(key));

        // This is the only place the listener is unregistered.
        return subject.F(() -> {
            preferences.unregisterOnSharedPreferenceChangeListener(listener);
        });
    }

    @Override
    public <T> b_2 putAsync(String key, T object) {
        return b_2.x(() -> putObject(key, object));
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(key);
    }

    @Override
    public <T> p_2<T> observeOrDefault(String key, Class<T> clazz, T defaultValue) {
        a_2<T> subject = a_2.k1();

        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (key.equals(changedKey)) {
                // A bad value falls back to the default here, through readValue.
                subject.d(readValue(sharedPreferences, key, clazz, defaultValue));
            }
        };

        preferences.registerOnSharedPreferenceChangeListener(listener);
        subject.d(readValue(preferences, key, clazz, defaultValue));

        return subject
                .F(() -> {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener);
                })
                .j0();
    }

    @Override
    public <T> p_2<p7.b_2<T>> observeOptional(String key, Class<T> clazz) {
        a_2<p7.b_2<T>> subject = a_2.k1();

        SharedPreferences.OnSharedPreferenceChangeListener listener = (sharedPreferences, changedKey) -> {
            if (changedKey.equals(key)) {
                // Unlike observeOrDefault, a value Gson cannot parse is not caught in this path.
                subject.d(preferences.contains(key)
                        ? p7.b_2.d(gson.fromJson(preferences.getString(key, ""), clazz))
                        : p7.b_2.a());
            }
        };

        preferences.registerOnSharedPreferenceChangeListener(listener);
        subject.d(preferences.contains(key)
                ? p7.b_2.d(gson.fromJson(preferences.getString(key, ""), clazz))
                : p7.b_2.a());

        return subject
                .F(() -> {
                    preferences.unregisterOnSharedPreferenceChangeListener(listener);
                });
    }

    @Override
    public String getString(String key) {
        // The "" fallback is never returned for an absent key; that case gives null.
        return preferences.contains(key) ? preferences.getString(key, "") : null;
    }

    @Override
    public <T> void putObject(String key, T object) {
        // commit writes synchronously, so the calling thread waits for the disk write.
        o_2.q(preferences.edit().putString(key, gson.toJson(object)).commit());
    }

    @Override
    public <T> T getObject(String key, Class<T> clazz) {
        return preferences.contains(key) ? gson.fromJson(preferences.getString(key, ""), clazz) : null;
    }

    @Override
    public void putString(String key, String value) {
        o_2.q(preferences.edit().putString(key, value).commit());
    }

    @Override
    public void remove(String key) {
        o_2.q(preferences.edit().remove(key).commit());
    }

    @Override
    public void removeAll() {
        // Each key gets its own commit, so N keys mean N writes and N listener callbacks.
        for (String key : preferences.getAll().keySet()) {
            remove(key);
        }
    }

}
