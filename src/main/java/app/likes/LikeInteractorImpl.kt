package app.likes

import app.delivery.events.DeliveryView
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.LikeState
import com.oblezo.domain.entity.like.LikedItem
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import like.repository.LikeGateway

/**
 * A toggle queues the like or unlike locally with the count it leads to, so the item shows it at
 * once, and asks the hub for a sync; sync sends the queued likes and stores their results.
 */
class LikeInteractorImpl(
    private val likeRepository: LikeGateway,
    private val hub: DeliveryView
) : LikeInteractor {

    override fun toggleLike(likable: ILikable): Completable {
        val isAdd = !likable.isLiked
        val item = LikedItem(
            objectGuid = requireNotNull(likable.parentId),
            taskGuid = null,
            cardGuid = likable.childId,
            type = likable.likableType,
            isAdd = isAdd,
            isSent = false,
            createdAt = System.currentTimeMillis(),
            likeCount = (likable.likesCount + if (isAdd) 1 else -1).coerceAtLeast(0)
        )
        // on io, as FavoriteService.toggleFavorite: the screens subscribe from a click, and Room
        // refuses the main thread
        return likeRepository.addLike(item)
            .doOnComplete(hub::requestResend)
            .subscribeOn(Schedulers.io())
    }

    override fun getLikeState(likable: ILikable): Flowable<LikeState> =
        likeRepository.observeLikeState(likable)

    override fun sync(): Completable =
        likeRepository.observeLikedItems()
            .filter { it.isNotEmpty() }
            .flatMapCompletable { items ->
                likeRepository.syncLikes(items).flatMapCompletable(likeRepository::saveLikeResults)
            }
}
