/*
 * Plays video cards in an Android service. A bound client hands it a card through the binder,
 * commands arrive as intents, and ExoPlayer callbacks drive reporting and the notification state.
 * Setting playbackState loads the card and emits it on cardSubject, which fetches saved progress
 * off the main thread and seeks the player to it. While the player reports loaded, a main-thread
 * handler loop reports progress every PROGRESS_DELAY; pause, idle, end and card-change callbacks
 * report too, as in-progress or as completed from 90 percent. The notification's first ongoing
 * post promotes the service to the foreground, and a forced logout or a user dismissal stops it.
 */
package com.oblezo.delivery.videoservice

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.session.MediaSessionManager
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.support.v4.media.session.MediaSessionCompat
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.domain.entity.cards.VideoCard
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.factory.ReportFactory
import app.content.ForwardingDataSource
import app.content.TaskManager
import error.ErrorHandler
import javax.inject.Inject
import report.progress.MediaType
import app.reports.sync.ReportsInteractor
import ru.oblezo.skillcup.R
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import app.util2.toReportIdentityParams
import androidx.core.content.ContextCompat
import video.VideoSpeed
import app.videoplayer.VideoPlayer
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.ext.mediasession.MediaSessionConnector
import com.google.android.exoplayer2.ui.PlayerNotificationManager

/**
 * Service that plays video cards, keeps the playback notification and reports viewing progress.
 */
internal class VideoService : Service(), VideoPlayer.PlayerCallbacks, Player.Listener {

    /**
     * These are injected in onCreate before any other setup. Reading one of these lateinit fields
     * before that throws.
     */
    @Inject
    lateinit var reportsInteractor: ReportsInteractor
    @Inject
    lateinit var sessionInteractor: TaskManager
    @Inject
    lateinit var reportFactory: ReportFactory
    @Inject
    lateinit var analytics: ErrorHandler
    @Inject
    lateinit var eventHubInteractor: ForwardingDataSource

    /**
     * Created in onCreate before the media session and the notification, because both read its
     * playerInstance. PlaybackStateProperty reaches it through this internal field.
     */
    internal lateinit var skillcupVideoPlayer: VideoPlayer
    private var mediaSessionManager: MediaSessionManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: MediaSessionConnector? = null
    private val disposables = CompositeDisposable()
    /**
     * Guards onLoadingChanged so the progress loop is posted once per ready phase, and removed
     * only when it was running.
     */
    private var playIsStarted: Boolean by PlayIsStartedProperty(false)
    /**
     * Set once the service calls startForeground, so later ongoing posts don't promote it again.
     * stopForegroundPlayback clears it.
     */
    private var isForegroundService: Boolean by IsForegroundServiceProperty(false)
    /**
     * Every assignment runs PlaybackStateProperty.afterChange, which loads the card and pushes it
     * on cardSubject. A null value is stored but triggers nothing.
     */
    private var playbackState: VideoPlaybackState? by PlaybackStateProperty(null, this)
    private var notificationManager: PlayerNotificationManager? = null
    /**
     * Holds the latest card. observeCards skips repeats of an equal card before it looks up saved
     * progress.
     */
    internal val cardSubject = BehaviorSubject.create<VideoCard>()
    /**
     * Carries quality and speed changes from the player. As a PublishSubject it gives binder
     * clients only the events sent after they subscribe.
     */
    private var eventSubject: PublishSubject<VideoSetting> = PublishSubject.create()
    /**
     * Created while the service is constructed on the main thread, so progressRunnable and its
     * reports run on the main looper.
     */
    private val handler = Handler()
    private val progressRunnable = object: Runnable {
        override fun run() {
            // Skips the report while the player isn't ready but still reschedules itself. The loop
            // keeps ticking every PROGRESS_DELAY until onLoadingChanged or onDestroy removes it.
            skillcupVideoPlayer.takeIf { it.isPlaybackReady() }?.run {
                reportPlayback(
                        card = currentCardState,
                        position = position,
                        duration = duration
                )
            }
            handler.postDelayed(this, PROGRESS_DELAY)
        }
    }

