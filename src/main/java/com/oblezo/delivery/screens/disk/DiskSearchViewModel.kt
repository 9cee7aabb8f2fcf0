/*
 * Turns search requests and filter choices into paged disk-item results and paged tag results for
 * a search screen. Callers set the intent, filter and tag-selection state flows. The intent and
 * filters are combined into a search action, and each new action starts a fresh interactor query
 * while the previous one is cancelled. A separate path maps tag-search intents to tag queries and
 * marks each returned tag as selected when it is in the current selection.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.LoadStates
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortType
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asFlow
import interactors.DiskInteractor
import app.search.TagItem

class DiskSearchViewModel(private val interactor: DiskInteractor) : BasePresenter() {

    /**
     * The defaults mean no type filter, sorted by name ascending. Data-class equality lets the
     * action flow drop repeats of identical settings.
     */
    data class FilterSettings(
        val filterSet: Set<FileItem.Type> = emptySet(),
        val sortType: SortType = SortType.BY_NAME,
        val sortOrder: SortOrder = SortOrder.ASC
    )

    /**
     * One intent drives both result lists. ItemsSearchIntent groups the three item searches so the
     * tag mapping can handle them in a single branch.
     */
    sealed class SearchIntent {
        data object None : SearchIntent()
        sealed class ItemsSearchIntent : SearchIntent()
        data class SearchItemsByTerm(val term: String) : ItemsSearchIntent()
        data class SearchItemsByTags(val tags: Set<String>) : ItemsSearchIntent()
        data class SearchItemsByTag(val tag: String) : ItemsSearchIntent()
        data class SearchTag(val term: String) : SearchIntent()
    }

    sealed interface SearchAction
    data class SearchByTagsWithSetting(val searchTags: Set<String>, val filterSetting: FilterSettings) :
        SearchAction

    data class SearchByTermWithSetting(val searchTerm: String, val filterSetting: FilterSettings) :
        SearchAction

    object NoSearch : SearchAction

    sealed interface TagSearch
    data class SearchTagByTerm(val searchTagTerm: String) : TagSearch
    object NoTagSearch : TagSearch

    /**
     * This is combined into searchActions, so changing it re-runs whatever item search is active
     * with the new settings.
     */
    private val filterSettings = MutableStateFlow(FilterSettings())

    /**
     * This is not part of searchActions. Changing it only re-marks tag results, and item search
     * uses it only when searchByCurrentTags copies it into an intent.
     */
    private val selectedTags = MutableStateFlow(setOf<String>())

    private val searchIntent = MutableStateFlow<SearchIntent>(SearchIntent.None)

    /**
     * Emits when either the intent or the settings change. For example, with
     * SearchItemsByTerm("a") active, switching sortOrder to DESC yields
     * SearchByTermWithSetting("a", DESC) and a new query. Because None and SearchTag both map to
     * NoSearch, moving between them emits nothing new and item paging is not restarted.
     */
    private val searchActions = searchIntent.combine(filterSettings) { intent, settings ->
        when (intent) {
            is SearchIntent.SearchItemsByTerm -> {
                SearchByTermWithSetting(intent.term, settings)
            }

            is SearchIntent.SearchItemsByTags -> {
                SearchByTagsWithSetting(intent.tags, settings)
            }

            is SearchIntent.SearchItemsByTag -> {
                // Wrapping the tag in a one-element set makes this action equal to a
                // SearchItemsByTags with that same single tag.
                SearchByTagsWithSetting(setOf(intent.tag), settings)
            }

            SearchIntent.None, is SearchIntent.SearchTag -> NoSearch
        }
    }.distinctUntilChanged()

    /**
     * Filter settings do not affect tag search. Any item-search intent ends the tag search.
     */
    private val tagSearchActions = searchIntent.map { intent ->
        when (intent) {
            SearchIntent.None,
            is SearchIntent.ItemsSearchIntent -> NoTagSearch

            is SearchIntent.SearchTag -> SearchTagByTerm(intent.term)
        }
    }.distinctUntilChanged()

    /**
     * flatMapLatest drops the previous paging stream when a new action arrives. cachedIn shares
     * the loaded pages in viewModelScope, so repeat collectors do not restart the query.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val pagingResults = searchActions.flatMapLatest { action ->
        when (action) {
            is SearchByTagsWithSetting -> {
                interactor.searchDiskItemsByTags(
                    action.searchTags.toList(),
                    action.filterSetting.sortOrder,
                    action.filterSetting.sortType,
                    action.filterSetting.filterSet,
                    30
                )
            }

            is SearchByTermWithSetting -> {
                interactor.searchDiskItems(
                    action.searchTerm,
                    action.filterSetting.sortOrder,
                    action.filterSetting.sortType,
                    action.filterSetting.filterSet,
                    30
                )
            }

            // An empty page whose refresh, prepend and append states are all NotLoading with end
            // reached, so consumers show no loading state and request no further pages.
            NoSearch -> {
                flowOf(
                    PagingData.empty(
                        LoadStates(
                            LoadState.NotLoading(true),
                            LoadState.NotLoading(true),
                            LoadState.NotLoading(true)
                        )
                    )
                )
            }
        }
    }.cachedIn(viewModelScope)

    /**
     * cachedIn is applied to the raw tag pages before the combine. A change in selectedTags
     * therefore re-maps the cached pages without issuing a new tag query.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    private val pagingTagsData = combine(
        selectedTags,
        tagSearchActions.flatMapLatest { search ->
            when (search) {
                NoTagSearch -> flowOf(
                    PagingData.empty(
                        LoadStates(
                            LoadState.NotLoading(true),
                            LoadState.NotLoading(true),
                            LoadState.NotLoading(true)
                        )
                    )
                )
                is SearchTagByTerm -> interactor.searchDiskTags(search.searchTagTerm, 60)
            }
        }.cachedIn(viewModelScope)
    ) { tags, data ->
        // Marks each found tag as selected if it is already in the current selection
        data.map { tag ->
            TagItem(tag).apply {
                // Reflects the selection at the moment of mapping. A later selection change emits
                // a fresh mapped copy.
                isSelected = tags.contains(tag)
            }
        }
    }

    /**
     * Returns a snapshot, not a stream of later changes.
     */
    fun getFilterSettings(): FilterSettings {
        return filterSettings.value
    }

    fun getInteractor(): DiskInteractor {
        return interactor
    }

    fun getPagingResults(): Flow<PagingData<DiskItem>> {
        return pagingResults
    }

    fun getPagingTagsData(): Flow<PagingData<TagItem>> {
        return pagingTagsData
    }

    fun getSelectedTagCount(): Int {
        return selectedTags.value.size
    }

    fun getSelectedTagCountFlow(): Flow<Int> {
        // distinctUntilChanged suppresses emissions when a toggle leaves the count unchanged.
        return selectedTags.map { tags ->
            tags.size
        }.distinctUntilChanged()
    }

    fun getTags(): Flow<ListViewMode> {
        return interactor.getViewMode().asFlow()
    }

    /**
     * Exposed read-only, so intents can only change through this class's methods.
     */
    fun getSearchIntent(): StateFlow<SearchIntent> = searchIntent.asStateFlow()

    fun openItem(item: FileItem) {
        super.interactor.openFile(item.id, item.title, null)
    }

    /**
     * Both item and tag results fall back to empty pages, and the tag selection is emptied.
     */
    fun clearSearch() {
        searchIntent.value = SearchIntent.None
        selectedTags.value = setOf()
    }

    fun searchByCurrentTags() {
        // Copies the selection as it is now. Later toggles do not re-run the search until this is
        // called again.
        searchIntent.value = SearchIntent.SearchItemsByTags(selectedTags.value)
    }

    fun searchByTag(tag: String) {
        searchIntent.value = SearchIntent.SearchItemsByTag(tag)
        // Replaces the whole selection with just this tag, so the tag list marks only it as
        // selected.
        selectedTags.value = setOf(tag)
    }

    fun searchByTerm(query: String) {
        // Leaves selectedTags untouched.
        searchIntent.value = SearchIntent.SearchItemsByTerm(query)
    }

    fun searchTagsByTerm(query: String) {
        searchIntent.value = SearchIntent.SearchTag(query)
    }

    /**
     * Setting the filter state re-runs the active item search. The view-mode write runs on the io
     * scheduler and its disposable is tracked through addDisposable.
     */
    fun applyFilters(settings: DiskFilterSettings) {
        filterSettings.value =
            FilterSettings(settings.filterSet, settings.sortType, settings.sortOrder)
        addDisposable(
            interactor.setViewMode(settings.viewMode)
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }

    fun toggleFavorite(
        item: DiskItem,
        onSuccess: () -> Unit
    ) {
        // The work runs on io, and onSuccess is invoked on the main thread after the toggle
        // completes.
        addDisposable(
            interactor.toggleFavorite(item)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ onSuccess() }, { })
        )
    }

    fun toggleTagSelection(tag: TagItem) {
        // isSelected is read as the state to apply. True adds the tag and false removes it.
        // Adding a tag already present leaves the set unchanged.
        selectedTags.value = if (tag.isSelected) {
            // plus and minus return new sets. StateFlow emits only when the contents differ, so a
            // no-op toggle causes no re-mapping.
            selectedTags.value.plus(tag.tag)
        } else {
            selectedTags.value.minus(tag.tag)
        }
    }

    fun loadSearchHistory() {
        addDisposable(
            interactor.cycleViewMode()
                .subscribeOn(Schedulers.io())
                .subscribe()
        )
    }
}
