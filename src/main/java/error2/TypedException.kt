/*
 * Sealed base, so a when over these exceptions can match every case and read its ContentType.
 */
package error2

import html.text.ContentType

sealed class TypedException(val type: ContentType) : Exception()
