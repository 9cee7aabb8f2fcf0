/*
 * Holds the file attachments of one trajectory stage named in saved state: a disk search started
 * at construction fills itemsSubject, and visibleItems combines those items with the expanded flag
 * that toggleExpanded flips.
 */
package app.injectors

import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentItem
import interactors.DiskInteractor
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.trajectory.TrajectoryStageInfoItem
import androidx.lifecycle.SavedStateHandle
import io.reactivex.Observable

class TrajectoryStageViewModel(
	private val diskInteractor: DiskInteractor,
	savedStateHandle: SavedStateHandle
) : BasePresenter() {

	val stageInfo = requireNotNull(savedStateHandle.get<TrajectoryStageInfoItem>(EXTRA_ITEM))

	private val itemsSubject = BehaviorSubject
		.createDefault<List<FileAttachmentItem>>(listOf())

	private val expandedSubject = BehaviorSubject.createDefault(false)

	/**
	 * Both subjects start with defaults, so this emits an empty list at once.
	 */
	val visibleItems: Observable<List<FileAttachmentItem>> = Observable.combineLatest(itemsSubject, expandedSubject) { items, expanded ->
		applyFilter(items, expanded)
	}

	init {
		// Results and errors arrive on an io thread, so visibleItems emits there too; an error
		// ends itemsSubject.
		diskInteractor.searchFiles(stageInfo.trajectoryId, stageInfo.id)
			.subscribeOn(Schedulers.io())
			.observeOn(Schedulers.io())
			.subscribe(itemsSubject::onNext, itemsSubject::onError)
			.let(::addDisposable)
	}

	private fun applyFilter(items: List<FileAttachmentItem>, expanded: Boolean): List<FileAttachmentItem> {
		return when {
			// A non-empty input collapses to one header built from all the items; for example,
			// three files give a one-element list.
			items.isEmpty() -> items
			else -> listOf(FileAttachmentHeader.create(expanded, items))
		}
	}

	fun toggleExpanded() {
		expandedSubject.value?.let { expandedSubject.onNext(!it) }
	}

	class Factory(private val diskInteractor: DiskInteractor) : PresenterFactory {

		override fun createPresenter(handle: SavedStateHandle) = TrajectoryStageViewModel(diskInteractor, handle)
	}

	companion object {
		private const val EXTRA_ITEM = "com.oblezo.info_item"
	}

}
