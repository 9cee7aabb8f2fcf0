/*
 * Response data that extends Exception, so it can be thrown and caught.
 */
package com.oblezo.data.api.responses

data class ResponseDropIntervalException(
        val endpoints: Endpoints,
        val errors: Errors
) : Exception()
