package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import com.oblezo.domain.entity.disk.DiskItem
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.oblezo.skillcup.R

/**
 * Экран поиска файлов по хештегам
 */
class DiskSearchActivity : AbsFilesActivity(diskScreen = DiskNavigator.DiskScreen.SearchByTags) {

    val viewModel: DiskSearchViewModel by viewModels()

    private fun searchTag(tagName: String) {
        runOnMainScope {
            viewModel.searchTag(tagName)
        }
    }

    private fun showInfo(item: DiskItem) {
        runOnMainScope {
            viewModel.loadItemDetails(item)
        }
    }

    private fun setFilterState(state: ListViewMode?) {
        if (state == ListViewMode.TILE) {
            binding.filterSearchText1.text = getString(R.string.sc_button_format_tile)
        } else {
            binding.filterSearchText1.text = getString(R.string.sc_button_format_lines)
        }
        filterState = state
        filterOption = viewModel.viewModeOptionData.value
    }

    fun updateSearchState() {
        // The files list wins over the tags list; when neither observer is selected, the
        // instruction list is shown.
        val managedViewId =
            if (searchState.isSelected(filesAdapter)) {
                R.id.searchFilesList
            } else if (searchState.isSelected(tagsAdapter)) {
                R.id.searchTagsList
            } else {
                R.id.searchInstructionList
            }
        // indexOfChild returns -1 unless the view found by id is a direct child of
        // searchViewPager, so all three lists must sit directly under it.
        binding.searchViewPager.displayedChild =
            binding.searchViewPager.indexOfChild(
                binding.searchViewPager.findViewById(managedViewId)
            )
        if (searchState.isSelected(tagsAdapter)) {
            binding.searchTagsButton.visibility = View.VISIBLE
            binding.searchTagsButtonHolder.visibility = View.VISIBLE
            binding.noResultsMessage.setText(R.string.sc_items_is_absent)
        } else if (searchState.isSelected(filesAdapter)) {
            binding.searchTagsButton.visibility = View.VISIBLE
            binding.searchTagsButtonHolder.visibility = View.VISIBLE
            binding.noResultsMessage.setText(R.string.sc_there_are_no_such_items)
        } else {
            binding.searchTagsButton.visibility = View.GONE
            binding.searchTagsButtonHolder.visibility = View.GONE
            binding.noResultsMessage.setText(R.string.sc_file_search_description)
        }
        // This rebuilds the options menu so it follows the new search state.
        invalidateOptionsMenu()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // These casts throw unless the layout or the base class has already set a
        // GridLayoutManager and a ConcatAdapter by the time super.onCreate returns.
        val filesLayoutManager = binding.searchFilesList.layoutManager as GridLayoutManager
        val filesConcatAdapter = binding.searchFilesList.adapter as ConcatAdapter

        lifecycleScope.launch {
            viewModel.viewModeIntentFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state ->
                    val newState = when (state) {
                        // The None intent maps to the empty observer, which brings up the
                        // instruction list and hides the tag button.
                        DiskSearchViewModel.SearchIntent.None -> emptyObserver
                        is DiskSearchViewModel.SearchIntent.ItemsSearchIntent -> filesObserver
                        is DiskSearchViewModel.SearchIntent.SearchTag -> tagsObserver
                    }
                    // switch the observer only when the intent points to another one
                    if (!searchState.hasSelection() || searchState.selected != newState) {
                        searchState.select(newState)
                        updateSearchState()
                    }
                }
        }

        lifecycleScope.launch {
            viewModel.viewModeFlow
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state ->
                    setFilterState(state)
                    // A view mode change also refreshes the pager page and the message text.
                    updateSearchState()
                    when (state) {
                        ListViewMode.FLAT_LIST, ListViewMode.PREVIEW_LIST -> {
                            // In both list modes every row holds a single item across all spans.
                            filesLayoutManager.spanSizeLookup =
                                object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int) =
                                        filesLayoutManager.spanCount
                                }.apply { isSpanIndexCacheEnabled = true }
                        }

                        ListViewMode.TILE -> {
                            // the load state footer takes the whole row, files take one cell
                            filesLayoutManager.spanSizeLookup =
                                object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int): Int =
                                        when (filesConcatAdapter.getItemViewType(position)) {
                                            R.layout.al_item_file_load_state -> filesLayoutManager.spanCount
                                            else -> 1
                                        }
                                }.apply { isSpanIndexCacheEnabled = true }
                        }

                        null -> {}
                    }
                    filesAdapter.setViewMode(state!!)
                }
        }
    }

    private val stateSearchingHashtags =
        object : ScreenState {
            override fun onEnter() {
                lifecycleScope.launch {
                    viewModel.selectedTagCountFlow
                        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collectLatest {
                            binding.searchTagsButton.text =
                                getString(R.string.sc_search_hashtags, it)
                            // The holder is hidden while no tag is selected.
                            setViewVisible(
                                binding.searchTagsButtonHolder,
                                it > 0
                            )
                        }
                }

                lifecycleScope.launch {
                    // Only flips of refresh loading reach the spinner; append and prepend state
                    // changes are filtered out.
                    tagsAdapter.loadStateFlow
                        .map { it.refresh is LoadState.Loading }
                        .distinctUntilChanged()
                        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collectLatest {
                            binding.swipeRefresh.isRefreshing = it
                        }
                }
            }
        }
}
