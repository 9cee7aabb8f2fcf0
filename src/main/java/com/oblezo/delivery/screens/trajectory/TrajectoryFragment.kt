/*
 * Drives the trajectory screen from TrajectoryViewModel's navigation stream, turning each event
 * into a child fragment transaction on one container, a bottom sheet, or finishing the activity.
 * Events that arrive after the child FragmentManager has saved its state are queued in
 * pendingNavigation and replayed in onResume, so no commit runs with state loss. Every overlay
 * transaction is pushed under the same back stack name, and clearOverlay pops them all before the
 * next one goes on, so at most one back stack entry sits above the base fragment. The loading view
 * follows contentLoading, with hiding held back briefly. Portrait orientation is requested again
 * whenever overlays are cleared.
 */
package com.oblezo.delivery.screens.trajectory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE
import androidx.fragment.app.commit
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.savedStateViewModels
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.training.TrainingFragment
// The view model's navigation events, under the names this screen gives them
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.CardNavigationEvent as CardEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.TrajectoryCompletedEvent as CertificateNavigationEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.LessonStartEvent as LessonStartTimeEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.NavigationEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.StageInfoState as StageInfoEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.StageCompletedEvent as StageNavigationEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.StopLessonEvent as StageSelectedEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.TrainingNavigationEvent as TrainingEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.CloseNavigationEvent as TrajectoryFinishNavigationEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.TrajectoryGradeNavigationEvent
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.ShowInfoEvent as TrajectoryInfoEvent
import com.oblezo.domain.entity.trajectory.ContinueListener
import app.ui.binding.TrajectoryBinding
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import app.util2.toCompositeId

/**
 * Hosts the trajectory screen. TrajectoryFragment2 (the stages and lessons) stays at the bottom of the child
 * container, and the view model's navigation events become child fragment transactions or bottom
 * sheets on top of it.
 */
internal class TrajectoryFragment() : BaseFragment(), ContinueListener {
    /**
     * Injection runs in the constructor, so viewModelSavedStateFactory is set before the lazy
     * viewModel delegate first asks for it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    companion object {
        /**
         * Read back through requireArguments(), which the viewModel delegate passes on as its
         * arguments; createArgs is how callers fill it.
         */
        private const val ARG_TRAJECTORY_ID: String = "com.oblezo.trajectory_id"
        /**
         * Back stack name shared by every overlay transaction; clearOverlay pops by this name.
         */
        private const val TRANSACTION_ITEMS: String = "com.oblezo_items"
        /**
         * Tag given to each bottom sheet shown through the child FragmentManager.
         */
        private const val TRANSACTION_BOTTOM_SHEET_ITEMS: String = "com.oblezo_bottom_sheet_items"
        fun createArgs(trajectoryId: String) = bundleOf(ARG_TRAJECTORY_ID to trajectoryId)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var _binding: TrajectoryBinding? = null

