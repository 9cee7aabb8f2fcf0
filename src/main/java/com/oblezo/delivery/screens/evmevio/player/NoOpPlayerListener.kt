package com.oblezo.delivery.screens.evmevio.player

/**
 * Open base whose state callback ignores every event; subclasses override only what they need.
 */
open class NoOpPlayerListener : EvmeVioPlayer.PlayerListener {
    override fun onStateChanged(player: EvmeVioPlayer, position: Long, duration: Long, state: String) = Unit
}
