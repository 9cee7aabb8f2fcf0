/*
 * Shows a single photo card. It reads the card and its source type from the launching intent,
 * binds the title, image, description links, hashtags, like/favorite controls and sharing, and
 * hands user actions to PhotoCardViewModel. Analytics are sent at both ends of the lifecycle:
 * onCreate sends a loaded-screen event and an open event and stores the open time, and onDestroy
 * sends a close event with the seconds elapsed since then. Dependencies are injected in the
 * constructor, while card and viewModel are only set inside onCreate, and every later callback
 * relies on them.
 */
package com.oblezo.delivery.screens.photo;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.PhotoCard;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import cardviews.HashtagBinder;
import cardviews.LikeFavoriteBinder;

import cardactions.CardBindings;
import cardactions.LikeFavoriteStateHelper;

import qn.v_2;

import bindings.PhotoCardBinding;

import services.AnalyticsTracker;
import services.Navigator;

import links.ActiveLinks;

import vh.m_2;

public class PhotoCardActivity extends BaseCardActivity {

    /**
     * Used as the link handler for the description text. Null links are ignored; others go to the
     * deep link resolver tagged with this screen's name.
     */
    private void openDeepLink(String link) {
        if (link != null) {
            DeepLinkResolverActivity.Companion.start(this, link, getScreenName());
        }
    }

    /**
     * Hashtag callback: the view model turns the source type captured in onCreate into a source
     * and records it together with the hashtag text.
     */
    private v_2 submitCardText(BaseCardActivity.SourceType sourceType,String text) {
        viewModel.recordSource(viewModel.resolveSource(sourceType), text);
        return v_2.a;
    }

    @Inject
    Navigator navigator;
    private PhotoCardBinding binding;
    @Inject
    AnalyticsTracker analyticsTracker;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    ActiveLinks activeLinks;

    @Inject
    LikeFavoriteStateHelper zenroToStateHelper;

    private PhotoCardViewModel viewModel;
    private PhotoCard card;
    /**
     * initialResult stays 0 for the activity's whole life, and result is only set, to 100, in
     * onDestroy. So the open event reports an initial result of 0, and the close event reports 0
     * and 100.
     */
    private int result;
    private final int initialResult;

    /**
     * Epoch-millisecond timestamps; their difference becomes the Time value of the close event.
     */
    private long openTimeMillis;
    private long closeTimeMillis;


    /**
     * Injection runs here rather than in onCreate, so the injected fields are filled before any
     * lifecycle callback uses them.
     */
    public PhotoCardActivity() {
        initialResult = 0;
        binding = null;
        result = 0;
        SkillcupApp.getAppComponent().injectPhotoCardActivity(this);
    }

    @Override
    protected String getScreenName() {
        return "Photo";
    }

    @Override
    public void restoreSavedState(Bundle savedInstanceState) {

    }

    /**
     * A card opened from a training first asks the navigator to return to it; the normal back
     * handling then runs in every case. card must already have been set by onCreate.
     */
    @Override
    public void onBackPressed() {
        if (card.getTrainingId() != null) {
            m_2.k(navigator);
            navigator.returnToTraining();
        }
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView((binding = PhotoCardBinding.inflate(getLayoutInflater())).getRoot());

        // Shared element names arrive as an array whose entries 1 and 2 go to the image and the
        // title, so the array needs at least three entries. The postponed transition is started
        // only on this path.
        if (getIntent().hasExtra("com.oblezo.shared_elements_names")) {
            String[] sharedElementNames = getIntent().getStringArrayExtra("com.oblezo.shared_elements_names");
            ViewCompat.O0(binding.cardImage, sharedElementNames[1]);
            ViewCompat.O0(binding.cardTitle, sharedElementNames[2]);
            startPostponedTransition();
        }

        f1(binding.toolbar);
        ActionBar actionBar = W0();

        if (actionBar != null) {
            //noinspection ConstantConditions
            W0().t(true);
            W0().u(true);
            W0().v(false);
        }

        Intent intent = getIntent();
        Objects.requireNonNull(intent);
        this.card = (PhotoCard) intent.getSerializableExtra("com.oblezo.key_photo_card");
        this.viewModel = new ViewModelProvider(this, viewModelFactory).get(PhotoCardViewModel.class);

        m_2.k(card);
        m_2.k(viewModel);
        m_2.k(analyticsTracker);

        viewModel.trackEventWithParams("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Photo Card " + card.getLabel())
        );

