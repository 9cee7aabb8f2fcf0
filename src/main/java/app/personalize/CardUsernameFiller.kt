/*
 * Fills the user's name into the texts of feed content by overwriting their fields in place;
 * nothing is returned. Single-item functions first return early when the item or the name is null,
 * then rewrite text fields. The list functions, applyToTask and applyToAny check nothing
 * themselves and rely on those guards. applyToAny picks a handler by runtime type.
 * applyToBasicCard uses the card's type tag to reach the private helpers that edit nested items.
 * Trajectory content is walked from stages to lessons to entities, so cards and trainings inside
 * lessons get the same treatment.
 */
package app.personalize

import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CaseCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.LongreadCard
import com.oblezo.domain.entity.cards.TimelineCard
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.training.ValviNixItem
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import content.ContentItem

/**
 * Replaces the "%username%" placeholder in the texts of cards, trainings, tasks and trajectories
 * with the given user name.
 */
object CardUsernameFiller {


    @JvmStatic
    fun applyToBasicCard(card: BasicCard?, username: String?) {
        if (card == null || username == null) return

        card.setDescription(card.description.replaceUsername(username))
        // The type tag, not the class, selects the helper, so the cast throws ClassCastException
        // if the tag and the actual class disagree; other types only get their description
        // replaced.
        when (card.type) {
            BasicCard.Type.LONGREAD -> applyToLongreadCard(card as LongreadCard, username)
            BasicCard.Type.TIMELINE -> applyToTimelineCard(card as TimelineCard, username)
            BasicCard.Type.CASE -> applyToCaseCard(card as CaseCard, username)
            else -> {
            }
        }
    }

    @JvmStatic
    fun applyToDuelCard(card: DuelCard?, username: String?) {
        if (card == null || username == null) return

        card.setDescription(card.description.replaceUsername(username))
    }

    @JvmStatic
    fun applyToTrajectoryContent(content: TrajectoryContentItem?, username: String?) {
        if (content == null || username == null) return

        content.name = content.name.replaceUsername(username)
        content.description = content.description.replaceUsername(username)
        // Stage names and descriptions are updated before the lesson entities below.
        content.stages.forEach { stage ->
            stage.description = stage.description.replaceUsername(username)
            stage.name = stage.name.replaceUsername(username)
        }
        // Flattens lazily from stages into lessons and then into each lesson's entities; entities
        // that are neither lesson cards nor lesson trainings are left untouched.
        content.stages.asSequence()
            .flatMap { it.lessons }
            .flatMap { it.entities }
            .forEach {
                when (it) {
                    is TrajectoryLessonCardItem -> applyToBasicCard(it.card, username)
                    is TrajectoryLessonTrainingItem -> applyToTraining(it.training, username)
                }
            }
    }

    @JvmStatic
    fun applyToTrajectory(trajectory: TrajectoryItem?, username: String?) {
        if (trajectory == null || username == null) return

        trajectory.label = trajectory.label.replaceUsername(username)
        trajectory.description = trajectory.description.replaceUsername(username)
    }

    @JvmStatic
    fun applyToDuels(duels: List<DuelCard>, username: String?) {
        duels.forEach { applyToDuelCard(it, username) }
    }

    @JvmStatic
    fun applyToFeeds(feeds: List<FeedDataItem>, username: String?) {
        feeds.forEach { applyToBasicCard(it.basicCard, username) }
    }

    /**
     * Despite the name, each item goes through applyToAny, so feeds, trainings, tasks and
     * trajectories in the list are handled too.
     */
    @JvmStatic
    fun applyToDuelItems(duels: List<ContentItem>, username: String?) {
        duels.forEach { applyToAny(it, username) }
    }

    @JvmStatic
    fun applyToTasks(tasks: List<TaskDataItem>, username: String?) {
        tasks.forEach { applyToTask(it, username) }
    }

    @JvmStatic
    fun applyToTask(task: TaskDataItem?, username: String?) {
        // With a null task, both calls get null and return early through their own guards; a task
        // holding only a card or only a training gets just that part replaced.
        applyToBasicCard(task?.basicCard, username)
        applyToTraining(task?.trainingItem, username)
    }

    @JvmStatic
    fun applyToTrainings(trainings: List<TrainingItem>, username: String?) {
        trainings.forEach { applyToTraining(it, username) }
    }

    @JvmStatic
    fun applyToTrainingCards(feeds: List<ValviNixItem>, username: String?) {
        feeds.forEach {
            applyToBasicCard(it.card, username)
        }
    }

    @JvmStatic
    fun applyToTraining(training: TrainingItem?, username: String?) {
        if (training == null || username == null) return

        training.text = training.text.replaceUsername(username)
    }

    @JvmStatic
    fun applyToAny(any: ContentItem?, username: String?) {
        if (any == null || username == null) return


        // Only the first matching branch runs when an object fits several checks; items of types
        // not listed here pass through unchanged.
        when (any) {
            is DuelCard -> applyToDuelCard(any, username)
            is BasicCard -> applyToBasicCard(any, username)
            is FeedDataItem -> applyToBasicCard(any.basicCard, username)
            is TrainingItem -> applyToTraining(any, username)
            is TaskDataItem -> applyToTask(any, username)
            is TrajectoryItem -> applyToTrajectory(any, username)
        }
    }

    @JvmStatic
    fun applyToTrajectories(trajectories: List<TrajectoryWithProgressItem?>, username: String?) {
        // Null entries in the list are tolerated, since the safe call hands null to
        // applyToTrajectory, which returns early.
        trajectories.forEach { applyToTrajectory(it?.trajectoryItem, username) }
    }
}

/**
 * Replaces every occurrence, e.g. "Hi %username%, %username%!" with "Dana" gives "Hi Dana, Dana!";
 * without a placeholder the same string is returned.
 */
private fun String.replaceUsername(value: String) = if (this.contains("%username%")) {
    this.replace("%username%", value)
} else {
    this
}

private fun applyToLongreadCard(card: LongreadCard, username: String) {
    card.items.forEach {
        // Only text blocks are edited; other longread items keep their content.
        if (it is LongreadCard.LongreadText) {
            if (it.text.contains("%username%")) {
                it.text = it.text.replace("%username%", username)
            }
        }
    }
}

private fun applyToCaseCard(card: CaseCard, username: String) {
    card.items.forEach {
        // Only slide items carry editable text; other case items are skipped.
        if (it is CaseCard.CaseItemSlide) {
            if (it.text.contains("%username%")) {
                it.text = it.text.replace("%username%", username)
            }
        }
    }
}

private fun applyToTimelineCard(card: TimelineCard, username: String) {
    card.items.forEach {
        // Every timeline item is checked, and only its description is rewritten.
        if (it.description.contains("%username%")) {
            it.description = it.description.replace("%username%", username)
        }
    }
}
