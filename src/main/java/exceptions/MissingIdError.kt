package exceptions

import html.text.ContentType

/**
 * A notification that should open content of this type came without the content's id.
 */
class MissingIdError(val type: ContentType) : Exception()
