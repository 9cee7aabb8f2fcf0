/*
 * Wraps the platform DownloadManager: enqueue turns a name and extension into a byte-limited file
 * name in the public Downloads folder and returns the id the manager assigns, observe polls that
 * id and maps each cursor row to a DownloadEvent, and cancel removes it. Polling queries run on
 * the IO dispatcher, and each cursor is closed after one row is read. A completed event gets its
 * downloadedUri from a second lookup, so callers receive a URI only once the manager reports
 * success.
 */
package app.content

import android.app.DownloadManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import app.content.DownloadRepository.DownloadEvent
import app.content.DownloadRepository.DownloadEvent.DownloadCanceled
import app.content.DownloadRepository.DownloadEvent.DownloadCompleted
import app.content.DownloadRepository.DownloadEvent.DownloadFailed
import app.content.DownloadRepository.DownloadEvent.DownloadInProgress
import app.content.DownloadRepository.DownloadEvent.DownloadPaused
import app.content.DownloadRepository.DownloadEvent.DownloadUnknown
import java.nio.ByteBuffer
import java.nio.charset.CharacterCodingException
import java.nio.charset.CodingErrorAction
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

class DiskDownloadFileInteractorImpl(context: Context) : DownloadRepository {

    /**
     * requireNotNull makes construction throw IllegalArgumentException when the system returns no
     * DownloadManager, so the other methods use it without null checks.
     */
    private val downloadManager: DownloadManager =
        requireNotNull(ContextCompat.getSystemService(context, DownloadManager::class.java))

    override fun cancel(downloadId: Long) {
        // Removing the entry makes later queries for this id return no row, which
        // buildDownloadState reports as DownloadCanceled.
        downloadManager.remove(downloadId)
    }

    override fun observe(downloadId: Long, pollInterval: Long): Flow<DownloadEvent> {
        return getDownloadStatusFlow(downloadId, pollInterval)
            .map { status ->
                if (status is DownloadCompleted) {
                    // The row's local URI is replaced with the manager's URI for the downloaded
                    // file, or null when it has none.
                    status.copy(downloadedUri = getDownloadedUri(status.downloadId)?.toString())
                } else {
                    status
                }
            }
    }

