/*
 * Plays one video card full screen in a WebView that hosts a small inline player page. onCreate
 * builds the WebView, wraps it in WebViewVideoPlayer, adds a listener that passes progress,
 * duration and completion on to ReportPresenter, registers the PageEvents bridge, reports the card
 * as opened and loads the host page. The video itself is loaded only after that page has finished.
 * Events travel from the page script through PageEvents on the bridge thread, then on the main
 * thread to the player's listeners and from there to the reports. The last duration is kept in
 * lastDuration because the completion event carries none; onPause pauses playback, and onDestroy
 * tears down the player, then the bridge, then the WebView.
 */
package com.oblezo.delivery.screens.evmevio

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import android.webkit.JavascriptInterface
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.FrameLayout
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.content.IntentCompat
import androidx.lifecycle.ViewModelProvider
import app.evmevio.inject.ReportPresenter
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.delivery.screens.evmevio.player.EvmeVioPlayer
import com.oblezo.delivery.screens.evmevio.player.NoOpPlayerListener
import com.oblezo.delivery.screens.evmevio.player.WebViewVideoPlayer
import com.oblezo.domain.entity.cards.VideoCard
import javax.inject.Inject

/**
 * Missing from the tree; written from its callers (VideoFragment opens it for a video card whose
 * external platform is "vk-video", EvmeVioPlayerActivityInjector sets viewModelFactory) and from
 * the player classes it drives: a full-screen WebView holding VK's embedded video player, driven
 * through WebViewVideoPlayer, with the page's player events coming back through a JavaScript
 * bridge and turned into the card's reports by ReportPresenter.
 */
class EvmeVioPlayerActivity : BaseActivity() {

    /**
     * Set by the injector call in init, which runs while the activity is being constructed, so it
     * is in place before reports is first read in onCreate.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * viewModels is lazy, so the factory lambda is only evaluated on first access, after injection
     * has happened.
     */
    private val reports: ReportPresenter by viewModels { viewModelFactory }

    /**
     * Read lazily from the extra that start() puts on the intent; if the extra is missing,
     * requireNotNull throws IllegalArgumentException on first use, which is reports.openCard in
     * onCreate.
     */
    private val card: VideoCard by lazy {
        requireNotNull(IntentCompat.getSerializableExtra(intent, EXTRA_VIDEO_CARD, VideoCard::class.java))
    }

