/*
 * Binds three kinds of card model (feed posts, tasks and trainings) into one shared card layout
 * inside a RecyclerView row, and sends user taps back to an optional action listener. Each kind
 * has a full bind, plus a payload entry point. When the payload list is non-empty, that entry
 * point re-runs only the sub-binds whose string keys appear in it. Every bind first stores its
 * model in feedItem, taskItem or trainingItem and in basicCard, because the click handlers and the
 * likes, favorite and share binds read those fields rather than arguments. Attachments appear in a
 * nested list under one collapsible header. Subclasses supply the type resources and may override
 * comment counts, grade and the lock, completed and ready states.
 */
package app.feed.cards

import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.attachments.AttachmentListAdapter
import app.attachments.FileAttachmentHeader
import app.attachments.FileAttachmentHeaderDelegate
import app.attachments.FileAttachmentInfoDelegate
import app.attachments.FileAttachmentItem
import app.attachments.FileBlock
import content.ContentItem
import app.zenroto.HashTagHighlighter
import app.longread.BlockSpacingDecoration
import app.tasks.TaskProgressBinder
import app.util2.bindHashtagsFromModel
import app.util2.ImageBinder
import app.util2.setVisibleFlag
import app.util2.toCompositeId
import com.oblezo.delivery.screens.custom.ExpandableTextView
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import com.oblezo.likefavoriteview.IndicatorView
import com.oblezo.likefavoriteview.LikesFavoritesView
import com.facebook.drawee.view.SimpleDraweeView
import html.text.HtmlRenderer
import html.text.HtmlTextView
import html.text.NotificationType
import ru.oblezo.skillcup.R

