/*
 * Combines edit mode, multi-select mode and the latest adapter event into one value for a single
 * handler.
 */
package app.exam

data class PreviewRecyclerViewState(
    val isInput: Boolean,
    val isMultiChoose: Boolean,
    val event: Any,
)
