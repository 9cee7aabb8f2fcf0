/*
 * Gson maps a trajectory with its own certificate and a list of stages, each stage with its own
 * certificate.
 */
package com.oblezo.data.api.responses.certificates

import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.google.gson.annotations.SerializedName

/**
 * Every field defaults to null, so an absent stages key gives null, not an empty list.
 */
data class ResponseTrajectoryCertificateItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("certificate")
    val certificate: ResponseCertificateItem? = null,
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("image")
    val image: ResponseMediaQuality? = null,
    @SerializedName("stages")
    val stages: List<ResponseTrajectoryStageCertificateItem>? = null,
)
