/*
 * Resend is either idle or in a cooldown that holds the remaining milliseconds, which can be
 * changed.
 */
package com.oblezo.delivery.screens.passwordrecovery

sealed class ResendState {
    class Idle : ResendState()
    class Cooldown(var remainingMillis: Long) : ResendState()
}