abstract class CardViewHolder(
    itemView: View,
    protected val listener: ActionsAdapter.ActionListener?
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Views are looked up once per holder, and the holder is reused across rows. Any visibility or
     * click listener that one bind sets therefore stays until a later bind sets it again.
     */
    private val thumbnailView = itemView.findViewById<SimpleDraweeView>(
        R.id.img_thumbnail
    )
    private val labelView = itemView.findViewById<TextView>(R.id.txt_label)
    private val typeView = itemView.findViewById<TextView>(R.id.txt_type)
    private val descriptionView = itemView.findViewById<ExpandableTextView>(
        R.id.txt_description
    )
    private val hashtagsView = itemView.findViewById<TextView>(R.id.txt_hashtags)
    private val likesFavoritesDivider: View = itemView.findViewById(R.id.likesFavoritesDivider)
    private val likesFavoritesView = itemView.findViewById<LikesFavoritesView>(R.id.likesFavoritesView)
    /**
     * Both indicators live inside likesFavoritesView, so hiding that view in the task and training
     * binds hides likes and favorites together.
     */
    private val favoriteIndicator: IndicatorView = likesFavoritesView.favoriteView
    private val likesIndicator: IndicatorView = likesFavoritesView.likesView
    private val shareIndicator = itemView.findViewById<IndicatorView>(R.id.shareIndicatorView)
    private val lockShadow = itemView.findViewById<View>(R.id.lock_shadow)
    private val completedShadow = itemView.findViewById<View>(R.id.completed_shadow)
    private val clickableView = itemView.findViewById<View>(R.id.clickableView)
    private val debugImageInfoView: TextView = itemView.findViewById(R.id.debug_image_info)
    private val helpView: View = itemView.findViewById(R.id.help_view)
    /**
     * Declared before filesRecyclerView because property initializers run in order. If it were
     * declared after, its null initializer would run later and erase the adapter assigned in the
     * apply block below.
     */
    private var filesAdapter: AttachmentListAdapter? = null
    /**
     * Layouts without R.id.files leave this and filesAdapter null. bindFiles and the header toggle
     * then do nothing through their safe calls.
     */
    private val filesRecyclerView = itemView.findViewById<RecyclerView?>(R.id.files)?.apply {
        filesAdapter = AttachmentListAdapter(
            emptyList(),
            FileAttachmentHeaderDelegate(::onHeaderSelectionChanged),
            FileAttachmentInfoDelegate(::onFileClicked, ::onFileDownloadRequested)
        ).also {
            adapter = it
        }
        addItemDecoration(
            BlockSpacingDecoration(
                this.context,
                verticalSpacingDp = 16
            )
        )
    }

    /**
     * Relies on descriptionView already being initialized above. The movement method lets links in
     * the rendered description receive taps, and each tapped link id goes to onDescriptionAction.
     */
    private val expandableTextHelper: HtmlRenderer = HtmlTextView().apply {
        descriptionView.movementMethod = LinkMovementMethod.getInstance()
        setLinkListener { onDescriptionAction(it) }
    }
    private val taskProgressHolder: ConstraintLayout = itemView.findViewById(R.id.cl_task_progress_holder)
    private val taskDueDateView: TextView = itemView.findViewById(R.id.task_due_date)
    private val taskStatusIcon: AppCompatImageView = itemView.findViewById(R.id.ic_task_status)

    private var feedItem: FeedDataItem? = null
    private var taskItem: TaskDataItem? = null
    private var trainingItem: ValviNixItem? = null
    protected var basicCard: BasicCard? = null
        private set
    private var hashTagHighlighter: HashTagHighlighter? = null
    var isExpanded: Boolean = false
        private set

    init {
        // Hidden at construction; only the task binds hand this container to TaskProgressBinder.
        taskProgressHolder.visibility = View.GONE
    }

    /**
     * Acts only on an actual change. For example, with isExpanded false, setExpanded(true) flips
     * it to true and notifies the listener once; a second setExpanded(true) does nothing. The
     * description view itself is not changed here.
     */
    fun setExpanded(value: Boolean) {
        if (isExpanded != value) {
            isExpanded = !isExpanded
            notifyDescriptionToggled()
        }
    }

    private fun notifyDescriptionToggled() {
        // No notification happens when no card has been bound yet.
        basicCard?.let { listener?.onClose(it.guid) }
    }

    /**
     * Attached only in bindFeedItem, after feedItem is set, so the non-null assertions hold for
     * clicks that arrive after that bind.
     */
    private fun onFeedItemClick(view: View) {
        listener?.onCardSelected(null, null, feedItem!!.guid, feedItem!!.basicCard)
    }

    private fun onTaskCardClick(view: View) {
        // Attached to the thumbnail in bindTaskItem. The task's card must be non-null or the tap
        // throws.
        listener?.onCardSelected(taskItem?.guid, null, null, taskItem!!.basicCard!!)
    }

    private fun onCardClick(view: View) {
        // Which of the three ids are non-null on the card decides what the listener opens. The
        // completed and ready handlers below forward exactly the same arguments.
        listener?.onCardSelected(basicCard?.taskId, basicCard?.trainingId, basicCard?.postId, basicCard)
    }

    private fun onLikeClick(view: View) {
        listener?.onLike(feedItem!!.basicCard!!)
    }

    private fun onFavoriteClick(view: View) {
        listener?.onFavorite(feedItem!!.basicCard!!)
    }

    private fun onShareClick(view: View) {
        // Uses the card's guid but the feed item's label; it is attached only from
        // bindShareIndicator for feed cards.
        listener?.onShare(basicCard!!.guid, IShareable.Type.POST, feedItem!!.label)
    }

    private fun onTaskCompletedClick(view: View) {
        listener?.onCardSelected(basicCard?.taskId, basicCard?.trainingId, basicCard?.postId, basicCard)
    }

    private fun onTaskReadyClick(view: View) {
        listener?.onCardSelected(basicCard?.taskId, basicCard?.trainingId, basicCard?.postId, basicCard)
    }

    private fun onHeaderSelectionChanged(header: FileAttachmentHeader) {
        // Replaces the whole list with a single new header whose flag is flipped and whose inner
        // items are kept. For example, a collapsed header over three files becomes an expanded
        // header over the same three.
        filesAdapter?.setItems(
            listOf(
                FileAttachmentHeader.create(
                    expanded = !header.isExpanded,
                    innerItems = header.innerItems
                )
            )
        )
        basicCard?.guid?.let { listener?.onOpen(it) }
    }

    private fun onFileClicked(file: FileBlock) {
        listener?.onCardTap(
            file.id,
            file.name,
            file.attachedTo
        )
    }

    private fun onFileDownloadRequested(file: FileBlock) {
        listener?.onCardAction(
            file.id,
            file.name,
            file.extension,
            file.documentId,
            file.attachedTo
        )
    }

    private fun onDescriptionAction(id: String) {
        listener?.onSelect(id)
    }

    /**
     * Only flips the flag; the trim listener in bindDescription sends the notification right
     * after.
     */
    private fun onTrimActionToggled() {
        isExpanded = !isExpanded
    }

    private fun bindFiles(
        files: List<FileItem>?,
        defaultExpanded: Boolean,
        compositeId: CompositeId?
    ) {
        // Files become blocks only when both the list and the composite id are present. A missing
        // id yields no attachments, even if files exist.
        val blocks = if (files != null && compositeId != null) {
            files.map { fileItem ->
                FileAttachmentItem.fromFileItem(
                    fileItem,
                    compositeId
                )
            }
        } else {
            emptyList()
        }

        // Zero blocks means no header and a hidden list. For example, two files with an id give
        // one header holding two items, expanded according to defaultExpanded.
        val headers = if (blocks.isNotEmpty()) {
            listOf(FileAttachmentHeader.create(defaultExpanded, blocks))
        } else {
            emptyList()
        }

        filesRecyclerView?.visibility = if (headers.isNotEmpty()) View.VISIBLE else View.GONE
        filesAdapter?.setItems(headers)
    }

    private fun bindDescription(expanded: Boolean) {
        // Set directly, without notifying the listener, since this is a bind and not a user
        // toggle.
        isExpanded = expanded
        // Reset before rendering so that trim or expansion state from the card previously shown in
        // this holder does not carry over. A null description renders as an empty string.
        descriptionView.resetState()
        expandableTextHelper.render(descriptionView, basicCard?.description ?: "")
        descriptionView.setExpanded(expanded)
        // The listener is replaced on every bind, so a toggle always reports the card currently
        // bound.
        descriptionView.setTrimActionListener(object : ExpandableTextView.ExpandListener {
            override fun onExpandToggled() {
                onTrimActionToggled()
                notifyDescriptionToggled()
            }
        })
    }

    private fun bindImage() {
        ImageBinder.setImageWhenLaidOut(thumbnailView, basicCard, debugImageInfoView)
    }

    private fun bindLabel() {
        labelView.text = basicCard?.label ?: ""
    }

    private fun bindTags(item: ContentItem?, type: NotificationType?) {
        // The returned highlighter is stored and passed back in on the next bind. The tags show
        // only when a type is given, so the training bind's null type keeps them hidden. Tag taps
        // forward that type with the tapped tag.
        hashTagHighlighter = hashtagsView.bindHashtagsFromModel(
            model = item,
            highlighter = hashTagHighlighter,
            shouldShow = { type != null },
            onTagClicked = { listener?.onPlay(type, it) }
        )
    }

    // No-op by default; subclasses may override.
    open fun bindCommentCounts(userComments: Int?, totalComments: Int?) {
    }

    private fun bindType() {
        // The resource ids come from the subclass through the two abstract properties below.
        typeView.setText(typeLabelRes)
        typeView.setBackgroundResource(typeBackgroundRes)
    }

    protected abstract val typeLabelRes: Int

    protected abstract val typeBackgroundRes: Int

    private fun bindLikes() {
        // Reads feedItem rather than taking an argument, so feedItem must be set first and its
        // card must be non-null.
        likesIndicator.setCount(feedItem!!.basicCard!!.likesCount)
        likesIndicator.setChecked(feedItem!!.basicCard!!.isLiked)
        likesIndicator.setOnClickListener(::onLikeClick)
    }

    private fun bindFavorite() {
        favoriteIndicator.setCount(feedItem!!.basicCard!!.favoritesCount)
        favoriteIndicator.setChecked(feedItem!!.basicCard!!.isFavorite)
        favoriteIndicator.setOnClickListener(::onFavoriteClick)
    }

    // No-op by default; subclasses may override.
    open fun bindGrade(gradeCount: Int) {
    }

    private fun bindShareIndicator() {
        val isShareable = feedItem!!.basicCard!!.isShareable
        // A non-shareable post hides the indicator entirely, and it gets no click listener.
        if (isShareable) {
            shareIndicator.visibility = View.VISIBLE
            shareIndicator.setCount(feedItem!!.basicCard!!.sharedCount)
            shareIndicator.setChecked(feedItem!!.basicCard!!.isShared)
            shareIndicator.setOnClickListener(::onShareClick)
        } else {
            shareIndicator.visibility = View.GONE
        }
    }

    private fun bindProgressState(item: ValviNixItem) {
        // UNKNOWN changes nothing, so the shadows and card click listener stay as they were before
        // this call.
        when (item.progressState) {
            CardProgressState.COMPLETED -> showCompletedState()
            CardProgressState.LOCK -> showLockedState()
            CardProgressState.READY -> showReadyState(null)
            CardProgressState.UNKNOWN -> Unit
        }
        // The help view is shown only for a READY card at adapter position 0. For example, READY
        // at position 0 shows it, while READY at position 3 or any other state hides it.
        helpView.setVisibleFlag(
            item.progressState == CardProgressState.READY
                    && adapterPosition == 0
        )
    }

    open fun showLockedState() {
        lockShadow.visibility = View.VISIBLE
        completedShadow.visibility = View.GONE
        // Clearing the listener makes a locked card ignore taps on the clickable area.
        clickableView.setOnClickListener(null)
    }

    open fun showCompletedState() {
        lockShadow.visibility = View.GONE
        completedShadow.visibility = View.VISIBLE
        clickableView.setOnClickListener(::onTaskCompletedClick)
    }

    open fun showReadyState(dueDate: String?) {
        lockShadow.visibility = View.GONE
        completedShadow.visibility = View.GONE
        clickableView.setOnClickListener(::onTaskReadyClick)
    }

    open fun bindFeedPayloads(item: FeedDataItem, payloads: List<Any>, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        if (payloads.isNotEmpty()) {
            // Stored before the partial binds because bindLikes, bindFavorite and
            // bindShareIndicator read feedItem rather than item.
            feedItem = item
            basicCard = item.basicCard

            // Only payload elements that are themselves Iterable contribute keys, and their
            // contents are merged into one set. For example, [setOf("LIKE"), listOf("LIKE",
            // "SHARE")] gives {"LIKE", "SHARE"}, which runs bindShareIndicator and then bindLikes.
            // A bare string payload contributes nothing. Sub-binds always run in the fixed order
            // below, whatever the order of the payloads.
            val payloadSet = payloads.asSequence().filterIsInstance<Iterable<*>>().flatten().toSet()
            if (payloadSet.contains("IMAGE")) bindImage()
            if (payloadSet.contains("LABEL")) bindLabel()
            if (payloadSet.contains("DESCRIPTION")) bindDescription(defaultShowFirst)
            if (payloadSet.contains("TAGS")) bindTags(basicCard, NotificationType.FEED)
            if (payloadSet.contains("FAVORITE")) bindFavorite()
            if (payloadSet.contains("SHARE")) bindShareIndicator()
            if (payloadSet.contains("LIKE")) bindLikes()
            if (payloadSet.contains("COMMENTS")) bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
            // The grade hook always receives 0 from this path.
            if (payloadSet.contains("GRADE")) bindGrade(0)
            if (payloadSet.contains("FILES")) bindFiles(basicCard?.files, defaultShowFiles, basicCard?.toCompositeId())
        } else {
            bindFeedItem(item, defaultShowFirst, defaultShowFiles)
        }
    }

    protected open fun bindFeedItem(item: FeedDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        feedItem = item
        basicCard = item.basicCard
        // Type and content are bound first and the social indicators after, and each of those
        // reads the feedItem stored just above.
        bindType()

        bindImage()
        bindLabel()
        bindDescription(defaultShowFirst)
        bindTags(basicCard, NotificationType.FEED)
        bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
        bindFiles(basicCard?.files, defaultShowFiles, basicCard?.toCompositeId())

        bindLikes()
        bindShareIndicator()
        bindFavorite()

        clickableView.setOnClickListener(::onFeedItemClick)
    }

    open fun bindTaskPayloads(item: TaskDataItem, payloads: List<Any>, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        if (payloads.isEmpty()) {
            bindTaskItem(item, defaultShowFirst, defaultShowFiles)
        } else {
            taskItem = item
            basicCard = item.basicCard

            // Task payloads recognise TASK_PROGRESS but none of the like, favorite or share keys,
            // since tasks hide those views.
            val payloadSet = payloads.asSequence().filterIsInstance<Iterable<*>>().flatten().toSet()

            if (payloadSet.contains("IMAGE")) bindImage()
            if (payloadSet.contains("LABEL")) bindLabel()
            if (payloadSet.contains("DESCRIPTION")) bindDescription(defaultShowFirst)
            // getTaskStatus always returns a type, so task tags are always allowed to show.
            if (payloadSet.contains("TAGS")) bindTags(item, getTaskStatus(item))
            if (payloadSet.contains("COMMENTS")) bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
            if (payloadSet.contains("TASK_PROGRESS")) {
                TaskProgressBinder.bind(taskProgressHolder, item)
            }
            if (payloadSet.contains("FILES")) bindFiles(basicCard?.files, defaultShowFiles, basicCard?.toCompositeId())
        }
    }

    protected open fun bindTaskItem(item: TaskDataItem, defaultShowFirst: Boolean, defaultShowFiles: Boolean) {
        taskItem = item
        basicCard = item.basicCard
        likesFavoritesView.visibility = View.GONE
        shareIndicator.visibility = View.GONE
        // INVISIBLE rather than GONE, so the divider keeps its place in the layout while not being
        // drawn.
        likesFavoritesDivider.visibility = View.INVISIBLE
        bindType()

        bindImage()
        bindLabel()
        bindDescription(defaultShowFirst)
        bindTags(item, getTaskStatus(item))
        bindCommentCounts(item.userCommentsCount, item.totalCommentsCount)
        bindFiles(basicCard?.files, defaultShowFiles, basicCard?.toCompositeId())

        TaskProgressBinder.bind(taskProgressHolder, item)

        thumbnailView.setOnClickListener(::onTaskCardClick)
        clickableView.setOnClickListener(::onCardClick)
    }

    open fun bindTrainingPayloads(item: ValviNixItem, payloads: List<Any>, defaultShowFirst: Boolean) {
        if (payloads.isEmpty()) {
            bindTrainingItem(item, defaultShowFirst)
        } else {
            val payloadSet = payloads.asSequence().filterIsInstance<Iterable<*>>().flatten().toSet()

            trainingItem = item
            basicCard = item.card

            // The LOCK key re-runs the whole progress-state bind, including the help view check.
            if (payloadSet.contains("LOCK")) bindProgressState(item)
            if (payloadSet.contains("COMMENTS")) bindCommentCounts(item.userComments, item.totalComments)
            if (payloadSet.contains("IMAGE")) bindImage()
            if (payloadSet.contains("LABEL")) bindLabel()
            if (payloadSet.contains("DESCRIPTION")) bindDescription(defaultShowFirst)
        }
    }

    /**
     * Training cards show no tags and no social row.
     */
    protected open fun bindTrainingItem(item: ValviNixItem, defaultShowFirst: Boolean) {
        trainingItem = item
        basicCard = item.card
        bindType()

        bindImage()
        bindLabel()
        bindDescription(defaultShowFirst)
        bindTags(null, null)

        // Both click listeners are cleared before bindProgressState runs. That way the state
        // decides the card click: completed and ready attach a handler, while locked and UNKNOWN
        // leave it cleared.
        thumbnailView.setOnClickListener(null)
        clickableView.setOnClickListener(null)

        bindProgressState(item)

        likesFavoritesView.visibility = View.GONE
        shareIndicator.visibility = View.GONE
        likesFavoritesDivider.visibility = View.INVISIBLE
    }

    /**
     * Completion takes precedence: an item that is both completed and overdue maps to
     * TASK_COMPLETED.
     */
    private fun getTaskStatus(item: TaskDataItem): NotificationType = when {
        item.isCompleted -> NotificationType.TASK_COMPLETED
        item.isOverdue -> NotificationType.TASK_OVERDUE
        else -> NotificationType.TASK_IN_PROGRESS
    }

    companion object
}
