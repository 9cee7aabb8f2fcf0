/*
 * Shared, stateless predicate that is true only for the Refreshed case of RefreshState; like the
 * other predicates it keeps one INSTANCE, built in the static initialiser.
 */
package com.oblezo.delivery.screens.training;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class RefreshedPredicate extends Lambda<Boolean> implements Function1<RefreshState, Boolean> {

  public static final RefreshedPredicate INSTANCE;

  @Override
  public final Boolean invoke(RefreshState it) {
    Intrinsics.checkNotNullParameter(it, "it");
    return it instanceof RefreshState.Refreshed;
  }

  RefreshedPredicate() {
    super(1);
  }

  static {
    RefreshedPredicate instance = new RefreshedPredicate();
    INSTANCE = instance;
  }
}
