/*
 * Function reference that pushes each received Double into the PublishSubject it was built with.
 * The view model uses it to feed stored card progress into its progress subject.
 */
package com.oblezo.delivery.screens.youtube;

import io.reactivex.subjects.PublishSubject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

final class SubjectOnNextRef extends FunctionReference implements Function1<Double, Unit> {
    SubjectOnNextRef(Object owner) {
        super(1, owner, PublishSubject.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }

    @Override
    public Unit invoke(Double d) {
        // Unboxing here throws NullPointerException if a null Double is passed.
        accept(d.doubleValue());
        return Unit.INSTANCE;
    }

    public final void accept(double d) {
        ((PublishSubject) this.receiver).onNext(Double.valueOf(d));
    }
}
