/*
 * Hosts a training flow by swapping child fragments inside one container as view-model streams
 * emit. The mode depends on whether the training item has a trajectoryId. In a trajectory, the
 * card list is added at once, and navigation questions go to a TrajectoryViewModel shared with the
 * parent fragment. Standalone, ValviNixFragment is shown first and the list is pushed when the
 * started stream emits. Card events put a card on the child back stack under the name "items", so
 * popping that name returns to the list, which is then shown in portrait.
 */
package com.oblezo.delivery.screens.training

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import androidx.fragment.app.createViewModelLazy
import androidx.fragment.app.viewModels
import app.ui.binding.TrainingMainBinding
import app.training.adapter.TrainingCardsFragment
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.training.TrainingViewModel.CardEntry
import com.oblezo.delivery.screens.training.TrainingViewModel.EstimationEntry
import com.oblezo.delivery.screens.training.TrainingViewModel.FinishEntry
import com.oblezo.delivery.screens.training.TrainingViewModel.ListEntry
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.training.TrainingItem
import app.injectors.TrainingDetailFragment
import navigation.factory.ScreenCreator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.toCompositeId
import app.cardview.asRx2

class TrainingFragment : BaseFragment(), TrainingItemNavigator {
    init {
        // Injecting in init sets viewModelSavedStateFactory before the viewModels factory lambda
        // or createTrajectoryViewModel can read it.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private var binding: TrainingMainBinding? = null

    /**
     * The factory lambda runs on first access and reads the fragment arguments, so the fragment
     * must be created with a bundle such as createArguments builds.
     */
    private val viewModel: TrainingViewModel by viewModels {
        viewModelSavedStateFactory.createScreen(this, requireArguments(), TrainingViewModel::class.java)
    }

    /**
     * requireNotNull throws if the bundle has no serializable TrainingItem under the key that
     * createArguments writes.
     */
    private val trainingItem: TrainingItem by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.training_item",
                TrainingItem::class.java
            )
        )
    }

    /**
     * getBoolean yields false when the key is absent, so the cover sheet is off unless requested.
     */
    private val hasCoverTag by lazy {
        requireArguments().getBoolean("coverTag")
    }

    private val trajectoryViewModel by lazy {
        createTrajectoryViewModel()
    }

    /**
     * This is null for a standalone item, so the navigator overrides below fall back to an empty
     * stream and false.
     */
    private val delegate: TrainingItemNavigator?
        get() = trajectoryViewModel

    private val menuHost: MenuHost
        get() = requireActivity() as MenuHost

    /**
     * For example, a standalone item gets Observable.empty() here and false from isFirstItem and
     * isLastItem.
     */
    override fun observeNavigation(currentItemId: CompositeId) =
        delegate?.observeNavigation(currentItemId) ?: Observable.empty()

    override fun isFirstItem(currentItemId: CompositeId) =
        delegate?.isFirstItem(currentItemId) ?: false

    override fun isLastItem(currentItemId: CompositeId) =
        delegate?.isLastItem(currentItemId) ?: false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is cleared in onDestroyView, and later container lookups use
        // requireNotNull(binding), which throws if an event arrives with no view.
        binding = TrainingMainBinding.inflate(inflater, container, false)


        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Each subscription is handed to addDisposable from BaseFragment, and most are observed on
        // the main thread because the handlers touch fragments and the activity.
        addDisposable(
            viewModel.trainingFlow
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleItemLoaded).asRx2()
        )

        // Only standalone training listens for the start event, because in a trajectory the list
        // is added directly below.
        if (trainingItem.trajectoryId == null) {
            addDisposable(
                viewModel.startedFlow
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::handleTrainingStarted).asRx2()
            )
        }

        addDisposable(
            viewModel.readyFlow
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(this::finishActivity).asRx2()
        )

        addDisposable(
            viewModel.cardEventFlow
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleState).asRx2()
        )

        // After a restore the child FragmentManager recreates its own fragments, so adding them
        // again here would stack duplicates.
        if (savedInstanceState == null) {
            childFragmentManager.commit {
                setCustomAnimations(
                    R.anim.fade_in_animation,
                    R.anim.fade_out_animation,
                    R.anim.fade_in_animation,
                    R.anim.fade_out_animation
                )
                // Standalone training starts on ValviNixFragment and pushes the list later,
                // which is why the list sits at back stack depth 1 instead of 0.
                if (trainingItem.trajectoryId != null) {
                    add(
                        requireNotNull(binding).fragmentContainer.id,
                        TrainingCardsFragment::class.java,
                        TrainingCardsFragment.newArguments(true)
                    )
                } else {
                    add(
                        requireNotNull(binding).fragmentContainer.id,
                        ValviNixFragment::class.java,
                        ValviNixFragment.createArguments(trainingItem)
                    )
                }
            }

            // The cover sheet needs both the coverTag flag and a trajectory, and it is only shown
            // on first creation.
            if (hasCoverTag && trainingItem.trajectoryId != null) {
                TrainingItemBottomSheet().apply {
                    arguments = TrainingItemBottomSheet.createArguments(trainingItem)
                }.show(childFragmentManager, "coverTag")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The listener is registered on the child manager each time the fragment attaches.
        childFragmentManager.addOnBackStackChangedListener(::onBackStackChanged)
    }

    // Child back stack size at which the item list is on screen.
    private fun getItemBackStackIndex(item: TrainingItem) = if (item.trajectoryId != null) 0 else 1

    private fun onBackStackChanged() {
        val index = getItemBackStackIndex(trainingItem)

        // Standalone example: ValviNixFragment is the root, so the list pushed by
        // handleTrainingStarted gives a count of 1, and opening a card gives 2. Going back from
        // the card returns the count to 1, which matches the index and locks portrait.
        if (childFragmentManager.backStackEntryCount == index) {
            lockPortrait()
        }
    }

    /**
     * The Unit argument is ignored. The list replaces ValviNixFragment in an unnamed back stack
     * entry, so back returns to ValviNixFragment.
     */
    private fun handleTrainingStarted(trajectoryId: Unit) {
        childFragmentManager.commit {
            setCustomAnimations(
                R.anim.fade_in_animation,
                R.anim.fade_out_animation,
                R.anim.fade_in_animation,
                R.anim.fade_out_animation
            )
            replace(
                requireNotNull(binding).fragmentContainer.id,
                TrainingCardsFragment::class.java,
                TrainingCardsFragment.newArguments(false)
            )
            addToBackStack(null)
        }
    }

    /**
     * activity?.finish() does nothing once the fragment is detached.
     */
    private fun finishActivity(event: Unit) {
        activity?.finish()
    }

    /**
     * The loaded item itself is not used; only the options menu is rebuilt.
     */
    private fun handleItemLoaded(training: TrainingItem) {
        menuHost.invalidateMenu()
    }

    private fun handleState(state: ListEntry) {
        when (state) {
            is FinishEntry -> {
                // In a trajectory, finishing the last item leaves the current card in place; every
                // other finish returns to the list.
                if (trainingItem.trajectoryId !== null) {
                    if (!isLastItem(trainingItem.toCompositeId())) {
                        popToItems()
                    }
                } else {
                    popToItems()
                }
            }
            is CardEntry -> {
                // Any card already open under "items" is popped first, so repeated card events
                // replace it rather than pile up. The pop is queued before the commit below.
                popToItems()

                childFragmentManager.commit {
                    setReorderingAllowed(true)
                    setCustomAnimations(
                        R.anim.fade_in_animation,
                        R.anim.fade_out_animation,
                        R.anim.fade_in_animation,
                        R.anim.fade_out_animation
                    )

                    val fragment = BasicCardFragment().apply {
                        arguments = BasicCardFragment.createArguments(
                            state.compositeId,
                            state.basicCard,
                            NavigationDestination.TRAINING,
                            state.isVisible
                        )
                    }
                    replace(requireNotNull(binding).fragmentContainer.id, fragment)
                    // As the primary navigation fragment, the card's own child fragment manager
                    // gets the first chance at back navigation.
                    setPrimaryNavigationFragment(fragment)
                    addToBackStack("items")
                }
            }
            is EstimationEntry -> {
                // The dialog only uses "items" as a tag and is not added to the back stack, so
                // popToItems does not dismiss it.
                TrainingDetailFragment().apply {
                    arguments = TrainingDetailFragment.createArguments(
                        state.trainingItem,
                        state.estimationTime
                    )
                }.show(childFragmentManager, "items")
            }
        }
    }

    private fun popToItems() {
        // Inclusive pop removes the topmost "items" entry and everything above it; for example, a
        // standalone stack of list then card drops back to one entry.
        childFragmentManager.popBackStack("items", FragmentManager.POP_BACK_STACK_INCLUSIVE)
        lockPortrait()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    private fun lockPortrait() {
        // Orientation is only requested when it differs, since each request can trigger an
        // activity configuration change.
        if (activity?.requestedOrientation != SCREEN_ORIENTATION_PORTRAIT) {
            activity?.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
        }
    }

    private fun createTrajectoryViewModel(): TrajectoryViewModel? {
        if (trainingItem.trajectoryId != null) {
            // The store, extras and factory all come from the parent fragment, so this resolves
            // the parent's TrajectoryViewModel instance. requireParentFragment throws when this
            // fragment is not nested in another fragment.
            return createViewModelLazy(
                viewModelClass = TrajectoryViewModel::class,
                storeProducer = {
                    requireParentFragment().viewModelStore
                },
                extrasProducer = {
                    requireParentFragment().defaultViewModelCreationExtras
                },
                factoryProducer = {
                    viewModelSavedStateFactory.createScreen(
                        requireParentFragment(),
                        null,
                        TrajectoryViewModel::class.java
                    )
                }
            ).value
        }

        return null
    }

    companion object {
        /**
         * The keys must match those read by trainingItem and hasCoverTag. bundleOf also stores a
         * null estimationTime as a plain null value.
         */
        fun createArguments(
            trainingItem: TrainingItem,
            estimationTime: Int? = null,
            coverTag: Boolean = false
        ) = bundleOf(
            "com.oblezo.training_item" to trainingItem,
            "com.oblezo.estimation_time" to estimationTime,
            "coverTag" to coverTag
        )
    }
}
