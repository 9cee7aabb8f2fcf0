/*
 * Contract for starting a share and observing its errors, its share state and generated share
 * links.
 */
package com.oblezo.delivery.common.android;

import io.reactivex.Observable;
import app.content.error.ContentErrorCode;
import com.oblezo.domain.entity.ShareState;

public interface ShareController {

    void share();

    Observable<ContentErrorCode> observeShareResult();

    Observable<ShareState> observeShareState();

    Observable<String> observeShareLink();

}
