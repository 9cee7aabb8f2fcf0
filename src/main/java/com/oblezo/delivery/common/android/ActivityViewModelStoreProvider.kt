/*
 * A function that returns the given activity's ViewModelStore, read each time it is invoked.
 */
package com.oblezo.delivery.common.android

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

internal class ActivityViewModelStoreProvider(
    private val activity: ComponentActivity
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.viewModelStore
}
