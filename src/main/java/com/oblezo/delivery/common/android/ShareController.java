package com.oblezo.delivery.common.android;

import app.content.error.ContentErrorCode;
import com.oblezo.domain.entity.ShareState;

/**
 * Share trigger, plus streams of share errors, share state and generated links.
 */
public interface ShareController {

    void share();

    io.reactivex.Observable<ContentErrorCode> observeShareResult();

    io.reactivex.Observable<ShareState> observeShareState();

    io.reactivex.Observable<String> observeShareLink();

}
