/*
 * A contract for content search, with no logic of its own. Every call takes a query, a list of
 * queries or a list of tags, plus an offset. Feed lookups and four of the five suggestion lists
 * come back as a Single. All other item lookups and the duel suggestions come back as a Maybe.
 */
package recommendation

import com.oblezo.data.api.requests.TaskFilter
import content.ContentItem
import io.reactivex.Maybe
import io.reactivex.Single

/**
 * Search by text or by hashtags over feed posts, trainings, duels, trajectories and tasks, and the
 * hashtag suggestions for each; offset is a page index of 20 items.
 */
interface SearchDataSource {
    /**
     * Unlike the other calls, this one takes several queries, its own page size and a TaskFilter,
     * so the caller chooses the page length here.
     */
    fun searchTasksByQueries(query: List<String>, offset: Int, pageSize: Int, type: TaskFilter): Maybe<List<ContentItem>>
    fun loadTrajectoryItems(query: String, offset: Int): Maybe<List<ContentItem>>
    /**
     * This call and the completed and overdue searches split tasks by state, each with one query
     * and an offset.
     */
    fun searchInProgressTasks(query: String, offset: Int): Maybe<List<ContentItem>>
    fun loadDuelSuggestions(query: String, offset: Int): Maybe<List<String>>
    fun loadTrajectoriesByHashtags(hashtags: List<String>, offset: Int): Maybe<List<ContentItem>>
    fun loadFeedsByTags(tags: List<String>, offset: Int): Single<List<ContentItem>>
    fun loadTrajectorySuggestions(query: String, offset: Int): Single<List<String>>
    fun loadDuelsByTags(tags: List<String>, offset: Int): Maybe<List<ContentItem>>
    fun searchCompletedTasks(query: String, offset: Int): Maybe<List<ContentItem>>
    fun loadTrainingItems(query: String, offset: Int): Maybe<List<ContentItem>>
    fun searchOverdueTasks(query: String, offset: Int): Maybe<List<ContentItem>>
    fun fetchQuerySuggestions(query: String, offset: Int): Single<List<String>>
    fun searchTrainingSuggestions(query: String, offset: Int): Single<List<String>>
    fun loadDuelItems(query: String, offset: Int): Maybe<List<ContentItem>>
    fun fetchFeedSuggestions(query: String, offset: Int): Single<List<String>>
    fun loadTrainingByHashtags(hashtags: List<String>, offset: Int): Maybe<List<ContentItem>>
    fun searchFeedCards(query: String, offset: Int): Single<List<ContentItem>>
}
