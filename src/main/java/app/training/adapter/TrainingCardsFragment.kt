/*
 * Shows one training item's cards in a RecyclerView and connects the parent fragment's shared view
 * model to the list, the toolbar, the swipe-to-refresh spinner and the options menu. Card lists
 * from the view model go through cardsAdapter. Its diff callback reports READY transitions back to
 * the view model and builds per-card change tags. In non-lesson mode a finish adapter is appended
 * after the cards. A navigator found when the view is created feeds navigation state into the menu
 * on each resume. The binding and the navigator exist only between view creation and
 * onDestroyView, and all subscriptions are tied to the view's disposables.
 */
package app.training.adapter

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.core.view.MenuHost
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delivery.events.AudioStateEvent
import app.feed.cards.CardListener
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.findTrainingFragment
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.training.TrainingItemNavigator
import com.oblezo.delivery.screens.training.TrainingViewModel
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.training.ValviNixItem
import app.ui.binding.TrainingItemCardsBinding
import app.longread.BlockSpacingDecoration
import navigation.factory.ScreenCreator
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import ru.oblezo.skillcup.R
import scroll.CardSmoothScroller
import valvinix.TrainingFinishCardAdapter
import valvinix.TrainingPage
import app.util2.DelegatingSelectionTracker
import app.util2.SelectionTracker
import app.cardview.asRx2
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.util2.applyPaddingExceptBottom
import app.util2.applyPaddingFromInsets
import app.util2.applyPassThroughInsets

class TrainingCardsFragment : BaseFragment(), TrainingPage {
    init {
        // Injection runs in the constructor, so viewModelSavedStateFactory is set before the lazy
        // viewModel delegate can first read it.
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * requireArguments throws if the fragment was created without the bundle from newArguments.
     */
    private val isLessonMode by lazy {
        requireArguments().getBoolean(KEY_IS_LESSON)
    }
    /**
     * Scoped to the parent fragment, so sibling pages share one TrainingViewModel instance; the
     * factory builds it with the parent as owner and null default arguments.
     */
    private val viewModel: TrainingViewModel by viewModels({ requireParentFragment() }) {
        viewModelSavedStateFactory.createScreen(
            requireParentFragment(),
            null,
            TrainingViewModel::class.java
        )
    }

    /**
     * Null before onViewCreated and after onDestroyView; menu handling and onContinueClick must
     * tolerate null.
     */
    private var trainingNavigator: TrainingItemNavigator? = null
    /**
     * Holds the default state until the navigator's first emission, then the latest emitted state
     * read by onPrepareMenu.
     */
    private var trainingState: TrainingItemNavigator.ItemNavigationState =
        TrainingItemNavigator.ItemNavigationState()

    private var binding: TrainingItemCardsBinding? = null

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * Subscribes on every resume; the disposable is tied to the view, not to the resumed state.
     */
    override fun onResume() {
        super.onResume()

        trainingNavigator?.let { navigator ->
            navigator.observeNavigation(viewModel.currentItemId())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe { navigationState ->
                    trainingState = navigationState
                    // Invalidating makes the menu host call onPrepareMenu again, so the back and
                    // forward items pick up the new trainingState.
                    requireMenuHost().invalidateMenu()
                }
                .also { addViewDisposable(it.asRx2()) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(requireBinding().toolbar)
            supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setHomeButtonEnabled(true)
                // Clears the title only on first creation; trainingItemFlow later sets the item
                // label.
                if (savedInstanceState == null) {
                    title = ""
                }
            }
        }

        // Must run before onResume, which only subscribes when a navigator was found.
        trainingNavigator = findTrainingFragment()

        // Tied to the view lifecycle, so the provider's items appear only while the fragment is
        // resumed and are removed when the view is destroyed.
        requireMenuHost().addMenuProvider(menuProvider, viewLifecycleOwner, Lifecycle.State.RESUMED)

        viewModel.trainingItemFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                requireBinding().toolbar.title = it.label
                // Re-preparing the menu is needed because the info item depends on currentInfo for
                // the newly emitted item.
                requireMenuHost().invalidateMenu()
            }
            .also { addViewDisposable(it.asRx2()) }

        val layoutManager = LinearLayoutManager(context)
        requireBinding().cards.layoutManager = layoutManager

        // Lesson mode omits the finish adapter, so no finish row follows the cards.
        val adapter = if (isLessonMode) {
            ConcatAdapter(asyncConfig, cardsAdapter)
        } else {
            ConcatAdapter(asyncConfig, cardsAdapter, loadingAdapter)
        }
        requireBinding().cards.adapter = adapter
        requireBinding().cards.addItemDecoration(
            BlockSpacingDecoration(requireContext(), 24, 8)
        )
        requireBinding().cards.addOnScrollListener(scrollListener)

        // Debounce keeps only the last scroll request after 500 ms with no new request, so rapid
        // position changes produce one smooth scroll.
        viewModel.getScrollToItemEvents()
            .debounce(500L, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                // The itemCount check is required because coerceIn throws on the empty range 0
                // until 0.
                if (it is TrainingViewModel.ScrollToCard && adapter.itemCount > 0) {
                    // Card positions are shifted by the adapters placed before the cards adapter
                    var offset = 0
                    for (child in adapter.adapters) {
                        if (child == cardsAdapter) break
                        offset += child.itemCount
                    }
                    // For example, with offset 0, a requested position of 7 in a list of 5 rows is
                    // clamped to 4.
                    val requestedPosition = (offset + it.position).coerceIn(0 until adapter.itemCount)
                    layoutManager.startSmoothScroll(CardSmoothScroller(requireContext(), requestedPosition))
                }
            }
            .also { addViewDisposable(it.asRx2()) }

        // The rendered flag is cleared before each commit and set again by the callback given to
        // commitItems; doOnDispose also clears it when the view goes away.
        viewModel.getCardsState()
            .observeOn(AndroidSchedulers.mainThread())
            .doOnDispose { viewModel.setCardsRendered(false) }
            .subscribe { cards ->
                viewModel.setCardsRendered(false)
                // The finish row is shown only when the list holds at least one card.
                loadingAdapter.setShowItem(cards.isNotEmpty())
                cardsAdapter.commitItems(cards) { viewModel.setCardsRendered(true) }
            }
            .also { addViewDisposable(it.asRx2()) }

        viewModel.getGradeStateFlow()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { finishState -> loadingAdapter.setCardState(finishState) }
            .also { addViewDisposable(it.asRx2()) }

        // Every error emission shows the same fixed message; the emitted value is ignored.
        viewModel.getCardsErrorFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { showMessage(getString(R.string.sc_training_fail_download_card_msg)) }
            .also { addViewDisposable(it.asRx2()) }

        // Each Boolean emission drives the refresh spinner directly; pulling to refresh asks the
        // view model to reload the item.
        viewModel.getCardsLoadingFlow()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(requireBinding().swipeRefresh::setRefreshing)
            .also { addViewDisposable(it.asRx2()) }

        requireBinding().swipeRefresh.setOnRefreshListener {
            viewModel.reloadTrainingItem()
        }
    }