    override fun onCreate() {
        super.onCreate()
        // The order matters: injection comes first, then the player, whose playerInstance the
        // media session needs. Next comes the session, whose token initNotification reads with !!,
        // and the observers start last, once every field they touch exists.
        SkillcupApp.getAppInjector()
                .inject(this)
        skillcupVideoPlayer = VideoPlayer(this, this)
        initMediaSession()
        with(skillcupVideoPlayer) {
            playerInstance.addListener(this@VideoService)
        }
        initNotification()
        observeCards()
        observeEventHub()
    }

    override fun onDestroy() {
        // Drops any pending progress tick first, so it can't fire against the closed player.
        handler.removeCallbacksAndMessages(null)
        skillcupVideoPlayer.run {
            playerInstance.removeListener(this@VideoService)
            close()
        }
        mediaSession?.release()
        cancelNotification()
        // Ends the card-progress stream and the wrapped event hub subscription together.
        disposables.dispose()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // An intent without PLAYER_ACTION, or with an unknown action, changes nothing and just
        // gets the default result.
        intent?.getStringExtra(PLAYER_ACTION)?.let {
            when (it) {
                // Does nothing until a client has called setPlayback, because playbackState starts
                // as null.
                PLAY_ACTION -> playbackState?.let {
                    skillcupVideoPlayer.switchOn(it.card, it.quality, it.speed)
                }
                CHANGE_QUALITY_ACTION -> {
                    // The intent must carry a MediaQuality under QUALITY_KEY; the cast fails on a
                    // missing extra or one of another type.
                    val quality = intent.getSerializableExtra(QUALITY_KEY) as MediaQuality
                    skillcupVideoPlayer.setQuality(quality)
                }
                CHANGE_SPEED_ACTION -> {
                    val speed = intent.getSerializableExtra(CHANGE_SPEED_KEY) as VideoSpeed
                    skillcupVideoPlayer.setVideoSpeed(speed)
                }
                PAUSE_ACTION -> {
                    skillcupVideoPlayer.enterPausedState()
                }
                SEEK_TO_ACTION -> {
                    // A missing SEEK_KEY seeks to 0.
                    val seekTo = intent.getLongExtra(SEEK_KEY, 0)
                    skillcupVideoPlayer.seekTo(seekTo)
                }
                RESTORE_SEEK_TO_ACTION -> {
                    // Makes the same scheduleSeek call that observeCards makes for fetched
                    // progress. A missing key gives 0.0.
                    val seekTo = intent.getDoubleExtra(RESTORE_SEEK_KEY, 0.0)
                    skillcupVideoPlayer.scheduleSeek(seekTo, MILLISECONDS_IN_SECONDS)
                }
                // Removes the notification, leaves the foreground and stops the service.
                DESTROY_SERVICE -> stopService()
                else -> {
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Each bind returns a new binder over this same service instance.
     */
    override fun onBind(intent: Intent?): IBinder = VideoServiceBinder()

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onCardChanged(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onQualityChanged(qualityEvent: PlayerQuality) {
        eventSubject.onNext(VideoSetting.Quality(qualityEvent))
    }

    /**
     * Starts the progress loop on the first ready after not-ready, and stops it on the first
     * not-ready after ready. Repeats change nothing: for example, true, true, false posts the loop
     * once and removes it once.
     */
    override fun onLoadingChanged(ready: Boolean) {
        if (ready && !playIsStarted) {
            playIsStarted = true
            handler.postDelayed(progressRunnable, PROGRESS_DELAY)
        } else if(!ready && playIsStarted) {
            playIsStarted = false
            handler.removeCallbacks(progressRunnable)
        }
    }

    /**
     * Passes position as the duration, so pct is 100 and a completed report is saved. If position
     * is 0, the zero duration makes reportPlayback return instead.
     */
    override fun onPlaybackEnded(card: VideoCard?, position: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = position
        )
    }

    override fun onPaused(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onPlayerIdle(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onPlaybackStarted() {
    }

    override fun onSpeedChanged(videoSpeed: PlayerSpeed) {
        eventSubject.onNext(VideoSetting.Speed(videoSpeed))
    }

    @Deprecated("Player.Listener.onPlayerStateChanged")
    override fun onPlayerStateChanged(playWhenReady: Boolean, playbackState: Int) {
        // 3 and 4 are ExoPlayer's ready and ended states. Ready while paused, or ended, drops
        // foreground status but keeps the notification (isDone false), so the controls stay
        // visible.
        when (playbackState) {
            3 -> if (!playWhenReady) stopForegroundPlayback(isDone = false)
            4 -> {
                stopForegroundPlayback(isDone = false)
            }
            else -> {
            }
        }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, playbackState: Int) {
        super.onPlayWhenReadyChanged(playWhenReady, playbackState)
        // Reattaches the player on resume, because stopForegroundPlayback(isDone = true) detaches
        // it through cancelNotification.
        if (playWhenReady) {
            notificationManager?.setPlayer(skillcupVideoPlayer.playerInstance)
        }
    }

    /**
     * Builds the playback notification bound to the media session and the player
     */
    private fun initNotification() {
        val descriptionAdapter = object : PlayerNotificationManager.MediaDescriptionAdapter {
            override fun getCurrentLargeIcon(player: Player, callback: PlayerNotificationManager.BitmapCallback): Bitmap? {
                // Decodes the logo on every call and returns it directly, so the async callback is
                // never used.
                return BitmapFactory.decodeResource(resources, R.drawable.skillcup_logo)
            }

            override fun createCurrentContentIntent(player: Player): PendingIntent? = null

            override fun getCurrentContentText(player: Player): String? {
                // Returns null while no card is set, and the notification then has no content
                // text.
                return currentCardState?.label
            }

            override fun getCurrentContentTitle(player: Player) = buildTitle()
        }
        val listener = object : PlayerNotificationManager.NotificationListener {
            override fun onNotificationPosted(notificationId: Int, notification: Notification, ongoing: Boolean) {
                super.onNotificationPosted(notificationId, notification, ongoing)
                // Promotes only on an ongoing post and only once. startForegroundService on this
                // same class delivers an extra onStartCommand with no action, which is ignored;
                // startForeground then ties this notification id to the service.
                if (ongoing && !isForegroundService) {
                    ContextCompat.startForegroundService(applicationContext, Intent(applicationContext, this@VideoService.javaClass))
                    startForeground(notificationId, notification)
                    isForegroundService = true
                }
            }

            override fun onNotificationCancelled(notificationId: Int, dismissedByUser: Boolean) {
                super.onNotificationCancelled(notificationId, dismissedByUser)
                // Any cancel removes the notification and leaves the foreground; only a user
                // dismissal also stops the service.
                stopForegroundPlayback(isDone = true)
                if (dismissedByUser) stopSelf()
            }
        }
        notificationManager = PlayerNotificationManager
                .Builder(
                        this,
                        NOTIFICATION_ID, NOTIFICATION_CHANNEL
                )
                .setMediaDescriptionAdapter(descriptionAdapter)
                .setChannelNameResourceId(R.string.channel_name)
                .setChannelDescriptionResourceId(R.string.channel_description)
                .setNotificationListener(listener)
                .build().apply {
                    setUseRewindAction(true)
                    setUseFastForwardAction(true)
                    setPriority(2)
                    setUseStopAction(false)
                    setSmallIcon(R.drawable.skillcup_logo)
                    setColorized(false)
                    setColor(ContextCompat.getColor(this@VideoService, R.color.alert_avon_dialog_title_bg))
                    // The !! relies on initMediaSession having run earlier in onCreate.
                    val token = mediaSession?.sessionToken!!
                    setMediaSessionToken(token)
                    setPlayer(skillcupVideoPlayer.playerInstance)
        }
    }

    private fun initMediaSession() {
        // The manager doubles as an already-initialized flag, so the session and its connector are
        // created once.
        if (mediaSessionManager == null) {
            mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
            val receiver = ComponentName(applicationContext, VideoService::class.java)
            mediaSession = MediaSessionCompat(applicationContext, TAG_MEDIA_SESSION, receiver, null)
            // The connector links the session to the same player the notification drives, so
            // session controls act on it.
            mediaSessionConnector = MediaSessionConnector(mediaSession!!)
            mediaSessionConnector!!.setPlayer(skillcupVideoPlayer.playerInstance)
            mediaSession?.isActive = true
        }
    }

    private fun cancelNotification() {
        // Detaching the player makes PlayerNotificationManager cancel its notification.
        // onPlayWhenReadyChanged attaches the player again.
        notificationManager?.setPlayer(null)
    }

    private fun observeCards() {
        // switchMap drops an unfinished lookup when a new card arrives, so only the latest card's
        // progress reaches the player. A lookup error quietly ends that card's inner stream, and
        // the outer stream stays alive.
        val canReport = cardSubject.distinctUntilChanged()
                .switchMap { card ->
                    // The report store is on RxJava 2; its answer joins this RxJava 3 stream
                    // through the Reactive Streams interface both share.
                    Observable.fromPublisher(reportsInteractor.getMediaProgress(
                            mediaType = MediaType.Video,
                            trajectoryId = card.trajectoryId,
                            stageId = card.stageId,
                            lessonId = card.lessonId,
                            taskId = card.taskId,
                            trainingId = card.trainingId,
                            postId = card.postId,
                            guid = card.guid,
                            progressTimestamp = card.progressTimestamp
                    ).toFlowable()).subscribeOn(Schedulers.io())
                            .onErrorResumeNext { Observable.empty() }
                }
                .observeOn(AndroidSchedulers.mainThread())
        // Each progress value schedules a seek on the main thread. The error and completion
        // handlers do nothing.
        disposables.add(canReport.subscribe(
                { skillcupVideoPlayer.scheduleSeek(it as Double, MILLISECONDS_IN_SECONDS) },
                {},
                {}
        ))
    }

    private fun observeEventHub() {
        // The event hub is on RxJava 2; its subscription joins this service's RxJava 3 container.
        val hubSubscription = eventHubInteractor.observeForcedLogoutRequests()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe {
                    // Any forced logout request stops the service.
                    stopService()
                }
        // Wrapping the RxJava 2 dispose in an RxJava 3 Disposable lets disposables.dispose() in
        // onDestroy end the hub subscription too.
        disposables.add(
                io.reactivex.rxjava3.disposables.Disposable.fromAction(hubSubscription::dispose)
        )
    }

    /**
     * Prefixes a label and a colon for each id the current card has, in fixed order, before the
     * video title. For example, a card with taskId and postId set gives the my-tasks text, ":",
     * the feed text, ":", then the video title. With no card, only the video title is shown.
     */
    private fun buildTitle(): String {
        val builder = StringBuilder()
        if (currentCardState?.taskId != null) {
            builder.append(resources.getString(R.string.sc_profile_my_tasks))
            builder.append(COLON)
        }
        if (currentCardState?.trainingId != null) {
            builder.append(resources.getString(R.string.training_title))
            builder.append(COLON)
        }
        if (currentCardState?.postId != null) {
            builder.append(resources.getString(R.string.feed))
            builder.append(COLON)
        }
        return builder
                .append(resources.getString(R.string.sc_training_video_title))
                .toString()
    }

    private val currentCardState: VideoCard?
        get() = playbackState?.card

    private fun reportPlayback(card: VideoCard?, position: Long, duration: Long) {
        // Rejects negative positions and non-positive durations, which also keeps the division
        // below from using a zero duration.
        if (position < 0 || duration <= 0) return
        // For example, position 45000 of duration 50000 gives 90.0, which is not below 90, so a
        // completed report is saved. Position 30000 of 60000 gives 50.0, which saves an
        // in-progress report.
        val pct = position.toDouble() * FULL_PERCENT / duration.toDouble()
        // A null card saves nothing.
        card?.let {
            saveReport(when{
                pct < FULL_PERCENT_FOR_COMPLETE ->
                    reportFactory.createVideoInProgress(
                            identityParams = it.toReportIdentityParams(),
                            timestamp = System.currentTimeMillis(),
                            isSynced = false,
                            currentPositionMillis = position,
                            totalDurationMillis = duration
                    )
                else ->
                    reportFactory.createVideoCompleted(
                            identityParams = it.toReportIdentityParams(),
                            timestamp = System.currentTimeMillis(),
                            isSynced = false,
                            currentPositionMillis = position,
                            totalDurationMillis = duration
                    )
            })
        }
    }

    /**
     * Every report is built with isSynced false and handed to the event hub.
     */
    private fun saveReport(report: BasicReport) {
        eventHubInteractor.addReport(report)
    }

    /**
     * With isDone true, it removes the notification by detaching the player and leaves the
     * foreground. With false, it leaves the foreground but keeps the notification. Either way the
     * flag clears, so the next ongoing post promotes the service again.
     */
    private fun stopForegroundPlayback(isDone: Boolean) {
        if (isDone) {
            cancelNotification()
        }
        stopForeground(isDone)
        isForegroundService = false
    }

    private fun stopService() {
        stopForegroundPlayback(isDone = true)
        stopSelf()
    }

    /**
     * Holds a card with its chosen quality and speed; nulls are passed unchanged to the player
     * calls.
     */
    data class VideoPlaybackState(
            val card: VideoCard,
            val quality: MediaQuality?,
            val speed: VideoSpeed?
    )

    companion object {
        /** An intent that hands the service one of its actions. */
        fun commandIntent(context: Context, action: String): Intent =
            Intent(context, VideoService::class.java).putExtra(PLAYER_ACTION, action)

        /**
         * The player notification uses this id, and the listener passes it on to startForeground.
         */
        private const val NOTIFICATION_ID = 1002
        private const val TAG_MEDIA_SESSION = "com.oblezo.delivery.videoservice.TAG_MEDIA_SESSION"
        private const val FULL_PERCENT = 100.0
        /**
         * The percent of the duration from which a report counts as completed.
         */
        private const val FULL_PERCENT_FOR_COMPLETE = 90
        private const val MILLISECONDS_IN_SECONDS = 5000L
        private const val NOTIFICATION_CHANNEL = "ru.skillcup.videoservice.channel"
        private const val PLAYER_ACTION = "com.oblezo.delivery.videoservice.PLAYER_ACTION"
        internal const val PLAY_ACTION = "com.oblezo.delivery.videoservice.PLAY_ACTION"
        private const val PAUSE_ACTION = "com.oblezo.delivery.videoservice.PAUSE_ACTION"
        private const val DESTROY_SERVICE = "com.oblezo.delivery.videoservice.DESTROY_SERVICE"
        internal const val CHANGE_QUALITY_ACTION = "com.oblezo.delivery.videoservice.CHANGE_QUALITY_ACTION"
        internal const val CHANGE_SPEED_ACTION = "com.oblezo.delivery.videoservice.CHANGE_SPEED_ACTION"
        internal const val QUALITY_KEY = "com.oblezo.delivery.videoservice.QUALITY_KEY"
        internal const val CHANGE_SPEED_KEY = "com.oblezo.delivery.videoservice.CHANGE_SPEED_KEY"
        private const val SEEK_TO_ACTION = "com.oblezo.delivery.videoservice.SEEK_TO_ACTION"
        private const val RESTORE_SEEK_TO_ACTION = "com.oblezo.delivery.videoservice.RESTORE_SEEK_TO_ACTION"
        private const val SEEK_KEY = "com.oblezo.delivery.videoservice.SEEK_KEY"
        private const val RESTORE_SEEK_KEY = "com.oblezo.delivery.videoservice.RESTORE_SEEK_KEY"
        /**
         * The period of the progress loop in milliseconds, and also the delay before its first
         * tick.
         */
        private const val PROGRESS_DELAY = 5000L
        private const val COLON = ":"
    }

    inner class VideoServiceBinder : Binder() {
        /**
         * Exposes the service's player so a bound view can render it.
         */
        val player: ExoPlayer
            get() = skillcupVideoPlayer.playerInstance

        fun getPlaybackEvents(): Observable<VideoSetting> {
            // hide() keeps clients from pushing events into the subject.
            return this@VideoService.eventSubject
                    .hide()
        }

        fun setPlayback(card: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
            // Goes through PlaybackStateProperty, so this both loads the card and starts its
            // progress lookup.
            playbackState = VideoPlaybackState(card, quality, speed)
        }
    }
}
