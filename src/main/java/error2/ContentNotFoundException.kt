/*
 * Exception that carries a ContentType, as one sealed TypedException case.
 */
package error2

import html.text.ContentType

class ContentNotFoundException(type: ContentType) : TypedException(type)
