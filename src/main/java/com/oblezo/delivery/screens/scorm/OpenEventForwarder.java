/*
 * Function object bound to a PublishSubject receiver. It forwards each open event to that
 * subject's onNext and returns Unit. ScormCardViewModel builds one around its own event subject so
 * that loaded attempts reach the open-event stream.
 */
package com.oblezo.delivery.screens.scorm;

import do_.Function1;

import eo.FunctionReferenceImpl;
import eo.Intrinsics;

import nn.PublishSubject;

import qn.Unit;

final class OpenEventForwarder extends FunctionReferenceImpl implements Function1<ScormCardViewModel.OpenEvent, Unit> {
    OpenEventForwarder(Object receiver) {
        super(1, receiver, PublishSubject.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }

    public final void emit(ScormCardViewModel.OpenEvent openEvent) {
        Intrinsics.checkNotNullParameter(openEvent, "p0");
        ((PublishSubject) this.receiver).onNext(openEvent);
    }

    @Override
    public Unit invoke(ScormCardViewModel.OpenEvent openEvent) {
        emit(openEvent);
        return Unit.INSTANCE;
    }
}
