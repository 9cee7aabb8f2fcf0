/*
 * Plays one audio card at a time in a background service driven by start intents, media-session
 * transport controls, audio-focus changes and the becoming-noisy broadcast. Commands reach play,
 * pause, stop, setSpeed or seek, which build the ExoPlayer lazily, request focus, restore the
 * card's speed and position from the shared states map and start playback. While playing, two
 * handler runnables post progress events to the EventBus and send progress reports; PlayerListener
 * starts and stops them. Speed and position are saved per card context, keyed by a hash of the
 * card and its post, training and task IDs, and the notification holds the service in the
 * foreground while playing.
 */
package com.oblezo.delivery.audioservice

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.media.session.MediaSessionManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.MediaMetadataCompat
import android.support.v4.media.session.MediaControllerCompat
import android.support.v4.media.session.MediaSessionCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import audio.player.AudioParams
import audio.player.AudioPlayerControls
import audio.player.PlayerState
import app.content.ForwardingDataSource
import app.delivery.events.AudioStateEvent
import app.reports.sync.ReportsInteractor
import app.util2.HashUtils
import app.util2.toReportIdentityParams
import org.greenrobot.eventbus.EventBus
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.util.Util
import error.ErrorHandler
import javax.inject.Inject
import report.progress.MediaType
import ru.oblezo.skillcup.R
import java.util.LinkedHashMap
import java.util.LinkedList
import java.util.Locale
import java.util.Queue
import kotlin.math.min

/**
 * Audio player service that manages background audio playback.
 * Runs as a foreground service with media controls and notification.
 */
class AudioPlayerService : Service(), AudioManager.OnAudioFocusChangeListener, AudioPlayerControls {

    /**
     * Receives every PlayerEvent subclass this service posts; injected in onCreate, so it is unset
     * before that.
     */
    @Inject
    lateinit var audioPlayerEventBus: EventBus

    /**
     * Takes reports through addReport and audio state through setAudioState, and supplies the
     * forced-logout stream watched by subscribeToEvents.
     */
    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    @Inject
    lateinit var reportFactory: ReportFactory

    /**
     * Used only by fetchSavedPosition to look up stored media progress for a card.
     */
    @Inject
    lateinit var reportsInteractor: ReportsInteractor

    @Inject
    lateinit var errorHandler: ErrorHandler

    // Player state
    private var player: ExoPlayer? = null
    /**
     * Together with currentCard, these IDs are what isSameCard compares and stateKey hashes, so
     * the same card under another task or post counts as a different item.
     */
    private var postId: String? = null
    private var taskId: String? = null
    private var trainingId: String? = null
    private var currentCard: AudioCard? = null

    // Playback state
    private var pausedByFocusLoss = false
    /**
     * Stays null until initMediaSession runs; play checks it so the media session is created only
     * once.
     */
    private var mediaSessionManager: MediaSessionManager? = null
    private var mediaSession: MediaSessionCompat? = null
    /**
     * Controller of this service's own media session; handleAction calls it so notification
     * buttons end up in the session callback.
     */
    private var transportControls: MediaControllerCompat.TransportControls? = null
    /**
     * Position, in the player's units, that resumePlayback seeks to; -1 comes from a saved state
     * marked finished or unknown and makes play look up the stored progress.
     */
    private var seekPosition: Long = 0
    private lateinit var audioManager: AudioManager
    /**
     * Records whether startForeground has been called, so updateNotification promotes the service
     * only once per playing stretch.
     */
    private var isForeground = false
    /**
     * While true, the next startPlayback sends an "audio opened" report and clears it; applyCard
     * sets it again for each new card.
     */
    private var firstPlay = true
    /**
     * Kept in step with the player by onPlaybackParametersChanged; it also scales the progress
     * interval and is copied into every event.
     */
    private var playbackSpeed = 1.0f

    // Handlers and disposables
    private val handler = Handler()
    private val disposables = CompositeDisposable()
    private val eventDisposables = CompositeDisposable()

