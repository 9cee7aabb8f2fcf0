/*
 * Delegates a Boolean property to a SavedStateHandle entry, so the value outlives process
 * recreation.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

// Хранит значение в SavedStateHandle под ключом key или под именем свойства
class PersistedBooleanProperty(
    private val key: String?,
    private val handle: SavedStateHandle,
    private val default: Boolean
): ReadWriteProperty<Any?, Boolean> {
    override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean {
        val key = key ?: property.name
        // If the key holds no Boolean, the default is written back, so the first read stores it
        // even before any assignment.
        return handle.get<Boolean>(key) ?: default.also { handle[key] = it }
    }

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
        // Uses the same key rule as getValue, so reads and writes reach one entry.
        handle[key ?: property.name] = value
    }
}
