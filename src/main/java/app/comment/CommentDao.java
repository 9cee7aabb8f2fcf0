package app.comment;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Maybe;

/**
 * Data access for the comment table.
 */
public interface CommentDao {

    Maybe<List<CardComment2>> getComments();

    /**
     * Deletes every comment whose resourceGuid is in the list; a null list deletes nothing.
     */
    Completable deleteByResourceGuids(List<String> resourceGuids);

    /** Keeps a comment that could not be sent yet; a sync sends it later. */
    Completable insert(CardComment2 comment);
}
