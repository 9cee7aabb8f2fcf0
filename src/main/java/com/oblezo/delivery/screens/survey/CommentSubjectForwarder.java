/*
 * Passes each item it receives to a BehaviorSubject, so a stream's onNext callback can feed that
 * subject, which then replays the latest item to subscribers.
 */
package com.oblezo.delivery.screens.survey;

import com.oblezo.domain.entity.CommentStatisticItem;

import io.reactivex.subjects.BehaviorSubject;

final class CommentSubjectForwarder {
    private final BehaviorSubject<CommentStatisticItem> receiver;

    CommentSubjectForwarder(BehaviorSubject<CommentStatisticItem> receiver) {
        this.receiver = receiver;
    }

    public final void onNextItem(CommentStatisticItem item) {
        receiver.onNext(item);
    }
}
