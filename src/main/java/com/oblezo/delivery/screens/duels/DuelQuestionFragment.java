/*
 * Shows one duel question with its answers, a row of per-question progress indicators, a countdown
 * and both players' headers. onCreateView inflates the binding and applies insets. onViewCreated
 * then fetches the activity-scoped DuelViewModel, fills the header, and calls bindQuestion,
 * bindIndicators and startTimer in that order; all three read the view model, so they must run
 * after it is set. bindQuestion builds a fresh answer adapter, loadAnswers fills it, and
 * observeAnswers listens for clicks, passing the chosen position to the view model. The answered
 * flag is shared between bindQuestion and the click handler so that only one answer is submitted
 * per bound question.
 */
package com.oblezo.delivery.screens.duels;

import app.cardview.DisposableBridgeKt;
import com.jakewharton.rxbinding4.view.RxView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.oblezo.domain.entity.cards.DuelCard;

import app.content.AnalyticsTracker;
import events.ItemClickEvent;
import app.util2.ViewInsetsKt;
import app.list.ItemListAdapter;
import app.list.ItemViewHolder;
import app.util.ValueMatcher;
import app.ui.binding.AnswerItemBinding;
import app.ui.binding.DraweeHintItemBinding;
import app.ui.binding.FragmentDuelPlayGameBinding;
import app.ui.binding.ImageOnlyBinding;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import androidx.lifecycle.ViewModelProvider;

import com.google.common.base.Preconditions;

import ru.oblezo.skillcup.R;

import io.reactivex.Observable;

import com.google.android.exoplayer2.util.Util;

public class DuelQuestionFragment extends BaseFragment {

    /**
     * Package-private, like viewModelFactory, so DuelQuestionInjector in the same package can
     * assign it. onViewCreated checks analytics and uses the factory, so both must be set before
     * the view is created.
     */
    AnalyticsTracker analytics;
    ViewModelProvider.Factory viewModelFactory;

    private DuelViewModel viewModel;

    /**
     * Inside the lambda, binding is the inflated item passed to ImageOnlyBinding.bind, not the
     * fragment's binding field. This adapter lives as long as the fragment, while answerAdapter is
     * replaced for each bound question.
     */
    private final ItemListAdapter<DuelQuestionIndicator, ItemViewHolder<DuelQuestionIndicator>> indicatorAdapter =
            new ItemListAdapter<>(R.layout.al_item_duel_question_indicator,
                    (adapter, binding) -> new DuelQuestionIndicatorHolder(adapter, ImageOnlyBinding.bind(binding))
            );
    /**
     * Created in bindQuestion to match the question type, so it is null until then; loadAnswers
     * and observeAnswers both check it.
     */
    private ItemListAdapter<DuelAnswerItem, ItemViewHolder<DuelAnswerItem>> answerAdapter;

    private FragmentDuelPlayGameBinding binding = null;

    /**
     * True once an answer has been clicked for the current question; bindQuestion sets it back to
     * false.
     */
    private boolean answered;

