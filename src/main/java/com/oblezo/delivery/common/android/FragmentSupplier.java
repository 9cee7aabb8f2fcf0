package com.oblezo.delivery.common.android;

import androidx.fragment.app.o_2;

import pp.a_2;

/**
 * Supplies the same stored instance on every invoke; it never creates a new one.
 */
public final class FragmentSupplier implements a_2<o_2> {

    final o_2 fragment;

    public FragmentSupplier(o_2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final o_2 invoke() {
        return this.fragment;
    }
}
