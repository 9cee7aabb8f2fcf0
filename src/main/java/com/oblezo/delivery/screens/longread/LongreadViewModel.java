package com.oblezo.delivery.screens.longread;

import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.LongreadCard;

import checks.NullChecks;
import ids.CardIds;
import scope.CardScope;

public class LongreadViewModel extends SkillCupCardViewModel<LongreadCard> {
    /**
     * Read fraction, not percent: getProgressPercent and isPastThreshold multiply it by 100, so
     * 0.75 means 75%.
     */
    private float progress = 0f;
    private boolean completionSent = false;

    private void checkCompletion() {
        // Guards against a second completion report while reading; onCardClosed still reports on
        // its own when past the threshold.
        if (!completionSent && isPastThreshold()) {
            reportCompleted();
            completionSent = true;
        }
    }

    // The longread counts as completed once more than 60% has been read
    private boolean isPastThreshold() {
        // For example, 0.5 gives 50 and is not past; 0.75 gives 75 and is.
        return progress * 100 > 60;
    }

    private boolean hasProgress() {
        return progress > 0;
    }

    private void reportCompleted() {
        post(ProgressEvents.createLongreadCompleted(CardIds.from(this.card),
                System.currentTimeMillis(), false, this.progress));
        trainingTracker.onCardCompleted(this.card);
    }

    private void reportInProgress() {
        post(ProgressEvents.createLongreadInProgress(CardIds.from(this.card),
                System.currentTimeMillis(), false, this.progress));
    }

    int getProgressPercent() {
        // Truncates toward zero, so 0.999 shows as 99.
        return (int) (progress * 100);
    }

    public void openCard(LongreadCard card, CardScope scope) {
        super.bindCard(card, scope);
        post(ProgressEvents.createLongreadOpened(CardIds.from(card),
                System.currentTimeMillis(), false));
    }

    void updateProgress(float progress) {
        // Progress only grows: scrolling back up never lowers it, and completion is checked only
        // when it rises.
        if (progress > this.progress) {
            this.progress = progress;
            checkCompletion();
        }
    }

    @Override
    protected void onCardClosed() {
        NullChecks.checkNotNull(this.trainingTracker);
        // Exactly one report is sent on close: completed past the threshold, in-progress below it,
        // and none if nothing was read.
        if (isPastThreshold()) {
            reportCompleted();
        } else if (hasProgress()) {
            reportInProgress();
        }
        // The training hook runs only for cards that belong to a training.
        if (this.card.getTrainingId() != null) {
            NullChecks.checkNotNull(this.trainingTracker);
            trainingTracker.onValviNixClosed();
        }
        // Runs last, after the reports that read this.card and this.progress.
        super.onCardClosed();
    }
}
