package com.oblezo.data.api.responses.certificates

import app.certificate2.CertificateRepository

/**
 * Carries no serialized keys; pairs one trajectory item with its SortOrder.
 */
data class ResponseTrajectoryCertificateItemWithInfo(
    val item: ResponseTrajectoryCertificateItem,
    val order: CertificateRepository.SortOrder,
)
