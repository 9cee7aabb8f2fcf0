/*
 * Gives player listeners a base that does nothing on each of the player's callbacks. A subclass
 * extends it and overrides only the events it cares about, so the other callbacks stay silent
 * no-ops.
 */
package com.oblezo.delivery.screens.evmevio.player

/**
 * Open base whose callbacks ignore every event; subclasses override only what they need.
 */
open class NoOpPlayerListener : EvmeVioPlayer.PlayerListener {
    override fun onReady(player: EvmeVioPlayer, info: String) = Unit
    override fun onPlay(player: EvmeVioPlayer, state: Long, duration: Long) = Unit
    override fun onDurationChanged(player: EvmeVioPlayer, duration: Long, position: Long) = Unit
    override fun onPlayerCompleted(player: EvmeVioPlayer) = Unit
    override fun onSourceChanged(player: EvmeVioPlayer, url: String, type: String, width: Long) = Unit
    override fun onError(player: EvmeVioPlayer, error: Long, duration: Long, info: String) = Unit
    override fun onSeek(player: EvmeVioPlayer, position: Long) = Unit
    override fun onPlayerReleased(player: EvmeVioPlayer) = Unit
    override fun onProgress(player: EvmeVioPlayer, time: Long, duration: Long) = Unit
    override fun onMessage(player: EvmeVioPlayer, value: String) = Unit
    override fun onBuffering(player: EvmeVioPlayer, state: Long, percentsTime: Long) = Unit
}
