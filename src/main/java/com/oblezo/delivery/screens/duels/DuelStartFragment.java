/*
 * Shows the pre-duel screen with both players and a start button. onViewCreated gets the
 * activity-scoped DuelViewModel, logs an analytics event through it, and fills the header and
 * player views. It then ties the start button to the view model: the button's enabled state
 * follows the loading stream, and a click calls startDuel.
 */
package com.oblezo.delivery.screens.duels;

import app.cardview.DisposableBridgeKt;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.domain.entity.cards.DuelCard;

import app.util2.ViewInsetsKt;
import app.ui.binding.DuelStartBinding;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;

public class DuelStartFragment extends BaseFragment {

    /**
     * Package-private so DuelStartInjector can assign it; onViewCreated uses it, so it must be set
     * before the view is created.
     */
    ViewModelProvider.Factory viewModelFactory;

    private DuelStartBinding binding = null;

    public DuelStartFragment() {
        // Injection runs in the constructor, ahead of every lifecycle callback that reads
        // viewModelFactory.
        SkillcupApp.getAppInjector().inject(this);
    }

    private void setupViews() {
        ViewInsetsKt.applyGuidelineTopInsets(binding.headerBottomGuideline);
        ViewInsetsKt.applyPaddingExceptBottom(binding.headerContainer);
        ViewInsetsKt.applyGuidelineStartInsets(binding.contentStart);
        ViewInsetsKt.applyGuidelineEndInsets(binding.contentEnd);
        ViewInsetsKt.applyBottomPaddingInsets(binding.getRoot());
    }

    public static DuelStartFragment newInstance() {
        return new DuelStartFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addDisposable(
                DisposableBridgeKt.asRx2(RxView.clicks(binding.imageViewBack)
                        .subscribe(event -> requireActivity().getOnBackPressedDispatcher().onBackPressed()))
        );

        // Kept as a local that the start-button lambda captures; keyed on the activity, so it is
        // the same instance the question and result fragments use.
        final DuelViewModel viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DuelViewModel.class);
        final DuelCard card = viewModel.getCard();
        Preconditions.checkNotNull(card);
        viewModel.trackAnalyticsEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Duel Start " + card.getLabel())
        );

        binding.textViewTitle.setText(card.getLabel());
        binding.imageViewTopBg.setImageURI(card.getImageUrl());

        addDisposable(
            viewModel.getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileState -> {
                    if (profileState.isPresent()) {
                        binding.imageViewPlayerOne.setImageURI(profileState.get().getAvatar());
                        // First and last name go on separate lines here, unlike the space used on
                        // the question and result screens.
                        final String playerName = profileState.get().getFirstName()
                                + "\n" + profileState.get().getLastName();
                        binding.textViewPlayerOne.setText(playerName);
                    }
                })
        );

        binding.imageViewPlayerTwo.setImageURI(viewModel.getOpponentAvatarUrl());
        binding.textViewPlayerTwo.setText(viewModel.getOpponentDisplayName());

        // Each emitted Boolean is passed straight to setEnabled, so true enables the start button
        // and false disables it.
        addDisposable(
            viewModel.getLoading()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(binding.buttonStart::setEnabled)
        );
        // Starting the duel is left to the view model; the fragment only forwards the click.
        binding.buttonStart.setOnClickListener(view1 -> viewModel.startDuel());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DuelStartBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so the fragment keeps no reference to views after they are destroyed.
        binding = null;
    }
}
