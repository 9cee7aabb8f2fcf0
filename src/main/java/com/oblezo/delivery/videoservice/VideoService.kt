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
import playback.PlaybackSpeed
import playback.QualityChangedEvent
import report.progress.MediaType
import app.reports.sync.ReportsInteractor
import ru.oblezo.skillcup.R
import un.p_2
import util.toReportIdentityParams
import video.VideoSpeed
import app.videoplayer.VideoPlayer
import xf.b0_2
import xf.r3_2
import xh.k_2

/**
 * Service that plays video cards, keeps the playback notification and reports viewing progress.
 */
internal class VideoService : Service(), VideoPlayer.PlayerCallbacks, r3_2.d_2 {

    /**
     * All five injected fields are filled by the component call in onCreate and must not be read
     * before it.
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

    internal lateinit var skillcupVideoPlayer: VideoPlayer
    private var mediaSessionManager: MediaSessionManager? = null
    private var mediaSession: MediaSessionCompat? = null
    private var mediaSessionConnector: dg.a_2? = null
    private val disposables = yn.a_2()
    /**
     * Keeps progressRunnable posted at most once: set when playback becomes ready, cleared when it
     * stops.
     */
    private var playIsStarted: Boolean by PlayIsStartedProperty(false)
    private var isForegroundService: Boolean by IsForegroundServiceProperty(false)
    /**
     * Assigning this goes through PlaybackStateProperty, which loads the card into the player and
     * emits it on cardSubject.
     */
    private var playbackState: VideoPlaybackState? by PlaybackStateProperty(null, this)
    private var notificationManager: k_2? = null
    internal val cardSubject = xo.a_2.k1<VideoCard>()
    private var eventSubject: xo.b_2<VideoSetting> = xo.b_2.k1()
    private val handler = Handler()
    /**
     * Reports progress every PROGRESS_DELAY while the player is ready, and always reposts itself,
     * so removeCallbacks is the only way to stop it.
     */
    private val progressRunnable = object: Runnable {
        override fun run() {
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
        SkillcupApp.C()
                .F(this)
        // The player must exist before initMediaSession and initNotification, which both read
        // playerInstance.
        skillcupVideoPlayer = VideoPlayer(this, this)
        initMediaSession()
        with(skillcupVideoPlayer) {
            playerInstance.W(this@VideoService)
        }
        // Must run after initMediaSession: the media session token is force-unwrapped there.
        initNotification()
        observeCards()
        observeEventHub()
    }

    override fun onDestroy() {
        // Removed first so the self-reposting progress runnable cannot report from a closed
        // player.
        handler.removeCallbacksAndMessages(null)
        skillcupVideoPlayer.run {
            playerInstance.i0(this@VideoService)
            close()
        }
        mediaSession?.e()
        cancelNotification()
        disposables.h()
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.getStringExtra(PLAYER_ACTION)?.let {
            when (it) {
                // Does nothing until a binder client has called setPlayback.
                PLAY_ACTION -> playbackState?.let {
                    skillcupVideoPlayer.switchOn(it.card, it.quality, it.speed)
                }
                CHANGE_QUALITY_ACTION -> {
                    // The intent must carry QUALITY_KEY; a missing extra makes the non-null cast
                    // throw.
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
                    // Without SEEK_KEY this seeks to 0.
                    val seekTo = intent.getLongExtra(SEEK_KEY, 0)
                    skillcupVideoPlayer.seekTo(seekTo)
                }
                RESTORE_SEEK_TO_ACTION -> {
                    val seekTo = intent.getDoubleExtra(RESTORE_SEEK_KEY, 0.0)
                    skillcupVideoPlayer.scheduleSeek(seekTo, MILLISECONDS_IN_SECONDS)
                }
                // A null intent, a missing action or an unknown action is ignored.
                DESTROY_SERVICE -> stopService()
                else -> {
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    override fun onBind(intent: Intent?): IBinder = VideoServiceBinder()

    override fun onUnbind(intent: Intent?): Boolean {
        return super.onUnbind(intent)
    }

    override fun onSourceLoaded(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onQualityChanged(qualityEvent: QualityChangedEvent) {
        eventSubject.d(VideoSetting.Quality(qualityEvent))
    }

    override fun onReadyChanged(ready: Boolean) {
        // The playIsStarted check keeps repeated ready=true callbacks from posting a second
        // runnable.
        if (ready && !playIsStarted) {
            playIsStarted = true
            handler.postDelayed(progressRunnable, PROGRESS_DELAY)
        } else if(!ready && playIsStarted) {
            playIsStarted = false
            handler.removeCallbacks(progressRunnable)
        }
    }

    /**
     * Duration is set to position so the percentage is 100 and a completed report is saved;
     * position 0 is skipped by reportPlayback.
     */
    override fun onPlaybackEnded(card: VideoCard?, position: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = position
        )
    }

    override fun onPlaybackReady(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onPositionChanged(card: VideoCard?, position: Long, duration: Long) {
        reportPlayback(
                card = card,
                position = position,
                duration = duration
        )
    }

    override fun onStateChanged() {
    }

    override fun onSpeedChanged(videoSpeed: PlaybackSpeed) {
        eventSubject.d(VideoSetting.Speed(videoSpeed))
    }

    override fun j1(playWhenReady: Boolean, playbackState: Int) {
        when (playbackState) {
            // Leaves foreground but keeps the notification, for state 3 without playWhenReady and
            // for state 4.
            3 -> if (!playWhenReady) stopForegroundPlayback(isDone = false)
            4 -> {
                stopForegroundPlayback(isDone = false)
            }
            else -> {
            }
        }
    }

    override fun v1(playWhenReady: Boolean, playbackState: Int) {
        super.v1(playWhenReady, playbackState)
        // Mirrors cancelNotification, which passes null to the same call.
        if (playWhenReady) {
            notificationManager?.u(skillcupVideoPlayer.playerInstance)
        }
    }

    /**
     * Builds the playback notification bound to the media session and the player
     */
    private fun initNotification() {
        val descriptionAdapter = object : k_2.e_2 {
            override fun a(player: r3_2, callback: k_2.b_2): Bitmap? {
                // Decoded again on every call.
                return BitmapFactory.decodeResource(resources, R.drawable.skillcup_logo)
            }

            override fun d(player: r3_2): PendingIntent? = null

            override fun e(player: r3_2): String? {
                // Null until setPlayback has given a card.
                return currentCardState?.label
            }

            override fun b(player: r3_2) = buildTitle()
        }
        val listener = object : k_2.g_2 {
            override fun a(notificationId: Int, notification: Notification, ongoing: Boolean) {
                super.a(notificationId, notification, ongoing)
                // The flag makes startForeground run once per foreground period;
                // stopForegroundPlayback clears it so a later ongoing notification starts it
                // again.
                if (ongoing && !isForegroundService) {
                    d0.b_2.o(applicationContext, Intent(applicationContext, this@VideoService.javaClass))
                    startForeground(notificationId, notification)
                    isForegroundService = true
                }
            }

            override fun b(notificationId: Int, dismissedByUser: Boolean) {
                super.b(notificationId, dismissedByUser)
                // Cancels the notification whatever the cause; the service stops itself only when
                // the user dismissed it.
                stopForegroundPlayback(isDone = true)
                if (dismissedByUser) stopSelf()
            }
        }
        notificationManager = k_2
                .c_2(
                        this,
                        NOTIFICATION_ID, NOTIFICATION_CHANNEL
                )
                .d(descriptionAdapter)
                .c(R.string.channel_name)
                .b(R.string.channel_description)
                .e(listener)
                .a().apply {
                    y(true)
                    z(true)
                    v(2)
                    x(false)
                    w(R.drawable.skillcup_logo)
                    r(false)
                    q(d0.b_2.c(this@VideoService, R.color.alert_avon_dialog_title_bg))
                    val token = mediaSession?.c()!!
                    t(token)
                    u(skillcupVideoPlayer.playerInstance)
        }
    }

    private fun initMediaSession() {
        // Guard so a second call does not create another media session.
        if (mediaSessionManager == null) {
            mediaSessionManager = getSystemService(Context.MEDIA_SESSION_SERVICE) as MediaSessionManager
            val receiver = ComponentName(applicationContext, VideoService::class.java)
            mediaSession = MediaSessionCompat(applicationContext, TAG_MEDIA_SESSION, receiver, null)
            mediaSessionConnector = dg.a_2(mediaSession!!)
            mediaSessionConnector!!.I(skillcupVideoPlayer.playerInstance)
            mediaSession?.f(true)
        }
    }

    private fun cancelNotification() {
        notificationManager?.u(null)
    }

    private fun observeCards() {
        // Each card pushed on cardSubject fetches its saved progress and schedules a seek to it.
        val canReport = cardSubject.A()
                .U0 { card ->
                    reportsInteractor.getProgress(
                            mediaType = MediaType.Video,
                            trajectoryId = card.trajectoryId,
                            stageId = card.stageId,
                            lessonId = card.lessonId,
                            taskId = card.taskId,
                            trainingId = card.trainingId,
                            postId = card.postId,
                            guid = card.guid,
                            progressTimestamp = card.progressTimestamp
                    ).E().O(wo.a_2.c())
                }
                .v0(xn.a_2.a())
        // The progress value must be a Double for this cast; the error and completion callbacks
        // are empty.
        disposables.a(canReport.N0(
                { skillcupVideoPlayer.scheduleSeek(it as Double, MILLISECONDS_IN_SECONDS) },
                {},
                {}
        ))
    }

    private fun observeEventHub() {
        disposables.a(
                eventHubInteractor.observeSelectedItem()
                        .Q0(wo.a_2.c())
                        .v0(xn.a_2.a())
                        .L0 {
                            // Any item from the event hub stops the service.
                            stopService()
                        }
        )
    }

    /**
     * Adds one prefix per id that is set, e.g. a card with taskId and postId gives "<my
     * tasks>:<feed>:<video title>"; without a card only the video title remains.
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
        // Rejects negative positions and a zero duration, which would divide by zero below.
        if (position < 0 || duration <= 0) return
        // E.g. position 45000 of duration 50000 gives 90.0, so a completed report; 44000 gives
        // 88.0, in progress.
        val pct = position.toDouble() * FULL_PERCENT / duration.toDouble()
        // A null card saves nothing.
        card?.let {
            saveReport(when{
                pct < FULL_PERCENT_FOR_COMPLETE ->
                    reportFactory.createVideoInProgress(
                            cardFileRef = it.toReportIdentityParams(),
                            date = System.currentTimeMillis(),
                            offline = false,
                            seconds = position,
                            duration = duration
                    )
                else ->
                    reportFactory.createVideoCompleted(
                            cardFileRef = it.toReportIdentityParams(),
                            date = System.currentTimeMillis(),
                            offline = false,
                            seconds = position,
                            duration = duration
                    )
            })
        }
    }

    private fun saveReport(report: BasicReport) {
        eventHubInteractor.addReport(report)
    }

    private fun stopForegroundPlayback(isDone: Boolean) {
        if (isDone) {
            cancelNotification()
        }
        // With isDone false the notification stays visible after leaving foreground.
        stopForeground(isDone)
        isForegroundService = false
    }

    private fun stopService() {
        stopForegroundPlayback(isDone = true)
        stopSelf()
    }

    data class VideoPlaybackState(
            val card: VideoCard,
            val quality: MediaQuality?,
            val speed: VideoSpeed?
    )

    companion object {
        private const val NOTIFICATION_ID = 1002
        private const val TAG_MEDIA_SESSION = "com.oblezo.delivery.videoservice.TAG_MEDIA_SESSION"
        private const val FULL_PERCENT = 100.0
        /**
         * Percentage at or above which a view counts as completed.
         */
        private const val FULL_PERCENT_FOR_COMPLETE = 90
        private const val MILLISECONDS_IN_SECONDS = 5000L
        private const val NOTIFICATION_CHANNEL = "ru.skillcup.videoservice.channel"
        private const val PLAYER_ACTION = "com.oblezo.delivery.videoservice.PLAYER_ACTION"
        private const val PLAY_ACTION = "com.oblezo.delivery.videoservice.PLAY_ACTION"
        private const val PAUSE_ACTION = "com.oblezo.delivery.videoservice.PAUSE_ACTION"
        private const val DESTROY_SERVICE = "com.oblezo.delivery.videoservice.DESTROY_SERVICE"
        private const val CHANGE_QUALITY_ACTION = "com.oblezo.delivery.videoservice.CHANGE_QUALITY_ACTION"
        private const val CHANGE_SPEED_ACTION = "com.oblezo.delivery.videoservice.CHANGE_SPEED_ACTION"
        private const val QUALITY_KEY = "com.oblezo.delivery.videoservice.QUALITY_KEY"
        private const val CHANGE_SPEED_KEY = "com.oblezo.delivery.videoservice.CHANGE_SPEED_KEY"
        private const val SEEK_TO_ACTION = "com.oblezo.delivery.videoservice.SEEK_TO_ACTION"
        private const val RESTORE_SEEK_TO_ACTION = "com.oblezo.delivery.videoservice.RESTORE_SEEK_TO_ACTION"
        private const val SEEK_KEY = "com.oblezo.delivery.videoservice.SEEK_KEY"
        private const val RESTORE_SEEK_KEY = "com.oblezo.delivery.videoservice.RESTORE_SEEK_KEY"
        /**
         * Period of progressRunnable, in milliseconds.
         */
        private const val PROGRESS_DELAY = 5000L
        private const val COLON = ":"
    }

    inner class VideoServiceBinder : Binder() {
        val player: b0_2
            get() = skillcupVideoPlayer.playerInstance

        fun getPlaybackEvents(): p_2<VideoSetting> {
            return this@VideoService.eventSubject
                    .j0()
        }

        /**
         * Setting a new state triggers loading the card and restoring its saved position.
         */
        fun setPlayback(card: VideoCard, quality: MediaQuality?, speed: VideoSpeed?) {
            playbackState = VideoPlaybackState(card, quality, speed)
        }
    }
}
