package app.likes

import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.LikeState
import io.reactivex.Completable
import io.reactivex.Flowable

/**
 * Likes as the screens use them: toggle an item's like, observe its like state, and send the
 * likes still queued locally.
 */
interface LikeInteractor {

    fun toggleLike(likable: ILikable): Completable

    fun getLikeState(likable: ILikable): Flowable<LikeState>

    fun sync(): Completable
}
