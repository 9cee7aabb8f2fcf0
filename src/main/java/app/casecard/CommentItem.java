/*
 * Holds a case card and a card comment as one list row; only the comment is exposed, for the
 * comment view holder to display.
 */
package app.casecard;

import com.oblezo.domain.entity.cards.CaseCard;
import com.oblezo.domain.entity.comments.CardComment;

class CommentItem {
    private final CaseCard caseCard;
    private final CardComment comment;


    CommentItem(CaseCard caseCard, CardComment comment) {
        this.caseCard = caseCard;
        this.comment = comment;
    }

    public CardComment getComment() {
        return comment;
    }
}
