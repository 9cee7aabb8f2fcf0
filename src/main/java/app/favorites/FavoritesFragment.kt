/*
 * Shows the user's favorites as a paged list in a RecyclerView and turns card actions into calls
 * on FavoritesViewModel. A delegate manager picks a per-type adapter for each FavoriteDataItem,
 * and every adapter reports clicks back to this fragment through the ActionsAdapter listener
 * interfaces. In onViewCreated the fragment subscribes to the view model's streams for the list,
 * empty state, refresh spinner, sharing and scroll-to-top, with work on the io scheduler and
 * results on the main thread. Expanded-description and expanded-file state is read from the view
 * model through selection trackers, so it is stored there rather than in the fragment.
 */
package app.favorites

import app.favorites.adapter.AudioFavoritesAdapter
import app.favorites.adapter.CaseFavoritesAdapter
import app.favorites.adapter.DuelFavoritesAdapter
import app.favorites.adapter.ExamFavoritesAdapter
import app.favorites.adapter.LongreadFavoritesAdapter
import app.favorites.adapter.OpenQuestionAdapter
import app.favorites.adapter.PhotoAdapter
import app.favorites.adapter.PrivabexAdapter
import app.favorites.adapter.PostFavoritesAdapter
import app.favorites.adapter.ScormAdapter
import app.favorites.adapter.SurveyAdapter
import app.favorites.adapter.TestAdapter
import app.favorites.adapter.TimelineAdapter
import app.favorites.adapter.TrainingFavoriteAdapter
import app.favorites.adapter.UnsupportedFavoriteAdapter
import app.favorites.adapter.VideoFavoriteAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.delivery.events.AudioStateEvent
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.FavoriteDataItem
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.training.TrainingItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import app.ui.binding.FavoritesBinding
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import html.text.NotificationType
import ru.oblezo.skillcup.R
import layout.SnapLayoutManager
import app.util2.DelegatingSelectionTracker
import app.util2.SelectionTracker
import app.util2.setVisibleFlag
import app.feed.cards.ActionsAdapter
import app.content.error.ContentErrorCode
import app.share.ShareChooser

