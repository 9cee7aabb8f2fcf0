package app.deeplink2;

import com.oblezo.data.api.responses.DeepLinkContent;
import com.oblezo.domain.entity.basic.IShareable;

import reactive.Single2;

/**
 * isDeepLinkValid answers synchronously. The other two calls return Single2 results.
 */
public interface DeepLinkService {
    Single2<String> getShareLink(IShareable.Type type, String id);

    Single2<DeepLinkContent> getDeepLinkContent(String url);

    boolean isDeepLinkValid(String url);
}
