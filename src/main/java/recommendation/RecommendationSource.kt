/*
 * Serves paged search results and name suggestions for tasks, trajectories, duels, trainings and
 * feed cards by forwarding to repositories, with page numbers turned into item offsets at 20 items
 * per page. Every method that returns content items sends them through personalize, which writes
 * the user's first name from the key-value store into the list before it is returned. Task
 * searches first sync related trainings, cache post cards, refresh reports and cache the tasks, in
 * that order, and only then read task labels. Feed card pages are saved to the feed repository
 * before their feed items are read back by guid.
 */
package recommendation

import com.oblezo.data.api.requests.TaskFilter
import com.oblezo.domain.entity.FeedCardItems
import com.oblezo.domain.entity.TaskItem
import content.ContentItem
import app.duel.paging.DuelRepository
import app.feed2.FeedRepository
import app.content.FeedRepository as FeedInteractor
import app.content.TaskManager
import app.content.TrainingInteractor
import app.content.UserNameProvider
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.SingleSource
import app.personalize.CardUsernameFiller
import app.prefs.KeyValueStore
import app.reports.sync.ReportsInteractor
import app.task.repository.TaskRepository
import app.training3.TrainingRepository
import app.trajectory2.TrajectoryDao

/**
 * The repositories supply the data. The interactors only perform caching and sync side effects
 * during task searches. The key-value store is read only to get the first name for
 * personalization.
 */
