package report.progress

/** The played media whose progress the AV reports keep (named by the players and MediaTypeFactory). */
enum class MediaType {
    Video,
    Audio
}
