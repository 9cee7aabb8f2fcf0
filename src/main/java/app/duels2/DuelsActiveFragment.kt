/*
 * Shows the active duel games as a paged list and keeps the loading overlay, the pull-to-refresh
 * spinner and the empty view in step with the view model's events and the adapter's Paging load
 * states. onViewCreated hides the views, subscribes to the error and loading streams, derives the
 * spinner, empty and scroll-to-top signals from loadStateFlow, and feeds getDuelGames into the
 * adapter. binding is only valid between onCreateView and onDestroyView, while the adapter lives
 * as long as the fragment. Taps go to viewModel.loadCard, and refresh shows the loading state
 * before reloading the adapter.
 */
package app.duels2

import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.showDeeplinkLockedAlert
import com.oblezo.delivery.common.android.showDuelCompletedAlert
import com.oblezo.delivery.common.android.showDuelExpiredAlert
import com.oblezo.delivery.common.android.showDuelUnpublishedAlert
import com.oblezo.delivery.common.android.showUnpublishedAlert
import com.oblezo.domain.entity.DuelGameItem
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlowable
import layout.SnapLayoutManager
import ru.oblezo.skillcup.R
import app.ui.binding.DuelsActiveFragmentBinding
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import error2.DuelFinishedError
import error2.DuelNotFoundError
import error2.NotFoundError
import error2.TypedException
import error2.ContentUnavailableException

