/*
 * Gson model for an authorization reply holding access and refresh tokens, two expiry values and a
 * device id, each bound to the snake_case key named in its annotation; it also extends ApiResponse
 * typed on AuthResponse.
 */
package com.oblezo.data.api.responses;

import com.google.gson.annotations.SerializedName;

import app.model.error.ApiResponse;

import app.auth.response.AuthResponse;

public class ResponseAuthorization extends ApiResponse<AuthResponse> {

    @SerializedName("access_token")
    private final String accessToken;

    @SerializedName("device_id")
    private final String deviceId;

    /**
     * expires_in and expires_on are kept as boxed Long values with no conversion here, so either
     * is null when absent and callers decide how to read them.
     */
    @SerializedName("expires_in")
    private final Long expiresIn;

    @SerializedName("expires_on")
    private final Long expiresOn;

    @SerializedName("refresh_token")
    private final String refreshToken;

    public ResponseAuthorization(String accessToken, String refreshToken,
                                 Long expiresIn, Long expiresOn, String deviceId) {
        this.accessToken = accessToken;
        this.refreshToken = refreshToken;
        this.expiresIn = expiresIn;
        this.expiresOn = expiresOn;
        this.deviceId = deviceId;
    }

    public String getAccessToken() {
        return this.accessToken;
    }

    public String getDeviceId() {
        return this.deviceId;
    }

    public Long getExpiresIn() {
        return this.expiresIn;
    }

    public Long getExpiresOn() {
        return this.expiresOn;
    }

    public String getRefreshToken() {
        return this.refreshToken;
    }
}
