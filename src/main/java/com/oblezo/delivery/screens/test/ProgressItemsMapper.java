/*
 * Turns the list of per-question states into ProgressItem entries, one per state and in the same
 * order, each carrying a ProgressStatus. TestCardViewModel.getProgress runs each list from
 * progressSubject through the shared INSTANCE.
 */
package com.oblezo.delivery.screens.test;

import eo.Intrinsics;
import eo.Lambda;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import qn.NoWhenBranchMatchedException;

import rn.CollectionsKt;

final class ProgressItemsMapper extends Lambda  implements do_.Function1 {
    public static final ProgressItemsMapper INSTANCE = new ProgressItemsMapper();

    ProgressItemsMapper() {
        super(1);
    }

    public final List<ProgressItem> invoke(List<QuestionState> states) {
        Intrinsics.g(states, "states");
        Iterable stateList = (Iterable) states;
        Collection items = new ArrayList(CollectionsKt.p(stateList, 10));
        Iterator it = stateList.iterator();
        while (it.hasNext()) {
            Object element = it.next();
            QuestionState questionState = (QuestionState) element;
            QuestionState.QuestionStatus status = questionState.getStatus();
            ProgressItem item;
            // PROCESSING becomes NOT_ANSWERED, while CORRECT and INCORRECT keep their names.
            // Example: CORRECT, PROCESSING, INCORRECT gives CORRECT, NOT_ANSWERED, INCORRECT.
            switch (status) {
                case INCORRECT: {
                    item = new ProgressItem(ProgressItem.ProgressStatus.INCORRECT);
                    break;
                }
                case PROCESSING: {
                    item = new ProgressItem(ProgressItem.ProgressStatus.NOT_ANSWERED);
                    break;
                }
                case CORRECT: {
                    item = new ProgressItem(ProgressItem.ProgressStatus.CORRECT);
                    break;
                }
                // A status outside these three throws NoWhenBranchMatchedException and aborts the
                // whole mapping. A null status fails earlier, in the switch itself, with
                // NullPointerException.
                default:
                    throw new NoWhenBranchMatchedException();
            }
            items.add(item);
        }
        return (List) items;
    }

    @Override
    public Object invoke(Object o) {
        return invoke((List) o);
    }
}
