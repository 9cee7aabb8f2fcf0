/*
 * Error response type binding ApiResponse to an AuthResponse payload.
 */
package com.oblezo.data.api.responses.errors;

import app.auth.response.AuthResponse;
import app.model.error.ApiResponse;

public final class AuthorizationError extends ApiResponse<AuthResponse> {
}
