/*
 * Identifies an item by a card id plus optional post, training, task, lesson, stage and trajectory
 * ids, and implements Serializable so Java serialization can write it.
 */
package com.oblezo.domain.entity

import java.io.Serializable

data class CompositeId(
    val cardId: String = "",
    val postId: String? = null,
    val trainingId: String? = null,
    val taskId: String? = null,
    val lessonId: String? = null,
    val stageId: String? = null,
    val trajectoryId: String? = null
) : Serializable
