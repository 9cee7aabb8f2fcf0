/*
 * Data event with a certificate image URL plus optional trajectory and stage names.
 */
package app.delivery.events

internal data class NavigateToCertificatePreviewEvent(
        val imageUrl: String,
        val trajectoryName: String?,
        val stageName: String?) : DeliveryView.DeliveryEvent
