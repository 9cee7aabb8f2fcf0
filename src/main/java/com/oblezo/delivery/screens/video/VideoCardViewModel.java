/*
 * Tracks one video card from opening to close. openCard stores the open time, saves a video-opened
 * report and sends analytics events. onCleared sends a close event with the elapsed seconds.
 * setSource must run before openCard, because both events read source.name().
 */
package com.oblezo.delivery.screens.video;

import android.util.Pair;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.VideoCard;

import io.reactivex.subjects.BehaviorSubject;

import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.CompositeDisposable;

import mappers.CardMapper;

public final class VideoCardViewModel extends SkillCupCardViewModel<VideoCard> {

    private ScreenState currentVideoScreenState = ScreenState.PORTRAIT;
    private boolean isPortrait = true;
    /**
     * Starts with PORTRAIT, the same value as currentVideoScreenState.
     */
    private final BehaviorSubject<ScreenState> screenStateSubject = BehaviorSubject
            .createDefault(currentVideoScreenState);
    /**
     * Set in openCard in epoch milliseconds; onCleared measures the elapsed time from it.
     */
    private long openTime;
    private BaseCardActivity.SourceType source;

    /**
     * Both results are sent as strings in the analytics events.
     */
    private int initialResult;
    private int finalResult;

    @Override
    public void openCard(VideoCard card, CompositeDisposable compositeDisposable) {
        super.openCard(card, compositeDisposable);
        openTime = System.currentTimeMillis();
        saveReport(reportFactory.createVideoOpened(CardMapper.map(card), openTime, false));
        trackEventWithParams("Loaded Screen", Pair.create("Loaded Screen - Title", "Video Card " + card.getLabel()));
        trackEventWithParams("Open Card", Pair.create("Open Card - Type", "Video"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", source.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult)));
    }

    public void setSource(BaseCardActivity.SourceType source) {
        this.source = source;
    }

    private String elapsedSeconds(long startTime) {
        // Gives whole seconds, truncated: 125,400 ms after opening gives "125".
        return String.valueOf(TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - startTime));
    }

    @Override
    protected void onCleared() {
        // Sends the close event before calling the base class. It reads card and openTime, so
        // openCard must have run.
        trackEventWithParams("Close Card",
                Pair.create("Close Card - Type", "Video"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", source.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(finalResult)),
                Pair.create("Close Card - Time", elapsedSeconds(openTime)));
        super.onCleared();
    }

    public enum ScreenState {
        PORTRAIT,
        PORTRAIT_FULL,
        PORTRAIT_REQUESTED,
        LANDSCAPE;
    }

}