class FavoritesFragment :
    BaseFragment(),
    ActionsAdapter.ActionListener,
    ActionsAdapter.AudioListener,
    ActionsAdapter.ReviewListener,
    ActionsAdapter.SurveyListener {

    companion object {
        fun create() = FavoritesFragment()
    }

    /**
     * Injection runs in the constructor so that viewModelFactory is set before the lazy viewModels
     * delegate first reads it; if the view model were reached earlier, the lateinit access would
     * throw.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private var _binding: FavoritesBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window requireNotNull throws
     * IllegalArgumentException.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * The lambda delays reading viewModel until the tracker is used, because these fields are
     * built at construction, before the fragment is attached and before the lazy view model can be
     * created.
     */
    private val expandedDescriptions: SelectionTracker = DelegatingSelectionTracker { viewModel.expandedDescriptions }
    private val expandedFiles: SelectionTracker = DelegatingSelectionTracker { viewModel.expandedFiles }

    private val viewModel: FavoritesViewModel by viewModels { viewModelFactory }

    /**
     * Every delegate that takes trackers gets the same two instances, so expanded state is kept
     * per element id across all card types. The manager asks delegates in the order they are added
     * and uses the first one that accepts the item, so a broad delegate must come after the
     * narrower ones.
     */
    private val delegatesManager = AdapterDelegatesManager<List<FavoriteDataItem>>()
        .addDelegate(PostFavoritesAdapter())
        .addDelegate(DuelFavoritesAdapter(this, expandedDescriptions))
        .addDelegate(TrainingFavoriteAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(AudioFavoritesAdapter(this, this, expandedDescriptions, expandedFiles))
        .addDelegate(VideoFavoriteAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(OpenQuestionAdapter(this, this, expandedDescriptions, expandedFiles))
        .addDelegate(SurveyAdapter(this, this, this, expandedDescriptions, expandedFiles))
        .addDelegate(CaseFavoritesAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(PhotoAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(PrivabexAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(TestAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(TimelineAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(LongreadFavoritesAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(ExamFavoritesAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(ScormAdapter(this, expandedDescriptions, expandedFiles))
        .addDelegate(UnsupportedFavoriteAdapter(this))

    /**
     * With PREVENT_WHEN_EMPTY, the RecyclerView holds back restoring the saved scroll position
     * until the adapter has items, so a position restored while the paged list is still empty is
     * not lost.
     */
    private val adapter = FavoriteAdapter(delegatesManager).apply {
        stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
    }

    // Reacts to new items arriving at the top of the list
    private val dataObserver = object : RecyclerView.AdapterDataObserver() {
        // Only inserts that start at the top count. For example, (0, 3) requests a refresh, while
        // an appended page at (20, 10) or an empty insert (0, 0) is ignored.
        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
            if (positionStart == 0 && itemCount > 0) viewModel.requestRefresh()
        }
    }

    /**
     * Shows the list and hides the empty view. emptyView stays hidden until the adapter's
     * empty-state stream says otherwise.
     */
    private fun showViews() {
        binding.emptyView.setVisibleFlag(false)
        binding.recyclerView.setVisibleFlag(true)
    }

    override fun onPlay(type: NotificationType, tag: String) {
        viewModel.openResource(type, tag)
    }

    override fun onShare(
        id: String,
        type: IShareable.Type,
        name: String,
    ) {
        viewModel.shareContent(id, type, name)
    }

    override fun onAudioPlay(
        sourceType: String?,
        sourceId: String?,
        parentId: String?,
        basicCard: AudioCard,
    ) {
        setSpeed(basicCard, parentId, sourceId, sourceType)
    }

    /**
     * Returns the view model's grade stream as is; the calling adapter subscribes to it and owns
     * that subscription.
     */
    override fun onSurveyStart(sourceType: String?, sourceId: String?, parentId: String?, basicCard: RalbeNia): Observable<Int> {
        return viewModel.observeSurveyGrade(sourceType, sourceId, parentId, basicCard)
    }

    override fun fetchAudio(position: Int): Observable<AudioStateEvent> {
        return viewModel.observeAudioState(position)
    }

    override fun onRevisitCard(sourceType: String?, sourceId: String?, parentId: String?, basicCard: BasicCard) {
        viewModel.launchCard(basicCard, NavigationDestination.FAVORITES)
    }

    /**
     * A null deeplink is dropped silently; otherwise the resolver activity is started with no
     * extra argument.
     */
    override fun onSelect(deeplink: String?) {
        if (deeplink != null) {
            DeepLinkResolverActivity.start(requireContext(), deeplink, null)
        }
    }

    override fun onOpen(elementId: String) {
        expandedFiles.select(elementId)
    }

    override fun onClose(elementId: String) {
        expandedDescriptions.select(elementId)
    }

    override fun onAudioProgress(
        sourceType: String?,
        sourceId: String?,
        parentId: String?,
        basicCard: AudioCard,
        position: Long,
    ) {
        seek(basicCard, parentId, sourceId, sourceType, position)
    }

    override fun onCardAction(fileId: String, fileName: String, fileExtension: String, documentId: String?, attachedTo: CompositeId?) {
        // When the fragment is detached, or there is no document id, the download is skipped
        // without feedback.
        activity?.let {
            if (documentId != null) {
                DiskDownloadFileActivity.start(it, fileId, fileName, fileExtension, documentId, attachedTo)
            }
        }
    }

    override fun onSurveyProgress(sourceType: String?, sourceId: String?, parentId: String?, cardGuid: String, surveyId: Int) {
        viewModel.reportSurveyGraded(sourceType, sourceId, parentId, cardGuid, surveyId)
    }

    override fun onLike(likable: ILikable) {
        viewModel.toggleLike(likable)
    }

    override fun onDuelSelected(card: DuelCard) {
        viewModel.launchDuel(card)
    }

    override fun onAudioStop(sourceType: String?, sourceId: String?, parentId: String?, basicCard: BasicCard) {
        // Only an AudioCard is accepted here; any other BasicCard throws ClassCastException at the
        // cast.
        play(basicCard as AudioCard, parentId, sourceId, sourceType)
    }

    override fun onFavorite(favoritable: IFavoritable) {
        viewModel.toggleFavorite(favoritable)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned view to the
        // container itself.
        _binding = FavoritesBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onReviewCard(sourceType: String?, sourceId: String?, parentId: String?, basicCard: BasicCard) {
        viewModel.launchCardDetail(basicCard, NavigationDestination.FAVORITES)
    }

    override fun onCardSelected(parentId: String?, contentId: String?, type: String?, basicCard: BasicCard) {
        viewModel.launchCardWithIds(parentId, contentId, type, basicCard)
    }

    override fun onTrainingSelected(parentId: String?, trainingItem: TrainingItem) {
        viewModel.openTraining(parentId, trainingItem)
    }

    override fun onCardTap(fileId: String, fileName: String?, attachedTo: CompositeId?) {
        viewModel.openFile(fileId, fileName, attachedTo)
    }

    override fun onDestroyView() {
        // The adapter is a fragment field and outlives the view. The observer must be removed
        // here, because onViewCreated registers it again, and registering an observer that is
        // already registered throws IllegalStateException.
        adapter.unregisterAdapterDataObserver(dataObserver)
        super.onDestroyView()
        // Cleared after super so the view is released; any later binding access throws until
        // onCreateView runs again.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before super.onViewCreated, so the list is visible and the empty view hidden before
        // the base class does its setup.
        showViews()
        super.onViewCreated(view, savedInstanceState)

        setToolbarTitleResource(R.string.favourites_title, true)

        // The layout manager and adapter are set on every new view, since the RecyclerView is
        // recreated along with the binding.
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // RecyclerView also calls onScrolled with (0, 0) after a layout pass with no
                    // movement. Returning early keeps showLoading for real scrolls only.
                    if (dx == 0 && dy == 0) return
                    viewModel.showLoading()
                }
            },
        )
        adapter.registerAdapterDataObserver(dataObserver)

        // Each page list is handed to submitList on the main thread. The disposable goes to the
        // base fragment through addDisposable.
        viewModel.pagedList.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(adapter::submitList)
            .also { addDisposable(it) }

        // Empty-view visibility is driven only by the adapter's stream; showViews sets it just
        // once, at start.
        adapter.emptyStateObservable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { binding.emptyView.isVisible = it }
            .also { addDisposable(it) }

        // A pull only asks the view model to refresh; the spinner is not cleared here.
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.refresh()
        }
        // The swipe spinner's on/off state is set entirely from scrollState, so stopping the
        // refresh indicator depends on that stream emitting false.
        viewModel.scrollState.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(binding.swipeRefresh::setRefreshing)
            .also { addDisposable(it) }

        // Each share id the view model emits opens the platform share chooser with the current
        // context.
        viewModel.observeShareId()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { ShareChooser.show(requireContext(), it) }
            .also { addDisposable(it) }

        // Share-state emissions are passed as error codes to showErrorCode from the base fragment.
        viewModel.observeShareState()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(::showErrorCode)
            .also { addDisposable(it) }

        // Smoothly scrolls the list back to the top on request
        viewModel.observeRefresh()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                (binding.recyclerView.layoutManager as? LinearLayoutManager)?.startSmoothScroll(
                    SnapLayoutManager(
                        requireContext(),
                        0,
                    ),
                )
            }
            .also { addDisposable(it) }

        // This adds the view model to the fragment's own lifecycle, not the view lifecycle, so it
        // runs again each time the view is recreated. LifecycleRegistry ignores an observer that
        // is already added, so the view model is registered only once.
        lifecycle.addObserver(viewModel)
    }
}
