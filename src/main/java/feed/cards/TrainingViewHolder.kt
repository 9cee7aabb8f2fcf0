/*
 * Renders a training card either for a plain TrainingItem through bindTraining or for a
 * TaskDataItem that wraps one through bindTask. Both entry points first store the item in the
 * trainingItem and taskItem fields, which the private bind helpers read. An empty payload list
 * triggers a full bind. Otherwise the payloads are flattened into a set of string keys, and only
 * the matching sections are rebound. Clicks, hashtag taps, description links and attachment events
 * go to the optional ActionListener.
 */
package feed.cards

import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock

import app.feed.cards.ActionsAdapter

import app.zenroto.HashTagHighlighter

import app.longread.BlockSpacingDecoration

import app.tasks.TaskProgressBinder

import app.ui.binding.CategoryTrainingBinding

import app.util2.ImageBinder
import app.util2.bindHashtagsFromModel
import app.util2.toCompositeId

import com.oblezo.delivery.screens.custom.ExpandableTextView
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.TrainingItem

import html.text.HtmlRenderer
import html.text.HtmlTextView
import html.text.NotificationType

import ru.oblezo.skillcup.R

internal class TrainingViewHolder private constructor(
  private val binding: CategoryTrainingBinding,
  private val listener: ActionsAdapter.ActionListener?
) : RecyclerView.ViewHolder(binding.root) {

  /**
   * One renderer per holder. Links tapped in the rendered description HTML go through
   * onTagSelected to the listener's onSelect.
   */
  private val textRenderer: HtmlRenderer = HtmlTextView().apply {
    setLinkListener { linkText ->
      onTagSelected(linkText)
    }
  }

  /**
   * Set by bindTraining or bindTask. Helpers such as bindLabel and bindShare use !!, so they need
   * this set first.
   */
  private var trainingItem: TrainingItem? = null
  /**
   * Non-null only while bound as a task. bindTags uses it to choose the notification type.
   */
  private var taskItem: TaskDataItem? = null

  /**
   * Kept between binds and handed back to bindHashtagsFromModel on the next bindTags call.
   */
  private var hashTagHighlighter: HashTagHighlighter? = null

  private var attachmentAdapter: AttachmentListAdapter? = null

  /**
   * Setup that does not depend on the item runs once per holder. The attachment list gets an
   * initially empty adapter that bindFiles refills later.
   */
  init {
    binding.taskDeadlineContainer.container.visibility = View.GONE
    binding.likesFavoritesView.likesView.visibility = View.GONE

    // LinkMovementMethod makes link spans in the description respond to taps.
    binding.description.movementMethod = LinkMovementMethod.getInstance()

    val emptyFiles = listOf<FileAttachmentItem>()
    val headerCallback = { header: FileAttachmentHeader ->
      onHeaderChanged(header)
    }
    val onFileOpenedCallback = { file: FileBlock -> notifyFileOpened(file) }
    val onFileDownloadedCallback = { file: FileBlock -> notifyFileDownloaded(file) }
    val attachmentAdapter = AttachmentListAdapter(
      emptyFiles,
      FileAttachmentHeaderDelegate(headerCallback),
      FileAttachmentInfoDelegate(onFileOpenedCallback, onFileDownloadedCallback),
    )
    binding.files.adapter = attachmentAdapter
    // Added once here. Adding it during a bind would stack another decoration on each rebind. The
    // result is 16 dp below each block and none above.
    binding.files.addItemDecoration(
      BlockSpacingDecoration(
        binding.files.context,
        verticalSpacingDp = 16,
        drawTop = false,
        drawBottom = true,
      )
    )
    // The local shadows the field. Storing it lets bindFiles and onHeaderChanged reach the
    // adapter.
    this.attachmentAdapter = attachmentAdapter
  }

  private fun notifyFileOpened(file: FileBlock) {
    listener?.onCardTap(file.id, file.name, file.attachedTo)
  }

  private fun notifyFileDownloaded(file: FileBlock) {
    listener?.onCardAction(file.id, file.name, file.extension, file.documentId, file.attachedTo)
  }

  private fun onTrainingClicked(item: TrainingItem, view: View) {
    // A training tap sends a null task guid. onTaskClicked sends the task guid along with the
    // wrapped training.
    listener?.onTrainingSelected(null, item)
  }

  private fun onTaskClicked(item: TaskDataItem, view: View) {
    listener?.onTrainingSelected(item.guid, trainingItem)
  }

  /**
   * Completed is checked first, so a task flagged both completed and overdue maps to
   * TASK_COMPLETED.
   */
  private fun taskNotificationType(item: TaskDataItem): NotificationType = when {
    item.isCompleted -> NotificationType.TASK_COMPLETED
    item.isOverdue -> NotificationType.TASK_OVERDUE
    else -> NotificationType.TASK_IN_PROGRESS
  }

  private fun bindFavorite() {
    val item = trainingItem!!

    binding.likesFavoritesView.setFavorites(item.favoritesCount, item.isFavorite)
    binding.likesFavoritesView.favoriteView.setOnClickListener { view -> onFavoriteClicked(view) }
  }

  private fun onFavoriteClicked(view: View) {
    listener!!.onFavorite(trainingItem!!)
  }

  /**
   * The else branch also clears the click listener, so a recycled holder that earlier showed a
   * shareable item stops reacting to taps.
   */
  private fun bindShare() {
    val item = trainingItem!!

    if (item.isShareable) {
      binding.shareIndicator.visibility = View.VISIBLE
      binding.shareIndicator.setCount(item.shareCount)
      binding.shareIndicator.isChecked = item.isShare
      binding.shareIndicator.setOnClickListener { view -> onShareClicked(view) }
    } else {
      binding.shareIndicator.visibility = View.GONE
      binding.shareIndicator.setOnClickListener(null)
    }
  }

  private fun onShareClicked(view: View) {
    listener?.onShare(trainingItem!!.guid, IShareable.Type.TRAINING, trainingItem!!.label)
  }

  private fun bindCardCount() {
    binding.cardsCount.text = (trainingItem!!.cards!!.size).toString()
  }

  /**
   * The view's state is reset before the new HTML is rendered, and the expanded flag is applied
   * afterwards. Toggling expansion reports the training guid through onClose.
   */
  private fun bindDescription(expand: Boolean) {
    binding.description.apply {
      resetState()
      textRenderer.render(this, trainingItem!!.text)
      setExpanded(expand)
      setTrimActionListener(object : ExpandableTextView.ExpandListener {
        override fun onExpandToggled() {
          listener?.onClose(trainingItem!!.guid)
        }
      })
    }
  }

  private fun bindImage() {
    ImageBinder.setImageWhenLaidOut(binding.cardPicture, trainingItem, null)
  }

  private fun bindLabel() {
    binding.title.text = trainingItem!!.label
  }

  /**
   * A missing item counts as 0. The badge shows only above 0, with the full background at exactly
   * 100 and the half background otherwise. For example, 40 shows the half badge with the formatted
   * 40, and 0 hides the badge.
   */
  private fun bindProgress() {
    val progress = trainingItem?.progress ?: 0
    binding.completedPercent!!.apply {
      visibility = if (progress > 0) View.VISIBLE else View.GONE
      if (progress > 0) {
        setBackgroundResource(if (progress == 100) R.drawable.al_completed_full else R.drawable.al_completed_half)
        text = resources.getString(R.string.sc_training_completed_percent_format, progress)
      }
    }
  }

  private fun bindRating() {
    binding.ratingBar.apply {
      setStarState(trainingItem!!.ratingCount)
      setRating(trainingItem!!.ratingCount, trainingItem!!.rating)
    }
  }

  private fun onTagSelected(linkText: String) {
    listener?.onSelect(linkText)
  }

  private fun bindTags() {
    // An overdue, incomplete task gives TASK_OVERDUE, and with no task the type is TRAINING. The
    // type is captured when the tags are bound, so a later task state change needs a TAGS payload
    // to refresh it.
    val notificationType = taskItem?.let(::taskNotificationType) ?: NotificationType.TRAINING
    hashTagHighlighter = binding.hashtags.bindHashtagsFromModel(
      trainingItem,
      hashTagHighlighter,
    ) { tag ->
      listener?.onPlay(notificationType, tag)
    }
  }

  /**
   * Files appear only when the list and categoryId are both non-null and the list is non-empty. In
   * that case the adapter gets one header holding every block. Otherwise the list is hidden and
   * the adapter emptied. For example, an empty file list leaves result null, so the list becomes
   * GONE.
   */
  private fun bindFiles(files: List<FileItem>?, showAuthorizeButton: Boolean, categoryId: CompositeId?) {
    val filesBlocks = if (files != null && categoryId != null) {
      files.map { FileAttachmentItem.fromFileItem(it, categoryId) }
    } else {
      emptyList()
    }
    val result = filesBlocks.ifEmpty { null }
    val fileHeader = result?.let {
      FileAttachmentHeader.create(showAuthorizeButton, it)
    }
    binding.files.visibility = if (fileHeader != null) View.VISIBLE else View.GONE
    attachmentAdapter?.setItems(fileHeader?.let(::listOf) ?: emptyList())
  }

  /**
   * Expansion toggles by replacing the header with a new one built from the inverted isExpanded
   * and the same inner items. The training guid, if any, is then reported through onOpen.
   */
  private fun onHeaderChanged(header: FileAttachmentHeader) {
    attachmentAdapter?.setItems(listOf(FileAttachmentHeader.create(!header.isExpanded, header.innerItems)))
    trainingItem?.guid?.let { guid -> listener?.onOpen(guid) }
  }

  fun bindTraining(trainingItem: TrainingItem, payloads: List<Any?>, canBeGradeed: Boolean, showAuthorizeButton: Boolean) {
    this.trainingItem = trainingItem
    this.taskItem = null

    // Restored on every call because the holder may have been bound as a task before.
    binding.likesFavoritesView.visibility = View.VISIBLE
    binding.likesFavoritesDivider.visibility = View.VISIBLE
    binding.ratingBar.visibility = View.VISIBLE
    binding.taskDeadlineContainer.container.visibility = View.GONE

    // Rating, card count and the click listener are rebound on every call, whether full or
    // partial.
    bindRating()
    bindCardCount()

    // The lambda captures this call's item, so a recycled holder reports the item it currently
    // shows.
    binding.clickableView.setOnClickListener { view -> onTrainingClicked(trainingItem, view) }

    if (payloads.isEmpty()) {
      // full bind
      bindImage()
      bindLabel()
      bindDescription(canBeGradeed)

      bindShare()
      bindFavorite()

      bindProgress()
      bindTags()
      bindFiles(trainingItem.files, showAuthorizeButton, trainingItem.toCompositeId())
    } else {
      // partial bind
      val set = payloads
        .asSequence()
        .filterIsInstance<Iterable<*>>()
        .flatten()
        .toSet()

      // Only Iterable payloads count, and their elements are merged into one set. For example,
      // [listOf("SHARE"), listOf("TAGS", "SHARE")] rebinds share and tags once each. Any other
      // payload object changes nothing beyond the always-rebound parts.
      if (set.contains("PROGRESS")) {
        bindProgress()
      }

      if (set.contains("SHARE")) {
        bindShare()
      }

      if (set.contains("FAVORITE")) {
        bindFavorite()
      }

      if (set.contains("TAGS")) {
        bindTags()
      }

      if (set.contains("DESCRIPTION")) {
        bindDescription(canBeGradeed)
      }

      if (set.contains("LABEL")) {
        bindLabel()
      }

      if (set.contains("IMAGE")) {
        bindImage()
      }

      if (set.contains("FILES")) {
        bindFiles(trainingItem.files, showAuthorizeButton, trainingItem.toCompositeId())
      }
    }
  }

  /**
   * Task mode uses the task's wrapped training for the shared helpers. That training may be null:
   * file binding tolerates this through safe calls, but bindCardCount and bindLabel need it
   * non-null.
   */
  fun bindTask(taskDataItem: TaskDataItem, payloads: List<Any?>, canBeGradeed: Boolean, showAuthorizeButton: Boolean) {
    taskItem = taskDataItem
    trainingItem = taskDataItem.trainingItem

    binding.likesFavoritesView.visibility = View.GONE
    binding.shareIndicator.visibility = View.GONE
    // INVISIBLE keeps the divider's space in the layout, unlike the GONE views around it.
    binding.likesFavoritesDivider.visibility = View.INVISIBLE
    binding.ratingBar.visibility = View.GONE

    bindCardCount()

    binding.clickableView.setOnClickListener { view -> onTaskClicked(taskDataItem, view) }

    if (payloads.isEmpty()) {
      // full bind
      bindImage()
      bindLabel()
      bindDescription(canBeGradeed)

      bindProgress()
      bindTags()
      TaskProgressBinder.bind(binding.taskDeadlineContainer.container, taskDataItem)

      bindFiles(trainingItem?.files, showAuthorizeButton, trainingItem?.toCompositeId())
    } else {
      // partial bind
      val set = payloads
        .asSequence()
        .filterIsInstance<Iterable<*>>()
        .flatten()
        .toSet()

      // Task mode accepts the extra TASK_PROGRESS key, and SHARE and FAVORITE keys have no effect
      // here.
      if (set.contains("PROGRESS")) {
        bindProgress()
      }

      if (set.contains("TAGS")) {
        bindTags()
      }

      if (set.contains("DESCRIPTION")) {
        bindDescription(canBeGradeed)
      }

      if (set.contains("LABEL")) {
        bindLabel()
      }

      if (set.contains("IMAGE")) {
        bindImage()
      }

      if (set.contains("FILES")) {
        bindFiles(trainingItem?.files, showAuthorizeButton, trainingItem?.toCompositeId())
      }

      if (set.contains("TASK_PROGRESS")) {
        TaskProgressBinder.bind(binding.taskDeadlineContainer.container, taskDataItem)
      }
    }
  }

  /**
   * Builds the holder from a layout inflated into viewGroup but not attached to it.
   */
  companion object FACTORY {
    fun create(viewGroup: ViewGroup, listener: ActionsAdapter.ActionListener): TrainingViewHolder {
      val binding = CategoryTrainingBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
      return TrainingViewHolder(binding, listener = listener)
    }
  }
}
