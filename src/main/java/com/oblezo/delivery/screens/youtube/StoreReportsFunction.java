/*
 * Function bound to one YoutubeCardViewModel that hands each ProgressData to that model's
 * storeReports and returns Unit, so the model's report logic can be passed where a Function1 is
 * expected.
 */
package com.oblezo.delivery.screens.youtube;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

final class StoreReportsFunction extends FunctionReferenceImpl implements Function1<YoutubeCardViewModel.ProgressData, Unit> {

    StoreReportsFunction(YoutubeCardViewModel viewModel) {
        // Arity 1 with the model as receiver; the strings name the referenced method, storeReports
        // taking a ProgressData and returning void.
        super(1, viewModel, YoutubeCardViewModel.class, "storeReports", "storeReports(Lcom/oblezo/delivery/screens/youtube/YoutubeCardViewModel$ProgressData;)V", 0);
    }

    @Override
    public Unit invoke(YoutubeCardViewModel.ProgressData p0) {
        ((YoutubeCardViewModel) receiver).storeReports(p0);
        return Unit.INSTANCE;
    }
}
