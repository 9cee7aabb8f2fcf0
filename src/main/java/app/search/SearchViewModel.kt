/*
 * Runs paged searches for the search screen and exposes the outcome as three replaying streams:
 * suggested tags, result items, and a flag for whether another page may follow. Every public
 * search first disposes the one pending request held in disposable, so only the latest search can
 * publish. Each request runs on the io scheduler, and its callbacks run on the Android main
 * thread. Results build up in searchables and tags in hashtagItems; each list is cleared only when
 * page 0 is requested and is emitted again in full after every page. openSearchable turns a tapped
 * result into a navigation call on the DeliveryView, chosen by the item's searchable type.
 */
package app.search

import content.ContentItem
import app.delivery.events.DeliveryView
import recommendation.SearchDataSource
import com.oblezo.data.api.requests.TaskFilter
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryItem
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.BehaviorSubject

class SearchViewModel(
    private val searchInteractor: SearchDataSource,
    private val eventHub: DeliveryView,
) : BasePresenter() {

    /**
     * Holds the single request in flight. Each search replaces it after calling cancelPending, and
     * onCleared disposes it.
     */
    private var disposable: Disposable? = null

    /**
     * BehaviorSubjects replay their latest value, so a view that subscribes after a search has
     * finished still receives the current tags, flag and results.
     */
    private val hashtagsSubject = BehaviorSubject.create<List<TagItem>>()
    /**
     * Despite the name, every emission comes either from hasMorePages or from an explicit false.
     * True therefore means a full page of 20 arrived and another page may be requested.
     */
    private val loadingSubject = BehaviorSubject.create<Boolean>()
    private val resultsSubject = BehaviorSubject.create<List<ContentItem>>()

    /**
     * These lists grow page by page. The subjects emit these same list instances, so a list a
     * subscriber already holds also shows later additions.
     */
    private val hashtagItems: MutableList<TagItem> = mutableListOf()
    private val searchables: MutableList<ContentItem> = mutableListOf()

    /**
     * Called when a request starts. The old results leave the list at once but are not emitted
     * again until the new page arrives or the request completes.
     */
    private fun clearSearchResults(page: Int) {
        if (page == 0) {
            searchables.clear()
        }
    }

    private fun clearHashtagItems(page: Int) {
        if (page == 0) {
            hashtagItems.clear()
        }
    }

    private fun openBasicCard(guid: String, basicCard: BasicCard) {
        // The five listed card types open in the card viewer. Every other type is reported as a
        // result, with the guid as the third argument, nulls for the first two, and the search
        // destination.
        when (basicCard.type) {
            BasicCard.Type.LONGREAD,
            BasicCard.Type.TIMELINE,
            BasicCard.Type.TEST,
            BasicCard.Type.CASE,
            BasicCard.Type.PHOTOMARK
            ->
                eventHub.showCard(guid, basicCard)
            else ->
                eventHub.submitCardResult(null, null, guid, basicCard, BaseActivity.NavigationDestination.SEARCH)
        }
    }

    /**
     * Extracts the tag strings in their original order, because the task queries below take
     * strings rather than TagItem objects.
     */
    fun toHashtags(searchHashTagItems: List<TagItem>): List<String> {
        return searchHashTagItems.map { it.tag }
    }

    // Pages of 20 tasks, starting at page * 20, that match the tags and the status filter
    private fun overdueTasksByTags(list: List<TagItem>, page: Int): Maybe<List<ContentItem>> {
        // For page 2 this asks for 20 items from offset 40. The three task helpers differ only in
        // the TaskFilter they pass.
        return searchInteractor.searchTasksByQueries(toHashtags(list), page * 20, 20, TaskFilter.overdue())
    }

    private fun inProgressTasksByTags(list: List<TagItem>, page: Int): Maybe<List<ContentItem>> {
        return searchInteractor.searchTasksByQueries(toHashtags(list), page * 20, 20, TaskFilter.inProgress())
    }

    private fun completedTasksByTags(list: List<TagItem>, page: Int): Maybe<List<ContentItem>> {
        return searchInteractor.searchTasksByQueries(toHashtags(list), page * 20, 20, TaskFilter.completed())
    }

    private fun appendHashtags(list: List<String>) {
        // Tags are wrapped, appended and emitted in full, but the flag looks only at this batch.
        // For example, 20 tags on page 0 give true; 5 more on page 1 give 25 listed tags and
        // false.
        val tagItems = list.map { TagItem(it) }
        hashtagItems.addAll(tagItems)
        hashtagsSubject.onNext(hashtagItems)
        loadingSubject.onNext(hasMorePages(tagItems))
    }

    // a full page of 20 entries means more may follow
    private fun hasMorePages(list: List<Any>) = list.isNotEmpty() && list.size == 20

    /**
     * Used by the status searches, which do not clear beforehand. This method clears on page 0
     * only when the response arrives, so earlier results stay visible until then.
     */
    private fun publishSearchables(list: List<ContentItem>, page: Int) {
        loadingSubject.onNext(hasMorePages(list))
        if (page == 0) {
            searchables.clear()
        }
        searchables.addAll(list)
        resultsSubject.onNext(searchables)
    }

    /**
     * Relies on the caller having run clearSearchResults for page 0. Every page is appended here,
     * so requesting the same page twice lists its items twice.
     */
    private fun publishPage(results: List<ContentItem>) {
        loadingSubject.onNext(hasMorePages(results))
        searchables.addAll(results)
        resultsSubject.onNext(searchables)
    }

    /**
     * On completion, loading stops and the accumulated list is published again.
     */
    private fun resetLoading() {
        // When a first page completes without emitting items, this emits the list that was already
        // cleared, so the view empties instead of keeping the previous results.
        loadingSubject.onNext(false)
        resultsSubject.onNext(searchables)
    }

    fun cancelPending() {
        // Disposing stops the old request's callbacks from running, so a slow earlier response
        // cannot overwrite newer results. Calling this with nothing pending does nothing.
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
    }

    fun hashtagStream(): Observable<List<TagItem>> {
        // hide() exposes only the Observable side, so callers cannot push values into the subject.
        // loadingState below returns its subject as is.
        return hashtagsSubject.hide()
    }

    fun loadingState(): Observable<Boolean> {
        return loadingSubject
    }

    fun resultsStream(): Observable<List<ContentItem>> {
        return resultsSubject.hide()
    }

    fun openSearchable(searchable: ContentItem) {
        // Four types act directly and return early. Only the else branch yields a destination,
        // which feeds the shared submitCardResult call at the end.
        val deepLinkType =
            when (searchable.searchableType) {
                ContentItem.SearchableType.TRAJECTORY -> {
                    // In each early branch a failed cast leaves the tap with no effect instead of
                    // throwing.
                    val item = searchable as? TrajectoryItem
                    if (item != null) {
                        eventHub.openTrajectory(item.id, BaseActivity.NavigationDestination.SEARCH)
                    }
                    return
                }
                ContentItem.SearchableType.DUEL -> {
                    val item: DuelCard? = searchable as? DuelCard
                    if (item != null) {
                        eventHub.playDuelCard(item, BaseActivity.NavigationDestination.SEARCH)
                    }
                    return
                }
                ContentItem.SearchableType.TRAINING -> {
                    // Prefers the training attached to a task item and falls back to the item
                    // itself being a TrainingItem. If neither holds, nothing opens.
                    val item: TrainingItem? = (searchable as? TaskDataItem)?.trainingItem ?: searchable as? TrainingItem
                    if (item != null) {
                        eventHub.openTraining(item.taskId, item)
                    }
                    return
                }
                ContentItem.SearchableType.FEED -> {
                    val item: FeedDataItem? = searchable as? FeedDataItem
                    // Feed items without a basic card are ignored.
                    item?.basicCard?.let {
                        openBasicCard(item.guid, it)
                    }
                    return
                }
                else -> {
                    // Any type not handled above must be a task item; anything else throws
                    // IllegalArgumentException to the caller.
                    if (searchable !is TaskDataItem) {
                        throw IllegalArgumentException("Not implemented!")
                    }

                    when {
                        // Completed is tested first, so a task that is both completed and overdue
                        // opens under TASKS_COMPLETED.
                        searchable.isCompleted -> BaseActivity.NavigationDestination.TASKS_COMPLETED
                        searchable.isOverdue -> BaseActivity.NavigationDestination.TASKS_OVERDUE
                        else -> BaseActivity.NavigationDestination.TASKS_IN_PROGRESS
                    }
                }
            }
        eventHub.submitCardResult(searchable.guid, null, null, searchable.basicCard, deepLinkType)
    }

    /**
     * publishSearchables runs on the main thread, and errors are only printed.
     */
    fun searchInProgress(query: String, page: Int) {
        cancelPending()
        // The status searches by free text pass the page to the data source unchanged and leave
        // the page 0 clearing to publishSearchables.
        disposable = searchInteractor.searchInProgressTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publishSearchables(it, page) }, { it.printStackTrace() })
    }

    fun searchOverdueTasks(query: String, page: Int) {
        cancelPending()
        disposable = searchInteractor.searchOverdueTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publishSearchables(it, page) }, { it.printStackTrace() })
    }

    fun searchCompleted(query: String, page: Int) {
        cancelPending()
        disposable = searchInteractor.searchCompletedTasks(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ publishSearchables(it, page) }, { it.printStackTrace() })
    }

    /**
     * Results are delivered on the main thread. Loading stays false until a
     * page reports a full 20.
     */
    fun searchHashtagsOnce(query: String, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)

        // Fills the result list from feed cards, not the tag list. Page 0 has already been cleared
        // above, and each response is appended by publishPage.
        disposable = searchInteractor.searchFeedCards(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchInProgressTags(hashtags: List<TagItem>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        // The three tag-status searches share this shape and differ only in the TaskFilter helper
        // they call. The flag was forced to false above and changes only when a response arrives.
        disposable = inProgressTasksByTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishPage(it) },
                { it.printStackTrace() }
            )
    }

    fun searchCompletedTags(hashtags: List<TagItem>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        disposable = completedTasksByTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishPage(it) },
                { it.printStackTrace() }
            )
    }

    fun searchOverdueTags(hashtags: List<TagItem>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        disposable = overdueTasksByTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishPage(it) },
                { it.printStackTrace() }
            )
    }

    fun searchTags(hashtags: List<String>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        // Feeds matching the tags are appended to the results. This variant has no completion
        // callback, so an empty answer leaves the cleared list unpublished.
        disposable = searchInteractor.loadFeedsByTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishPage(it) },
                { it.printStackTrace() }
            )
    }

    fun searchTagsNow(hashtags: List<String>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        // This variant passes a third callback, which runs when the source completes. resetLoading
        // then sets the flag to false and emits the list again.
        disposable = searchInteractor.loadTrainingByHashtags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() },
                { resetLoading() }
            )
    }

    fun searchTaskItems(query: String, page: Int) {
        loadingSubject.onNext(false)
        cancelPending()
        clearSearchResults(page)
        // Trajectory items matched by text are appended page by page, and completion is handled by
        // resetLoading.
        disposable = searchInteractor.loadTrajectoryItems(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { publishPage(it); },
                { it.printStackTrace() },
                { resetLoading() }
            )
    }

    fun searchWithFilter(query: String, page: Int, filter: TaskFilter) {
        cancelPending()
        loadingSubject.onNext(false)
        // Matches the status value against freshly built filters. A status that matches none of
        // the three starts no request, although the pending request is still cancelled and the
        // flag set to false.
        when (filter.status) {
            // Each delegate cancels again, which is harmless here, and does its page 0 clearing
            // inside publishSearchables.
            TaskFilter.completed().status -> searchCompleted(query, page)
            TaskFilter.inProgress().status -> searchInProgress(query, page)
            TaskFilter.overdue().status -> searchOverdueTasks(query, page)
        }
    }

    override fun onCleared() {
        // Disposing before the parent cleanup ensures that no callback of a pending request runs
        // after the view model is cleared.
        cancelPending()
        super.onCleared()
    }

    companion object {
        private val className = SearchViewModel::class.java.name
    }

    fun searchByStream(query: Observable<String>) {
        cancelPending()
        loadingSubject.onNext(false)
        clearHashtagItems(0)
        // Only the first query string is used. firstOrError turns an empty source into an error,
        // which is only printed, and the suggestions for page 0 fill the cleared tag list.
        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.fetchFeedSuggestions(it, 0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { appendHashtags(it) },
                { it.printStackTrace() }
            )
    }

    fun searchByQuery(query: Observable<String>, page: Int) {
        cancelPending()
        clearHashtagItems(page)
        loadingSubject.onNext(false)

        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.loadTrajectorySuggestions(it.substring(1), page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> appendHashtags(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    /**
     * The results are delivered on the main thread.
     */
    fun searchResults(query: String, page: Int) {
        loadingSubject.onNext(false)
        cancelPending()
        clearSearchResults(page)

        // Training items matched by text are appended, and completion runs resetLoading, as in the
        // other three-callback searches.
        disposable = searchInteractor.loadTrainingItems(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() },
                { resetLoading() }
            )
    }

    fun searchByTags(hashtags: List<String>) {
        cancelPending()
        clearSearchResults(0)
        loadingSubject.onNext(false)
        // Always loads page 0, so every call clears the result list and starts it again.
        disposable = searchInteractor.loadFeedsByTags(hashtags, 0)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchFlat(query: Observable<String>, page: Int) {
        cancelPending()
        loadingSubject.onNext(false)
        clearHashtagItems(page)

        // Query suggestions for the given page are appended to the tag list. Later pages keep the
        // earlier tags because only page 0 clears them.
        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.fetchQuerySuggestions(it, page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { appendHashtags(it) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchOverdue(hashtags: List<String>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        // Trajectories matching the hashtags are appended to the results, and completion is
        // handled by resetLoading.
        disposable = searchInteractor.loadTrajectoriesByHashtags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() },
                { resetLoading() }
            )
    }

    fun searchTasksStream(query: Observable<String>, page: Int) {
        cancelPending()
        clearHashtagItems(page)
        loadingSubject.onNext(false)
        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.searchTrainingSuggestions(it.substring(1), page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> appendHashtags(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchHashtagsStream(query: Observable<String>) {
        cancelPending()
        loadingSubject.onNext(false)
        clearHashtagItems(0)

        // Works like searchFlat with the page fixed at 0, so the tag list always starts again.
        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.fetchQuerySuggestions(it, 0) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> appendHashtags(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchHashtagsFlat(query: Observable<String>, page: Int) {
        cancelPending()
        loadingSubject.onNext(false)
        clearHashtagItems(page)

        // Feed suggestions for the given page are appended. Pages after 0 add to the tags already
        // listed.
        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMap { searchInteractor.fetchFeedSuggestions(it, page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> appendHashtags(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }

    fun searchMatches(query: String, page: Int) {
        loadingSubject.onNext(false)
        cancelPending()
        clearSearchResults(page)

        // Duel items matched by text are appended, and completion runs resetLoading.
        disposable = searchInteractor.loadDuelItems(query, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() },
                { resetLoading() }
            )
    }

    fun searchTagMatches(hashtags: List<String>, page: Int) {
        cancelPending()
        clearSearchResults(page)
        loadingSubject.onNext(false)
        // Duels matching the tags are appended page by page, and completion runs resetLoading.
        disposable = searchInteractor.loadDuelsByTags(hashtags, page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> publishPage(entities) },
                { throwable -> throwable.printStackTrace() },
                { resetLoading() }
            )
    }

    fun suggestHashtags(query: Observable<String>, page: Int) {
        cancelPending()
        clearHashtagItems(page)
        loadingSubject.onNext(false)

        disposable = query
            .subscribeOn(Schedulers.io())
            .firstOrError()
            .flatMapMaybe { searchInteractor.loadDuelSuggestions(it.substring(1), page) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { entities -> appendHashtags(entities) },
                { throwable -> throwable.printStackTrace() }
            )
    }
}
