package app.duels3;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;

import androidx.lifecycle.ViewModelProvider;

import ru.oblezo.skillcup.R;

import app.ui.binding.DuelsStatsBinding;

import app.util2.ViewInsetsKt;

import xn.a_2;

/**
 * Unfinished-duels tab. It shares its layout and adapter type with FinishedDuelsFragment.
 */
public class UnfinishedDuelsFragment extends BaseFragment {

    private DuelsStatsBinding binding = null;
    private final DuelsAdapter duelsAdapter;
    /**
     * Must be set, see UnfinishedDuelsFragmentInjector, before onViewCreated builds the view
     * model.
     */
    ViewModelProvider.Factory viewModelFactory;


    public UnfinishedDuelsFragment() {
        duelsAdapter = new DuelsAdapter();
        SkillcupApp.getAppComponent().inject(this);
    }

    private void applyRootPadding() {
        ViewInsetsKt.applyRootInsets(binding.getRoot());
    }

    public static UnfinishedDuelsFragment newInstance() {
        return new UnfinishedDuelsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Reads binding, so onCreateView must already have set it.
        applyRootPadding();
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText(R.string.sc_duels_stat_unfinished_title);
        binding.emptyView.setMessage(R.string.sc_empty_unfinished_duel_games)
                .setImage(R.drawable.ic_unfinished_duels_empty);


        binding.statsRecycler.setLayoutManager(new LinearLayoutManager(a0()));
        binding.statsRecycler.setAdapter(duelsAdapter);
        binding.statsRecycler.j(new DividerItemDecoration(p2(), DividerItemDecoration.VERTICAL));

        DuelsViewModel viewModel = new j1_2(this, viewModelFactory).
                a(DuelsViewModel.class);
        // Runs on every view creation, so each new view reloads the first page.
        viewModel.refreshUnfinished();
        // Here a_2 is xn.a_2 and the wo scheduler is written out, the reverse of the imports in
        // FinishedDuelsFragment.
        addDisposable(viewModel.observeUnfinishedCount()
                .Q0(wo.a_2.c())
                .v0(a_2.a())
                .L0(i -> binding.countText.setText(String.valueOf(i))));


        addDisposable(viewModel.getUnfinishedList()
                .S(wo.a_2.c())
                .C(a_2.a())
                .N(duelsAdapter::submitList));

        // Toggles the empty view from the adapter's empty-state stream.
        addDisposable(duelsAdapter.getEmptyStateObservable()
                .L0(b -> binding.emptyView.setVisibility(b ? View.VISIBLE : View.GONE))
        );

    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DuelsStatsBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void s1() {
        super.s1();
        // The subscriptions above dereference binding, so they must not deliver after this point.
        binding = null;

    }
}
