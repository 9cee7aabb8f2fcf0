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
import com.oblezo.delivery.common.android.viewModels
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.VideoCard
import app.ui.binding.ActivityYoutubePlayerBinding
import navigation.factory.ScreenCreator
import javax.inject.Inject
import app.ui.youtube.YoutubePlayerViewModel

class YoutubePlayerActivity : BaseActivity() {

    @Inject
    lateinit var viewModelSavedStateFactory: ScreenCreator

    /**
     * All three extras are required: the lazy fields below call requireNotNull on first access, so
     * a missing extra throws.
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
     * Injected during construction so viewModelSavedStateFactory is set before the viewModel
     * delegate can use it.
     */
    init {
        SkillcupApp.component().inject(this)
    }

    private lateinit var binding: ActivityYoutubePlayerBinding
    /**
     * Lazy because the intent is only read after creation.
     */
    private val videoCard by lazy {
        requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_VIDEO_CARD, VideoCard::class.java))
    }
    private var youTubePlayer: gn.f_2? = null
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
    private val viewModel by viewModels<YoutubePlayerViewModel>({ intent.extras }) {
        viewModelSavedStateFactory
    }
    private var playerState: gn.e_2? = null

    /**
     * Player setup runs from onCreate, once the binding exists.
     */
    override fun initViews(savedInstanceState: Bundle?) = Unit //use setupPlayer() instead

    private fun setupPlayer() {
        val youtubePlayerView = binding.youTubePlayerView
        youtubePlayerView.setWebViewsTransparent()
        lifecycle.addObserver(youtubePlayerView)
        youtubePlayerView.setEnableAutomaticInitialization(false)
        val youTubeListener = object : hn.a_2() {
            override fun e(youTubePlayer: gn.f_2, error: gn.d_2) {
                super.e(youTubePlayer, error)
            }

            override fun b(youTubePlayer: gn.f_2, second: Float) {
                viewModel.onPlaybackPosition(second)
            }

            override fun a(youTubePlayer: gn.f_2, state: gn.e_2) {
                // Keeps the last reported state. Only ENDED and PAUSED call the view model; every
                // other state is listed and ignored.
                playerState = state
                when (state) {
                    gn.e_2.ENDED -> viewModel.restoreSeekPosition()
                    gn.e_2.PAUSED -> viewModel.seekToCurrent()
                    gn.e_2.BUFFERING,
                    gn.e_2.PLAYING,
                    gn.e_2.VIDEO_CUED,
                    gn.e_2.UNKNOWN,
                    gn.e_2.UNSTARTED -> return
                }
            }

            override fun j(youTubePlayer: gn.f_2) {
                // Stored here so seekCallback can reach the player; until this runs it is null.
                this@YoutubePlayerActivity.youTubePlayer = youTubePlayer
                val customPlayerUi = bn.g_2(youtubePlayerView, youTubePlayer)
                customPlayerUi.C(false)
                customPlayerUi.D(false)
                youtubePlayerView.setCustomPlayerUi(customPlayerUi.v())
                jn.f_2.a(
                    youTubePlayer,
                    lifecycle,
                    videoCard.externalId,
                    0f
                )
            }

            override fun g(youTubePlayer: gn.f_2, second: Float) {
                viewModel.onSeek(second)
            }
        }
        // While youTubePlayer is null the safe call skips the call, so a start position emitted
        // before the player is stored is dropped.
        val seekCallback: (Float) -> Unit = {
            youTubePlayer?.a(it)
        }
        addDestroyDisposable(
            viewModel.getStartPosition()
                .Q0(wo.a_2.c())
                .v0(xn.a_2.a())
                .L0(seekCallback)
        )
        youtubePlayerView.c(
            youTubeListener,
            `in`.a_2.a_3()
                .d(0)
                .c()
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Applied before setContentView so the first layout already draws edge to edge. The
        // dark-mode detector always returns true, so the dark variant is used, and it is
        // transparent too.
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
        // Must follow inflation because setupPlayer reads binding.
        setupPlayer()
        binding.ivBack.setOnClickListener {
            finish()
        }
    }

    /**
     * Recurses into nested groups so every WebView under the player view gets a transparent
     * background; other views are skipped.
     */
    private fun ViewGroup.setWebViewsTransparent() {
        o0.j1_2.a(this)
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
