/*
 * Hosts a single learning card. It reads the composite id, the card, the navigation source and a
 * cover flag from its arguments. On first creation it adds the child fragment that matches the
 * card's type and, for some types, shows a cover dialog. For cards linked to a training or
 * trajectory, it gets a navigator that the parent fragment scopes. In onStart it subscribes to
 * that navigator's state and redraws the back and forward menu items. Menu clicks and the
 * ResultSource methods go to the navigator, with a system back press or a supplied callback used
 * when there is none.
 */
package com.oblezo.delivery.screens.card

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.audio.AudioCardFragment
import app.ui.binding.CardFragmentBinding
import app.cardview.BasicCardFragment as CardviewBasicCardFragment
import app.cardview.ResultSource
import app.casecard.CaseCardFragment
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.findTrainingFragment
import androidx.fragment.app.viewModels
import app.cardview.asRx2
import com.oblezo.delivery.screens.scorm.ScormFragment
import com.oblezo.delivery.screens.training.TrainingItemNavigator
import com.oblezo.delivery.screens.training.TrainingItemNavigator.ItemNavigationState
import com.oblezo.delivery.screens.training.TrainingViewModel
import com.oblezo.delivery.screens.trajectory.TrajectoryViewModel
import com.oblezo.delivery.screens.video.VideoFragment
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CaseCard
import com.oblezo.domain.entity.cards.ExamCard
import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.OpenQuestionCard
import com.oblezo.domain.entity.cards.PhotoCard
import com.oblezo.domain.entity.cards.PrivabexCard
import com.oblezo.domain.entity.cards.ScormCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.cards.TestCard
import com.oblezo.domain.entity.cards.TimelineCard
import com.oblezo.domain.entity.cards.UnsupportedCard
import com.oblezo.domain.entity.cards.VideoCard
import app.exam.ExamFragment
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import app.longread.LongreadFragment
import app.openquestion.OpenQuestionFragment
import app.photocard.PhotoCardFragment
import app.privabex.PrivabexFragment
import ru.oblezo.skillcup.R
import app.ralbenia.RalbeNiaFragment
import app.test.TestFragment
import timeline.TimelineDetailFragment
import app.card2.UnsupportedCardFragment
import navigation.factory.ScreenCreator

class BasicCardFragment : BaseFragment(), ResultSource {

    companion object {

        /**
         * Argument keys; createArguments writes them and the read* methods read them back, so a
         * key changed in one place must change in the other.
         */
        private const val ARG_COMPOSITE_GUID = "com.oblezo.composite_guid"
        private const val ARG_BASIC_CARD = "com.oblezo.basic_card"
        private const val ARG_SOURCE_TYPE = "com.oblezo.source_type"
        private const val ARG_SHOW_COVER = "com.oblezo.show_cover"

        /**
         * Builds the only argument layout this fragment understands. The id, card and destination
         * are read back with getSerializable, so they must reach the bundle as Serializable
         * values. showCover defaults to false, so the cover dialog appears only when a caller asks
         * for it.
         */
        fun createArguments(
            compositeId: CompositeId,
            card: BasicCard,
            sourceType: NavigationDestination,
            showCover: Boolean = false,
        ): Bundle = bundleOf(
            ARG_COMPOSITE_GUID to compositeId,
            ARG_BASIC_CARD to card,
            ARG_SOURCE_TYPE to sourceType,
            ARG_SHOW_COVER to showCover
        )

    }

    /**
     * Injection runs in the constructor, so viewModelSavedStateFactory is set before any lifecycle
     * callback or lazy property can read it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * Non-null only between onCreateView and onDestroyView; binding throws outside that window.
     */
    private var _binding : CardFragmentBinding? = null

    /**
     * Read only through lambdas handed to the view model providers, so it is first touched when a
     * view model factory is actually needed.
     */
    lateinit var viewModelSavedStateFactory: ScreenCreator

    private val binding get() = requireNotNull(_binding)
    /**
     * Casts the host activity; an activity that does not implement MenuHost causes a
     * ClassCastException the first time this is read.
     */
    private val menuHost: MenuHost get() = requireActivity() as MenuHost

