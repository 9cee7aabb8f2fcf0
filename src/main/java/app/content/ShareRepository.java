/*
 * Declares how to create a share link for content, identified by type, id and text, and how to
 * observe its share state.
 */
package app.content;

import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.IShareable;

import io.reactivex.Observable;
import io.reactivex.Single;

public interface ShareRepository {

    Single<String> createShareLink(IShareable.Type contentType, String contentId, String text);

    Observable<ShareState> getShareState(IShareable.Type contentType, String contentId);
}
