package com.oblezo.delivery.screens.survey;

import com.oblezo.domain.entity.CommentStatisticItem;

import do_.l_2;

import eo.k_2;

import qn.v_2;

/**
 * Passes each statistics item to the subject given as receiver and returns v_2.a, so it can serve
 * as a success callback.
 */
final class CommentSubjectForwarder extends k_2 implements l_2 {
    CommentSubjectForwarder(Object receiver) {
        super(1, receiver, nn.a_2.class, "onNext", "onNext(Ljava/lang/Object;)V", 0);
    }

    public final void onNextItem(CommentStatisticItem item) {
        ((nn.a_2) this.b).c(item);
    }

    @Override
    public Object invoke(Object obj) {
        onNextItem((CommentStatisticItem) obj);
        return v_2.a;
    }
}
