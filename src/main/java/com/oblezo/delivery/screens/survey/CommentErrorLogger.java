package com.oblezo.delivery.screens.survey;

import do_.l_2;

import eo.n_2;

import qn.v_2;

/**
 * Stateless, so one shared INSTANCE serves every subscription. It logs the failure and returns
 * v_2.a without rethrowing.
 */
final class CommentErrorLogger extends n_2 implements l_2 {
    public static final CommentErrorLogger INSTANCE = new CommentErrorLogger();

    CommentErrorLogger() {
        super(1);
    }

    public final void logError(Throwable it) {
        tp.a_2.c(it, "onStart: error while getting comment statistics");
    }

    @Override
    public Object invoke(Object obj) {
        logError((Throwable) obj);
        return v_2.a;
    }
}
