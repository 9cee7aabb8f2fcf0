/*
 * Shows a paged list of certificates with a horizontal strip of sort orders, pull-to-refresh and
 * an empty-state view. Paging data from the view model's trajectory stream is submitted into the
 * list adapter. That adapter's load-state flow drives three subscriptions: the refresh spinner,
 * empty-state visibility, and scrolling to the top after a refresh. Sort items arrive as LiveData,
 * and tapping one calls setSortOrder on the view model. The binding exists only between
 * onCreateView and onDestroyView, so every view access must stay inside that window.
 */
package certificates

import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView

import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.savedStateViewModels

import app.ui.binding.CertificatesBinding

import feed.cards.SpacingItemDecoration

import navigation.factory.ScreenCreator

import io.reactivex.android.schedulers.AndroidSchedulers

import java.util.concurrent.TimeUnit

import javax.inject.Inject

import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.rx2.asObservable

import ru.oblezo.skillcup.R

import app.util2.DelegatingSelectionTracker
import app.util2.applyBottomPaddingInsets
import app.util2.applyPaddingExceptBottom
import app.util2.dpToPx
import utils.withPrevious

class CertificatesFragment : BaseFragment() {

    init {
        // Injection runs at construction, so viewModelSavedStateFactory is set before anything
        // reads viewModel, whose factory lambda depends on it.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Nullable and cleared in onDestroyView so the fragment keeps no views after its view is gone.
     */
    private var binding: CertificatesBinding? = null

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private val viewModel: CertificatesViewModel by savedStateViewModels { viewModelSavedStateFactory }

    /**
     * The analytics lambda runs only when the tracker calls it, not at construction.
     */
    private val selection = DelegatingSelectionTracker { viewModel.getAnalytics() }

    /**
     * Expanded state lives in selection, keyed by id, rather than in the adapter.
     * PREVENT_WHEN_EMPTY holds back scroll-state restoration until the adapter has items.
     */
    private val certificatesAdapter =
        TrajectoriesAdapter(
            isItemExpanded = { id -> selection.isSelected(id) },
            toggleExpandedState = { id -> selection.toggle(id) },
            onItemClick = { url, title, image -> viewModel.shareImage(url, title, image) }
        ).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

    private val sortOrdersAdapter =
        SortOrderAdapter(
            onItemClick = { viewModel.setSortOrder(it) }
        ).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

    private val menuProvider = object : MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        }

        override fun onPrepareMenu(menu: Menu) {
        }

        override fun onMenuClosed(menu: Menu) {
        }

        // Only the up/home item is handled, by forwarding to the back dispatcher. Other items
        // return false so other menu providers can handle them.
        override fun onMenuItemSelected(menuItem: MenuItem) =
            when (menuItem.itemId) {
                android.R.id.home -> {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    true
                }
                else -> false
            }
    }

    /**
     * Throws IllegalArgumentException if read before onCreateView or after onDestroyView.
     */
    private val requireBinding: CertificatesBinding
        get() = requireNotNull(binding)

    /**
     * Fails with ClassCastException if the host activity does not implement MenuHost.
     */
    private val menuHost: MenuHost
        get() = requireActivity() as MenuHost

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CertificatesBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        initViews()
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitleResource(R.string.certificates_title, true)

        requireBinding.certificates.run {
            adapter = certificatesAdapter
            addItemDecoration(
                SpacingItemDecoration(dpToPx(8, requireContext()), SpacingItemDecoration.Orientation.VERTICAL)
            )
        }

        requireBinding.certificatesSortOrders.run {
            adapter = sortOrdersAdapter
            addItemDecoration(
                SpacingItemDecoration(dpToPx(8, context), SpacingItemDecoration.Orientation.HORIZONTAL)
            )
        }

        requireBinding.swipeRefresh.run {
            setOnRefreshListener {
                // Reloads paging from the start. The spinner is switched off by the load-state
                // subscription below, not here.
                certificatesAdapter.refresh()
            }
        }

        viewModel.getSortItems().observe(viewLifecycleOwner) { items ->
            sortOrdersAdapter.submitList(items)
        }

        // Tied to the view lifecycle, so the provider is removed with the view and is active only
        // while RESUMED.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // The spinner is on while either refresh or append is loading, so loading the next page
        // also shows it. A quick true→false→true flip within 100 ms emits only its last value.
        addDisposable(
            certificatesAdapter.loadStateFlow
                .asObservable()
                .map { it.refresh is LoadState.Loading || it.append is LoadState.Loading }
                .distinctUntilChanged()
                .debounce(100L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(requireBinding.swipeRefresh::setRefreshing)
        )

        // distinctUntilChanged compares whole load states before mapping, so the same boolean can
        // repeat; the 300 ms debounce collapses those repeats. The value is true only when refresh
        // and append are both idle.
        addDisposable(
            certificatesAdapter.loadStateFlow
                .asObservable()
                .distinctUntilChanged()
                .map { state -> state.refresh is LoadState.NotLoading && state.append is LoadState.NotLoading }
                .debounce(300L, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::updateEmptyState)
        )

        // Scroll back to the top once a refresh has finished loading
        addDisposable(
            certificatesAdapter.loadStateFlow
                .map { it.refresh }
                .withPrevious()
                .filter { it.previous is LoadState.Loading && it.current is LoadState.NotLoading }
                .asObservable()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { scrollToTop() }
        )

        // After an error, the error is logged and this subscription ends, so no further paging
        // data arrives until the view is recreated.
        addDisposable(
            viewModel.getTrajectoryItems()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { pagingData -> certificatesAdapter.submitData(viewLifecycleOwner.lifecycle, pagingData) },
                    { throwable -> logPagingError(throwable) }
                )
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared after super so teardown in the base class can still reach the views.
        binding = null
    }

    private fun initViews() {
        requireBinding.collapsingToolbarLayout.applyPaddingExceptBottom()
        requireBinding.certificatesSortOrders.applyBottomPaddingInsets()
        requireBinding.emptyView.applyBottomPaddingInsets()
        requireBinding.certificates.applyBottomPaddingInsets()
    }

    private fun scrollToTop() {
        requireBinding.certificates.scrollToPosition(0)
    }

    private fun logPagingError(it: Throwable) {
        Timber.e(it, "paging data")
    }

    private fun updateEmptyState(isComplete: Boolean) {
        // Example: loading finished with 0 items shows only the empty view. While loading,
        // isComplete is false, so an empty list stays visible.
        val isEmptyList = isComplete && certificatesAdapter.itemCount == 0

        requireBinding.certificates.run {
            isGone = isEmptyList
        }
        requireBinding.collapsingToolbarLayout.run {
            isGone = isEmptyList
        }
        requireBinding.emptyView.run {
            isVisible = isEmptyList
        }
    }

    companion object {

        fun create() = CertificatesFragment()
    }
}
