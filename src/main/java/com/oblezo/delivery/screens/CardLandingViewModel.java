/*
 * Card landing view model. openDeepLink opens the held card by its post id with source DEEP_LINK
 * and does nothing when the card or its post id is null; openFeed navigates to the FEED target for
 * a given post id.
 */
package com.oblezo.delivery.screens;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.domain.entity.cards.BasicCard;

import navigation.NavTarget;

public final class CardLandingViewModel extends SkillCupCardViewModel<BasicCard> {

    public final void openDeepLink() {
        if (this.card == null || ((BasicCard)this.card).getPostId() == null) {
            return;
        }

        this.dataRepository.openCard(null, null, ((BasicCard)this.card).getPostId(), (BasicCard)this.card, BaseCardActivity.SourceType.DEEP_LINK);
    }

    public final void openFeed(String postId) {
        this.dataRepository.openNavTarget(NavTarget.FEED, postId);
    }
}
