package app.auth3;

import un.p_2;

public interface AuthStateSource {

    /**
     * Emits the current signed-in state and each later change.
     */
    p_2<Boolean> observeAuthState();

}
