/*
 * Searches disk items by text or by hashtag and shows one of three views: an empty prompt, paged
 * file results, or a paged list of selectable tags. Which view is shown follows the view model's
 * search intent. onCreate collects getSearchIntent, maps each value to emptyObserver,
 * filesObserver or tagsObserver, and hands it to searchState. Each observer starts its own paging
 * and load-state collectors when attached, and cancels them and empties its adapter when detached.
 * Swipe-to-refresh reaches the selected observer as a RefreshEvent, and bottom insets shift
 * between views whenever setViewVisible changes a button holder's visibility.
 */
package com.oblezo.delivery.screens.disk

import injection2.DiskItemAdapter
import injection2.LoadStateFooterAdapter
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.format.Formatter
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.Insets
import androidx.core.os.BundleCompat
import androidx.core.view.MenuProvider
import androidx.core.view.ViewCompat
import androidx.core.view.ViewGroupCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.SourceType
import com.oblezo.domain.entity.disk.UnknownDiskItem
import disk.contracts.DiskSearchContract.DiskItemResult
import app.ui.binding.DiskSearchBinding
import feed.cards.SpacingItemDecoration2
import androidx.lifecycle.ViewModelProvider
import ui.insets.DeferredInsetsCallback
import insets.TranslateInsetsAnimationCallback
import utils.setupImeTranslation
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch
import ru.oblezo.skillcup.R
import app.ui.selection.SelectionHolder
import app.ui.selection.SelectionHolder.SelectionItem
import app.util2.InsetsPadding
import app.util2.applyPaddingListener
import app.util2.dpToPx

/**
 * Экран поиска файлов по хештегам
 */
class DiskSearchActivity : AbsFilesActivity(diskScreen = DiskNavigator.DiskScreen.SearchByTags) {

    /**
     * Injection runs in the initializer, before onCreate, so viewModelFactory is already set when
     * the viewModels delegate is first read.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Last ListViewMode emitted by getTags. It stays null until the first emission, and while it
     * is null the settings menu item opens nothing.
     */
    private var filterState: ListViewMode? = null

    /**
     * Assigned in onCreate. The observers, menu and inset callbacks all read it, so none of them
     * may run before onCreate.
     */
    lateinit var binding: DiskSearchBinding

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Created lazily through the injected factory on first access, which must come after the init
     * block has run.
     */
    val viewModel: DiskSearchViewModel by viewModels { viewModelFactory }

    /**
     * Callbacks in order: row tap, tag tap (which puts "#tag" in the search view and searches for
     * it), download, size formatting, favorite action and info sheet. onCreate wraps this adapter
     * in a ConcatAdapter with load-state header and footer.
     */
    val filesAdapter =
        DiskListAdapter(
            ::onItemClicked,
            { tag -> setTagQuery(tag) },
            ::openFileDownload,
            ::formatFileSize,
            ::onItemAction,
            ::showInfo,
        )

    /**
     * The second callback argument is ignored. A tap asks for the opposite of the row's shown
     * state, on a copy, so the row's item keeps what it shows until the new page rebinds it.
     */
    val tagsAdapter =
        DiskItemAdapter { tag, _ ->
            viewModel.toggleTagSelection(tag.copy().apply { isSelected = !tag.isSelected })
        }

    /**
     * Holds which of the three observers is active. onCreate's intent collector selects one;
     * onRefresh, onPrepareMenu and updateSearchState read the selection.
     */
    val searchState = SelectionHolder()

    /**
     * Used for SearchIntent.None: shows the empty container with the search image and no text.
     */
    val emptyObserver: SelectionItem =
        object : SelectionItem() {
            override fun onAttach(payload: Any?) {
                with(binding) {
                    emptySearch.setTextVisible(false)
                    emptySearchContainer.isVisible = true
                    emptySearch.setImage(R.drawable.ic_empty_search)
                }
            }

            // This view has no paged data, so a pull-to-refresh only stops the spinner.
            override fun onUpdate(payload: Any?) {
                super.onUpdate(payload)
                if (payload is RefreshEvent) {
                    binding.swipeRefresh.isRefreshing = false
                }
            }

