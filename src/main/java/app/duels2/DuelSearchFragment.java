/*
 * Shows the opponent-search screen for the duel card held in the activity's DuelViewModel.
 * onViewCreated fills an endless carousel with six placeholder opponents and keeps it scrolling on
 * a timer; startSearch later stops the timer, inserts the real opponent from the view model,
 * scrolls to it and reveals the opponent labels. binding and searchTimer are shared by these steps
 * and cleared in onDestroyView, so startSearch must run between onViewCreated and onDestroyView.
 */
package app.duels2;


import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.delivery.screens.duels.DuelViewModel;
import com.oblezo.domain.entity.cards.DuelCard;
import com.yarolegovich.discretescrollview.InfiniteScrollAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import app.content.AnalyticsTracker;

import com.google.common.base.Preconditions;

import androidx.lifecycle.ViewModelProvider;

import ru.oblezo.skillcup.R;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import app.ui.binding.DraweeViewBinding;
import app.ui.binding.DuelSearchBinding;

import app.util2.ViewInsetsKt;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class DuelSearchFragment extends BaseFragment {
    @Inject
    AnalyticsTracker analytics;

    @Inject
    ViewModelProvider.Factory viewModelFactory;

    /**
     * Holds the actual opponent list; each row is an OpponentViewHolder over a DraweeViewBinding.
     */
    private final ItemListAdapter<Opponent, ItemViewHolder<Opponent>> opponentAdapterFactory =
            new ItemListAdapter<>(R.layout.al_item_search_opponent_image,
            (adapter, view) ->
                    new OpponentViewHolder(adapter, DraweeViewBinding.bind(view)));

    /**
     * Wraps the list adapter so the carousel repeats it endlessly; items are set through
     * opponentAdapterFactory, while carousel positions are asked of this wrapper.
     */
    private final InfiniteScrollAdapter<ItemViewHolder<Opponent>> opponentAdapter = InfiniteScrollAdapter.wrap(opponentAdapterFactory);

    private Disposable searchTimer;

    private static final int[] FAKE_USER_AVATARS = {
            R.drawable.fake_user_1,
            R.drawable.fake_user_2,
            R.drawable.fake_user_3,
            R.drawable.fake_user_4,
            R.drawable.fake_user_5,
            R.drawable.fake_user_6,
            R.drawable.fake_user_7,
            R.drawable.fake_user_8,
            R.drawable.fake_user_9,
            R.drawable.fake_user_10,
    };

    private DuelSearchBinding binding = null;

    public DuelSearchFragment() {
        // Injects analytics and viewModelFactory at construction, before any lifecycle callback
        // reads them.
        SkillcupApp.getAppInjector().inject(this);
    }

    private void bindViews() {
        ViewInsetsKt.applyGuidelineTopInsets(binding.headerBottomGuideline);
        ViewInsetsKt.applyMarginStartEndInsets(binding.title);
        ViewInsetsKt.applyTopMarginInsets(binding.tag);
        ViewInsetsKt.applyBottomPaddingInsets(binding.getRoot());
    }

    public static DuelSearchFragment newInstance() {
        return new DuelSearchFragment();
    }

    // Placeholder opponents shown while the search animation runs
    private static List<Opponent> createFakeOpponents() {
        final List<Opponent> result;

        result = new ArrayList<>();

        // Avatars are drawn with replacement from the ten drawables, so placeholders can repeat;
        // each carries a drawable id, so its holder loads a resource rather than a URL.
        final Random random = new Random();

        for (int i = 0; i < 6; i++) {
            result.add(new Opponent("Смирнов Андрей",
                    "Менеджер продаж",
                    "Москва",
                    "",
                    FAKE_USER_AVATARS[random.nextInt(FAKE_USER_AVATARS.length)]));
        }

        return result;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Preconditions.checkNotNull(analytics);
        // Scoped to the activity, so the card is the one the hosting activity's DuelViewModel
        // already holds.
        final DuelCard card = new ViewModelProvider(requireActivity(), viewModelFactory).get(DuelViewModel.class).getCard();
        Preconditions.checkNotNull(card);
        analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Duel Search " + card.getLabel()));

        binding.opponents.setSlideOnFlingThreshold(200);
        binding.opponents.setItemTransitionTimeMillis(1000);
        binding.opponents.setSlideOnFling(true);
        binding.opponents.setAdapter(opponentAdapter);
        binding.opponents.setOffscreenItems(2);
        binding.opponents.setItemTransformer(new CenterScalePageTransformer());

        binding.topBackground.setVisibility(View.VISIBLE);

        binding.title.setText(card.getLabel());
        binding.topBackground.setImageURI(card.getImageUrl());
        binding.topBackground.setVisibility(View.VISIBLE);

        opponentAdapterFactory.setItems(createFakeOpponents());

        binding.opponents.smoothScrollBy(3000, 0);

        // Every 10 ms a new 3000 px horizontal scroll is queued on the main thread, so the
        // carousel never settles until startSearch or onDestroyView disposes the timer.
        searchTimer = Observable
                .interval(10, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(num -> binding.opponents.smoothScrollBy(3000, 0));
    }

    /**
     * Must run while the view exists, because the first step reads binding. The steps run in
     * order: stop the timer, add the real opponent, move to the card at getClosestPosition(1), then update the
     * labels.
     */
    public Completable startSearch() {
        // Completion is held back 3500 ms after the final scroll and then 2 s more, so a
        // subscriber's onComplete arrives about 5.5 s after the first step.
        return Completable.fromAction(() -> {
            // Stopping the timer first keeps its queued scrolls from fighting the move to the real
            // opponent.
            if (searchTimer != null) {
                searchTimer.dispose();
                searchTimer = null;
            }

            Preconditions.checkNotNull(opponentAdapter);

            final DuelViewModel vm = getViewModel(DuelViewModel.class);
            binding.playerName.setText(vm.getOpponentDisplayName());
            // Copied so the adapter's current list is not changed in place; the real opponent goes
            // in at index 1 with avatar resource -1, so its holder loads the URL.
            final List<Opponent> opponents = new ArrayList<>(opponentAdapterFactory.getItems());

            opponents.add(1, new Opponent("Смирнов Андрей",
                    "Менеджер продаж",
                    "Москва",
                    vm.getOpponentAvatarUrl(),
                    -1));

            addDisposable(opponentAdapterFactory.bindItems(Observable.just(opponents)));

            binding.opponents.smoothScrollBy(3000, 0);
        }).andThen(Completable.fromAction(() -> {
            Preconditions.checkNotNull(opponentAdapter);

            // getClosestPosition turns real index 1, the inserted opponent, into the nearest
            // matching position in the endless list.
            final int opponentCardIndex = opponentAdapter.getClosestPosition(1);
            binding.opponents.smoothScrollToPosition(opponentCardIndex);
        })
                .delay(3500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnComplete(() -> {
                    // Runs after the delay, switched to the main thread because it touches views.
                    binding.duelStart.setText(R.string.sc_duel_opponent_found);
                    binding.playerNameGroup.setVisibility(View.VISIBLE);
                }))
                .andThen(Completable.timer(2, TimeUnit.SECONDS));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DuelSearchBinding.inflate(inflater, container, false);
        bindViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // Disposed before binding is cleared, since the timer's callback dereferences binding.
        if (searchTimer != null) {
            searchTimer.dispose();
            searchTimer = null;
        }
        binding = null;
    }
}