    /**
     * Forwards the page's pause signal as two view model calls, in this order.
     */
    override fun onPauseCards() {
        viewModel.onPauseCards()
        viewModel.onPauseCardsAction()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching, because the container attaches the returned root.
        binding = TrainingItemCardsBinding.inflate(inflater, container, false)
        // Needs binding already assigned, since setupViews goes through requireBinding.
        setupViews()
        return requireBinding().root
    }

    override fun onPageChanged(position: Int) {
        viewModel.setCurrentPage(position)
    }

    override fun onRate(grade: Int) {
        viewModel.onRate(grade)
    }

    /** Inside a trajectory the next lesson follows; a training on its own is left. */
    override fun onContinueClick() {
        // finishTraining runs unless isLastItem returns true; with no navigator, the null result
        // also counts as not last.
        if (trainingNavigator?.isLastItem(viewModel.currentItemId()) != true) viewModel.finishTraining()
    }

    /**
     * Given a lambda instead of the source itself, so the view model is read only when the tracker
     * invokes it, not while the fragment is being constructed.
     */
    private val selectionHelper = DelegatingSelectionTracker {
        viewModel.selectionSource()
    }

    fun getSelectionHelper(): SelectionTracker {
        return selectionHelper
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleanup uses requireBinding, so it must come before binding is set to null.
        requireBinding().cards.removeOnScrollListener(scrollListener)
        // Detaching the adapter drops the adapters' links to the destroyed views.
        requireBinding().cards.adapter = null
        trainingNavigator = null
        binding = null
    }

    private fun setupViews() {
        requireBinding().appBar.applyPassThroughInsets()
        requireBinding().toolbar.applyPaddingExceptBottom()
        requireBinding().cards.applyPaddingFromInsets()
    }

    /**
     * requireNotNull throws IllegalArgumentException when called outside the onCreateView to
     * onDestroyView window.
     */
    private fun requireBinding(): TrainingItemCardsBinding = requireNotNull(binding)

    /**
     * Assumes the host activity implements MenuHost; otherwise the cast throws.
     */
    private fun requireMenuHost(): MenuHost = requireActivity() as MenuHost

