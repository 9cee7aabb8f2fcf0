/*
 * Hosts a full-screen video screen whose Player belongs to a bound VideoService rather than to the
 * activity. onStart binds the service, and on connection the service's player is pushed into a
 * BehaviorSubject that onResume subscribes to, so the player reaches the view whichever of the two
 * happens first. Quality and speed choices go to the service as foreground-service intents, and
 * setting events from the service update the view model. The view model's settings, version and
 * chosenSpeed streams then drive control visibility and labels, while one RecyclerView serves as
 * the options panel for both quality and speed.
 */
package com.oblezo.delivery.screens.video

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.content.res.Resources
import android.os.Bundle
import android.os.IBinder
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.videoservice.VideoService
import com.oblezo.delivery.videoservice.VideoSetting
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.quality.MediaQuality
import com.github.vkay94.dtpv.youtube.YouTubeOverlay
import com.google.android.exoplayer2.ui.PlayerControlView
import app.ui.binding.PlayerControlsBinding
import app.ui.binding.VideoPlayerBinding
import com.oblezo.delivery.videoservice.IntentFactory
import com.github.vkay94.dtpv.DoubleTapPlayerView
import com.google.android.exoplayer2.Player
import androidx.core.view.ViewGroupCompat
import app.media.options.MediaOptionAdapter
import app.util2.applyAllPaddingInsets
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Inject
import ru.oblezo.skillcup.R
import video.VideoSpeed
import app.cardview.asRx2

/**
 * Implements both adapter listeners so a row chosen in the shared options list calls back into
 * this activity.
 */
