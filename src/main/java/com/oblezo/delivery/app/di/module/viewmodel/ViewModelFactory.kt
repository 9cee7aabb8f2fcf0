/*
 * Builds view models by looking up an injected provider keyed by the requested class.
 */
package com.oblezo.delivery.app.di.module.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(private val viewModels: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>) : ViewModelProvider.Factory {
    /**
     * Lookup is by exact class; an unmapped class throws instead of returning null.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T = (viewModels[modelClass]
            ?: throw IllegalArgumentException("model class $modelClass not found")).get() as T
}