    override fun enqueue(fileName: String, fileExtension: String, url: String): Long {
        // With no explicit extension, the text after the last dot is used, e.g. "report.pdf" gives
        // "pdf"; a name without a dot gives an empty extension.
        val extension = fileExtension.takeIf { it.isNotEmpty() } ?: fileName.substringAfterLast(".", "")
        val type = MimeTypeMap.getSingleton()
            .getMimeTypeFromExtension(extension)
        // The bare-name branch is taken only when no extension was passed and no MIME type matches
        // the guessed one; an explicit extension is always appended, even if its type is unknown.
        val fixedFileName = if (fileExtension.isEmpty() && type == null) {
            // Only the first character is checked: a leading dot becomes '_', e.g. ".bashrc"
            // becomes "_bashrc", and an empty name becomes "_".
            val name = fileName.replaceFirstChar {
                if (it == '.') {
                    '_'
                } else {
                    it
                }
            }.ifEmpty { "_" }
            // 127 bytes of UTF-8 is the budget for the whole name; longer names are cut and end in
            // "_".
            name.truncateToByteLength(127, "_")
        } else {
            val fileExt = ".$extension"
            // Stripping a matching suffix case-insensitively avoids doubling it: "Report.PDF" with
            // extension "pdf" gives "Report" and later "Report.pdf".
            val name = if (fileName.endsWith(fileExt, ignoreCase = true)) {
                fileName.substring(0, fileName.length - fileExt.length)
            } else {
                fileName
            }.replaceFirstChar {
                if (it == '.') {
                    '_'
                } else {
                    it
                }
            }.ifEmpty { "_" }
            // The extension is kept whole and only the base name is cut, so ".pdf" leaves 123
            // bytes for it.
            name.truncateWithExtension(127, "_", fileExt)
        }
        val request = DownloadManager.Request(url.toUri()).apply {
            setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            // Only the adjusted name is used on disk; the notification title keeps the caller's
            // original fileName.
            setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fixedFileName)
            allowScanningByMediaScanner()
            setTitle(fileName)
            type?.let {
                setMimeType(it)
            }
        }
        return downloadManager.enqueue(request)
    }

    private suspend fun getDownloadState(downloadId: Long): DownloadEvent {
        return withContext(Dispatchers.IO) {
            // setFilterById limits the query to this id, so the cursor has at most one row, and
            // use closes it even if building the state throws.
            downloadManager.query(DownloadManager.Query().setFilterById(downloadId))
                .use { cursor ->
                    cursor.buildDownloadState(downloadId)
                }
        }
    }

    private suspend fun getDownloadedUri(downloadId: Long): Uri? {
        return withContext(Dispatchers.IO) {
            downloadManager.getUriForDownloadedFile(downloadId)
        }
    }

    // Emits an unknown state first, then polls until the download ends or the collector is cancelled.
    private fun getDownloadStatusFlow(downloadId: Long, pollInterval: Long): Flow<DownloadEvent> = flow {
        // The initial DownloadUnknown lets collectors see an event before the first query
        // completes.
        emit(DownloadUnknown(downloadId))
        // Stops here if the collector was cancelled during the first emit.
        if (!currentCoroutineContext().isActive) return@flow
        while (true) {
            val status = getDownloadState(downloadId)
            val isDownloadFinished = status is DownloadFailed ||
                    status is DownloadCompleted || status is DownloadCanceled
            // distinctUntilChanged after the flow drops an event equal to the previous one, so a
            // download that stays paused across polls is emitted once if its events compare equal.
            emit(status)
            // The delay also runs after a final state, so the flow completes one poll interval
            // after emitting it.
            delay(pollInterval)
            // Failed, completed and canceled are terminal; paused, in-progress and unknown states
            // keep the loop polling.
            if (!currentCoroutineContext().isActive || isDownloadFinished) return@flow
        }
    }.distinctUntilChanged()

    private fun Cursor.buildDownloadState(downloadId: Long): DownloadEvent {
        // No row means the manager no longer has this id, e.g. after cancel removed it, so it is
        // reported as canceled.
        if (!moveToFirst()) return DownloadCanceled(downloadId)
        val statusIndex = getColumnIndex(DownloadManager.COLUMN_STATUS)
        // A missing or null status column gives null, which falls to the else branch.
        val status = if (statusIndex != -1 && !isNull(statusIndex)) {
            getInt(statusIndex)
        } else {
            null
        }
        // Statuses not listed here, such as STATUS_PENDING, map to DownloadUnknown.
        return when (status) {
            DownloadManager.STATUS_PAUSED -> DownloadPaused(downloadId)
            DownloadManager.STATUS_FAILED -> DownloadFailed(downloadId)
            DownloadManager.STATUS_RUNNING -> {
                val bytesTotalIndex = getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                // Absent size columns default to 0, so progress can read 0 of 0 instead of
                // failing.
                val totalSize = if (bytesTotalIndex != -1) {
                    getLong(bytesTotalIndex)
                } else {
                    0L
                }
                val bytesDownloadedIndex = getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR)
                val bytesDownloadedSoFar = if (bytesDownloadedIndex != -1) {
                    getLong(bytesDownloadedIndex)
                } else {
                    0L
                }
                DownloadInProgress(downloadId, totalSize, bytesDownloadedSoFar)
            }

            DownloadManager.STATUS_SUCCESSFUL -> {
                val bytesTotalIndex = getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES)
                val totalSize = if (bytesTotalIndex != -1) {
                    getLong(bytesTotalIndex)
                } else {
                    0L
                }
                val localIndex = getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)
                val localUri = if (localIndex != -1 && !isNull(localIndex)) {
                    getString(localIndex)
                } else {
                    null
                }
                val mediaTypeIndex = getColumnIndex(DownloadManager.COLUMN_MEDIA_TYPE)
                val mediaType = if (mediaTypeIndex != -1 && !isNull(mediaTypeIndex)) {
                    getString(mediaTypeIndex)
                } else {
                    null
                }
                // The row's local URI fills two fields; observe later replaces downloadedUri with
                // the manager's own URI.
                DownloadCompleted(downloadId, mediaType, localUri, localUri, totalSize)
            }

            else -> DownloadUnknown(downloadId)
        }
    }

    private fun String.truncateWithExtension(
        maxBytes: Int,
        onTruncation: String,
        extension: String
    ): String {
        // The extension's UTF-8 size is subtracted first; if it fills the whole budget, the name
        // part is cut to an empty string.
        return truncateToByteLength(
            maxBytes = maxBytes - extension.encodeToByteArray().size,
            onTruncation = onTruncation
        ) + extension
    }

    // Cuts the string to at most maxBytes of UTF-8, ending it with onTruncation when there is room for it.
    private fun String.truncateToByteLength(maxBytes: Int, onTruncation: String): String {
        val bytes = toByteArray(StandardCharsets.UTF_8)
        if (bytes.size <= maxBytes) {
            return this
        }
        if (maxBytes <= 0) {
            return ""
        }
        val onTruncationBytes = onTruncation.toByteArray(StandardCharsets.UTF_8).size
        // A 130-byte ASCII name with maxBytes 127 and "_" keeps 126 bytes plus "_", 127 in total;
        // when the suffix leaves no room, e.g. maxBytes 1, the full budget goes to text and no
        // suffix is added.
        val truncatedMaxBytes = (maxBytes - onTruncationBytes).takeIf { it > 0 } ?: maxBytes

        try {
            val byteBuffer = ByteBuffer.wrap(bytes)
            // Reaching here means the encoded length exceeds maxBytes, so the limit is always
            // lowered.
            if (maxBytes < byteBuffer.limit()) {
                byteBuffer.limit(truncatedMaxBytes)
            }
            val decoder = StandardCharsets.UTF_8.newDecoder().apply {
                // Ignoring malformed input drops a multi-byte character split by the limit instead
                // of failing, e.g. a two-byte "é" cut after its first byte disappears, so the
                // result may be shorter than the limit.
                onMalformedInput(CodingErrorAction.IGNORE)
            }
            // The suffix is added only when bytes were reserved for it, which keeps the total
            // within maxBytes.
            return decoder.decode(byteBuffer).toString() + if (maxBytes != truncatedMaxBytes) {
                onTruncation
            } else {
                ""
            }
        } catch (e: CharacterCodingException) {
            throw RuntimeException(e)
        }
    }

}
