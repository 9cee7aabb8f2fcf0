/*
 * Shows one audio card as a full screen with playback controls, description, likes, favorites,
 * share and file attachments. Card, source and composite id come from the arguments that
 * createArguments builds, and are read lazily on first use. onViewCreated wires every view.
 * Playback state events from viewModel.loadItems move the seek bar and labels, except while the
 * user drags the seek bar; the seeking flag is shared between the seek bar listener and that
 * subscription. The binding exists only between onCreateView and onDestroyView, and onDestroyView
 * sends a close analytics event that uses openTime from onViewCreated.
 */
package app.audio

import android.os.Bundle
import android.util.Pair.create
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.longread.BlockSpacingDecoration
import app.zenroto.bindFavoriteIndicator
import app.zenroto.bindLikeIndicator
import app.zenroto.bindShareIndicator
import app.zenroto.subscribeToState
import app.zenroto.subscribeToText
import app.ui.binding.CardAudioBinding
import app.util2.HashUtils
import app.util2.ImageBinder
import app.util2.StringUtils
import app.util2.applyAllPaddingInsets
import app.attachments.FileAttachmentItem
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyMarginStartEndInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets
import app.util2.bindCardHashtags
import app.util2.bindTrainingButton
import app.delivery.events.AudioStateEvent
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
import com.oblezo.delivery.common.android.requireCardContainer
import com.oblezo.delivery.common.android.requireCardHost
import app.cardview.asRx2
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.AudioCard
import disk.viewmodel.FilesViewModel
import html.text.HtmlRenderer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R

class AudioCardFragment : BaseFragment() {

