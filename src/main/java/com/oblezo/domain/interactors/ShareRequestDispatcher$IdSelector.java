/*
 * Key function for the share-request stream: it returns the request's id, which the dispatcher
 * uses as the key so that GroupMapper handles requests id by id.
 */
package com.oblezo.domain.interactors;

import com.oblezo.domain.entity.ShareContentRequest;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

final class ShareRequestDispatcher$IdSelector extends Lambda<String> implements Function1<ShareContentRequest, String> {

  public static final ShareRequestDispatcher$IdSelector INSTANCE = new ShareRequestDispatcher$IdSelector();

  ShareRequestDispatcher$IdSelector() {
    super(1);
  }

  @Override
  public final String invoke(ShareContentRequest it) {
    Intrinsics.g(it, "it");
    return it.getId();
  }
}
