package report.progress

/**
 * The report keys that carry a medium's played position (the AVParamsAvailable reports);
 * MediaTypeFactory makes one per MediaType.
 */
interface MediaHandler {
    fun kind(): List<String>
}

class VideoHandler : MediaHandler {
    override fun kind() = listOf("skillcup.video.in_progress", "skillcup.video.completed")
}

class AudioHandler : MediaHandler {
    override fun kind() = listOf("skillcup.audio.in_progress", "skillcup.audio.completed")
}
