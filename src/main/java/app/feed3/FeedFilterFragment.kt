/*
 * Shows a filter panel whose selection lives in an activity-scoped FeedCardViewModel, so the
 * selection outlives this fragment and is shared with other fragments of the same activity. The
 * view model's selection stream drives the counter, search and clear controls, and onViewCreated
 * also sets them once from the current selection. Leaving the panel, whether by back or by the
 * search button, asks the view model for first pages before the panel goes away. The view binding
 * is valid only between onCreateView and onDestroyView.
 */
package app.feed3

import io.reactivex.schedulers.Schedulers
import io.reactivex.android.schedulers.AndroidSchedulers
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.FeedFiltersBinding
import app.feed.filter.FilterItem
import app.feed.filter.FilterAdapter
import app.feed.filter.FilterListener
import app.feed.filter.FilterState
import ru.oblezo.skillcup.R
import app.util2.FragmentBackHelper
import app.util2.applyAllPaddingInsets

class FeedFilterFragment(
) : BaseFragment(), FilterListener {
    /**
     * Throws if read before onCreateView or after onDestroyView, which keeps views from being
     * touched outside the view lifecycle.
     */
    private val binding: FeedFiltersBinding
            get() = requireNotNull(_binding)

    private var _binding: FeedFiltersBinding? = null

    /**
     * Set in onCreate, so it must not be read before that callback.
     */
    lateinit var viewModel: FeedCardViewModel

    private val filterAdapter = FilterAdapter(this)

    /**
     * Registered as the back action: the feed is reloaded only when something is selected, then
     * the panel is popped.
     */
    private fun closeFilterPanel() {
        if (viewModel.hasSelection()) {
            viewModel.loadFirstPages()
            viewModel.reload()
        }
        activity?.supportFragmentManager?.popBackStack()
    }

    /**
     * Shows or hides the search, counter and clear controls together, so they never disagree about
     * whether filters exist.
     */
    private fun updateFilterCounter(state: FilterState) {
        if (state.isNoFilters()) {
            binding.buttonSearch.visibility = View.GONE
            binding.filtersCounter.visibility = View.GONE
            binding.clearFilters.visibility = View.GONE
        } else {
            binding.buttonSearch.visibility = View.VISIBLE
            binding.filtersCounter.visibility = View.VISIBLE
            binding.filtersCounter.text = String.format(getString(R.string.filter_counter), state.getSelectedCount())
            binding.clearFilters.visibility = View.VISIBLE
        }
    }

    private fun onSearchClicked(view: View) {
        viewModel.loadFirstPages()
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    /**
     * Both the view model and the adapter are cleared, because the adapter keeps its own selection
     * state for the checkmarks.
     */
    private fun onClearClicked(view: View) {
        viewModel.clearSelection()
        filterAdapter.clearSelection()
    }

    private fun setupFilterList() {
        val list = viewModel.getSurveyItems()
        filterAdapter.setItems(list as MutableList<FilterItem>)
        binding.recyclerFilters.adapter = filterAdapter
        binding.recyclerFilters.layoutManager = LinearLayoutManager(activity)
    }

    private fun bindViewModel() {
        setToolbarTitleResource(R.string.feed_filter_title, true)

         FragmentBackHelper.registerBackAction(activity, this) { closeFilterPanel() }

         // Work runs on the IO scheduler, but results are observed on the main thread because
         // updateFilterCounter changes views.
         val selection = viewModel.selectionStream
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

         // Added to the fragment's disposables, so the subscription ends with the fragment rather
         // than leaking the binding.
         addDisposable(selection.subscribe(::updateFilterCounter))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Insets are applied to the root before the base class setup runs.
        binding.root.applyAllPaddingInsets()

        super.onViewCreated(view, savedInstanceState)

        bindViewModel()

        setupFilterList()

        binding.buttonSearch.visibility = if (viewModel.hasSelection()) View.GONE else View.VISIBLE
        binding.buttonSearch.setOnClickListener { onSearchClicked(it) }

        binding.clearFilters.setOnClickListener { onClearClicked(it) }

        // Sets the counter before the selection stream emits, so the panel starts out showing the
        // current selection.
        if (viewModel.getSelection().isNoFilters()) {
            binding.filtersCounter.visibility = View.GONE
            binding.clearFilters.visibility = View.GONE
        } else {
            binding.filtersCounter.text = String.format(getString(R.string.filter_counter), viewModel.getSelection().getSelectedCount())
        }
    }

    override fun onFilterSelected(filterItem: FilterItem) {
        viewModel.removeSelection(filterItem)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
         // Scoped to the activity, not the fragment, so the filter selection is shared and
         // survives this panel being popped.
         viewModel = ViewModelProvider(requireActivity()).get(FeedCardViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)
        _binding = FeedFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view hierarchy is not kept alive while the fragment
        // object still exists.
        _binding = null
    }

    companion object {
        @JvmStatic
        fun newInstance() = FeedFilterFragment()
    }
}
