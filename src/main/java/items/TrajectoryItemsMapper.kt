package items

import app.injectors.StageViewItem
import com.oblezo.delivery.screens.trajectory.LessonViewItem
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem

/**
 * Missing from the tree; written from its caller, TrajectoryViewModel: the rows of the trajectory
 * screen, one per stage with its lessons. The view model keeps the ids of the stages whose lessons
 * are shown; the list adapter puts a shown stage's lessons right under it.
 */
object TrajectoryItemsMapper {

    fun map(content: TrajectoryContentItem): List<StageViewItem> =
        content.stages.map { stage -> StageViewItem(false, stage, stage.lessons.map(::LessonViewItem)) }

    fun applyCollapsedStates(items: List<StageViewItem>, expandedStageIds: Set<String>): List<StageViewItem> =
        items.map { item -> item.copy(isExpanded = item.id in expandedStageIds) }

    /**
     * The position of the lesson in the shown rows, or of its stage's row when no lesson is given
     * or the lesson is not shown; the row count when the stage is unknown.
     */
    fun findPosition(items: List<StageViewItem>, stageId: String, lessonId: String?): Int {
        var position = 0
        for (item in items) {
            if (item.id == stageId) {
                val lessonIndex = item.items.indexOfFirst { it.id == lessonId }
                return if (item.isExpanded && lessonIndex >= 0) position + 1 + lessonIndex else position
            }
            position += if (item.isExpanded) item.items.size + 1 else 1
        }
        return position
    }
}
