/*
 * Returns a fresh handler per call, chosen by media type: video or audio.
 */
package report.progress

object MediaTypeFactory {

    fun createHandler(type: MediaType): MediaHandler {
        return when (type) {
            MediaType.Video -> VideoHandler()
            MediaType.Audio -> AudioHandler()
        }
    }
}
