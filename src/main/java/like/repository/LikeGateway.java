/*
 * Like repository contract in RxJava types: a LikeState stream per likable item, a Maybe of liked
 * items, a Single of results from syncLikes, and Completables to save results or add a like.
 */
package like.repository;

import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.LikeState;
import com.oblezo.domain.entity.like.LikedItem;
import com.oblezo.domain.entity.like.LikedResult;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface LikeGateway {

    Flowable<LikeState> observeLikeState(ILikable by);

    Maybe<List<LikedItem>> observeLikedItems();

    Single<List<LikedResult>> syncLikes(List<LikedItem> src);

    Completable saveLikeResults(List<? extends LikedResult> src);

    Completable addLike(LikedItem src);
}
