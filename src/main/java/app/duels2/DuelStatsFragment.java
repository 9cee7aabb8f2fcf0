/*
 * Shows the duel statistics screen: a tabbed pager from DuelsPagerAdapter plus four counters
 * filled from DuelRepository.getDuelStats. onViewCreated ties the up-button menu handler to the
 * view lifecycle, attaches tabs to the pager, logs analytics, starts an upload of pending games
 * and subscribes to the stats; binding lives from onCreateView to onDestroyView.
 */
package app.duels2;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.google.android.material.tabs.TabLayoutMediator;

import app.content.AnalyticsTracker;
import app.content.DuelRepository;

import javax.inject.Inject;

import androidx.activity.ComponentActivity;
import androidx.core.view.MenuProvider;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

import app.ui.binding.DuelsStatBinding;

import app.util2.ViewInsetsKt;

import io.reactivex.schedulers.Schedulers;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DuelStatsFragment extends BaseFragment {
    private DuelsStatBinding binding = null;

    @Inject
    DuelRepository duelRepository;

    @Inject
    AnalyticsTracker analytics;

    /**
     * Created in onViewCreated; the tab mediator's title callback reads it.
     */
    private DuelsPagerAdapter statsAdapter;

    public DuelStatsFragment() {
        // Fills duelRepository and analytics before onViewCreated checks and uses them.
        SkillcupApp.getAppInjector().inject(this);
    }

    private final MenuProvider menuHandler = new MenuProvider() {
        // Adds no items; this provider only reacts to selections.
        @Override
        public void onCreateMenu(Menu menu, MenuInflater inflater) {
        }

        // Handles only the home item, and only when getActivity() returns non-null. Otherwise it returns
        // false so the item goes on to other handlers.
        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            if (menuItem.getItemId() == android.R.id.home) {
                ComponentActivity activity = getActivity();
                if (activity != null) {
                    activity.getOnBackPressedDispatcher().onBackPressed();
                    return true;
                }
            }
            return false;
        }
    };

    private void showLoader() {
        // Applies window insets as padding on every side of the app bar except the bottom; it
        // reads binding, so it must follow onCreateView.
        ViewInsetsKt.applyPaddingExceptBottom(binding.appBar);
    }

    public static DuelStatsFragment newInstance() {
        return new DuelStatsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        showLoader();
        super.onViewCreated(view, savedInstanceState);

        // Tied to the view lifecycle owner, so the provider is removed when the view is destroyed
        // and re-added if the view is recreated.
        requireActivity().addMenuProvider(menuHandler, getViewLifecycleOwner());

        // Given the child fragment manager and this fragment's lifecycle rather than the view's.
        statsAdapter = new DuelsPagerAdapter(getChildFragmentManager(), getLifecycle());
        binding.viewPager.setAdapter(statsAdapter);
        new TabLayoutMediator(binding.tabLayout, binding.viewPager,
                (tab, position) -> tab.setText(statsAdapter.getTabTitle(position)))
                .attach();

        setToolbarTitleResource(R.string.sc_duels_stat_toolbar_title, true);

        analytics.trackEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Duels Stats"));
        Preconditions.checkNotNull(duelRepository);
        analytics.trackFailure("Open Duel Stats");
        // Errors become completion, so a failed upload is silently ignored; it runs independently
        // of the stats query below.
        addDisposable(duelRepository.uploadPendingGames().onErrorComplete()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe());
        addDisposable(duelRepository.getDuelStats()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(stats -> {
                    // Each counter shows the raw count from the stats object as text; for example
                    // a win count of 7 becomes "7".
                    binding.tvWinPercent.setText(String.valueOf(stats.getWinCount()));
                    binding.tvLosePercent.setText(String.valueOf(stats.getLoseCount()));
                    binding.tvDrawPercent.setText(String.valueOf(stats.getDrawCount()));
                    binding.tvExpiredPercent.setText(String.valueOf(stats.getExpiredCount()));
                }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DuelsStatBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
