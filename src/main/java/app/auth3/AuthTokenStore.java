/*
 * Adds reading and replacing a token, and looking up its subject, to the auth-state stream.
 */
package app.auth3;

import com.oblezo.domain.entity.auth.AuthorizationToken;

public interface AuthTokenStore extends AuthStateSource {

    AuthorizationToken getToken();

    String getSubject();

    void setToken(AuthorizationToken token);

}
