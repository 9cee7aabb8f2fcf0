/*
 * Wraps an optional extras producer and a ComponentActivity as a no-argument function, evaluated
 * anew on each invoke, that supplies CreationExtras to a ViewModel lookup.
 */
package com.oblezo.delivery.common.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

internal class ActivityCreationExtrasProvider(
    private val factoryProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        // activity.defaultViewModelCreationExtras is used only when no factoryProducer was passed.
        return factoryProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