    /**
     * Pauses and saves the position when output is about to become noisy; preparePlayer turns off
     * ExoPlayer's own handling of this broadcast, so this receiver is the only response.
     */
    private val becomingNoisyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            pauseAndSave()
        }
    }

    // Progress reporting runnable
    private val progressRunnable = object : Runnable {
        // Reschedules itself only while playWhenReady is true, so removing it or pausing ends the
        // chain. Inside apply the bare names refer to the event, hence the qualified service
        // fields.
        override fun run() {
            val exoPlayer = player
            if (exoPlayer != null && exoPlayer.playWhenReady) {
                val event = ProgressEvent().apply {
                    card = currentCard
                    postId = this@AudioPlayerService.postId
                    taskId = this@AudioPlayerService.taskId
                    trainingId = this@AudioPlayerService.trainingId
                    val position = player?.currentPosition ?: 0L
                    // Position is clamped to the card's audioDuration: position 65000 with
                    // duration 60000 is reported as 60000.
                    seekPosition = min(position, currentCard?.audioDuration?.toLong() ?: position)
                    speed = playbackSpeed
                }
                audioPlayerEventBus.post(event)
                // Interval shrinks as speed grows: 2.0 gives 500 ms, 0.75 gives 1333 ms, so events
                // come at about one per second of audio.
                val delayMs = (1000L / playbackSpeed).toLong()
                handler.postDelayed(this, delayMs)
            }
        }
    }

    // Report sending runnable (every 5 seconds)
    private val reportRunnable = object : Runnable {
        // Sends a progress report every 5 s while the player is playing and a card is loaded; the
        // chain stops as soon as either fails, and onIsPlayingChanged restarts it.
        override fun run() {
            val exoPlayer = player
            if (exoPlayer != null && exoPlayer.isPlaying && currentCard != null) {
                reportProgress()
                handler.postDelayed(this, 5000)
            }
        }
    }

    // --- Nested classes ---

    /**
     * ExoPlayer listener for playback state changes.
     */
    private inner class PlayerListener : Player.Listener {

        /**
         * Posts an ErrorEvent with the current identity and speed; its seekPosition stays at the
         * default 0, and playback is left as it is.
         */
        override fun onPlayerError(error: PlaybackException) {
            val event = ErrorEvent().apply {
                postId = this@AudioPlayerService.postId
                taskId = this@AudioPlayerService.taskId
                trainingId = this@AudioPlayerService.trainingId
                card = currentCard
                speed = playbackSpeed
            }
            audioPlayerEventBus.post(event)
        }

        /**
         * Keeps playbackSpeed equal to the speed the player has actually applied.
         */
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            playbackSpeed = playbackParameters.speed
        }

        /**
         * Each change to playing posts progress at once and the first report after 5 s; each
         * change away removes both pending runnables, so stopped playback leaves no chains behind.
         */
        override fun onIsPlayingChanged(isPlaying: Boolean) {
            super.onIsPlayingChanged(isPlaying)
            if (isPlaying) {
                handler.post(progressRunnable)
                handler.postDelayed(reportRunnable, 5000)
            } else {
                handler.removeCallbacks(progressRunnable)
                handler.removeCallbacks(reportRunnable)
            }
        }

        /**
         * On STATE_ENDED it sends a completed report, saves the card's speed with position -1 so
         * the next play of it asks the report store, posts StoppedEvent and stops the service. On
         * STATE_READY it posts Playing or Paused, and when paused it leaves foreground but keeps
         * the notification.
         */
        override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
            when (playbackState) {
                Player.STATE_ENDED -> {
                    val card = currentCard
                    if (card != null) {
                        sendCompletedReport(card)
                        val key = stateKey(card, this@AudioPlayerService.postId, trainingId, taskId)
                        states[key] = AudioParams(playbackSpeed, -1)
                    }
                    sendStopped()
                    stopSelf()
                }
                Player.STATE_READY -> {
                    sendPlayerState(playWhenReady)
                    if (!playWhenReady) {
                        stopForeground(false)
                        isForeground = false
                    }
                }
            }
        }
    }

    // --- Event data classes ---

    /**
     * Base event class for player state updates.
     */
    abstract class PlayerEvent {
        var card: AudioCard? = null
        var postId: String? = null
        var taskId: String? = null
        var trainingId: String? = null
        var seekPosition: Long = 0L
        var speed: Float = 1.0f

        override fun toString(): String {
            return "PlayerEvent(postId=$postId, taskId=$taskId, trainingId=$trainingId, currentCard=$card, seek=$seekPosition)"
        }
    }

    class PlayingEvent : PlayerEvent()
    class PausedEvent : PlayerEvent()
    class StoppedEvent : PlayerEvent()
    /**
     * Declared inner, so each instance holds a reference to the enclosing service, unlike the
     * other event types.
     */
    inner class ErrorEvent : PlayerEvent()
    class ProgressEvent : PlayerEvent()
    class SpeedChangedEvent : PlayerEvent()

    // --- Lifecycle ---

    /**
     * Bind not supported.
     */
    override fun onBind(intent: Intent?): IBinder? {
        /**
         * Returning null means clients cannot bind; the service is controlled only through start
         * intents.
         */
        return null
    }

    override fun onUnbind(intent: Intent): Boolean {
        return true
    }

    /**
     * Service created.
     * Initializes dependency injection, audio manager, and event subscriptions.
     */
    override fun onCreate() {
        // Injection runs first because subscribeToEvents uses eventHubInteractor; requireNotNull
        // throws if no AudioManager is available.
        super.onCreate()
        SkillcupApp.getAppInjector().inject(this)
        audioManager = requireNotNull(ContextCompat.getSystemService(this, AudioManager::class.java))
        registerNoisyReceiver()
        subscribeToEvents()
    }

    /**
     * Service destroyed.
     * Releases all resources and unregisters receivers.
     */
    override fun onDestroy() {
        // Cancels the saved-position lookup before the player is released, releases session and
        // player, drops pending runnables and the notification, gives up focus, then unregisters
        // the receiver registered in onCreate.
        disposables.clear()
        mediaSession?.release()
        player?.release()
        handler.removeCallbacksAndMessages(null)
        removeNotification()
        abandonAudioFocus()
        unregisterReceiver(becomingNoisyReceiver)
        eventDisposables.clear()
        super.onDestroy()
    }

    /**
     * Task removed from recents.
     * Reports progress if playback was on and stops playback.
     */
    override fun onTaskRemoved(intent: Intent?) {
        // Reports progress only if playback was requested; stopPlayback then saves the card's
        // state before the service stops.
        if (player?.playWhenReady == true) {
            reportProgress()
        }
        stopPlayback()
        stopSelf()
        super.onTaskRemoved(intent)
    }

    // --- Service commands ---

    /**
     * Start command handler.
     * Routes to appropriate action based on the PLAYER_ACTION extra.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // Every intent goes through two routes: its action (set by the notification's
        // PendingIntents) goes to handleAction, and the PLAYER_ACTION extra selects a direct call.
        // PLAY, SPEED and SEEK need a serializable AUDIO_CARD extra or the cast throws; a missing
        // POSITION becomes -1.
        handleAction(intent)

        val action = intent?.getStringExtra("PLAYER_ACTION")
        when (action) {
            "ru.skillcup.audioplayer.ACTION_PLAY" -> {
                play(
                    intent!!.getSerializableExtra("AUDIO_CARD") as AudioCard,
                    intent.getStringExtra("POST_ID"),
                    intent.getStringExtra("TRAINING_ID"),
                    intent.getStringExtra("TASK_ID")
                )
            }
            "ru.skillcup.audioplayer.ACTION_PAUSE" -> pause()
            "ru.skillcup.audioplayer.ACTION_STOP" -> stop()
            "ru.skillcup.audioplayer.ACTION_SPEED" -> {
                setSpeed(
                    intent!!.getSerializableExtra("AUDIO_CARD") as AudioCard,
                    intent.getStringExtra("POST_ID"),
                    intent.getStringExtra("TRAINING_ID"),
                    intent.getStringExtra("TASK_ID")
                )
            }
            "ru.skillcup.audioplayer.ACTION_SEEK" -> {
                seek(
                    intent!!.getSerializableExtra("AUDIO_CARD") as AudioCard,
                    intent.getStringExtra("POST_ID"),
                    intent.getStringExtra("TRAINING_ID"),
                    intent.getStringExtra("TASK_ID"),
                    intent.getLongExtra("POSITION", -1)
                )
            }
            "ru.skillcup.audioplayer.DESTROY_SERVICE" -> stopSelf()
        }
        // Returns Service's default start mode.
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Actions match without case; play, pause and stop go through transportControls into the
     * session callback (onPlay resumes, onPause pauses and saves, onStop stops the service).
     * Before a session exists these three are ignored, while DESTROY_SERVICE always stops the
     * service.
     */
    private fun handleAction(intent: Intent?) {
        if (intent?.action != null) {
            val action = intent.action
            when {
                action.equals("ru.skillcup.audioplayer.ACTION_PLAY", ignoreCase = true) -> {
                    if (transportControls != null) {
                        transportControls?.play()
                    }
                }
                action.equals("ru.skillcup.audioplayer.ACTION_PAUSE", ignoreCase = true) -> {
                    if (transportControls != null) {
                        transportControls?.pause()
                    }
                }
                action.equals("ru.skillcup.audioplayer.ACTION_STOP", ignoreCase = true) -> {
                    if (transportControls != null) {
                        transportControls?.stop()
                    }
                }
                action.equals("ru.skillcup.audioplayer.DESTROY_SERVICE", ignoreCase = true) -> {
                    stopSelf()
                }
            }
        }
    }

    // --- Playback control API ---

    /**
     * Start or toggle playback of a card.
     * If the same card is already loaded, toggles play/pause.
     * Otherwise, switches to the new card.
     */
    override fun play(audioCard: AudioCard, postId: String?, trainingId: String?, taskId: String?) {
        // For the loaded card with a player, this only toggles. Otherwise it loads the card,
        // creates the session once, asks for focus (stopping the service if refused), restores the
        // saved speed and position, and starts playback. Example: a saved speed of 1.5 rotates the
        // shared queue so the next setSpeed tap gives 2.0.
        if (isSameCard(audioCard, postId, trainingId, taskId)) {
            if (player != null) {
                togglePlayback()
                return
            }
        } else {
            switchCard(audioCard, postId, trainingId, taskId)
        }

        preparePlayer()

        if (mediaSessionManager == null) {
            initMediaSession()
        }

        if (!requestAudioFocus()) {
            stopSelf()
        }

        updateMetadata()

        val key = stateKey(audioCard, postId, trainingId, taskId)
        val savedState = states[key]
        playbackSpeed = savedState?.speed ?: 1.0f
        cycleSpeedTo(playbackSpeed)
        player?.playbackParameters = PlaybackParameters(playbackSpeed)
        seek(audioCard, postId, trainingId, taskId, savedState?.seekPosition ?: 0)
        startPlayback()

        // seekPosition here is what seek just stored, so a saved -1 from a finished card also
        // triggers a lookup of stored progress.
        if (savedState == null || seekPosition == -1L) {
            fetchSavedPosition(audioCard, taskId, trainingId, postId)
        }
    }

    /**
     * Pause playback.
     */
    fun pause() {
        // Has effect only while the player is playing.
        pauseAndSave()
    }

    /**
     * Seek to position.
     * If different card, updates its saved state and, when playing, switches playback to it.
     */
    override fun seek(audioCard: AudioCard, postId: String?, trainingId: String?, taskId: String?, position: Long) {
        // For the loaded card the position is stored and applied to the player if one exists. For
        // another card the position is written into its saved state, keeping its speed or 1.0;
        // only if something is playing does this stop it and play that card, which then reads the
        // stored position.
        if (isSameCard(audioCard, postId, trainingId, taskId)) {
            seekPosition = position
            player?.seekTo(position)
        } else {
            val key = stateKey(audioCard, postId, trainingId, taskId)
            val params = states[key]
            states[key] = AudioParams(params?.speed ?: 1.0f, position)

            val exoPlayer = player
            if (exoPlayer != null && exoPlayer.isPlaying) {
                pause()
                player?.stop()
                play(audioCard, postId, trainingId, taskId)
            }
        }
    }

    /**
     * Stop playback and save state.
     */
    fun stop() {
        // Stops the player and saves state without releasing the player or stopping the service.
        stopPlayback()
    }

    /**
     * Cycle playback speed.
     */
    override fun setSpeed(audioCard: AudioCard, postId: String?, trainingId: String?, taskId: String?) {
        // Moves the given card to the next speed in the shared cycle and posts SpeedChangedEvent.
        updateSpeed(audioCard, postId, trainingId, taskId)
    }

    // --- Audio focus handling ---

    /**
     * Handle audio focus changes.
     */
    override fun onAudioFocusChange(focusChange: Int) {
        // Ducking lowers volume to 0.1 while playing. A transient loss pauses and marks
        // pausedByFocusLoss so a later gain resumes; a permanent loss pauses without setting the
        // mark. A gain builds a player if none exists, resumes if paused by focus loss, and
        // restores volume to 1.0.
        if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            if (focusChange != AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
                if (focusChange != AudioManager.AUDIOFOCUS_LOSS) {
                    if (focusChange == AudioManager.AUDIOFOCUS_GAIN) {
                        if (player == null) {
                            preparePlayer()
                        } else if (pausedByFocusLoss && player?.isPlaying == false) {
                            resumePlayback()
                        }
                        player?.volume = 1.0f
                    }
                } else if (player?.isPlaying == true) {
                    pauseAndSave()
                }
            } else if (player?.isPlaying == true) {
                pausedByFocusLoss = true
                pauseAndSave()
            } else {
                pausedByFocusLoss = false
            }
        } else if (player?.isPlaying == true) {
            player?.volume = 0.1f
        }
    }

    // --- Internal methods ---

    private fun isSameCard(card: AudioCard, postId: String?, trainingId: String?, taskId: String?): Boolean {
        // Uses Kotlin's null-safe equals, so two nulls count as equal: items with all IDs null
        // match each other.
        return currentCard?.guid.equals(card.guid) &&
                postId.equals(this.postId) &&
                trainingId.equals(this.trainingId) &&
                taskId.equals(this.taskId)
    }

    /**
     * Hashes guid, audioLink and the three IDs into the Int key of states and of the audio state
     * sent to the event hub.
     */
    private fun stateKey(card: AudioCard, postId: String?, trainingId: String?, taskId: String?): Int {
        return HashUtils.hashOf(card.guid, card.audioLink, trainingId, taskId, postId)
    }

    /**
     * Before replacing the loaded card, saves its speed and player position, but only once
     * firstPlay has been cleared by a started playback. It then takes the new identity and
     * position and sets firstPlay so the next start sends an opened report.
     */
    private fun applyCard(card: AudioCard, postId: String?, trainingId: String?, taskId: String?, seekPosition: Long) {
        if (!firstPlay) {
            states[stateKey(currentCard!!, this.postId, this.trainingId, this.taskId)] =
                AudioParams(player?.playbackParameters?.speed ?: 1.0f, player?.currentPosition ?: 0)
        }
        currentCard = card
        this.postId = postId
        this.trainingId = trainingId
        this.taskId = taskId
        this.seekPosition = seekPosition
        firstPlay = true
    }

    /**
     * Clearing disposables cancels a pending stored-progress lookup for the outgoing card. The old
     * card is paused, saving its position, and stopped only if it was playing; the new card starts
     * at 0.
     */
    private fun switchCard(card: AudioCard, postId: String?, trainingId: String?, taskId: String?) {
        disposables.clear()
        val exoPlayer = player
        if (exoPlayer != null && exoPlayer.isPlaying) {
            pauseAndSave()
            exoPlayer.stop()
        }
        applyCard(card, postId, trainingId, taskId, 0)
    }

    private fun togglePlayback() {
        if (player != null && player?.isPlaying == true) {
            pause()
        } else {
            resumePlayback()
        }
    }

    /**
     * Plays only if a player exists, is not already playing and focus is granted, sending the
     * opened report once per card. If focus is refused it pauses, sets pausedByFocusLoss and shows
     * the paused notification; otherwise it does nothing.
     */
    private fun startPlayback() {
        if (player != null && player?.isPlaying == false && requestAudioFocus()) {
            if (firstPlay && currentCard != null) {
                firstPlay = false
                sendReport(reportFactory.createAudioOpened(
                    currentCard!!.toReportIdentityParams(),
                    System.currentTimeMillis(),
                    false
                ))
            }
            player?.play()
            updateNotification(PlayerState.PLAYING)
        } else if (!requestAudioFocus()) {
            pausedByFocusLoss = true
            player?.pause()
            updateNotification(PlayerState.PAUSED)
        }
    }

    /**
     * Seeks to seekPosition first, which pauseAndSave, seek or the stored-progress lookup set;
     * unlike startPlayback it sends no opened report.
     */
    private fun resumePlayback() {
        if (player != null && player?.isPlaying == false && requestAudioFocus()) {
            player?.seekTo(seekPosition)
            player?.play()
            updateNotification(PlayerState.PLAYING)
        } else if (!requestAudioFocus()) {
            pausedByFocusLoss = true
        }
    }

    /**
     * Acts only while playing: pauses, stores the position for resumePlayback, reports progress
     * (completed at 90% or more) and shows the paused notification.
     */
    private fun pauseAndSave() {
        val exoPlayer = player
        if (exoPlayer != null && exoPlayer.isPlaying) {
            player?.pause()
            seekPosition = player?.currentPosition ?: 0
            reportProgress()
            updateNotification(PlayerState.PAUSED)
        }
    }

    /**
     * Saves speed and position into states and publishes a PAUSED audio state under the same key;
     * the position falls back to -1 only when there is no player.
     */
    private fun stopPlayback() {
        player?.stop()
        pausedByFocusLoss = false

        val card = currentCard
        if (card != null) {
            val key = stateKey(card, postId, trainingId, taskId)
            states[key] = AudioParams(playbackSpeed, player?.currentPosition ?: -1)

            val audioStateEvent = AudioStateEvent(
                AudioStateEvent.AudioState.PAUSED,
                player?.currentPosition ?: -1,
                playbackSpeed
            )
            eventHubInteractor.setAudioState(key, audioStateEvent)
        }
    }

    // Rotates the speed queue until the given speed is at its head, then takes it.
    private fun cycleSpeedTo(targetSpeed: Float): Float {
        while (speedOptions.peek() != targetSpeed) {
            nextSpeed()
        }
        return nextSpeed()
    }

    /**
     * Takes the head and puts it back at the tail, so calls walk the cycle in order: from a fresh
     * queue they give 1.25, 1.5, 2.0, 0.75, 1.0 and start again.
     */
    private fun nextSpeed(): Float {
        val current = speedOptions.poll() ?: 1.0f
        speedOptions.add(current)
        return current
    }

    /**
     * For the loaded card it advances the cycle, saves and applies the new speed. For another card
     * it rotates to that card's saved speed, takes the next one, then rotates back to the playing
     * speed so the loaded card's cycle is undisturbed. Example: saved 1.0, playing 1.5: 1.25 is
     * stored, and the head returns to 2.0.
     */
    private fun updateSpeed(card: AudioCard, postId: String?, trainingId: String?, taskId: String?) {
        val sameCard = isSameCard(card, postId, trainingId, taskId)
        val key = stateKey(card, postId, trainingId, taskId)

        val speed = if (sameCard) {
            val newSpeed = nextSpeed()
            val currentPos = player?.currentPosition ?: 0L
            states[key] = AudioParams(newSpeed, currentPos)
            player?.setPlaybackParameters(PlaybackParameters(newSpeed))
            newSpeed
        } else {
            val savedParams = states[key]
            cycleSpeedTo(savedParams?.speed ?: 1.0f)
            val newSpeed = nextSpeed()
            cycleSpeedTo(playbackSpeed)
            states[key] = AudioParams(newSpeed, savedParams?.seekPosition ?: -1)
            newSpeed
        }

        val event = SpeedChangedEvent().apply {
            this.speed = speed
            this.taskId = taskId
            this.postId = postId
            this.trainingId = trainingId
            this.card = card
            // The loaded card reports its live position; another card reports its stored position,
            // which can be -1.
            seekPosition = if (sameCard) player?.currentPosition ?: 0 else states[key]?.seekPosition ?: 0
        }
        audioPlayerEventBus.post(event)
    }

    private fun stopPlayerService() {
        stopSelf()
    }

    /**
     * Asks the report store for the card's progress as a fraction and seeks to that share of
     * audioDuration; error and completion callbacks do nothing. Wrapping the subscription in an
     * RxJava 3 Disposable lets switchCard and onDestroy cancel it.
     */
    private fun fetchSavedPosition(card: AudioCard, taskId: String?, trainingId: String?, postId: String?) {
        // The report store is on RxJava 2; the subscription joins this service's RxJava 3
        // container.
        val lookup =
            reportsInteractor.getMediaProgress(
                MediaType.Audio,
                card.trajectoryId,
                card.stageId,
                card.lessonId,
                taskId,
                trainingId,
                postId,
                card.guid,
                card.progressTimestamp
            )
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(
                    { progress ->
                        val duration = card.audioDuration.toDouble()
                        // Example: duration 120000 and progress 0.25 give 30000. The seek uses the
                        // loaded card, so if another card is loaded, seek stores the position for
                        // it.
                        val seekTo = (duration * progress).toLong()
                        seekPosition = seekTo
                        currentCard?.let {
                            seek(it, postId, trainingId, taskId, seekTo)
                        }
                    },
                    { },
                    { }
                )
        disposables.add(io.reactivex.rxjava3.disposables.Disposable.fromAction(lookup::dispose))
    }

    /**
     * Builds the player and attaches its listener once, then on every call loads the media from
     * currentCard's audioLink, which must be set or the !! throws. ExoPlayer's own focus and noisy
     * handling are off because this service manages both itself.
     */
    private fun preparePlayer() {
        if (player == null) {
            player = ExoPlayer.Builder(this)
                .setAudioAttributes(
                    AudioAttributes.Builder()
                        .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                        .setUsage(C.USAGE_MEDIA)
                        .build(),
                    false
                )
                .setHandleAudioBecomingNoisy(false)
                .setTrackSelector(DefaultTrackSelector(this))
                .build()
            player?.addListener(PlayerListener())
        }

        val audioUri = Uri.parse(currentCard!!.audioLink)
        val httpDataSourceFactory = DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(applicationContext, "com.example.app"))
        val dataSourceFactory = DefaultDataSource.Factory(applicationContext, httpDataSourceFactory)
        val mediaItem = MediaItem.Builder().setUri(audioUri).build()
        val extractorsFactory = DefaultExtractorsFactory()
        val mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory, extractorsFactory).createMediaSource(mediaItem)
        // The false argument keeps the player's current position instead of resetting it to the
        // start.
        player?.setMediaSource(mediaSource, false)
        player?.prepare()
    }

    // --- Media session & notification ---

    private fun initMediaSession() {
        // transportControls come from this session's own controller, so handleAction's calls
        // return into the callback set below.
        if (mediaSessionManager == null) {
            mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
            mediaSession = MediaSessionCompat(
                applicationContext,
                "com.example.audioplayer.mediasession",
                ComponentName(applicationContext, AudioPlayerService::class.java),
                null
            )

            transportControls = mediaSession?.controller?.transportControls
            mediaSession?.isActive = true
            updateMetadata()

            mediaSession?.setCallback(object : MediaSessionCompat.Callback() {
                override fun onPlay() {
                    super.onPlay()
                    resumePlayback()
                }

                override fun onPause() {
                    super.onPause()
                    pauseAndSave()
                }

                override fun onStop() {
                    super.onStop()
                    sendStopped()
                    removeNotification()
                    stopSelf()
                }

                // Only calls the base method; seeking through the session does not move the
                // player.
                override fun onSeekTo(pos: Long) {
                    super.onSeekTo(pos)
                }
            })
        }
    }

    /**
     * Publishes metadata with only an empty artist string.
     */
    private fun updateMetadata() {
        mediaSession?.setMetadata(
            MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, "")
                .build()
        )
    }

    /**
     * PLAYING shows a pause button wired to the pause intent; PAUSED shows a play button wired to
     * the play intent; other states show a pause icon with no intent. Needs currentCard, and the
     * media session on devices that get MediaStyle.
     */
    private fun updateNotification(state: PlayerState) {
        var playPauseAction: PendingIntent? = null
        var icon: Int
        var title = "pausePlayer"

        val isPlaying = state === PlayerState.PLAYING

        when (state) {
            PlayerState.PLAYING -> {
                icon = android.R.drawable.ic_media_pause
                playPauseAction = createActionIntent(1)
            }
            PlayerState.PAUSED -> {
                icon = android.R.drawable.ic_media_play
                playPauseAction = createActionIntent(0)
            }
            else -> {
                icon = android.R.drawable.ic_media_pause
            }
        }

        val notificationBuilder = NotificationCompat.Builder(this, "1001")
            .setOngoing(isPlaying)
            .setColor(ContextCompat.getColor(this, R.color.alert_avon_dialog_title_bg))
            .setSmallIcon(R.drawable.skillcup_logo)
            .setContentTitle(currentCard!!.label)
            .setContentText(buildTitle())
            .setShowWhen(isPlaying)
            .addAction(icon, title, playPauseAction)

        // Devices whose manufacturer string contains this value get a plain notification without
        // MediaStyle.
        if (!Build.MANUFACTURER.lowercase(Locale.getDefault()).contains("huawei")) {
            notificationBuilder.setStyle(
                androidx.media.app.NotificationCompat.MediaStyle()
                    .setMediaSession(mediaSession!!.sessionToken)
                    .setShowActionsInCompactView(0)
            )
        }

        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // The channel is created on every update from Android O on; creating an existing channel
        // again leaves it as it is.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            notificationManager.createNotificationChannel(
                NotificationChannel(
                    "1001",
                    "com.example.audioplayer.channel",
                    NotificationManager.IMPORTANCE_LOW
                )
            )
        }

        val notification = notificationBuilder.build()

        // The first PLAYING update outside the foreground promotes the service; every later
        // update, including pauses, replaces the notification with the same ID.
        if (isPlaying && !isForeground) {
            isForeground = true
            ContextCompat.startForegroundService(
                applicationContext,
                Intent(applicationContext, AudioPlayerService::class.java)
            )
            startForeground(1001, notification)
        } else {
            notificationManager.notify(1001, notification)
        }
    }

    /**
     * requestCode 0 builds the play intent and 1 the pause intent; distinct codes keep the two
     * PendingIntents apart. These intents carry only an action, so they go through handleAction;
     * any other code returns null.
     */
    private fun createActionIntent(requestCode: Int): PendingIntent? {
        val intent = Intent(this, AudioPlayerService::class.java)
        when (requestCode) {
            0 -> {
                intent.action = "ru.skillcup.audioplayer.ACTION_PLAY"
                return PendingIntent.getService(
                    this,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
            1 -> {
                intent.action = "ru.skillcup.audioplayer.ACTION_PAUSE"
                return PendingIntent.getService(
                    this,
                    requestCode,
                    intent,
                    PendingIntent.FLAG_IMMUTABLE
                )
            }
        }
        return null
    }

    /**
     * stopForeground(true) removes the foreground notification, and cancel clears it when the
     * service was not in the foreground.
     */
    private fun removeNotification() {
        val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        stopForeground(true)
        isForeground = false
        notificationManager.cancel(1001)
    }

    /**
     * Each non-null ID adds its label and a colon before the audio title: taskId and postId set,
     * trainingId null give "<tasks>:<feed>:<audio title>".
     */
    private fun buildTitle(): String {
        val builder = StringBuilder()
        if (taskId != null) {
            builder.append(resources.getString(R.string.sc_profile_my_tasks))
            builder.append(":")
        }
        if (trainingId != null) {
            builder.append(resources.getString(R.string.training_title))
            builder.append(":")
        }
        if (postId != null) {
            builder.append(resources.getString(R.string.feed))
            builder.append(":")
        }
        builder.append(resources.getString(R.string.sc_training_audio_title))
        return builder.toString()
    }

    // --- Audio focus ---

    private fun requestAudioFocus(): Boolean {
        // Uses the older focus API with this service as the listener, so onAudioFocusChange
        // receives every change.
        val result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN)
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    /**
     * Called only from onDestroy.
     */
    private fun abandonAudioFocus(): Boolean {
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED == audioManager.abandonAudioFocus(this)
    }

    /**
     * Registered once in onCreate and unregistered in onDestroy.
     */
    private fun registerNoisyReceiver() {
        val filter = IntentFilter(AudioManager.ACTION_AUDIO_BECOMING_NOISY)
        registerReceiver(becomingNoisyReceiver, filter)
    }

    // --- Reporting ---

    private fun sendCompletedReport(card: AudioCard) {
        // Position and duration are both audioDuration, since playback reached the end.
        sendReport(reportFactory.createAudioCompleted(
            card.toReportIdentityParams(),
            System.currentTimeMillis(),
            false,
            card.audioDuration.toLong(),
            card.audioDuration.toLong()
        ))
    }

    // Reported as completed from 90% of the duration on
    private fun reportProgress() {
        // Example: position 54000 of 60000 gives 90.0, so a completed report is sent; 30000 gives
        // 50.0, an in-progress report. When the player's duration is unknown it is C.TIME_UNSET,
        // which is negative, so the result is below 90.
        val exoPlayer = player
        if (exoPlayer != null) {
            val position = exoPlayer.currentPosition
            val progress = position.toDouble() * 100.0 / exoPlayer.duration
            val card = currentCard

            if (card != null) {
                if (progress < 90.0) {
                    sendReport(reportFactory.createAudioInProgress(
                        card.toReportIdentityParams(),
                        System.currentTimeMillis(),
                        false,
                        position,
                        card.audioDuration.toLong()
                    ))
                } else {
                    sendReport(reportFactory.createAudioCompleted(
                        card.toReportIdentityParams(),
                        System.currentTimeMillis(),
                        false,
                        position,
                        card.audioDuration.toLong()
                    ))
                }
            }
        }
    }

    /**
     * Chooses PlayingEvent or PausedEvent from playWhenReady, with the live player position.
     */
    private fun sendPlayerState(isPlaying: Boolean) {
        val event: PlayerEvent = if (isPlaying) PlayingEvent() else PausedEvent()
        event.card = currentCard
        event.speed = playbackSpeed
        event.taskId = taskId
        event.trainingId = trainingId
        event.postId = postId
        event.seekPosition = player?.currentPosition ?: 0
        audioPlayerEventBus.post(event)
    }

    /**
     * Marks the stop with seekPosition -1 rather than a position.
     */
    private fun sendStopped() {
        val event = StoppedEvent()
        event.card = currentCard
        event.speed = playbackSpeed
        event.taskId = taskId
        event.trainingId = trainingId
        event.postId = postId
        event.seekPosition = -1L
        audioPlayerEventBus.post(event)
    }

    /**
     * Every report, whether opened, in progress or completed, goes to the event hub through
     * addReport.
     */
    private fun sendReport(report: BasicReport) {
        eventHubInteractor.addReport(report)
    }

    /**
     * Kept in eventDisposables, apart from disposables, so switchCard's clear leaves it active; it
     * is cleared only in onDestroy.
     */
    private fun subscribeToEvents() {
        // The event hub is on RxJava 2; its subscription joins this service's RxJava 3 container.
        val hubSubscription = eventHubInteractor.observeForcedLogoutRequests()
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe {
                // Any forced logout request stops the service.
                stopPlayerService()
            }
        eventDisposables.add(
            io.reactivex.rxjava3.disposables.Disposable.fromAction(hubSubscription::dispose)
        )
    }

    /**
     * Kept in the companion, so the speed cycle and saved states are shared by every service
     * instance in the process and outlive a stopped service.
     */
    companion object {
        /**
         * Five speeds in cycle order, starting at 1.25; play and updateSpeed rotate this one
         * queue.
         */
        private val speedOptions: Queue<Float> = LinkedList(floatArrayOf(1.25f, 1.5f, 2.0f, 0.75f, 1.0f).toList())
        /**
         * Insertion-ordered map from stateKey to speed and position; entries are added or
         * overwritten and never removed here.
         */
        val states: MutableMap<Int, AudioParams> = LinkedHashMap()
    }
}
