package server;

/**
 * Part of the stand-in of the learning-platform server (see StandInServer): the one place that
 * knows how the app's app.crypto.EncryptorImpl encodes a password before it sends it (the requests
 * mark it with "is_crypted": true). The seed keeps passwords in plain text.
 */
final class Passwords {

    private Passwords() {
    }

    /** The plain password behind what the app sent. */
    static String plain(String sent, boolean crypted) {
        // PENDING(data): EncryptorImpl is written by the data part; until its encoding lands,
        // what the app sends is taken as it is.
        return sent;
    }

    static boolean matches(String sent, boolean crypted, String stored) {
        return sent != null && stored != null && stored.equals(plain(sent, crypted));
    }
}