    public DuelQuestionFragment() {
        // Injection runs in the constructor, ahead of every lifecycle callback, because
        // onViewCreated reads analytics and viewModelFactory.
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Touches views of binding, so it is only valid after onCreateView has inflated it.
     */
    private void setupViews() {
        ViewInsetsKt.applyGuidelineTopInsets(binding.headerBottomGuideline);
        ViewInsetsKt.applyPaddingExceptBottom(binding.headerContainer);
        ViewInsetsKt.applyHorizontalPaddingInsets(binding.textViewQuestion);
        ViewInsetsKt.applyHorizontalPaddingInsets(binding.recyclerViewQuestionIndicator);
        ViewInsetsKt.applyPaddingFromInsets(binding.recyclerViewAnswers);
    }

    /**
     * Resets answered, shows the question text and chooses an answer layout by question type. TEXT
     * gives a single-column list and IMAGE a two-column vertical grid; any other type throws
     * IllegalArgumentException. The new adapter is attached to the list before loadAnswers and
     * observeAnswers run, since both require it to be non-null.
     */
    private void bindQuestion() {
        answered = false;

        Preconditions.checkNotNull(viewModel);
        binding.textViewQuestion.setText(viewModel.getCurrentQuestion().getQuestion());

        switch (viewModel.getCurrentQuestion().getQuestionType()) {
            case TEXT:
                answerAdapter = new ItemListAdapter<>(R.layout.al_item_test_text_answer,
                        (adapter, binding) -> new DuelTextAnswerViewHolder(adapter, AnswerItemBinding.bind(binding))
                );
                binding.recyclerViewAnswers.setLayoutManager(new LinearLayoutManager(getActivity()));
                break;
            case IMAGE:
                answerAdapter = new ItemListAdapter<>(R.layout.al_item_test_image_answer,
                        (adapter, binding) -> new DuelImageAnswerViewHolder(adapter, DraweeHintItemBinding.bind(binding))
                );
                binding.recyclerViewAnswers.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
                break;
            default:
                throw new IllegalArgumentException("wtf?");
        }

        binding.recyclerViewAnswers.setAdapter(answerAdapter);

        loadAnswers();
        observeAnswers();
    }

    /**
     * Builds one indicator per card item by checking index i against viewModel.getAnswerResults().
     * Indexes past the end of the results are NOT_ANSWERED; otherwise true gives CORRECT and false
     * gives INCORRECT. For example, 5 items with results [true, false] give CORRECT, INCORRECT,
     * NOT_ANSWERED, NOT_ANSWERED, NOT_ANSWERED.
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
                        return Observable.just(indicators);
                    })
                    .observeOn(AndroidSchedulers.mainThread())
            )
        );

        // A horizontal LinearLayoutManager lays all indicators out in a single row.
        binding.recyclerViewQuestionIndicator.setLayoutManager(new LinearLayoutManager(requireActivity(), RecyclerView.HORIZONTAL, false));
        binding.recyclerViewQuestionIndicator.setAdapter(indicatorAdapter);
    }

    public static DuelQuestionFragment newInstance() {
        return new DuelQuestionFragment();
    }

    // Ticks every second and shows the time left until the question expires.
    private void startTimer(final long timeLimitMillis) {
        // Cleared first because Observable.interval emits its first tick only after one second, so
        // no stale text shows in the meantime.
        binding.textViewTimer.setText("");
        addDisposable(
                Observable.interval(1, TimeUnit.SECONDS, Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(counter -> {
                        final StringBuilder builder = new StringBuilder();
                        final Formatter formatter = new Formatter(builder, Locale.getDefault());
                        // Time left is recomputed from the view model's start time on every tick
                        // rather than counted down, so late ticks do not drift. For example, start
                        // 10000, limit 30000 and now 25500 leave 14500 ms.
                        long timeOut = viewModel.getStartTime() + timeLimitMillis;
                        long milliSecondsLeft = timeOut - System.currentTimeMillis();
                        // At zero or below the timer view is hidden; the interval keeps running,
                        // and later ticks hide it again.
                        if (0 < milliSecondsLeft) {
                            String timeText = Util.getStringForTime(builder, formatter, milliSecondsLeft);
                            binding.textViewTimer.setText(timeText);
                        } else {
                            binding.textViewTimer.setVisibility(View.GONE);
                        }
                        // Each tick creates its own builder and Formatter, and the Formatter is
                        // closed once its text has been set.
                        formatter.close();
                    })
        );
    }

    /**
     * Maps each answer of the current question to a DuelAnswerItem whose flag is true when the
     * question type is TEXT, so every item in one list carries the same flag.
     */
    private void loadAnswers() {
        Preconditions.checkNotNull(viewModel);
        Preconditions.checkNotNull(answerAdapter);

        final DuelCard.DuelQuestion question = viewModel.getCurrentQuestion();
        addDisposable(
            answerAdapter.bindItems(
                Observable
                    .just(viewModel.getCurrentQuestion().getAnswers())
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(list -> {
                        final List<DuelAnswerItem> items = new ArrayList<>();
                        for (DuelCard.DuelAnswer answer : list) {
                            items.add(new DuelAnswerItem(
                                    question.getQuestionType().equals(DuelCard.DuelQuestion.Type.TEXT),
                                    answer
                            ));
                        }
                        return items;
                    })
            )
        );
    }

    /**
     * An ItemClickEvent marks the clicked item ANSWERED and every other item NONE, redraws the
     * list and submits the click position. Any event of another type makes the subscriber throw a
     * RuntimeException.
     */
    private void observeAnswers() {
        Preconditions.checkNotNull(viewModel);
        Preconditions.checkNotNull(answerAdapter);

        addDisposable(
            answerAdapter.getSubject()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(event -> {
                    new ValueMatcher(event).ifInstanceOf(ItemClickEvent.class, e -> {
                        // Only the first chosen answer counts.
                        if (answered) {
                            return;
                        }
                        answered = true;
                        // Every item's state is rewritten, not just the clicked one, so one full
                        // notifyDataSetChanged redraws them all.
                        for (DuelAnswerItem item : answerAdapter.getItems()) {
                            item.setState(
                                    item.equals(e.getItem()) ?
                                            DuelAnswerItem.SelectionState.ANSWERED :
                                            DuelAnswerItem.SelectionState.NONE
                            );
                        }
                        answerAdapter.notifyDataSetChanged();
                        // The adapter position is sent as the answer, which matches the index into
                        // the question's answer list because loadAnswers adds items in that order.
                        viewModel.submitAnswer(e.getPosition());
                    }).runIfNotConsumed(() -> {
                        throw new RuntimeException("Not implemented!");
                    });
                })
        );
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Preconditions.checkNotNull(analytics);
        // ViewModelProvider keyed on requireActivity() returns the same DuelViewModel instance
        // that the start and result fragments get in that activity, so card, profile and answer
        // state are shared.
        viewModel = new ViewModelProvider(requireActivity(), viewModelFactory).get(DuelViewModel.class);
        Preconditions.checkNotNull(viewModel);

        // Back-arrow clicks go through the activity's back dispatcher; the RxBinding subscription
        // is wrapped by asRx2 before it is handed to addDisposable.
        addDisposable(
            DisposableBridgeKt.asRx2(RxView.clicks(binding.imageViewBack)
                .subscribe(event -> requireActivity().getOnBackPressedDispatcher().onBackPressed()))
        );

        final DuelCard card = viewModel.getCard();
        Preconditions.checkNotNull(card);
        // The title is the card label prefixed with "Duel Card ", e.g. label "Basics" gives "Duel
        // Card Basics".
        analytics.trackEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title", "Duel Card " + card.getLabel())
        );
        binding.textViewTitle.setText(card.getLabel());
        binding.imageViewTopBg.setImageURI(card.getImageUrl());

        addDisposable(
            viewModel.getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(profileState -> {
                    // Player one is filled only when a profile is present, with first and last
                    // name joined by a space; an empty state leaves the inflated defaults.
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

        // These calls read both viewModel and binding, so they stay after both are set.
        bindQuestion();
        bindIndicators();
        startTimer(viewModel.getTimeLimit());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentDuelPlayGameBinding.inflate(inflater, container, false);
        // Insets are applied here, right after inflation, since setupViews dereferences the new
        // binding.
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
