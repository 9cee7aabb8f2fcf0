/*
 * Logs comment-statistics stream failures through Timber at error level; the shared INSTANCE
 * serves as the error callback.
 */
package com.oblezo.delivery.screens.survey;

import timber.log.Timber;

final class CommentErrorLogger {
    public static final CommentErrorLogger INSTANCE = new CommentErrorLogger();

    CommentErrorLogger() {
    }

    public final void logError(Throwable it) {
        Timber.e(it, "onStart: error while getting comment statistics");
    }
}
