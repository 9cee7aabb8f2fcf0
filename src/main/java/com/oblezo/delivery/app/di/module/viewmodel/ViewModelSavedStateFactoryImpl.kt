/*
 * Creates saved-state-aware view model factories for screens. The requested class selects an
 * injected PresenterFactory, which is wrapped so the AndroidX saved-state machinery supplies a
 * SavedStateHandle that is then passed to createPresenter.
 */
package com.oblezo.delivery.app.di.module.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.common.android.PresenterFactory
import javax.inject.Inject
import javax.inject.Provider
import navigation.factory.ScreenCreator

class ViewModelSavedStateFactoryImpl @Inject constructor(private val viewModelsFactories: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<PresenterFactory>>) : ScreenCreator {

    private class SavedStateFactory(
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            private val presenterFactory: PresenterFactory
    ) : AbstractSavedStateViewModelFactory(owner, defaultArgs) {

        /**
         * The key and modelClass are ignored; whatever presenter the wrapped factory builds is
         * cast to the requested type.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T =
                presenterFactory.createPresenter(handle) as T
    }

    /**
     * A fresh PresenterFactory is taken from its provider on every call, and an unmapped class
     * throws.
     */
    override fun createScreen(
            owner: SavedStateRegistryOwner,
            defaultArgs: Bundle?,
            kClass: Class<out ViewModel>
    ): ViewModelProvider.Factory =
            viewModelsFactories[kClass]?.get()?.let {
                SavedStateFactory(owner, defaultArgs, it)
            } ?: throw IllegalArgumentException("model class $kClass not found")
}
