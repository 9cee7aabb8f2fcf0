/*
 * Tracks how far a longread card has been read and turns that into reports. openCard binds the
 * card and records an opening, the view feeds read fractions into updateProgress, and
 * onDestroyEvent records completion or partial progress when the screen goes away. progress only
 * rises, and the threshold check, the percentage getter and every report all read it.
 * getLongreadBlocks reads the bound card, so openCard must run before it is subscribed.
 */
package com.oblezo.delivery.screens.longread;

import androidx.lifecycle.LifecycleOwner;

import com.google.common.base.Preconditions;
import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.LongreadCard;

import java.util.ArrayList;
import java.util.List;

import app.longread.FileGroupBlock;
import app.longread.LongreadBlock;
import app.longread.LongreadBlockText;
import app.longread.LongreadImageBlock;
import app.util2.CardUtilsKt;
import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

public class LongreadViewModel extends BaseCardPresenter<LongreadCard> {
    /**
     * Read fraction, where 1 means the whole longread; starts at 0 and is never lowered.
     */
    private float progress = 0f;
    /**
     * Set once completion has been reported while reading, so checkCompletion reports it at most
     * once per presenter.
     */
    private boolean completionSent = false;

    private void checkCompletion() {
        if (!completionSent && isPastThreshold()) {
            reportCompleted();
            completionSent = true;
        }
    }

    // The longread counts as completed once more than 60% has been read
    private boolean isPastThreshold() {
        // For example 0.61 gives 61 and passes, while 0.5 gives 50 and does not.
        return progress * 100 > 60;
    }

    private boolean hasProgress() {
        return progress > 0;
    }

    private void reportCompleted() {
        saveReport(reportFactory.createLongreadCompleted(CardUtilsKt.toReportIdentityParams(this.card),
                System.currentTimeMillis(), false, this.progress));
        interactor.markComplete();
    }

    private void reportInProgress() {
        saveReport(reportFactory.createLongreadInProgress(CardUtilsKt.toReportIdentityParams(this.card),
                System.currentTimeMillis(), false, this.progress));
    }

    public int getProgressPercent() {
        // Truncates rather than rounds: 0.615 gives 61.
        return (int) (progress * 100);
    }

    public void openCard(LongreadCard card, CompositeDisposable scope) {
        super.bind(card, scope);
        saveReport(reportFactory.createLongreadOpened(CardUtilsKt.toReportIdentityParams(card),
                System.currentTimeMillis(), false));
    }

    /**
     * The card's items as blocks: text, image, and a collapsed group for each set of files.
     */
    public Observable<List<LongreadBlock>> getLongreadBlocks() {
        // Built on subscription from the card held at that moment, keeping item order and dropping
        // items of any other kind. attachedTo is computed once and given to every file group.
        return Observable.fromCallable(() -> {
            CompositeId attachedTo = CardUtilsKt.toCompositeId(this.card);
            List<LongreadBlock> blocks = new ArrayList<>();
            for (LongreadCard.LongreadItem item : this.card.getItems()) {
                if (item instanceof LongreadCard.LongreadText) {
                    blocks.add(LongreadBlockText.Factory.create((LongreadCard.LongreadText) item));
                } else if (item instanceof LongreadCard.LongreadImage) {
                    blocks.add(LongreadImageBlock.Companion.create((LongreadCard.LongreadImage) item));
                } else if (item instanceof LongreadCard.LongreadFiles) {
                    blocks.add(FileGroupBlock.Companion.create((LongreadCard.LongreadFiles) item, attachedTo));
                }
            }
            return blocks;
        });
    }

    /**
     * Opens a file of the longread from the disk.
     */
    public void openDiskFile(String fileId, String fileName, CompositeId attachedTo) {
        interactor.openFile(fileId, fileName, attachedTo);
    }

    public void updateProgress(float progress) {
        // Smaller values are ignored, so scrolling back does not lower progress: 0.7 followed by
        // 0.4 leaves 0.7.
        if (progress > this.progress) {
            this.progress = progress;
            checkCompletion();
        }
    }

    @Override
    protected void onDestroyEvent(LifecycleOwner binder) {
        Preconditions.checkNotNull(this.interactor);
        // Completion is reported here whenever the threshold is passed, regardless of
        // completionSent; a session with zero progress sends neither report.
        if (isPastThreshold()) {
            reportCompleted();
        } else if (hasProgress()) {
            reportInProgress();
        }
        // Cards that belong to a training also show the task-complete step before teardown.
        if (this.card.getTrainingId() != null) {
            Preconditions.checkNotNull(this.interactor);
            interactor.showTaskComplete();
        }
        super.onDestroyEvent(binder);
    }
}
