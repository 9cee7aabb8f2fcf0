package app.exam

/**
 * An image answer was double tapped: its picture is to be shown full screen.
 */
data class ImageDoubleTapEvent(val imageUrl: String)
