/*
 * Plays the YouTube video of a VideoCard that the launcher puts into the intent, and forwards
 * playback events to a view model. onCreate sets up edge-to-edge, inflates the binding and then
 * builds the player. The player view is initialized by hand with the iframe controls turned off.
 * Once the player is ready it gets a stripped-down default UI and loads the video. The view
 * model's start-position stream seeks the player, but only after onReady has stored it.
 */
package com.oblezo.delivery.screens.youtube

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.WebView
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.IntentCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import androidx.activity.viewModels
import app.cardview.asRx2
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.VideoCard
import app.ui.binding.ActivityYoutubePlayerBinding
import navigation.factory.ScreenCreator
import javax.inject.Inject
import app.ui.youtube.YoutubePlayerViewModel
import androidx.core.view.children
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.loadOrCueVideo
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.schedulers.Schedulers

class YoutubePlayerActivity : BaseActivity() {

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * start writes three serializable extras. Their keys must match the ones the lazy properties
     * read back, or those properties throw.
     */
    companion object Launcher {
        fun start(
            context: Context,
            card: VideoCard,
            sourceType: BaseActivity.NavigationDestination,
            compositeId: CompositeId
        ) {
            val intent = Intent(context, YoutubePlayerActivity::class.java)
            intent.putExtra(EXTRA_VIDEO_CARD, card)
            intent.putExtra(EXTRA_SOURCE_TYPE, sourceType)
            intent.putExtra(EXTRA_COMPOSITE_ID, compositeId)
            context.startActivity(intent)
        }

        private const val EXTRA_VIDEO_CARD = "com.oblezo.extra_video_card"
        private const val EXTRA_SOURCE_TYPE = "com.oblezo.source_type"
        private const val EXTRA_COMPOSITE_ID = "com.oblezo.composite_id"
    }

    /**
     * Injection runs in the constructor, so the factory is set before the viewModels lambda first
     * runs.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    private lateinit var binding: ActivityYoutubePlayerBinding
    /**
     * The extra is read on first access. requireNotNull throws IllegalArgumentException if the
     * activity was started without it.
     */
    private val videoCard by lazy {
        requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_VIDEO_CARD, VideoCard::class.java))
    }
    /**
     * This stays null until onReady. Any seek that arrives before then is dropped by the safe call
     * in seekCallback.
     */
    private var youTubePlayer: YouTubePlayer? = null
    private val sourceType by lazy {
        requireNotNull(
            IntentCompat.getSerializableExtra(
                intent,
                EXTRA_SOURCE_TYPE,
                BaseActivity.NavigationDestination::class.java
            )
        )
    }
    private val compositeId by lazy {
        requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_COMPOSITE_ID, CompositeId::class.java))
    }

    // the view model is created by the injected factory with the intent extras as its saved state
    private val viewModel by viewModels<YoutubePlayerViewModel> {
        viewModelSavedStateFactory.createScreen(this, intent.extras, YoutubePlayerViewModel::class.java)
    }
    /**
     * Holds the last state reported by onStateChange.
     */
    private var playerState: PlayerConstants.PlayerState? = null

    /**
     * Views are built in onCreate through setupPlayer, after the binding exists.
     */
    override fun initViews(savedInstanceState: Bundle?) = Unit //use setupPlayer() instead

    private fun setupPlayer() {
        val youtubePlayerView = binding.youTubePlayerView
        youtubePlayerView.setWebViewsTransparent()
        lifecycle.addObserver(youtubePlayerView)
        // Must be set before the explicit initialize call below, which passes custom options.
        youtubePlayerView.enableAutomaticInitialization = false
        val youTubeListener = object : AbstractYouTubePlayerListener() {
            override fun onError(youTubePlayer: YouTubePlayer, error: PlayerConstants.PlayerError) {
                super.onError(youTubePlayer, error)
            }

            // Reports the current position to the view model in seconds, several times during
            // playback.
            override fun onCurrentSecond(youTubePlayer: YouTubePlayer, second: Float) {
                viewModel.onPlaybackPosition(second)
            }

            override fun onStateChange(youTubePlayer: YouTubePlayer, state: PlayerConstants.PlayerState) {
                playerState = state
                // ENDED restores the saved seek position and PAUSED seeks to the current one. The
                // other states return without action, and every state is listed.
                when (state) {
                    PlayerConstants.PlayerState.ENDED -> viewModel.restoreSeekPosition()
                    PlayerConstants.PlayerState.PAUSED -> viewModel.seekToCurrent()
                    PlayerConstants.PlayerState.BUFFERING,
                    PlayerConstants.PlayerState.PLAYING,
                    PlayerConstants.PlayerState.VIDEO_CUED,
                    PlayerConstants.PlayerState.UNKNOWN,
                    PlayerConstants.PlayerState.UNSTARTED -> return
                }
            }

            // The ready player is kept for seeking, and its UI is replaced by the default
            // controller without the YouTube and fullscreen buttons. loadOrCueVideo uses the
            // activity lifecycle to choose between playing at once and only cueing, and always
            // starts at 0 seconds.
            override fun onReady(youTubePlayer: YouTubePlayer) {
                this@YoutubePlayerActivity.youTubePlayer = youTubePlayer
                val customPlayerUi = DefaultPlayerUiController(youtubePlayerView, youTubePlayer)
                customPlayerUi.showYouTubeButton(false)
                customPlayerUi.showFullscreenButton(false)
                youtubePlayerView.setCustomPlayerUi(customPlayerUi.rootView)
                youTubePlayer.loadOrCueVideo(
                    lifecycle,
                    videoCard.externalId,
                    0f
                )
            }

            // The duration in seconds is passed on through onSeek.
            override fun onVideoDuration(youTubePlayer: YouTubePlayer, second: Float) {
                viewModel.onSeek(second)
            }
        }
        val seekCallback: (Float) -> Unit = {
            youTubePlayer?.seekTo(it)
        }
        // The start position is fetched on the io scheduler and applied on the main thread. The
        // subscription is converted to an RxJava2 disposable and tied to destruction through
        // addDestroyDisposable.
        addDestroyDisposable(
            viewModel.getStartPosition()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(seekCallback)
                .asRx2()
        )
        youtubePlayerView.initialize(
            youTubeListener,
            IFramePlayerOptions.Builder()
                .controls(0)
                .build()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This runs before super.onCreate. The status bar is dark and transparent, and the
        // navigation bar's dark-mode check always returns true, so its dark transparent style is
        // used.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.dark(Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT) { true }
        )
        super.onCreate(savedInstanceState)
        binding = ActivityYoutubePlayerBinding.inflate(
            layoutInflater
        ).also {
            setContentView(it.root)
        }
        // This must follow setContentView because setupPlayer reads from the binding.
        setupPlayer()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Walks the view tree depth-first. Each WebView found gets a transparent background, each
     * nested ViewGroup is searched the same way, and any other view is skipped because
     * return@forEach acts as a continue.
     */
    private fun ViewGroup.setWebViewsTransparent() {
        this.children
            .forEach {
                when(it) {
                    is WebView -> {
                        it.setBackgroundColor(Color.TRANSPARENT)
                    }
                    is ViewGroup -> it.setWebViewsTransparent()
                    else -> return@forEach
                }
            }
    }
}
