/*
 * Shows an open-question card passed in the launching intent and wires its buttons, comments,
 * likes, favorites, hashtags and sharing to OpenQuestionViewModel and Navigator. Dependencies are
 * injected in the constructor, before onCreateScreen inflates the layout, reads the card and binds
 * the view model with the activity's disposables. Comment statistics flow from the view model to
 * updateCommentsCount on the main thread. Opening and closing are tracked in analytics, and the
 * close event reports the time between onCreateScreen and onBackPressed in whole seconds.
 */
package com.oblezo.delivery.screens.openquestion;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.view.k4_2;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.BaseCardActivity.SourceType;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.OpenQuestionCard;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import l6.HashtagBinder;
import l6.ZenroToBinder;

import lk.RxView;

import m6.CardBindings;
import m6.ZenroToStateHelper;

import mn.Schedulers;

import om.AndroidSchedulers;

import p9.ActiveLinks;

import qn.Unit;

import ru.oblezo.skillcup.R;

import sp.OpenQuestionCardBinding;

import u9.AnalyticsTracker;
import u9.FavoriteInteractor;
import u9.FeedInteractor;
import u9.Navigator;

import vh.Preconditions;

public class OpenQuestionCardActivity extends BaseCardActivity
{

    private OpenQuestionCard card;
    private OpenQuestionViewModel viewModel;
    private OpenQuestionCardBinding binding;

    @Inject ViewModelProvider.Factory viewModelFactory;
    @Inject ActiveLinks linkRenderer;
    @Inject ZenroToStateHelper zenroToBinder;
    @Inject Navigator navigator;
    @Inject FavoriteInteractor favoriteInteractor;
    @Inject FeedInteractor feedInteractor;
    @Inject AnalyticsTracker analyticsTracker;

    /**
     * Set in onCreateScreen and subtracted from closedAtMillis on back press to get the time spent
     * on the card.
     */
    private long openedAtMillis = 0;
    private long closedAtMillis = 0;
    /**
     * Both result values stay 0 and are sent as-is in the open and close events.
     */
    private final int initialResult = 0;
    private final int result = 0;


    public OpenQuestionCardActivity() {
        SkillcupApp.component().inject(this);
    }

