package app.util2

/** Four sides of a view's padding or margins, left and right absolute. */
data class InsetsPadding(val left: Int, val top: Int, val right: Int, val bottom: Int)

/** Four sides of a view's padding or margins, start and end following the layout direction. */
data class KeyboardHost(val start: Int, val top: Int, val end: Int, val bottom: Int)
