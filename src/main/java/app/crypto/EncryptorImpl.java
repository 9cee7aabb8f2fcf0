package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Encrypts credentials for the learning platform, which receives them with "is_crypted": true.
 * What the server must accept: the UTF-8 bytes of the value, encrypted with RSA/ECB/PKCS1Padding
 * under the platform's 2048-bit public key below, sent as standard Base64 without line breaks.
 * The server decrypts with the matching private key.
 */
public class EncryptorImpl implements Encryptor {

    private static final String TRANSFORMATION = "RSA/ECB/PKCS1Padding";

    /** The platform's public key (X.509 SubjectPublicKeyInfo, DER, Base64). */
    private static final String PUBLIC_KEY =
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwtYSd+tYrbFs5F9omijrQ4vP1lZmI8rf7T2+" +
            "bbSwAP+3N2WYSthdEVPe9uh7EHgbQ5B7Y/39WP+zzt4PNrqvrIfF1sYBBQLCYX3gkmlN1zUa7FBSN3hN" +
            "Q9cGuXEQlO9qiEBjbsHHBZYXlsq+exfwWO2lv7K6/igeG+Day5wU36hz73mF68WWHkodPTaw9deocVev" +
            "4/6yAfQ1j7fk8ZNgyoS6bweKYm1aLsRGY3ALTXOie3ue2bskrLHY9WlziuWTIu55uQNWfIYF11jON8UH" +
            "KqGFk6H2yKOSL5iKKwP6QKuSO3KSeqWCnhK3gdB1iyuuhGwXhpxeQhFCeKlT615OcwIDAQAB";

    @Override
    public String encrypt(String value) {
        try {
            byte[] der = Base64.decode(PUBLIC_KEY, Base64.DEFAULT);
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] encrypted = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            return Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Cannot encrypt the credential", e);
        }
    }
}
