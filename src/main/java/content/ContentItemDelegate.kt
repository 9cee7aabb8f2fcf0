/*
 * Forwards each ContentItem member to the item chosen by task type; a null choice yields empty
 * text, an empty tag list, a null card type and image, and UNDEFINED.
 */
package content

import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.task.TaskType
import com.oblezo.domain.entity.training.TrainingItem

/**
 * A task's searchable face: the training of a TRAINING task, the card of a POST task.
 */
class ContentItemDelegate(
    private val taskType: TaskType,
    private val trainingItem: TrainingItem?,
    private val basicCard: BasicCard?
) : ContentItem {

    /**
     * Any type but TRAINING reads basicCard, and a TRAINING task with no trainingItem does not
     * fall back to the card.
     */
    private val content: ContentItem?
        get() = if (taskType == TaskType.TRAINING) trainingItem else basicCard

    override val label: String
        get() = content?.label.orEmpty()

    override val description: String
        get() = content?.description.orEmpty()

    override val hashtags: List<String>
        get() = content?.hashtags ?: emptyList()

    override val cardType: BasicCard.Type?
        get() = content?.cardType

    override val searchableType: ContentItem.SearchableType
        get() = content?.searchableType ?: ContentItem.SearchableType.UNDEFINED

    override fun getImageByWidth(width: Int): String? = content?.getImageByWidth(width)
}
