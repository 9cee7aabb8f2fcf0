/*
 * Data event whose folder id, parent id and name may each be null.
 */
package app.delivery.events

data class NavigateToDiskEvent(
    val folderId: String?,
    val folderParentId: String?,
    val folderName: String?
) : DeliveryView.DeliveryEvent
