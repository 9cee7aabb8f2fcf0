/*
 * Declares one stream of Boolean authentication-state updates for subscribers.
 */
package app.auth3;

import io.reactivex.Observable;

public interface AuthStateSource {

    Observable<Boolean> observeAuthState();

}
