/*
 * Passes one image URL to the data repository's loadImageUrl.
 */
package com.oblezo.delivery.screens.timeline.timelinedetail;

import com.oblezo.delivery.common.android.SkillcupViewModel;

public final class TimelineDetailViewModel extends SkillcupViewModel {
    public final void loadImage(final String imageUrl) {
        dataRepository.loadImageUrl(imageUrl);
    }
}
