/*
 * Shared, stateless predicate that is true only for the NeedRefresh case of RefreshState; the
 * single INSTANCE is built once in the static initialiser and reused as a filter function.
 */
package com.oblezo.delivery.screens.training;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class NeedRefreshPredicate extends Lambda<Boolean> implements Function1<RefreshState, Boolean> {

  public static final NeedRefreshPredicate INSTANCE;

  @Override
  public final Boolean invoke(RefreshState it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it instanceof RefreshState.NeedRefresh;
  }

  NeedRefreshPredicate() {
    super(1);
  }

  static {
    NeedRefreshPredicate instance = new NeedRefreshPredicate();
    INSTANCE = instance;
  }
}
