/*
 * Holds one locally stored like or unlike action, with its sent flag, creation time and like
 * count.
 */
package app.like

data class LikeObject(
        val objectGuid: String,
        val taskGuid: String?,
        val cardGuid: String?,
        val type: Int,
        val isAdd: Boolean,
        val isSent: Boolean,
        val createdAt: Long,
        val likesCount: Int
)
