/*
 * Shows the feed screen: a main list of cards backed by FeedDiffAdapter, plus a collapsible strip
 * of pinned cards built from a ConcatAdapter of a section adapter and a show-all header. The view
 * model supplies both lists and the share, refresh, count and error streams as Rx observables.
 * onViewCreated subscribes to them and delivers each on the main thread. Card callbacks from the
 * adapter delegates come back here through the ActionsAdapter listener interfaces and are mostly
 * forwarded to the view model or to navigator. The lifecycle order matters: onAttach obtains the
 * view model, onCreate builds the pinned adapters once per instance, onCreateView inflates
 * binding, onViewCreated wires views and streams, and onDestroyView unregisters the observers that
 * touch binding before clearing it.
 */
package app.feed3;

import android.content.Context;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.MenuProvider;
import androidx.core.view.ViewKt;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;
import dagger.internal.Preconditions;
import app.content.ForwardingDataSource;
import app.ui.binding.FeedFragmentBinding;
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;
import app.delivery.events.AudioStateEvent;
import app.feed4.AudioCardDelegate;
import app.feed4.CaseCardDelegate;
import app.feed4.PinnedCardDelegate;
import app.feed4.ExamCardDelegate;
import app.feed4.FeedDefaultAdapter;
import app.feed4.FeedDiffAdapter;
import app.feed4.LoadingPlaceholderDelegate;
import app.feed4.LongreadCardDelegate;
import app.feed4.OpenQuestionCardDelegate;
import app.feed4.PhotoCardDelegate;
import app.feed4.PrivabexCardDelegate;
import app.feed4.PinnedShowAllAdapter;
import app.feed4.ScormDelegate;
import app.feed4.ShimmerPlaceholderDelegate;
import app.feed4.RalbeNiaDelegate;
import app.feed4.TestCardDelegate;
import app.feed4.TimelineCardDelegate;
import app.feed4.UnsupportedCardDelegate;
import app.feed4.VideoCardDelegate;
import ui.util.InsetsUtils;
import app.share.ShareChooser;
import app.content.error.ContentErrorCode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import kotlin.Unit;
import layout.SnapLayoutManager;
import html.text.NotificationType;
import app.util2.DelegatingSelectionTracker;
import app.util2.SelectionTracker;
import app.util2.ViewInsetsKt;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.FeedDataItem;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.cards.AudioCard;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.training.TrainingItem;

import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.oblezo.skillcup.R;

/**
 * Implements four ActionsAdapter listener interfaces, so the same instance is passed as every
 * listener argument to the card delegates.
 */