    /**
     * DI
     */
    init {
        // Injection runs at construction, before any lifecycle callback, so the lateinit factories
        // are set before the lazily created view models first ask for them.
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator
    @Inject
    lateinit var activeLinks: HtmlRenderer

    /**
     * requireNotNull throws IllegalArgumentException on first access if the argument is absent.
     * createArguments accepts a null card, and a null card ends here.
     */
    private val audioCard: AudioCard by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.extra_audio_card",
                AudioCard::class.java
            )
        )
    }
    /**
     * Nullable, so the analytics events send a null source name when no source was passed.
     */
    private val sourceType: NavigationDestination? by lazy {
        BundleCompat.getSerializable(
            requireArguments(),
            "com.oblezo.source_type",
            NavigationDestination::class.java
        )
    }
    private val compositeId: CompositeId by lazy {
        requireNotNull(
            BundleCompat.getSerializable(
                requireArguments(),
                "com.oblezo.composite_guid",
                CompositeId::class.java
            )
        )
    }
    /**
     * Owned by requireCardHost() rather than this fragment, so this instance is shared with
     * whatever else uses that owner and outlives this fragment's view.
     */
    private val viewModel: AudioCardView by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = { viewModelFactory }
    )
    /**
     * The factory passes compositeId and the card's files to the ScreenCreator. It is only used
     * when no FilesViewModel exists yet for that owner.
     */
    private val filesViewModel: FilesViewModel by viewModels(
        ownerProducer = { requireCardHost() },
        factoryProducer = {
            viewModelSavedStateFactory.createScreen(
                requireCardContainer(),
                FilesViewModel.createArguments(compositeId, audioCard.files),
                FilesViewModel::class.java
            )
        }
    )

    /**
     * State
     */
    private var initialResult: Int = 0
    /**
     * closeResult and closeTime are only assigned in onDestroyView, just before the close event.
     */
    private var closeResult: Int = 0
    private var openTime: Long = 0
    private var closeTime: Long = 0
    /**
     * True while the user drags the seek bar; the playback subscription skips progress updates
     * then, so the thumb does not jump under the finger.
     */
    private var seeking = false

    /**
     * Non-null only between onCreateView and onDestroyView; read it through getBinding().
     */
    private var binding: CardAudioBinding? = null
    /**
     * Built at construction, but its lambdas touch filesViewModel and requireActivity only when
     * clicked, so creating the adapter does not create the view model.
     */
    private val filesAdapter: AttachmentListAdapter = AttachmentListAdapter(
        null,
        FileAttachmentHeaderDelegate { filesViewModel.toggleExpanded() },
        FileAttachmentInfoDelegate(
            onItemClicked = { file -> filesViewModel.openFile(file.id, file.name, file.attachedTo) },
            onDownloadClicked = { file ->
                filesViewModel.download(
                    context = requireActivity(),
                    id = file.id,
                    name = file.name,
                    extension = file.extension,
                    fileUrl = file.documentId,
                    attachedTo = file.attachedTo
                )
            }
        )
    )

    /**
     * LifeCycle
     */
    val screenName: String
        get() = "AudioCard"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, b: Bundle?): View {
        binding =
            CardAudioBinding.inflate(inflater, container, false)
        // Insets handlers are attached before the root is returned and attached to the window.
        configureLayout()
        return getBinding().root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? AppCompatActivity)?.let {
            // Only an AppCompatActivity host gets the toolbar as its action bar and the card label
            // as title; other hosts are left as they are.
            it.setSupportActionBar(getBinding().toolbar)
            it.supportActionBar?.apply {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = audioCard.label
            }
        }

        // Start of the visible duration that onDestroyView reports in seconds.
        openTime = System.currentTimeMillis()
        viewModel.trackAnalyticsEvent(
            "Loaded Screen",
            create("Loaded Screen - Title", "Audio Card ${audioCard.label}")
        )
        viewModel.trackAnalyticsEvent(
            "Open Card",
            create("Open Card - Type", "Audio"),
            create("Open Card - Card Id", audioCard.guid),
            create("Open Card - Source", sourceType?.name),
            create("Open Card - Initial Result", initialResult.toString())
        )

        val composite = audioCard.trainingId
        val lesson = audioCard.taskId
        val card = audioCard.postId

        viewModel.bindCard(audioCard, disposables)

        ImageBinder.setImageWhenLaidOut(
            getBinding().image,
            audioCard,
            getBinding().debugImageInfo.text
        )

        getBinding().image.setOnClickListener {
            viewModel.openImage()
        }

        getBinding().label.text = audioCard.label

        // The renderer is injected and outlives this view, so the listener is cleared in
        // onDestroyView; null links are ignored.
        activeLinks.setLinkListener {
            if (it != null) DeepLinkResolverActivity.start(
                requireActivity(),
                it,
                screenName
            )
        }

        activeLinks.render(getBinding().text, audioCard.description)

        val controls = getBinding().controls

        controls.playIcon.setOnClickListener {
            play(audioCard, card, composite, lesson)
        }
        controls.speedSelector.setOnClickListener {
            setSpeed(audioCard, card, composite, lesson)
        }
        // Placeholder speed label shown until the first state event other than ERROR overwrites it
        // with the real speed.
        controls.speedSelector.text = StringUtils.stripTrailingZeros("1.0")

        // Minutes are not wrapped into hours: 125000 ms gives 2 and 125 % 60 = 5, shown as
        // "02:05", while 3725000 ms shows as "62:05".
        controls.timeTotal.text = String.format(
            Locale.US,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(audioCard.audioDuration),
            TimeUnit.MILLISECONDS.toSeconds(audioCard.audioDuration) % 60
        )
        // Seek bar units are milliseconds, the same units as wrapper.elapsed and the position
        // passed to seek.
        controls.audioProgress.max = audioCard.audioDuration.toInt()

        // Only user drags update the label here; programmatic progress changes from the playback
        // subscription update the label themselves.
        controls.audioProgress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                if (fromUser) {
                    updateTimeLabel(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                seeking = true
            }

            // The seek is issued with the final position before seeking is cleared, so state
            // updates resume only after the new position is requested.
            override fun onStopTrackingTouch(seekBar: SeekBar) {
                seek(audioCard, card, composite, lesson, seekBar.progress.toLong())
                seeking = false
            }
        })

        // Key handed to loadItems, built from the card guid, audio link and the three ids; equal
        // inputs give an equal key.
        val playerHash: Int =
            HashUtils.hashOf(audioCard.guid, audioCard.audioLink, composite, lesson, card)

        /**
         * init audio
         */
        addDisposable(
            viewModel.loadItems(playerHash)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { wrapper ->
                    if (!seeking) {
                        // For example an elapsed value of 65000 ms sets progress to 65000 and the
                        // label to "01:05".
                        controls.audioProgress.progress = wrapper.elapsed.toInt()
                        updateTimeLabel(wrapper.elapsed)
                    }
                    // ERROR resets the icon to play and shows a toast; IDLE and PAUSED show the
                    // play icon, PLAYING shows pause, and those three plus SPEED refresh the speed
                    // label from wrapper.speed.
                    when (wrapper.state) {
                        AudioStateEvent.AudioState.ERROR -> {
                            controls.playIcon.setImageResource(R.drawable.ic_player_play)
                            Toast.makeText(
                                requireContext(),
                                R.string.toast_audio_error,
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                        AudioStateEvent.AudioState.IDLE -> {
                            controls.playIcon.setImageResource(R.drawable.ic_player_play)
                            controls.speedSelector.text =
                                StringUtils.stripTrailingZeros(wrapper.speed.toString())
                        }
                        AudioStateEvent.AudioState.PAUSED -> {
                            controls.playIcon.setImageResource(R.drawable.ic_player_play)
                            controls.speedSelector.text =
                                StringUtils.stripTrailingZeros(wrapper.speed.toString())
                        }
                        AudioStateEvent.AudioState.PLAYING -> {
                            controls.playIcon.setImageResource(R.drawable.ic_player_pause)
                            controls.speedSelector.text =
                                StringUtils.stripTrailingZeros(wrapper.speed.toString())
                        }
                        AudioStateEvent.AudioState.SPEED -> {
                            controls.speedSelector.text =
                                StringUtils.stripTrailingZeros(wrapper.speed.toString())
                        }
                        else -> throw RuntimeException("Not implemented!")
                    }
                })

        /**
         * set next button
         */
        getBinding().buttonNext.bindTrainingButton(audioCard, this)

        // Enables or disables the next button. The empty error handler consumes errors, so a
        // failing stream ends without crashing and the button keeps its last state.
        addDisposable(
            viewModel.observeState()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { enabled: Boolean -> getBinding().buttonNext.isEnabled = enabled },
                    { }
                )
        )

        // The container and divider are shown only when the card is both likable and favoritable.
        // A card with just one of them still gets that indicator bound below, inside a hidden
        // container.
        getBinding().likesFavoritesView.visibility =
            if (audioCard.isLikable && audioCard.isFavoritable) View.VISIBLE else View.GONE
        getBinding().likesFavoritesDivider.visibility =
            if (audioCard.isLikable && audioCard.isFavoritable) View.VISIBLE else View.GONE

        // A tapped hashtag is passed on together with the feed type resolved from sourceType.
        getBinding().hashtags.bindCardHashtags(audioCard) { hashtag ->
            viewModel.showErrorDetails(viewModel.resolveFeedType(sourceType), hashtag)
        }

        /**
         * add likes, fav, share
         */
        addLikesIndicator()
        addFavoriteIndicator()
        addShareIndicator()

        // Adapter and spacing are set on each new view; the RecyclerView is recreated with the
        // view, so decorations do not pile up.
        getBinding().files.adapter = filesAdapter
        getBinding().files.addItemDecoration(
            BlockSpacingDecoration(
                context = requireContext(),
                verticalSpacingDp = 16
            )
        )

        // Unlike the other streams, no subscribeOn is set here. The list is hidden whenever the
        // item list is empty.
        addDisposable(
            filesViewModel.items
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { items: List<FileAttachmentItem> ->
                    filesAdapter.items = items
                    getBinding().files.visibility =
                        if (items.isNotEmpty()) View.VISIBLE else View.GONE
                }
        )

        // Registered against the fragment's own lifecycle, not the view lifecycle.
        lifecycle.addObserver(viewModel)
    }

    /**
     * The close event is built before super.onDestroyView while the view model and card are still
     * reachable; the binding is dropped last.
     */
    override fun onDestroyView() {
        closeTime = System.currentTimeMillis()
        // Whole seconds between open and close: opening at 1000 and closing at 96400 gives 95400
        // ms, sent as "95".
        val dur = TimeUnit.MILLISECONDS.toSeconds(closeTime - openTime).toString()
        // The card's result at close comes from viewModel.progress and is reported beside
        // initialResult.
        closeResult = viewModel.progress
        viewModel.trackAnalyticsEvent(
            "Close Card",
            create("Close Card - Type", "Audio"),
            create("Close Card - Card Id", audioCard.guid),
            create("Close Card - Source", sourceType?.name),
            create("Close Card - Initial Result", initialResult.toString()),
            create("Close Card - Result", closeResult.toString()),
            create("Close Card - Time", dur)
        )
        activeLinks.clearLinkListener()
        super.onDestroyView()
        binding = null
    }

    /**
     * Internal
     */
    private fun getBinding(): CardAudioBinding {
        // Throws IllegalArgumentException if called outside the view's lifetime, for example from
        // a late callback after onDestroyView.
        return requireNotNull(binding)
    }

    /**
     * Applies window insets to the app bar, toolbar, action container, type label, both guidelines
     * and the scroll view's bottom padding.
     */
    private fun configureLayout() {
        getBinding().appBar.applyPassThroughInsets()
        getBinding().toolbar.applyPaddingExceptBottom()
        getBinding().actionContainer.applyAllPaddingInsets()
        getBinding().txtType.applyMarginStartEndInsets()
        getBinding().start.applyGuidelineStartInsets()
        getBinding().end.applyGuidelineEndInsets()
        getBinding().nestedScroll.applyBottomPaddingInsets()
    }

    /**
     * Binds the favorite view only for favoritable cards, and keeps the returned disposable with
     * the fragment's others.
     */
    private fun addFavoriteIndicator() {
        if (audioCard.isFavoritable) {
            val favorite = getBinding().likesFavoritesView.favoriteView
            addDisposable(
                viewModel.bindFavoriteIndicator(favorite, audioCard)
            )
        }
    }

    /**
     * Binds the likes view only for likable cards, and keeps the returned disposable with the
     * fragment's others.
     */
    private fun addLikesIndicator() {
        if (audioCard.isLikable) {
            val likes = getBinding().likesFavoritesView.likesView
            addDisposable(
                viewModel.bindLikeIndicator(likes, audioCard)
            )
        }
    }

    /**
     * Shareable cards get three subscriptions: error codes, the share indicator itself and text
     * messages. Other cards have the share view hidden.
     */
    private fun addShareIndicator() {
        if (audioCard.isShareable) {
            addDisposable(viewModel.subscribeToState(::showErrorCode))
            val shareIndicator = getBinding().shareIndicatorView
            addDisposable(viewModel.bindShareIndicator(shareIndicator))
            addDisposable(viewModel.subscribeToText(::showMessage))
        } else {
            getBinding().shareIndicatorView.visibility = View.GONE
        }
    }

    /**
     * Same "mm:ss" format as the total time, with minutes not wrapped into hours.
     */
    private fun updateTimeLabel(position: Long) {
        getBinding().controls.timeCurrent.text = String.format(
            Locale.US,
            "%02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(position),
            TimeUnit.MILLISECONDS.toSeconds(position) % 60
        )
    }

    companion object {
        /**
         * The keys must match those the lazy properties read. A null audioCard is accepted here
         * but makes the audioCard property throw on first access.
         */
        fun createArguments(
            compositeId: CompositeId,
            audioCard: AudioCard?,
            sourceType: NavigationDestination
        ): Bundle {
            return bundleOf(
                "com.oblezo.composite_guid" to compositeId,
                "com.oblezo.extra_audio_card" to audioCard,
                "com.oblezo.source_type" to sourceType,
            )
        }
    }
}
