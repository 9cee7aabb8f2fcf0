/*
 * Declares trajectory queries and writes: a paging source and offset/limit pages filtered by
 * completion and ordered by TrajectorySortOrder, lookups by title or id, counts, progress updates
 * and bulk saves. Every method returns an RxJava type except two: getPagingSource, which returns a
 * paging factory, and setShowCompleted, which returns nothing.
 */
package app.trajectory2;

import kotlin.Unit;

import com.oblezo.domain.entity.trajectory.TrajectoryItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder;

import java.util.List;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import androidx.paging.DataSource;

import kotlin.jvm.functions.Function0;

import io.reactivex.Completable;
import io.reactivex.Single;

public interface TrajectoryDao {

    DataSource.Factory<Integer, TrajectoryWithProgressItem> getPagingSource(boolean isCompleted, TrajectorySortOrder sortBy);

    Single<List<TrajectoryItem>> getTrajectoryItems(String title, int offset, int limit);

    Single<Integer> countTrajectories(boolean isCompleted);

    Single<List<String>> getTrajectoryIds(String name, int pageSize, int offset);

    Single<List<TrajectoryItem>> getTrajectoryItemsByIds(List<String> ids, int pageSize, int offset);

    Completable updateItemProgress(String guid, int isCompleted, int isAllowed, int position, Long contentsUpdatedAt);

    Completable saveTrajectories(List<TrajectoryWithProgressItem> items, Function0<Unit> unitProvider);

    void setShowCompleted(boolean showCompleted);

    Single<TrajectoryWithProgressItemPageHolder> getTrajectoryPageWithProgress(boolean isCompleted, TrajectorySortOrder sortBy, int offset, int limit);

    enum TrajectorySortOrder {
        BY_ASSIGNED_AT, BY_DEADLINE, BY_NAME;

        /**
         * Built once from values() when the enum loads; getEntries returns this same list each
         * time, whereas values() returns a new array on every call.
         */
        private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(TrajectorySortOrder.values());

        private TrajectorySortOrder() {
        }

        public static EnumEntries<TrajectorySortOrder> getEntries() {
            return $ENTRIES;
        }
    }
}
