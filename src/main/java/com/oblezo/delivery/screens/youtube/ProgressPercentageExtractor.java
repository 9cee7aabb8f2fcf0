/*
 * Extracts the percentage of a ProgressData as a boxed Long; the view model passes it to
 * distinctUntilChanged as the comparison key for successive progress snapshots.
 */
package com.oblezo.delivery.screens.youtube;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

final class ProgressPercentageExtractor extends Lambda implements Function1<YoutubePlayerViewModel.ProgressData, Long> {
    public static final ProgressPercentageExtractor INSTANCE = new ProgressPercentageExtractor();

    ProgressPercentageExtractor() {
        super(1);
    }

    public final Long invoke(YoutubePlayerViewModel.ProgressData it) {
        return Long.valueOf(it.getPercentage());
    }
}
