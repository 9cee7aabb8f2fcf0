/*
 * Provides two presenters for viewing a disk file. DiskFileViewModel plays a media document with
 * ExoPlayer: it fetches a link for the saved document id, prepares the player, and mirrors player
 * callbacks into Rx subjects for progress, play flag, speed, failure states and error messages,
 * while a main-thread ticker samples the position during playback. DiskFileViewModel2 loads the
 * item for the saved file id, maps it to a FileAction sent through a conflated channel for the
 * screen to perform, and routes favorite toggles and link copies through a shared flow to their
 * own pipelines. Each is built by its Factory from a SavedStateHandle.
 */
package com.oblezo.delivery.screens.disk

import android.content.Context
import android.os.Handler
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import android.os.Looper
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.audio.AudioAttributes
import com.google.android.exoplayer2.source.UnrecognizedInputFormatException
import com.google.android.exoplayer2.upstream.HttpDataSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.net.HttpURLConnection
import java.util.LinkedList
import android.net.Uri
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.auth3.AuthTokenStore
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.DiskAction.CopyLinkAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.DiskAction.ToggleFavorite
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.DownloadFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.FailedAddToFavorite
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.FailedRemoveFromFavorite
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.FailedToCopyUrl
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.Finish
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowAudioFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowCopiedFileUrl
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowFileInfoAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowImageFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowLockedFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowPreviewFailedFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowPreviewFailedSizeLimitFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowVideoFileAction
import com.oblezo.delivery.screens.disk.DiskFileViewModel2.FileAction.ShowWebFileAction
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.reports.ReportIdentityParams
import html.text.toErrorState
import app.content.error.ContentErrorCode
import interactors.DiskInteractor
import app.content.ShareRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.asFlow
import kotlinx.coroutines.rx2.await
import kotlinx.coroutines.withContext
import app.prefs.KeyValueStore

/**
 * Construction has effects: init attaches the listener, sets the first speed, enables
 * play-when-ready and starts loading, so playback begins as soon as a link arrives.
 */
