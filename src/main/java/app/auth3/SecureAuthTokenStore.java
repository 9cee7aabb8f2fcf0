/*
 * Persists an AuthorizationToken in a KeyValueStore as Gson JSON encrypted by TokenCipher, and
 * keeps the last token read or written in memory. getToken reads the stored string on first use.
 * It parses the string directly when it is a JSON object and decrypts it otherwise, so values
 * stored unencrypted still load. getSubject builds on getToken. setToken updates the cache and
 * then writes or removes the stored string, and observeAuthState passes through the store's stream
 * for the same key.
 */
package app.auth3;

import com.oblezo.data.api.responses.DecodedAuthorizationToken;
import com.oblezo.domain.entity.auth.AuthorizationToken;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import app.crypto.TokenCipher;
import app.prefs.KeyValueStore;
import io.reactivex.Observable;
import timber.log.Timber;

public class SecureAuthTokenStore implements AuthTokenStore {

    private static final String KEY_AUTHORIZATION_TOKEN = "com.oblezo.key_authorization_token";

    /**
     * Null means not yet loaded or nothing stored; a failed decode also leaves it null, so every
     * later getToken call reads and decodes the stored string again.
     */
    private AuthorizationToken cachedToken = null;
    private final KeyValueStore store;
    private final Gson gson;

    public SecureAuthTokenStore(KeyValueStore store, Gson gson) {
        this.store = store;
        this.gson = gson;
    }

    private AuthorizationToken decodeToken(final String token) {
        String decryptedToken = TokenCipher.INSTANCE.decrypt(token);
        return gson.fromJson(decryptedToken, AuthorizationToken.class);
    }

    private String encodeToken(final AuthorizationToken token) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, BadPaddingException,
            IllegalBlockSizeException, NoSuchPaddingException {
        String json = gson.toJson(token);
        return TokenCipher.INSTANCE.encrypt(json);
    }

    // Plain JSON means the token was stored unencrypted
    private boolean isPlainJsonToken(final String token) {
        try {
            // Gson reads a bare cipher text as a JSON string, so only an object counts.
            return gson.fromJson(token, Object.class) instanceof java.util.Map;
        } catch (JsonSyntaxException e) {
            return false;
        }
    }

    private AuthorizationToken parseToken(final String token) {
        return gson.fromJson(token, AuthorizationToken.class);
    }

    /**
     * Any RuntimeException from decryption or JSON parsing becomes a null token instead of
     * reaching the caller; decodeToken declares no checked exceptions, so none can arise here.
     */
    private AuthorizationToken safeDecodeToken(final String token) {
        try {
            return decodeToken(token);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public AuthorizationToken getToken() {
        if (cachedToken == null) {
            String encodedToken = store.getString(KEY_AUTHORIZATION_TOKEN);
            if (encodedToken == null) {
                return null;
            }

            // A JSON object is parsed as is, and anything else, including text that is not JSON at
            // all, goes through decryption first.
            if (isPlainJsonToken(encodedToken)) {
                cachedToken = parseToken(encodedToken);
            } else {
                cachedToken = safeDecodeToken(encodedToken);
            }
        }

        return cachedToken;
    }

    @Override
    public String getSubject() {
        AuthorizationToken authorizationToken = getToken();
        if (authorizationToken == null) return null;
        // The subject is null both when no token is stored and when decode returns null.
        DecodedAuthorizationToken decodedAuthorizationToken = authorizationToken.decode(gson);
        return decodedAuthorizationToken == null ? null : decodedAuthorizationToken.getSub();
    }

    @Override
    public Observable<Boolean> observeAuthState() {
        return store.observe(KEY_AUTHORIZATION_TOKEN);
    }

    @Override
    public void setToken(final AuthorizationToken token) {
        // A null token clears both the cache and the stored key, which the key's observe stream
        // reports as a change.
        if (token == null) {
            cachedToken = null;
            store.remove(KEY_AUTHORIZATION_TOKEN);
            return;
        }

        // The cache is set before encoding, so if encoding throws, this instance still returns the
        // token while the stored key has been removed; a new instance would then read null.
        cachedToken = token;

        String encodedToken = null;

        try {
            encodedToken = encodeToken(token);
        } catch (Exception e) {
            // The stored key is removed and the failure is logged.
            e.fillInStackTrace();
            store.remove(KEY_AUTHORIZATION_TOKEN);
            Timber.e(e, "Authorization token could not be stored");
        }

        // encodedToken is still null only when encodeToken threw, and in that case the key was
        // already removed above.
        if (encodedToken != null) {
            store.putString(KEY_AUTHORIZATION_TOKEN, encodedToken);
            cachedToken = token;
        }
    }
}