class VideoPlayerActivity :
    BaseActivity(),
    QualityAdapter.QualityListener,
    MediaOptionAdapter.OptionListener {
    private lateinit var binding: VideoPlayerBinding
    /**
     * Bound to the controls_container view inside the inflated root, not inflated on its own.
     */
    private lateinit var bindingControls: PlayerControlsBinding
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Set in onCreate from the intent extra and read when the service connects, so it must be set
     * before bindService runs in onStart.
     */
    private var videoCard: VideoCard? = null
    /**
     * Holds the player only from bindPlayer until onStop clears it, so a back press after onStop
     * has nothing to stop.
     */
    private var player: Player? = null
    /**
     * Subscription to playerSubject, made in onResume and disposed in onPause; it is lateinit, so
     * onPause checks that it is initialized before disposing.
     */
    private lateinit var disposable: Disposable
    private lateinit var viewModel: VideoPlayerViewModel
    private var qualityAdapter: QualityAdapter? = null
    private var speedAdapter: MediaOptionAdapter? = null
    /**
     * A BehaviorSubject replays the latest player, so a subscription made in onResume after the
     * service connected still gets it at once.
     */
    private val playerSubject = BehaviorSubject.create<Player>()
    /**
     * Lazy because it needs binding.root, which exists only after setContentView in onCreate.
     */
    private val systemUiController: WindowInsetsControllerCompat by lazy {
        createSystemUiController()
    }

    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            // A binder of any other type is ignored, and no player is emitted.
            val videoPlayBack = service as? VideoService.VideoServiceBinder ?: return
            observeSettings(videoPlayBack.getPlaybackEvents())

            // Playback is configured only when a card is present; quality and speed may be null if
            // the view model has no values yet.
            videoCard?.let {
                videoPlayBack.setPlayback(it, viewModel.cardMedia?.quality, viewModel.videoSpeed?.speed)
            }
            // Emitting here calls bindPlayer at once if the activity is resumed, otherwise on the
            // next onResume.
            playerSubject.onNext(videoPlayBack.player)
            this@VideoPlayerActivity.launchShareIntent()
        }

        // The player lives in the service, so losing the service closes the screen.
        override fun onServiceDisconnected(componentName: ComponentName) {
            this@VideoPlayerActivity.finish()
        }
    }

    init {
        // Injected in init so viewModelFactory is ready before onCreate builds the view model.
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun initViews(savedInstanceState: Bundle?) {}

    fun observeSettings(settingsObservable: Observable<VideoSetting>) {
        stopDisposables.add(
            settingsObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(::handleSettingsEvent)
                .asRx2(),
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Multi-window counts as portrait whatever the orientation, so a landscape split screen
        // still hides the quality and speed labels.
        viewModel.setPortrait(isInMultiWindowMode || newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate; alwaysAllow makes the navigation bar always take the dark
        // style with scrim 0.
        enableEdgeToEdge(
            SystemBarStyle.dark(0),
            SystemBarStyle.auto(0, 0, ::alwaysAllow),
        )
        super.onCreate(savedInstanceState)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Stops the service-owned player before finishing, so leaving via back also halts
                // playback.
                player?.stop()
                finish()
            }
        })

        binding = VideoPlayerBinding.inflate(layoutInflater)
        // Dispatches insets to the children, which the padding set in initControlsVisibility
        // relies on.
        ViewGroupCompat.installCompatInsetsDispatch(binding.root)
        setContentView(binding.root)
        bindingControls = PlayerControlsBinding.bind(binding.root.findViewById(R.id.controls_container))

        initControlsVisibility()

        val videoCard = intent.getSerializableExtra("com.oblezo.key_video_card") as VideoCard
        // Must be assigned before bindViewModel, which reads viewModel through
        // onConfigurationChanged.
        viewModel = ViewModelProvider(this, factory = viewModelFactory)[VideoPlayerViewModel::class.java]
        bindViewModel()
        setupClickListeners()

        with(this) {
            this.videoCard = videoCard
            // Bars start hidden; a swipe shows them only for a moment.
            systemUiController.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            systemUiController.hide(WindowInsetsCompat.Type.systemBars())
            bindingControls.textVideoLabel.text = videoCard.label
            // Ties system bar visibility to the player controller through
            // onControllerVisibilityChanged.
            binding.videoContent.setControllerVisibilityListener(PlayerControlView.VisibilityListener(::onControllerVisibilityChanged))
            binding.youtubeOverlay.performListener(OverlayListener(binding))
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Only stops new players from being bound; the view keeps the current player until onStop.
        if (::disposable.isInitialized) disposable.dispose()
    }

    override fun onResume() {
        super.onResume()
        disposable = playerSubject.subscribe(::bindPlayer)
    }

    override fun onStart() {
        super.onStart()
        // BIND_AUTO_CREATE starts the service if it is not already running; the connection
        // callback then supplies the player.
        bindService(Intent(this, VideoService::class.java), serviceConnection, BIND_AUTO_CREATE)
    }

    override fun onStop() {
        super.onStop()
        // Unbinding and detaching the player here means each onStart rebinds and the connection
        // emits a player again.
        unbindService(serviceConnection)
        binding.videoContent.setPlayer(null)
        player = null
    }

    override fun onQualitySelected(item: MediaQuality) {
        // The view model is not touched here; it changes only when the service sends a Quality
        // setting event back.
        ContextCompat.startForegroundService(applicationContext, IntentFactory.createQualityIntent(applicationContext, item))
    }

    override fun onOptionSelected(item: VideoSpeed?) {
        // A null speed is ignored and no intent is sent.
        item ?: return
        ContextCompat.startForegroundService(applicationContext, IntentFactory.createSpeedIntent(applicationContext, item))
    }

    private fun initControlsVisibility() {
        bindingControls.topBottomControls.applyAllPaddingInsets()
    }

    private fun showQualityList(view: RecyclerView) {
        // With no media info the list is empty and nothing is pre-selected.
        val qualityList = viewModel.cardMedia?.items ?: emptyList()
        val selectedQuality = viewModel.cardMedia?.quality
        qualityAdapter = QualityAdapter(qualityList, selectedQuality, this)
        view.adapter = qualityAdapter
    }

    private fun showSpeedList(view: RecyclerView) {
        val speedList = viewModel.videoSpeed?.items ?: emptyList()
        val selectedSpeed = viewModel.videoSpeed?.speed
        speedAdapter = MediaOptionAdapter(speedList, selectedSpeed, this)
        view.adapter = speedAdapter
    }

    private fun createSystemUiController(): WindowInsetsControllerCompat {
        return WindowCompat.getInsetsController(window, binding.root)
    }

    /**
     * Returns true for every Resources, which SystemBarStyle.auto takes to mean dark mode.
     */
    private fun alwaysAllow(@Suppress("UNUSED_PARAMETER") resources: Resources): Boolean = true

    private fun onControllerVisibilityChanged(visibility: Int) {
        if (visibility == View.VISIBLE) {
            systemUiController.show(WindowInsetsCompat.Type.systemBars())
        } else if (!isInMultiWindowMode) {
            systemUiController.hide(WindowInsetsCompat.Type.systemBars())
        }
    }

    private fun bindPlayer(player: Player) {
        binding.videoContent.apply {
            // Re-enabled on each bind because OverlayListener turns it off while the overlay
            // animates.
            useController = true
            setPlayer(player)
        }
        binding.youtubeOverlay.player(player)
        this.player = player
    }

    private fun setupClickListeners() {
        with(bindingControls) {
            exoQualityButton.setOnClickListener(::onQualityButtonClick)
            textQualityValue.setOnClickListener(::onQualityTextClick)
            exoSpeedButton.setOnClickListener(::onSpeedButtonClick)
            textSpeedValue.setOnClickListener(::onSpeedTextClick)
            dismissButton.setOnClickListener(::onDismissClick)
            imageViewBackButton.setOnClickListener(::onBackClick)
        }
    }

    private fun onQualityButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showQualityOptions()
    }

    private fun onQualityTextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showQualityOptions()
    }

    private fun onSpeedButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showSpeedOptions()
    }

    private fun onSpeedTextClick(@Suppress("UNUSED_PARAMETER") view: View) {
        showSpeedOptions()
    }

    private fun onDismissClick(@Suppress("UNUSED_PARAMETER") view: View) {
        with(bindingControls) {
            // Clearing the adapter drops the quality or speed list, so the next open builds a
            // fresh one.
            recyclerView.adapter = null
            recyclerView.visibility = View.GONE
            dismissButton.visibility = View.GONE
        }
        viewModel.setDialogOpened(false)
    }

    private fun onBackClick(@Suppress("UNUSED_PARAMETER") view: View) {
        onBackPressedDispatcher.onBackPressed()
    }

    private fun updateControlsVisibility(dialogOpened: Boolean, portrait: Boolean) {
        with(bindingControls) {
            // For example, with the panel open in portrait the time row is INVISIBLE, both labels
            // are GONE and both buttons are INVISIBLE; closed in landscape, all five are VISIBLE.
            layoutVideoTime.visibility = if (portrait && dialogOpened) View.INVISIBLE else View.VISIBLE
            // Labels appear only in landscape with the panel closed.
            textQualityValue.visibility = if (!dialogOpened && !portrait) View.VISIBLE else View.GONE
            textSpeedValue.visibility = if (!dialogOpened && !portrait) View.VISIBLE else View.GONE
            exoQualityButton.visibility = if (dialogOpened) View.INVISIBLE else View.VISIBLE
            exoSpeedButton.visibility = if (dialogOpened) View.INVISIBLE else View.VISIBLE
        }
    }

    private fun showQualityOptions() {
        with(bindingControls) {
            recyclerView.visibility = View.VISIBLE
            dismissButton.visibility = View.VISIBLE
        }
        // Quality and speed share this RecyclerView, so opening one replaces the other's adapter.
        showQualityList(bindingControls.recyclerView)
        viewModel.setDialogOpened(true)
    }

    private fun showSpeedOptions() {
        with(bindingControls) {
            recyclerView.visibility = View.VISIBLE
            dismissButton.visibility = View.VISIBLE
        }
        showSpeedList(bindingControls.recyclerView)
        viewModel.setDialogOpened(true)
    }

    private class OverlayListener(private val binding: VideoPlayerBinding) : YouTubeOverlay.PerformListener {
        /**
         * Turns the controller off while the overlay shows so the two do not handle the same taps;
         * onAnimationEnd() must undo exactly this.
         */
        override fun onAnimationStart() {
            with(binding) {
                videoContent.useController = false
                youtubeOverlay.visibility = View.VISIBLE
            }
        }

        /**
         * Restores what onAnimationStart changed so the controller takes taps again.
         */
        override fun onAnimationEnd() {
            with(binding) {
                videoContent.useController = true
                youtubeOverlay.visibility = View.GONE
            }
        }

        override fun shouldForward(
            youTubePlayer: Player,
            delta: DoubleTapPlayerView?,
            previousSegment: Float,
        ): Boolean? {
            // Keeps the library's default decision on forwarding the seek.
            return super.shouldForward(youTubePlayer, delta, previousSegment)
        }
    }

    private fun launchShareIntent() {
        // Sends the card to the service, which may be null if no card was set.
        ContextCompat.startForegroundService(applicationContext, IntentFactory.createCardIntent(applicationContext, videoCard))
    }

    private fun handleSettingsEvent(event: VideoSetting) {
        // Routes each setting the service reports into the view model, whose streams then refresh
        // the labels.
        when (event) {
            is VideoSetting.Quality -> viewModel.setCardMedia(event.quality)
            is VideoSetting.Speed -> viewModel.setVideoSpeed(event.speed)
        }
    }

    private fun bindViewModel() {
        // Seeds the portrait flag from the current configuration, since onConfigurationChanged is
        // not called on first launch.
        onConfigurationChanged(resources.configuration)
        viewModel.settings
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(::handleSettingsState)
            .also { addDestroyDisposable(it) }
        // Emits the quality text shown in the label, formatted by setQualityLabel.
        viewModel.version
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(::setQualityLabel)
            .also { addDestroyDisposable(it) }
        // Emits the speed text, subscribed on io and delivered on the main thread like version.
        viewModel.chosenSpeed
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(::setSpeedLabel)
            .also { addDestroyDisposable(it) }
    }

    private fun handleSettingsState(state: VideoPlayerViewModel.SettingsState) {
        // Called on each settings emission, so panel state and orientation are always applied
        // together.
        updateControlsVisibility(state.dialogOpened, state.isPortrait)
    }

    private fun setQualityLabel(quality: String) {
        // The quality string is put into the video_quality format resource.
        bindingControls.textQualityValue.text = getString(R.string.video_quality, quality)
    }

    private fun setSpeedLabel(speed: String) {
        bindingControls.textSpeedValue.text = getString(R.string.video_speed, speed)
    }

    companion object {
        /**
         * Puts the card under the same key that onCreate reads back.
         */
        fun launch(context: Context, videoCard: VideoCard?) {
            val intent = Intent(context, VideoPlayerActivity::class.java)
            intent.putExtra("com.oblezo.key_video_card", videoCard)
            context.startActivity(intent)
        }
    }
}
