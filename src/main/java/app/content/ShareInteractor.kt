/*
 * Creates share links through the deep-link service and triggers per-type side effects. Before the
 * request it logs a "Shared" analytics event with the type's name. On success it calls one
 * ShareActions method per type. On any of four access errors it calls a different per-type method,
 * and the error still reaches the subscriber.
 */
package app.content

import android.util.Pair
import app.blocking.CategoryAccessError
import app.blocking.DuelAccessError
import app.blocking.CardAccessError
import app.blocking.TrainingAccessError
import app.deeplink2.DeepLinkService
import app.share.ShareActions
import com.oblezo.domain.entity.ShareState
import com.oblezo.domain.entity.basic.IShareable
import io.reactivex.Observable
import io.reactivex.Single

class ShareInteractor(
    private val deepLinkRepository: DeepLinkService,
    private val shareRepository: ShareActions,
    private val amplitudeInteractor: AnalyticsTracker
) : ShareRepository {

    override fun createShareLink(type: IShareable.Type, id: String, name: String): Single<String> {
        // The event is sent when this method is called, even if the returned Single is never
        // subscribed or fails. DISABLED has no name, so it logs nothing.
        getShareTypeName(type)?.let {
            amplitudeInteractor.trackEvent(
                "Shared",
                Pair.create("Shared - Type", it),
                Pair.create("Shared - Name", name)
            )
        }
        return deepLinkRepository.getShareLink(type, id)
            .doOnSuccess {
                trackShareType(type, id)
            }
            .doOnError {
                // Only these four access errors trigger dispatchShare; doOnError does not swallow
                // the error.
                if (it is DuelAccessError || it is TrainingAccessError
                    || it is CardAccessError || it is CategoryAccessError
                ) {
                    dispatchShare(type, id)
                }
            }
    }

    override fun getShareState(type: IShareable.Type, id: String): Observable<ShareState> {
        return shareRepository.getShareState(type, id)
    }

    private fun dispatchShare(type: IShareable.Type, s: String) {
        // The when yields a function reference that takes the id and is invoked once after the
        // match. DISK and DISABLED return early, so nothing is called.
        when (type) {
            IShareable.Type.DUEL -> shareRepository::hideDuel
            IShareable.Type.POST -> shareRepository::hidePost
            IShareable.Type.TRAINING -> shareRepository::deleteTraining
            IShareable.Type.TRAINING_CATEGORY -> shareRepository::shareText
            IShareable.Type.DISK -> return
            IShareable.Type.DISABLED -> return
        }.invoke(s)
    }

    private fun trackShareType(type: IShareable.Type, s: String) {
        // TRAINING_CATEGORY, DISK and DISABLED return early, so a successful share of those types
        // calls nothing.
        when (type) {
            IShareable.Type.DUEL -> shareRepository::shareLink
            IShareable.Type.POST -> shareRepository::deletePost
            IShareable.Type.TRAINING -> shareRepository::hideTraining
            IShareable.Type.TRAINING_CATEGORY -> return
            IShareable.Type.DISK -> return
            IShareable.Type.DISABLED -> return
        }.invoke(s)
    }

    private fun getShareTypeName(type: IShareable.Type) = when (type) {
        IShareable.Type.DUEL -> "Duel"
        IShareable.Type.POST -> "Card"
        IShareable.Type.TRAINING -> "Training"
        IShareable.Type.TRAINING_CATEGORY -> "Category"
        IShareable.Type.DISK -> "Disk"
        IShareable.Type.DISABLED -> null

    }
}
