package app.deeplink2;

import com.oblezo.data.api.responses.DeepLinkContent;
import com.oblezo.domain.entity.basic.IShareable;

import io.reactivex.Single;

/**
 * isDeepLinkValid answers synchronously. The other two calls return Single results.
 */
public interface DeepLinkService {
    Single<String> getShareLink(IShareable.Type type, String id);

    Single<DeepLinkContent> getDeepLinkContent(String url);

    boolean isDeepLinkValid(String url);
}
