/*
 * Shows a timeline card as a scrolling list of items and connects the views to a TimelineViewModel
 * that tracks progress and completion. onCreate reads the card from the intent, reports the open,
 * and binds the image, title, list, like, favorite and share controls. It also forwards scroll
 * percentages to the view model. Tapping an item opens TimelineDetailActivity with request code
 * 123, and the pages visited there come back through onActivityResult to join the selected ids.
 * onDestroy reports a close event with the furthest scroll progress and the seconds since
 * startTime was set in onCreate.
 */
package com.oblezo.delivery.screens.timeline.timeline;

import android.content.Intent;
import android.os.Bundle;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;

import androidx.core.util.Consumer;
import androidx.core.view.ViewCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.screens.timeline.timelinedetail.TimelineDetailActivity;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.cards.TimelineCard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import adapters.BindingViewHolder;
import adapters.ObservableListAdapter;

import cardactions.CardBindings;
import cardactions.LikeFavoriteStateHelper;

import cards.CardImageBinder;

import databinding.ActivityTimelineCardBinding;
import databinding.AlItemTimelineBinding;

import dispatch.TypeSwitch;

import lm.n_2;

import ru.oblezo.skillcup.R;

import timelineevents.TimelineItemClickEvent;

import timelineviews.TimelineItemViewHolder;

public class TimelineCardActivity extends BaseCardActivity {

    /**
     * Each row view is wrapped by createItemHolder into a TimelineItemViewHolder; row events reach
     * dispatchEvent through the subscription made in onCreate.
     */
    private final ObservableListAdapter<TimelineCard.TimelineItem, BindingViewHolder<TimelineCard.TimelineItem>> cardAdapter =
        new ObservableListAdapter<>(R.layout.al_item_timeline, (adapter, view) -> createItemHolder(adapter, view));
    LikeFavoriteStateHelper favoritesController;
    private long startTime;
    private long endTime;
    /**
     * Set to 0 in the constructor and never reassigned, so both the open and close events report
     * an initial result of 0.
     */
    private final int initialResult;
    private int result;
    ViewModelProvider.Factory viewModelFactory;
    private TimelineCard card;
    private TimelineViewModel viewModel;
    private ActivityTimelineCardBinding binding = null;

    public TimelineCardActivity() {
        initialResult = 0;
        result = 0;

        // Injection runs in the constructor, before onCreate reads viewModelFactory and
        // favoritesController.
        SkillcupApp.getComponent().injectTimelineCardActivity(this);
    }

