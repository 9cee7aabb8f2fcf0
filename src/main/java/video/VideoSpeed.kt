/*
 * Immutable value pairing a float speed with a name, made Java-serializable.
 */
package video

import java.io.Serializable

data class VideoSpeed (val speed: Float, val name: String): Serializable
