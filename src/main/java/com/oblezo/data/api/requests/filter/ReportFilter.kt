/*
 * Builds the JSON filter objects that Gson serializes into report requests, using the
 * SerializedName keys on the private fields. The constructor is private, so every instance comes
 * from a companion factory. Each factory creates an empty filter and fills in only the id lists it
 * accepts. Most factories also pass the lower time bound through setTimestampMin, which turns
 * milliseconds into seconds. Fields a factory leaves untouched stay null.
 */
package com.oblezo.data.api.requests.filter

import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

class ReportFilter private constructor() {
    @SerializedName("trajectories")
    private var trajectoryIds: List<String>? = null

    @SerializedName("trainings")
    private var trainingIds: List<String>? = null

    @SerializedName("tasks")
    private var taskIds: List<String>? = null

    @SerializedName("cards")
    private var cardIds: List<String>? = null

    @SerializedName("posts")
    private var postIds: List<String>? = null

    /**
     * Holds seconds, not milliseconds, and is only written through setTimestampMin.
     */
    @SerializedName("timestamp_min")
    private var timestampMin: Long? = null

    /**
     * Set only by byEvent, which requires it.
     */
    @SerializedName("event")
    private var event: String? = null

    /**
     * Set only by byAllWithBestResult; every other factory leaves it null.
     */
    @SerializedName("best_result")
    private var bestResult: Boolean? = null

    companion object {
        /**
         * Passes every id list through as given, so an empty list stays empty rather than becoming
         * null as it does in byTraining.
         */
        @JvmStatic
        fun byEvent(
            cardIds: List<String>? = null,
            postIds: List<String>? = null,
            trainingIds: List<String>? = null,
            taskIds: List<String>? = null,
            trajectoryIds: List<String>? = null,
            event: String,
            timestampMin: Long? = null,
        ): ReportFilter {
            val reportFilter = ReportFilter()
            reportFilter.cardIds = cardIds
            reportFilter.postIds = postIds
            reportFilter.trainingIds = trainingIds
            reportFilter.taskIds = taskIds
            reportFilter.trajectoryIds = trajectoryIds
            reportFilter.setTimestampMin(timestampMin)

            reportFilter.event = event
            return reportFilter
        }


        /**
         * Wraps each single id in a one-element list, and a null id leaves that field null instead
         * of producing an empty list. Example: card "c" with a null post gives cards ["c"] and
         * posts null.
         */
        @JvmStatic
        fun byCard(
            card: String,
            post: String?,
            task: String?,
            training: String?,
            trajectory: String?,
            timestampMin: Long?
        ): ReportFilter {

            val reportFilter = ReportFilter()
            reportFilter.cardIds = listOf(card)
            reportFilter.postIds = post?.let { listOf(it) }
            reportFilter.taskIds = task?.let { listOf(it) }
            reportFilter.trainingIds = training?.let { listOf(it) }
            reportFilter.trajectoryIds = trajectory?.let { listOf(it) }

            reportFilter.setTimestampMin(timestampMin)
            return reportFilter
        }


        /**
         * Sets only the post ids, with no time bound.
         */
        @JvmStatic
        fun byPost(
            listId: List<String>,
        ): ReportFilter {
            val reportFilter = ReportFilter()

            reportFilter.postIds = listId
            return reportFilter
        }

        @JvmStatic
        fun byTraining(
            trainings: List<String>,
            taskIds: List<String>? = null,
            trajectoryIds: List<String>? = null,
            timestampMin: Long? = null,
        ): ReportFilter {

            val reportFilter = ReportFilter()
            reportFilter.trainingIds = trainings
            // takeIf turns both null and empty lists into null, so an empty trajectory or task
            // list is sent the same as none; the trainings list is not checked this way.
            reportFilter.trajectoryIds = trajectoryIds.takeIf { it.isNullOrEmpty().not() }
            reportFilter.taskIds = taskIds.takeIf { it.isNullOrEmpty().not() }
            reportFilter.setTimestampMin(timestampMin)
            return reportFilter
        }

        /**
         * Sets only the task ids, with no time bound.
         */
        @JvmStatic
        fun byTask(
            listId: List<String>,
        ): ReportFilter {
            val reportFilter = ReportFilter()

            reportFilter.taskIds = listId
            return reportFilter
        }

        /**
         * Same as byEvent, but cards are required and no event is set.
         */
        @JvmStatic
        fun byAll(
            cardIds: List<String>,
            postIds: List<String>? = null,
            trainingIds: List<String>? = null,
            taskIds: List<String>? = null,
            trajectoryIds: List<String>? = null,
            timestampMin: Long? = null,
        ): ReportFilter {
            val reportFilter = ReportFilter()

            reportFilter.cardIds = cardIds
            reportFilter.postIds = postIds
            reportFilter.trainingIds = trainingIds
            reportFilter.taskIds = taskIds
            reportFilter.trajectoryIds = trajectoryIds
            reportFilter.setTimestampMin(timestampMin)
            return reportFilter
        }

        /**
         * Matches byAll plus the bestResult flag, which must be given explicitly.
         */
        @JvmStatic
        fun byAllWithBestResult(
            cardIds: List<String>,
            postIds: List<String>? = null,
            trainingIds: List<String>? = null,
            taskIds: List<String>? = null,
            trajectoryIds: List<String>? = null,
            timestampMin: Long? = null,
            bestResult: Boolean,
        ): ReportFilter {
            val reportFilter = ReportFilter()

            reportFilter.cardIds = cardIds
            reportFilter.postIds = postIds
            reportFilter.trainingIds = trainingIds
            reportFilter.taskIds = taskIds
            reportFilter.trajectoryIds = trajectoryIds
            reportFilter.bestResult = bestResult
            reportFilter.setTimestampMin(timestampMin)
            return reportFilter
        }


    }

    // Takes milliseconds, stores seconds
    private fun setTimestampMin(timestampMin: Long?) {
        // toSeconds truncates, so 1500 ms becomes 1 and 999 ms becomes 0; a null input leaves the
        // field null.
        this.timestampMin = timestampMin?.let { TimeUnit.MILLISECONDS.toSeconds(it) }
    }
}
