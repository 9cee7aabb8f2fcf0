/*
 * Holds optional content guids and a progress timestamp for an attempt, read and written by Gson.
 */
package app.attempt

import com.google.gson.annotations.SerializedName

/**
 * Serialized names map short JSON keys onto longer property names, and every default is null, so
 * any key may be missing.
 */
data class AttemptsObjectSpecial(
    @SerializedName("card")
    val cardGuid: String? = null,
    @SerializedName("training")
    val trainingGuid: String? = null,
    @SerializedName("task")
    val taskGuid: String? = null,
    @SerializedName("post")
    val postGuid: String? = null,
    @SerializedName("lesson")
    val lessonGuid: String? = null,
    @SerializedName("stage")
    val stageGuid: String? = null,
    @SerializedName("trajectory")
    val trajectoryGuid: String? = null,
    @SerializedName("progress")
    val progressTimestamp: Long? = null
)
