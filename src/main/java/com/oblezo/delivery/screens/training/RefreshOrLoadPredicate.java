/*
 * Combines a paging refresh state and a paging append state into one loading flag: true when
 * either of them is LoadState.Loading, so a spinner covers both a first load and loading more
 * pages.
 */
package com.oblezo.delivery.screens.training;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import html.text.LoadState;

final class RefreshOrLoadPredicate extends Lambda<Boolean> implements Function2<LoadState, LoadState, Boolean> {

  public static final RefreshOrLoadPredicate INSTANCE;

  @Override
  public final Boolean invoke(LoadState refreshState, LoadState loadState) {
    Intrinsics.checkNotNullParameter(refreshState, "refreshState");
    Intrinsics.checkNotNullParameter(loadState, "loadState");
    // The non-short-circuit | always evaluates both checks; neither has side effects, so the
    // result equals a logical or.
    return refreshState instanceof LoadState.Loading | loadState instanceof LoadState.Loading;
  }

  RefreshOrLoadPredicate() {
    super(2);
  }

  static {
    RefreshOrLoadPredicate instance = new RefreshOrLoadPredicate();
    INSTANCE = instance;
  }
}
