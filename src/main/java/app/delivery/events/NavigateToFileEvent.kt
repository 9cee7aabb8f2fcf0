/*
 * Data event with a required file id, an optional name and an optional attachment owner.
 */
package app.delivery.events

import com.oblezo.domain.entity.CompositeId

data class NavigateToFileEvent(
    val fileId: String,
    val fileName: String?,
    val attachedTo: CompositeId?
) : DeliveryView.DeliveryEvent