class DiskFileViewModel(
  private val savedStateHandle: SavedStateHandle,
  private val diskInteractor: DiskInteractor,
  private val appContext: Context,
) : BasePresenter() {

  /**
   * Throws at construction when the saved state has no document id.
   */
  private val documentId = requireNotNull(savedStateHandle.get<String>("ru.oblezo.document_id"))

  private val errorMessages = PublishSubject.create<String>()
  /**
   * Behavior subjects replay their latest value, so a new subscriber at once gets the current
   * progress, state, play flag and speed.
   */
  private val progressHolder = BehaviorSubject.createDefault(Progress())
  private val playbackStateHolder = BehaviorSubject.createDefault(PlaybackState.NONE)
  private val playingHolder = BehaviorSubject.createDefault(false)
  private val playbackSpeedHolder = BehaviorSubject.createDefault(DEFAULT_PLAYBACK_SPEED)

  private val handler = Handler(Looper.getMainLooper())
  private val listener = PlayListener()
  /**
   * Mutable copy of SPEEDS used as a rotating queue by nextSpeed.
   */
  private val speeds = LinkedList(SPEEDS.toList())

  val progress = progressHolder.hide().distinctUntilChanged()
  val errors get() = errorMessages.hide()
  val playbackStates get() = playbackStateHolder.hide().distinctUntilChanged()
  val playbackSpeeds get() = playbackSpeedHolder.hide().distinctUntilChanged()
  val playing get() = playingHolder.hide().distinctUntilChanged()
  /**
   * Seek back and forward jump by 10 seconds, the player pauses at the end of each media item, and
   * passing true with the audio attributes lets the player handle audio focus.
   */
  val player = ExoPlayer.Builder(appContext)
    .setSeekBackIncrementMs(LOAD_CONTROL_BUFFER_TIME_MS)
    .setSeekForwardIncrementMs(LOAD_CONTROL_BUFFER_TIME_MS)
    .setPauseAtEndOfMediaItems(true)
    .setAudioAttributes(AudioAttributes.DEFAULT, true)
    .build()

  /**
   * Samples position and duration while playing and reschedules itself; PlayListener starts and
   * stops it. The delay is divided by speed so ticks follow media time: at speed 2 the next tick
   * comes after 1000 / 2 = 500 ms, at 0.75 after 1333 ms.
   */
  private val progressTicker = object : Runnable {
    override fun run() {
      // Before the duration is known ExoPlayer reports a negative value; coercing it to 0 then
      // clamps the position to 0 as well, so progress reads Progress(0, 0).
      val duration = player.duration.coerceAtLeast(0L)
      val position = player.currentPosition.coerceIn(0L, duration)
      val speed = player.playbackParameters.speed
      progressHolder.onNext(Progress(position, duration))
      handler.postDelayed(this, (PROGRESS_TIME_MS / speed).toLong())
    }
  }

  init {
    player.addListener(listener)

    // This consumes the first entry, 1f, so the first reapplySpeed call moves to 1.25f.
    applySpeed(nextSpeed())
    player.playWhenReady = true

    loadDocument()
  }

  private fun applySpeed(newSpeed: Float) {
    player.playbackParameters = PlaybackParameters(newSpeed)
  }

  /**
   * Takes the head of the queue and appends it to the tail, cycling 1, 1.25, 1.5, 2, 0.75 and back
   * to 1; the queue keeps its five entries, so the default is only a fallback for an empty queue.
   */
  private fun nextSpeed(): Float = speeds.poll()?.also(speeds::add) ?: DEFAULT_PLAYBACK_SPEED

  fun reapplySpeed() {
    applySpeed(nextSpeed())
  }

  /**
   * playbackStates drops repeated values, so resetting to NONE after a failure lets the same
   * failure reach subscribers again.
   */
  fun resetPlaybackState() {
    playbackStateHolder.onNext(PlaybackState.NONE)
  }

  /**
   * Fetches a link off the main thread and handles it on the main thread, where the player is
   * used. Passing false for resetPosition keeps the current position, so a reload after a 403
   * continues where it was. A failed result and a stream error both set FILE_LOAD_FAILED.
   */
  fun loadDocument() {
    addDisposable(diskInteractor.getDocumentLinks(documentId)
      .subscribeOn(Schedulers.io())
      .observeOn(AndroidSchedulers.mainThread())
      .subscribe({ result ->
        result.onSuccess { player.setMediaItem(MediaItem.fromUri(it.url), false); player.prepare() }
          .onFailure { playbackStateHolder.onNext(PlaybackState.FILE_LOAD_FAILED) }
      }, {
        playbackStateHolder.onNext(PlaybackState.FILE_LOAD_FAILED)
      }))
  }

  fun seekTo(position: Long) {
    player.seekTo(position)
  }

  /**
   * Uses isPlaying, not playWhenReady: while buffering isPlaying is false, so a tap then calls
   * play rather than pause.
   */
  fun togglePlayback() {
    if (player.isPlaying) {
      player.pause()
    } else {
      player.play()
    }
  }

  /**
   * Stops the ticker before releasing so no queued tick reads the released player.
   */
  override fun onCleared() {
    handler.removeCallbacks(progressTicker)
    player.release()
    super.onCleared()
  }

  private inner class PlayListener : Player.Listener {
    override fun onIsPlayingChanged(isPlaying: Boolean) {
      super.onIsPlayingChanged(isPlaying)
      // Running the ticker only while isPlaying keeps it idle during pauses and buffering.
      if (isPlaying) {
        handler.post(progressTicker)
      } else {
        handler.removeCallbacks(progressTicker)
      }
    }

    override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
      super.onPlayWhenReadyChanged(playWhenReady, reason)
      // playing follows playWhenReady, so it stays true while the player buffers.
      playingHolder.onNext(playWhenReady)
    }

    override fun onPlaybackStateChanged(state: Int) {
      super.onPlaybackStateChanged(state)
      // 4: playback has ended
      if (state == 4) {
        // Stops and rewinds to the default position so the next play restarts the item instead of
        // staying at its end.
        player.playWhenReady = false
        player.seekToDefaultPosition()
      }
    }

    /**
     * Unrecognized formats become PLAYBACK_FAILED; an HTTP 403 fetches the link again, since
     * loadDocument replaces the media item with the new URL; any other error is sent as text, the
     * localized message or else the error code name.
     */
    override fun onPlayerError(error: PlaybackException) {
      super.onPlayerError(error)
      val cause = error.cause
      when (cause) {
        is UnrecognizedInputFormatException -> playbackStateHolder.onNext(PlaybackState.PLAYBACK_FAILED)
        is HttpDataSource.InvalidResponseCodeException -> when (cause.responseCode) {
          HttpURLConnection.HTTP_FORBIDDEN -> loadDocument() // Reload file
          else -> errorMessages.onNext(error.localizedMessage ?: error.errorCodeName)
        }
        else -> errorMessages.onNext(error.localizedMessage ?: error.errorCodeName)
      }
    }

    override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
      super.onPlaybackParametersChanged(playbackParameters)
      // Reports every speed change, including the one applied in init.
      playbackSpeedHolder.onNext(playbackParameters.speed)
    }
  }

  /**
   * Values in milliseconds, as read from the player by progressTicker.
   */
  data class Progress(
    val elapsed: Long = 0L,
    val duration: Long = 0L,
  )

  /**
   * NONE is both the start value and the value set by resetPlaybackState.
   */
  enum class PlaybackState {
    NONE,
    FILE_LOAD_FAILED,
    PLAYBACK_FAILED,
  }

  class Factory(
    private val interactor: DiskInteractor,
    private val applicationContext: Context,
  ) : PresenterFactory {
    /**
     * Passes the application context so the player does not keep an Activity context alive.
     */
    override fun createPresenter(handle: SavedStateHandle): DiskFileViewModel = DiskFileViewModel(
      savedStateHandle = handle,
      diskInteractor = interactor,
      appContext = applicationContext.applicationContext,
    )
  }

  private companion object {
    const val LOAD_CONTROL_BUFFER_TIME_MS = 10_000L
    /**
     * Tick interval at speed 1; progressTicker divides it by the current speed.
     */
    const val PROGRESS_TIME_MS = 1000
    const val DEFAULT_PLAYBACK_SPEED = 1f

    val SPEEDS = floatArrayOf(
      DEFAULT_PLAYBACK_SPEED,
      1.25f,
      1.5f,
      2f,
      0.75f,
    )
  }
}

