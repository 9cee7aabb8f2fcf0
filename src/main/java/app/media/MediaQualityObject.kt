/*
 * Immutable value compared by all fields: ids, two nullable child ids, owner type, name,
 * extension, dimensions, size and URL.
 */
package app.media

data class MediaQualityObject(
        val id: String,
        val childId: String?,
        val subChildId: String?,
        val ownerType: String,

        val type: String,
        val name: String,
        val ext: String,


        val width: Int,
        val height: Int,
        val size: Double,

        val url: String
) {

}
