/*
 * Pushes each grade into a BehaviorSubject, so later subscribers get the latest.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.rxjava3.subjects.BehaviorSubject

internal class GradeNextForwarder(
    private val subject: BehaviorSubject<Int>
) : (Int) -> Unit by subject::onNext
