/*
 * Contract to register a push token, yielding a string, and to delete one by device id.
 */
package app.di2;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PushTokenRepository {

    Single<String> registerToken(final String token, final String language, final String platform);

    Completable deleteToken(final String deviceId);
}