    // Navigation events that arrived after the state was saved, handled again on resume.
    private val pendingNavigation = mutableListOf<NavigationEvent>()
    /**
     * The view model is scoped to this fragment, and child fragments such as
     * TrajectoryGradeFragment reach the same instance by naming their parent as owner.
     */
    private val viewModel by savedStateViewModels<TrajectoryViewModel>(
        argsProducer = { requireArguments() }
    ) { viewModelSavedStateFactory }

    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull
     * throws.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Handled on the main thread because each event may commit a fragment transaction.
        addViewDisposable(viewModel.navigation
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::handleNavigation))

        addViewDisposable(viewModel.contentError
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::ignoreError))

        // The loader shows at once, before contentLoading emits its first value.
        binding.loadingView.root.visibility = View.VISIBLE
        // switchMap disposes a pending delayed value when a new one arrives, so false followed by
        // true within 200 ms leaves the loader visible, because the delayed false never lands.
        addViewDisposable(viewModel.contentLoading
            .switchMap(this::delayForVisibility)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(this::applyVisibility))
        // Only on first creation; after recreation the child FragmentManager restores the base
        // fragment itself, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .setCustomAnimations(
                    R.anim.fade_in_animation, R.anim.fade_out_animation,
                    R.anim.fade_in_animation, R.anim.fade_out_animation
                )
                .add(binding.trajectoryItemFragmentContainer.id, TrajectoryFragment2())
                .commit()
        }
    }

    private fun ignoreError(throwable: Throwable) {
    }

    // Lets a true value through at once and holds a false one back for 200 ms
    private fun delayForVisibility(isCompleted: Boolean) = Observable.just(isCompleted).delay(
        if (isCompleted) 0L else 200L,
        TimeUnit.MILLISECONDS,
    )

    /**
     * true shows the loader, and false hides it with GONE so it takes no space.
     */
    private fun applyVisibility(isCompleted: Boolean) {
        binding.loadingView.root.visibility = if (isCompleted) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
        // Copy, then clear before replaying, because handleNavigation can append to
        // pendingNavigation again and would otherwise change the list while it is being iterated.
        val events = pendingNavigation.toList()
        pendingNavigation.clear()
        events.forEach(this::handleNavigation)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onBackStackChanged relies on this listener to restore portrait once every overlay is
        // gone.
        childFragmentManager.addOnBackStackChangedListener(this::onBackStackChanged)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = TrajectoryBinding.inflate(inflater, container, false)

        return binding.root
    }

    private fun clearOverlay() {
        // With POP_BACK_STACK_INCLUSIVE the pop goes on through consecutive entries of the same
        // name, and every overlay uses TRANSACTION_ITEMS, so all of them go. The pop is queued, so
        // it runs before any commit enqueued after it.
        childFragmentManager.popBackStack(TRANSACTION_ITEMS, POP_BACK_STACK_INCLUSIVE)
        lockPortrait()
    }

    /**
     * Sets portrait only if it isn't already requested; when the fragment has no activity, nothing
     * happens.
     */
    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockPortrait() = activity?.takeIf { it.requestedOrientation != SCREEN_ORIENTATION_PORTRAIT }
        .let { it?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT }

    private fun handleNavigation(navigation: NavigationEvent) {
        // commit(allowStateLoss = false) in showFragment would throw once state is saved, so the
        // event waits for onResume instead.
        if (childFragmentManager.isStateSaved) {
            pendingNavigation += navigation
            return
        }
        when (navigation) {
            is CardEvent -> showFragment(
                cls = BasicCardFragment::class.java,
                args = BasicCardFragment.createArguments(
                    compositeId = navigation.card.toCompositeId(),
                    card = navigation.card,
                    sourceType = NavigationDestination.TRAJECTORY,
                ),
                doReplace = true,
            )

            is TrainingEvent -> showFragment(
                cls = TrainingFragment::class.java,
                args = TrainingFragment.createArguments(
                    trainingItem = navigation.trainingItem,
                    estimationTime = navigation.readingTime,
                ),
                doReplace = true,
            )

            is TrajectoryInfoEvent -> {
                // Overlays are cleared first, so the sheet sits over the base fragment rather than
                // over a card or stage.
                clearOverlay()
                TrajectoryInfoFragment().apply {
                    arguments = TrajectoryInfoFragment.createArguments(navigation.infoItem)
                }.show(childFragmentManager, TRANSACTION_BOTTOM_SHEET_ITEMS)
            }

            is StageInfoEvent -> {
                clearOverlay()
                TrajectoryStageBottomSheet().apply {
                    arguments = TrajectoryStageBottomSheet.newInstance(navigation.infoItem)
                }.show(childFragmentManager, TRANSACTION_BOTTOM_SHEET_ITEMS)

                // Only the stage opened by the flow (expanded) is also scrolled to in the list.
                if (navigation.expanded) {
                    // Only an expanded stage also scrolls the list.
                    viewModel.scrollToItem(navigation.infoItem.id)
                }
            }

            is StageSelectedEvent -> showFragment(
                cls = StageFragment::class.java,
                args = StageFragment.createArguments(navigation.stageId),
                doReplace = false,
            )

            is LessonStartTimeEvent -> showFragment(
                cls = TrajectoryCongratsFragment::class.java,
                args = TrajectoryCongratsFragment.createArguments(navigation),
                doReplace = false,
            )

            is StageNavigationEvent -> showFragment(
                cls = TrajectoryCertificateFragment::class.java,
                args = TrajectoryCertificateFragment.createArgs(navigation),
                doReplace = false,
            )

            is CertificateNavigationEvent -> showFragment(
                cls = CertificateFragment::class.java,
                args = CertificateFragment.createArguments(navigation),
                doReplace = false,
            )

            is TrajectoryGradeNavigationEvent -> showFragment(
                cls = TrajectoryGradeFragment::class.java,
                args = TrajectoryGradeFragment.createArgs(navigation.wasGraded),
                doReplace = false,
            )

            // Finishes the hosting activity; with no activity attached, nothing happens.
            TrajectoryFinishNavigationEvent -> activity?.finish()
        }
    }

    /**
     * Replaces the container's content with a new cls fragment and records the step under
     * TRANSACTION_ITEMS, so Back returns to the base fragment after clearOverlay has emptied the
     * stack.
     */
    private fun showFragment(
        cls: Class<out Fragment>,
        args: Bundle?,
        doReplace: Boolean,
    ) {
        clearOverlay()
        childFragmentManager.commit(allowStateLoss = false) {
            // Lets the queued pop from clearOverlay and this replace be optimized together, so the
            // base fragment need not be restarted in between.
            setReorderingAllowed(true)
            setCustomAnimations(
                R.anim.fade_in_animation, R.anim.fade_out_animation,
                R.anim.fade_in_animation, R.anim.fade_out_animation
            )
            if (doReplace) {
                // cls.newInstance needs a public no-argument constructor.
                val fragment = cls.newInstance().apply {
                    arguments = args
                }
                replace(binding.trajectoryItemFragmentContainer.id, fragment)
                // As primary navigation fragment, its own child FragmentManager gets back presses
                // first.
                setPrimaryNavigationFragment(fragment)
            } else {
                // Here the FragmentManager builds cls through its fragment factory and sets args
                // on the new instance.
                replace(binding.trajectoryItemFragmentContainer.id, cls, args)
            }
            addToBackStack(TRANSACTION_ITEMS)
        }
    }

    private fun onBackStackChanged() {
        // Zero entries means only the base fragment remains, since it was added without
        // addToBackStack.
        if (childFragmentManager.backStackEntryCount == 0) {
            lockPortrait()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy; binding throws until the next
        // onCreateView.
        _binding = null
    }

    /**
     * ContinueListener callback, passed on unchanged to the view model.
     */
    override fun onContinueClicked() {
        viewModel.continueTrajectory()
    }
}
