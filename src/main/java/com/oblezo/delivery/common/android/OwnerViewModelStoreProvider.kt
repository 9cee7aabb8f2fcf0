/*
 * Returns the owner's ViewModelStore; the owner is resolved from the Lazy on the first invoke and
 * reused after that.
 */
package com.oblezo.delivery.common.android

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

internal class OwnerViewModelStoreProvider(
    private val ownerLazy: Lazy<ViewModelStoreOwner>
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = ownerLazy.value.viewModelStore
}
