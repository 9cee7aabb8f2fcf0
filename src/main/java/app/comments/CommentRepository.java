/*
 * Declares the comment data operations as RxJava types: updateComment, submitComment,
 * deleteCommentsByIds and saveStatistics return Completable, getStatistics and getComments return
 * Single, observeComments returns a Maybe and getCardStatistic returns a Flowable.
 */
package app.comments;

import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.comments.CardComment;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Maybe;
import io.reactivex.Single;

public interface CommentRepository {

    Completable updateComment(String commentId, CardComment comment);

    Completable submitComment(CardComment comment);

    Completable deleteCommentsByIds(List<String> commentId);

    Flowable<CommentStatisticItem> getCardStatistic(BasicCard card);

    Single<List<CommentStatisticItem>> getStatistics(List<CompositeId> ids);

    Single<List<CardComment>> getComments(String entityId, String appName, String entityType, String toUserId, int page, int pageSize);

    Maybe<List<CardComment>> observeComments();

    /**
     * cacheStatistics and clearCache return void and give the caller nothing to observe or wait
     * on, unlike saveStatistics, which returns a Completable.
     */
    void cacheStatistics(List<CommentStatisticItem> stats);

    void clearCache();

    Completable saveStatistics(List<CommentStatisticItem> stats);
}
