package server;

import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;

import javax.crypto.Cipher;

/**
 * Part of the stand-in of the learning-platform server (see StandInServer): the one place that
 * reads a password as the app sends it. With "is_crypted": true the app's app.crypto.EncryptorImpl
 * has encrypted it with RSA/ECB/PKCS1Padding under the platform's public key, in standard Base64;
 * the stand-in decrypts it with the matching private key, which the seed's setting
 * "password_private_key" holds (PKCS#8, Base64). The seed keeps the users' passwords in plain text.
 */
final class Passwords {

    private Passwords() {
    }

    /** The plain password behind what the app sent, or null when it can't be decrypted. */
    static String plain(Store store, String sent, boolean crypted) {
        if (sent == null || !crypted) return sent;
        try {
            byte[] der = Base64.getDecoder().decode(Store.str(store.settings(), "password_private_key"));
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(sent.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            store.log("password not decryptable: " + e);
            return null;
        }
    }

    static boolean matches(Store store, String sent, boolean crypted, String stored) {
        return stored != null && stored.equals(plain(store, sent, crypted));
    }
}
