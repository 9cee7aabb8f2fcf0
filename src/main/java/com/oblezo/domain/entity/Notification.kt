/*
 * Describes one notification as a serializable value whose kind comes from the nested Type enum.
 * The twelve primary-constructor fields drive data-class equality, hashing, toString and copy.
 * isSent lives in the class body, defaults to true and can be set only through the secondary
 * constructor.
 */
package com.oblezo.domain.entity

import java.io.Serializable

data class Notification(
    val guid: String,
    val unique: Int,
    val type: Type,
    val title: String?,
    val description: String?,
    val timestamp: Long,
    val image: String?,
    val isShown: Boolean,
    val taskId: String?,
    val postId: String?,
    val isPublished: Boolean,
    val isAssignee: Boolean
) : Serializable {
    /**
     * isSent sits outside the primary constructor, so two notifications that differ only in isSent
     * compare equal, and copy() returns an instance with isSent back at true.
     */
    var isSent: Boolean = true
        private set

    enum class Type {
        TYPE_NEW_CARD_TASK,
        TYPE_NEW_TRAINING_TASK,
        TYPE_NEW_TRAINING_AVAILABLE,
        TYPE_NEW_DUEL_AVAILABLE,
        TYPE_NEW_DUEL_TASK,
        TYPE_NEW_DUEL_GAME,
        TYPE_NEW_DUEL_GAME_REMINDER_2H,
        TYPE_NEW_DUEL_GAME_REMINDER_23H,
        TYPE_NEW_DUEL_GAME_REMINDER_23H_40M,
        TYPE_DUEL_GAME_RESULT,
        TYPE_CUSTOM,
        TYPE_DUEL_GAME_RESULT_DRAW,
        TYPE_DUEL_GAME_RESULT_WINNER,
        TYPE_DUEL_GAME_RESULT_LOSER,
        TYPE_EXPIRED_TASK,
        TYPE_EXPIRED_TRAINING,
        TYPE_ALREADY_EXPIRED_ENTITY,
        TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TASK,
        TYPE_CHANGE_TIME_FROM_INDEFINITELY_TO_TIME_TRAINING,
        TYPE_CHANGE_TIME_TRAINING,
        TYPE_USER_OFFLINE_TYPE_1,
        TYPE_USER_OFFLINE_TYPE_2,
        TYPE_CHANGE_FIRST_TIME_TASK,
        TYPE_CHANGE_FIRST_TIME_TRAINING,
        TYPE_NEW_FEED_CARD,
        TYPE_NEW_FEED_TRAINING,
        TYPE_NEW_FEED_DUEL,
        TYPE_CHANGE_FEED_CARD,
        TYPE_CHANGE_FEED_TRAINING,
        TYPE_CHANGE_FEED_DUEL,
        TYPE_CHANGE_TIME_TASK,
        NEW_TASK_ASSIGNMENT_CHANGE_TIME,
        TYPE_NEW_FEED_TRAJECTORY,
        TYPE_CHANGE_FEED_TRAJECTORY
    }

    /**
     * Passes the other twelve values to the primary constructor, then overwrites isSent. The body
     * runs after the property initializer, so the value passed in replaces the default true.
     */
    constructor(
        guid: String,
        unique: Int,
        type: Type,
        title: String?,
        description: String?,
        timestamp: Long,
        image: String?,
        isShown: Boolean,
        taskId: String?,
        postId: String?,
        isSent: Boolean,
        isPublished: Boolean,
        isAssignee: Boolean
    ) : this(
        guid,
        unique,
        type,
        title,
        description,
        timestamp,
        image,
        isShown,
        taskId,
        postId,
        isPublished,
        isAssignee
    ) {
        this.isSent = isSent
    }
}
