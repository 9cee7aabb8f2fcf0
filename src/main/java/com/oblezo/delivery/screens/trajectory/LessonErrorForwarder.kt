/*
 * Passes each error to the subject's onError, which terminates the subject.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.rxjava3.subjects.Subject

internal class LessonErrorForwarder(
    private val subject: Subject<Throwable>
) : (Throwable) -> Unit by subject::onError
