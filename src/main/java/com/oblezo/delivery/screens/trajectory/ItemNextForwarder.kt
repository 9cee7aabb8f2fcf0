/*
 * Hands every navigation event to the subject's onNext, which was bound when the forwarder was
 * constructed.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.rxjava3.subjects.PublishSubject

internal class ItemNextForwarder(
    private val subject: PublishSubject<TrajectoryViewModel.NavigationEvent>
) : (TrajectoryViewModel.NavigationEvent) -> Unit by subject::onNext
