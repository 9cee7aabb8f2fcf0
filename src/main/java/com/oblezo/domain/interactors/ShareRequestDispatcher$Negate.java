/*
 * Inverts a Boolean. The dispatcher applies it to each foreground-state value before passing the
 * value to P, so a paused FALSE arrives as true.
 */
package com.oblezo.domain.interactors;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

final class ShareRequestDispatcher$Negate extends Lambda<Boolean> implements Function1<Boolean, Boolean> {

  public static final ShareRequestDispatcher$Negate INSTANCE = new ShareRequestDispatcher$Negate();

  ShareRequestDispatcher$Negate() {
    super(1);
  }

  @Override
  public final Boolean invoke(Boolean it) {
    Intrinsics.g(it, "it");
    return Boolean.valueOf(!it.booleanValue());
  }
}
