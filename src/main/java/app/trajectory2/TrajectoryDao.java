package app.trajectory2;

import lang.Unit;

import com.oblezo.domain.entity.trajectory.TrajectoryItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem;
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItemPageHolder;

import java.util.List;

import enums.EnumEntries;
import enums.EnumEntriesKt;

import paging.Paging;

import functions.Provider;

import reactive.Completable;
import reactive.Single2;

public interface TrajectoryDao {

    Paging.PagingSourceFactory<Integer, TrajectoryWithProgressItem> getPagingSource(boolean isCompleted, TrajectorySortOrder sortBy);

    Single2<List<TrajectoryItem>> getTrajectoryItems(String title, int offset, int limit);

    Single2<Integer> countTrajectories(boolean isCompleted);

    /**
     * Parameter order is pageSize then offset here and in getTrajectoryItemsByIds, but offset then
     * limit in getTrajectoryItems.
     */
    Single2<List<String>> getTrajectoryIds(String name, int pageSize, int offset);

    Single2<List<TrajectoryItem>> getTrajectoryItemsByIds(List<String> ids, int pageSize, int offset);

    /**
     * The flags are ints rather than booleans. contentsUpdatedAt is boxed, so it may be null.
     */
    Completable updateItemProgress(String guid, int isCompleted, int isAllowed, int position, Long contentsUpdatedAt);

    Completable saveTrajectories(List<TrajectoryWithProgressItem> items, Provider<Unit> unitProvider);

    void setShowCompleted(boolean showCompleted);

    Single2<TrajectoryWithProgressItemPageHolder> getTrajectoryPageWithProgress(boolean isCompleted, TrajectorySortOrder sortBy, int offset, int limit);

    enum TrajectorySortOrder {
        BY_ASSIGNED_AT, BY_DEADLINE, BY_NAME;

        /**
         * Built once from values(), so entries follow declaration order. Reordering the constants
         * changes the entry order.
         */
        private static final /* synthetic */ EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(TrajectorySortOrder.values());

        private TrajectorySortOrder() {
        }

        public static EnumEntries<TrajectorySortOrder> getEntries() {
            return $ENTRIES;
        }
    }
}
