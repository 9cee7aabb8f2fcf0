/*
 * Supplies CreationExtras from the producer when one is given, else the host activity's defaults;
 * requireActivity() throws if the fragment is not attached at that point.
 */
package com.oblezo.delivery.common.android

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewmodel.CreationExtras

internal class FragmentCreationExtrasProvider(
    private val factoryProducer: (() -> CreationExtras)?,
    private val activity: Fragment
) : Function0<CreationExtras> {
    override fun invoke(): CreationExtras {
        return factoryProducer?.invoke() ?: activity.requireActivity().defaultViewModelCreationExtras
    }
}
