/*
 * Gson maps one stage of a trajectory, with its id, name and certificate, each defaulting to null.
 */
package com.oblezo.data.api.responses.certificates

import com.google.gson.annotations.SerializedName

data class ResponseTrajectoryStageCertificateItem(
    @SerializedName("id")
    val id: String? = null,
    @SerializedName("certificate")
    val certificate: ResponseCertificateItem? = null,
    @SerializedName("name")
    val name: String? = null,
)
