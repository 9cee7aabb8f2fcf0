package exception

import html.text.ContentType

/**
 * The asked content of this type was not found.
 */
class NotFoundException(val type: ContentType) : Exception()
