/*
 * Holds one notification as an immutable data class whose equality, hashing and copy cover all
 * thirteen constructor fields.
 */
package app.notification

data class NotificationObject(
    val guid: String,
    val unique: Int,
    val type: String?,
    val title: String?,
    val description: String?,
    val timestamp: Long,
    val image: String?,
    val isShown: Boolean,
    val cardId: String?,
    val postGuid: String?,
    val isSent: Boolean,
    val isPublished: Boolean,
    val isAssignee: Boolean
)
