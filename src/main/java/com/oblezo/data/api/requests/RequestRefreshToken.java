package com.oblezo.data.api.requests;

import com.google.gson.annotations.SerializedName;

/**
 * Body of POST oauth/token that trades a refresh token for a new token pair.
 */
public class RequestRefreshToken {

    @SerializedName("grant_type")
    private final String grantType;
    @SerializedName("refresh_token")
    private final String refreshToken;
    @SerializedName("client_id")
    private final String clientId;

    public RequestRefreshToken(String grantType, String refreshToken, String clientId) {
        this.grantType = grantType;
        this.refreshToken = refreshToken;
        this.clientId = clientId;
    }
}
