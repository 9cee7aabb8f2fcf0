/*
 * IOException subclass that carries only a message, so OkHttp interceptors can throw it.
 */
package app.network;

import java.io.IOException;

public class NetworkException extends IOException {
    public NetworkException(String message) {
        super(message);
    }
}
