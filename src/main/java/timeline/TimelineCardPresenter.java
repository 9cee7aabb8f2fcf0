package timeline;

import com.oblezo.delivery.common.android.BaseCardPresenter;
import com.oblezo.domain.entity.cards.TimelineCard;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.util2.CardUtilsKt;

import com.google.common.base.Preconditions;

import timeline.event.TimelineItemEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.subjects.PublishSubject;

/**
 * Presenter for timeline card
 */
public class TimelineCardPresenter extends BaseCardPresenter<TimelineCard> {

    /**
     * This is a set, so an item viewed several times counts only once toward the threshold.
     */
    private final Set<Integer> viewedItemIds = new HashSet<>();
    /**
     * Only ever grows, through updateMaxProgress.
     */
    private float maxProgress = 0;
    private final PublishSubject<TimelineItemEvent> progressSubject = PublishSubject.create();

    /**
     * Set once the card is marked completed. After that, checkCompletion no longer marks it.
     */
    private boolean completed = false;

    /**
     * Marks the card completed once the completion threshold is met.
     */
    private void checkCompletion() {
        if (!completed && isCompletionThresholdMet()) {
            markCompleted();
        }
    }

    /**
     * The order follows the HashSet's iteration, not the order in which items were viewed.
     */
    private int[] viewedItemIdsArray() {
        int[] viewedItems = new int[viewedItemIds.size()];
        int index = 0;
        for (int value : viewedItemIds) {
            viewedItems[index] = value;
            index++;
        }
        return viewedItems;
    }

    /**
     * True when at least 80% of the items were viewed. With 5 items, 4 viewed gives 0.8 and
     * passes, while 3 gives 0.6 and does not. No viewed items, or a null or empty item list, never
     * passes.
     */
    private boolean isCompletionThresholdMet() {
        return !viewedItemIds.isEmpty() &&
                card.getItems() != null &&
                !card.getItems().isEmpty() &&
                ((float) viewedItemIds.size() / card.getItems().size()) >= 0.8f;
    }

    private void markCompleted() {
        int[] viewedItems = viewedItemIdsArray();
        saveReport(reportFactory.createTimelineCompleted(CardUtilsKt.toReportIdentityParams(card),
                System.currentTimeMillis(),
                false, viewedItems));
        this.completed = true;
        interactor.markComplete();

        // The training callback runs only for cards that belong to a training.
        if (card.getTrainingId() != null) {
            Preconditions.checkNotNull(interactor);
            interactor.showTaskComplete();
        }
    }

    /**
     * Reports the viewed items of a card that is still in progress.
     */
    private void reportInProgress() {
        int[] viewedItems = viewedItemIdsArray();

        // Nothing is reported while no item has been viewed.
        if (viewedItems.length > 0) {
            saveReport(reportFactory.createTimelineInProgress(CardUtilsKt.toReportIdentityParams(card),
                    System.currentTimeMillis(),
                    false,
                    viewedItems));
        }
    }

    /**
     * Get max progress
     * @return max progress
     */
    int getMaxProgress() {
        // The cast truncates, so 99.9 returns 99.
        return (int) maxProgress;

    }

    /**
     * Publishes the event and adds its items to the viewed ones.
     * @param event event carrying the viewed items
     */
    public void onProgressChanged(TimelineItemEvent event) {
        progressSubject.onNext(event);
        // The ids are copied into a new list before being added to the viewed set.
        addViewedItems(new ArrayList<>(event.getItemIds()));
    }

    public void openCard(TimelineCard card, CompositeDisposable cardContext) {
        // take first event as an open
        boolean firstOpen = this.card == null;
        super.bind(card, cardContext); // will change this.card
        if (firstOpen) {
            saveReport(reportFactory.createTimelineOpened(CardUtilsKt.toReportIdentityParams(this.card),
                    System.currentTimeMillis(),
                    false));
        }
    }

    void addViewedItems(List<Integer> items) {
        viewedItemIds.addAll(items);
        checkCompletion();
    }

    /**
     * @return stream of the events passed to onProgressChanged
     */
    public Observable<TimelineItemEvent> observeProgress() {
        return progressSubject.hide();
    }

    /**
     * Reports the card as completed or as still in progress.
     */
    @Override
    protected void onCleared() {
        // Cards with two items or fewer count as fully progressed, at 100.
        if (card.getItems().size() <= 2) {
            maxProgress = 100;
        }
        // The report is saved before super.onCleared() runs.
        if (isCompletionThresholdMet()) {
            checkCompletion();
        } else {
            reportInProgress();
        }

        super.onCleared();
    }

    void updateMaxProgress(float progress) {
        // Keeps the highest progress seen and ignores lower values.
        if (progress > this.maxProgress) {
            this.maxProgress = progress;
        }
    }
}
