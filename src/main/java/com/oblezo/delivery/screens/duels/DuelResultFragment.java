/*
 * Shows the finished duel: both players, an outcome image and text, the score, and the
 * per-question indicator row. onCreateView inflates the binding and applies insets. onViewCreated
 * gets the activity-scoped DuelViewModel, logs an analytics event through it and fills every view
 * from it. The outcome switch sets both the visuals and the opponent's score text, which is then
 * combined with the player's correct count. Back and finish both trigger the activity's back
 * dispatcher.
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

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.domain.entity.cards.DuelCard;

import app.util2.ViewInsetsKt;
import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.ui.binding.DuelPlayResultBinding;
import app.ui.binding.ImageOnlyBinding;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

import io.reactivex.Observable;

public class DuelResultFragment extends BaseFragment {

    /**
     * Package-private so DuelResultInjector can assign it; onViewCreated uses it, so it must be
     * set before the view is created.
     */
    ViewModelProvider.Factory viewModelFactory;

    private DuelViewModel viewModel;

    /**
     * Inside the lambda, binding is the inflated item passed to ImageOnlyBinding.bind, not the
     * fragment's field.
     */
    private final ItemListAdapter<DuelQuestionIndicator, ItemViewHolder<DuelQuestionIndicator>> indicatorAdapter =
            new ItemListAdapter<>(R.layout.al_item_duel_question_indicator,
                    (adapter, binding) -> new DuelQuestionIndicatorHolder(adapter, ImageOnlyBinding.bind(binding))
            );

    private DuelPlayResultBinding binding = null;

    public DuelResultFragment() {
        // Injection runs in the constructor, ahead of every lifecycle callback that reads
        // viewModelFactory.
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Touches views of binding, so it is only valid after onCreateView has inflated it.
     */
    private void setupViews() {
        ViewInsetsKt.applyGuidelineTopInsets(binding.headerBottomGuideline);
        ViewInsetsKt.applyPaddingExceptBottom(binding.headerContainer);
        ViewInsetsKt.applyHorizontalPaddingInsets(binding.recyclerViewQuestionIndicator);
        ViewInsetsKt.applyGuidelineStartInsets(binding.contentStart);
        ViewInsetsKt.applyGuidelineEndInsets(binding.contentEnd);
        ViewInsetsKt.applyBottomPaddingInsets(binding.getRoot());
    }

    /**
     * One indicator per card item: indexes past the end of getAnswerResults() are NOT_ANSWERED,
     * otherwise true is CORRECT and false is INCORRECT. For example, 4 items with results [false,
     * true] give INCORRECT, CORRECT, NOT_ANSWERED, NOT_ANSWERED.
     */
    private void bindIndicators() {
        Preconditions.checkNotNull(viewModel);

        addDisposable(
                indicatorAdapter.bindItems(
                        Observable
                                .just(viewModel.getCard().getItems().size())
                                .flatMap(size -> {
                                    final List<DuelQuestionIndicator> indicators = new ArrayList<>(size);
                                    final List<Boolean> answerResults = viewModel.getAnswerResults();
                                    for (int i = 0; i < size; i++) {
                                        if (i >= answerResults.size()) {
                                            indicators.add(new DuelQuestionIndicator(DuelQuestionIndicator.IndicatorState.NOT_ANSWERED));
                                        } else if (answerResults.get(i)) {
                                            indicators.add(new DuelQuestionIndicator(DuelQuestionIndicator.IndicatorState.CORRECT));
                                        } else {
                                            indicators.add(new DuelQuestionIndicator(DuelQuestionIndicator.IndicatorState.INCORRECT));
                                        }
                                    }
                                    return Observable.just((List<DuelQuestionIndicator>)indicators);
                                })
                                .observeOn(AndroidSchedulers.mainThread())
                )
        );

        binding.recyclerViewQuestionIndicator.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
        binding.recyclerViewQuestionIndicator.setAdapter(indicatorAdapter);
    }

    public static DuelResultFragment newInstance() {
        return new DuelResultFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        addDisposable(
                DisposableBridgeKt.asRx2(RxView.clicks(binding.imageViewBack)
                        .subscribe(event -> requireActivity().getOnBackPressedDispatcher().onBackPressed()))
        );

        // The finish button goes through the same back dispatcher as the back arrow, so both leave
        // the screen the same way.
        addDisposable(
                DisposableBridgeKt.asRx2(RxView.clicks(binding.buttonFinish)
                        .subscribe(event -> requireActivity().getOnBackPressedDispatcher().onBackPressed()))
        );

        // Keyed on the activity, so this is the same DuelViewModel instance the question and start
        // fragments get there, including its card, result and scores.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DuelViewModel.class);
        Preconditions.checkNotNull(viewModel);

        final DuelCard card = viewModel.getCard();
        Preconditions.checkNotNull(card);
        // Logged through the view model rather than a tracker field; the title is "Duel Result "
        // followed by the card label.
        viewModel.trackAnalyticsEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Duel Result " + card.getLabel())
        );
        binding.textViewTitle.setText(card.getLabel());
        binding.imageViewTopBg.setImageURI(card.getImageUrl());

        addDisposable(
                viewModel.getProfile()
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(profileState -> {
                            // Player one is filled only when a profile is present, with first and
                            // last name joined by a space.
                            if (profileState.isPresent()) {
                                binding.imageViewPlayerOne.setImageURI(profileState.get().getAvatar());
                                final String playerName = profileState.get().getFirstName()
                                        + " " + profileState.get().getLastName();
                                binding.textViewPlayerOne.setText(playerName);
                            }
                        })
        );

        binding.imageViewPlayerTwo.setImageURI(viewModel.getOpponentAvatarUrl());
        binding.textViewPlayerTwo.setText(viewModel.getOpponentDisplayName());
        String opponentScore;
        // WON, DRAW and LOSE hide the subtitle and show the opponent's actual score; COMPLETED
        // shows the subtitle and uses "?" for the opponent's score. Any other value throws
        // IllegalArgumentException. Every branch either assigns opponentScore or throws, so the
        // variable is definitely assigned below.
        switch (viewModel.getResult()) {
            case WON:
                binding.imageViewResult.setImageResource(R.drawable.ic_duel_game_result_win);
                binding.textViewResult.setText(R.string.sc_duel_game_result_win);
                binding.textViewResultSub.setVisibility(View.GONE);
                opponentScore = String.valueOf(viewModel.getOpponentScore());
                break;
            case DRAW:
                binding.imageViewResult.setImageResource(R.drawable.ic_duel_game_result_draw);
                binding.textViewResult.setText(R.string.sc_duel_game_result_draw);
                binding.textViewResultSub.setVisibility(View.GONE);
                opponentScore = String.valueOf(viewModel.getOpponentScore());
                break;
            case LOSE:
                binding.imageViewResult.setImageResource(R.drawable.ic_duel_game_result_lost);
                binding.textViewResult.setText(R.string.sc_duel_game_result_lost);
                binding.textViewResultSub.setVisibility(View.GONE);
                opponentScore = String.valueOf(viewModel.getOpponentScore());
                break;
            case COMPLETED:
                binding.imageViewResult.setImageResource(R.drawable.ic_duel_game_result_completed);
                binding.textViewResult.setText(R.string.sc_duel_game_result_over);
                binding.textViewResultSub.setVisibility(View.VISIBLE);
                opponentScore = "?";
                break;
            default:
                throw new IllegalArgumentException("wtf?");
        }

        // The format string receives two string arguments, the player's correct count and
        // opponentScore; for example, 3 correct with a COMPLETED result passes "3" and "?".
        binding.textViewScore.setText(
                getResources().getString(R.string.sc_duel_game_score, String.valueOf(viewModel.getCorrectCount()), opponentScore)
        );

        // Runs last, once viewModel is set, because bindIndicators requires it.
        bindIndicators();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DuelPlayResultBinding.inflate(inflater, container, false);
        // Insets are applied right after inflation, since setupViews dereferences the new binding.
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
