package app.injectors

import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.subjects.BehaviorSubject
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentItem
import app.content.DiskInteractor
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.delivery.common.android.PresenterFactory
import com.oblezo.domain.entity.trajectory.TrajectoryStageInfoItem
import androidx.lifecycle.ViewModel
import io.reactivex.rxjava3.core.Observable

class TrajectoryStageViewModel(
	private val diskInteractor: DiskInteractor,
	savedStateHandle: ViewModel
) : BasePresenter() {

	/**
	 * Creation fails if the saved state holds no item under EXTRA_ITEM.
	 */
	val stageInfo = requireNotNull(savedStateHandle.b<TrajectoryStageInfoItem>(EXTRA_ITEM))

	private val itemsSubject = BehaviorSubject
		.l1<List<FileAttachmentItem>>(listOf())

	private val expandedSubject = BehaviorSubject.createDefault(false)

	val visibleItems: Observable<List<FileAttachmentItem>> = Observable.o(itemsSubject, expandedSubject) { items, expanded ->
		applyFilter(items, expanded)
	}

	init {
		diskInteractor.getStageItems(stageInfo.trajectoryId, stageInfo.id)
			.J(Schedulers.io())
			.z(Schedulers.io())
			.H(itemsSubject::d) { }
			.addDisposable()
	}

	private fun applyFilter(items: List<FileAttachmentItem>, expanded: Boolean): List<FileAttachmentItem> {
		return when {
			// With no attachments nothing is shown. Otherwise all items fold into one header row
			// carrying the expanded flag.
			items.isEmpty() -> items
			else -> listOf(FileAttachmentHeader.FACTORY2.create(expanded, items))
		}
	}

	fun toggleExpanded() {
		// Because of ?.let, a null current value leaves the flag unchanged.
		expandedSubject.m1()?.let { expandedSubject.d(!it) }
	}

	class Factory(private val diskInteractor: DiskInteractor) : PresenterFactory {

		override fun createPresenter(handle: ViewModel) = TrajectoryStageViewModel(diskInteractor, handle)
	}

	companion object {
		private const val EXTRA_ITEM = "com.oblezo.info_item"
	}

}
