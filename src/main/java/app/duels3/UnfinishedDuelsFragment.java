/*
 * Shows the unfinished-duel list together with its total count and an empty-state view. The
 * constructor creates the adapter and requests injection. onCreateView inflates the binding,
 * onViewCreated wires the RecyclerView and subscribes to the view model, and onDestroyView drops
 * the binding. The ViewModelProvider is scoped to this fragment, so every view it creates reuses
 * one DuelsViewModel.
 */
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class UnfinishedDuelsFragment extends BaseFragment {

    private DuelsStatsBinding binding = null;
    private final DuelsAdapter duelsAdapter;
    /**
     * Assigned by UnfinishedDuelsFragmentInjector and read in onViewCreated, so it must be set
     * before the view is created.
     */
    ViewModelProvider.Factory viewModelFactory;


    public UnfinishedDuelsFragment() {
        duelsAdapter = new DuelsAdapter();
        // Injection is requested here, before any view callback runs.
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Reads binding, so it works only between onCreateView and onDestroyView.
     */
    private void applyRootPadding() {
        ViewInsetsKt.applyBottomPaddingInsets(binding.getRoot());
    }

    public static UnfinishedDuelsFragment newInstance() {
        return new UnfinishedDuelsFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Safe to call first because onCreateView has already set binding.
        applyRootPadding();
        super.onViewCreated(view, savedInstanceState);
        binding.titleText.setText(R.string.sc_duels_stat_unfinished_title);
        // setImage is chained on the value returned by setTitle.
        binding.emptyView.setTitle(R.string.sc_empty_unfinished_duel_games)
                .setImage(R.drawable.ic_unfinished_duels_empty);


        binding.statsRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        binding.statsRecycler.setAdapter(duelsAdapter);
        binding.statsRecycler.addItemDecoration(new DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL));

        DuelsViewModel viewModel = new ViewModelProvider(this, viewModelFactory).
                get(DuelsViewModel.class);
        // Refreshing before getUnfinishedList creates the pager first, and the list then uses that
        // same pager as its boundary callback.
        viewModel.refreshUnfinished();
        // Counts come from the pager on an io thread, so they are moved to the main thread before
        // the text view is touched.
        addDisposable(viewModel.observeUnfinishedCount()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(i -> binding.countText.setText(String.valueOf(i))));


        addDisposable(viewModel.getUnfinishedList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(duelsAdapter::submitList));

        // Shows the empty view while the adapter reports that it has no items.
        addDisposable(duelsAdapter.getEmptyStateObservable()
                .subscribe(b -> binding.emptyView.setVisibility(b ? View.VISIBLE : View.GONE))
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
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment no longer holds the old view hierarchy after its view is
        // destroyed.
        binding = null;

    }
}
