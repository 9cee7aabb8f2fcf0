/*
 * Function reference that pushes each loaded CommentStatisticItem into the object given to its
 * constructor, which becomes the reference receiver. invoke null-checks the item, calls onNext on
 * the receiver and returns Unit. OpenQuestionViewModel builds one for each load, passing its
 * comments subject.
 */
package com.oblezo.delivery.screens.openquestion;

import com.oblezo.domain.entity.CommentStatisticItem;

import do_.Function1;

import eo.FunctionReferenceImpl;
import eo.Intrinsics;

import nn.a_2;

import qn.Unit;

final class CommentStatisticsForwarder extends FunctionReferenceImpl implements Function1<CommentStatisticItem,
        Unit>
{
    CommentStatisticsForwarder(Object subject) {
        super(1, subject, a_2.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }

    public final void forwardStatistic(CommentStatisticItem p0) {
        Intrinsics.checkNotNullParameter(p0, "p0");
        ((a_2) this.receiver).onNext(p0);
    }

    @Override
    public Unit invoke(CommentStatisticItem p0) {
        forwardStatistic(p0);
        return Unit.INSTANCE;
    }
}
