/*
 * Shows the duels screen: a vertical list of duel cards, counters for total and incoming duels, an
 * empty-state view and pull-to-refresh, all wired to a DuelsViewModel and DuelRepository.
 * Injection runs in the constructor, onCreate builds the scroll observer, onCreateView inflates
 * the binding and onViewCreated connects views, streams and listeners, so they must run in that
 * order. Card actions arrive through the ActionsAdapter.ActionListener methods and are mostly
 * forwarded to the view model or to deep-link navigation. onDestroyView detaches the observer and
 * drops the binding.
 */
package app.duels2;


import app.cardview.DisposableBridgeKt;
import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.cards.ActionsAdapter;

import com.google.common.base.Preconditions;

import com.jakewharton.rxbinding4.view.RxView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.training.TrainingItem;

import app.content.DuelRepository;

import app.ui.binding.FragmentDuelsMainBinding;

import app.deeplink2.DeepLinkService;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager;

import java.util.List;

import javax.inject.Inject;

import layout.SnapLayoutManager;

import org.jetbrains.annotations.NotNull;

import ru.oblezo.skillcup.R;

import io.reactivex.schedulers.Schedulers;

import html.text.NotificationType;

import io.reactivex.android.schedulers.AndroidSchedulers;
import app.content.error.ContentErrorCode;
import app.share.ShareChooser;

import app.util2.SelectionTracker;
import app.util2.ViewInsetsKt;

import androidx.core.view.MenuProvider;

import androidx.lifecycle.ViewModelProvider;

public class DuelsFragment extends BaseFragment implements ActionsAdapter.ActionListener {
    @Inject
    DeepLinkService deepLinkService;
    @Inject
    ViewModelProvider.Factory viewModelFactory;
    @Inject
    DuelRepository duelRepository;
    /**
     * Assigned in both onCreate and onViewCreated; the scroll observer reads whatever value the
     * field holds when it fires.
     */
    private LinearLayoutManager layoutManager;
    /**
     * Created once in onCreate and registered on each new adapter in onViewCreated; it
     * smooth-scrolls to the top when items are inserted at position 0.
     */
    private RecyclerView.AdapterDataObserver scrollListener;
    private DuelCardListAdapter adapter;
    private DuelsViewModel viewModel;
    /**
     * Lives as long as the fragment, so toggled card guids survive view recreation; the card
     * delegate shares this same tracker.
     */
    private final SelectionTracker selectionTracker = new SelectionTracker();
    private FragmentDuelsMainBinding binding = null;
    /**
     * Registered against the view lifecycle in onViewCreated, so the search menu item goes away
     * when the view is destroyed.
     */
    private final MenuProvider searchMenuProvider = new MenuProvider() {
        @Override
        public void onCreateMenu(@NonNull Menu menu, @NonNull MenuInflater menuInflater) {
            menuInflater.inflate(R.menu.search, menu);
        }

        @Override
        public boolean onMenuItemSelected(@NonNull MenuItem menuItem) {
            // Only the search item is handled; returning false leaves any other item to other
            // handlers.
            if (menuItem.getItemId() == R.id.search_item) {
                openSearch();
                return true;
            }
            return false;
        }
    };

