package app.di2;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface PushTokenRepository {

    Single<String> fetchToken(final String deviceType, final String deviceToken, final String appVersion);

    Completable createSession(final String userId);
}
