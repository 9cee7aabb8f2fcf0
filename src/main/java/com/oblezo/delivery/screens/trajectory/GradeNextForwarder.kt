package com.oblezo.delivery.screens.trajectory

import nn.a_2

/**
 * Forwards each Int value unchanged to the subject's c.
 */
internal class GradeNextForwarder(
    private val subject: a_2<Int>
) : (Int) -> Unit by subject::c
