/*
 * Pairs a string q with a mutable string list a, both marked @Expose and serialized by Gson under
 * the keys q and a.
 */
package com.oblezo.domain.entity.reports

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

data class ReportTestAnswer(
        @Expose @SerializedName("q") var q: String,
        @Expose @SerializedName("a") var a: MutableList<String> = mutableListOf()
)
