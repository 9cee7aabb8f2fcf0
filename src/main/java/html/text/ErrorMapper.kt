/*
 * Turns content-access failures into ContentErrorCode values for display. toErrorState dispatches
 * on the exception's class to one private mapper per content kind, and each mapper chooses a code
 * from the block status or from the item type carried by the exception. The code is both returned
 * and handed to the optional callback, so callers can use either channel. Unrecognised throwables
 * produce null and leave the callback untouched. The mappers keep no state.
 */
package html.text

import app.blocking.BlockStatus
import app.blocking.CategoryAccessError
import app.blocking.DuelAccessError
import app.blocking.CardAccessError
import app.blocking.FileAccessError
import app.blocking.TrainingAccessError
import app.blocking.TrajectoryAccessError
import app.content.error.ContentErrorCode
import app.model.error.LinkNotFoundException
import app.model.error.ShareableNotFoundException
import callbacks.Callback
import com.oblezo.domain.entity.basic.IShareable

/**
 * Maps a known content error to its code and passes the code to the callback, if any.
 */
fun toErrorState(
    throwable: Throwable,
    callback: Callback<ContentErrorCode>? = null,
): ContentErrorCode? {
    // The exception class picks the content kind and its BlockStatus picks the code. Any other
    // throwable yields null.
    val errorState = when (throwable) {
        is DuelAccessError -> duelError(throwable.blockType)
        is CardAccessError -> cardError(throwable.blockType)
        is TrainingAccessError -> trainingError(throwable.blockType)
        is CategoryAccessError -> categoryError(throwable.blockType)
        is TrajectoryAccessError -> trajectoryError(throwable.blockType)
        is FileAccessError -> fileError(throwable.blockType)
        is LinkNotFoundException -> linkError(throwable)
        is ShareableNotFoundException -> shareableError(throwable)
        else -> null
    }
    // The let block is skipped for null, so the callback never receives null. The same value is
    // then returned whether or not a callback was given.
    errorState?.let { callback?.onResult(it) }
    return errorState
}

/**
 * This when is an expression over the enum, so it must be exhaustive. Adding a BlockStatus value
 * breaks compilation here and in the other five status mappers until each gives it a code.
 * Example: a CardAccessError with UNAVAILABLE yields CARD_UNAVAILABLE.
 */
private fun cardError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.CARD_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.CARD_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.CARD_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.CARD_NOT_PUBLISHED
}

/**
 * Every shareable type maps to a blocked code of its kind rather than a not-found code. POST lands
 * on the card codes, and DISABLED falls to the generic NOT_FOUND.
 */
private fun shareableError(throwable: ShareableNotFoundException) = when (throwable.type) {
    IShareable.Type.DUEL -> ContentErrorCode.DUEL_BLOCKED
    IShareable.Type.POST -> ContentErrorCode.CARD_BLOCKED
    IShareable.Type.TRAINING -> ContentErrorCode.TRAINING_BLOCKED
    IShareable.Type.TRAINING_CATEGORY -> ContentErrorCode.CATEGORY_BLOCKED
    IShareable.Type.DISK -> ContentErrorCode.FILE_BLOCKED
    IShareable.Type.DISABLED -> ContentErrorCode.NOT_FOUND
}

/**
 * A link whose type is null, or DISABLE, is reported as INVALID_LINK. Every other kind gets its
 * own NOT_FOUND code, with POST again standing for cards and DISK for files.
 */
private fun linkError(throwable: LinkNotFoundException) = when (throwable.type) {
    null -> ContentErrorCode.INVALID_LINK
    ItemKind.DUEL -> ContentErrorCode.DUEL_NOT_FOUND
    ItemKind.POST -> ContentErrorCode.CARD_NOT_FOUND
    ItemKind.TRAINING -> ContentErrorCode.TRAINING_NOT_FOUND
    ItemKind.TRAINING_CATEGORY -> ContentErrorCode.CATEGORY_NOT_FOUND
    ItemKind.TRAJECTORY -> ContentErrorCode.TRAJECTORY_NOT_FOUND
    ItemKind.DISK -> ContentErrorCode.FILE_NOT_FOUND
    ItemKind.DISABLE -> ContentErrorCode.INVALID_LINK
}

/**
 * File codes are also reached through DISK in shareableError and linkError, so all three routes
 * share this FILE code family.
 */
private fun fileError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.FILE_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.FILE_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.FILE_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.FILE_NOT_PUBLISHED
}

private fun duelError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.DUEL_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.DUEL_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.DUEL_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.DUEL_NOT_PUBLISHED
}

private fun categoryError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.CATEGORY_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.CATEGORY_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.CATEGORY_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.CATEGORY_NOT_PUBLISHED
}

private fun trainingError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.TRAINING_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.TRAINING_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.TRAINING_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.TRAINING_NOT_PUBLISHED
}

/**
 * Trajectories also have a not-found code in linkError, but IShareable.Type has no trajectory
 * member, so shareableError never yields these codes.
 */
private fun trajectoryError(status: BlockStatus) = when (status) {
    BlockStatus.BLOCKED -> ContentErrorCode.TRAJECTORY_BLOCKED
    BlockStatus.ALREADY_BLOCKED -> ContentErrorCode.TRAJECTORY_ALREADY_BLOCKED
    BlockStatus.UNAVAILABLE -> ContentErrorCode.TRAJECTORY_UNAVAILABLE
    BlockStatus.NOT_PUBLISHED -> ContentErrorCode.TRAJECTORY_NOT_PUBLISHED
}
