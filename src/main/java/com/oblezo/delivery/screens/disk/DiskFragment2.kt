/*
 * Shows one paged listing of DiskViewModel2 in a three-column grid and keeps the screen in step
 * with it. The view model is built by the injected ScreenCreator from the fragment arguments,
 * which newArgs fills. Taps, chip selections, refresh, settings and back presses are forwarded to
 * it. Four coroutines tied to the view lifecycle carry data back: pages go into the adapter, load
 * states into the refresh and empty views, the source into the chips, title and up navigation, and
 * a view mode into the grid spans.
 */
package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import app.ui.binding.DiskFragmentBinding
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import disk.contracts.DiskSearchContract
import injection2.LoadStateFooterAdapter
import javax.inject.Inject
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

/**
 * The Disk tab (LandingActivity names it) and a folder opened on its own (DiskItemActivity): one
 * listing of DiskViewModel2 - the root, a folder, favourites or recent files - with its source
 * chips, sort and filter settings, list or grid, the details sheet and search.
 */
class DiskFragment2 : BaseFragment() {

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * Created lazily on first access, so the factory runs only after init has injected
     * viewModelSavedStateFactory. Its SavedStateHandle is seeded from the arguments built by
     * newArgs.
     */
    private val viewModel by viewModels<DiskViewModel2>(
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(this, arguments, DiskViewModel2::class.java)
        }
    )

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView. binding throws outside that window.
     */
    private var _binding: DiskFragmentBinding? = null
    private val binding get() = requireNotNull(_binding)

    /**
     * Built with the fragment, before any view exists. Its lambdas read viewModel, searchLauncher
     * and requireContext only when invoked, so searchLauncher can be declared below. In order,
     * they open an item, search by a tag, download, format a size, remove, and show details.
     */
    private val filesAdapter = DiskListAdapter(
        { item -> viewModel.openItem(item) },
        { tag -> searchLauncher.launch(tag) },
        ::downloadFile,
        { size -> Formatter.formatShortFileSize(requireContext(), size) },
        { item -> viewModel.removeItem(item) },
        ::showInfo,
    )

    /**
     * Registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires. A null result changes nothing; a picked item opens its
     * folder by id, name and parent id.
     */
    private val searchLauncher = registerForActivityResult(DiskSearchContract()) { result ->
        result?.let { viewModel.openFolder(it.diskItemId, it.diskItemName, it.diskItemParentId) }
    }

    /**
     * Starts disabled, so back leaves the screen as usual. showSource enables it only while a
     * folder that can navigate up is shown, and then back moves up one level instead.
     */
    private val upCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.navigateUp()
        }
    }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.search, menu)
            menuInflater.inflate(R.menu.menu_disk_search, menu)
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean = when (menuItem.itemId) {
            R.id.search_item -> {
                searchLauncher.launch(null)
                true
            }
            R.id.settings_item -> {
                showSettings()
                true
            }
            R.id.toggle_view_item -> {
                // The view model's cycle through the list modes.
                viewModel.clearRecentFiles()
                true
            }
            // The toolbar up arrow acts like back: it goes up a folder while upCallback is
            // enabled, and otherwise uses the activity's normal back handling.
            android.R.id.home -> {
                if (upCallback.isEnabled) viewModel.navigateUp() else requireActivity().onBackPressedDispatcher.onBackPressed()
                true
            }
            else -> false
        }
    }

    /**
     * Mirrors the latest mode from the view model for the span lookup and showSettings. The
     * default holds until the first emission.
     */
    private var viewMode = ListViewMode.getDefault()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DiskFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val hideTitles = arguments?.getBoolean(KEY_HIDE_TITLES, false) == true
        // Opened as one folder (DiskItemActivity), the listing shows no source chips: its host
        // already titles it.
        binding.collapsingToolbar.isVisible = !hideTitles

        val footer = LoadStateFooterAdapter { filesAdapter.retry() }
        filesAdapter.addLoadStateListener { footer.loadState = it.append }
        val concatAdapter = ConcatAdapter(filesAdapter, footer)
        val layoutManager = GridLayoutManager(requireContext(), 3)
        // In TILE mode, each file takes one of the three columns. The footer (any position past
        // the adapter's items), and every row in other modes, spans the full width. Example: 7
        // files in TILE give rows of 3, 3 and 1, then the footer on its own row.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (viewMode == ListViewMode.TILE && position < filesAdapter.itemCount) 1 else layoutManager.spanCount
        }
        binding.filesList.layoutManager = layoutManager
        binding.filesList.adapter = concatAdapter

        binding.sourceDisk.setOnClickListener { viewModel.switchToRoot() }
        binding.sourceFavorites.setOnClickListener { viewModel.switchToFavorites() }
        binding.sourceRecent.setOnClickListener { viewModel.switchToRecent() }
        binding.swipeRefresh.setOnRefreshListener { filesAdapter.refresh() }
        binding.emptyViewTitle.setText(R.string.disk_empty_title)
        binding.emptyViewSubtitle.setText(R.string.disk_empty_subtitle)
        binding.emptyButtonContainer.isVisible = false

        // With RESUMED and the view's lifecycle, the menu items show only while this view is
        // resumed and are removed when it is destroyed.
        requireActivity().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, upCallback)

        // The settings sheet is shown on childFragmentManager, so its result arrives here. A
        // bundle without a DiskFilterSettings under SETTINGS_KEY is ignored.
        childFragmentManager.setFragmentResultListener(SETTINGS_RESULT, viewLifecycleOwner) { _, result ->
            BundleCompat.getSerializable(result, SETTINGS_KEY, DiskFilterSettings::class.java)
                ?.let(viewModel::applySettings)
        }
        childFragmentManager.setFragmentResultListener(INFO_RESULT, viewLifecycleOwner) { _, result ->
            result.getString(TAG_KEY)?.let { searchLauncher.launch(it) }
        }

        val lifecycle = viewLifecycleOwner.lifecycle
        viewLifecycleOwner.lifecycleScope.launch {
            // Each folder change and each refresh from the server (a new Room generation) brings a
            // new PagingData, and cachedIn closes the previous one, so submitData returns on its
            // own. collectLatest would cancel it instead, and a submitData cancelled while it
            // diffs against the shown list leaves the rows of the folder just left on screen.
            viewModel.pagedItems.flowWithLifecycle(lifecycle).collect { filesAdapter.submitData(it) }
        }
        // collectLatest drops a stale state that is still being applied. Once a refresh stops, the
        // view model's loading is hidden, and the empty view shows only when no items are loaded.
        viewLifecycleOwner.lifecycleScope.launch {
            filesAdapter.loadStateFlow.flowWithLifecycle(lifecycle).collectLatest { states ->
                val refreshing = states.refresh is LoadState.Loading
                binding.swipeRefresh.isRefreshing = refreshing
                if (!refreshing) viewModel.hideLoading()
                binding.emptyView.isVisible = !refreshing && filesAdapter.itemCount == 0
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.sourceFlow.flowWithLifecycle(lifecycle).collectLatest(::showSource)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // After each mode change, the cached span indices are cleared; otherwise the grid
            // would keep the old span sizes for rows it has already laid out.
            viewModel.syncProgress.flowWithLifecycle(lifecycle).collectLatest { mode ->
                viewMode = mode
                filesAdapter.setViewMode(mode)
                layoutManager.spanSizeLookup.invalidateSpanIndexCache()
            }
        }
    }

    /**
     * A folder counts as the disk chip. A folder's name titles the toolbar, while the root and the
     * other sources show the tab title. The second argument is true when up is possible or when
     * the listing fills its own screen.
     */
    private fun showSource(source: DiskViewModel2.SourceType) {
        binding.sources.check(
            when (source) {
                is DiskViewModel2.SourceType.Favorites -> binding.sourceFavorites.id
                is DiskViewModel2.SourceType.RecentFiles -> binding.sourceRecent.id
                is DiskViewModel2.SourceType.Root, is DiskViewModel2.SourceType.Folder -> binding.sourceDisk.id
            }
        )
        val folder = source as? DiskViewModel2.SourceType.Folder
        upCallback.isEnabled = folder?.canNavigateUp == true
        if (folder != null) {
            setToolbarTitle(folder.folderName.orEmpty(), folder.canNavigateUp || isHostedAlone())
        } else {
            setToolbarTitleResource(R.string.disk_tab_title, isHostedAlone())
        }
    }

    /** True when the listing fills its own screen rather than a Landing tab. */
    private fun isHostedAlone() = arguments?.getBoolean(KEY_HIDE_TITLES, false) == true

    /**
     * Returns early if the sheet is already shown, so a double tap opens only one sheet. The
     * settings passed to the sheet combine the view model's filter and sort with this fragment's
     * viewMode.
     */
    private fun showSettings() {
        if (childFragmentManager.findFragmentByTag(SETTINGS_TAG) != null) return
        val settings = viewModel.getFilterSettings()
        DiskFilterSettingsFragment.create(
            DiskFilterSettings(settings.filterSet, viewMode, settings.sortType, settings.sortOrder),
            viewModel.getSourceType()
        ).show(childFragmentManager, SETTINGS_TAG)
    }

    /**
     * Using the class name as the tag keeps to one details sheet at a time.
     */
    private fun showInfo(item: DiskItem) {
        val tag = DiskItemDetailsSheet::class.java.name
        if (childFragmentManager.findFragmentByTag(tag) == null) {
            DiskItemDetailsSheet.newInstance(item).show(childFragmentManager, tag)
        }
    }

    /**
     * Only a file with a documentId starts a download; folders and files without one are ignored.
     */
    private fun downloadFile(item: DiskItem) {
        if (item is FileItem) {
            item.documentId?.let { documentId ->
                DiskDownloadFileActivity.start(requireActivity(), item.id, item.title, item.extension, documentId, null)
            }
        }
    }

    /**
     * The adapter is a fragment property that outlives the view, so it is detached first to make
     * the RecyclerView drop it.
     */
    override fun onDestroyView() {
        binding.filesList.adapter = null
        super.onDestroyView()
        _binding = null
    }

    companion object {
        private const val KEY_HIDE_TITLES = "ru.oblezo.disk_hide_titles"
        private const val SETTINGS_TAG = "ru.oblezo.disk_filter_settings"
        private const val SETTINGS_RESULT = "ru.oblezo.disk_settings_result"
        private const val SETTINGS_KEY = "ru.oblezo.disk_settings"
        private const val INFO_RESULT = "ru.oblezo.disk_info_result"
        private const val TAG_KEY = "ru.oblezo.disk_tag"

        /** The keys DiskViewModel2 reads its start folder from. */
        fun newArgs(
            itemId: String?,
            parentId: String?,
            folderName: String?,
            hideTitles: Boolean,
            restrictUpNavigation: Boolean = hideTitles,
        ): Bundle = bundleOf(
            "ru.oblezo.key_folder_id" to itemId,
            "ru.oblezo.key_parent_folder_id" to parentId,
            "ru.oblezo.key_folder_name" to folderName,
            "ru.oblezo.restrict_up_navigation" to restrictUpNavigation,
            KEY_HIDE_TITLES to hideTitles,
        )

        /**
         * Here restrictUpNavigation and hideTitles are both required, while newArgs defaults the
         * first to the second.
         */
        fun newInstance(
            folderId: String?,
            folderParentId: String?,
            folderName: String?,
            restrictUpNavigation: Boolean,
            hideTitles: Boolean,
        ): DiskFragment2 = DiskFragment2().apply {
            arguments = newArgs(folderId, folderParentId, folderName, hideTitles, restrictUpNavigation)
        }
    }
}
