/*
 * Stateless singleton that returns a ProgressData's percentage, kept in thousandths of a percent;
 * the view model passes it to progressDataSubject.z before storing reports.
 */
package com.oblezo.delivery.screens.youtube;

import kotlin.jvm.functions.Function1;

final class PercentageSelector implements Function1<YoutubeCardViewModel.ProgressData, Long> {
    public static final PercentageSelector INSTANCE = new PercentageSelector();

    private PercentageSelector() {
    }

    @Override
    public Long invoke(YoutubeCardViewModel.ProgressData progressData) {
        return progressData.getPercentage();
    }
}
