package error2

import html.text.ContentType

/**
 * Same payload as its siblings; only its class differs.
 */
class TypedExceptionD(type: ContentType) : TypedException(type)
