/*
 * Function reference that forwards each ProgressData to storeReports on the YoutubePlayerViewModel
 * it was built with. The view model subscribes its accept method to the deduplicated progress
 * stream.
 */
package com.oblezo.delivery.screens.youtube;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReference;

final class StoreReportsRef extends FunctionReference implements Function1<YoutubePlayerViewModel.ProgressData, Unit> {
    StoreReportsRef(Object owner) {
        // The name and signature strings only describe the target for Kotlin reflection; the
        // actual call goes through accept.
        super(1, owner, YoutubePlayerViewModel.class, "storeReports", "storeReports(Lcom/oblezo/delivery/screens/youtube/YoutubePlayerViewModel$ProgressData;)V", 0);
    }

    @Override
    public Unit invoke(YoutubePlayerViewModel.ProgressData progressData) {
        accept(progressData);
        return Unit.INSTANCE;
    }

    public final void accept(YoutubePlayerViewModel.ProgressData progressData) {
        // receiver is the owner given to the constructor, so that owner must be a
        // YoutubePlayerViewModel or this cast fails.
        YoutubePlayerViewModel.storeReportsFor((YoutubePlayerViewModel) this.receiver, progressData);
    }
}
