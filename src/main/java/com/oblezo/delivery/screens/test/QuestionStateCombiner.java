/*
 * Packs the question, the show-correct flag and the chosen answers into one Triple, so
 * getAnswerItems can merge three streams into a single value for AnswerItemsMapper. That mapper
 * casts the parts back to TestItemQuestion, Boolean and Set, so the argument order here has to
 * stay in step with it.
 */
package com.oblezo.delivery.screens.test;

import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;

import eo.Intrinsics;
import eo.Lambda;

import java.util.Set;

import qn.Triple;

final class QuestionStateCombiner extends Lambda<Triple<? extends TestItemQuestion, ? extends Boolean, ? extends Set<? extends TestAnswer>>> implements do_.Function3<TestItemQuestion, Boolean, Set<? extends TestAnswer>, Triple<? extends TestItemQuestion, ? extends Boolean, ? extends Set<? extends TestAnswer>>> {
    public static final QuestionStateCombiner INSTANCE = new QuestionStateCombiner();

    QuestionStateCombiner() {
        super(3);
    }

    @Override
    public final Triple<TestItemQuestion, Boolean, Set<TestAnswer>> g(TestItemQuestion question, Boolean correct, Set<? extends TestAnswer> selectedAnswers) {
        Intrinsics.g(question, "question");
        Intrinsics.g(correct, "showCorrect");
        Intrinsics.g(selectedAnswers, "selectedAnswer");
        return new Triple<>(question, correct, (Set<TestAnswer>) selectedAnswers);
    }
}
