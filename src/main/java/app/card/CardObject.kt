/*
 * Immutable card record identified by guid, with a Long timestamp.
 */
package app.card

data class CardObject(
    val guid: String,
    val type: String,
    val label: String,
    val imageUrl: String?,
    val description: String,
    val timestamp: Long,
    val special: String,
)
