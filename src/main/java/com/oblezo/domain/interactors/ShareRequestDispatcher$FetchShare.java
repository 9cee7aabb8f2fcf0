/*
 * Turns one ShareContentRequest into a stream of Notification values. It asks the dispatcher's
 * ShareInteractor for a share link built from the request's type, id and name, and hands the
 * dispatcher's subscribe scheduler to J. It passes x a function that wraps the link through
 * ShareRequestDispatcher$Wrap, and D a function that turns a Throwable into an error Notification,
 * so ResultHandler can read either outcome from one Notification.
 */
package com.oblezo.domain.interactors;

import com.oblezo.domain.entity.ShareContentRequest;

import do_.Function1;

import eo.Intrinsics;
import eo.Lambda;

import lm.Notification;
import lm.Scheduler;
import lm.t_2;
import lm.x_2;

final class ShareRequestDispatcher$FetchShare extends Lambda<x_2<? extends Notification<String>>> implements Function1<ShareContentRequest, x_2<? extends Notification<String>>> {

  final ShareRequestDispatcher dispatcher;

  ShareRequestDispatcher$FetchShare(ShareRequestDispatcher shareRequestDispatcher) {
    super(1);
    this.dispatcher = shareRequestDispatcher;
  }

  /**
   * Bridges the lambda passed to x: it calls the Wrap instance and casts its result to
   * Notification.
   */
  private static final Notification wrapValue(Function1 function, Object obj) {
    Intrinsics.g(function, "$tmp0");
    return (Notification) function.invoke(obj);
  }

  private static final Notification wrapError(Throwable it) {
    Intrinsics.g(it, "it");
    return Notification.createOnError(it);
  }

  @Override
  public final x_2<? extends Notification<String>> invoke(ShareContentRequest request) {
    Intrinsics.g(request, "request");
    t_2 shareLink = ShareRequestDispatcher.getShareInteractor(this.dispatcher).createShareLink(request.getType(), request.getId(), request.getName());
    Scheduler subscribeScheduler = ShareRequestDispatcher.getSubscribeScheduler(this.dispatcher);
    t_2 scheduledLink = shareLink.J(subscribeScheduler);
    final Function1 wrap = ShareRequestDispatcher$Wrap.INSTANCE;
    return scheduledLink.x(obj -> wrapValue(wrap, obj)).D(e -> wrapError(e));
  }
}