        // The same source type extra is read again in onDestroy. Both reads call name() on it, so
        // the extra must be present.
        BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        // Start of the visible period; onDestroy pairs it with closeTimeMillis.
        openTimeMillis = System.currentTimeMillis();

        viewModel.trackEventWithParams("Open Card",
                Pair.create("Open Card - Type", "Photo"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", sourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult))
        );

        // Binding uses the base activity's disposables container, so these subscriptions are held
        // alongside the activity's own.
        viewModel.openCard(card, disposables);

        LikeFavoriteBinder.bind(binding.cardImage, card, binding.imageOverlay.indicator);

        binding.cardTitle.setText(card.getLabel());

        binding.cardImage.setOnClickListener(this::onPlayButtonClicked);

        activeLinks.setLinkHandler(this::openDeepLink);
        activeLinks.bind(binding.descriptionText, card.getDescription());

        // The container is shown only when the card is both likable and favoritable. A card with
        // just one of the two still gets that control bound, but the container stays gone.
        boolean hasLikeAndFavorite = card.isLikable() && card.isFavoritable();

        if (card.isLikable()) {
            zenroToStateHelper.bindLike(binding.zenroToContainer, card, likeCallback());
        }

        if (card.isFavoritable()) {
            zenroToStateHelper.bindFavorite(binding.zenroToContainer, card, favoriteCallback());
        }

        binding.zenroToContainer.setVisibility(hasLikeAndFavorite ? View.VISIBLE : View.GONE);

        // The lambda captures sourceType, so each hashtag tap is recorded against the source the
        // card was opened from.
        HashtagBinder.bind(binding.hashtags, card, text -> submitCardText(sourceType, text));

        setupShareButtons();

        b().a(viewModel);
    }

    private void toggleFavorite(IFavoritable actualCard) {
        viewModel.setFavorite(actualCard);
    }

    private void toggleLike(ILikable actualCard) {
        viewModel.setLike(actualCard);
    }

    private Consumer<IFavoritable> favoriteCallback() {
        return card -> PhotoCardActivity.this.toggleFavorite(card);
    }

    private Consumer<ILikable> likeCallback() {
        return card -> PhotoCardActivity.this.toggleLike(card);
    }

    /**
     * Share bindings are made only for shareable cards, and each returned disposable is added to
     * the activity. For other cards the share button is just hidden.
     */
    private void setupShareButtons() {
        if (card.isShareable()) {
            addDisposable(CardBindings.bindShareIntent(viewModel, this::startShare));
            addDisposable(CardBindings.bindShareButton(viewModel, binding.shareButton));
            addDisposable(CardBindings.bindShareResult(viewModel, this::showShareResult));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    private void onPlayButtonClicked(View view) {
        viewModel.previewImage();
    }

    /**
     * Sends the close event before the base class tears down. Time is in whole seconds, truncated:
     * a card opened at 10 000 ms and closed at 12 750 ms gives 2750 ms, reported as "2".
     */
    @Override
    protected void onDestroy() {

        m_2.k(analyticsTracker);

        activeLinks.release();

        BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        closeTimeMillis = System.currentTimeMillis();
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(closeTimeMillis - openTimeMillis));
        result = 100;

        analyticsTracker.trackEvent("Close Card",
                Pair.create("Close Card - Type", "Photo"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", sourceType.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", time)
        );

        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Toolbar up goes through onBackPressed, so the training return also applies; the item is
        // still passed to the superclass afterwards.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }
}
