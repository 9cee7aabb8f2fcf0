/*
 * Singleton error callback for the comment-statistics load in OpenQuestionViewModel. invoke passes
 * the throwable to Logger.error with a fixed onStart message and returns Unit, so a failure is
 * only logged.
 */
package com.oblezo.delivery.screens.openquestion;

import do_.Function1;

import eo.Lambda;

import qn.Unit;

import tp.Logger;

final class CommentStatisticsErrorLogger extends Lambda implements Function1<Throwable, Unit> {
    public static final CommentStatisticsErrorLogger INSTANCE = new CommentStatisticsErrorLogger();

    CommentStatisticsErrorLogger() {
        super(1);
    }

    public final void logError(Throwable error) {
        Logger.error(error, "onStart: error while getting comment statistics");
    }

    @Override
    public Unit invoke(Throwable error) {
        logError(error);
        return Unit.INSTANCE;
    }
}
