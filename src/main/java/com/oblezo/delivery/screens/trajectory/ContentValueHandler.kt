/*
 * Passes each trajectory content value to the SingleLiveEvent given at construction by calling its
 * onValue.
 */
package com.oblezo.delivery.screens.trajectory

import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

import events.SingleLiveEvent

internal class ContentValueHandler(private val target: SingleLiveEvent<TrajectoryContentItem>) :
    (TrajectoryContentItem) -> Unit {
    override fun invoke(value: TrajectoryContentItem) {
        target.onValue(value)
    }
}
