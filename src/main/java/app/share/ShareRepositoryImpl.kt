/*
 * Carries out share and hide actions by passing each id straight to a single DAO call, and builds
 * a live ShareState stream for a duel, post or training from its stored row.
 */
package app.share

import io.reactivex.Observable
import app.duel.DuelQuestionDao
import app.feed.FeedDao
import app.training.data.TrainingCategoryDao2
import app.training.data.TrainingLocalStore
import com.oblezo.domain.entity.ShareState
import com.oblezo.domain.entity.basic.IShareable

class ShareRepositoryImpl(
    private val trainingDao: TrainingCategoryDao2,
    private val feedDao: FeedDao,
    private val duelsDao: DuelQuestionDao,
    private val caregoryDao: TrainingLocalStore
) : ShareActions {
    /**
     * Removes the training category with this guid from the local store; nothing else happens
     * here.
     */
    override fun shareText(trainingCategoryId: String) {
        caregoryDao.deleteByGuid(trainingCategoryId)
    }

    override fun shareLink(duelId: String) {
        duelsDao.deleteQuestion(duelId)
    }


    override fun deleteTraining(trainingId: String) {
        trainingDao.deleteCategory(trainingId)
    }

    /**
     * Deletes the category's items, while deleteTraining deletes the category row itself.
     */
    override fun hideTraining(trainingId: String) {
        trainingDao.deleteCategoryItems(trainingId)
    }

    /**
     * Turns sharing off for the post (its link can no longer be made). deletePost counts a share.
     */
    override fun hidePost(postId: String) {
        feedDao.disableSharingByCardGuid(postId)
    }

    override fun deletePost(postId: String) {
        feedDao.markSharedByCardGuid(postId)
    }

    override fun hideDuel(duelId: String) {
        duelsDao.deleteByDuelGuid(duelId)
    }

    /**
     * ShareState takes, in order, whether sharing is allowed, the share count and whether the item
     * was shared, as the POST branch shows.
     */
    override fun getShareState(type: IShareable.Type, id: String): Observable<ShareState> {
        return when (type) {
            IShareable.Type.DUEL -> {
                // For duels, revealed, choiceCount and completed fill those three slots; the
                // result is converted with toObservable so every branch returns the same type.
                duelsDao.findQuestion(id).map {
                    ShareState(it.revealed, it.choiceCount, it.completed)
                }.toObservable()
            }
            IShareable.Type.POST -> {
                feedDao.observeCard(id).map {
                    ShareState(it.isShareable, it.shareCount, it.isShared)
                }
            }
            IShareable.Type.TRAINING -> {
                // The training row (Training2) carries is_shareable, share_count and is_shared
                // in isCompleted, shareCount and total.
                trainingDao.observeCategory(id).map {
                    ShareState(it.isCompleted, it.shareCount, it.total)
                }.toObservable()
            }
            else -> {
                // Any other type gets a stream that never emits and never completes.
                Observable.never()
            }
        }
    }
}
