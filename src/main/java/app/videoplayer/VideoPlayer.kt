/*
 * Wraps a single ExoPlayer in a three-state machine (idle, paused, playing) held by a
 * SelectionHolder. Public actions such as switchOn and enterPausedState, and player callbacks such
 * as onPlayerStateChanged, all drive playback by selecting or notifying these states. Loading a
 * card picks a quality from the card's videoContent, builds a progressive media source over a
 * metered HTTP data source, and prepares the player. The sourceIsChanging flag goes up when a new
 * card loads and comes down only once a usable timeline arrives. While it is up, pause, end, idle
 * and loading reports are held back and seeks are queued. Quality and speed changes reach the
 * listener through observable properties.
 */
package app.videoplayer

import android.content.Context
import android.net.Uri
import app.ui.selection.SelectionHolder
import com.google.android.exoplayer2.source.MediaSource
import com.google.android.exoplayer2.source.ProgressiveMediaSource
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.quality.MediaQuality
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import kotlin.properties.Delegates
import video.VideoSpeed
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Timeline
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Tracks
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter
import com.google.android.exoplayer2.upstream.DefaultDataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.util.Util
import com.oblezo.delivery.videoservice.PlayerSpeed as PlaybackSpeed
import com.oblezo.delivery.videoservice.PlayerQuality as QualityChangedEvent

/**
 * Class managing single video module.
 */

