/*
 * Turns stored CardItem rows into ValviNixItem entries, and in convertList applies step-by-step
 * unlocking across the list. convert rebuilds the card through the injected card converter, copies
 * id and timestamp fields from the row onto it and attaches its media. It then derives a raw
 * state: COMPLETED when extra is set, otherwise LOCK. convertList rewrites each state from the raw
 * state of the previous row, so the order of the inputs changes the result. Reverse conversion
 * throws.
 */
package app.training2

import app.card.CardItem
import app.card.CardObject
import app.convert.ValueConverter
import app.media.MediaQualityObject
import app.util2.MediaContentDistributor
import com.oblezo.domain.entity.basic.UserExamAttemptCount
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.training.ValviNixItem

class ValviNixConverter(
    cardObjectConverter:ValueConverter<BasicCard,CardObject>,
    mediaConverter:ValueConverter<MediaQuality,MediaQualityObject>
):ValueConverter<CardItem,ValviNixItem>() {

    private val cardConverter = cardObjectConverter
    private val mediaConverter = mediaConverter

    override fun convert(input: CardItem): ValviNixItem {
        // A missing position counts as 0. It is used both as the attempts count and, for cards
        // implementing UserExamAttemptCount, as spentAttemptsByUser.
        val position = input.position ?: 0
        val cardObj = input.cardObject
        // With no cardObject, card stays null and none of the fields below are set.
        val card = cardObj?.let {cardConverter.reverseConvert(it)}
        card?.apply {
            this.taskId = input.type
            this.trainingId = input.trainingId
            this.lessonId = input.imageUrl
            this.stageId = input.description
            this.trajectoryId = input.label
            this.progressTimestamp = input.timestamp
            (this as? UserExamAttemptCount)?.spentAttemptsByUser = position
            val content = mediaConverter.reverseList(input.media)
            MediaContentDistributor.distributeByContentType(this,content)
        }
        val state = if (input.extra != null) CardProgressState.COMPLETED
        else CardProgressState.LOCK
        val comments = input.interaction
        // A missing interaction gives zero for both comment counts.
        val totalComments = comments?.totalCommentsCount ?: 0
        val userComments = comments?.userCommentsCount ?: 0
        return ValviNixItem(
            cardId = input.cardId,
            card = card,
            progressState = state,
            trainingExamAttemptsCount = position,
            totalComments = totalComments,
            userComments = userComments
        )
    }
    override fun reverseConvert(output: ValviNixItem): CardItem {
        throw UnsupportedOperationException()
    }
    override fun convertList(inputs: List<CardItem>): List<ValviNixItem> {
        var previousStageState = CardProgressState.UNKNOWN
        // Example, raw to final states: [COMPLETED, COMPLETED, LOCK, LOCK] becomes [COMPLETED,
        // COMPLETED, READY, LOCK]. [LOCK, LOCK] becomes [READY, LOCK], since the first row follows
        // UNKNOWN.
        val result = inputs.mapIndexed { index, item ->
            val result = convert(item)
            // the next card is compared with the state as converted, before the adjustment below
            val convertedState = result.progressState
            // position is overwritten with the list index; convert has already used the row's own
            // position for the attempts count.
            result.position = index
            when (previousStageState) {
                //Предыдущий этап помечен как блокированный ->
                // все этапы являются блокированными
                CardProgressState.LOCK->{
                    // A completed row after a locked one stays completed, and the row after that
                    // completed one becomes READY again.
                    result.progressState =
                        if (result.progressState != CardProgressState.COMPLETED)
                            CardProgressState.LOCK
                        else CardProgressState.COMPLETED
                }
                //предыдущий этап помечен как пройденный ->
                // текущий этап является доступным
                CardProgressState.COMPLETED->{
                    when (result.progressState){
                        CardProgressState.LOCK -> result.progressState = CardProgressState.READY
                        CardProgressState.COMPLETED -> result.progressState = CardProgressState.COMPLETED
                        else -> result.progressState = CardProgressState.LOCK
                    }
                }
                CardProgressState.UNKNOWN ->{
                    result.progressState =
                        if (result.progressState != CardProgressState.COMPLETED)
                            CardProgressState.READY
                        else CardProgressState.COMPLETED
                }
                CardProgressState.READY -> {
                    when (result.progressState){
                        CardProgressState.LOCK -> result.progressState = CardProgressState.LOCK
                        CardProgressState.COMPLETED -> result.progressState = CardProgressState.COMPLETED
                        else -> result.progressState = CardProgressState.LOCK
                    }
                }
            }
            previousStageState = convertedState
            result
        }
        return result
    }
}
