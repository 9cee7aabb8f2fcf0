/*
 * Builds the comment statistics request body from composite ids, with Gson writing each list under
 * its SerializedName key.
 */
package com.oblezo.data.api.requests.filter

import com.oblezo.domain.entity.CompositeId
import com.google.gson.annotations.SerializedName

data class RequestCommentStatisticFilter(
    @SerializedName("cards") val cardsIds: List<String>,
    @SerializedName("posts") val postsIds: List<String>? = null,
    @SerializedName("trainings") val trainingsIds: List<String>? = null,
    @SerializedName("tasks") val tasksIds: List<String>? = null,
    @SerializedName("trajectories") val trajectoriesIds: List<String>? = null,
){
    companion object {
        /**
         * Cards keep one entry per id, duplicates included. Task, training and trajectory lists
         * keep only non-null values and become null when none remain, and posts are never filled
         * here. Example: (c1, task t) and (c2, no task) give cards [c1, c2] and tasks [t].
         */
        fun fromCompositeIds(ids: List<CompositeId>): RequestCommentStatisticFilter = RequestCommentStatisticFilter(
            ids.map { it.cardId },
            tasksIds = ids
                .asSequence()
                .map { it.taskId }
                .filterNotNull()
                .toList()
                .takeIf { it.isNotEmpty() },
            trainingsIds = ids
                .asSequence()
                .map { it.trainingId }
                .filterNotNull()
                .toList()
                .takeIf { it.isNotEmpty() },
            trajectoriesIds = ids
                .asSequence()
                .map { it.trajectoryId }
                .filterNotNull()
                .toList()
                .takeIf { it.isNotEmpty() },
        )
    }
}
