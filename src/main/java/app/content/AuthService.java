package app.content;

import com.oblezo.domain.entity.auth.AuthorizationToken;

import un.v_2;

public interface AuthService {
    /**
     * Takes credentials and a device identifier, and yields an AuthorizationToken.
     */
    v_2<AuthorizationToken> authorize(String username, String password, String uniqueDevice);
}
