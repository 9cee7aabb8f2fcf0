/*
 * Immutable Gson model for an authentication reply, carrying whether the session is authenticated
 * and its session id.
 */
package com.oblezo.data.api.responses;

import com.google.gson.annotations.SerializedName;

public final class ResponseAuthentification
{
    /**
     * Boxed, so a reply without authenticated leaves it null rather than false.
     */
    @SerializedName("authenticated")
    private final Boolean authenticated;

    @SerializedName("session_id")
    private final String sessionId;

    public ResponseAuthentification(final Boolean authenticated, final String sessionId) {
        this.authenticated = authenticated;
        this.sessionId = sessionId;
    }

    public final Boolean getAuthenticated() {
        return this.authenticated;
    }

    public final String getSessionId() {
        return this.sessionId;
    }
}