    /**
     * Cards keep their identity across lists by cardId; content equality uses the items' equals.
     */
    private val diffCallback = object : DiffUtil.ItemCallback<ValviNixItem>() {
        override fun areContentsTheSame(
            oldItem: ValviNixItem,
            newItem: ValviNixItem,
        ): Boolean {
            // DiffUtil calls this only for pairs already matched by cardId, so a card reaching
            // READY is reported once per diff in which its state changes to READY.
            if (oldItem.progressState != newItem.progressState && newItem.progressState ==
                CardProgressState.READY
            ) {
                viewModel.onValviNixReady(newItem.position)
            }

            return oldItem == newItem
        }

        override fun areItemsTheSame(
            oldItem: ValviNixItem,
            newItem: ValviNixItem,
        ): Boolean {
            return oldItem.cardId == newItem.cardId
        }

        // Returns a set of tags naming which parts of a matched card changed, so binders can
        // update only those parts; the set is never null but may be empty.
        override fun getChangePayload(
            oldItem: ValviNixItem,
            newItem: ValviNixItem,
        ): Any? {
            val updateLogic = mutableSetOf<String>()
            // For example, if only totalComments changed the payload is {COMMENTS}; a change in
            // progressState and label gives {LOCK, LABEL}.
            if (oldItem.progressState != newItem.progressState) updateLogic.add("LOCK")
            if (oldItem.trainingExamAttemptsCount != newItem.trainingExamAttemptsCount) updateLogic.add("EXAM_ATTEMPTS")
            if (oldItem.totalComments != newItem.totalComments || oldItem.userComments != newItem.userComments) updateLogic.add("COMMENTS")
            if (oldItem.card?.description != newItem.card?.description) updateLogic.add("DESCRIPTION")
            if (oldItem.card?.label != newItem.card?.label) updateLogic.add("LABEL")
            if (oldItem.card?.imageContent != newItem.card?.imageContent) updateLogic.add("IMAGE")

            // Attempt counts are compared only when both cards carry them; the set keeps
            // EXAM_ATTEMPTS once even if both checks add it.
            val oldRef = (oldItem.card as? UserExamAttemptCount)
            val newRef = (newItem.card as? UserExamAttemptCount)

            if (oldRef != null && newRef != null) {
                if (oldRef.allAttempts != newRef.allAttempts || oldRef.spentAttemptsByUser != newRef.spentAttemptsByUser) {
                    updateLogic.add("EXAM_ATTEMPTS")
                }
            }

            return updateLogic
        }
    }

    /**
     * Without view type isolation, ConcatAdapter passes child view types through unchanged and
     * assumes equal types mean the same kind of ViewHolder, so the finish adapter's types must not
     * reuse the card delegates' 100 to 113.
     */
    private val asyncConfig = ConcatAdapter.Config
        .Builder()
        .setIsolateViewTypes(false)
        .build()

    private val menuProvider = object : MenuProvider {
        override fun onMenuClosed(menu: Menu) {}

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
            menuInflater.inflate(R.menu.menu_training_cards_lesson, menu)
        }

