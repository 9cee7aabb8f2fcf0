/*
 * Defines a download contract in which enqueue returns a Long id that observe and cancel take.
 * observe reports that download's state as a Flow of DownloadEvent values, polled at the given
 * interval.
 */
package app.content

import kotlinx.coroutines.flow.Flow

interface DownloadRepository {

    fun enqueue(fileName: String, fileExtension: String, url: String): Long

    fun observe(downloadId: Long, intervalMillis: Long): Flow<DownloadEvent>

    fun cancel(downloadId: Long)

    /**
     * Every state carries its downloadId, so a collector can tell which download it concerns.
     */
    sealed interface DownloadEvent {
        data class DownloadUnknown(val downloadId: Long) : DownloadEvent
        // Progress can be derived as downloadedSize over totalSize, for example 50 of 200 gives 25
        // percent.
        data class DownloadInProgress(val downloadId: Long, val totalSize: Long, val downloadedSize: Long) : DownloadEvent
        data class DownloadFailed(val downloadId: Long) : DownloadEvent
        data class DownloadPaused(val downloadId: Long) : DownloadEvent
        data class DownloadCanceled(val downloadId: Long) : DownloadEvent
        // Type and both URIs are nullable, so callers must handle their absence.
        data class DownloadCompleted(val downloadId: Long,
                                     val type: String?,
                                     val localUri: String?,
                                     val downloadedUri: String?,
                                     val totalSize: Long) : DownloadEvent
    }
}