    @Override
    public void onSetupContent(final Bundle savedInstanceState) {

    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 123 is the request code openDetail uses, so only results from the detail screen are
        // handled here.
        if (requestCode == 123) {
            // The detail screen sets a result only when it has visited pages; otherwise nothing is
            // added and completion is not rechecked.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("data")) {
                final ArrayList<Integer> selectedIds = data.getIntegerArrayListExtra("data");
                viewModel.addSelectedIds(selectedIds);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = ActivityTimelineCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The array is read by index, so it must hold at least three names, in the order
        // container, image, title.
        if(getIntent().hasExtra("com.oblezo.shared_elements_names")) {
            final String[] sharedElements = getIntent().getStringArrayExtra("com.oblezo.shared_elements_names");
            ViewCompat.setTransitionName(binding.cardContainer, sharedElements[0]);
            ViewCompat.setTransitionName(binding.image, sharedElements[1]);
            ViewCompat.setTransitionName(binding.title, sharedElements[2]);
            prepareSharedElementTransition();
        }

        card = vh.m_2.k((TimelineCard) getIntent().getSerializableExtra("com.oblezo.key_timeline_card"));
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TimelineViewModel.class);
        viewModel.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Timeline Card " + card.getLabel()));

        // Paired with endTime in onDestroy to compute the seconds the card stayed open.
        startTime = System.currentTimeMillis();
        final BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        viewModel.trackEvent("Open Card",
                Pair.create("Open Card - Type", "Timeline"),
                Pair.create("Open Card - Card Id", card.getGuid()),
                Pair.create("Open Card - Source", sourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult)));
        // openCard saves the opened report only when the view model has no card yet, so a
        // recreated activity reusing the same view model does not report it twice.
        viewModel.openCard(card, disposables);

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(true);
            getSupportActionBar().u(true);
            getSupportActionBar().v(false);
        }

        CardImageBinder.bind(Objects.requireNonNull(binding.image), card, binding.imageOverlay.placeholder);
        binding.image.setOnClickListener(this::onImageClick);
        binding.title.setText(card.getLabel());

        binding.itemsList.setLayoutManager(new LinearLayoutManager(this));
        binding.itemsList.setAdapter(cardAdapter);
        addDisposable(cardAdapter.setItems(n_2.p0(card.getItems())));

        // Click events go to openDetail; any other event type ends in notImplemented and throws.
        addDisposable(cardAdapter.events().v0(om.a_2.a()).K0(this::dispatchEvent));

        binding.itemsList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Share of the scrollable range already passed, in percent
                final float calcPercent = recyclerView.computeVerticalScrollOffset() * 100.0f /
                        (recyclerView.computeVerticalScrollRange() - recyclerView.computeVerticalScrollExtent());
                viewModel.updateProgress(calcPercent);
            }
        });

        // The container is shown only when the card is both likable and favoritable, but each
        // control below is bound on its own flag.
        final boolean actionsVisible = card.isLikable() && card.isFavoritable();
        binding.zenroToContainer.setVisibility(actionsVisible ? View.VISIBLE : View.GONE);
        if (card.isLikable()) {
            favoritesController.bindLike(binding.zenroToContainer, card, likeCallback());
        }

        if (card.isFavoritable()) {
            favoritesController.bindFavorite(binding.zenroToContainer, card, favoriteCallback());
        }

        bindShareActions();

        // Registers the view model for lifecycle callbacks only after the card, list and scroll
        // listener are in place.
        getLifecycle().addObserver(viewModel);
    }

    @Override
    protected void onDestroy() {
        // The source type is read from the intent again, as in onCreate, so both events name the
        // same source.
        final BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        endTime = System.currentTimeMillis();
        // toSeconds truncates, so 95,400 ms is reported as "95".
        String elapsedTime = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(endTime - startTime));

        // The view model stores the furthest scroll percentage as a float; getProgress truncates
        // it to an int, so 72.9 becomes 72.
        result = viewModel.getProgress();
        viewModel.trackEvent("Close Card",
                Pair.create("Close Card - Type", "Timeline"),
                Pair.create("Close Card - Card Id", card.getGuid()),
                Pair.create("Close Card - Source", sourceType.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", elapsedTime));
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The back handling runs for the home button, and the item is still passed to the
            // superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    private static BindingViewHolder createItemHolder(ObservableListAdapter adapter, View view) {
        return new TimelineItemViewHolder(adapter, AlItemTimelineBinding.bind(view));
    }

    private void onImageClick(final View v) {
        viewModel.previewImage();
    }

    private void bindShareActions() {
        if (card.isShareable()) {
            addDisposable(CardBindings.bindShareIntent(viewModel, this::startShareIntent));
            addDisposable(CardBindings.bindShareButton(viewModel, binding.shareButton));
            addDisposable(CardBindings.bindShareMessages(viewModel, this::showShareMessage));
        } else {
            binding.shareButton.setVisibility(View.GONE);
        }
    }

    /**
     * Routes list events by their runtime type, so each new event class needs its own branch here.
     */
    private void dispatchEvent(final Object event) {
        new TypeSwitch(event)
                .on(TimelineItemClickEvent.class, this::openDetail)
                .orElse(TimelineCardActivity::notImplemented);
    }

    private static void notImplemented() {
        throw new RuntimeException("Not implemented!");
    }

    private Consumer<IFavoritable> favoriteCallback() {
        return this::setFavorite;
    }

    private void setFavorite(final IFavoritable favoritable) {
        viewModel.setFavorite(favoritable);
    }

    private Consumer<ILikable> likeCallback() {
        return this::setLike;
    }

    private void setLike(final ILikable likable) {
        viewModel.setLike(likable);
    }

    private void openDetail(final TimelineItemClickEvent selectionEvent) {
        // Passes the card read from the intent extra rather than the card field, together with the
        // tapped position.
        startActivityForResult(TimelineDetailActivity.createIntent(this, (TimelineCard) getIntent().getSerializableExtra("com.oblezo.key_timeline_card"),
                selectionEvent.getPosition()), 123);
        // The tapped position counts as selected at once, before any result comes back; because
        // selectedIds is a set, the same position returned later is not counted twice.
        viewModel.addSelectedIds(Collections.singletonList(selectionEvent.getPosition()));
    }
}
