/*
 * ApiResponse specialised to a list of strings, adding no members.
 */
package com.oblezo.data.api.responses;

import java.util.List;

import app.model.error.ApiResponse;

public final class ResponseStartDuelGameErrors extends ApiResponse<List<? extends String>> {
}
