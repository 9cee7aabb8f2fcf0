package com.oblezo.delivery.common.android;

import app.content.error.ContentErrorCode;
import com.oblezo.domain.entity.ShareState;

/**
 * Share trigger, plus streams of share errors, share state and generated links.
 */
public interface ShareController {

    void share();

    un.p_2<ContentErrorCode> observeShareResult();

    un.p_2<ShareState> observeShareState();

    un.p_2<String> observeShareLink();

}
