package app.crypto;

/**
 * Encrypts a credential (a password, or the values registerUser sends) before it leaves the
 * device.
 */
public interface Encryptor {
    String encrypt(String value);
}