            // When next is this same observer, the container is left as it is. Otherwise the text
            // is made visible again, so the other observers' empty states show their titles.
            override fun onDetach(next: SelectionItem?) {
                super.onDetach(next)
                if (this != next) {
                    with(binding) {
                        emptySearch.setTextVisible(true)
                        emptySearchContainer.isVisible = false
                    }
                }
            }
        }

    /**
     * Used for an ItemsSearchIntent. It feeds paged file results into filesAdapter and keeps the
     * refresh spinner and empty state in step with the adapter's load state.
     */
    val filesObserver: SelectionItem =
        object : SelectionItem() {
            // Each job is launched in lifecycleScope on attach and cancelled on detach, so every
            // attach starts a fresh set of collectors.
            private var jobA: Job? = null
            private var jobB: Job? = null
            private var jobC: Job? = null

            override fun onAttach(payload: Any?) {
                super.onAttach(payload)
                with(binding) {
                    emptySearch.setImage(R.drawable.ic_disk_empty_search)
                    emptySearch.setTitle(R.string.disk_search_empty_title_filtered)
                    emptySearch.setSubText(R.string.disk_search_empty_subtitle_filtered)
                    // The empty-state button closes the screen; onDetach removes the listener when
                    // another observer takes over.
                    emptyButton.setOnClickListener { finish() }

                    jobC =
                        lifecycleScope.launch {
                            // collectLatest abandons the previous PagingData when a new one
                            // arrives; submitData suspends for as long as that generation is being
                            // presented.
                            viewModel.getPagingResults().collectLatest {
                                filesAdapter.submitData(it)
                            }
                        }
                    jobA =
                        lifecycleScope.launch {
                            // Stops the spinner on any refresh state other than Loading, that is
                            // after NotLoading or Error.
                            filesAdapter.loadStateFlow.collect { loadState ->
                                if (loadState.refresh !is LoadState.Loading) {
                                    swipeRefresh.isRefreshing = false
                                }
                            }
                        }
                    jobB =
                        lifecycleScope.launch {
                            // Only changes of the refresh state pass through, so the empty state
                            // is recomputed once per finished refresh rather than on every prepend
                            // or append emission.
                            filesAdapter.loadStateFlow
                                .distinctUntilChangedBy { it.refresh }
                                .filter { it.refresh is LoadState.NotLoading }
                                .collect { updateFilesEmptyState(it) }
                        }

                    filesList.isVisible = true
                }
            }

            override fun onUpdate(payload: Any?) {
                super.onUpdate(payload)
                if (payload is RefreshEvent) {
                    filesAdapter.refresh()
                }
            }

            // Jobs are cancelled on every detach, even when next is this observer, and an empty
            // PagingData then clears the list so no old results remain for the next attach.
            override fun onDetach(next: SelectionItem?) {
                super.onDetach(next)
                jobB?.cancel()
                jobC?.cancel()
                jobA?.cancel()
                // The lifecycle overload of submitData does not suspend, so it can be called from
                // this plain callback.
                filesAdapter.submitData(lifecycle, PagingData.empty())
                if (this != next) {
                    with(binding) {
                        filesList.isVisible = false
                        emptyButtonHolder.setViewVisible(false)
                        emptyButton.setOnClickListener(null)
                    }
                }
            }
        }

    /**
     * Used for a SearchTag intent: shows the selectable tag list and the hashtag search button,
     * whose holder is visible only while at least one tag is selected.
     */
    val tagsObserver: SelectionItem =
        object : SelectionItem() {
            private var jobA: Job? = null
            private var jobB: Job? = null
            private var jobC: Job? = null
            private var jobD: Job? = null

