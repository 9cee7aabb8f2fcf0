/*
 * One reactive call that trades username, password and device id for a token.
 */
package app.content;

import com.oblezo.domain.entity.auth.AuthorizationToken;

import io.reactivex.Single;

public interface AuthService {
    Single<AuthorizationToken> authorize(String username, String password, String uniqueDevice);
}
