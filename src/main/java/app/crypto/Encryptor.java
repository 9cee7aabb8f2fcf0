package app.crypto;

/**
 * Encrypts a credential (a password, or the values changePassword sends) before it leaves the
 * device.
 */
public interface Encryptor {
    String encrypt(String value);
}
