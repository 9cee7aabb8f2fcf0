package app.comment;

import java.util.List;

import un.b_2;
import un.j_2;

/**
 * Data access for the comment table.
 */
public interface CommentDao {

    j_2<List<CardComment2>> getComments();

    /**
     * Deletes every comment whose resourceGuid is in the list; a null list deletes nothing.
     */
    b_2 deleteByResourceGuids(List<String> resourceGuids);
}