class DuelsActiveFragment : BaseFragment() {
    init {
        // Injection runs in the constructor, so viewModelFactory is set before the lazy viewModels
        // delegate first reads it.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     *
     * Providers
     *
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     *
     * ViewModels
     *
     */
    private val viewModel by viewModels<DuelsListViewModel> {
        viewModelFactory
    }

    /**
     *
     * Views
     *
     */
    private var _binding: DuelsActiveFragmentBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if the view is touched before onCreateView or
     * after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     *
     * Fields
     *
     */
    private val adapter: DuelsAdapter = DuelsAdapter { onDuelClicked(it) }.apply {
        // The adapter is created once per fragment and outlives view recreation.
        // PREVENT_WHEN_EMPTY holds back the saved scroll position until the adapter has items.
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    /**
     *
     * Overrides
     *
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DuelsActiveFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The list starts hidden and only appears once updateEmptyVisibility runs.
        hideViews()
        super.onViewCreated(view, savedInstanceState)
        viewModel.trackAnalyticsFailure("Open Active Duel Calls")
        val pair = Pair("Loaded Screen - Title", "Duels Active")
        viewModel.trackAnalyticsEvent("Loaded Screen", pair)
        // The menu provider handles items only while the view lifecycle is at least RESUMED, and
        // it is removed when the view is destroyed.
        getMenuHost().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        binding.rvActiveDuels.adapter = adapter
        binding.rvActiveDuels.layoutManager = LinearLayoutManager(requireActivity())
        setToolbarTitleResource(R.string.sc_duels_active_toolbar_title, true)
        // handleError and updateRootVisibility touch the views, so both streams are observed on
        // the main thread.
        addDisposable(
            viewModel.getEvents()
                .error
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleError)
        )
        addDisposable(
            viewModel.getEvents()
                .loading
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateRootVisibility)
        )
        // The spinner is on while refresh or append is Loading. The 100 ms debounce keeps only the
        // last value of a burst: true followed by false 50 ms later emits just false.
        addDisposable(
            adapter.loadStateFlow.asFlowable()
                .map { it.refresh is LoadState.Loading || it.append is LoadState.Loading }
                .distinctUntilChanged()
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateRefreshing)
        )
        // Here distinctUntilChanged compares whole CombinedLoadStates before the map, so repeated
        // equal booleans can pass. The 300 ms debounce collapses them.
        addDisposable(
            adapter.loadStateFlow.asFlowable()
                .distinctUntilChanged()
                .map { it.refresh is LoadState.NotLoading && it.append is LoadState.NotLoading }
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateEmptyVisibility)
        )
        binding.rvActiveDuels.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // RecyclerView also calls onScrolled with dy 0 after layout changes. Only a real
                // vertical scroll hides the overlay.
                if (dy != 0) viewModel.hideLoading()
            }
        })
        // Only changes in source.refresh count, so append updates are ignored. The result is true
        // only when the source refresh is NotLoading and getLoading emits true, and it fires once
        // for each switch from false to true.
        val itemsLoaded = combine(
            adapter.loadStateFlow
                .distinctUntilChangedBy { it.source.refresh }
                .map { it.source.refresh is LoadState.NotLoading },
            viewModel.getLoading(),
            Boolean::and
        ).distinctUntilChanged()
        // The job is cancelled with the view lifecycle, so binding is never read after
        // onDestroyView.
        viewLifecycleOwner.lifecycleScope.launch {
            itemsLoaded.collect {
                if (it) {
                    addItemDecoration()
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels a suspended submitData when a newer PagingData arrives.
            viewModel.getDuelGames().collectLatest {
                adapter.submitData(it)
            }
        }

        binding.swipeRefreshLayout.setOnRefreshListener {
            refresh()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached here to let the old RecyclerView be
        // released.
        binding.rvActiveDuels.adapter = null
        _binding = null
    }

    private fun hideViews() {
        binding.rvActiveDuels.isVisible = false
        binding.emptyView.isVisible = false
        binding.loadingView.root.isVisible = false
    }

    fun refresh() {
        viewModel.showLoading()
        // The adapter reloads from the first page, and its load states then drive the spinner and
        // the empty view.
        adapter.refresh()
    }

    // Smoothly scrolls the list back to the first item
    private fun addItemDecoration() {
        binding.rvActiveDuels.layoutManager?.also {
            it.startSmoothScroll(SnapLayoutManager(requireContext(), 0))
        }
    }

    private fun onDuelClicked(
        item: DuelGameItem
    ) = viewModel.loadCard(item)

    private fun getMenuHost(): MenuHost {
        return requireActivity() as MenuHost
    }

    /**
     *
     * Menu provider
     *
     */
    private val menuProvider = object : MenuProvider {

        // No items are added. Only the home button is handled.
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    // onBackPressed returns Unit, so this is true whenever the activity and its
                    // dispatcher exist, and false once the fragment is detached.
                    activity?.onBackPressedDispatcher?.onBackPressed() != null
                }
                else -> {
                    false
                }
            }
        }
    }

    private fun handleError(e: Throwable) {
        // The first matching type wins. Errors of any other type show no alert.
        // ContentUnavailableException is the locked deep link, the other TypedExceptions unpublished content,
        // as NotificationsFragment reads them.
        if (e is DuelFinishedError) requireActivity().showDuelExpiredAlert()
        else if (e is DuelNotFoundError) requireActivity().showDuelCompletedAlert()
        else if (e is NotFoundError) requireActivity().showDuelUnpublishedAlert()
        else if (e is ContentUnavailableException) requireActivity().showDeeplinkLockedAlert()
        else if (e is TypedException) requireActivity().showUnpublishedAlert(e.type)
    }

    private fun updateRootVisibility(
        visible: Boolean,
    ) {
        // The overlay is shown and hidden by the view model's loading events, and a scroll also
        // asks the view model to hide it.
        binding.loadingView.root.isVisible = visible
    }

    private fun updateRefreshing(
        refreshing: Boolean,
    ) {
        binding.swipeRefreshLayout.let {
            it.isRefreshing = refreshing
        }
    }

    private fun updateEmptyVisibility(
        hasEmpty: Boolean,
    ) {
        binding.emptyView.let {
            // For example, a finished load with 0 items shows the empty view and hides the list.
            // With 5 items the list shows even though hasEmpty is true.
            it.isVisible = hasEmpty && adapter.itemCount == 0
            // hideViews hid the list too: it shows whenever the empty view doesn't
            binding.rvActiveDuels.isVisible = !it.isVisible
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment has no state to restore from them.
         */
        fun newInstance(): DuelsActiveFragment {
            return DuelsActiveFragment()
        }
    }
}