class VideoPlayer(
    context: Context,
    private val listener: PlayerCallbacks
) :
    Player.Listener, AutoCloseable {

    /**
     * A seek requested before the duration is known or while a source loads. It is tied to the
     * card that was current when it was requested, and onTimelineChanged applies it only if that
     * card is still current.
     */
    private data class PendingSeek(
        val videoCard: VideoCard,
        val percent: Double,
        val tolerance: Long
    )

    /**
     * Carries switchOn's arguments through the state machine so playingState can load the card. A
     * null quality or speed means defaults are used.
     */
    private data class SwitchOnEvent(
        val videoCard: VideoCard,
        val selectedQuality: MediaQuality?,
        val selectedSpeed: VideoSpeed?
    )

    /**
     * Card whose source is loaded. loadVideo sets it only when the card differs, and idleState
     * clears it; it feeds listener callbacks and isSameCard.
     */
    private var currentCard: VideoCard? = null

    /**
     * Holds at most one queued seek: a newer scheduleSeek replaces it. It is cleared as soon as a
     * usable timeline arrives, even if its card no longer matches.
     */
    private var pendingSeek: PendingSeek? = null

    //Registers property and executes events based on property changes
    private var _currentQuality: MediaQuality? by Delegates.observable<MediaQuality?>(null) { _, oldValue, newValue ->
        listener.onQualityChanged(QualityChangedEvent(currentCard?.videoContent ?: emptyList(), newValue))
    }

    /**
     * Starts true, so nothing is reported before the first source loads. The observer acts only on
     * a true-to-false change, then reports isGuidCached, which at that moment equals
     * player.isLoading. Setting it to true, or to the same value again, does nothing.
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

    /**
     * The 1x entry, used when loadVideo gets no speed and as the player's starting speed.
     */
    private val defaultSpeed = videoSpeeds[1]

    /**
     * Every assignment, even of the same value, pushes the speed to the player and reports it
     * along with the full speed list. Reading player here creates it if it does not exist yet.
     */
    private var _currentPlayBackSpeed: VideoSpeed by Delegates.observable(defaultSpeed) { _, oldValue, newValue ->
        player.setPlaybackParameters(PlaybackParameters(newValue.speed))
        listener.onSpeedChanged(PlaybackSpeed(videoSpeeds, newValue))
    }

    /**
     * Created on first use with this object as its listener. createPlayer reads
     * _currentPlayBackSpeed, so the player starts at the current speed.
     */
    private val player: ExoPlayer by lazy { createPlayer(context, this) }

    /**
     * Receives transfer events from the HTTP data source, so it measures the bandwidth of actual
     * downloads.
     */
    private val bandwidthMeter: DefaultBandwidthMeter = DefaultBandwidthMeter.Builder(context).build()
    /**
     * Default extractor set that the progressive source factory uses to parse each downloaded
     * file.
     */
    private val allocator: ExtractorsFactory = DefaultExtractorsFactory()

    /**
     * User agent built from the context and a fixed app string; bandwidthMeter is attached as the
     * transfer listener.
     */
    private val transferFactoryBuilder =
        DefaultHttpDataSource.Factory()
            .setUserAgent(Util.getUserAgent(context, "com.example.mediaapp"))
            .setTransferListener(bandwidthMeter)

    /**
     * DefaultDataSource wraps the HTTP factory, so URIs with other schemes, such as local files,
     * are served too.
     */
    private val dataSourceFactory: DefaultDataSource.Factory =
        DefaultDataSource.Factory(context.applicationContext, transferFactoryBuilder)

    /**
     * Builds a single-file progressive source per quality URL; used by loadVideo and setQuality.
     */
    private val mediaSourceFactory =
        ProgressiveMediaSource.Factory(dataSourceFactory, allocator)

    /**
     * Holds the selected state; select, replaceSelection and notifySelected drive transitions
     * between the three state objects.
     */
    private val stateMachine = object : SelectionHolder() {}

    // Video State Idle
    private val idleState: SelectionHolder.SelectionItem = object : SelectionHolder.SelectionItem() {
        // Entering idle stops the player, drops its media items and forgets the card. A later
        // SwitchOnEvent then reaches playingState with the player in the idle playback state, so
        // the card gets loaded.
        override fun onAttach(event: Any?) {
            super.onAttach(event)
            player.run {
                stop()
                clearMediaItems()
            }
            currentCard = null
        }

        // Only a SwitchOnEvent leaves idle; it is handed on to playingState.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            when (event) {
                is SwitchOnEvent ->
                    stateMachine.replaceSelection(playingState, event)
            }
        }

        override fun toString() = "videoStateIdle"
    }

    //Video Ready State
    private val pausedState: SelectionHolder.SelectionItem = object : SelectionHolder.SelectionItem() {
        // If playback has not ended, a pause is reported with position and duration, then
        // playWhenReady is cleared. The report is skipped while a source is loading or playback is
        // suppressed. If playback has ended, the end is reported instead, but again only when no
        // source is loading.
        override fun onAttach(event: Any?) {
            super.onAttach(event)
            // 4: playback ended
            if (player.playbackState != 4) {
                if (!sourceIsChanging && player.playbackSuppressionReason == 0)
                    listener.onPaused(currentCard, player.currentPosition, player.duration)
                player.playWhenReady = false
            } else if (!sourceIsChanging) {
                listener.onPlaybackEnded(currentCard, player.duration)
            }
        }

        // A switchOn while paused goes straight to playingState, which resumes or loads depending
        // on the playback state.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            when (event) {
                is SwitchOnEvent -> stateMachine.replaceSelection(playingState, event)
            }
        }

        override fun toString() = "videoStatePaused"
    }

    //Playing and video not ready
    private val playingState: SelectionHolder.SelectionItem = object : SelectionHolder.SelectionItem() {
        // Ended restarts from 0, idle loads the card from a SwitchOnEvent, and ready or buffering
        // just sets playWhenReady. onPlaybackStarted is reported in every case, even when an idle
        // player gets no event or an empty card and loads nothing.
        override fun onAttach(event: Any?) {
            super.onAttach(event)
            when (player.playbackState) {
                // ended
                4 -> {
                    // Manually trigger player again
                    player.seekTo(0)
                    player.playWhenReady = true
                }
                // idle
                1 -> {
                    when (event) {
                        is SwitchOnEvent -> {
                            // A card with no videoContent loads nothing, so the player stays idle.
                            if (event.videoCard.videoContent.isNotEmpty()) {
                                loadVideo(event.videoCard, event.selectedQuality, event.selectedSpeed)
                                player.playWhenReady = true
                            }
                        }
                    }
                }
                // ready
                3 -> player.playWhenReady = true
                // buffering
                2 -> player.playWhenReady = true
            }
            listener.onPlaybackStarted()
        }

        // Only a card that differs by equals triggers a reload. Passing through idleState stops
        // and clears the player, so re-entering this state finds it idle and loads the new card.
        // The same card again does nothing.
        override fun onUpdate(event: Any?) {
            super.onUpdate(event)
            when {
                event is SwitchOnEvent && currentCard != event.videoCard -> {
                    // another card was switched on: pass through the idle state first
                    stateMachine.replaceSelection(idleState, event)
                    stateMachine.replaceSelection(this, event)
                }
            }
        }

        override fun toString() = "videoStatePlaying"
    }

    /**
     * The machine starts in idleState.
     */
    init {
        stateMachine.select(idleState)
    }

    /**
     * Stopping and clearing first removes the old item before the new source is set; resetPosition
     * is passed straight to setMediaSource, and setQuality passes false.
     */
    private fun prepareSource(mediaSource: MediaSource, resetPosition: Boolean) = player.run {
        stop()
        clearMediaItems()
        setMediaSource(mediaSource, resetPosition)
        prepare()
    }

    //Used to seek video to specified position and with tolerance
    private fun seekIfOutsideWindow(duration: Long, percent: Double, tolerance: Long) {
        // Seeks to percent of duration unless the position is already within tolerance ms of that
        // target. Example: duration 200000 and percent 0.5 give 100000. At position 98000 with
        // tolerance 3000, the window is 95000..101000, so no seek happens; at 90000 it seeks. A
        // duration of zero or less does nothing.
        if (duration > 0) {
            val positionMs = (duration * percent).toLong()
            val window = LongRange(position - tolerance, position + tolerance)
            if (positionMs !in window) {
                seekTo(positionMs)
            }
        }
    }

    // Load video from card, setup quality for loaded video
    private fun loadVideo(card: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
        // Quality choice: the requested one if the card offers it, otherwise a "480p" version,
        // otherwise the last entry. Example: 720p is requested from [360p, 1080p] and there is no
        // 480p, so 1080p is chosen.
        val videoQualities: List<MediaQuality> = card.videoContent
        // Picks default playback quality for the card
        val selectedQuality = quality.takeIf { videoQualities.contains(quality) } ?: videoQualities.find { videoQuality ->
            videoQuality.version == "480p"
        } ?: videoQualities.lastOrNull()
        val oldVideoCardGuid = currentCard
        // A null speed resets to 1x, even when the same card is reloaded.
        _currentPlayBackSpeed = speed ?: defaultSpeed
        // Position and duration are read before the source is replaced, so onCardChanged gets the
        // previous card's values.
        val currentPostition = player.currentPosition
        val oldDuration = player.duration
        // True means the same card (by equals) is being reloaded. In that case currentCard and
        // sourceIsChanging stay as they are and no card change is reported.
        val resetDuratation = oldVideoCardGuid == card

        // Update current card, only if there is different one
        if (!resetDuratation) {
            currentCard = card
            sourceIsChanging = true
        }
        // Player sources transformation
        val mediaSource =
            mediaSourceFactory.createMediaSource(MediaItem.Builder().setUri(selectedQuality?.url?.let { Uri.parse(it) }).build())

        // Position is always reset, even when the same card is reloaded.
        prepareSource(mediaSource, true)
        _currentQuality = selectedQuality
        // 4: playback ended
        if (!resetDuratation && player.playbackState != 4 && player.playWhenReady)
            // Fires only for a different card, while playback has not ended and playWhenReady is
            // set; the previous card is null on the first load.
            listener.onCardChanged(oldVideoCardGuid, currentPostition, oldDuration)
    }

    //Sets quality for given video
    fun setQuality(item: MediaQuality) {
        // Nothing to do while no quality is set yet or the same quality is chosen again
        val oldVideoQuality = _currentQuality
        // Requires a quality to be loaded already and a different item to be chosen. The source is
        // swapped while position and play/pause are kept: position is read first (a negative value
        // becomes 0), sought to after preparing, and playWhenReady is restored. sourceIsChanging
        // is not raised, so listener events keep flowing during the swap.
        if (oldVideoQuality != null && oldVideoQuality != item) {
            val isPlaying = player.playWhenReady
            val oldPosition: Long? = player.currentPosition.takeIf { it >= 0 }
            val mediaSource =
                mediaSourceFactory.createMediaSource(MediaItem.Builder().setUri(Uri.parse(item.url)).build())
            prepareSource(mediaSource, false)
            player.seekTo(oldPosition ?: 0)
            player.playWhenReady = isPlaying
            _currentQuality = item
        }
    }

    /**
     * Getter for current playback position.
     */
    val position: Long
        get() = player.currentPosition

    /**
     * Getter for video duration.
     */
    val duration: Long
        get() = player.duration

    /**
     * Getter for video player instance.
     */
    val playerInstance: ExoPlayer
        get() = player

    /**
     * Method which return knowledge if material cached.
     */
    val isGuidCached: Boolean
        get() = player.isLoading && !sourceIsChanging

    /**
     * Stops playback and releases the player.
     */
    override fun close() {
        // Selecting idle first stops and clears the player; then the surface is detached and the
        // player released, after which it cannot be used again.
        stopPlayerState()
        player.clearVideoSurface()
        player.release()
    }

    /**
     * Seeks at once when the duration is known and no source is loading. Otherwise the seek is
     * queued for the current card, replacing any earlier one. With no current card, pendingSeek
     * becomes null and the request is dropped.
     */
    fun scheduleSeek(percent: Double, tolerance: Long) {
        val duration = this.duration
        if (duration > 0 && !sourceIsChanging) {
            seekIfOutsideWindow(duration, percent, tolerance)
        } else {
            pendingSeek = currentCard?.let { card ->
                PendingSeek(card, percent, tolerance)
            }
        }
    }

    /**
     * Forwarded only while no source is changing. The end of a source change is reported by the
     * sourceIsChanging observer instead.
     */
    override fun onIsLoadingChanged(isLoading: Boolean) {
        super.onIsLoadingChanged(isLoading)
        if (!sourceIsChanging) {
            listener.onLoadingChanged(isLoading)
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
    }

    /**
     * A source change ends only on reason code 1 with a non-empty timeline and a positive
     * duration. The pending seek is taken and cleared, and applied only if isSameCard still
     * matches. Then sourceIsChanging drops to false, which reports loading, so the seek is issued
     * before that report.
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
        if (reason == 1) {
            val duration = this.duration
            if (!timeline.isEmpty && duration > 0) {
                // Pull out the pending seek, or be unset it
                val pendingSeek = this.pendingSeek
                this.pendingSeek = null

                pendingSeek?.let { (seekCard, percent, tolerance) ->
                    if (seekCard != null && isSameCard(seekCard)) {
                        // Do our seek we queue'd up
                        seekIfOutsideWindow(duration, percent, tolerance)
                    }
                }

                sourceIsChanging = false
            }
        }
    }

    /**
     * The second argument is compared against playback-state codes. When ready, the first argument
     * picks playingState or pausedState. When ended, a machine in playingState moves to
     * pausedState, whose attach reports the end.
     */
    @Deprecated("Player.Listener.onPlayerStateChanged")
    override fun onPlayerStateChanged(state: Boolean, reason: Int) {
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
                if (stateMachine.selected == playingState)
                    stateMachine.select(pausedState)
            }
        }
    }

    /**
     * Reports the card, position and duration when the player goes idle, except while a source is
     * loading.
     */
    override fun onPlaybackStateChanged(state: Int) {
        super.onPlaybackStateChanged(state)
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
        // Applied and reported through the observable property, even if the speed is unchanged.
        _currentPlayBackSpeed = videoSpeed
    }

    /**
     * Enter Play State
     */
    fun switchOn(videoCard: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
        // The selected state decides the effect: idle and paused move to playingState, while
        // playing reloads only for a different card.
        stateMachine.notifySelected(SwitchOnEvent(videoCard, quality, speed))
    }

    /**
     * Enter pause state.
     */
    fun enterPausedState() {
        // pausedState's attach reports the pause and clears playWhenReady.
        stateMachine.select(pausedState)
    }

    /**
     * Leave player.
     */
    private fun stopPlayerState() {
        // Idle stops and clears the player and forgets the current card.
        stateMachine.select(idleState)
    }

    /**
     * Loads video card, if it is not playing. A card with no video content loads nothing: the
     * player goes idle, as playingState expects for such a card.
     */
    fun loadCardIfChanged(videoCard: VideoCard, quality: MediaQuality?, speed: VideoSpeed?): Boolean =
        if (!isSameCard(videoCard)) {
            // Returns true whenever the card differed, even if nothing was loaded. Loading here
            // does not notify the state machine, so it changes state only through later player
            // callbacks or switchOn.
            if (videoCard.videoContent.isNotEmpty()) loadVideo(videoCard, quality, speed) else stopPlayerState()
            true
        } else {
            // Re-assign to notify the listener about the current values again
            _currentQuality = _currentQuality
            // The speed observer also re-applies the speed to the player.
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

    /**
     * Used by isSameCard, and each is null when no card is loaded. isSameCard matches on guid and
     * ids, while loadVideo and playingState use equals, so two cards that differ only in other
     * fields are the same here but different there.
     */
    private val currentPostId get() = currentCard?.postId

    private val currentTaskId get() = currentCard?.taskId

    private val currentTrainingId get() = currentCard?.trainingId

    /**
     * Method which sets exact player position in ms.
     */
    fun seekTo(positionMs: Long) {
        // Goes straight to the player, bypassing pendingSeek, so it seeks even while a source is
        // loading.
        player.seekTo(positionMs)
    }

    /**
     * Whether a source is loaded and the player is ready to play it.
     */
    fun isPlaybackReady(): Boolean = !sourceIsChanging && player.playbackState == Player.STATE_READY

    /**
     * onPaused, onPlaybackEnded, onPlayerIdle and onLoadingChanged are held back while a source is
     * changing. onQualityChanged and onSpeedChanged fire on every assignment of their properties,
     * including re-assignment of the same value.
     */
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
        fun onPlaybackEnded(videoCard: VideoCard?, duration: Long)
    }

    /**
     * AdaptiveTrackSelection.Factory takes the minimum buffered time before switching up, the
     * maximum before switching down and the minimum to keep after discarding (all in ms), then the
     * share of estimated bandwidth to use: here 10 s, 25 s, 25 s and 70%. Audio attributes are set
     * with focus handling on, playback pauses when audio becomes noisy, and seek steps are 10 s
     * each way.
     */
    private fun createPlayer(context: Context, listener: Player.Listener): ExoPlayer {
        val configuration = AdaptiveTrackSelection.Factory(10000, 25000, 25000, 0.7f)
        val dataSourceFactory = DefaultTrackSelector(context, configuration)

        return ExoPlayer.Builder(context).setAudioAttributes(
                AudioAttributes.Builder()
                    .setContentType(3)
                    .setUsage(1)
                    .build(),
                true
            ).setHandleAudioBecomingNoisy(true)
            .setTrackSelector(dataSourceFactory)
            .setSeekBackIncrementMs(10_000)
            .setSeekForwardIncrementMs(10_000)
            .build().apply {
                // Applies the speed current at creation and registers the listener, which is this
                // VideoPlayer.
                setPlaybackParameters(PlaybackParameters(_currentPlayBackSpeed.speed))
                addListener(listener)
            }
    }

    companion object
    //**********************************//
}
