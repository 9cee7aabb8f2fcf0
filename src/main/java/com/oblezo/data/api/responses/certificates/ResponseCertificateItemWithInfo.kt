/*
 * Pairs a certificate item with a parent id, a trajectory flag and a name.
 */
package com.oblezo.data.api.responses.certificates

data class ResponseCertificateItemWithInfo(
    val item: ResponseCertificateItem,
    val parentId: String? = null,
    val isTrajectoryCertificate: Boolean = false,
    val name: String = "",
)
