/*
 * Shows a trajectory's stages and lessons in a list under a collapsing header that summarizes
 * progress and deadline. All data comes from a TrajectoryViewModel scoped to the parent fragment.
 * Its name, items, loading, error and statistics streams are subscribed in onViewCreated and
 * written into the view binding, while stage and lesson taps flow back to the view model through
 * the adapter delegates. Scroll requests are observed only between onStart and onStop, and the
 * view model is told when scrolling settles. The binding exists from onCreateView until
 * onDestroyView, and getBinding throws outside that window.
 */
package com.oblezo.delivery.screens.trajectory

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.savedstate.SavedStateRegistryOwner
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.ImageViewTinter
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.injectors.FlatteningDelegatesAdapter
import app.injectors.Identifiable
import app.injectors.StageViewItem
import app.ui.binding.TrajectoryLessonsBinding
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets
import app.util2.applyTopMarginInsets
import layout.SnapLayoutManager
import feed.cards.DashedDividerDecoration
import feed.cards.DividerItemDecoration
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import timber.log.Timber
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import themes.ThemeColors
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class TrajectoryFragment2: BaseFragment() {
    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator


    /**
     * The parent fragment owns this view model, so other fragments that use the same owner share
     * it. It is built lazily through ViewModelFactory on first access, after the init block has
     * injected the ScreenCreator.
     */
    private val viewModel: TrajectoryViewModel by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = ViewModelFactory(
            { viewModelSavedStateFactory },
            { requireParentFragment() },
            null
        )
    )

    /**
     * The pattern gives a two-digit day and month and a four-digit year, separated by dots, in the
     * device's default locale.
     */
    private val dateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    private var binding: TrajectoryLessonsBinding? = null

    /**
     * Injection runs at construction, so viewModelSavedStateFactory is set before any lifecycle
     * callback reads the lazy view model.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private fun onInfoClicked(stage: StageViewItem) {
        viewModel.openStage(stage.trajectoryStageItem.id)
    }

    private fun onCollapseClicked(stage: StageViewItem) {
        viewModel.toggleStage(stage.trajectoryStageItem.id)
    }

    /**
     * Runs on every statistics emission, so each view is set in both branches. The progress circle
     * appears only once a lesson is completed. The button reads Continue instead of Start after
     * the first completion and is hidden when no lessons are available. The deadline colour is
     * applied only when computeColor returns a non-null list.
     */
    private fun bindProgressState(state: TrajectoryViewModel.TrajectoryStatistics) {
        getBinding().let {
            it.deadlineGroup.visibility = if (state.withDeadline) View.VISIBLE else View.GONE
            if (state.withDeadline) {
                computeColor(state)?.let { color ->
                    it.deadlineDate.setTextColor(color)
                    with(ImageViewTinter) { it.deadlineIcon.tint(color) }
                }
                it.deadlineDate.text = dateFormat.format(state.deadline)
            }
            it.progressCircular.visibility =
                if (state.completedLessons > 0) View.VISIBLE else View.GONE
            it.progressCircular.setProgressCompat((state.progress), true)
            it.lessonsStatus.text = buildLessonsSummary(
                it.lessonsStatus.context,
                state.completedLessons,
                state.totalLessons,
                state.availableLessons
            )
            it.continueButton.setText(
                if (state.completedLessons > 0) R.string.trajectory_continue_button else R.string.trajectory_start_button
            )
            it.continueButton.visibility =
                if (state.availableLessons > 0) View.VISIBLE else View.GONE
            it.continueButton.setOnClickListener { _ ->
                viewModel.continueTrajectory()
            }
            // The collapsing header only becomes visible once statistics have arrived.
            it.collapsingToolbarLayout.visibility = View.VISIBLE
        }
    }

    /**
     * Picks the deadline colour from the share of the assigned-to-deadline window still left. With
     * assignedAt 0 and deadline 1000, a time of 920 leaves 0.08 and gives warning2, 880 leaves
     * 0.12 and gives warning1, and 500 gives the secondary colour. A passed deadline clamps the
     * remainder to 0. When deadline is not after assignedAt, a zero remainder gives 0/0, which is
     * NaN and maps to warning2, while a positive remainder gives Infinity, which maps to the
     * secondary colour.
     */
    private fun computeColor(state: TrajectoryViewModel.TrajectoryStatistics): ColorStateList? {
        val totalDuration = (state.deadline - state.assignedAt).coerceAtLeast(0)
        val currentProgress = System.currentTimeMillis()
        val progressDuration = (state.deadline - currentProgress).coerceAtLeast(0)
        val fract = (progressDuration / totalDuration.toFloat())

        val colorRes =
            if (fract < 0.10 || fract.isNaN()) R.color.trajectory_progress_warning2
            else if (fract < 0.15) R.color.trajectory_progress_warning1
            else R.color.trajectory_secondary_color

        return ContextCompat.getColorStateList(getBinding().root.context, colorRes)
    }


    /**
     * Called from onCreateView right after inflation, so the inset helpers are attached to the app
     * bar, toolbar, collapsing layout and list before the root view is returned.
     */
    private fun setupToolbarAndList() {
        val binding: TrajectoryLessonsBinding = getBinding()
        binding.appBar.applyPassThroughInsets()
        binding.toolbar.applyPaddingExceptBottom()
        binding.collapsingToolbarLayout.applyTopMarginInsets()
        binding.itemsList.applyPaddingFromInsets()
    }

    /**
     * requireNotNull throws IllegalArgumentException if this is called before onCreateView or
     * after onDestroyView.
     */
    private fun getBinding(): TrajectoryLessonsBinding = requireNotNull(binding)


    /**
     * Chooses among three texts. With 3 of 10 completed and 4 available, the completed and
     * available counts are joined by the dot_divider format. When completed reaches or exceeds
     * total, only the completed count is shown. With nothing completed, the plural for available
     * lessons is used, with a negative count shown as 0.
     */
    private fun buildLessonsSummary(
        context: Context,
        completed: Int,
        total: Int,
        available: Int
    ): CharSequence {
        return when {
            completed > 0 && completed < total -> {
                context.resources.getString(
                    R.string.dot_divider,
                    *arrayOf(
                        context.resources.getString(
                            R.string.trajectory_completed_lessons_count, completed, total
                        ),
                        context.resources.getString(
                            R.string.trajectory_available_lessons_count,
                            available.coerceAtLeast(0)
                        )
                    )
                )
            }
            completed > 0 -> {
                context.resources.getString(
                    R.string.trajectory_completed_lessons_count, completed, total
                )
            }
            else -> {
                val availableForPrint = available.coerceAtLeast(0)
                return context.resources.getQuantityString(
                    R.plurals.trajectory_not_started_available_lessons_count,
                    availableForPrint,
                    availableForPrint
                )
            }
        }
    }



    /**
     * Returning true consumes the selection, and false lets other menu providers or the activity
     * handle it.
     */
    private val menuProvider = object: MenuProvider {
        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_trajectory, menu)
        }

        override fun onPrepareMenu(menu: Menu) {}

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    // Home goes through the activity's OnBackPressedDispatcher, so registered back
                    // callbacks run just as they do for the system back action.
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    return true
                }
                R.id.info_item -> {
                    // The info item opens the trajectory's info sheet.
                    viewModel.showTrajectoryInfo()
                    true
                }

                else -> false
            }
        }

        override fun onMenuClosed(menu: Menu) {}
    }

    private fun getMenuHost(): MenuHost = requireActivity() as MenuHost

    /**
     * Each delegate is registered under its layout resource, which also serves as its view type,
     * and the divider decorations later match on the same resources. The click lambdas reach the
     * view model only when invoked, so building this at construction does not touch it.
     */
    private val delegateManager = AdapterDelegatesManager<List<Identifiable>>().apply {
        addDelegate(StageAdapter.getLayoutRes(), StageAdapter(
            { stage -> onInfoClicked(stage) },
            { stage -> onCollapseClicked(stage) }
        ))
        addDelegate(
            LessonAdapter.getLayoutRes(),
            LessonAdapter { lessonItem -> viewModel.onLessonClick(lessonItem) }
        )
    }

    /**
     * The adapter lives as long as the fragment instance and outlives view recreation.
     * onDestroyView therefore detaches it from the RecyclerView.
     */
    private val adapter = FlatteningDelegatesAdapter(delegateManager)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle means a fling or smooth scroll has finished, and the view model is told the
            // scroll completed, so the same request may scroll again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewModel.resetScroll()
            }
        }
    }

    /**
     * Returns early on an empty list because coerceIn on an empty range would throw. Otherwise the
     * requested position is clamped: position 12 with 8 items becomes 7, and a negative position
     * becomes 0. The app bar is collapsed with animation on every scroll except the first, so the
     * header stays expanded on initial positioning.
     */
    private fun updateProgressLayout(event: TrajectoryViewModel.ScrollToPositionRequestEvent) {

        val binding = getBinding()
        if (adapter.itemCount == 0) return
        val layoutPosition = event.position.coerceIn(0 until adapter.itemCount)
        binding.itemsList.layoutManager?.startSmoothScroll(
            SnapLayoutManager(requireContext(), layoutPosition)
        )

        if (!event.isFirstScroll) {
            binding.appBar.setExpanded(false, true)
        }
    }

    /**
     * These subscriptions are cleared rather than disposed in onStop, so the container can accept
     * new ones on the next onStart.
     */
    private val startedDisposables = CompositeDisposable()

    override fun onStop() {
        startedDisposables.clear()
        super.onStop()
    }

    /**
     * The debounce keeps only the last request of a burst: requests at 0 ms and 200 ms yield just
     * the second, delivered near 500 ms. Any event type other than ScrollToPositionRequestEvent is
     * dropped, and an error is logged and ends the subscription until the next start.
     */
    override fun onStart() {
        super.onStart()
        startedDisposables.add(
            viewModel.scrollPosition
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .ofType(TrajectoryViewModel.ScrollToPositionRequestEvent::class.java)
                .subscribe(
                    { updateProgressLayout(it) },
                    { Timber.d(it, "onViewCreated() called") }
                )
        )
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Toolbar.
        (activity as? AppCompatActivity)?.apply {
            this.setSupportActionBar(getBinding().toolbar)
            supportActionBar?.apply {
                this.setDisplayHomeAsUpEnabled(true)
                this.setDisplayShowHomeEnabled(true)
                this.setDisplayShowTitleEnabled(false)
            }
        }
        // The menu is shown only while the view lifecycle is at least RESUMED and is removed when
        // the view is destroyed.
        getMenuHost().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)
        getBinding().swipeRefresh.setOnRefreshListener { viewModel.reload() }
        addViewDisposable(
            viewModel.trajectoryName
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { getBinding().toolbar.title = it }
        )
        getBinding().itemsList.layoutManager = LinearLayoutManager(requireContext())
        getBinding().itemsList.adapter = adapter

        // Dividers.
        val colorDivider = ThemeColors.resolveColor(
            requireView(), R.attr.colorDivider, ContextCompat.getColor(
                requireContext(),
                R.color.divider_light
            )
        )
        // The solid divider applies to stage rows and the dashed one to lesson rows, each selected
        // by the layout resource its adapter delegate registers.
        val dvd: DividerItemDecoration = DividerItemDecoration(requireContext(), StageAdapter.getLayoutRes())
        val dashed = DashedDividerDecoration(
            requireContext(),
            2,
            2,
            1,
            20,
            45,
            colorDivider,
            LessonAdapter.getLayoutRes()
        )

        getBinding().itemsList.addItemDecoration(dvd)
        getBinding().itemsList.addItemDecoration(dashed)
        getBinding().itemsList.addOnScrollListener(scrollListener)

        // The layout is marked not ready before any items arrive. Each new list marks it not ready
        // again, and only the submit completion callback sets it back to ready.
        viewModel.setLayoutReady(false)

        // Update data.
        addViewDisposable(
            viewModel.items
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.setLayoutReady(false)
                    adapter.submitItems(it) { showItemsAfterSubmit() }
                }
        )

        addViewDisposable(
            viewModel.contentLoading
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(getBinding().swipeRefresh::setRefreshing)
        )

        addViewDisposable(
            viewModel.contentError.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::showDownloadError)
        )

        addViewDisposable(
            viewModel.statistics
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { bindProgressState(it) },
                    { Timber.e(it, "viewModel.trajectoryStatistics") }
                )
        )

    }

    private fun showItemsAfterSubmit() {
        viewModel.setLayoutReady(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = TrajectoryLessonsBinding.inflate(inflater, container, false)
        setupToolbarAndList()
        return getBinding().root
    }

    /**
     * The scroll listener and adapter are fragment fields that survive the view. Detaching them
     * here keeps them from holding the destroyed RecyclerView, and the binding is nulled last so
     * getBinding still works above.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        getBinding().itemsList.removeOnScrollListener(scrollListener)
        getBinding().itemsList.adapter = null
        binding = null
    }

    /**
     * The throwable is not inspected: every error shows the same fixed message with no action.
     */
    private fun showDownloadError(throwable: Throwable) {
        showDialogWithAction(
                R.string.trajectory_fail_download_msg,
                null
        )
    }

    /**
     * Acts as the factoryProducer function. The ScreenCreator and the owner are supplied through
     * lambdas, so the injected field and the parent fragment are read only when the view model is
     * first created, not when this object is constructed. A null bundleProvider passes no default
     * arguments.
     */
    class ViewModelFactory(
        private val screenCreatorProvider: ()-> ScreenCreator,
        private val hostProvider: ()-> SavedStateRegistryOwner,
        private val bundleProvider: (()-> Bundle)?
    ): ()->ViewModelProvider.Factory {
        override fun invoke(): ViewModelProvider.Factory {
            val creator = screenCreatorProvider()
            val owner = hostProvider()
            val args = bundleProvider
            return creator.createScreen(owner, args?.invoke(), TrajectoryViewModel::class.java)
        }

    }
}
