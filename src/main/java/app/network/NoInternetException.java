/*
 * IOException thrown by NetworkConnectivityInterceptor when no active network is available.
 */
package app.network;

import java.io.IOException;

public class NoInternetException extends IOException {
    public NoInternetException(String message) {
        super(message);
    }
}