    /**
     * Needs card, viewModel and binding to be set, so it runs near the end of onCreateScreen. A
     * card that cannot be shared has its share button removed from the layout.
     */
    private void setupShareActions() {
        if (card.isShareable()) {
            addDisposable(CardBindings.bindShare(viewModel, this::onShare));
            addDisposable(CardBindings.bindShareButton(viewModel, binding.shareButton));
            addDisposable(CardBindings.bindShareResult(viewModel, this::onShareResult));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * A link click without a target is ignored; any other link opens the resolver, tagged with
     * this screen's name.
     */
    private void openDeepLink(String deepLink) {
        if (deepLink != null) {
            DeepLinkResolverActivity.Companion.open(this, deepLink, getScreenName());
        }
    }

    private void handleBackPressed(final Object o) {
        onBackPressed();
    }

    /**
     * A toolbar click asks the view model to preview the image.
     */
    private void onCloseClicked(final View v) {
        viewModel.previewImage();
    }

    private void onReplyClicked(final SourceType sourceType, final View v) {
        navigator.openReply(card, sourceType);
    }

    private void onCommentsClicked(final SourceType sourceType, final View v) {
        navigator.openComments(card, sourceType);
    }

    /**
     * The label text is set only once the user has commented, and it shows the total count when
     * that count is positive. For example, a user count of 1 and a total of 12 gives
     * all_comments_formatted with "12". A total of 0 falls back to the plain all_comments string.
     */
    private void updateCommentsCount(final CommentStatisticItem it) {
        if (it.getUserCommentsCount() > 0) {
            k4_2.b(binding.commentsText, true);

            String count = null;
            final int total = it.getTotalCommentsCount();
            if (total > 0) {
                count = getResources().getString(R.string.all_comments_formatted, String.valueOf(total));
            } else {
                count = getResources().getString(R.string.all_comments);
            }

            binding.commentsText.setText(count);
        } else {
            k4_2.b(binding.commentsText, false);
        }
    }

    /**
     * Returns Unit so it can serve as the hashtag binder's callback. It records the text under the
     * source that the view model maps from sourceType.
     */
    private Unit submitComment(final SourceType sourceType, final String text) {
        viewModel.recordSource(viewModel.toSource(sourceType), text);
        return Unit.INSTANCE;
    }

    /**
     * Runs from a delayed Handler post in onCreateScreen, 500 ms after setup.
     */
    private void logOpenCardEvent(final SourceType sourceType) {
        analyticsTracker.track("Open Card", Pair.create("Open Card - Type", "Open Question"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", sourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult)));
    }

    private void onFavoriteChanged(final IFavoritable it) {
        viewModel.setFavorite(it);
    }

    private void onLikeChanged(final ILikable it) {
        viewModel.setLike(it);
    }

    private Consumer<IFavoritable> favoriteCallback() {
        return this::onFavoriteChanged;
    }

    private Consumer<ILikable> likeCallback() {
        return this::onLikeChanged;
    }

    @Override
    protected String getScreenName() {
        return "OpenQuestion";
    }

    @Override
    public void onCreateScreen(Bundle savedInstanceState) {

        // The layout is inflated first, and card and viewModel are set before the comment, like,
        // favorite, hashtag and share bindings use them.
        binding = OpenQuestionCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        Preconditions.checkNotNull(navigator);
        Preconditions.checkNotNull(favoriteInteractor);
        Preconditions.checkNotNull(feedInteractor);
        Preconditions.checkNotNull(analyticsTracker);

        // The card extra is required: a missing extra throws at requireNonNull before the screen
        // is built.
        card = (OpenQuestionCard) Preconditions.checkNotNull(
                Objects.requireNonNull(getIntent().getSerializableExtra("com.oblezo.key_open_question_card")));

        viewModel = new ViewModelProvider(this, viewModelFactory).get(OpenQuestionViewModel.class);
        viewModel.initCard(card, disposables);
        linkRenderer.setOnLinkClickListener(this::openDeepLink);

        analyticsTracker.track("Loaded Screen", Pair.create("Loaded Screen - Title", "Open Question Card " + card.getLabel()));

        // onBackPressed reads the same extra again for the close event.
        final SourceType sourceType = (SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        // Start time for the duration sent with the close event.
        openedAtMillis = System.currentTimeMillis();


        // The back arrow takes the same path as the system back key, so the close analytics are
        // sent for it as well.
        addDisposable(RxView.clicks(binding.backButton).subscribe(this::handleBackPressed));

        ZenroToBinder.bind(binding.toolbar, card, binding.zenroToInclude.favoriteButton);
        binding.toolbar.setOnClickListener(this::onCloseClicked);

        binding.titleText.setText(card.getLabel());
        linkRenderer.render(binding.descriptionText, card.getDescription());


        binding.replyButton.setEnabled(true);
        binding.replyButton.setText(R.string.sc_survey_reply);
        binding.replyButton.setOnClickListener(v -> onReplyClicked(sourceType, v));

        k4_2.b(binding.commentsText, false);
        binding.commentsText.setOnClickListener(v -> onCommentsClicked(sourceType, v));
        // Statistics are observed on the main thread so the label can be updated; a failed load is
        // only logged.
        addDisposable(viewModel.observeComments().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::updateCommentsCount, e -> Log.e(getScreenName(), "Failed to load comment statistics", e)));

        // The like and favorite area stays hidden unless the card is both likable and favoritable.
        binding.zenroToContainer.setVisibility(View.GONE);
        if (card.isLikable() && card.isFavoritable()) {
            binding.zenroToContainer.setVisibility(View.VISIBLE);

            if (card.isLikable()) {
                zenroToBinder.bindLike(binding.zenroToContainer, card, likeCallback());
            }

            if (card.isFavoritable()) {
                zenroToBinder.bindFavorite(binding.zenroToContainer, card, favoriteCallback());
            }
        }

        HashtagBinder.bind(binding.hashtagsView, card, it -> submitComment(sourceType, it));

        // A Handler made with no arguments uses the looper of the current thread, which here is
        // the thread running onCreateScreen. The open event is therefore logged on that thread
        // after 500 ms.
        final Handler h = new Handler();
        h.postDelayed(() -> logOpenCardEvent(sourceType), 500);

        setupShareActions();
        // Registers the view model as an observer of this activity's lifecycle.
        getLifecycle().addObserver(viewModel);

    }

    @Override
    public void onBackPressed() {
        // Leaving a card that belongs to a training first exits the training through the
        // navigator.
        if (card.getTrainingId() != null) {
            Preconditions.checkNotNull(navigator);
            navigator.exitTraining();
        }

        Preconditions.checkNotNull(analyticsTracker);

        final SourceType sourceType = (SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        closedAtMillis = System.currentTimeMillis();
        final long timeSpent = closedAtMillis - openedAtMillis;
        // The duration is truncated to whole seconds. For example, opening at 10 000 ms and
        // closing at 72 500 ms gives 62 500 ms, which is reported as 62.
        final long seconds = TimeUnit.MILLISECONDS.toSeconds(timeSpent);

        analyticsTracker.track("Close Card",
                Pair.create("Close Card - Type", "Open Question"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", sourceType.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", String.valueOf(seconds)));

        // Base back handling runs last, after the close event has been tracked.
        super.onBackPressed();
    }
}
