package app.comments;

import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.comments.CardComment;

import java.util.List;

import un.b_2;
import un.h_2;
import un.j_2;
import un.v_2;

/**
 * Comment reads and writes for cards, plus comment statistics that can be held in a local cache or
 * saved.
 */
public interface CommentRepository {

    b_2 updateComment(String commentId, CardComment comment);

    b_2 submitComment(CardComment comment);

    b_2 deleteCommentsByIds(List<String> commentId);

    h_2<CommentStatisticItem> getCardStatistic(BasicCard card);

    v_2<List<CommentStatisticItem>> getStatistics(List<CompositeId> ids);

    /**
     * Paged lookup. page and pageSize are passed through as given, and nothing here checks their
     * range.
     */
    v_2<List<CardComment>> getComments(String entityId, String appName, String entityType, String toUserId, int page, int pageSize);

    j_2<List<CardComment>> observeComments();

    /**
     * Unlike saveStatistics, this returns nothing the caller can wait on or observe.
     */
    void cacheStatistics(List<CommentStatisticItem> stats);

    void clearCache();

    b_2 saveStatistics(List<CommentStatisticItem> stats);
}
