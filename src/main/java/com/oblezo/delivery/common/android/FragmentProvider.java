/*
 * Function0 that returns the wrapped fragment's host activity each time it is invoked.
 * requireActivity throws IllegalStateException while the fragment is detached.
 */
package com.oblezo.delivery.common.android;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public final class FragmentProvider implements kotlin.jvm.functions.Function0<FragmentActivity> {

  final Fragment fragment;

  public FragmentProvider(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final FragmentActivity invoke() {
    return fragment.requireActivity();
  }
}
