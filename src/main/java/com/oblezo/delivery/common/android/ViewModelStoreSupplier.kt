/*
 * A function type that passes each invoke to the wrapped provider lambda.
 */
package com.oblezo.delivery.common.android

import androidx.lifecycle.ViewModelStoreOwner

class ViewModelStoreSupplier(private val provider: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner by provider
