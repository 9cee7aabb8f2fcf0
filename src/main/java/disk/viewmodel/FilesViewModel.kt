/*
 * Backs a screen listing file attachments for one entity. The entity ids and any initial files
 * come from the SavedStateHandle bundle that createArguments builds. diskInteractor loads the
 * files on an io thread into filesSubject, and items combines each file list with the expanded
 * flag into what the view shows. Factory builds the presenter from a handle.
 */
package disk.viewmodel

import android.content.Context
import androidx.core.os.bundleOf
import androidx.lifecycle.SavedStateHandle
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentItem
import interactors.DiskInteractor
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.disk.FileItem
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

class FilesViewModel(
    private val diskInteractor: DiskInteractor,
    private val savedStateHandle: SavedStateHandle
) : BasePresenter() {

    /**
     * requireNotNull throws if the arguments lack ENTITY_IDS, so the screen must be started with
     * the createArguments bundle.
     */
    private val entityIds = requireNotNull(savedStateHandle.get<CompositeId>(ENTITY_IDS))
    private val filesSubject = BehaviorSubject.create<List<FileAttachmentItem>>()
    private val expandedSubject = BehaviorSubject.createDefault(false)

    val items: Observable<List<FileAttachmentItem>>

    init {
        // combineLatest emits again when either subject changes; toggleExpanded re-emits the
        // header with the same files and the new flag. Nothing is emitted until the first file
        // list arrives, because expandedSubject already starts at false.
        items = Observable.combineLatest(
            filesSubject,
            expandedSubject,
            { files: List<FileAttachmentItem>, expanded: Boolean ->
                // A non-empty list is shown as one header item holding the files
                if (files.isEmpty()) files else listOf(
                    FileAttachmentHeader.create(
                        expanded,
                        files
                    )
                )
            }
        )

        val filesAction = diskInteractor.getStageItems(
            entityIds,
            savedStateHandle.get<List<FileItem>>(FILES) ?: emptyList()
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
        // Load errors go to the empty handler, so filesSubject then gets no value and items stays
        // silent.
        addDisposable(filesAction.subscribe(filesSubject::onNext, { }))
    }

    fun download(
        context: Context,
        id: String,
        name: String,
        extension: String,
        fileUrl: String?,
        attachedTo: CompositeId
    ) {
        // With a null fileUrl the call does nothing.
        if (fileUrl != null) DiskDownloadFileActivity.start(
            context,
            id,
            name,
            extension,
            fileUrl,
            attachedTo
        )
    }

    fun openFile(id: String, name: String, attachedTo: CompositeId) {
        navigateToFile(id, name, attachedTo)
    }

    fun toggleExpanded() {
        // The flag is flipped only when the subject holds a value.
        expandedSubject.value?.let { expandedSubject.onNext(!it) }
    }

    companion object {
        private const val ENTITY_IDS = "ru.oblezo.entity_ids"
        private const val FILES = "ru.oblezo.files"

        /**
         * The keys must match the ones read in the constructor and init.
         */
        fun createArguments(entityIds: CompositeId, initialFiles: List<FileItem>) = bundleOf(
            ENTITY_IDS to entityIds,
            FILES to initialFiles
        )
    }

    class Factory(
        private val diskInteractor: DiskInteractor
    ) : PresenterFactory {
        override fun createPresenter(handle: SavedStateHandle) =
            FilesViewModel(diskInteractor, handle)
    }
}
