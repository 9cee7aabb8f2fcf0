/*
 * Shows a feed of pinned posts, limited to the ids handed to newInstance through the fragment
 * arguments. newInstance stores those ids in a bundle; loadPinned reads them back and passes them
 * to the view model as filters. onAttach builds the adapter and a single listener that sends card
 * events either to eventHubInteractor or to the view model. onViewCreated attaches that adapter
 * and subscribes to the view model's streams: feed data, share messages, share events and a
 * boolean that drives the swipe-refresh spinner. onAttach must run before onViewCreated, because
 * the adapter only exists once onAttach has run, and the view binding lives only between
 * onCreateView and onDestroyView.
 */
package app.feed3

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.content.ForwardingDataSource
import app.delivery.events.AudioStateEvent
import app.feed.cards.EmptyTrainingEventListener
import app.feed4.AudioCardDelegate
import app.feed4.CaseCardDelegate
import app.feed4.ExamCardDelegate
import app.feed4.FeedDiffAdapter
import app.feed4.LoadingPlaceholderDelegate
import app.feed4.LongreadCardDelegate
import app.feed4.OpenQuestionCardDelegate
import app.feed4.PhotoCardDelegate
import app.feed4.PrivabexCardDelegate
import app.feed4.ScormDelegate
import app.feed4.RalbeNiaDelegate
import app.feed4.TestCardDelegate
import app.feed4.TimelineCardDelegate
import app.feed4.UnsupportedCardDelegate
import app.feed4.VideoCardDelegate
import app.ui.binding.FeedPinnedBinding
import app.util2.SelectionTracker
import app.util2.applyBottomPaddingInsets
import app.share.ShareChooser
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.RalbeNia
import html.text.NotificationType
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import ru.oblezo.skillcup.R
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class FeedFragment2 : BaseFragment() {

    /**
     * Injection runs in the constructor, so viewModelFactory and eventHubInteractor are set before
     * any lifecycle callback and before the lazy viewModels delegate first reads the factory.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    private lateinit var adapter: FeedDiffAdapter

    private var _binding: FeedPinnedBinding? = null
    /**
     * requireNotNull throws IllegalArgumentException if binding is read before onCreateView or
     * after onDestroyView has cleared _binding.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Both trackers are owned by the fragment and shared by the listener's onOpen and onClose and
     * by every card delegate, so a toggle from the listener is visible to whichever delegate binds
     * that card.
     */
    private val expandedFiles = SelectionTracker()
    private val expandedDescriptions = SelectionTracker()
    /**
     * Created lazily; the first access is the lifecycle registration in onViewCreated, and the
     * injected factory builds it.
     */
    private val viewModel by viewModels<FeedViewModel> { viewModelFactory }

    private fun loadPinned() {
        // The key matches the one written in newInstance; missing arguments or a missing key leave
        // an empty filter list.
        val pinned = arguments?.getStringArrayList("ru.oblezo.skillcup.pinned") ?: emptyList()
        viewModel.setFilters(pinned)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The inflated view is not attached to container here, since the fragment manager adds the
        // returned root itself.
        _binding = FeedPinnedBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding.cards.applyBottomPaddingInsets()
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitleResource(R.string.al_feed_pinned_posts_label, true)

        // From here the view model receives this fragment's lifecycle events, which addObserver
        // requires it to handle as a LifecycleObserver.
        lifecycle.addObserver(viewModel)

        // The adapter is a lateinit set in onAttach, which the fragment lifecycle runs before
        // onViewCreated, so it is already initialized here.
        binding.cards.adapter = adapter

        // Each list is computed on the io scheduler and handed to submitList on the main thread,
        // where the adapter's list updates belong.
        addDisposable(
            viewModel.getFeedData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(adapter::submitList) {})

        // Each share message opens the system share chooser with requireContext, which needs the
        // fragment to still be attached.
        addDisposable(
            viewModel.getShareMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { ShareChooser.show(requireContext(), it) }
        )

        addDisposable(
            viewModel.getShareEvents()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showErrorCode)
        )

        // Pulling to refresh asks the view model to run its pending action; the spinner state
        // comes back through the like-state stream below.
        binding.swipeRefresh.setOnRefreshListener { viewModel.runPendingAction() }
        // debounce keeps only the last value after 100 ms without a new one: emitting true and
        // then false 40 ms later updates the spinner once, to false.
        addDisposable(
            viewModel.getLikeState()
                .debounce(100, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { binding.swipeRefresh.isRefreshing = it }
        )

        // The filters are applied only after every subscription above is registered.
        loadPinned()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // One anonymous listener serves every card callback, which is why it is passed two or
        // three times to some delegates below.
        val listener = object : EmptyTrainingEventListener() {
            override fun onReviewCard(contentId: String?, sessionId: String?, cardId: String?, basicCard: BasicCard) {
                eventHubInteractor.playCard(basicCard, NavigationDestination.FEED)
            }

            override fun onRevisitCard(contentId: String?, sessionId: String?, cardId: String?, basicCard: BasicCard) {
                eventHubInteractor.submitCard(basicCard, NavigationDestination.FEED)
            }

            override fun onCardSelected(contentId: String?, sessionId: String?, cardId: String?, basicCard: BasicCard) {
                eventHubInteractor.submitCardResult(contentId, sessionId, cardId, basicCard, NavigationDestination.FEED)
            }

            override fun fetchAudio(cardId: Int): Observable<AudioStateEvent> = eventHubInteractor.observeAudioStates(cardId)
            override fun onAudioPlay(contentId: String?, sessionId: String?, cardId: String?, basicCard: AudioCard) {
                setSpeed(basicCard, cardId, sessionId, contentId)
            }

            override fun onAudioStop(contentId: String?, sessionId: String?, cardId: String?, basicCard: BasicCard) {
                if (basicCard is AudioCard) {
                    play(basicCard, cardId, sessionId, contentId)
                }
            }

            override fun onAudioProgress(contentId: String?, sessionId: String?, cardId: String?, basicCard: AudioCard, time: Long) {
                seek(basicCard, cardId, null, null, time)
            }

            override fun onSelect(link: String?) {
                // A null link does nothing; otherwise the link is handed to the deep-link resolver
                // with requireContext.
                link?.let { DeepLinkResolverActivity.start(requireContext(), it, null) }
            }

            override fun onShare(id: String, type: IShareable.Type?, name: String) {
                viewModel.shareContent(id, type, name)
            }

            // The received type is ignored; media is always opened from the feed
            override fun onPlay(type: NotificationType?, link: String?) {
                eventHubInteractor.openMedia(NotificationType.FEED, link)
            }

            override fun onCardAction(fileId: String, fileName: String, fileExtension: String, documentId: String?, attachedTo: CompositeId?) {
                // Nothing is launched while the fragment is detached or when documentId is null.
                this@FeedFragment2.activity
                    ?.let { activity ->
                        documentId?.let {
                            DiskDownloadFileActivity.start(
                                activity,
                                fileId,
                                fileName,
                                fileExtension,
                                documentId,
                                attachedTo
                            )
                        }
                    }
            }

            override fun onOpen(cardGuid: String?) {
                // Each call flips the card's membership in expandedFiles: selected becomes
                // deselected and the reverse.
                cardGuid?.apply {
                    when {
                        expandedFiles.isSelected(this) -> expandedFiles.deselect(this)
                        else -> expandedFiles.select(this)
                    }
                }
            }

            override fun onClose(cardGuid: String?) {
                // Each call flips the card's membership in expandedDescriptions, the same way onOpen
                // does for expandedFiles.
                cardGuid?.apply {
                    when {
                        expandedDescriptions.isSelected(this) -> expandedDescriptions.deselect(this)
                        else -> expandedDescriptions.select(this)
                    }
                }
            }

            override fun onLike(likable: ILikable) {
                viewModel.setLiked(likable)
            }

            override fun onFavorite(favoritable: IFavoritable) {
                viewModel.setFavorite(favoritable)
            }

            override fun onCardTap(fileId: String, fileName: String?, attachedTo: CompositeId?) {
                viewModel.navigateToFile(fileId, fileName, attachedTo)
            }

            // The view model's Observable goes straight back to the delegate that asked for it, so
            // that delegate subscribes to it.
            override fun onSurveyStart(contentId: String?, sessionId: String?, cardId: String?, basicCard: RalbeNia): Observable<Int> {
                return viewModel.onSurveyStart(contentId, sessionId, cardId, basicCard)
            }

            override fun onSurveyProgress(contentId: String?, sessionId: String?, cardId: String?, stepId: String?, value: Int) {
                viewModel.onSurveyProgress(contentId, sessionId, cardId, stepId, value)
            }
        }
        // AdapterDelegatesManager picks the first delegate, in the order added, that accepts an
        // item, so UnsupportedCardDelegate, added last, only gets items that all earlier delegates
        // declined.
        adapter = FeedDiffAdapter(AdapterDelegatesManager<List<FeedDataItem>>()
            .addDelegate(LoadingPlaceholderDelegate())
            .addDelegate(AudioCardDelegate(listener, listener, expandedFiles, expandedDescriptions))
            .addDelegate(LongreadCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(PhotoCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(OpenQuestionCardDelegate(listener, listener, expandedFiles, expandedDescriptions))
            .addDelegate(TestCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(CaseCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(VideoCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(PrivabexCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(TimelineCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(RalbeNiaDelegate(listener, listener, listener, expandedFiles, expandedDescriptions))
            .addDelegate(ExamCardDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(ScormDelegate(listener, expandedFiles, expandedDescriptions))
            .addDelegate(UnsupportedCardDelegate(listener))
        )
    }

    /**
     * _binding is cleared after super, so any later binding access throws instead of using a
     * detached view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {

        /**
         * The set is copied into an ArrayList because Bundle stores string lists; the order
         * follows the set's iteration, and the set already rules out duplicate ids.
         */
        @JvmStatic
        fun newInstance(filters: Set<String>): FeedFragment2 {
            val pinnedExtra: ArrayList<String> = ArrayList(filters)
            val extras = Bundle().apply {
                // This key must equal the one read in loadPinned, otherwise the fragment shows the
                // feed with an empty filter list.
                putStringArrayList("ru.oblezo.skillcup.pinned", pinnedExtra)
            }
            return FeedFragment2().apply {
                arguments = extras
            }
        }
    }
}
