/*
 * Keeps one duel card's favorite, like and share state in step with the shared interactors.
 * bindCard must run first. It stores the card and subscribes to favorite and like updates, which
 * write each checked flag and count back onto the card. For shareable cards it also builds a
 * ShareRequestDispatcher. share, observeShareText, observeShareResult and the two lifecycle hooks
 * all go through that dispatcher and fall back to doing nothing, or to n_2.M(), when it was never
 * built.
 */
package com.oblezo.delivery.screens.duels;

import androidx.lifecycle.o_2;
import androidx.lifecycle.p_2;

import com.oblezo.delivery.common.android.ShareActions;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.domain.entity.CheckCount;
import com.oblezo.domain.entity.ShareContentRequest;
import com.oblezo.domain.entity.ShareState;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.interactors.ShareRequestDispatcher;

import deeplinks.DeepError;

import interactors.FavoriteInteractor;
import interactors.ShareInteractor;

import app.likes.LikeInteractor;

import lm.n_2;

public class DuelCardViewModel extends SkillcupViewModel
        implements ShareActions, o_2 {
    private final ShareInteractor shareRepository;
    /**
     * Set by bindCard and null until then, which is why openImage and share check it first.
     */
    private DuelCard card;
    /**
     * Built only inside bindCard and only for a shareable card, so it can remain null; each method
     * that uses it checks for that.
     */
    private ShareRequestDispatcher shareDispatcher;

    private final LikeInteractor likeRepository;
    private final FavoriteInteractor favoriteRepository;

    public DuelCardViewModel(ShareInteractor shareRepository, LikeInteractor likeRepository, FavoriteInteractor favoriteRepository) {
        this.shareRepository = shareRepository;
        this.likeRepository = likeRepository;
        this.favoriteRepository = favoriteRepository;
    }

    private lm.f_2<CheckCount> observeLike(ILikable likable) {
        return likeRepository.observeLike(likable);
    }

    /**
     * Copies both the checked flag and the count, so the card object itself carries the latest
     * favorite state for the view to read.
     */
    private static void applyFavorite(DuelCard card, CheckCount checkCount) {
        card.setFavorite(checkCount.isChecked());
        card.setFavoritesCount(checkCount.getCount());
    }

    private static void applyLike(DuelCard card, CheckCount checkCount) {
        card.setLiked(checkCount.isChecked());
        card.setLikesCount(checkCount.getCount());
    }

    public lm.f_2<CheckCount> observeFavorite(IFavoritable favoritable) {
        return favoriteRepository.observeFavorite(favoritable);
    }

    /**
     * Both observation chains and the dispatcher are given the disposable passed in, rather than
     * anything owned by this view model.
     */
    public void bindCard(DuelCard card, pm.b_2 disposable) {
        this.card = card;

        disposable.b(observeFavorite(card)
                .W(mn.a_2.c())
                .R(checkCount -> applyFavorite(card, checkCount)));

        disposable.b(observeLike(card)
                .W(mn.a_2.c())
                .R(checkCount -> applyLike(card, checkCount)));

        // For a non-shareable card no dispatcher is built here. The 500L value and the scheduler
        // are passed to the dispatcher unchanged.
        if (card.isShareable()) {
            shareDispatcher = new ShareRequestDispatcher(shareRepository, disposable, 500L, mn.a_2.c());
        }
    }

    public void openImage() {
        // With no card or an empty image list there is nothing to open. For a list of three
        // images, the entry at index 2 is shown.
        if (card == null || card.getImageContent().isEmpty())
            return;
        // the last entry of the image content is the one that gets opened
        dataRepository.showImage(card.getImageContent().get(card.getImageContent().size() - 1).getUrl());
    }

    @Override
    public n_2<ShareState> observeShareState() {
        return shareRepository.observeShareState(card.getShareableType(), card.getGuid());
    }


    public void toggleFavorite(IFavoritable favoritable) {
        favoriteRepository.toggleFavorite(favoritable);
    }

    public void toggleLike(ILikable likable) {
        likeRepository.toggleLike(likable);
    }

    @Override
    public void share() {
        // All three checks are needed: bindCard has set a card, that card is shareable, and a
        // dispatcher was actually built for it.
        if (card != null && card.isShareable() && shareDispatcher != null) {
            shareDispatcher.submitShareRequest(new ShareContentRequest(card.getGuid(), card.getShareableType(), card.getLabel()));
        }
    }

    @Override
    public n_2<String> observeShareText() {
        // Without a dispatcher, callers get n_2.M() rather than null, so they can subscribe in
        // either case.
        return shareDispatcher != null ? shareDispatcher.observeDeepLinkUrl() : n_2.M();
    }

    @Override
    public n_2<DeepError> observeShareResult() {
        return shareDispatcher != null ? shareDispatcher.observeDeepLinkError() : n_2.M();
    }

    @Override
    protected void onCreateLifecycle(p_2 owner) {
        super.onCreateLifecycle(owner);
        // The dispatcher is handed to the owner only if bindCard has already built it by the time
        // the lifecycle is created.
        if (shareDispatcher != null)
            owner.b().a(shareDispatcher);
    }

    @Override
    protected void onDestroyLifecycle(p_2 owner) {
        super.onDestroyLifecycle(owner);
        // Uses the same null check and the same dispatcher as onCreateLifecycle.
        if (shareDispatcher != null)
            owner.b().d(shareDispatcher);
    }
}
