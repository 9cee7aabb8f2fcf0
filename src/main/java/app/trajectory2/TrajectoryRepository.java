package app.trajectory2;

import com.oblezo.domain.entity.trajectory.TrajectoryContent;
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Observable;
import io.reactivex.Single;

/**
 * Queries are keyed by content id, plus item id where one item is meant. deleteItems and
 * updateItems return void, unlike deleteContent.
 */
public interface TrajectoryRepository {
    Observable<TrajectoryContentItem> getContentItem(String itemId);

    Maybe<Boolean> markItem(String contentId, String itemId, String state);

    Maybe<Long> getTimestamp(String contentId, String itemId);

    Completable saveContent(TrajectoryContent trajectoryContent);

    Flowable<Integer> getProgress(String contentId);

    Maybe<Boolean> isCompleted(String contentId);

    void deleteItems(List<String> ids);

    Completable deleteContent(String contentId);

    void updateItems(List<String> ids);

    Single<Boolean> hasExpired(String contentId, long timestamp);

    Maybe<Boolean> isLocked(String contentId, String itemId);

    Single<Boolean> isStale(String contentId, long timestamp);

    Single<TrajectoryContent> loadContent(String contentId);
}
