/*
 * Pairs a training id and optional task id with an integer progress value.
 */
package com.oblezo.domain.entity.progress

data class TrainingProgress(val trainingId: String, val taskId: String?, val progress: Int)
