/*
 * Shows one survey card taken from the intent extras, lets the user rate it once, and logs when it
 * opens and closes. initContent builds the view and hands the card to RalbeNiaViewModel through
 * startSurvey. It then subscribes to the view model's stored-result and comment-statistics streams
 * and wires each click to a view-model call. The fields initialResult and result start at 0 and
 * become 100 when a stored grade arrives or the user rates. onBackPressed, which the close button
 * also reaches, reads those fields and openTime to log Close Card.
 */
package com.oblezo.delivery.screens.survey;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.core.view.k4_2;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.RalbeNia;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import l6.HashtagBinder;
import l6.ZenroToBinder;

import m6.CardBindings;
import m6.ZenroToStateHelper;

import p9.ActiveLinks;

import qn.v_2;

import ru.oblezo.skillcup.R;

import sp.RalbeNiaBinding;

import vh.CardStore;

public class RalbeNiaActivity extends BaseCardActivity {

    @Inject
    ZenroToStateHelper actionsBinder;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    @Inject
    ActiveLinks descriptionBinder;

    private RalbeNiaBinding binding;
    private RalbeNiaViewModel viewModel;

    private RalbeNia ralbeNia;
    private int initialResult = 0;

    public RalbeNiaActivity() {
        // Injection runs in the constructor, so the @Inject fields are set before initContent uses
        // them.
        SkillcupApp.getAppComponent().inject(this);
    }

    @Override
    protected String getScreenName() {
        return "";
    }

