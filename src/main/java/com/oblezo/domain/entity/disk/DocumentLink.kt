/*
 * Holds a document URL together with two expiry values for that URL.
 */
package com.oblezo.domain.entity.disk

data class DocumentLink(val url: String, val expiresAt: Long, val expiresIn: Long)
