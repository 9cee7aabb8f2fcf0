/*
 * Holds the session-limit screen's message text and an authorization token that observers receive
 * as LiveData.
 */
package com.oblezo.delivery.screens.session;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.auth.AuthorizationToken;

public final class SessionLimitExpiredViewModel extends SkillcupViewModel {

    private String message = "";

    private final MutableLiveData<AuthorizationToken> tokenSource = new MutableLiveData<>();
    /**
     * Same object as tokenSource, typed read-only so observers cannot post to it.
     */
    private final LiveData<AuthorizationToken> tokenData = tokenSource;

    public final LiveData<AuthorizationToken> getTokenData() {
        return tokenData;
    }

    public final void setToken(AuthorizationToken token) {
        // postValue works from any thread; observers get the token later on the main thread, and
        // only the latest of several quick posts is delivered.
        tokenSource.postValue(token);
    }

    public final String getMessage() {
        return message;
    }

    public final void setMessage(String message) {
        this.message = message;
    }
}
