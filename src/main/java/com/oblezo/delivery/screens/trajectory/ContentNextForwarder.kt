package com.oblezo.delivery.screens.trajectory

import nn.b_2

/**
 * Delegates each navigation event unchanged to the subject's c; it adds no filtering.
 */
internal class ContentNextForwarder(
    private val subject: b_2<TrajectoryViewModel.NavigationEvent>
) : (TrajectoryViewModel.NavigationEvent) -> Unit by subject::c
