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

import nk.o_2;

import androidx.lifecycle.ViewModelProvider;

import ru.oblezo.skillcup.R;

import app.list.ItemListAdapter;
import app.list.ItemViewHolder;

import un.Completable;
import un.Observable;

import yn.Disposable;

import app.ui.binding.DraweeViewBinding;
import app.ui.binding.DuelSearchBinding;

import app.util2.ViewInsetsKt;

import wo.Schedulers;

import xn.AndroidSchedulers;

/**
 * Shows a search animation over placeholder opponents. startSearch then places the real opponent
 * among them.
 */
public class DuelSearchFragment extends BaseFragment {
    @Inject
    AnalyticsTracker analytics;

    @Inject
    ViewModelProvider.Factory navigator;

    private final ItemListAdapter<Opponent, ItemViewHolder<Opponent>> opponentAdapterFactory =
            new ItemListAdapter<>(R.layout.al_item_search_opponent_image,
            (adapter, view) ->
                    new OpponentViewHolder(adapter, DraweeViewBinding.bind(view)));

    /**
     * Built from opponentAdapterFactory, which holds the items. This wrapper is the one set on the
     * view.
     */
    private final InfiniteScrollAdapter<ItemViewHolder<Opponent>> opponentAdapter = InfiniteScrollAdapter.b1(opponentAdapterFactory);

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
        SkillcupApp.getComponent().inject(this);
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

        final Random random = new Random();

        // Always six entries with the same text and an empty avatar URL. Avatars are picked at
        // random and may repeat.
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

        o_2.l(analytics);
        final DuelCard card = new ViewModelProvider(n2(), navigator).a(DuelViewModel.class).getCard();
        o_2.l(card);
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

        binding.opponents.g0(3000, 0);

        // The timer callback reads binding, so the timer must be dropped before binding is
        // cleared, as onDestroyView and startSearch do.
        searchTimer = Observable
                .m0(10, TimeUnit.MILLISECONDS)
                .Q0(Schedulers.c())
                .v0(AndroidSchedulers.a())
                .L0(num -> binding.opponents.g0(3000, 0));
    }

    /**
     * Must run while the view exists, because the first step reads binding. The steps run in
     * order: stop the timer, add the real opponent, move to the card at O0(4), then update the
     * labels.
     */
    public Completable startSearch() {
        return Completable.x(() -> {
            if (searchTimer != null) {
                searchTimer.h();
                searchTimer = null;
            }

            o_2.l(opponentAdapter);

            final DuelViewModel vm = getActivityViewModel(DuelViewModel.class);
            binding.playerName.setText(vm.getOpponentDisplayName());
            // Copied so the insert does not change the adapter's current list. The new list goes
            // in through bindItems.
            final List<Opponent> opponents = new ArrayList<>(opponentAdapterFactory.getItems());

            // Avatar resource -1 makes OpponentViewHolder load vm.getOpponentAvatarUrl() instead
            // of a drawable. With six placeholders the list has seven items, and the real opponent
            // sits at index 1.
            opponents.add(1, new Opponent("Смирнов Андрей",
                    "Менеджер продаж",
                    "Москва",
                    vm.getOpponentAvatarUrl(),
                    -1));

            addDisposable(opponentAdapterFactory.bindItems(Observable.q0(opponents)));

            binding.opponents.g0(3000, 0);
        }).d(Completable.v(() -> {
            o_2.l(opponentAdapter);

            final int opponentCardIndex = opponentAdapter.O0(4);
            binding.opponents.D1(opponentCardIndex);
        })
                .l(3500, TimeUnit.MILLISECONDS)
                .A(AndroidSchedulers.a())
                .p(() -> {
                    binding.duelStart.setText(R.string.sc_duel_opponent_found);
                    binding.playerNameGroup.setVisibility(View.VISIBLE);
                }))
                .d(Completable.J(2, TimeUnit.SECONDS));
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

        // The same release as in startSearch. Nulling the field keeps both paths from handling it
        // twice, and it happens before binding is cleared because the timer callback reads
        // binding.
        if (searchTimer != null) {
            searchTimer.h();
            searchTimer = null;
        }
        binding = null;
    }
}
