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
            "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAtS1P1ZlIC1Jvh9nXNSbcy3zlzvJ8wo2tFbAw" +
            "tTn8bQDxiRvOa1wL3t72T+cBymGD1UypSSks2x4P64zmLbs8kyHfCVjN5azFKdjsOnIc1A4Aj4XZALez" +
            "h3F+ml750Zb9B1lNqefDPAgfIsvI4/MnRJBGd0+zCG+IgrRiPDl3m6HKXJFS9Bv8PIZ2QFMRsInR7tsy" +
            "2txMfD5vAbjoQH0HYVgjY6eeN+/HQtDKcpW0nmBnnmOKX8H88ogxekMw3VpuQcvzz+0khNzxNDL5MR1P" +
            "PgqlGXSgbvbc3DM6XSRp4wkzcDPDYUbI+CaLRJkiNeI1aaEWW8Q1fUAvAa4sVAsz4wIDAQAB";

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
