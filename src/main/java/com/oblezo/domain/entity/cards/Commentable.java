package com.oblezo.domain.entity.cards;

/**
 * A card that users may answer with comments.
 */
public interface Commentable {
    boolean isCommentsAllowed();
}
