/*
 * Builds the answer rows for one test question: each answer in the question's list becomes an
 * AnswerItem, in the same order. Each row is marked as text or not, and as multi-select or not,
 * from the question. TestCardViewModel.getAnswerItems passes it the Triple built by
 * QuestionStateCombiner through the shared INSTANCE.
 */
package com.oblezo.delivery.screens.test;

import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;
import com.oblezo.domain.entity.cards.common.TestItemQuestionType;

import eo.Intrinsics;
import eo.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import qn.Triple;

import rn.CollectionsKt;

final class AnswerItemsMapper extends Lambda implements do_.Function1 {
    public static final AnswerItemsMapper INSTANCE = new AnswerItemsMapper();

    AnswerItemsMapper() {
        super(1);
    }

    public final List<AnswerItem> invoke(Triple<? extends TestItemQuestion, Boolean, ? extends Set<? extends TestAnswer>> qState) {
        Intrinsics.g(qState, "<name for destructuring parameter 0>");
        TestItemQuestion question = (TestItemQuestion) qState.a();
        boolean correct = ((Boolean) qState.b()).booleanValue();
        Set selected = (Set) qState.c();
        List answers = question.getAnswers();
        Intrinsics.f(answers, "question.answers");
        Iterable answerList = (Iterable) answers;
        Collection items = new ArrayList(CollectionsKt.p(answerList, 10));
        Iterator it = answerList.iterator();
        while (it.hasNext()) {
            Object answer = it.next();
            // TEXT questions get the text flag; every other question type gets false.
            AnswerItem item = new AnswerItem(question.getQuestionType() == TestItemQuestionType.TEXT, (TestAnswer) answer, question.isMultiSelect());
            boolean checked = selected.contains(answer);
            // With the check flag true, only the result is set and setChecked is never called;
            // with it false, only checked is set. Example: a picked answer whose isCorrect is
            // false gives INCORRECT, and an unpicked answer gives NONE even when it is correct.
            if (correct) {
                item.setResult(checked ? item.getAnswer().isCorrect() ? AnswerItem.AnswerResult.CORRECT : AnswerItem.AnswerResult.INCORRECT : AnswerItem.AnswerResult.NONE);
            } else {
                item.setChecked(checked);
            }
            items.add(item);
        }
        return (List) items;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((Triple) o);
    }
}
