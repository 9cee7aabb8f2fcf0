/*
 * start packs the card, the source destination and a start time into intent extras. initViews
 * reads the card back, fills the header and starts the first comment load, and onDestroy reads the
 * other two extras to report how long the screen was open. The first load, the paging load and the
 * scroll listener share two fields: comments holds every row loaded so far, and hasMoreComments
 * gates paging. Paging can only begin after the first load succeeds, because the flag stays false
 * until then. Every subscription is tied to the activity's destruction through
 * addDestroyDisposable.
 */
package com.oblezo.delivery.screens.openquestion;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.OpenQuestionCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.comments.CardComment;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ForwardingDataSource;
import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.CommentItemBinding;
import app.ui.binding.OpenQuestionColleaguesBinding;
import app.util.ValueMatcher;
import app.util2.ViewInsetsKt;

import androidx.activity.EdgeToEdge;

import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import com.google.common.base.Preconditions;

import insets.WindowInsetsHelper;

import io.reactivex.Observable;

import com.jakewharton.rxbinding4.view.RxView;
import app.cardview.DisposableBridgeKt;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

import ru.oblezo.skillcup.R;

/**
 * Lists colleagues' comments for an open question or survey card, loading more pages as the user
 * scrolls to the end. Only OpenQuestionCard and RalbeNia are handled; any other card type
 * throws, both when the views are set up and when the screen is destroyed.
 */
public class OpenQuestionColleaguesActivity extends BaseActivity {

    /**
     * Set once in initViews from the intent extra and read again in onDestroy; both comment loads
     * take their four ids from it.
     */
    private BasicCard card;

    /**
     * Null until the first load succeeds; loadMoreComments then appends each later page to this
     * same list in place.
     */
    private List<CardComment> comments;

    @Inject
    CardCommentRepository commentsService;

    @Inject
    ForwardingDataSource router2;

    @Inject
    AnalyticsTracker analytics;

    private OpenQuestionColleaguesBinding binding;

    /**
     * Each inflated row of the given layout gets a CommentViewHolder over its binding.
     */
    private final ItemListAdapter<CardComment, ItemViewHolder<CardComment>> commentAdapter = new ItemListAdapter<>(
            R.layout.al_item_open_quest_colleagues,
            (parent, view) -> new CommentViewHolder(parent, CommentItemBinding.bind(view)));

    /**
     * Becomes true only when a load returns a non-empty page; an empty page sets it to false, and
     * since only a true flag triggers paging, no further pages are requested on this screen.
     */
    private boolean hasMoreComments = false;

    /**
     * Injection runs in the constructor, so the injected fields are already set when initViews and
     * onDestroy check them with checkNotNull.
     */
    public OpenQuestionColleaguesActivity() {
        SkillcupApp.getAppInjector().inject(this);
    }

    private void bindViews() {
        ViewInsetsKt.applyGuidelineTopInsets(binding.headerBottomGuideline);
        ViewInsetsKt.applyPaddingExceptBottom(binding.headerContainer);
        ViewInsetsKt.applyTopMarginInsets(binding.textViewColleagues);
        ViewInsetsKt.applyPaddingFromInsets(binding.recyclerViewColleagues);
    }

    /**
     * The keys written here are the ones initViews and onDestroy read back; startDate should come
     * from System.currentTimeMillis, since onDestroy subtracts it from the current time.
     */
    public static void start(Context ctx, BasicCard card, NavigationDestination source, long startDate) {
        Intent intent = new Intent(ctx, OpenQuestionColleaguesActivity.class);
        intent.putExtra("com.oblezo.key_open_question_card", card);
        intent.putExtra("com.oblezo.source_type", source);
        intent.putExtra("com.oblezo.start_time", startDate);
        ctx.startActivity(intent);
    }

    /**
     * Passes the same four card ids as the first load and no page position, so which page comes
     * next is up to the repository.
     */
    private void loadMoreComments() {
        Preconditions.checkNotNull(commentsService);

        addDestroyDisposable(commentsService.loadNextComments(
                        card.getTrajectoryId(),
                        card.getTaskId(),
                        card.getTrainingId(),
                        card.getGuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(nextPageComments -> {
                    comments.addAll(nextPageComments);
                    // Example: pages of 20, 20 and then 0 rows leave the flag true, true and
                    // finally false.
                    hasMoreComments = !nextPageComments.isEmpty();
                    commentAdapter.setItems(comments);
                }, throwable -> {
                    // hasMoreComments is kept, so a later scroll to the end requests the page again.
                })
        );
    }

    private void setUpRecyclerView() {
        binding.recyclerViewColleagues.setAdapter(commentAdapter);
        binding.recyclerViewColleagues.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerViewColleagues.addOnScrollListener(new RecyclerView.OnScrollListener() {
            // Starts at the listener's creation, so reaching the end within two seconds of setup
            // does not page.
            private long lastLoadTime = System.currentTimeMillis();

            // Loads the next page once the list reaches its end, at most every two seconds
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // canScrollVertically(1) is false only at the list's end. The timestamp is reset
                // even when hasMoreComments is false. Example: with ends reached 2.5 s and then
                // 3.5 s after the last load, the first passes the 2000 ms check, the second sees
                // only 1000 ms and is ignored.
                if (!recyclerView.canScrollVertically(1) && (System.currentTimeMillis() - lastLoadTime >= 2000)) {
                    lastLoadTime = System.currentTimeMillis();
                    if (hasMoreComments) {
                        loadMoreComments();
                    }
                }
            }
        });
    }

