/*
 * Contract for toggling a like on a likable item and streaming its like state.
 */
package com.oblezo.delivery.common.android;

import io.reactivex.Flowable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.LikeState;

public interface LikeController {

    void setLike(ILikable likable);

    Flowable<LikeState> observeLikeState(ILikable likable);

}
