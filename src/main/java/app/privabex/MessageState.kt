package app.privabex

/**
 * Missing from the tree; written from its callers (the photomark view model and fragment): a hint
 * shown to the user, either as [text] or, when that is null, as the string [resId].
 */
data class MessageState(val text: String?, val resId: Int)