    private lateinit var webView: WebView
    /**
     * Other classes can read it, but only this activity assigns it, once in onCreate.
     */
    lateinit var player: WebViewVideoPlayer
        private set

    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    /**
     * The views are built directly in onCreate below, so this hook has nothing to do.
     */
    override fun initViews(savedInstanceState: Bundle?) = Unit

    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)

        webView = WebView(this).apply {
            setBackgroundColor(Color.BLACK)
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // Lets the page's autoplay start playback without a tap from the user.
            settings.mediaPlaybackRequiresUserGesture = false
            webChromeClient = WebChromeClient()
        }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(webView, FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        })

        player = WebViewVideoPlayer(webView)
        player.setListener(object : NoOpPlayerListener() {
            override fun onProgress(player: EvmeVioPlayer, time: Long, duration: Long) {
                reports.onProgress(time, duration)
            }

            override fun onPlayerCompleted(player: EvmeVioPlayer) {
                // The completion event carries no duration, so the last one seen in
                // onDurationChanged is reported; it is 0 if the page never sent a duration.
                reports.onCompleted(lastDuration)
            }

            override fun onDurationChanged(player: EvmeVioPlayer, duration: Long, position: Long) {
                lastDuration = duration
            }
        })
        // BRIDGE is also the object name the page script calls, because it is interpolated into
        // PLAYER_PAGE, so the two always match. The interface is added before the page loads,
        // because an added interface only becomes visible to pages loaded afterwards.
        webView.addJavascriptInterface(PageEvents(), BRIDGE)

        reports.openCard(card)

        // Example: externalId "-123_456" gives owner "-123" and video "456".
        val (ownerId, videoId) = splitVideoId(card.externalId)
        // The video is loaded once the host page is there to take the call.
        webView.webViewClient = object : WebViewClient() {
            private var loaded = false
            override fun onPageFinished(view: WebView, url: String?) {
                if (!loaded) {
                    loaded = true
                    player.load(ownerId, videoId)
                }
            }
        }
        // With this base URL the inline page gets that site's https origin rather than an empty
        // one, which its script and iframe then load under.
        webView.loadDataWithBaseURL(PLAYER_BASE_URL, PLAYER_PAGE, "text/html", "utf-8", null)
    }

    /**
     * In milliseconds; it stays 0 until the page reports a duration.
     */
    private var lastDuration = 0L

    override fun onPause() {
        super.onPause()
        player.pause()
    }

    override fun onDestroy() {
        // The player was built on this WebView, so it is destroyed first, then the bridge is
        // removed so no more page events reach PageEvents, and the WebView goes last.
        player.destroy()
        webView.removeJavascriptInterface(BRIDGE)
        webView.destroy()
        super.onDestroy()
    }

    /**
     * The page's player events, delivered on WebView's script thread and passed to the player's
     * listeners on the main thread. Times come from the page in seconds.
     */
    private inner class PageEvents {
        /**
         * Seconds become milliseconds by multiplying by 1000 and truncating: 12.5 s gives 12500,
         * and 0.0004 s gives 0.
         */
        @JavascriptInterface
        fun onProgress(seconds: Double, durationSeconds: Double) = dispatch { listener ->
            listener.onProgress(player, (seconds * 1000).toLong(), (durationSeconds * 1000).toLong())
        }

        @JavascriptInterface
        fun onDuration(durationSeconds: Double) = dispatch { listener ->
            listener.onDurationChanged(player, (durationSeconds * 1000).toLong(), 0)
        }

        @JavascriptInterface
        fun onEnded() = dispatch { listener -> listener.onPlayerCompleted(player) }

        /**
         * The page supplies only a message text, so both numeric error arguments are 0.
         */
        @JavascriptInterface
        fun onError(message: String) = dispatch { listener -> listener.onError(player, 0, 0, message) }

        private fun dispatch(event: (EvmeVioPlayer.PlayerListener) -> Unit) {
            // toList() takes a copy first, so a listener that adds or removes listeners while
            // handling the event does not disturb the loop.
            runOnUiThread { player.listeners.toList().forEach(event) }
        }
    }

    companion object {
        private const val EXTRA_VIDEO_CARD = "com.oblezo.extra_video_card"
        private const val BRIDGE = "evmeVioEvents"
        private const val PLAYER_BASE_URL = "https://vk.com/"

        /**
         * The host page: loadVideo(owner, id) puts VK's embedded player in an iframe and relays its
         * events to the bridge; seek, pause, resume, play and destroy drive it.
         */
        private val PLAYER_PAGE = """
            <!DOCTYPE html><html><head><meta name="viewport" content="width=device-width,initial-scale=1">
            <style>html,body{margin:0;height:100%;background:#000}iframe{border:0;width:100%;height:100%}</style>
            <script src="https://vk.com/js/api/videoplayer.js"></script></head><body>
            <iframe id="player" allow="autoplay; encrypted-media; fullscreen"></iframe>
            <script>
            var player = null;
            function loadVideo(owner, id) {
              var frame = document.getElementById('player');
              frame.src = 'https://vk.com/video_ext.php?oid=' + owner + '&id=' + id + '&hd=2&autoplay=1&js_api=1';
              if (window.VK && VK.VideoPlayer) {
                player = VK.VideoPlayer(frame);
                player.on('inited', function () { $BRIDGE.onDuration(player.getDuration()); });
                player.on('timeupdate', function (s) { $BRIDGE.onProgress(s.time, player.getDuration()); });
                player.on('ended', function () { $BRIDGE.onEnded(); });
                player.on('error', function (e) { $BRIDGE.onError(String(e && e.message)); });
              }
            }
            function seek(seconds) { if (player) player.seek(seconds); }
            function pause() { if (player) player.pause(); }
            function resume() { if (player) player.play(); }
            function play() { if (player) player.play(); }
            function destroy() { if (player) player.destroy(); player = null; }
            </script></body></html>
        """.trimIndent()

        /** VK ids come as "ownerId_videoId", the owner of a community video being negative. */
        internal fun splitVideoId(externalId: String): Pair<String, String> {
            val cut = externalId.lastIndexOf('_')
            // The cut is at the last underscore. "-123_456" gives ("-123", "456"), while "abc"
            // (cut -1) and "_5" (cut 0) both fall to an empty owner with the whole string as the
            // video id.
            return if (cut > 0) externalId.substring(0, cut) to externalId.substring(cut + 1) else "" to externalId
        }

        fun start(context: Context, card: VideoCard) {
            // The card travels as a Serializable extra and is read back by the lazy card property.
            context.startActivity(Intent(context, EvmeVioPlayerActivity::class.java).putExtra(EXTRA_VIDEO_CARD, card))
        }
    }
}
