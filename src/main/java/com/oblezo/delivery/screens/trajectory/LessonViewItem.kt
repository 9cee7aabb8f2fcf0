package com.oblezo.delivery.screens.trajectory

import app.injectors.Identifiable
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem

/** Missing from the tree; written from LessonAdapter and LessonViewHolder: one lesson row. */
data class LessonViewItem(val model: TrajectoryLessonItem) : Identifiable {

    override fun getId(): String = model.id
}
