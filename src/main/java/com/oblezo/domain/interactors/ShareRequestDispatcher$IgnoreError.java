/*
 * Error callback for the dispatcher's subscription: invoke casts its argument to Throwable, hands
 * it to ignore and returns Unit.a as the Function1 result.
 */
package com.oblezo.domain.interactors;

import do_.Function1;

import eo.Lambda;

import qn.Unit;

final class ShareRequestDispatcher$IgnoreError extends Lambda implements Function1 {
    public static final ShareRequestDispatcher$IgnoreError INSTANCE = new ShareRequestDispatcher$IgnoreError();

    ShareRequestDispatcher$IgnoreError() {
        super(1);
    }

    // Errors of the share stream are swallowed
    public final void ignore(Throwable e) {
    }

    @Override
    public Object invoke(Object o) {
        ignore((Throwable) o);
        return Unit.a;
    }
}