    /**
     * Binds the share actions if the survey is shareable, otherwise hides the share button.
     */
    private void setupShareButtons() {
        if (ralbeNia.isShareable()) {
            addSubscription(CardBindings.bindShare(viewModel, this::shareCard));
            addSubscription(CardBindings.bindShareButton(viewModel, binding.shareButton));
            addSubscription(CardBindings.bindShareError(viewModel, this::showShareError));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    private boolean canLikeAndFavorite() {
        return ralbeNia.isLikable() && ralbeNia.isFavoritable();
    }

    @Override
    public void initContent(Bundle savedInstanceState) {

        binding = RalbeNiaBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // A passed name array must hold at least three entries, applied in order to background,
        // image and title before the transition is set up.
        if (getIntent().hasExtra("com.oblezo.shared_elements_names")) {
            String[] sharedElementsNames = getIntent().getStringArrayExtra("com.oblezo.shared_elements_names");
            ViewCompat.setTransitionName(binding.cardBackground,sharedElementsNames[0]);
            ViewCompat.setTransitionName(binding.image,sharedElementsNames[1]);
            ViewCompat.setTransitionName(binding.title,sharedElementsNames[2]);
            setupSharedElementTransition();
        }

        // The survey card extra is required; a missing one throws NullPointerException here,
        // before any view model work.
        ralbeNia = (RalbeNia) Objects.requireNonNull(getIntent().getSerializableExtra("com.oblezo.key_survey_card"));
        viewModel = new ViewModelProvider(this, viewModelFactory).get(RalbeNiaViewModel.class);
        // startSurvey binds the card, saves the opened report and starts the stream whose items
        // reach the comment-statistics subscription below.
        viewModel.startSurvey(ralbeNia, disposables);

        CardStore.put(ralbeNia);

        viewModel.trackEventWithParams("Loaded Screen", Pair.create("Loaded Screen - Title", "Survey Card " + ralbeNia.getLabel()));

        // The source type extra is also required, because its name() is logged here and again in
        // onBackPressed.
        SourceType sourceType = (SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        openTime = System.currentTimeMillis();
        // This runs before the results subscription below, so the logged Initial Result is the
        // field's starting value of 0.
        viewModel.trackEventWithParams(
                "Open Card",
                Pair.create("Open Card - Type", "Survey"),
                Pair.create("Open Card - Card Id", ralbeNia.getGuid()),
                Pair.create("Open Card - Source", sourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult)));

        // The close button goes through onBackPressed, so closing this way logs the same Close
        // Card event as the back key.
        addSubscription(lk.a_2.a(binding.closeButton)
                .K0(unit -> onCloseClicked(unit)));

        ZenroToBinder.bindImage(binding.image,ralbeNia,binding.imageProgress.progressBar);

        binding.image.setOnClickListener(this::onReplyClicked);
        binding.title.setText(ralbeNia.getLabel());
        descriptionBinder.setLinkClickListener(this::openDeepLink);
        descriptionBinder.bindText(binding.description, ralbeNia.getDescription());

        binding.allComments.setVisibility(View.GONE);
        // The bar starts clickable and is locked again by onRatingChanged or onResultLoaded, so
        // only one grade is taken.
        binding.ratingBar.setmClickable(true);
        binding.ratingBar.setOnRatingChangeListener(this::onRatingChanged);

        // A stored grade from this stream fills and locks the bar; an empty stream, as for a null
        // card, leaves the bar open for rating.
        addSubscription(viewModel.getSurveyResults(ralbeNia)
                .v0(om.a_2.a())
                .P0(mn.a_2.c())
                .K0(this::onResultLoaded));

        binding.allComments.setOnClickListener(v -> onCommentsClicked(sourceType, v));
        // The view model's BehaviorSubject replays its latest statistics item, so an item emitted
        // before this subscription still reaches showCommentCount.
        addSubscription(viewModel.getCommentStatistics()
                .P0(mn.a_2.c())
                .v0(om.a_2.a())
                .K0(this::showCommentCount));
        binding.replyButton.setEnabled(true);

        binding.replyButton.setText(R.string.sc_survey_reply);

        binding.replyButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0,0);
        // The reply button calls shareSurvey, which passes the card and source to the interactor's
        // openReply.
        binding.replyButton.setOnClickListener((v) -> onLikeClicked(sourceType,v));

        // Like and favorite controls are shown and bound only when the card is both likable and
        // favoritable.
        boolean canLikeAndFavorite = canLikeAndFavorite();
        binding.zenroToContainer.setVisibility(!canLikeAndFavorite ? View.GONE : View.VISIBLE);

        if(canLikeAndFavorite) {
            actionsBinder.bindLike(binding.zenroToContainer,ralbeNia,likeCallback());
            actionsBinder.bindFavorite(binding.zenroToContainer,ralbeNia,favoriteCallback());
        }

        HashtagBinder.bind(binding.hashtags,ralbeNia,(s) -> onAnswerSelected(sourceType,s));

        setupShareButtons();

        b().a(viewModel);
    }


    private void onCloseClicked(Object o) {
        onBackPressed();
    }

    private void onReplyClicked(View view) {
        viewModel.previewImage();
    }

    private Consumer<IFavoritable> favoriteCallback() {
        return this::onFavoriteChanged;
    }

    private Consumer<ILikable> likeCallback() {
        return this::onLikeChanged;
    }

    /**
     * A null url is ignored; any other url goes to the deep link resolver along with
     * getScreenName.
     */
    private void openDeepLink(String url) {
        if (url != null)
            DeepLinkResolverActivity.Companion.start(this, url, getScreenName());
    }

    /**
     * The rating is truncated to int, so 3.5 stars submits grade 3; result becomes 100 and the bar
     * locks so a second change can't resubmit.
     */
    private void onRatingChanged(float rating) {
        result = 100;
        binding.ratingBar.setmClickable(false);
        viewModel.submitGrade((int) rating);
    }

    /**
     * A loaded grade sets both initial and current result to 100, so a later Close Card reports
     * 100 for each.
     */
    private void onResultLoaded(Integer integer){
        initialResult = 100;
        result = 100;
        binding.ratingBar.setStar(integer);
        binding.ratingBar.setmClickable(false);
    }

    private void onCommentsClicked(SourceType sourceType, View view) {
        viewModel.openComments(sourceType, ralbeNia);
    }

    /**
     * k4_2.b gets true only when the user's own comment count is above 0; then a total of 12
     * yields the formatted string with "12", and a total of 0 gives the plain text.
     */
    private void showCommentCount(CommentStatisticItem item) {
        if(item.getUserCommentsCount() > 0) {
            k4_2.b(binding.allComments, true);
            String allComments;
            int commentsCount = item.getTotalCommentsCount();
            if (commentsCount > 0)
                allComments = getResources().getString(R.string.all_comments_formatted, String.valueOf(commentsCount));
            else
                allComments = getResources().getString(R.string.all_comments);

            binding.allComments.setText(allComments);
        } else
            k4_2.b(binding.allComments,false);
    }

    private void onLikeClicked(SourceType sourceType,View view){
        viewModel.shareSurvey(sourceType, ralbeNia);
    }

    private v_2 onAnswerSelected(SourceType sourceType,String id){
        viewModel.recordSource(viewModel.mapSource(sourceType),id);
        return v_2.a;
    }

    private void onLikeChanged(ILikable likable){
        viewModel.setLike(likable);
    }

    private void onFavoriteChanged(IFavoritable favoritable){
        viewModel.setFavorite(favoritable);
    }

    /**
     * openTime and closeTime hold epoch milliseconds; result stays 0 until a grade is loaded or
     * given.
     */
    private long openTime = 0;
    private long closeTime = 0;
    private int result = 0;

    @Override
    public void onBackPressed() {

        // A card with a training id calls cancelTraining, which calls the interactor's
        // openProfileSettings, before the event is logged.
        if(ralbeNia.getTrainingId() != null){
            viewModel.cancelTraining();
        }

        SourceType sourceType =
                (SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        closeTime = System.currentTimeMillis();

        // Elapsed milliseconds are truncated to whole seconds, so 65,400 ms is logged as "65".
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(closeTime - openTime));

        viewModel.trackEventWithParams(
                "Close Card",
                Pair.create("Close Card - Type","Survey"),
                Pair.create("Close Card - Card Id",ralbeNia.getGuid()), Pair.create(
                        "Close Card - Source",sourceType.name()),
                Pair.create("Close Card - Initial Result",String.valueOf(initialResult)),
                Pair.create("Close Card - Result",String.valueOf(result)),
                Pair.create("Close Card - Time",time));

        super.onBackPressed();
    }
}