        override fun onPrepareMenu(menu: Menu) {
            menu.findItem(R.id.back_item)?.let {
                // Back shows only inside a trajectory and not on its first item; enabled state
                // follows hasPrevious.
                it.isVisible = viewModel.currentItemId().trajectoryId != null && !trainingState.isFirst
                it.isEnabled = trainingState.hasPrevious
            }
            menu.findItem(R.id.forward_item)?.let {
                it.isVisible = viewModel.currentItemId().trajectoryId != null
                it.isEnabled = trainingState.hasNext
            }
            // When there is no info, the info item is left as the menu resource inflated it.
            if (viewModel.currentInfo() != null) {
                menu.findItem(R.id.info_item)?.let {
                    it.isVisible = viewModel.currentItemId().trajectoryId != null
                    it.isEnabled = true
                }
            }
        }

        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            return when (menuItem.itemId) {
                android.R.id.home -> {
                    activity?.onBackPressedDispatcher?.onBackPressed()
                    true
                }

                R.id.back_item -> {
                    // The returned value tells the host whether the click was consumed; without a
                    // navigator it is true.
                    trainingNavigator?.isFirstItem(viewModel.currentItemId()) ?: true
                }

                R.id.forward_item -> {
                    val navigator = trainingNavigator
                    if (navigator != null) {
                        // Without a navigator the forward item behaves like the back press.
                        navigator.isLastItem(viewModel.currentItemId())
                    } else {
                        activity?.onBackPressedDispatcher?.onBackPressed()
                        true
                    }
                }

                R.id.info_item -> {
                    viewModel.trainingItemInfo()
                    true
                }

                else -> {
                    false
                }
            }
        }
    }

    /**
     * Maps integer view types to card delegates; filled in the init block below.
     */
    private val cardItemsPublisher = AdapterDelegatesManager<List<ValviNixItem>>()

    private val cardClickListener = object : CardListener {
        override fun onAudioPlay(cardId: String?, postId: String?, taskId: String?, basicCard: AudioCard) {
            // The audio callbacks take identifiers from the card itself, not from the cardId,
            // postId and taskId parameters.
            setSpeed(basicCard, basicCard.postId, basicCard.trainingId, basicCard.taskId)
        }

        override fun onAudioStop(cardId: String?, postId: String?, taskId: String?, basicCard: BasicCard) {
            // The cast throws ClassCastException unless callers pass an AudioCard.
            play(basicCard as AudioCard, basicCard.postId, basicCard.trainingId, basicCard.taskId)
        }

        override fun onAudioProgress(cardId: String?, postId: String?, taskId: String?, basicCard: AudioCard, progress: Long) {
            seek(basicCard, basicCard.postId, basicCard.trainingId, basicCard.taskId, progress)
        }

        override fun onAudioProgressSource(postId: Int): Observable<AudioStateEvent> =
            viewModel.subscribeAudioState(postId)

        override fun onSurveyStart(cardId: String?, postId: String?, taskId: String?, basicCard: RalbeNia): io.reactivex.Observable<Int> =
            viewModel.subscribeSurveyGrade(basicCard)

        // Survey progress without a surveyId is dropped.
        override fun onSurveyProgress(cardId: String?, postId: String?, taskId: String?, surveyId: String?, progress: Int) {
            if (surveyId != null) {
                viewModel.reportSurveyGraded(surveyId, progress)
            }
        }

        override fun onSelect(uri: String?) {
            // A null uri is ignored; others are handed to DeepLinkResolverActivity to resolve.
            uri?.let { DeepLinkResolverActivity.start(requireContext(), it, null) }
        }

        // A tap toggles the element's selection in the shared tracker.
        override fun onCardTap(elementId: String) {
            if (selectionHelper.isSelected(elementId)) {
                selectionHelper.deselect(elementId)
            } else {
                selectionHelper.select(elementId)
            }
        }

        override fun onRevisitCard(postId: String?, taskId: String?, cardId: String?, basicCard: BasicCard) {
            viewModel.openCard(basicCard, NavigationDestination.TRAINING)
        }

        override fun onReviewCard(postId: String?, taskId: String?, cardId: String?, basicCard: BasicCard) {
            viewModel.reviewCard(basicCard, NavigationDestination.TRAINING)
        }

        override fun onCardSelected(postId: String?, taskId: String?, cardId: String?, basicCard: BasicCard) {
            viewModel.emitCardSelected(basicCard)
        }
    }

    // One delegate per card view type
    init {
        // Kotlin runs initializers in declaration order, so cardItemsPublisher, cardClickListener
        // and selectionHelper must stay declared above this block or the delegates receive null.
        cardItemsPublisher.addDelegate(101, EmptyCardAdapter())
        cardItemsPublisher.addDelegate(102, PhotoCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(103, VideoCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(104, TimelineCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(105, LongreadCardAdapter(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(106, TestCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(107, CaseCardAdapter(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(108, AudioCardAdapter(cardClickListener, cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(109, RalbeNiaDelegate(cardClickListener, cardClickListener, cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(110, PhotomarkCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(111, OpenQuestionCardAdapter(cardClickListener, cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(112, ExamCardAdapter(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(113, ScormCardDelegate(cardClickListener, selectionHelper))
        cardItemsPublisher.addDelegate(100, UnsupportedCardDelegate(cardClickListener))
    }

    /**
     * Declared after diffCallback and cardItemsPublisher, whose values it needs at construction.
     */
    private val cardsAdapter = ValviNixListAdapter(
        diffCallback,
        cardItemsPublisher,
    )

    /**
     * Receives this fragment as its TrainingPage, which is how onRate, onContinueClick and
     * onPauseCards reach the view model.
     */
    private val loadingAdapter = TrainingFinishCardAdapter(this, 300)

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            // Idle is reported after both user drags and the programmatic smooth scroll above.
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                viewModel.onScrollIdle()
            }
        }
    }

    companion object {
        private const val KEY_IS_LESSON = "com.oblezo.key_is_lesson"

        /**
         * Fragments must be created with this bundle, otherwise reading isLessonMode throws.
         */
        fun newArguments(isLessonMode: Boolean) = bundleOf(
            KEY_IS_LESSON to isLessonMode
        )
    }
}
