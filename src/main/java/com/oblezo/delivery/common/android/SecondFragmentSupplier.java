/*
 * Same as FragmentSupplier: a Function0 that returns the fragment passed to its constructor on
 * every invoke.
 */
package com.oblezo.delivery.common.android;

import androidx.fragment.app.Fragment;

import kotlin.jvm.functions.Function0;

public final class SecondFragmentSupplier implements Function0<Fragment> {

    final Fragment fragment;

    public SecondFragmentSupplier(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Fragment invoke() {
        return this.fragment;
    }
}
