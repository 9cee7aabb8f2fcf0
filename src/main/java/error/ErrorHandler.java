/*
 * Callback that receives any Throwable passed to it for handling.
 */
package error;

public interface ErrorHandler {
    void onError(Throwable e);
}
