/*
 * Rebuilds a domain lesson entity from its stored form; only the reverse direction works, and
 * convert throws. reverseConvert reads the stored type and turns the first stored card or training
 * back into a domain object through the matching injected converter. It copies the wrapper's
 * lesson, stage, trajectory and progress timestamp onto that object and then wraps it in the card
 * or training item for that type.
 */
package trajectory

import app.card.CardDataObject
import app.convert.ValueConverter
import app.trajectory.TrajectoryLessonEntityDataObjectWithInfo
import app.trajectory.TrajectoryLessonEntityObject
import app.training.data.TrainingDataObject
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem

class LessonEntityContentConverter(
    cardDataConverter: ValueConverter<BasicCard, CardDataObject>,
    trainingDataConverter: ValueConverter<TrainingItem, TrainingDataObject>
) : ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>() {
    private val cardConverter = cardDataConverter
    private val trainingConverter = trainingDataConverter

    override fun convert(input: TrajectoryLessonEntityItem): TrajectoryLessonEntityDataObjectWithInfo {
        throw UnsupportedOperationException()
    }

    override fun reverseConvert(output: TrajectoryLessonEntityDataObjectWithInfo): TrajectoryLessonEntityItem {
        val dataObject = output.trajectoryLessonEntityDataObject
        val entity = dataObject.trajectoryLessonEntityObject
        val lessonId = entity.lessonId
        val stageId = output.stageId
        val trajectoryId = output.trajectoryId
        val timestamp = output.progressTimestamp
        return when(entity.type){
            TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_CARD -> {
                // Only the first converted card is kept. first() throws NoSuchElementException
                // when dataObject.cards converts to an empty list, so a LESSON_CARD record needs
                // at least one stored card.
                val cards = cardConverter.reverseList(dataObject.cards).first().also {
                    it.lessonId = lessonId
                    it.stageId = stageId
                    it.trajectoryId = trajectoryId
                    it.progressTimestamp = timestamp
                }
                TrajectoryLessonCardItem(entity.guid, lessonId, stageId, trajectoryId, entity.entityId, timestamp, entity.position, cards)
            }
            TrajectoryLessonEntityObject.TrajectoryLessonEntityType.LESSON_TRAINING -> {
                // Same as the card branch: the training gets the wrapper's context copied onto it
                // before it is embedded, and an empty result makes first() throw.
                val trainings = trainingConverter.reverseList(dataObject.trainings).first().also {
                    it.lessonId = lessonId
                    it.stageId = stageId
                    it.trajectoryId = trajectoryId
                    it.progressTimestamp = timestamp
                }
                TrajectoryLessonTrainingItem(entity.guid, lessonId, stageId, trajectoryId, entity.entityId, timestamp, entity.position, trainings)
            }
        }
    }
}
