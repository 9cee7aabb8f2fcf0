/*
 * Pairs a profile response and a roles response into one value.
 */
package com.oblezo.data.api.responses

data class ResponseProfileWithRoles (val profile: ResponseProfile, val roles: ResponseRoles)
