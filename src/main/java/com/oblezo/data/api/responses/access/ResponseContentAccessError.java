package com.oblezo.data.api.responses.access;

import app.model.error.ApiResponse;

/**
 * Class that contains the content access error result.
 */
public final class ResponseContentAccessError extends ApiResponse<ContentAccessError> {
}
