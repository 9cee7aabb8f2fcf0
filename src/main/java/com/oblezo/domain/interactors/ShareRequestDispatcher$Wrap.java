/*
 * Wraps a share link string in a Notification through createOnNext; FetchShare uses it for a
 * fetched link, which ResultHandler later reads back with getValue.
 */
package com.oblezo.domain.interactors;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import lm.Notification;

final class ShareRequestDispatcher$Wrap extends Lambda<Notification<String>> implements Function1<String, Notification<String>> {

  public static final ShareRequestDispatcher$Wrap INSTANCE = new ShareRequestDispatcher$Wrap();

  ShareRequestDispatcher$Wrap() {
    super(1);
  }

  @Override
  public final Notification<String> invoke(String it) {
    Intrinsics.g(it, "it");
    return Notification.createOnNext(it);
  }
}
