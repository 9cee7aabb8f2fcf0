/*
 * Gson-mapped count of exam attempts for one card. It can be linked to whichever post, training,
 * task or trajectory id the payload carries.
 */
package com.oblezo.data.api.responses

import com.google.gson.annotations.SerializedName

data class ResponseUserExamAttemptItem(
    @SerializedName("card_id")       val cardId: String,
    @SerializedName("post_id")       val postId: String? = null,
    @SerializedName("training_id")   val trainingId: String? = null,
    @SerializedName("task_id")       val taskId: String? = null,
    @SerializedName("trajectory_id") val trajectoryId: String? = null,
    @SerializedName("attempts_count") val attemptsCount: Int
)
