/*
 * Declares actions on shareable content keyed by a guid string: sharing text or a link, hiding or
 * deleting trainings and posts, hiding duels, and observing an item's ShareState by type and guid.
 */
package app.share;

import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.IShareable;

import io.reactivex.Observable;

public interface ShareActions {

    void shareText(final String text);

    void shareLink(final String link);

    void deleteTraining(final String guid);

    void hideTraining(final String guid);

    void hidePost(final String guid);

    void deletePost(final String guid);

    void hideDuel(final String guid);

    Observable<ShareState> getShareState(final IShareable.Type type,
                                  final String guid);
}
