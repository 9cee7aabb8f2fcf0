/*
 * Returns the host activity's ViewModelStore, shared by that activity's fragments; throws when
 * detached.
 */
package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

internal class FragmentViewModelStoreProvider(
    private val activity: Fragment
) : Function0<ViewModelStore> {
    override fun invoke(): ViewModelStore = activity.requireActivity().viewModelStore
}