            override fun onAttach(payload: Any?) {
                super.onAttach(payload)
                with(binding) {
                    emptySearch.setImage(R.drawable.ic_empty_search)
                    emptySearch.setTitle(R.string.sc_empty_search)
                    emptySearch.setSubText(R.string.sc_empty_search_sub)

                    jobC =
                        lifecycleScope.launch {
                            viewModel.getPagingTagsData().collectLatest {
                                tagsAdapter.submitData(it)
                            }
                        }
                    jobB =
                        lifecycleScope.launch {
                            // Runs on every load-state emission, both to stop the spinner once
                            // loading ends and to update the "Nothing found" state.
                            tagsAdapter.loadStateFlow.collect { loadState ->
                                if (loadState.refresh !is LoadState.Loading) {
                                    swipeRefresh.isRefreshing = false
                                }
                                // No matching tag shows "Nothing found", a match hides it.
                                updateHashtagsEmptyState(loadState)
                            }
                        }
                    jobD =
                        lifecycleScope.launch {
                            // After each newly finished refresh, the list scrolls back to the
                            // first tag so new results start at the top.
                            tagsAdapter.loadStateFlow
                                .distinctUntilChangedBy { it.refresh }
                                .filter { it.refresh is LoadState.NotLoading }
                                .collect { tagsList.scrollToPosition(0) }
                        }
                    jobA =
                        lifecycleScope.launch {
                            // Re-reads the selected tag count on every load-state emission, so the
                            // button holder follows selection changes that arrive with a new page.
                            tagsAdapter.loadStateFlow.collect {
                                searchTagsButtonHolder.setViewVisible(viewModel.getSelectedTagCount() > 0)
                            }
                        }

                    tagsList.isVisible = true
                    viewSearchDivider.isVisible = true
                    // Sets the holder at once, before any flow has emitted.
                    searchTagsButtonHolder.setViewVisible(viewModel.getSelectedTagCount() > 0)
                }
                    // stateSearchingHashtags is declared further down, but it is read only here at
                    // attach time, after all properties are initialized. It starts the count and
                    // spinner collectors.
                    stateSearchingHashtags.onEnter()
            }

            override fun onUpdate(payload: Any?) {
                super.onUpdate(payload)
                if (payload is RefreshEvent) {
                    tagsAdapter.refresh()
                }
            }

            // Unlike filesObserver, nothing is torn down when next is this same observer; the jobs
            // and list keep running.
            override fun onDetach(next: SelectionItem?) {
                super.onDetach(next)
                if (this != next) {
                    jobA?.cancel()
                    jobB?.cancel()
                    jobC?.cancel()
                    jobD?.cancel()
                    stateSearchingHashtags.cancelJobs()
                    tagsAdapter.submitData(lifecycle, PagingData.empty())
                    with(binding) {
                        tagsList.isVisible = false
                        viewSearchDivider.isVisible = false
                        searchTagsButtonHolder.setViewVisible(false)
                    }
                }
            }
        }

    private val menuProvider =
        object : MenuProvider {
            override fun onCreateMenu(
                menu: Menu,
                menuInflater: MenuInflater,
            ) {
                menuInflater.inflate(R.menu.menu_disk_search, menu)
            }

