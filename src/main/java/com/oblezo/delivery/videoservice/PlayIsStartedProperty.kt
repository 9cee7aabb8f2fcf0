/*
 * A Boolean delegate for VideoService.playIsStarted that only stores the value and has no change
 * reaction.
 */
package com.oblezo.delivery.videoservice

import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

internal class PlayIsStartedProperty(initValue: Boolean) : ObservableProperty<Boolean>(initValue) {
    override fun afterChange(property: KProperty<*>, oldValue: Boolean, newValue: Boolean) = Unit
}
