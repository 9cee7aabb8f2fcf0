/*
 * Checked exception carrying a VerificationError, stored once in the constructor and returned
 * unchanged by getPayload; it sets no message.
 */
package errors;

public final class PayloadException extends Exception {

    private final VerificationError payload;

    public PayloadException(final VerificationError payload) {
        this.payload = payload;
    }

    public final VerificationError getPayload() {
        return payload;
    }
}