            override fun onPrepareMenu(menu: Menu) {
                // Filter settings are only offered while file results are shown
                val isFileView = searchState.hasSelection() && searchState.getSelected() == filesObserver
                // updateSearchState calls invalidateOptionsMenu after each observer switch, which
                // makes this run again with the new selection.
                menu.findItem(R.id.settings_item)
                    .apply {
                        isEnabled = isFileView
                        isVisible = isFileView
                    }
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    android.R.id.home -> {
                        onBackPressedDispatcher.onBackPressed()
                        true
                    }

                    // Opens the filter sheet only when no sheet with this tag is showing and a
                    // view mode has arrived. The sheet gets the current filter set and sort with
                    // filterState as its mode; its result returns through the listeners registered
                    // in onCreate.
                    R.id.settings_item -> {
                        val fragment = supportFragmentManager.findFragmentByTag("ru.oblezo.disk_filter_settings")
                        val state = filterState
                        if (fragment == null && state != null) {
                            val settings = viewModel.getFilterSettings()
                            val newSettings =
                                DiskFilterSettings(
                                    settings.filterSet,
                                    state,
                                    settings.sortType,
                                    settings.sortOrder,
                                )
                            DiskFilterSettingsFragment.create(newSettings, SourceType.SEARCH)
                                .show(supportFragmentManager, "ru.oblezo.disk_filter_settings")
                        }
                        true
                    }

                    // Delegates to viewModel.loadSearchHistory and consumes the click.
                    R.id.toggle_view_item -> {
                        viewModel.loadSearchHistory()
                        true
                    }

                    else -> false
                }
            }
        }

    override fun initViews(savedInstanceState: Bundle?) {
    }

    /**
     * tagName carries no leading '#'. Callers that also fill the search view add it to the query
     * text themselves.
     */
    private fun searchTag(tagName: String) {
        runOnMainScope {
            viewModel.searchByTag(tagName)
        }
    }

    private fun showInfo(item: DiskItem) {
        runOnMainScope {
            showItemInfo(item)
        }
    }

    private fun setFilterState(state: ListViewMode?) {
        filterState = state
    }

    /**
     * Only the tags observer may show the hashtag button, and its holder only when a tag is
     * selected; every other case hides both. The menu is then rebuilt so the settings item matches
     * the active observer.
     */
    fun updateSearchState() {
        if (searchState.hasSelection() && searchState.selected == tagsObserver) {
            binding.searchTagsButton.visibility = View.VISIBLE
            binding.searchTagsButtonHolder.setViewVisible(viewModel.getSelectedTagCount() > 0)
        } else if (searchState.hasSelection() && searchState.selected == filesObserver) {
            binding.searchTagsButton.visibility = View.GONE
            binding.searchTagsButtonHolder.setViewVisible(false)
        } else {
            binding.searchTagsButton.visibility = View.GONE
            binding.searchTagsButtonHolder.setViewVisible(false)
        }
        invalidateOptionsMenu()
    }

    /**
     * Holds the button and spinner collectors for hashtag mode. They are started by
     * tagsObserver.onAttach and cancelled by its onDetach.
     */
    private val stateSearchingHashtags =
        object : ScreenState {
            private var countJob: Job? = null
            private var refreshJob: Job? = null

            fun cancelJobs() {
                countJob?.cancel()
                refreshJob?.cancel()
            }

            override fun onEnter() {
                // Cancels first, so a repeated onEnter never leaves two collectors writing to the
                // same views.
                cancelJobs()
                countJob = lifecycleScope.launch {
                    // Example: a count of 3 sets the button text from sc_search_hashtags with 3
                    // and shows the holder; a count of 0 hides it. flowWithLifecycle with CREATED
                    // keeps this collecting from creation until destruction.
                    viewModel.getSelectedTagCountFlow()
                        .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                        .collectLatest {
                            binding.searchTagsButton.text =
                                getString(R.string.sc_search_hashtags, it)
                            binding.searchTagsButtonHolder.setViewVisible(
                                it > 0
                            )
                        }
                }

                refreshJob = lifecycleScope.launch {
                    // Maps loading to a boolean and drops repeats, so the spinner is set only when
                    // loading starts or ends. Unlike the observer's own collector, this one can
                    // also turn the spinner on.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called before super.onCreate and before any view exists.
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
        val nonNullBinding = DiskSearchBinding.inflate(layoutInflater)
        binding = nonNullBinding
        // Listeners are installed before setContentView, so they are in place when the root is
        // attached and receives its first insets.
        initInsets()
        // Makes insets reach every child consistently across API levels, because several siblings
        // here read the same insets.
        ViewGroupCompat.installCompatInsetsDispatch(nonNullBinding.root)
        setContentView(nonNullBinding.root)
        setSupportActionBar(nonNullBinding.toolbar)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            setHomeButtonEnabled(false)
        }
        addMenuProvider(menuProvider, this)

        // Runs only on first creation, since a restored search view keeps its own text. An initial
        // query is searched as a tag and shown as "#query"; without one, the search view gets
        // focus.
        if (savedInstanceState == null) {
            val initialQuery = intent.getStringExtra(KEY_INITIAL_QUERY)
            if (initialQuery != null) {
                searchTag(initialQuery)
                nonNullBinding.searchView.setQuery("#$initialQuery", false)
            } else {
                nonNullBinding.searchView.requestFocus()
            }
        }

        nonNullBinding.searchView.setOnQueryTextListener(
            object : SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String?): Boolean {
                    // Clearing the field resets the tag search with an empty term. Other edits
                    // search nothing until submit, and returning false keeps the default handling.
                    if (query.orEmpty().isBlank()) {
                        viewModel.searchTagsByTerm("")
                    }
                    return false
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    // The query is trimmed and blank input is ignored. A query starting with "#"
                    // becomes a tag search with every '#' removed, so "#re#port" searches
                    // "report"; any other query is a full-text search. Focus is cleared either
                    // way.
                    val request = query.orEmpty().trim()
                    if (!request.isBlank()) {
                        if (request.startsWith("#")) {
                            viewModel.searchTagsByTerm(request.replace("#", ""))
                        } else {
                            viewModel.searchByTerm(request)
                        }
                    }
                    nonNullBinding.searchView.clearFocus()
                    return false
                }
            },
        )

        lifecycleScope.launch {
            // Each intent kind maps to one observer. When the same kind arrives again nothing is
            // reselected, so that observer's collectors keep running.
            viewModel.getSearchIntent()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { state ->
                    val newState = when (state) {
                        DiskSearchViewModel.SearchIntent.None -> emptyObserver
                        is DiskSearchViewModel.SearchIntent.ItemsSearchIntent -> filesObserver
                        is DiskSearchViewModel.SearchIntent.SearchTag -> tagsObserver
                    }
                    // switch the observer only when the intent points to another one
                    if (!searchState.hasSelection() || searchState.selected != newState) {
                        searchState.select(newState)
                        // Runs only after a real switch, so the button and menu always match the
                        // new selection.
                        updateSearchState()
                    }
                }
        }

        // The hashtag button runs a search over the currently selected tags.
        nonNullBinding.searchTagsButton.setOnClickListener(::onClearClick)

        // The pull gesture is forwarded through searchState to whichever observer is active.
        nonNullBinding.swipeRefresh.setOnRefreshListener(::onRefresh)

        val spacingDecoration = SpacingItemDecoration2(dpToPx(8, this))

        // Header and footer show the prepend and append load states; retrying in either retries
        // filesAdapter.
        val headerAdapter = LoadStateFooterAdapter(::retryFiles)
        val footerAdapter = LoadStateFooterAdapter(::retryFiles)
        filesAdapter.addLoadStateListener { loadState ->
            headerAdapter.loadState = loadState.prepend
            footerAdapter.loadState = loadState.append
        }
        // With isolated view types off, getItemViewType returns each child adapter's own type. The
        // TILE span lookup relies on this to recognise the load-state layout id, so the child
        // adapters must not reuse each other's type values.
        val concatAdapter =
            ConcatAdapter(
                ConcatAdapter.Config.Builder()
                    .setIsolateViewTypes(false)
                    .build(),
                headerAdapter,
                filesAdapter,
                footerAdapter,
            )
        // Three columns; how many cells a row item takes is set per view mode by the collector
        // below.
        val layoutManager = GridLayoutManager(this, 3)

        nonNullBinding.filesList.also {
            it.addItemDecoration(spacingDecoration)
            it.adapter = concatAdapter
            it.layoutManager = layoutManager
        }

        nonNullBinding.tagsList.also {
            it.adapter = tagsAdapter
            it.layoutManager = LinearLayoutManager(this)
            it.addItemDecoration(DividerItemDecoration(this, RecyclerView.VERTICAL))
        }

        // Settings results arrive under this key as a serializable DiskFilterSettings stored under
        // "ru.oblezo.disk_settings", and are passed to applyFilters.
        supportFragmentManager.setFragmentResultListener("ru.oblezo.disk_settings_result", this, ::onFilterSettingsResult)
        supportFragmentManager.setFragmentResultListener("ru.oblezo.disk_settings_result", this, ::onDisplaySettingsResult)
        // A tag picked in the item info sheet is put into the query and searched.
        supportFragmentManager.setFragmentResultListener("ru.oblezo.disk_info_result", this, ::onTagResult)

        // getTags emits the ListViewMode here. Each emission stores filterState for the settings
        // menu, swaps the span lookup and rebinds every row.
        lifecycleScope.launch {
            viewModel.getTags()
                .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
                .collectLatest { mode ->
                    setFilterState(mode)
                    when (mode) {
                        ListViewMode.FLAT_LIST, ListViewMode.PREVIEW_LIST -> {
                            // Every position spans all three columns, giving one item per row.
                            layoutManager.spanSizeLookup =
                                object : GridLayoutManager.SpanSizeLookup() {
                                    override fun getSpanSize(position: Int) =
                                        layoutManager.spanCount
                                }.apply { isSpanIndexCacheEnabled = true }
                        }

                        ListViewMode.TILE -> {
                            // the load state footer takes the whole row, files take one cell
                            layoutManager.spanSizeLookup =
                                object : GridLayoutManager.SpanSizeLookup() {
                                    // Example: a file position takes 1 of 3 cells, so three tiles
                                    // fit per row, while a load-state row takes all 3.
                                    override fun getSpanSize(position: Int): Int =
                                        when (concatAdapter.getItemViewType(position)) {
                                            R.layout.al_item_file_load_state -> layoutManager.spanCount
                                            else -> 1
                                        }
                                }.apply { isSpanIndexCacheEnabled = true }
                        }
                    }
                    filesAdapter.setViewMode(mode)
                    // Clears any cached span indices, since the lookup's answers have changed.
                    // notifyDataSetChanged then rebinds every row in the new layout.
                    layoutManager.spanSizeLookup.invalidateSpanIndexCache()
                    concatAdapter.notifyDataSetChanged()
                }
        }
    }

    /**
     * Splits the window insets between the app bar, root, empty container, both lists and the two
     * bottom button holders.
     */
    private fun initInsets() {
        // The app bar pads its left, top and right sides by the system bars and cutout, keeping
        // its own bottom padding.
        binding.appBar.applyPaddingListener(::applyAppBarInsets)

        // The root takes the keyboard inset only while a bottom button holder is visible
        val root = binding.root
        val rootInsetsCallback =
            DeferredInsetsCallback(
                root,
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                WindowInsetsCompat.Type.ime(),
                ::getRootInitialPadding,
                ::applyRootBottomInsets,
            )
        // One callback serves as both the insets listener and the animation callback, so padding
        // follows the keyboard during its animation as well.
        ViewCompat.setOnApplyWindowInsetsListener(root, rootInsetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(root, rootInsetsCallback)
        ViewCompat.requestApplyInsets(root)

        // The button holder is moved with the keyboard through a translation callback rather than
        // through padding.
        val searchTagsButtonHolder = binding.searchTagsButtonHolder
        ViewCompat.setWindowInsetsAnimationCallback(
            searchTagsButtonHolder,
            TranslateInsetsAnimationCallback(
                searchTagsButtonHolder,
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                WindowInsetsCompat.Type.ime(),
            ),
        )
        searchTagsButtonHolder.setupImeTranslation()

        // The empty container gets the same types as the root, with its own initial padding and
        // apply function.
        val emptySearchContainer = binding.emptySearchContainer
        val scrollInsetsCallback =
            DeferredInsetsCallback(
                emptySearchContainer,
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                WindowInsetsCompat.Type.ime(),
                ::getNestedInitialPadding,
                ::applyNestedScrollInsets,
            )
        ViewCompat.setWindowInsetsAnimationCallback(emptySearchContainer, scrollInsetsCallback)
        ViewCompat.setOnApplyWindowInsetsListener(emptySearchContainer, scrollInsetsCallback)
        ViewCompat.requestApplyInsets(emptySearchContainer)

        val emptyButtonHolder = binding.emptyButtonHolder
        ViewCompat.setWindowInsetsAnimationCallback(
            emptyButtonHolder,
            TranslateInsetsAnimationCallback(
                emptyButtonHolder,
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout(),
                WindowInsetsCompat.Type.ime(),
            ),
        )
        emptyButtonHolder.setupImeTranslation()

        // Both lists pad by system bars, cutout and keyboard together.
        binding.filesList.applyPaddingListener(::applyFilesListInsets)
        binding.tagsList.applyPaddingListener(::applyTagsListInsets)
    }

    /**
     * Example: initial top 0 with a 24px status bar gives top padding 24. Returning CONSUMED means
     * the app bar's children receive no insets.
     */
    private fun applyAppBarInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
        initialState: InsetsPadding,
    ): WindowInsetsCompat {
        val typeInsets = windowInsetsCompat.getInsets(WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout())
        view.setPadding(
            initialState.left + typeInsets.left,
            initialState.top + typeInsets.top,
            initialState.right + typeInsets.right,
            view.paddingBottom,
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Reads the padding the view had before any insets were applied; the apply function adds
     * insets to this base each time.
     */
    private fun getRootInitialPadding(view: ConstraintLayout) = InsetsPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    /**
     * The root takes the bottom inset only while a button holder is visible. Example: initial 0
     * and inset 48 give 48 with a holder shown and 0 without. applyNestedScrollInsets does the
     * reverse, so exactly one of the two carries that inset.
     */
    private fun applyRootBottomInsets(
        view: ConstraintLayout,
        typeInsets: Insets,
        initialState: InsetsPadding,
    ) {
        view.updatePadding(
            bottom =
                when {
                    binding.searchTagsButtonHolder.isVisible -> initialState.bottom + typeInsets.bottom
                    binding.emptyButtonHolder.isVisible -> initialState.bottom + typeInsets.bottom
                    else -> initialState.bottom
                },
        )
    }

    private fun getNestedInitialPadding(view: NestedScrollView) = InsetsPadding(view.paddingLeft, view.paddingTop, view.paddingRight, view.paddingBottom)

    /**
     * Pads left and right by the insets. The bottom inset goes to the empty container only when no
     * button holder is visible; otherwise the root already carries it.
     */
    private fun applyNestedScrollInsets(
        view: NestedScrollView,
        typeInsets: Insets,
        initialState: InsetsPadding,
    ) {
        view.updatePadding(
            left = initialState.left + typeInsets.left,
            right = initialState.right + typeInsets.right,
            bottom =
                when {
                    binding.searchTagsButtonHolder.isVisible -> initialState.bottom
                    binding.emptyButtonHolder.isVisible -> initialState.bottom
                    else -> initialState.bottom + typeInsets.bottom
                },
        )
    }

    /**
     * The bottom always gets the full inset, keyboard included, whichever holder is visible.
     */
    private fun applyFilesListInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
        initialState: InsetsPadding,
    ): WindowInsetsCompat {
        val typeInsets =
            windowInsetsCompat.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime(),
            )
        view.updatePadding(
            left = initialState.left + typeInsets.left,
            right = initialState.right + typeInsets.right,
            bottom = initialState.bottom + typeInsets.bottom,
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * When the hashtag holder is visible the root carries the bottom inset, so the list keeps only
     * its initial bottom padding to avoid counting it twice.
     */
    private fun applyTagsListInsets(
        view: View,
        windowInsetsCompat: WindowInsetsCompat,
        initialState: InsetsPadding,
    ): WindowInsetsCompat {
        val typeInsets =
            windowInsetsCompat.getInsets(
                WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout() or WindowInsetsCompat.Type.ime(),
            )
        view.updatePadding(
            left = initialState.left + typeInsets.left,
            right = initialState.right + typeInsets.right,
            bottom =
                when {
                    binding.searchTagsButtonHolder.isVisible -> initialState.bottom
                    else -> initialState.bottom + typeInsets.bottom
                },
        )
        return WindowInsetsCompat.CONSUMED
    }

    /**
     * Files open through the view model. Folders are returned to the caller with their title, id
     * and parent id, and the screen closes; unknown items do nothing.
     */
    private fun onItemClicked(it: DiskItem) {
        when (it) {
            is FileItem -> {
                viewModel.openItem(it)
            }

            is FolderItem -> {
                setResult(
                    RESULT_OK,
                    createResultIntent(
                        it.title,
                        it.id,
                        it.parentId,
                    ),
                )
                finish()
            }

            is UnknownDiskItem -> Unit
        }
    }

    /**
     * Only file items with a documentId start a download; otherwise the tap does nothing.
     */
    private fun openFileDownload(item: DiskItem) {
        if (item is FileItem) {
            item.documentId?.let { documentId ->
                DiskDownloadFileActivity.start(
                    this@DiskSearchActivity,
                    item.id,
                    item.title,
                    item.extension,
                    documentId,
                    null,
                )
            }
        }
    }

    /**
     * Returns a short, locale-formatted size string for the row.
     */
    private fun formatFileSize(fileSize: Long): String = Formatter.formatShortFileSize(this@DiskSearchActivity, fileSize)

    /**
     * Toggles the favorite flag and passes refreshList as the callback that reloads the file
     * pages.
     */
    private fun onItemAction(item: DiskItem) {
        viewModel.toggleFavorite(item, ::refreshList)
    }

    private fun refreshList() {
        filesAdapter.refresh()
    }

    private fun onFilterSettingsResult(
        requestKey: String,
        resultData: Bundle,
    ) {
        // A missing or unreadable settings object is ignored.
        val settings = BundleCompat.getSerializable(resultData, "ru.oblezo.disk_settings", DiskFilterSettings::class.java) ?: return
        viewModel.applyFilters(settings)
    }

    private fun onDisplaySettingsResult(
        requestKey: String,
        resultData: Bundle,
    ) {
        val settings = BundleCompat.getSerializable(resultData, "ru.oblezo.disk_settings", DiskFilterSettings::class.java) ?: return
        viewModel.applyFilters(settings)
    }

    private fun onTagResult(
        requestKey: String,
        resultData: Bundle,
    ) {
        // A missing tag string is ignored; otherwise the tag fills the query and is searched.
        val tag = resultData.getString("ru.oblezo.disk_tag") ?: return
        setTagQuery(tag)
    }

    /**
     * Runs a file search over the currently selected tags and takes focus off the search view.
     */
    private fun onClearClick(v: View) {
        viewModel.searchByCurrentTags()
        binding.searchView.clearFocus()
    }

    private fun onRefresh() {
        // Only the selected observer reacts: files and tags reload, and the empty view just stops
        // the spinner.
        searchState.notifySelected(RefreshEvent)
    }

    private fun retryFiles() {
        filesAdapter.retry()
    }

    private fun setTagQuery(tag: String) {
        binding.searchView.setQuery("#$tag", false)
        searchTag(tag)
    }

    /**
     * Re-requests insets only when visibility actually changes, because the root, empty container
     * and tags list choose their bottom padding from the holders' visibility.
     */
    fun View.setViewVisible(visible: Boolean) {
        val wasVisible = isVisible
        isVisible = visible
        if (wasVisible != visible) {
            binding.root.requestApplyInsets()
        }
    }

    private fun showItemInfo(item: DiskItem) {
        // The class name serves as the fragment tag, so a second tap while the sheet is open does
        // not stack another sheet.
        val tag = DiskItemDetailsSheet::class.java.name
        val fragment = supportFragmentManager.findFragmentByTag(tag)
        if (fragment == null) {
            DiskItemDetailsSheet.newInstance(item).show(supportFragmentManager, tag)
        }
    }

    /**
     * Payload that the observers recognise in onUpdate as a refresh request.
     */
    object RefreshEvent

    companion object {
        private const val KEY_INITIAL_QUERY = "ru.oblezo.INITIAL_QUERY"
        private const val KEY_SELECTED_ITEM_NAME = "ru.oblezo.SELECTED_ITEM_NAME"
        private const val KEY_SELECTED_ITEM_ID = "ru.oblezo.SELECTED_ITEM_ID"
        private const val KEY_SELECTED_ITEM_PARENT_ID = "ru.oblezo.SELECTED_ITEM_PARENT_ID"

        /**
         * Builds the folder result read back by parseResult; the parent id may be null.
         */
        fun createResultIntent(
            name: String,
            id: String,
            selectedItemParentId: String?,
        ): Intent {
            return Intent().apply {
                putExtra(KEY_SELECTED_ITEM_NAME, name)
                putExtra(KEY_SELECTED_ITEM_ID, id)
                putExtra(KEY_SELECTED_ITEM_PARENT_ID, selectedItemParentId)
            }
        }

        /**
         * A null initialQuery is stored as a null extra, which onCreate treats as no query and
         * focuses the search view.
         */
        fun createIntent(
            context: Context,
            initialQuery: String?,
        ): Intent {
            return Intent(context, DiskSearchActivity::class.java).apply {
                putExtra(KEY_INITIAL_QUERY, initialQuery)
            }
        }

        /**
         * The name and id are required, so if either is missing the result is null. The parent id
         * is optional and passes through as null.
         */
        fun parseResult(intent: Intent): DiskItemResult? {
            val itemName = intent.getStringExtra(KEY_SELECTED_ITEM_NAME) ?: return null
            val itemId = intent.getStringExtra(KEY_SELECTED_ITEM_ID) ?: return null
            val itemParentId = intent.getStringExtra(KEY_SELECTED_ITEM_PARENT_ID)
            return DiskItemResult(itemId, itemParentId, itemName)
        }
    }
}
