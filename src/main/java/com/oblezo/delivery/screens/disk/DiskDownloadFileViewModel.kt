/*
 * Runs a file download screen: requestUrlForDownload pushes a request into urlRequests, and the
 * init pipeline looks up the document link on the IO dispatcher and publishes RequestDownload or
 * FailedGetUrl in stateFlow. The UI then calls startDownload with that link, which enqueues the
 * file through DownloadRepository and moves the state to DownloadRequested with the new download
 * id. Progress is read separately by that id. The downloaded report is sent once, guarded by a
 * flag kept in SavedStateHandle through the SavedState delegate.
 */
package com.oblezo.delivery.screens.disk

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import interactors.DiskInteractor
import app.content.DownloadRepository
import app.util2.toReportIdentityParams
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.CompositeId
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import java.io.IOException
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

class DiskDownloadFileViewModel(
    private val savedStateHandle: SavedStateHandle,
    private val downloadInteractor: DownloadRepository,
    private val interactor: DiskInteractor
) : BasePresenter() {

    /**
     * Kept in SavedStateHandle under a fixed key, so the once-only report guard survives state
     * restoration; on first read false is also written into the handle.
     */
    private var fileWasDownloaded: Boolean by SavedState("ru.oblezo.file_was_downloaded", savedStateHandle, false)

    private val _state = MutableStateFlow<DownloadUiState>(DownloadUiState.InitState)
    val stateFlow = _state.asStateFlow()

    private val urlRequests = MutableSharedFlow<RequestUrl>()

    init {
        // Because of mapLatest, a new request cancels the lookup still running, so only the newest
        // click can produce RequestDownload. The state drops to InitState first so the UI cannot
        // act on a link left over from an earlier request.
        urlRequests.mapLatest { request ->
                _state.emit(DownloadUiState.InitState)
                // A failure result from fold becomes FailedGetUrl, the same state the screen gets
                // when enqueueing fails.
                withContext(Dispatchers.IO) {
                    interactor
                        .getDocumentLinks(request.documentId)
                        .await()
                        .fold(
                            onSuccess = { link ->
                                DownloadUiState.RequestDownload(
                                    request.documentId,
                                    link.url,
                                    request.fileName,
                                    request.fileExtension,
                                )
                            },
                            onFailure = {
                                DownloadUiState.FailedGetUrl
                            }
                        )
                }
            }.onEach {
                _state.value = it
            }.launchIn(viewModelScope)
    }

    fun cancelDownload(downloadId: Long) {
        downloadInteractor.cancel(downloadId)
    }

    fun startDownload(documentId: String, fileName: String, fileExtension: String, url: String) {
        // Only SecurityException and IOException are turned into null here; any other exception
        // from enqueue propagates to the caller.
        val downloadId =
            try {
                downloadInteractor.enqueue(fileName, fileExtension, url)
            } catch (e: SecurityException) {
                null
            } catch (e: IOException) {
                null
            }

        if (downloadId != null) {
            emitDownloadRequested(downloadId, url, fileName, documentId)
        } else {
            _state.value = DownloadUiState.FailedGetUrl
        }
    }

    /**
     * Only forwards to the repository and leaves stateFlow unchanged.
     */
    fun observeDownloadProgress(downloadId: Long) =
        downloadInteractor.observe(downloadId, 500L)

    fun emitDownloadRequested(
        id: Long,
        url: String,
        fileName: String,
        documentId: String
    ) {
        _state.value =
            DownloadUiState.DownloadRequested(
                documentId,
                id,
                url,
                fileName
            )
    }

    /**
     * The flag is set before the report is saved, so only the first call reports, even if later
     * calls pass a different fileId; a null id is handed to toReportIdentityParams as is.
     */
    fun recordFileDownloaded(fileId: String, id: CompositeId?) {
        if (!fileWasDownloaded) {
            fileWasDownloaded = true
            saveReport(
                reportFactory.createFileDownloaded(
                    id.toReportIdentityParams(),
                    System.currentTimeMillis(),
                    false,
                    fileId
                )
            )
        }
    }

    fun showNoPermission() {
        _state.value = DownloadUiState.NoPermission
    }

    /**
     * urlRequests has no replay or buffer, so emit suspends until the collector started in init
     * takes the request; launching here keeps this function non-suspending.
     */
    fun requestUrlForDownload(fileName: String, fileExtension: String, documentId: String) {
        // С использованием viewModelScope и mapLatest позволим работать только одному запросу ссылки.
        // Таким образом если был клик несколько раз, только последний будет активен, другие будут
        // отменены.
        viewModelScope.launch {
            urlRequests.emit(
                RequestUrl(fileName, fileExtension, documentId)
            )
        }
    }

    fun resetState() {
        _state.value = DownloadUiState.InitState
    }

    companion object {}

    /**
     * RequestDownload carries a fetched link that is not yet enqueued, while DownloadRequested
     * carries the id the repository returned after enqueueing.
     */
    sealed class DownloadUiState {
        data object InitState : DownloadUiState()
        data object FailedGetUrl : DownloadUiState()
        data object NoPermission : DownloadUiState()

        data class DownloadRequested(
            val documentId: String,
            val downloadId: Long,
            val url: String,
            val fileName: String
        ) : DownloadUiState()

        data class RequestDownload(
            val documentId: String,
            val url: String,
            val fileName: String,
            val fileExtension: String
        ) : DownloadUiState()
    }

    private data class RequestUrl(
        val fileName: String,
        val fileExtension: String,
        val documentId: String,
    )

    /**
     * The constructor takes the handle first and the two dependencies in the reverse order of this
     * factory's own parameters.
     */
    class DiskDownloadFileViewModelFactory(
        private val interactor: DiskInteractor,
        private val downloadInteractor: DownloadRepository
    ) : PresenterFactory {

        override fun createPresenter(handle: SavedStateHandle) =
            DiskDownloadFileViewModel(handle, downloadInteractor, interactor)
    }
}

// Хранит значение свойства в SavedStateHandle по ключу, либо по имени свойства, если ключ не задан.
private class SavedState<T>(
    private val key: String?,
    private val handle: SavedStateHandle,
    private val default: T
) : ReadWriteProperty<Any?, T> {

    /**
     * If the stored value is missing or null, the default is returned and also written under the
     * same key, so later reads find it in the handle.
     */
    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        val stateKey = key ?: property.name
        return handle.get<T>(stateKey) ?: default.also { handle[stateKey] = it }
    }

    /**
     * Uses the same key rule as getValue, the explicit key or else the property name, so reads and
     * writes meet.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        handle[key ?: property.name] = value
    }
}
