/*
 * Maps a SelectedAnswer to its TestAnswer, leaving the position behind; TestCardViewModel passes
 * it when building the checked set in the CHECKING state.
 */
package com.oblezo.delivery.screens.test;

import com.oblezo.domain.entity.cards.common.TestAnswer;

import eo.Lambda;

import selection.SelectedAnswer;

final class CheckedAnswerExtractor extends Lambda<TestAnswer> implements do_.Function1<SelectedAnswer, TestAnswer> {
    public static final CheckedAnswerExtractor INSTANCE = new CheckedAnswerExtractor();

    CheckedAnswerExtractor() {
        super(1);
    }

    @Override
    public final TestAnswer invoke(SelectedAnswer answer) {
        return answer.getAnswer();
    }
}
