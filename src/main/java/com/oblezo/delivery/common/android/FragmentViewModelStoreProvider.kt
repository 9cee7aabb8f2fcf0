package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import app.session.k1_2

internal class FragmentViewModelStoreProvider(
    private val activity: Fragment
) : Function0<k1_2> {
    /**
     * requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun invoke(): k1_2 = activity.requireActivity().m()
}