class RecommendationSource(
    private val taskRepository: TaskRepository,
    private val feedRepository: FeedRepository,
    private val duelRepository: DuelRepository,
    private val trainingRepository: TrainingRepository,
    private val trajectoryRepository: TrajectoryDao,
    private val feedInteractor: FeedInteractor,
    private val trainingInteractor: TrainingInteractor,
    private val tasksInteractor: TaskManager,
    private val reportsInteractor: ReportsInteractor,
    private val keyValueStore: KeyValueStore
) : SearchDataSource {

    /**
     * Here offset is already an item offset, while the overrides pass page × 20. An empty
     * repository result makes searchTasks return Maybe.empty, and switchIfEmpty turns that into an
     * empty list, so the Single still emits a value.
     */
    fun searchTasksFiltered(query: String, offset: Int, pageSize: Int, type: TaskFilter): Single<List<ContentItem>> {
        return taskRepository.getTasksForCourse(query, offset, pageSize, type)
            .flatMapMaybe(::searchTasks)
            .switchIfEmpty(Single.just(emptyList()))
            .map(::personalize)
    }

    /**
     * Works like searchTasksFiltered, but stays a Maybe. An empty result still completes with an
     * empty list instead of completing with no value.
     */
    override fun searchTasksByQueries(query: List<String>, offset: Int, pageSize: Int, type: TaskFilter): Maybe<List<ContentItem>> {
        return taskRepository.getFilteredTasks(query, offset, pageSize, type)
            .flatMapMaybe(::searchTasks)
            .switchIfEmpty(Maybe.just(emptyList()))
            .map(::personalize)
    }

    override fun loadTrajectoryItems(query: String, offset: Int): Maybe<List<ContentItem>> {
        // Page offset 2 gives items 40 to 59. Here the repository takes offset before limit.
        return trajectoryRepository.getTrajectoryItems(query, offset * 20, 20)
            .map(::personalize)
            .toMaybe()
    }

    override fun searchInProgressTasks(query: String, offset: Int): Maybe<List<ContentItem>> {
        return searchTasksFiltered(query, offset * 20, 20, TaskFilter.inProgress())
            .toMaybe()
    }

    override fun loadDuelSuggestions(query: String, offset: Int): Maybe<List<String>> {
        return duelRepository.searchHashTags(query, offset * 20, 20)
    }

    override fun loadTrajectoriesByHashtags(hashtags: List<String>, offset: Int): Maybe<List<ContentItem>> {
        // Unlike getTrajectoryItems, this call passes the limit (20) before the offset.
        return trajectoryRepository.getTrajectoryItemsByIds(hashtags, 20, offset * 20)
            .map(::personalize)
            .toMaybe()
    }

    override fun loadFeedsByTags(tags: List<String>, offset: Int): Single<List<ContentItem>> {
        return feedRepository.fetchCardsPage(offset * 20, 20, tags)
            .flatMap(::updatePostsAndGet)
            .map(::personalize)
    }

    override fun loadTrajectorySuggestions(query: String, offset: Int): Single<List<String>> {
        // The limit comes before the offset here, the same order as getTrajectoryItemsByIds.
        return trajectoryRepository.getTrajectoryIds(query, 20, offset * 20)
    }

    override fun loadDuelsByTags(tags: List<String>, offset: Int): Maybe<List<ContentItem>> {
        return duelRepository.searchDuelsByTags(tags.toMutableList(), offset * 20, 20)
            .map(::personalize)
    }

    override fun searchCompletedTasks(query: String, offset: Int): Maybe<List<ContentItem>> {
        return searchTasksFiltered(query, offset * 20, 20, TaskFilter.completed())
            .toMaybe()
    }

    override fun loadTrainingItems(query: String, offset: Int): Maybe<List<ContentItem>> {
        return trainingRepository.fetchTrainingItemsByCategory(query, offset * 20, 20)
            .map(::personalize)
            .toMaybe()
    }

    override fun searchOverdueTasks(query: String, offset: Int): Maybe<List<ContentItem>> {
        return searchTasksFiltered(query, offset * 20, 20, TaskFilter.overdue())
            .toMaybe()
    }

    override fun fetchQuerySuggestions(query: String, offset: Int): Single<List<String>> {
        // substring(1) drops the first character, for example "#run" becomes "run". The query must
        // be non-empty, or this throws StringIndexOutOfBoundsException.
        return taskRepository.fetchTaskIds(query.substring(1), offset * 20, 20)
    }

    override fun searchTrainingSuggestions(query: String, offset: Int): Single<List<String>> {
        return trainingRepository.fetchTrainingIdsPage(query, offset * 20, 20)
    }

    override fun loadDuelItems(query: String, offset: Int): Maybe<List<ContentItem>> {
        return duelRepository.searchDuels(query, offset * 20, 20)
            .map(::personalize)
    }

    override fun fetchFeedSuggestions(query: String, offset: Int): Single<List<String>> {
        // Drops the leading character the same way, so an empty query throws here too.
        return feedRepository.fetchTagNames(query.substring(1), offset * 20, 20)
    }

    override fun loadTrainingByHashtags(hashtags: List<String>, offset: Int): Maybe<List<ContentItem>> {
        return trainingRepository.fetchPagedTrainingItems(hashtags, offset * 20, 20)
            .map(::personalize)
            .toMaybe()
    }

    override fun searchFeedCards(query: String, offset: Int): Single<List<ContentItem>> {
        return feedRepository.fetchCardsForTag(query, offset * 20, 20)
            .flatMap(::updatePostsAndGet)
            .map(::personalize)
    }

    /**
     * Every task adds its guid to ids. Only POST and TRAINING tasks add their entityId to postIds
     * or trainingIds, and other types add only their guid. An empty list returns Maybe.empty
     * before any sync or caching runs.
     */
    private fun searchTasks(list: List<TaskItem>): Maybe<List<ContentItem>> {
        return if (list.isEmpty()) Maybe.empty() else {
            val ids = arrayListOf<String>()
            val postIds = arrayListOf<String>()
            val trainingIds = arrayListOf<String>()
            list.forEach {
                ids.add(it.guid)
                if (it.type == TaskItem.Type.POST) {
                    postIds.add(it.entityId)
                } else if (it.type == TaskItem.Type.TRAINING) {
                    trainingIds.add(it.entityId)
                }
            }
            // Each Completable starts only after the previous one completes. If any step fails,
            // the error ends the chain and fetchTaskLabels is never subscribed.
            trainingInteractor.syncItems(trainingIds, ids)
                .andThen(feedInteractor.cacheBasicCards(postIds))
                .andThen(reportsInteractor.refresh(false))
                .andThen(tasksInteractor.cacheTasks(list))
                .andThen(taskRepository.fetchTaskLabels(ids))
        }
    }

    private fun personalize(list: List<ContentItem>): List<ContentItem> {
        // The list is filled in place and the same instance is returned, so callers get the
        // mutated input.
        CardUsernameFiller.applyToDuelItems(list, UserNameProvider.getFirstName(keyValueStore))
        return list
    }

    private fun updatePostsAndGet(feedCardItems: FeedCardItems): Single<List<ContentItem>> {
        // Single.just passes the same object on, so original and newItems in saveAndFetchFeeds are
        // one instance.
        return Single.just(feedCardItems)
            .flatMap { saveAndFetchFeeds(feedCardItems, it) }
    }

    // Stores the received cards first, then reads their feed items back from the repository
    private fun saveAndFetchFeeds(original: FeedCardItems, newItems: FeedCardItems): SingleSource<List<ContentItem>> {
        // fromAction delays the save until subscription. andThen subscribes to fetchFeedItems only
        // after the save completes, so the read sees the stored cards. A failing save skips the
        // fetch, and the explicit map widens the result type to List<ContentItem>.
        return Completable.fromAction {
            saveFeedCards(newItems)
        }.andThen(feedRepository.fetchFeedItems(original.feeds.map { it.guid }).map<List<ContentItem>> { it })
    }

    private fun saveFeedCards(feedCardItems: FeedCardItems) {
        feedRepository.saveCards(feedCardItems)
    }
}
