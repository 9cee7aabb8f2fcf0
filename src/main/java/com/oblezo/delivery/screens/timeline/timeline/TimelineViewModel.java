/*
 * Tracks how much of a timeline card has been seen and saves opened, in-progress and completed
 * reports. Item positions gather in selectedIds, and each addition checks whether the completion
 * share is reached; the completed flag ensures the completed report is saved only once. When the
 * view model is cleared, it saves either a completion report or an in-progress report.
 */
package com.oblezo.delivery.screens.timeline.timeline;

import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.TimelineCard;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import cards.CardReportMapper;

import lm.n_2;

import timelineevents.TimelineItemClickEvent;

import vh.m_2;

public class TimelineViewModel extends SkillCupCardViewModel<TimelineCard> {
    private final Set<Integer> selectedIds = new HashSet<>();
    private float maxProgress = 0.0f;
    private final nn.b_2<TimelineItemClickEvent> selectionSubject;
    private boolean completed;

    public TimelineViewModel() {
        selectionSubject = nn.b_2.k1();
        completed = false;
    }

    int getProgress() {
        return (int) maxProgress;
    }

    @Override
    protected void onCleared() {
        // Cards with two or fewer items are treated as fully scrolled.
        if (card.getItems().size() <= 2) {
            maxProgress = 100.0f;
        }

        if (isCompletionThresholdMet()) {
            checkCompletion();
        } else {
            markInProgress();
        }

        super.onCleared();
    }

    public void onSelectionChanged(final TimelineItemClickEvent selectionEvent) {
        selectionSubject.c(selectionEvent);
        addSelectedIds(Collections.singletonList(selectionEvent.getPosition()));
    }

    public n_2<TimelineItemClickEvent> getSelectionStream() {
        return selectionSubject.i0();
    }

    public void openCard(final TimelineCard card, final pm.b_2 disposables) {
        // Checked before setCard assigns the card, so the opened report is saved only on the first
        // call.
        final boolean openAction = this.card == null;

        super.setCard(card, disposables);
        if (openAction) {
            saveReport(reportFactory.createTimelineOpened(CardReportMapper.toReportCard(this.card), System.currentTimeMillis(), false));
        }
    }

    void addSelectedIds(final List<Integer> selectedIds) {
        // The set is added to first, so the completion check below sees the new positions.
        this.selectedIds.addAll(selectedIds);
        checkCompletion();
    }

    private void checkCompletion() {
        if (completed) {
            return;
        }

        if (isCompletionThresholdMet()) {
            markCompleted();
        }
    }

    void updateProgress(final float progress) {
        // Keeps the maximum, so scrolling to 60 and back to 30 leaves 60.
        if (progress > maxProgress) maxProgress = progress;
    }

    private int[] getSelectedIdArray() {
        final int[] idArray = new int[selectedIds.size()];
        int i = 0;
        for (Integer num : selectedIds) {
            idArray[i] = num;
            i++;
        }
        return idArray;
    }

    // Completed once at least 80% of the items have been opened
    private boolean isCompletionThresholdMet() {
        // With 5 items, 4 selected gives 0.8 and completes, while 3 gives 0.6 and does not.
        return !selectedIds.isEmpty() && card.getItems() != null && !card.getItems().isEmpty() && ((float) selectedIds.size() / card.getItems().size()) >= 0.8f;
    }

    private void markCompleted() {
        final int[] idArray = getSelectedIdArray();
        saveReport(reportFactory.createTimelineCompleted(CardReportMapper.toReportCard(card), System.currentTimeMillis(), false, idArray));
        completed = true;
        dataRepository.updateCard(card);
        // The training is refreshed only for cards that belong to one.
        if (card.getTrainingId() != null) {
            m_2.k(dataRepository);
            dataRepository.refreshTraining();
        }
    }

    private void markInProgress() {
        final int[] idArray = getSelectedIdArray();
        // When nothing was selected, no in-progress report is saved.
        if (idArray.length > 0) {
            saveReport(reportFactory.createTimelineInProgress(CardReportMapper.toReportCard(card), System.currentTimeMillis(), false, idArray));
        }
    }
}
