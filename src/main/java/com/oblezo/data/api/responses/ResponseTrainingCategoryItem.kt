package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

/**
 * A training category with the ids of its trainings.
 */
data class ResponseTrainingCategoryItem(
    @SerializedName("id")
    val id: String?,
    @SerializedName("name")
    val name: String?,
    @SerializedName("trainings")
    val trainings: List<String>?,
    @SerializedName("position")
    val position: Int?,
    @SerializedName("is_shareable")
    val isShareable: Boolean?
)