    /**
     * Resolved on first use from the arguments; a missing argument fails there with an exception
     * rather than at construction.
     */
    private val compositeId : CompositeId by lazy(this::readCompositeId)
    private val card : BasicCard by lazy(this::readBasicCard)
    private val sourceType : NavigationDestination by lazy(this::readSourceType)
    private val showCover : Boolean by lazy(this::readShowCover)
    /**
     * Exam cards hide both arrows in onPrepareMenu, whatever the navigation state.
     */
    private val notExamFlag by lazy { card.type != BasicCard.Type.EXAM }
    /**
     * Replaced by each navigation emission in onStart; until the first one, onPrepareMenu works
     * from a default-constructed state.
     */
    private var trainingState : ItemNavigationState = ItemNavigationState()
    /**
     * Null for cards with neither a training id nor a trajectory id. Every caller uses safe calls,
     * so those cards get the fallback paths.
     */
    private val trainingViewModel by lazy(this::createViewModelForSource)

    private val menuProvider = object : MenuProvider {
        // Runs again after each invalidateMenu call from onStart. Example: a training card that is
        // not an exam, with isFirst false and hasPrevious true, shows an enabled back arrow. If
        // the navigator later reports hasPrevious false, the arrow stays visible but is disabled.
        override fun onPrepareMenu(menu: Menu) {
            val hasReference = compositeId.trainingId != null || compositeId.trajectoryId != null
            menu.findItem(R.id.back_item)?.let {
                // Visibility depends on compositeId, while the navigator choice in
                // createViewModelForSource depends on the card's own ids.
                it.isVisible = hasReference && !trainingState.isFirst && notExamFlag
                it.isEnabled = trainingState.hasPrevious
            }
            menu.findItem(R.id.forward_item)?.let {
                it.isVisible = hasReference  && notExamFlag
                it.isEnabled = trainingState.hasNext
            }
        }

        // Returning true marks the click as consumed; false lets other menu providers or the
        // activity handle it.
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when(menuItem.itemId) {
                android.R.id.home -> {
                    dispatchBackPress()
                    true
                }
                // isLastItem returns a Boolean, so the elvis only runs when there is no navigator.
                // In that case it presses back and reports the click as handled. Otherwise the
                // navigator's answer is the handled flag.
                R.id.forward_item -> {
                    trainingViewModel?.isLastItem(compositeId)
                        ?: dispatchBackPress().let { true }
                }
                // Without a navigator the click is swallowed and nothing happens.
                R.id.back_item -> {
                    trainingViewModel?.isFirstItem(compositeId) ?: true
                }
                else -> {
                    false
                }
            }
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_training_card, menu)
        }

        override fun onMenuClosed(menu: Menu) {

        }

        // Goes through the activity's OnBackPressedDispatcher, so any registered back callbacks
        // run before the default back behaviour.
        private fun dispatchBackPress() {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }

    /**
     * requireArguments throws if no bundle was set, and requireNotNull throws if the key is absent
     * or holds the wrong type.
     */
    private fun readCompositeId() : CompositeId = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_COMPOSITE_GUID, CompositeId::class.java))

    private fun readBasicCard() : BasicCard = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_BASIC_CARD, BasicCard::class.java))

    private fun readSourceType() : NavigationDestination = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_SOURCE_TYPE, NavigationDestination::class.java))

    /**
     * Unlike the other readers this one never throws: a missing bundle or key gives false.
     */
    private fun readShowCover() : Boolean = arguments?.getBoolean(ARG_SHOW_COVER) ?: false

    /**
     * Called once through the lazy delegate. viewModels returns a Lazy, and .value resolves it at
     * once, so the view model is created on the first access of trainingViewModel.
     */
    private fun createViewModelForSource() : TrainingItemNavigator? {
        val card = card
        return when {
            // Checks the card's training id first, so a card carrying both ids uses the training
            // view model. If that view model is not a TrainingItemNavigator, findTrainingFragment
            // supplies the navigator instead.
            card.trainingId != null -> {
               // Both view models take their owner from the parent fragment, so every card
               // fragment under the same parent shares one instance and its navigation state. The
               // parent is also the SavedStateRegistryOwner passed to ScreenCreator.
               // TrainingViewModel itself does not navigate; the training fragment above does.
               viewModels<TrainingViewModel>(
                    factoryProducer = TrainingViewModelProvider(
                        { viewModelSavedStateFactory },
                        { requireParentFragment() }
                    ),
                   ownerProducer = { requireParentFragment() },
                   extrasProducer = null
                ).value as? TrainingItemNavigator ?: findTrainingFragment()
            }
            // No fallback here: if the view model is not a TrainingItemNavigator, the result is
            // null and the card behaves like a standalone one.
            card.trajectoryId != null -> {
                viewModels<TrajectoryViewModel>(
                    factoryProducer = TrajectoryViewModelProvider(
                        { viewModelSavedStateFactory },
                        { requireParentFragment() }
                    ),
                    ownerProducer = { requireParentFragment() },
                    extrasProducer = null
                ).value as? TrainingItemNavigator
            }
            else -> null
        }
    }

    /**
     * Subscribes on every start. The disposable goes to addDisposable from BaseFragment, which
     * controls when it is released.
     */
    override fun onStart() {
        super.onStart()
        // The upstream work runs on the io scheduler, and emissions are moved to the main thread
        // because they touch the menu.
        trainingViewModel?.observeNavigation(compositeId)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe {
                trainingState = it
                // Makes the host call onPrepareMenu again, so the arrows reflect the new state.
                menuHost.invalidateMenu()
            }?.let { addDisposable(it.asRx2()) }
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        val menuHost = menuHost
        // Tied to the view lifecycle at RESUMED, so the items appear only while this view is
        // resumed and are removed when it is destroyed.
        menuHost.addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        // After recreation the child fragment manager restores the child and the cover dialog
        // itself, so adding them again would create duplicates.
        if(savedInstanceState == null){
            childFragmentManager.beginTransaction().run {
                val containerId = binding.fragmentContainer.id
                when(card.type) {
                    // A card with no type falls back to the generic card view fragment.
                    null -> {
                        add(
                            containerId,
                            CardviewBasicCardFragment::class.java,
                            CardviewBasicCardFragment.newInstance(compositeId, card)
                        )
                    }

                    BasicCard.Type.TEST -> {
                        val fragment = TestFragment()
                        // The casts assume each type value matches the card's concrete class; a
                        // mismatch throws ClassCastException here.
                        fragment.arguments = TestFragment.newArguments(
                            compositeId = compositeId,
                            card = card as TestCard,
                            source = sourceType
                        )
                        add(containerId, fragment)
                        // Makes this child the primary navigation fragment of this fragment's
                        // child manager, so back-stack pops reach it first. Only the test,
                        // timeline and exam children get this.
                        setPrimaryNavigationFragment(fragment)
                    }

                    BasicCard.Type.CASE -> {
                        val args = CaseCardFragment.newInstance(
                            compositeId = compositeId,
                            card = card as CaseCard,
                            sourceType = sourceType
                        )
                        add(containerId, CaseCardFragment::class.java, args)
                    }
                    BasicCard.Type.PHOTOMARK -> {
                        val args = PrivabexFragment.createArguments(
                            compositeId = compositeId,
                            card = card as PrivabexCard,
                            sourceType = sourceType
                        )

                        add(
                            containerId,
                            PrivabexFragment::class.java,
                            args
                        )
                    }

                    BasicCard.Type.PHOTO -> {
                        val args = PhotoCardFragment.createArgs(
                            compositeId = compositeId,
                            card = card as PhotoCard,
                            sourceType = sourceType
                        )
                        add(
                            containerId,
                            PhotoCardFragment::class.java,
                            args
                        )
                    }
                    BasicCard.Type.VIDEO -> {
                        val args = VideoFragment.newInstance(
                            compositeId = compositeId,
                            card = card as VideoCard,
                            sourceType = sourceType
                        )

                        add(containerId, VideoFragment::class.java, args)
                    }

                    BasicCard.Type.AUDIO -> {
                        add(containerId,
                            AudioCardFragment::class.java,
                            AudioCardFragment.createArguments(
                                compositeId = compositeId,
                                audioCard = card as AudioCard,
                                sourceType = sourceType
                            )
                        )
                    }

                    BasicCard.Type.TIMELINE -> {
                        val fragment = TimelineDetailFragment()
                        fragment.arguments = TimelineDetailFragment.newArguments(
                            compositeId = compositeId,
                            timelineCard = card as TimelineCard,
                            sourceType = sourceType
                        )
                        add(binding.fragmentContainer.id, fragment)
                        setPrimaryNavigationFragment(fragment)
                    }

                    BasicCard.Type.LONGREAD -> {
                        val args = LongreadFragment.newArgs(
                            compositeId = compositeId,
                            card = card as LongreadCard,
                            sourceType = sourceType
                        )

                        add(containerId, LongreadFragment::class.java, args)
                    }

                    BasicCard.Type.SURVEY -> {
                        val args = RalbeNiaFragment.createArgs(
                            compositeId = compositeId,
                            card = card as RalbeNia,
                            sourceType = sourceType
                        )
                        add(
                            containerId,
                            RalbeNiaFragment::class.java,
                            args
                        )
                    }

                    BasicCard.Type.OPENQUESTION -> {
                        val fragment = OpenQuestionFragment.createBundle(
                            compositeId = compositeId,
                            card = card as OpenQuestionCard,
                            sourceType = sourceType
                        )

                        add(containerId, OpenQuestionFragment::class.java, fragment)
                    }

                    BasicCard.Type.SCORM -> {
                        val args = ScormFragment.newInstance(
                            compositeId = compositeId,
                            card = card as ScormCard,
                            sourceType = sourceType
                        )
                        add(containerId, ScormFragment::class.java, args)
                    }

                    BasicCard.Type.EXAM -> {
                        val fragment = ExamFragment()
                        fragment.arguments = ExamFragment.newArguments(
                            compositeId = compositeId,
                            card = card as ExamCard,
                            sourceType = sourceType
                        )
                        add(binding.fragmentContainer.id, fragment)
                        setPrimaryNavigationFragment(fragment)
                    }

                    BasicCard.Type.UNSUPPORTED -> {
                        add(
                            containerId,
                            UnsupportedCardFragment::class.java,
                            UnsupportedCardFragment.newInstance(
                                compositeId = compositeId,
                                card = card as UnsupportedCard,
                                sourceType = sourceType
                            )
                        )
                    }
                }
                // A single commit adds the chosen child. The transaction runs asynchronously, so
                // the child is not yet attached when the cover check below runs.
                commit()
            }

            // Cover dialog is shown only for cards opened from a training or trajectory
            if(showCover && (card.trajectoryId != null || card.trainingId != null)) {
                // Example: a TEST card with showCover true and a trainingId gets the cover dialog,
                // while a VIDEO card with the same arguments does not.
                when(card.type) {
                    BasicCard.Type.TEST,
                    BasicCard.Type.CASE,
                    BasicCard.Type.PHOTOMARK,
                    BasicCard.Type.LONGREAD,
                    BasicCard.Type.EXAM,
                    BasicCard.Type.TIMELINE -> {
                        // Shown in the child fragment manager under a fixed tag, so it is restored
                        // with this fragment and can be found by that tag.
                        val fragment = CardFragment()
                        fragment.arguments = CardFragment.createArguments(card = card)
                        fragment.show(
                            childFragmentManager,
                            "cardCoverFragment"
                        )
                    }
                    BasicCard.Type.PHOTO,
                    BasicCard.Type.VIDEO,
                    BasicCard.Type.AUDIO,
                    BasicCard.Type.SURVEY,
                    BasicCard.Type.OPENQUESTION -> Unit
                    BasicCard.Type.SCORM -> Unit
                    BasicCard.Type.UNSUPPORTED,
                    null -> Unit
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager inserts the returned root into the
        // container itself.
        _binding = CardFragmentBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Emits true when the current item is last or has a next item. With no navigator it returns an
     * empty observable that completes without emitting. Unlike onStart, no schedulers are applied
     * here.
     */
    override fun observeEnabled(): Observable<Boolean> {
        return trainingViewModel?.observeNavigation(compositeId)?.map { it.isLast || it.hasNext } ?: Observable.empty()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view hierarchy is not held while the fragment
        // instance lives on.
        _binding = null
    }

    // The navigator gets the first chance to handle it; otherwise the fallback runs
    override fun addListener(fallbackCallback: () -> Unit) {
        // run yields Unit in both branches, so the outer elvis fires only when there is no
        // navigator. The fallback also runs when isLastItem returns false.
        trainingViewModel?.run {
           if (isLastItem(compositeId)) Unit
           else fallbackCallback()
       } ?: fallbackCallback()
    }

    /**
     * A factory producer for viewModels. It calls the injected ScreenCreator with the parent as
     * SavedStateRegistryOwner and the optional arguments, which are null when argumentsProvider is
     * omitted. The lambdas are evaluated only when the Factory is requested.
     */
    class TrainingViewModelProvider(
        private val screenCreatorProvider : () -> ScreenCreator,
        private val parentProvider : () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)? = null
    ) : () -> ViewModelProvider.Factory  {
        override fun invoke(): ViewModelProvider.Factory {
            return screenCreatorProvider().createScreen(parentProvider(), argumentsProvider?.invoke(), TrainingViewModel::class.java)
        }
    }

    /**
     * Same as TrainingViewModelProvider except that it requests a TrajectoryViewModel from
     * createScreen.
     */
    class TrajectoryViewModelProvider(
        private val screenCreatorProvider : () -> ScreenCreator,
        private val parentProvider : () -> SavedStateRegistryOwner,
        private val argumentsProvider: (() -> Bundle?)? = null
    ) : () -> ViewModelProvider.Factory  {
        override fun invoke(): ViewModelProvider.Factory {
            return screenCreatorProvider().createScreen(parentProvider(), argumentsProvider?.invoke(), TrajectoryViewModel::class.java)
        }
    }

}
