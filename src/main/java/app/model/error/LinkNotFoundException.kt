package app.model.error

import html.text.ItemKind

/**
 * A link the server could not resolve; type is the kind of content the link named, when known.
 */
class LinkNotFoundException(val type: ItemKind? = null) : Exception()
