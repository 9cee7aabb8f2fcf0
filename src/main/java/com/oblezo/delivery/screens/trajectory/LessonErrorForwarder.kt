package com.oblezo.delivery.screens.trajectory

import j6.a_2

/**
 * Hands every Throwable unchanged to the subject's d, with no wrapping or filtering.
 */
internal class LessonErrorForwarder(
    private val subject: a_2<Throwable>
) : (Throwable) -> Unit by subject::d
