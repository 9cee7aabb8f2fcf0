/*
 * Exception that carries a ContentType, as one sealed TypedException case.
 */
package error2

import html.text.ContentType

class ContentUnavailableException(type: ContentType) : TypedException(type)
