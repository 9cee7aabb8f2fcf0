/*
 * Shared, stateless error callback for the termination stream in ScormPlayerViewModel. It passes
 * each error to tp.a_2.c together with the fixed label below, then returns Unit.
 */
package com.oblezo.delivery.screens.scorm;

import do_.Function1;

import eo.Lambda;

import qn.Unit;

final class CommitsErrorLogger extends Lambda implements Function1<Throwable, Unit> {

    public static final CommitsErrorLogger INSTANCE = new CommitsErrorLogger();

    CommitsErrorLogger() {
        super(1);
    }

    public final void logError(Throwable error) {
        tp.a_2.c(error, "commitsObservable error");
    }

    @Override
    public Unit invoke(Throwable error) {
        logError(error);
        return Unit.INSTANCE;
    }
}
