package auth;

import okhttp3.Authenticator;

/**
 * Declares no members of its own; implementers satisfy Authenticator alone.
 */
public interface TokenAuthenticator extends Authenticator {
}
