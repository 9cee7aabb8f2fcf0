/*
 * Serves as the factoryProducer for viewModels. Each call takes the ScreenCreator, the saved-state
 * owner and the optional arguments from its providers, then asks createScreen for a FilesViewModel
 * factory. Because the providers are lambdas, injected fields and the parent are resolved only
 * when the view model is first requested.
 */
package com.oblezo.delivery.screens.training

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import disk.viewmodel.FilesViewModel
import navigation.factory.ScreenCreator

class ViewModelInitializer(
    private val savedStateProvider: () -> ScreenCreator,
    private val parentProvider: () -> SavedStateRegistryOwner,
    private val argumentsProvider: (() -> Bundle?)?
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        val savedStateFactory = savedStateProvider()
        val parent = parentProvider()
        // A null argumentsProvider passes null arguments to createScreen.
        val arguments = argumentsProvider?.invoke()

        val createViewModel = savedStateFactory.createScreen(
            parent,
            arguments,
            FilesViewModel::class.java
        )
        return createViewModel
    }
}
