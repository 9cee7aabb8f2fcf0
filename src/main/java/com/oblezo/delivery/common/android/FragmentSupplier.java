/*
 * Wraps a fixed fragment as a Kotlin Function0, so each invoke returns the same instance given to
 * the constructor.
 */
package com.oblezo.delivery.common.android;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class FragmentSupplier implements Function0<Fragment> {

    final Fragment fragment;

    public FragmentSupplier(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