/**
 * Construction starts the load pipeline and both action pipelines, so actions are produced without
 * any further call.
 */
class DiskFileViewModel2(
    private val savedStateHandle: SavedStateHandle,
    private val interactor: DiskInteractor,
    private val tokenProvider: AuthTokenStore,
    private val keyValueStore: KeyValueStore,
    private val shareInteractor: ShareRepository
): BasePresenter() {
    //region initial params
    private var reportStored: Boolean by PersistedBooleanProperty(
        "com.oblezo.file_report_stored", savedStateHandle, false
    )

    /**
     * Throws at construction when the key is missing.
     */
    private val fileId: String =
        requireNotNull(savedStateHandle["com.oblezo.file_id"]) // переданный file_id

    private val attachedTo: CompositeId? =
        savedStateHandle["com.oblezo.file_attached_to"]
    /**
     * Fixed at construction; decides which interactor call loads the item.
     */
    private val hasAttachment = attachedTo != null
    //endregion

    private val fileIdState = savedStateHandle.getLiveData("com.oblezo.file_id", "").asFlow() // проброс fileId в поток
    private val fileItemState = MutableStateFlow<DiskItem?>(value = null) // сам DiskItem
    private val loadingState = MutableStateFlow(value = false)

    // действие, которое выполнит Activity
    private val actionChannel = Channel<FileAction>(Channel.CONFLATED)
    /**
     * Conflated: if the screen has not taken the previous action, a new one replaces it, and each
     * action reaches one collector.
     */
    val actions = actionChannel.receiveAsFlow()

    /**
     * Assigned in init after both collectors are set up.
     */
    private val dispatchAction: (DiskAction) -> Unit

    init {
        // The key is required above, so the empty default is never used and the stored id is
        // emitted.
        fileIdState
            .mapLatest {
                setLoadingState(true)
                withContext(Dispatchers.IO) {
                    try {
                        // прикреплённые файлы запрашиваются отдельным методом
                        val item = if (isAttached()) interactor.fetchItemDetails(it).await()
                        else interactor.getDiskItemOrCached(it).await()
                        setLoadingState(false)
                        fileItemState.value = item
                        // Errors are wrapped in Result so a failed load does not end the
                        // collection and later ids still load.
                        Result.success(item)
                    } catch (e: Exception) {
                        setLoadingState(false)
                        Result.failure(e)
                    }
                }
            }
            .onEach {
                // fileActionFor always returns an action, so the fallback runs only when the load
                // failed, and that failure is marked repeatable. The touch report is made for any
                // loaded item, archives included.
                it.getOrNull()?.let(::fileActionFor)?.also { action ->
                    actionChannel.trySendAction(action)
                    reportFileTouched()
                } ?: actionChannel.trySendAction(ShowPreviewFailedFileAction(isRepeatable = true))
            }
            .launchIn(viewModelScope)

        // действия, которые выполнит presenter
        val diskActions = MutableSharedFlow<DiskAction>()
        // Both collectors get every emitted action, and each keeps only its own type.
        subscribeForToggleFavoriteActions(diskActions.asSharedFlow())
        subscribeForCopyLinkActions(diskActions.asSharedFlow())
        // Emits from a new coroutine so callers do not suspend.
        dispatchAction = { action ->
            viewModelScope.launch { diskActions.emit(action) }
        }
    }

    /**
     * Example: a SPREADSHEET with extension xlsx and size 30,000,000 is at or above 25,000,000,
     * giving the size-limit action with extensions ".xls; .xlsx"; the same size with another
     * extension opens in the web view. Audio, video and image need a documentId, or the preview
     * fails without retry; archives, a null type and non-file items also fail.
     */
    private fun fileActionFor(item: DiskItem?) = when (item) {
        is FileItem ->
            when (item.type) {
                FileItem.Type.DOCUMENT,
                FileItem.Type.PRESENTATION ->
                    ShowWebFileAction(id = item.id, type = item.type)
                FileItem.Type.SPREADSHEET ->
                    if (item.size >= 25 * 1000 * 1000 && spreadsheetExtensions.contains(item.extension))
                        ShowPreviewFailedSizeLimitFileAction(
                            extensions = spreadsheetExtensions.joinToString("; ") { ".$it" },
                            limit = 25 * 1000 * 1000
                        )
                    else
                        ShowWebFileAction(id = item.id, type = item.type)
                FileItem.Type.AUDIO ->
                    item.documentId
                        ?.let { ShowAudioFileAction(it) }
                        ?: ShowPreviewFailedFileAction()
                FileItem.Type.VIDEO ->
                    item.documentId
                        ?.let { ShowVideoFileAction(it) }
                        ?: ShowPreviewFailedFileAction()
                FileItem.Type.IMAGE ->
                    item.documentId
                        ?.let { ShowImageFileAction(it) }
                        ?: ShowPreviewFailedFileAction()
                FileItem.Type.ARCHIVE -> ShowPreviewFailedFileAction()
                null -> ShowPreviewFailedFileAction()
            }
        else -> ShowPreviewFailedFileAction()
    }

    /**
     * Null until a FileItem has loaded, or when the loaded item is another DiskItem kind.
     */
    private val currentFileItem: FileItem?
        get() = fileItemState.value as? FileItem

    /**
     * Emits each distinct title of the loaded item, skipping a null item or title.
     */
    val fileItemName: Flow<String>
        get() = fileItemState.mapLatest { it?.title }.filterNotNull().distinctUntilChanged()

    fun isLoading() = loadingState.asStateFlow()

    fun isAttached(): Boolean {
        return hasAttachment
    }

    /**
     * Emits again whenever favorite toggling replaces the item with a copy.
     */
    fun getFileItemFlow(): Flow<FileItem> {
        return fileItemState.filterIsInstance<FileItem>().distinctUntilChanged()
    }

    /**
     * "no_permission" shows the locked state and "generic" the failed preview; null or any other
     * string also ends in the failed preview, because the else branch yields null.
     */
    fun handleError(errorType: String?) {
        errorType?.let {
            when (errorType) {
                "no_permission" -> showLockedFile()
                "generic" -> showPreviewFailed()
                else -> null
            }
        } ?: showPreviewFailed()
    }

    /**
     * Writing the key sets the LiveData behind fileIdState, so the load in init runs again for
     * this id.
     */
    fun saveFileId() {
        savedStateHandle["com.oblezo.file_id"] = fileId
    }

    private fun setLoadingState(isLoading: Boolean) {
        loadingState.value = isLoading
    }

    /**
     * An empty cardId is passed as null; the other ids pass through unchanged, and all are null
     * when there is no attachment.
     */
    private fun reportFileTouched() {
        if (!reportStored) {
            reportStored = true

            val identity = ReportIdentityParams.create(
                cardGuid = attachedTo?.cardId?.takeIf { it.isNotEmpty() },
                trainingGuid = attachedTo?.trainingId,
                taskGuid = attachedTo?.taskId,
                postGuid = attachedTo?.postId,
                lessonGuid = attachedTo?.lessonId,
                stageGuid = attachedTo?.stageId,
                trajectoryGuid = attachedTo?.trajectoryId
            )

            saveReport(
                reportFactory.createFileTouched(
                    identity,
                    System.currentTimeMillis(),
                    false,
                    fileId
                )
            )
        }
    }

    /**
     * Read from the token store and key-value store on each access, so it carries the current
     * tokens; the file id is sent as disk_id.
     */
    val scormUrl: String
        get() {
            val token = tokenProvider.getToken()
            val companyId = keyValueStore.getObject("com.oblezo.key_host_name", String::class.java)
            return Uri.Builder()
                .scheme("https")
                .authority("scorm.platform.example")
                .appendQueryParameter("refresh_token", token?.refreshToken)
                .appendQueryParameter("access_token", token?.accessToken)
                .appendQueryParameter("company", companyId)
                .appendQueryParameter("disk_id", fileId)
                .appendQueryParameter("headless", "true")
                .build()
                .toString()
        }

    /**
     * flatMapLatest drops a toggle still in flight when another arrives. With no loaded file the
     * request is ignored.
     */
    private fun subscribeForToggleFavoriteActions(diskActions: SharedFlow<DiskAction>) {
        diskActions
            .filterIsInstance<ToggleFavorite>()
            .flatMapLatest {
                currentFileItem?.let { file ->
                    interactor
                        .toggleFavorite(file)
                        .toObservable()
                        .asFlow()
                        .flowOn(Dispatchers.IO)
                        .catch {
                            // isFavorite is the state before the toggle, so a failure for a
                            // favorite file means removal failed. After catch the flow completes
                            // with no result, leaving the item unchanged.
                            when {
                                file.isFavorite -> actionChannel.trySendAction(FailedRemoveFromFavorite)
                                else -> actionChannel.trySendAction(FailedAddToFavorite)
                            }
                        }
                } ?: emptyFlow()
            }
            .onEach { result ->
                currentFileItem?.let {
                    // The item is read again when the result arrives, and only its favorite fields
                    // are replaced, which re-emits through getFileItemFlow.
                    fileItemState.value = it.copy(
                        isFavorite = result.isFavorite,
                        favoriteAt = result.favoriteAt
                    )
                }
            }
            .launchIn(viewModelScope)
    }

    private fun subscribeForCopyLinkActions(diskActions: SharedFlow<DiskAction>) {
        diskActions
            .filterIsInstance<CopyLinkAction>()
            .mapLatest {
                // Failures are caught into Result so the collection keeps running for later copy
                // requests.
                withContext(Dispatchers.IO) {
                    runCatching {
                        shareInteractor
                            .createShareLink(IShareable.Type.DISK, fileId, "")
                            .await()
                    }
                }
            }
            .onEach {
                // A failure carries an error code only when toErrorState gives a ContentErrorCode,
                // and null otherwise.
                it
                    .onSuccess { url -> actionChannel.trySendAction(ShowCopiedFileUrl(url)) }
                    .onFailure { err -> actionChannel.trySendAction(FailedToCopyUrl(toErrorState(err) as? ContentErrorCode)) }
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns whether the channel accepted the element; any throwable becomes false, so senders
     * never see an exception.
     */
    private fun <E> SendChannel<in E>.trySendAction(element: E): Boolean =
        try {
            trySend(element).isSuccess
        } catch (e: Throwable) {
            false
        }

    fun toggleFavorite() {
        dispatchAction(ToggleFavorite(fileId))
    }

    fun copyLink() {
        dispatchAction(CopyLinkAction(fileId))
    }

    fun downloadFile() {
        // Sends nothing until a FileItem with a documentId has loaded.
        currentFileItem?.let { file ->
            file.documentId?.also { documentId ->
                actionChannel.trySendAction(
                    DownloadFileAction(
                        id = file.id,
                        fileName = file.title,
                        fileExtension = file.extension,
                        documentId = documentId,
                        attachedTo = attachedTo,
                    )
                )
            }
        }
    }

    fun showFileInfo() {
        // Sends nothing until a FileItem has loaded.
        currentFileItem?.also {
            actionChannel.trySendAction(ShowFileInfoAction(it))
        }
    }

    fun showPreviewFailed() {
        actionChannel.trySendAction(ShowPreviewFailedFileAction())
    }

    fun showLockedFile() {
        actionChannel.trySendAction(ShowLockedFileAction)
    }

    fun finish() {
        actionChannel.trySendAction(Finish)
    }

    /**
     * Requests handled inside the presenter through dispatchAction.
     */
    sealed class DiskAction {
        data class ToggleFavorite(val fileId: String) : DiskAction()
        data class CopyLinkAction(val fileId: String) : DiskAction()
    }

    /**
     * Commands for the screen, delivered through actions.
     */
    sealed interface FileAction {
        data class ShowImageFileAction(val documentId: String) : FileAction
        data class ShowAudioFileAction(val documentId: String) : FileAction
        data class ShowVideoFileAction(val documentId: String) : FileAction
        data class ShowWebFileAction(val id: String, val type: FileItem.Type) : FileAction
        data class ShowFileInfoAction(val item: FileItem) : FileAction
        data class ShowCopiedFileUrl(val url: String) : FileAction
        data class FailedToCopyUrl(val deepLinkError: ContentErrorCode?) : FileAction
        /**
         * limit holds the size threshold from fileActionFor, 25,000,000.
         */
        data class ShowPreviewFailedSizeLimitFileAction(val extensions: String, val limit: Long) : FileAction
        /**
         * isRepeatable is true only for a failed load in init.
         */
        data class ShowPreviewFailedFileAction(val isRepeatable: Boolean = false) : FileAction

        data object ShowLockedFileAction : FileAction
        data object FailedRemoveFromFavorite : FileAction
        data object FailedAddToFavorite : FileAction

        data class DownloadFileAction(
            val id: String,
            val fileName: String,
            val fileExtension: String,
            val documentId: String,
            val attachedTo: CompositeId?,
        ) : FileAction

        data object Finish : FileAction
    }

    class Factory(
        private val interactor: DiskInteractor,
        private val tokenProvider: AuthTokenStore,
        private val keyValueStore: KeyValueStore,
        private val shareInteractor: ShareRepository,
    ) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle): DiskFileViewModel2 {
            return DiskFileViewModel2(handle, interactor, tokenProvider, keyValueStore, shareInteractor)
        }
    }

    companion object {
        /**
         * Matched against item.extension without a dot; the dot is added only in the size-limit
         * message.
         */
        val spreadsheetExtensions = listOf("xls", "xlsx")
    }
}
