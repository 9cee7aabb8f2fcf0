package com.oblezo.delivery.common.android

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.savedstate.SavedStateRegistryOwner
import navigation.factory.ScreenCreator

/**
 * Missing from the tree; written from its callers (the card screens, CertificatesFragment): a view
 * model kept in [ownerProducer]'s store and built by the ScreenCreator with a SavedStateHandle of
 * [savedStateOwnerProducer], seeded from [argsProducer].
 */
inline fun <reified VM : ViewModel> Fragment.savedStateViewModels(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline argsProducer: () -> Bundle? = { arguments },
    noinline savedStateOwnerProducer: () -> SavedStateRegistryOwner = { this },
    noinline factoryProducer: () -> ScreenCreator,
): Lazy<VM> = viewModels(ownerProducer) {
    factoryProducer().createScreen(savedStateOwnerProducer(), argsProducer(), VM::class.java)
}
