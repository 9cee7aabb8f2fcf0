package com.oblezo.delivery.common.android

import app.session.l1_2

/**
 * Calling this just calls provider; the result is not cached.
 */
class ViewModelStoreSupplier(private val provider: () -> l1_2) : () -> l1_2 by provider
