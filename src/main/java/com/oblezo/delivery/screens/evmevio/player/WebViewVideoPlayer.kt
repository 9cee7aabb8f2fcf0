/*
 * Drives a video player page running inside a WebView by turning each player command into a
 * JavaScript call. The calls are posted to the main thread and evaluated there. Listeners can be
 * registered and are kept in a set, so adding one twice stores it once. prepare reloads the whole
 * page instead of sending a call. release and destroy both send destroy, and stop and pause both
 * send pause.
 */
package com.oblezo.delivery.screens.evmevio.player

import android.os.Handler
import android.os.Looper
import android.webkit.WebView

class WebViewVideoPlayer(
    private val webView: WebView
) : EvmeVioPlayer {

    /**
     * WebView calls must run on the UI thread, so every script is posted through this main-looper
     * handler, whichever thread issued the command.
     */
    private val handler = Handler(Looper.getMainLooper())
    val listeners = mutableSetOf<EvmeVioPlayer.PlayerListener>()

    override fun prepare() {
        webView.reload()
    }

    override fun setListener(listener: EvmeVioPlayer.PlayerListener) {
        listeners.add(listener)
    }

    override fun seekTo(position: Long) {
        // The position is divided by 1000 before it is sent, so seekTo(2500) evaluates seek(2.5).
        webView.postJsCall("seek", position.toFloat() / 1000)
    }

    override fun pause() {
        webView.postJsCall("pause")
    }

    override fun load(ownerId: String, videoId: String) {
        webView.postJsCall("loadVideo", ownerId, videoId)
    }

    override fun release() {
        webView.postJsCall("destroy")
    }

    override fun destroy() {
        webView.postJsCall("destroy")
    }

    override fun stop() {
        webView.postJsCall("pause")
    }

    private companion object {
        /**
         * Builds the call text by joining the already formatted arguments with commas and
         * evaluates it with no result callback, so any return value from the page is discarded.
         */
        fun WebView.evaluateJs(functionName: String, params: List<Any>) {
            evaluateJavascript(
                "$functionName(${
                    params.joinToString(
                        separator = ","
                    )
                })",
                null
            )
        }
    }

    private fun WebView.postJsCall(functionName: String, vararg params: Any) {
        // Strings are wrapped in single quotes and other values use toString, so load("a", "b")
        // becomes loadVideo('a','b') and pause() becomes pause().
        val paramsString = params.map {
            if (it is String) "'$it'" else "$it"
        }
        // The player's own main-thread handler: inside this WebView extension a bare "handler"
        // would be the view's, which is null while the view is not attached.
        this@WebViewVideoPlayer.handler.post {
            evaluateJs(functionName, paramsString)
        }
    }
}
