package commentconverter

import app.comment.CardComment2
import app.convert.ValueConverter
import com.oblezo.domain.entity.comments.CardComment

/**
 * A comment to and from its row in the comment table (pending comments that still have to be
 * sent). The row keeps the card id as resourceGuid; it has no columns for the stage, lesson and
 * creation time, so these come back as null.
 */
class CardCommentConverter : ValueConverter<CardComment, CardComment2>() {

    override fun convert(value: CardComment): CardComment2 = CardComment2(
        0,
        value.taskGuid,
        value.trainingGuid,
        value.postGuid,
        value.entityGuid,
        value.author,
        value.avatar,
        value.text,
        null,
        value.trajectoryGuid
    )

    override fun reverseConvert(value: CardComment2): CardComment = CardComment(
        value.guid.toString(),
        value.author,
        value.avatar,
        value.text,
        value.resourceGuid,
        null,
        value.taskGuid,
        value.trainingGuid,
        value.postGuid,
        value.trajectoryGuid,
        null,
        null
    )
}