    /**
     * Injection happens here, so the three injected fields are set before any lifecycle callback
     * runs.
     */
    public DuelsFragment() {
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * The toolbar passes insets through, the collapsing content gets horizontal padding, and both
     * the list and the empty view get bottom padding. Reads binding, so onCreateView must have
     * run.
     */
    private void initViews(){
        ViewInsetsKt.applyPassThroughInsets(binding.collapsingToolbarLayout);
        ViewInsetsKt.applyHorizontalPaddingInsets(binding.collapsingContent);
        ViewInsetsKt.applyBottomPaddingInsets(binding.rvDuels);
        ViewInsetsKt.applyBottomPaddingInsets(binding.emptyView);
    }

    public static DuelsFragment newInstance() {
        return new DuelsFragment();
    }

    private void openSearch() {
        viewModel.showErrorDetails(NotificationType.DUEL, null);
    }

    /**
     * The guid is passed on as a tag id; the type argument is not used.
     */
    @Override
    public void onPlay(NotificationType type, String guid) {
        viewModel.openTag(guid);
    }

    @Override
    public void onShare(@NotNull String text, IShareable.@NotNull Type type, @NotNull String parentId) {
        viewModel.shareContent(text, type, parentId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        initViews();
        super.onViewCreated(view, savedInstanceState);
        // Fails fast if injection did not set the repository, before any stream subscribes to it.
        Preconditions.checkNotNull(duelRepository);
        requireActivity().addMenuProvider(searchMenuProvider, getViewLifecycleOwner());
        // Scoped to the fragment, not its view, so a recreated view gets the same view model back
        // and subscribes to its streams again.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(DuelsViewModel.class);
        viewModel.trackAnalyticsEvent(
                "Loaded Screen",
                Pair.create("Loaded Screen - Title", "Duels")
        );
        viewModel.trackAnalyticsEvent(
                "Open Section Screen",
                Pair.create("Open Section Screen - Name", "Duels")
        );
        setToolbarTitleResource(R.string.duels_title, true);
        // One delegate renders all duel cards, reports actions back to this fragment and shares
        // the selection tracker.
        AdapterDelegatesManager<List<DuelCard>> delegates = new AdapterDelegatesManager<>();
        delegates.addDelegate(new DuelCardListAdapter2(this, selectionTracker));
        adapter = new DuelCardListAdapter(delegates);
        binding.rvDuels.setAdapter(adapter);
        // Replaces the manager built in onCreate. The observer from onCreate reads the field
        // through DuelsFragment.this, so it uses this instance.
        layoutManager = new LinearLayoutManager(requireContext());
        binding.rvDuels.setLayoutManager(layoutManager);

        // Paired with adapter.unregisterAdapterDataObserver in onDestroyView, which must get the
        // same scrollListener instance that onCreate created.
        adapter.registerAdapterDataObserver(scrollListener);

        // Every stream below subscribes on the io scheduler and observes on the main thread, so
        // adapter and view updates run on the UI thread; each subscription is handed to
        // addDisposable.
        addDisposable(viewModel.getDuels()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(cards -> adapter.submitList(cards)));
        // Triggers a load once the duels subscription exists; pull-to-refresh below calls the same
        // method.
        viewModel.refresh();
        addDisposable(adapter.getEmptyStateObservable()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(visible -> ViewInsetsKt.setVisibleFlag(binding.emptyView, visible)));
        // The active icon opens the duel menu and the stats icon opens the duel history.
        addDisposable(DisposableBridgeKt.asRx2(RxView.clicks(binding.ivDuelsActive)
                .subscribe(unit -> viewModel.openDuelMenu())));
        addDisposable(DisposableBridgeKt.asRx2(RxView.clicks(binding.ivDuelsStats)
                .subscribe(unit -> viewModel.openDuelHistory())));

        addDisposable(duelRepository.getDuelStats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(duelsStats -> {
                    // gamesCount fills the total counter and incomingCount fills the active
                    // counter, both as decimal text.
                    binding.tvTotalDuelsStatsCount.setText(String.valueOf(duelsStats.getGamesCount()));
                    binding.tvTotalDuelsActiveCount.setText(String.valueOf(duelsStats.getIncomingCount()));
                }));

        // The loading flag drives the swipe-refresh spinner directly, covering both the first
        // refresh and swipe-triggered ones.
        addDisposable(viewModel.getDuelEvents()
                .getLoading()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(binding.swipeRefresh::setRefreshing));
        addDisposable(viewModel.getShareMessages()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleMessage));
        addDisposable(viewModel.getShareResults()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::handleEvent));
        binding.swipeRefresh.setOnRefreshListener(() -> viewModel.refresh());
        // Lets the view model react to this fragment's lifecycle events.
        getLifecycle().addObserver(viewModel);
    }

    // A share link arrives as text and goes to the share sheet.
    private void handleMessage(String message) {
        ShareChooser.show(requireContext(), message);
    }

    /**
     * Share failures arrive as error codes and are shown through the base fragment's error
     * display.
     */
    private void handleEvent(ContentErrorCode error) {
        showErrorCode(error);
    }

    /**
     * A null guid is ignored; otherwise the deep-link resolver screen opens for that guid, with
     * null as the third argument.
     */
    @Override
    public void onSelect(@Nullable String guid) {
        if (guid != null) {
            DeepLinkResolverActivity.Companion.start(requireActivity(), guid, null);
        }
    }

    @Override
    public void onClose(@Nullable String guid) {
        // Toggles the card's selection: an unselected guid becomes selected and a selected one is
        // cleared.
        if (selectionTracker.isSelected(guid)) {
            selectionTracker.deselect(guid);
        } else {
            selectionTracker.select(guid);
        }
    }

    @Override
    public void onLike(@NonNull ILikable model) {
        viewModel.toggleLike(model);
    }

    @Override
    public void onDuelSelected(DuelCard duelCard) {
        viewModel.openDuel(duelCard, BaseActivity.NavigationDestination.DUEL);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before any view exists; onViewCreated replaces it with a manager bound to the new
        // list.
        layoutManager = new LinearLayoutManager(getContext());
        scrollListener = new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                // scroll to the first item when the change starts at position 0
                if (positionStart == 0) {
                    // positionStart is always 0 here, so the snap target passed on is 0.
                    DuelsFragment.this.layoutManager.startSmoothScroll(new SnapLayoutManager( DuelsFragment.this.requireActivity(), positionStart));
                }
            }
        };
    }

    @Override
    public void onFavorite(IFavoritable favoritable) {
        viewModel.toggleFavorite(favoritable);
    }

    @Override
    public void onCardAction(String fileId, String fileName, String fileExtension, String documentId, @Nullable CompositeId attachedTo) {
    }

    @Override
    public @NotNull View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentDuelsMainBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // adapter is null if the view was never set up; otherwise this undoes the registration
        // from onViewCreated, so the observer does not stay attached to an adapter from a
        // destroyed view.
        if (adapter != null) {
            adapter.unregisterAdapterDataObserver(scrollListener);
        }
        super.onDestroyView();
        // Cleared after super.onDestroyView, so code running in super can still reach the views.
        // Callbacks must not touch binding after this.
        binding = null;
    }

    @Override
    public void onCardSelected(String taskId, String trainingId, String postId, BasicCard card) {
        // Only the card is forwarded; taskId, trainingId and postId are not used.
        viewModel.openCard(card);
    }

    @Override
    public void onTrainingSelected(String taskId, TrainingItem training) {

    }

    @Override
    public void onCardTap(@NonNull String fileId, @NonNull String fileName, @Nullable CompositeId attachedTo) {

    }
}