    /**
     * The first page becomes the shared comments list that later pages extend, and reaches the
     * adapter through bindItems with a one-item Observable rather than setItems.
     */
    private void loadComments() {
        Preconditions.checkNotNull(commentsService);

        addDestroyDisposable(commentsService.loadLastComments(
                        card.getTrajectoryId(),
                        card.getTaskId(),
                        card.getTrainingId(),
                        card.getGuid())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(allComments -> {
                    comments = allComments;
                    hasMoreComments = !allComments.isEmpty();
                    addDestroyDisposable(commentAdapter.bindItems(Observable.just(allComments)));
                }, throwable -> {
                    // hasMoreComments stays false, so the scroll listener does not page a list that was never loaded.
                }));
    }

    /**
     * The card must be read before anything uses its ids or label, and setUpRecyclerView attaches
     * the adapter before loadComments can deliver rows.
     */
    @Override
    public void initViews(Bundle savedInstanceState) {
        binding = OpenQuestionColleaguesBinding.inflateDefault(getLayoutInflater());
        bindViews();

        WindowInsetsHelper.applyEdgeToEdge(binding.getRoot());
        setContentView(binding.getRoot());

        // requireNonNull throws if the activity was started without the card extra, for example
        // not through start.
        card = (BasicCard) Objects.requireNonNull(getIntent().getSerializableExtra("com.oblezo.key_open_question_card"));
        Preconditions.checkNotNull(card);

        Preconditions.checkNotNull(router2);
        Preconditions.checkNotNull(analytics);

        // RxBinding 4 emits through RxJava 3, so its disposable is adapted with asRx2 before
        // joining the RxJava 2 destroy container; a tap on the back image closes the screen.
        addDestroyDisposable(DisposableBridgeKt.asRx2(RxView.clicks(binding.imageViewBack).subscribe(click -> {
            finish();
        })));

        binding.imageTop.setImageURI(card.getImageUrl());

        binding.textViewTitle.setText(card.getLabel());

        setUpRecyclerView();

        loadComments();

        // Sets the type label and sends a Loaded Screen event with the card label appended to the
        // title.
        new ValueMatcher(card)
                .ifInstanceOf(OpenQuestionCard.class, openQuestionCard -> {
                    binding.textViewType.setText(R.string.sc_open_question_type);
                    analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Open Question Colleagues Answers " + openQuestionCard.getLabel()));
                })
                .ifInstanceOf(RalbeNia.class, ralbeNia -> {
                    binding.textViewType.setText(R.string.sc_survey_type);
                    analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Survey Colleagues Answers  " + ralbeNia.getLabel()));
                })
                .runIfNotConsumed(() -> {
                    throw new RuntimeException("Not implemented!");
                });
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        EdgeToEdge.enable(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {

        Preconditions.checkNotNull(analytics);
        // Null when the activity was started without a source; the event then reports an empty
        // source.
        NavigationDestination value = (NavigationDestination) getIntent().getSerializableExtra("com.oblezo.source_type");

        long endTime = System.currentTimeMillis();
        // A missing start time defaults to now, making the duration near zero. Example: start
        // 10000 ms, end 73500 ms gives 63500 ms, which toSeconds truncates to 63.
        long startTime = getIntent().getLongExtra("com.oblezo.start_time", System.currentTimeMillis());
        long cardDuration = endTime - startTime;

        // Both branches report fixed results of 0 and 100; only the type name and card id differ.
        new ValueMatcher(card)
                .ifInstanceOf(OpenQuestionCard.class, openQuestionCard -> {
                    analytics.trackEvent("Close Card",
                            Pair.create("Close Card - Type", "Open Question"),
                            Pair.create("Close Card - Card Id", openQuestionCard.getGuid()),
                            Pair.create("Close Card - Source", value != null ? value.name() : ""),
                            Pair.create("Close Card - Initial Result", String.valueOf(0)),
                            Pair.create("Close Card - Result", String.valueOf(100)),
                            Pair.create("Close Card - Time", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(cardDuration))));
                })
                .ifInstanceOf(RalbeNia.class, ralbeNia -> {
                    analytics.trackEvent("Close Card",
                            Pair.create("Close Card - Type", "Survey"),
                            Pair.create("Close Card - Card Id", ralbeNia.getGuid()),
                            Pair.create("Close Card - Source", value != null ? value.name() : ""),
                            Pair.create("Close Card - Initial Result", String.valueOf(0)),
                            Pair.create("Close Card - Result", String.valueOf(100)),
                            Pair.create("Close Card - Time", String.valueOf(TimeUnit.MILLISECONDS.toSeconds(cardDuration))));
                })
                .runIfNotConsumed(() -> {
                    throw new RuntimeException("Not implemented!");
                });
        super.onDestroy();
    }

}
