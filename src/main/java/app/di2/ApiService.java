package app.di2;

import un.b_2;
import un.v_2;

public interface ApiService {

    v_2<String> fetchToken(final String deviceType, final String deviceToken, final String appVersion);

    b_2 createSession(final String userId);
}
