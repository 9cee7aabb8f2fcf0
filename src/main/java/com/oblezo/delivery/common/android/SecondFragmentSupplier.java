package com.oblezo.delivery.common.android;

import androidx.fragment.app.o_2;

import pp.a_2;

/**
 * Same behaviour as FragmentSupplier: each invoke returns the instance passed in.
 */
public final class SecondFragmentSupplier implements a_2<o_2> {

    final o_2 fragment;

    public SecondFragmentSupplier(o_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final o_2 invoke() {
        return this.fragment;
    }
}