public class FeedFragment extends BaseFragment
        implements ActionsAdapter.ActionListener,
                   ActionsAdapter.ReviewListener,
                   ActionsAdapter.AudioListener,
                   ActionsAdapter.SurveyListener {
    /**
     * Valid only between onCreateView and onDestroyView and null otherwise, so any adapter
     * observer that reads it must be removed by onDestroyView.
     */
    private FeedFragmentBinding binding;
    private FeedCardViewModel viewModel;

    /**
     * Trailing part of concatAdapter. Its action opens the section screen, and the view model's
     * has-items stream drives setShowAll.
     */
    private PinnedShowAllAdapter headerAdapter;
    /**
     * Leading part of concatAdapter, fed from viewModel.secondPage.
     */
    private FeedDefaultAdapter sectionAdapter;
    /**
     * Built in onCreate and kept across view recreation; onViewCreated attaches it to
     * binding.pinnedCards.
     */
    private ConcatAdapter concatAdapter;
    /**
     * Main list adapter, fed from viewModel.firstPage. Every setupFeedList call creates it anew.
     */
    private FeedDiffAdapter feedAdapter;
    /**
     * Kept in a field so onDestroyView can unregister it from feedAdapter.
     */
    private RecyclerView.AdapterDataObserver scrollListener;

    /**
     * Package-private so FeedFragmentBinder can set it; onAttach needs it to obtain viewModel.
     */
    ViewModelProvider.Factory viewModelFactory;
    /**
     * Also set through FeedFragmentBinder. onViewCreated checks it is non-null, and media, search
     * and audio-state requests go through it.
     */
    ForwardingDataSource navigator;

    /**
     * Scrolls the pinned strip back to its first item whenever items are inserted at position 0 of
     * concatAdapter; inserts at any other position leave the scroll alone. It reads binding, so
     * onDestroyView unregisters it before binding is cleared.
     */
    private final RecyclerView.AdapterDataObserver pageTracker = new RecyclerView.AdapterDataObserver() {
        private void scrollIfTop(int i) {
            if (i != 0) {
                return;
            }
            // If the pinned list has no layout manager, nothing scrolls.
            final RecyclerView.LayoutManager layoutManager = binding.pinnedCards.getLayoutManager();
            if (layoutManager != null) {
                // SnapLayoutManager is used as the smooth scroller, with target position i, which
                // is always 0 here.
                layoutManager.startSmoothScroll(new SnapLayoutManager(requireContext(), i));
            }
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            scrollIfTop(positionStart);
        }
    };
    /**
     * The lambda reads viewModel only when invoked. viewModel is still null while field
     * initializers run and is set later, in onAttach.
     */
    private final SelectionTracker expandedDescriptions =
            new DelegatingSelectionTracker(() -> viewModel.getExpandedDescriptions());
    /**
     * Same deferred lookup, for the set from viewModel.getExpandedFiles().
     */
    private final SelectionTracker expandedFiles =
            new DelegatingSelectionTracker(() -> viewModel.getExpandedFiles());

    /**
     * Injection runs at construction so the package-private fields can be filled before onAttach
     * and onViewCreated read them.
     */
    public FeedFragment() {
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Runs at the start of onViewCreated, after onCreateView has set binding.
     */
    private void applyWindowInsets() {
        ViewInsetsKt.applyPassThroughInsets(binding.collapsingToolbarLayout);
        ViewInsetsKt.applyBottomPaddingInsets(binding.pinnedCards);
        ViewInsetsKt.applyRelativePaddingListener(
                binding.label,
                (view, insetsR, initialPadding) -> {
                    // The sum is taken from initialPadding on each pass, so repeated inset
                    // dispatches do not stack: start padding 16 with an inset of 24 gives 40 on
                    // every pass, not 40 then 64.
                    int startPadding =
                            InsetsUtils.start(
                                    insetsR.getInsets(
                                            WindowInsetsCompat.Type.systemBars()
                                                    | WindowInsetsCompat.Type.ime()),
                                    view);
                    ViewKt.updatePadding(
                            view,
                            initialPadding.getStart() + startPadding,
                            initialPadding.getTop(),
                            initialPadding.getEnd(),
                            initialPadding.getBottom());
                    // The insets are returned unchanged rather than consumed.
                    return insetsR;
                });
        ViewInsetsKt.applyRelativeMarginListener(
                binding.ivArrow,
                (view, insetsR, initialMargin) -> {
                    // Same pattern as the label, but the end-side inset goes into the arrow's end
                    // margin instead of its padding.
                    int endPadding =
                            InsetsUtils.end(
                                    insetsR.getInsets(
                                            WindowInsetsCompat.Type.systemBars()
                                                    | WindowInsetsCompat.Type.ime()),
                                    view);
                    ViewKt.updateLayoutParams(
                            view,
                            layoutParams -> {
                                // Only MarginLayoutParams carry a margin; other layout params are
                                // left as they are.
                                if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                                    ((ViewGroup.MarginLayoutParams) layoutParams)
                                            .setMarginEnd(initialMargin.getEnd() + endPadding);
                                }
                                // The Kotlin lambda type expects Unit as its return value.
                                return Unit.INSTANCE;
                            });
                    return insetsR;
                });
        ViewInsetsKt.applyBottomPaddingInsets(binding.listCards);
    }

    public static FeedFragment newInstance() {
        return new FeedFragment();
    }

    /**
     * Both the first load and the swipe-to-refresh gesture go through here.
     */
    private void reloadFeed() {
        viewModel.reload();
    }

    /**
     * Builds the main list: delegates per card type, the adapter on top of them, the auto-scroll
     * observer, the bottom-of-list loader, and subscriptions for empty state and the first page.
     * Every onViewCreated calls it, so each recreated view gets a fresh feedAdapter.
     */
    private void setupFeedList() {
        // Raw: the Kotlin delegates take List<? extends FeedDataItem>, the Java ones List<FeedDataItem>.
        final AdapterDelegatesManager adapter =
                new AdapterDelegatesManager()
                        .addDelegate(new LoadingPlaceholderDelegate())
                        .addDelegate(
                                new AudioCardDelegate(this, this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new LongreadCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(new PhotoCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new OpenQuestionCardDelegate(
                                        this, this, expandedDescriptions, expandedFiles))
                        .addDelegate(new TestCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(new CaseCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new VideoCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new PrivabexCardDelegate(
                                        this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new TimelineCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(
                                new RalbeNiaDelegate(
                                        this,
                                        this,
                                        this,
                                        expandedDescriptions,
                                        expandedFiles))
                        .addDelegate(new ExamCardDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(new ScormDelegate(this, expandedDescriptions, expandedFiles))
                        .addDelegate(new UnsupportedCardDelegate(this));

        feedAdapter = new FeedDiffAdapter(adapter);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // Like pageTracker, but for the main list; it uses the captured layoutManager rather than
        // binding.
        scrollListener =
                new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onItemRangeInserted(int positionStart, int itemCount) {
                        if (positionStart == 0) {
                            layoutManager.startSmoothScroll(
                                    new SnapLayoutManager(
                                            requireActivity(), positionStart));
                        }
                    }
                };
        feedAdapter.registerAdapterDataObserver(scrollListener);

        binding.listCards.setAdapter(feedAdapter);
        binding.listCards.setLayoutManager(layoutManager);
        // With no selection, surveys for the current selection are requested right away; otherwise
        // nothing is requested here.
        if (!viewModel.hasSelection()) {
            viewModel.loadSurveysFor(viewModel.getSelection());
        }

        // Loads more when the list stops at its bottom, at most once every 2 seconds
        binding.listCards.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    // Starts at the listener's creation time, so the first bottom-of-list load can
                    // happen only 2 seconds after setupFeedList runs.
                    private long lastLoad = System.currentTimeMillis();

                    @Override
                    public void onScrollStateChanged(
                            @NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // canScrollVertically(1) is false only when no content lies below, meaning
                        // the list rests at its bottom.
                        if (newState != RecyclerView.SCROLL_STATE_IDLE
                                || recyclerView.canScrollVertically(1)) {
                            return;
                        }
                        long currentTime = System.currentTimeMillis();
                        // Example: a load at t=10000 ms sets lastLoad. Stopping at the bottom
                        // again at t=11500 gives 1500 < 2000 and is ignored, while t=12100 gives
                        // 2100 and loads.
                        if (currentTime - lastLoad < 2000L) {
                            return;
                        }
                        lastLoad = currentTime;
                        // With a selection the next surveys are loaded; without one the request is
                        // made for the current selection, the same call as at setup.
                        if (viewModel.hasSelection()) {
                            viewModel.loadSurveys();
                        } else {
                            viewModel.loadSurveysFor(viewModel.getSelection());
                        }
                    }
                });

        // The adapter's empty flag shows or hides the empty view on the main thread.
        addDisposable(
                feedAdapter
                        .getEmptyStateObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                isEmpty ->
                                        binding.emptyView.setVisibility(
                                                isEmpty ? View.VISIBLE : View.GONE)));

        // Each first-page list is handed to feedAdapter on the main thread.
        addDisposable(
                viewModel.firstPage
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(feedItems -> feedAdapter.submitList(feedItems)));
    }

    /**
     * Puts the filter screen into fragment_container and records the change on the back stack, so
     * Back returns to this feed.
     */
    private void openFilter() {
        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, FeedFilterFragment.newInstance())
                .addToBackStack(null)
                .commit();
    }

    /**
     * Opens FeedFragment2 with the selected type values, using the same back-stack handling as
     * openFilter. Both the pinned view click and the header's show-all action call it.
     */
    private void openSection() {
        requireActivity()
                .getSupportFragmentManager()
                .beginTransaction()
                .replace(
                        R.id.fragment_container,
                        FeedFragment2.newInstance(
                                viewModel.getSelection().getSelectedTypeValues()))
                .addToBackStack(null)
                .commit();
    }

    /**
     * checkNotNull throws at once if navigator was never set. The media request carries type FEED
     * and no item id.
     */
    private void openSearch() {
        Preconditions.checkNotNull(navigator);
        navigator.openMedia(NotificationType.FEED, null);
    }

    @Override
    public void onPlay(NotificationType type, String itemId) {
        // The incoming type is not used; FEED is always passed, with the item id.
        navigator.openMedia(NotificationType.FEED, itemId);
    }

    @Override
    public void onShare(String contentId, IShareable.Type type, String itemId) {
        viewModel.share(contentId, type, itemId);
    }

    @Override
    public void onAudioPlay(
            String contentId, String itemId, String parentId, AudioCard card) {
        // Forwards to setSpeed from the base class; the argument order becomes parentId, itemId,
        // contentId.
        setSpeed(card, parentId, itemId, contentId);
    }

    @Override
    public Observable<AudioStateEvent> fetchAudio(int audioId) {
        // Returns navigator's audio-state stream for this id unchanged.
        return navigator.observeAudioStates(audioId);
    }

    @Override
    public void onReviewCard(
            String contentId, String itemId, String parentId, BasicCard card) {
        // Closes the card with FEED as the navigation destination; the ids are not used.
        viewModel.closeCard(card, BaseActivity.NavigationDestination.FEED);
    }

    @Override
    public void onSelect(String url) {
        // A null url is ignored; any other url goes to the deep link resolver activity.
        if (url == null) {
            return;
        }
        DeepLinkResolverActivity.Companion.start(requireActivity(), url, null);
    }

    @Override
    public Observable<Integer> onSurveyStart(
            String contentId, String itemId, String parentId, RalbeNia card) {
        // Returns the view model's observable as is; nothing is subscribed here.
        return viewModel.submitSurvey(contentId, itemId, parentId, card);
    }

    @Override
    public void onOpen(String cardGuid) {
        // Toggles the id in expandedFiles: a second call with the same id undoes the first.
        if (expandedFiles.isSelected(cardGuid)) {
            expandedFiles.deselect(cardGuid);
        } else {
            expandedFiles.select(cardGuid);
        }
    }

    @Override
    public void onClose(String cardGuid) {
        // Toggles the id in expandedDescriptions the same way.
        if (expandedDescriptions.isSelected(cardGuid)) {
            expandedDescriptions.deselect(cardGuid);
        } else {
            expandedDescriptions.select(cardGuid);
        }
    }

    @Override
    public void onAudioProgress(
            String contentId,
            String itemId,
            String parentId,
            AudioCard card,
            long percent) {
        // Only the card, parentId and percent reach seek; the other two slots get null.
        seek(card, parentId, null, null, percent);
    }

    @Override
    public void onCardAction(
            String fileId,
            String fileName,
            String fileExtension,
            String documentId,
            CompositeId attachedTo) {
        // Nothing happens while the fragment has no activity.
        final FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // A null documentId also does nothing; otherwise the download screen starts with all the
        // file details.
        if (documentId != null) {
            DiskDownloadFileActivity.Companion.start(
                    activity, fileId, fileName, fileExtension, documentId, attachedTo);
        }
    }

    @Override
    public void onSurveyProgress(
            String contentId,
            String itemId,
            String parentId,
            String answerId,
            int score) {
        // The answer and score are passed to the view model unchanged.
        viewModel.reportSurveyResult(contentId, itemId, parentId, answerId, score);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Insets are wired before super.onViewCreated, using the binding that onCreateView set.
        applyWindowInsets();

        super.onViewCreated(view, savedInstanceState);
        // viewModel comes from onAttach and navigator from injection. Both must exist before
        // anything below uses them.
        Preconditions.checkNotNull(viewModel);
        Preconditions.checkNotNull(navigator);

        setToolbarTitleResource(R.string.feed, false);
        // Tied to the view's lifecycle owner, so the menu is removed when the view is destroyed
        // and added again with the next view.
        requireActivity()
                .addMenuProvider(menuProvider, getViewLifecycleOwner(), Lifecycle.State.CREATED);
        // Only a fresh start reloads; after a state restore no reload is requested here.
        if (savedInstanceState == null) {
            reloadFeed();
        }
        // Must run before the observeComplete subscription below, which casts the list's layout
        // manager to LinearLayoutManager.
        setupFeedList();

        viewModel.trackAnalyticsEvent(
                "Loaded Screen",
                Pair.create("Loaded Screen - Title", "Feed"));
        viewModel.trackAnalyticsEvent(
                "Open Section Screen",
                Pair.create("Open Section Screen - Name", "Feed"));

        // LifecycleRegistry keeps each observer once, so adding it again on a later onViewCreated
        // has no extra effect.
        getLifecycle().addObserver(viewModel);

        binding.swipeRefresh.setOnRefreshListener(this::reloadFeed);
        // concatAdapter was built in onCreate, so it already exists here and survives view
        // recreation.
        binding.pinnedCards.setAdapter(concatAdapter);
        binding.pinnedView.setOnClickListener(v -> openSection());

        // The refresh spinner follows a value only after 500 ms pass with no newer one, so quick
        // on-off flips do not reach it.
        addDisposable(
                viewModel
                        .getFavoriteState()
                        .debounce(500L, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(binding.swipeRefresh::setRefreshing));

        // Each result string is shown as a short toast.
        addDisposable(
                viewModel
                        .getShareState2()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                result ->
                                        Toast.makeText(getActivity(), result, Toast.LENGTH_SHORT)
                                                .show()));

        addDisposable(
                navigator
                        .observeComplete()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                (m) -> {
                                    // Scrolls to the top only when item 0 is the first visible
                                    // item yet the list can still move upward, meaning item 0 is
                                    // partly scrolled off. Further down, nothing moves.
                                    if (((LinearLayoutManager) binding.listCards.getLayoutManager()).findFirstVisibleItemPosition() == 0
                                            && binding.listCards.canScrollVertically(-1)) {
                                        binding.listCards.smoothScrollToPosition(0);
                                    }
                                }));

        // A share link opens the share chooser.
        addDisposable(
                viewModel
                        .getShareState()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleShareState));

        addDisposable(
                viewModel
                        .getShareContent()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(this::handleShareContent));

        addDisposable(
                viewModel
                        .getTotalCount()
                        .subscribeOn(Schedulers.io())
                        .observeOn(
                                AndroidSchedulers
                                        .mainThread())
                        .subscribe(
                                total -> {
                                    // A total of 0 hides pinnedContainer; 3 shows it, with "3" in
                                    // count.
                                    binding.count.setText(
                                            String
                                                    .valueOf(
                                                            total));
                                    ViewKt.setVisible(
                                            binding
                                                    .pinnedContainer,
                                            total
                                                    > 0);
                                }));

        // Tells the trailing header whether to offer its show-all entry.
        addDisposable(
                viewModel
                        .getHasItems()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(hasItems -> headerAdapter.setShowAll(hasItems)));

        // Registered on each view creation and unregistered in onDestroyView, so pageTracker is
        // attached at most once while binding is valid.
        concatAdapter.registerAdapterDataObserver(pageTracker);

        addDisposable(
                viewModel
                        .secondPage
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                feedItems -> {
                                    // The collapsing toolbar is hidden whenever this page is
                                    // empty.
                                    sectionAdapter.submitList(feedItems);
                                    ViewKt.setVisible(
                                            binding.collapsingToolbarLayout,
                                            !feedItems.isEmpty());
                                }));
    }

    @Override
    public void onCardTap(String fileId, String fileName, CompositeId attachedTo) {
        // Navigation to the tapped file is left to the view model.
        viewModel.navigateToFile(fileId, fileName, attachedTo);
    }

    @Override
    public void onRevisitCard(
            String contentId, String itemId, String parentId, BasicCard card) {
        // Reopens the card through the view model, with FEED as the destination.
        viewModel.openCard(card, BaseActivity.NavigationDestination.FEED);
    }

    @Override
    public void onAudioStop(
            String contentId, String itemId, String parentId, BasicCard card) {
        // Requires an AudioCard; any other BasicCard fails the cast with ClassCastException. play
        // receives the ids in the order parentId, itemId, contentId.
        play((AudioCard) card, parentId, itemId, contentId);
    }

    /**
     * Duel selection has no effect on this screen.
     */
    @Override
    public void onDuelSelected(DuelCard duelCard) {
    }

    @Override
    public void onCardSelected(
            String contentId, String itemId, String parentId, BasicCard card) {
        // Uses the same trackCard call as the pinned cards' listener.
        viewModel.trackCard(contentId, itemId, parentId, card);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach, which runs before onCreate, has already set viewModel.
        Preconditions.checkNotNull(viewModel);

        // Pinned card events go straight to trackCard on the view model.
        final ActionsAdapter.CardListener listener = (s, itemId, itemCompositeId, card) -> viewModel.trackCard(s, itemId, itemCompositeId, card);

        // The pinned strip uses only shimmer placeholders and pinned cards.
        final AdapterDelegatesManager delegates =
                new AdapterDelegatesManager()
                         .addDelegate(new ShimmerPlaceholderDelegate())
                         .addDelegate(new PinnedCardDelegate(listener));
        sectionAdapter = new FeedDefaultAdapter(delegates);

        // Unit.INSTANCE satisfies the Kotlin function type.
        headerAdapter = new PinnedShowAllAdapter(() -> {
            openSection();
            return Unit.INSTANCE;
        });
        // sectionAdapter items come first, then headerAdapter. With isolateViewTypes false,
        // ConcatAdapter passes the children's view types through unchanged, so the two must not
        // use one type for different holders.
        concatAdapter =
                new ConcatAdapter(
                        new ConcatAdapter.Config.Builder().setIsolateViewTypes(false).build(),
                        sectionAdapter,
                        headerAdapter);
    }

    @Override
    public void onFavorite(IFavoritable card) {
        viewModel.favorite(card);
    }

    @Override
    public void onLike(ILikable card) {
        viewModel.like(card);
    }

    /**
     * Training selection has no effect on this screen.
     */
    @Override
    public void onTrainingSelected(String itemId, TrainingItem training) {
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment manager attaches the returned
        // root.
        binding = FeedFragmentBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // feedAdapter is null if setupFeedList never ran for this instance. Both observers reach
        // binding, so they are removed before binding is set to null.
        if (feedAdapter != null) {
            feedAdapter.unregisterAdapterDataObserver(scrollListener);
        }
        if (concatAdapter != null) {
            concatAdapter.unregisterAdapterDataObserver(pageTracker);
        }
        binding = null;
        super.onDestroyView();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Scoped to the activity, so fragments of that activity asking this provider for
        // FeedCardViewModel share one instance. viewModelFactory must already be set by injection.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(FeedCardViewModel.class);
    }

    private void handleShareState(String link) {
        ShareChooser.show(requireContext(), link);
    }

    private void handleShareContent(ContentErrorCode errorCode) {
        // Content errors go to the base class's showErrorCode.
        showErrorCode(errorCode);
    }

    /**
     * Adds the menu_filter items, routes search and filter taps, and shows a badge on the filter
     * action while the view model has no selection.
     */
    private final MenuProvider menuProvider =
            new MenuProvider() {

                @Override
                public void onPrepareMenu(@NonNull Menu menu) {
                    final MenuItem item = menu.findItem(R.id.filter_item);
                    // The filter item uses a custom action view. Clicks on such a view are not
                    // delivered to onMenuItemSelected, so the listener forwards them by hand.
                    final FrameLayout badgedLayout = (FrameLayout) item.getActionView();
                    ImageView icon = null;
                    if (badgedLayout != null) {
                        icon = badgedLayout.findViewById(R.id.view_alert_red_circle);
                        badgedLayout.setOnClickListener(v -> onMenuItemSelected(item));
                    }
                    // The badge shows when hasSelection is false and hides when it is true, and is
                    // checked again each time the menu is prepared.
                    if (icon != null) {
                        if (viewModel.hasSelection()) {
                            icon.setVisibility(View.GONE);
                        } else {
                            icon.setVisibility(View.VISIBLE);
                        }
                    }
                }

                @Override
                public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
                    int id = menuItem.getItemId();

                    if (id == R.id.search_item) {
                        openSearch();
                        return true;
                    } else if (id == R.id.filter_item) {
                        openFilter();
                        return true;
                    } else {
                        // Returning false leaves other items to other menu providers or the
                        // activity.
                        return false;
                    }
                }

                @Override
                public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
                    menuInflater.inflate(R.menu.menu_filter, menu);
                }
            };

}
