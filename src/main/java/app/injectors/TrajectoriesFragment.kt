/*
 * Shows the trajectories screen: a horizontal row of sort choices and one vertical list joining
 * four adapters. Those are a header and paged list for unfinished trajectories, then a header and
 * paged list for finished ones. The fragment injects itself on construction and builds its view
 * model lazily from the injected ScreenCreator. onViewCreated wires each adapter to a view model
 * stream and turns clicks back into view model calls. The view binding exists only from
 * onCreateView to onDestroyView.
 */
package app.injectors

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrajectoriesBinding
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import io.reactivex.android.schedulers.AndroidSchedulers
import formatting.DateFormatter
import java.text.DateFormat
import java.util.Date
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

/**
 * The Trajectories tab of the home screen: the sort choices (kept by TrajectoriesListViewModel in
 * its saved state), then the trajectories in progress and the completed ones, each under a header
 * that folds its list. A trajectory opens the trajectory screen.
 */
class TrajectoriesFragment : BaseFragment() {

    /**
     * Filled by the injection in init. It must be set before viewModel is first read, since the
     * lazy factory lambda calls it.
     */
    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * viewModels is lazy. The lambda runs on first access, which happens in onViewCreated, when
     * arguments are already present.
     */
    private val viewModel: TrajectoriesListViewModel by viewModels {
        viewModelSavedStateFactory.createScreen(this, arguments, TrajectoriesListViewModel::class.java)
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment does not keep a
     * destroyed view.
     */
    private var binding: TrajectoriesBinding? = null

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TrajectoriesBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setToolbarTitleResource(R.string.trajectories_title, false)
        // Throws if no view was inflated. The subscriptions below capture this local non-null
        // binding.
        val binding = requireNotNull(binding)

        val sortAdapter = TrajectorySortOrderAdapter(viewModel::setSortOrder)
        binding.trajectoriesSortOrdersList.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.trajectoriesSortOrdersList.adapter = sortAdapter
        // Observed with viewLifecycleOwner, so the observer goes away with the view and is added
        // again for the next one.
        viewModel.items.observe(viewLifecycleOwner) { sortAdapter.submitList(it) }

        val open: (TrajectoryWithProgressItem) -> Unit = { viewModel.openTrajectory(it.trajectoryItem.id) }
        val mediumDate = DateFormat.getDateInstance(DateFormat.MEDIUM)
        val dateFormat = DateFormatter { mediumDate.format(Date(it)) }
        // Both mappers share thresholds but differ in the calm colour. At 0.5 of the time left,
        // the date uses the secondary colour and the progress uses the done tint; at 0.2, both use
        // warning1.
        val dueDateColors = RemainingTimeColorMapper(
            R.color.trajectory_secondary_color, R.color.trajectory_progress_warning1, R.color.trajectory_progress_warning2
        )
        val progressColors = RemainingTimeColorMapper(
            R.color.trajectory_items_icon_done_tint_color, R.color.trajectory_progress_warning1, R.color.trajectory_progress_warning2
        )
        // A header click asks for the opposite of the header's own state: a collapsed header
        // (isCollapsed true) calls setUncompletedCollapsed(false).
        val uncompletedHeader = UncompletedHeaderAdapter { viewModel.setUncompletedCollapsed(!it.isCollapsed) }
        // Rows go to whichever of the two delegates claims them, keyed by layout id; a row neither
        // claims is bound by LoadingAdapter.
        val uncompleted = PagedTrajectoriesAdapter(AdapterDelegatesManager<List<TrajectoryWithProgressItem>>()
            .addDelegate(TrajectoryItemViewHolder.layoutRes, TrajectoriesAdapter(dateFormat, dateFormat, dueDateColors, open))
            .addDelegate(StartedViewHolder.layoutRes, TrajectoryWithProgressAdapter(dateFormat, dateFormat, dueDateColors, progressColors, open))
            .setFallbackDelegate(LoadingAdapter()))
        val completedHeader = CompletedHeaderAdapter { viewModel.setCompletedCollapsed(!it.isCollapsed) }
        val completed = PagedTrajectoriesAdapter(AdapterDelegatesManager<List<TrajectoryWithProgressItem>>()
            .addDelegate(TrajectoryViewHolder.viewType(), TrajectoryAdapter(open))
            .setFallbackDelegate(LoadingAdapter()))
        binding.trajectoriesList.layoutManager = LinearLayoutManager(requireContext())
        // The rows' view types are their layouts, shared by the four adapters (a holder's view type
        // is then the one its delegate gave).
        binding.trajectoriesList.adapter = ConcatAdapter(ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
            uncompletedHeader, uncompleted, completedHeader, completed)

        // A hidden header submits an empty header list. A collapsed header submits a null paged
        // list, which empties the rows below it while the header stays.
        addDisposable(viewModel.getUncompletedState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val header = TrajectoryHeaderViewState(R.string.trajectories_uncompleted_header, state.isHeaderCollapsed)
                uncompletedHeader.submitList(if (state.isHeaderHidden) emptyList() else listOf(header))
                uncompleted.submitList(if (state.isHeaderCollapsed) null else state.pagedList)
            })
        addDisposable(viewModel.getCompletedState()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { state ->
                val header = TrajectoryHeaderViewState(R.string.trajectories_completed_header, state.isHeaderCollapsed)
                completedHeader.submitList(if (state.isHeaderHidden) emptyList() else listOf(header))
                completed.submitList(if (state.isHeaderCollapsed) null else state.pagedList)
            })
        addDisposable(viewModel.headerHidden
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { loading -> binding.swipeRefresh.isRefreshing = loading })
        addDisposable(viewModel.isListEmpty
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { empty -> binding.emptyView.isVisible = empty })
        // Pull-to-refresh and the empty view's button both call retryLoading.
        binding.swipeRefresh.setOnRefreshListener { viewModel.retryLoading() }
        binding.emptyViewButton.setOnClickListener { viewModel.retryLoading() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * A paged list of trajectories whose rows are made by the delegates (started, not started,
     * completed, and a fallback row for the rest).
     */
    private class PagedTrajectoriesAdapter(
        private val delegates: AdapterDelegatesManager<List<TrajectoryWithProgressItem>>
    ) : PagedListAdapter<TrajectoryWithProgressItem, RecyclerView.ViewHolder>(DIFF) {

        /**
         * currentList is null before the first submit and after submitList(null); the delegates
         * then see an empty list.
         */
        private fun items(): List<TrajectoryWithProgressItem> = currentList ?: emptyList()

        override fun getItemViewType(position: Int): Int {
            // The result is unused, but PagedListAdapter.getItem tells the paged list which
            // position is in use, so it loads pages around it. The bind methods read the list
            // directly and do not do this, so this call is what drives paging.
            getItem(position)
            return delegates.getItemViewType(items(), position)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            delegates.onCreateViewHolder(parent, viewType)

        /**
         * Binds from the same list the view type was chosen from, so the delegate and the holder
         * agree.
         */
        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            delegates.onBindViewHolder(items(), position, holder)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
            delegates.onBindViewHolder(items(), position, holder, payloads)
        }
    }

    companion object {
        /**
         * Rows with the same trajectory id count as the same item. Contents are compared with
         * equals, so any changed field rebinds the row.
         */
        private val DIFF = object : DiffUtil.ItemCallback<TrajectoryWithProgressItem>() {
            override fun areItemsTheSame(oldItem: TrajectoryWithProgressItem, newItem: TrajectoryWithProgressItem) =
                oldItem.trajectoryItem.id == newItem.trajectoryItem.id

            override fun areContentsTheSame(oldItem: TrajectoryWithProgressItem, newItem: TrajectoryWithProgressItem) =
                oldItem == newItem
        }

        fun newInstance() = TrajectoriesFragment()
    }
}
