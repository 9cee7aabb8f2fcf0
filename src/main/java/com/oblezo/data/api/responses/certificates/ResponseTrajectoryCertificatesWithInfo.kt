package com.oblezo.data.api.responses.certificates

import app.certificate2.CertificateRepository

/**
 * Carries no serialized keys; pairs a whole trajectory response with its SortOrder.
 */
data class ResponseTrajectoryCertificatesWithInfo(
    val response: ResponseTrajectoryCertificates,
    val order: CertificateRepository.SortOrder,
)
