package app.videoplayer

import android.content.Context
import android.net.Uri
import app.ui.selection.SelectionHolder
import bh.a0_2
import bh.r0_2
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.quality.MediaQuality
import eg.h_2
import eg.p_2
import kotlin.properties.Delegates
import video.VideoSpeed
import wh.a_2
import wh.m_2
import xf.b0_2
import xf.f2_2
import xf.l4_2
import xf.q3_2
import xf.q4_2
import xf.r3_2
import yh.s_2
import yh.t_2
import yh.u_2
import zf.e_2
import zh.b1_2
import db.PlaybackSpeed
import db.QualityChangedEvent

/**
 * Class managing single video module.
 */

class VideoPlayer(
    context: Context,
    private val listener: PlayerCallbacks
) :
    r3_2.d_2, AutoCloseable {

    /**
     * Keeps the card so a deferred seek is applied only to the card it was requested for.
     */
    private data class PendingSeek(
        val videoCard: VideoCard,
        val percent: Double,
        val tolerance: Long
    )

    private data class SwitchOnEvent(
        val videoCard: VideoCard,
        val selectedQuality: MediaQuality?,
        val selectedSpeed: VideoSpeed?
    )

    private var currentCard: VideoCard? = null

    private var pendingSeek: PendingSeek? = null

    //Registers property and executes events based on property changes
    private var _currentQuality: MediaQuality? by Delegates.observable<MediaQuality?>(null) { _, oldValue, newValue ->
        listener.onQualityChanged(QualityChangedEvent(currentCard?.videoContent ?: emptyList(), newValue))
    }

    /**
     * The listener fires only on a true-to-false change. Observable runs after the assignment, so
     * isGuidCached already sees false here.
     */
    private var sourceIsChanging by Delegates.observable(true) { _, oldValue, newValue ->
        if (oldValue == newValue || newValue) {
            // noop
        } else {
            listener.onLoadingChanged(isGuidCached)
        }
    }

    //Region Speed section
    private val videoSpeeds =
        listOf(
            VideoSpeed(0.75f, "0.75"),
            VideoSpeed(1f, "1"),
            VideoSpeed(1.25f, "1.25"),
            VideoSpeed(1.5f, "1.5"),
            VideoSpeed(2f, "2")
        )

    private val defaultSpeed = videoSpeeds[1]

    /**
     * Observable fires even when the same value is reassigned, which loadCardIfChanged relies on.
     * The first assignment forces the lazy player to be created.
     */
    private var _currentPlayBackSpeed: VideoSpeed by Delegates.observable(defaultSpeed) { _, oldValue, newValue ->
        player.c(q3_2(newValue.speed))
        listener.onSpeedChanged(PlaybackSpeed(videoSpeeds, newValue))
    }

    /**
     * Created on first access. createPlayer reads _currentPlayBackSpeed, so that property has to
     * be initialised before this one.
     */
    private val player: b0_2 by lazy { createPlayer(context, this) }

    private val bandwidthMeter: s_2 = s_2.b_2(context).a()
    private val allocator: p_2 = h_2()

    private val transferFactoryBuilder =
        u_2.b_2()
            .d(b1_2.q0(context, "com.example.mediaapp"))
            .c(bandwidthMeter)

    private val dataSourceFactory: t_2.a_2 =
        t_2.a_2(context.applicationContext, transferFactoryBuilder)

    private val mediaSourceFactory =
        r0_2.b_2(dataSourceFactory, allocator)

    private val stateMachine = object : SelectionHolder() {}

    // Video State Idle
    private val idleState = object : SelectionHolder.SelectionItem() {
        override fun onSelected(event: Any?) {
            super.onSelected(event)
            player.run {
                stop()
                j()
            }
            currentCard = null
        }

        override fun onEvent(event: Any) {
            super.onEvent(event)
            when (event) {
                is SwitchOnEvent ->
                    stateMachine.replaceSelection(playingState, event)
            }
        }

        override fun toString() = "videoStateIdle"
    }

    //Video Ready State
    private val pausedState = object : SelectionHolder.SelectionItem() {
        override fun onSelected(event: Any?) {
            super.onSelected(event)
            // 4: playback ended
            if (player.k() != 4) {
                // No pause callback while a new source is still loading.
                if (!sourceIsChanging && player.C() == 0)
                    listener.onPaused(currentCard, player.j0(), player.getDuration())
                player.u(false)
            } else if (!sourceIsChanging) {
                listener.f(currentCard, player.getDuration())
            }
        }

        override fun onEvent(event: Any) {
            super.onEvent(event)
            when (event) {
                is SwitchOnEvent -> stateMachine.replaceSelection(playingState, event)
            }
        }

        override fun toString() = "videoStatePaused"
    }

    //Playing and video not ready
    private val playingState = object : SelectionHolder.SelectionItem() {
        override fun onSelected(event: Any?) {
            super.onSelected(event)
            when (player.k()) {
                // ended
                4 -> {
                    // Manually trigger player again
                    player.q(0)
                    player.u(true)
                }
                // idle
                1 -> {
                    when (event) {
                        is SwitchOnEvent -> {
                            // A card with no content loads nothing, but onPlaybackStarted is still
                            // sent below.
                            if (event.videoCard.videoContent.isNotEmpty()) {
                                loadVideo(event.videoCard, event.selectedQuality, event.selectedSpeed)
                                player.u(true)
                            }
                        }
                    }
                }
                // ready
                3 -> player.u(true)
                // buffering
                2 -> player.u(true)
            }
            listener.onPlaybackStarted()
        }

        override fun onEvent(event: Any) {
            super.onEvent(event)
            when {
                // A SwitchOnEvent for the card already current is ignored while playing.
                event is SwitchOnEvent && currentCard != event.videoCard -> {
                    // another card was switched on: pass through the idle state first
                    stateMachine.replaceSelection(idleState, event)
                    stateMachine.replaceSelection(this, event)
                }
            }
        }

        override fun toString() = "videoStatePlaying"
    }

    init {
        stateMachine.select(idleState)
    }

    private fun prepareSource(mediaSource: a0_2, resetPosition: Boolean) = player.run {
        stop()
        j()
        e0(mediaSource, resetPosition)
        l()
    }

    //Used to seek video to specified position and with tolerance
    private fun seekIfOutsideWindow(duration: Long, percent: Double, tolerance: Long) {
        // A non-positive duration means the length is not known yet, so nothing is done.
        if (duration > 0) {
            val positionMs = (duration * percent).toLong()
            // The window is centred on the current position, not the target. With duration 100000,
            // percent 0.5 and tolerance 2000, the target is 50000; at position 49000 the window is
            // 47000..51000, so no seek happens.
            val window = LongRange(position - tolerance, position + tolerance)
            if (positionMs !in window) {
                seekTo(positionMs)
            }
        }
    }

    // Load video from card, setup quality for loaded video
    private fun loadVideo(card: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
        val videoQualities: List<MediaQuality> = card.videoContent
        // Picks default playback quality for the card
        val selectedQuality = quality.takeIf { videoQualities.contains(quality) } ?: videoQualities.find { videoQuality ->
            videoQuality.version == "480p"
        } ?: videoQualities.lastOrNull()
        val oldVideoCardGuid = currentCard
        _currentPlayBackSpeed = speed ?: defaultSpeed
        // Read before prepareSource so onCardChanged gets the previous card's position and
        // duration.
        val currentPostition = player.j0()
        val oldDuration = player.getDuration()
        // True when the same card (by equals) is loaded again. Then currentCard and
        // sourceIsChanging stay as they are and onCardChanged is not sent.
        val resetDuratation = oldVideoCardGuid == card

        // Update current card, only if there is different one
        if (!resetDuratation) {
            currentCard = card
            // Holds back loading and idle callbacks until M0 sees a non-empty timeline with a
            // positive duration.
            sourceIsChanging = true
        }
        // Player sources transformation
        val mediaSource =
            mediaSourceFactory.b(f2_2.c_2().f(selectedQuality?.url?.let { Uri.parse(it) }).a())

        prepareSource(mediaSource, true)
        // Set after currentCard is updated, so the quality event carries the new card's content
        // list.
        _currentQuality = selectedQuality
        // 4: playback ended
        if (!resetDuratation && player.k() != 4 && player.J())
            listener.onCardChanged(oldVideoCardGuid, currentPostition, oldDuration)
    }

    //Sets quality for given video
    fun setQuality(item: MediaQuality) {
        // Nothing to do while no quality is set yet or the same quality is chosen again
        val oldVideoQuality = _currentQuality
        if (oldVideoQuality != null && oldVideoQuality != item) {
            val isPlaying = player.J()
            // A negative position falls back to 0 after the new source is prepared.
            val oldPosition: Long? = player.j0().takeIf { it >= 0 }
            val mediaSource =
                mediaSourceFactory.b(f2_2.c_2().f(Uri.parse(item.url)).a())
            // false keeps the position reset out of prepareSource; the old position is restored
            // explicitly below.
            prepareSource(mediaSource, false)
            player.q(oldPosition ?: 0)
            player.u(isPlaying)
            _currentQuality = item
        }
    }

    /**
     * Getter for current playback position.
     */
    val position: Long
        get() = player.j0()

    /**
     * Getter for video duration.
     */
    val duration: Long
        get() = player.getDuration()

    /**
     * Getter for video player instance.
     */
    val playerInstance: b0_2
        get() = player

    /**
     * Method which return knowledge if material cached.
     */
    val isGuidCached: Boolean
        get() = player.Z() && !sourceIsChanging

    /**
     * Stops playback and releases the player.
     */
    override fun close() {
        // Moves to idle first, so idleState's teardown runs while the player is still alive.
        stopPlayerState()
        player.T()
        player.a()
    }

    fun scheduleSeek(percent: Double, tolerance: Long) {
        val duration = this.duration
        // Seeks are deferred while the source is changing or the length is unknown. Only the
        // latest request is kept, and with no current card any queued seek is discarded.
        if (duration > 0 && !sourceIsChanging) {
            seekIfOutsideWindow(duration, percent, tolerance)
        } else {
            pendingSeek = currentCard?.let { card ->
                PendingSeek(card, percent, tolerance)
            }
        }
    }

    override fun F1(isLoading: Boolean) {
        super.F1(isLoading)
        if (!sourceIsChanging) {
            listener.onLoadingChanged(isLoading)
        }
    }

    override fun u1(tracks: q4_2) {
    }

    override fun M0(timeline: l4_2, reason: Int) {
        super.M0(timeline, reason)
        if (reason == 1) {
            val duration = this.duration
            if (!timeline.v() && duration > 0) {
                // Pull out the pending seek, or be unset it
                val pendingSeek = this.pendingSeek
                // Cleared before use, so a queued seek runs at most once and is dropped even when
                // its card no longer matches.
                this.pendingSeek = null

                pendingSeek?.let { (seekCard, percent, tolerance) ->
                    if (seekCard != null && isSameCard(seekCard)) {
                        // Do our seek we queue'd up
                        seekIfOutsideWindow(duration, percent, tolerance)
                    }
                }

                // This is the only place sourceIsChanging becomes false. Until then, loading, idle
                // and pause callbacks are held back.
                sourceIsChanging = false
            }
        }
    }

    override fun j1(state: Boolean, reason: Int) {
        when (reason) {
            // 3: player is ready
            3 -> {
                if (state) {
                    stateMachine.select(playingState)
                } else {
                    stateMachine.select(pausedState)
                }
            }
            // 4: player finished its playback
            4 -> {
                // A finished playback moves to paused only from the playing state; other states
                // are left unchanged.
                if (stateMachine.selected == playingState)
                    stateMachine.select(pausedState)
            }
        }
    }

    override fun Q(state: Int) {
        super.Q(state)
        // 1: player is idle
        if (state == 1 && !sourceIsChanging) {
            listener.onPlayerIdle(currentCard, position, duration)
        }
    }

    //*****************AC(tions) section *****************//

    /**
     * Method which sets speed for loaded video.
     */
    fun setVideoSpeed(videoSpeed: VideoSpeed) {
        _currentPlayBackSpeed = videoSpeed
    }

    /**
     * Enter Play State
     */
    fun switchOn(videoCard: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
        stateMachine.dispatch(SwitchOnEvent(videoCard, quality, speed))
    }

    /**
     * Enter pause state.
     */
    fun enterPausedState() {
        stateMachine.select(pausedState)
    }

    /**
     * Leave player.
     */
    private fun stopPlayerState() {
        stateMachine.select(idleState)
    }

    /**
     * Loads video card, if it is not playing.
     */
    fun loadCardIfChanged(videoCard: VideoCard, quality: MediaQuality?, speed: VideoSpeed?): Boolean =
        if (!isSameCard(videoCard)) {
            loadVideo(videoCard, quality, speed)
            true
        } else {
            // Re-assign to notify the listener about the current values again
            _currentQuality = _currentQuality
            _currentPlayBackSpeed = _currentPlayBackSpeed
            false
        }

    /**
     * Checks whether the given card is the current one by guid, PostId, TrainingId and TaskId.
     */
    private fun isSameCard(videoCard: VideoCard) = currentCard !== null &&
            videoCard.guid == currentCard?.guid &&
            videoCard.postId == currentPostId &&
            videoCard.trainingId == currentTrainingId &&
            videoCard.taskId == currentTaskId

    private val currentPostId get() = currentCard?.postId

    private val currentTaskId get() = currentCard?.taskId

    private val currentTrainingId get() = currentCard?.trainingId

    /**
     * Method which sets exact player position in ms.
     */
    fun seekTo(positionMs: Long) {
        player.q(positionMs)
    }

    interface PlayerCallbacks {
        /**
         * Callback for quality change.
         */
        fun onQualityChanged(event: QualityChangedEvent)

        /**
         * Callback for speed change.
         */
        fun onSpeedChanged(speed: PlaybackSpeed)

        /**
         * Callback executed when player becomes idle.
         */
        fun onPlayerIdle(videoCard: VideoCard?, mediaPosition: Long, mediaDuration: Long)

        /**
         * Callback executed when playback is paused.
         */
        fun onPaused(videoCard: VideoCard?, position: Long, duration: Long)

        /**
         * Callback executed when playback starts.
         */
        fun onPlaybackStarted()

        /**
         * Callback with the previous card's position and duration when another card is loaded.
         */
        fun onCardChanged(videoCard: VideoCard?, oldPosition: Long, oldDuration: Long)

        /**
         * Changing buffer state based on Waiting state for player.
         */
        fun onLoadingChanged(isBuffering: Boolean)

        /**
         * Finish player state.
         */
        fun f(videoCard: VideoCard?, duration: Long)
    }

    private fun createPlayer(context: Context, listener: r3_2.d_2): b0_2 {
        val configuration = a_2.b_2(10000, 25000, 25000, 0.7f)
        val dataSourceFactory = m_2(context, configuration)

        return b0_2.b_2(context).g(
                e_2.e_3()
                    .c(3)
                    .f(1)
                    .a(),
                true
            ).h(true)
            .k(dataSourceFactory)
            .i(10_000)
            .j(10_000)
            .f().apply {
                c(q3_2(_currentPlayBackSpeed.speed))
                W(listener)
            }
    }

    companion object
    //**********************************//
}
