/*
 * Data event with a required folder id plus optional parent id and name.
 */
package app.delivery.events

data class NavigateToFolderEvent(
    val folderId: String,
    val folderParentId: String?,
    val folderName: String?
) : DeliveryView.DeliveryEvent
