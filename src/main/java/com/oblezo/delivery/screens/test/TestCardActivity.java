/*
 * Shows a single test card: it reads a TestCard and a source type from the launching intent,
 * obtains a TestCardViewModel through the injected factory and opens the card in it. Header views
 * are filled once, and the view model's streams then drive the screen. The stage picks the
 * fragment in layout_container, while answer text and results go into frame_result. Progress items
 * feed a list of indicators, and other streams toggle the action button, show a toast or close the
 * card. The binding, card and view model are all set in onCreate, so every helper here assumes
 * onCreate has run.
 */
package com.oblezo.delivery.screens.test;

import static checks.Checks.checkNotNull;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.j_2;

import javax.inject.Inject;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.domain.entity.cards.TestCard;

import adapter.BindingViewHolder;
import adapter.DiffAdapter;
import adapter.LayoutDiffAdapter;

import answerresult.AnswerResultFragment;

import databinding.ActivityTestCardBinding;
import databinding.AlItemDuelQuestionIndicatorBinding;

import ru.oblezo.skillcup.R;

import testresult.TestResultFragment;

import themes.ThemeColors;

public class TestCardActivity extends BaseCardActivity {

    /**
     * Filled by the injection call in the constructor, so it is already set when onCreate builds
     * the ViewModelProvider.
     */
    @Inject
    ViewModelProvider.Factory viewModelFactory;

    private TestCard testCard;
    private TestCardViewModel viewModel;

    /**
     * Backs progressList; each row is inflated from the indicator layout and wrapped by
     * createIndicatorHolder.
     */
    private final DiffAdapter<ProgressItem, BindingViewHolder<ProgressItem>> adapter = new LayoutDiffAdapter<>(R.layout.al_item_duel_question_indicator,
            TestCardActivity::createIndicatorHolder, new j_2.f_2<ProgressItem>() {
        // Returns true for every pair, whatever the items hold.
        @Override
        public boolean a(ProgressItem oldItem, ProgressItem newItem) {
            return true;
        }

        // Items match only when their ids are equal, so reordered or replaced items are told apart
        // by id alone.
        @Override
        public boolean b(ProgressItem oldItem, ProgressItem newItem) {
            return oldItem.getId() == newItem.getId();
        }

        @Override
        public Object c(ProgressItem oldItem, ProgressItem newItem) {
            return super.c(oldItem, newItem);
        }
    });

    /**
     * Stays null until onCreate inflates it; any method touching views before then would fail.
     */
    private ActivityTestCardBinding binding = null;

    public TestCardActivity() {
        SkillcupApp.getAppComponent().inject(this);
    }

    /**
     * Enabled takes the theme's colorPrimary, with dodger_blue as the fallback; disabled uses
     * gray.
     */
    private void setButtonEnabled(boolean enabled) {
        binding.actionButton.setEnabled(enabled);
        binding.actionButton.setTextColor(enabled
                ? ThemeColors.resolveColor(binding.actionButton, R.attr.colorPrimary, ContextCompat.getColor(binding.actionButton.getContext(), R.color.dodger_blue))
                : ContextCompat.getColor(binding.actionButton.getContext(), R.color.gray));
    }

    /**
     * The adapter is attached before progress items arrive. These two streams pass through P0 and
     * v0 before K0, unlike the streams in observeViewModel.
     */
    private void bindData() {
        binding.progressList.setAdapter(adapter);

        addDisposable(viewModel.getProgress().P0(mn.a_2.c()).v0(om.a_2.a()).K0(adapter::submitItems));
        addDisposable(viewModel.getAnswerText().P0(mn.a_2.c()).v0(om.a_2.a()).K0(this::showAnswerResult));
    }

    /**
     * Adds a new AnswerResultFragment into frame_result, tagged with its simple class name.
     */
    private void showAnswerResult(String correctAnswer) {
        L0().p()
                .b(R.id.frame_result, AnswerResultFragment.newInstance(correctAnswer))
                .h(AnswerResultFragment.class.getSimpleName())
                .j();
    }

    private static BindingViewHolder createIndicatorHolder(DiffAdapter adapter, View itemView) {
        return new ProgressItemHolder(adapter, AlItemDuelQuestionIndicatorBinding.bind(itemView));
    }

    /**
     * The emitted value is ignored; every toast-stream item shows the same message.
     */
    private void onToast(Object ignored) {
        showNotAllAnswersToast();
    }

    private void onResetClicked(View v) {
        viewModel.resetAnswers();
    }

    private void onCloseClicked(View v) {
        finish();
    }

    /**
     * Both answer stages get a fresh TestQuestionFragment; any other stage changes nothing.
     */
    private void onStageChanged(TestCardViewModel.Stage stage) {
        switch (stage) {
            case SELECT_ANSWER:
            case CORRECT_ANSWER:
                showFragment(new TestQuestionFragment());
                break;
            case RESULTS:
                showResultsFragment();
                break;
        }
    }

    /**
     * A refresh request closes the activity rather than reloading the card.
     */
    private void onRefreshRequested(Object ignored) {
        finish();
    }

    private void onCompleteRequested(Object ignored) {
        completeCard();
    }

    @Override
    public void applyExtras(Bundle extras) {
        // no-op
    }

    /**
     * The action button resets the answers; the close button finishes the activity.
     */
    private void bindCard() {
        checkNotNull(viewModel);
        checkNotNull(testCard);

        binding.imageCard.setImageURI(testCard.getImageUrl());
        binding.textLabel.setText(testCard.getLabel());
        binding.actionButton.setOnClickListener(this::onResetClicked);
        binding.buttonClose.setOnClickListener(this::onCloseClicked);
    }

    /**
     * Unlike showAnswerResult, this uses t and adds no tag.
     */
    private void showResultsFragment() {
        L0().p().t(R.id.frame_result, new TestResultFragment()).j();
    }

    private void observeViewModel() {
        checkNotNull(viewModel);
        addDisposable(viewModel.getStage().K0(this::onStageChanged));
        addDisposable(viewModel.getAnswerEnabled().K0(this::setButtonEnabled));
        addDisposable(viewModel.getTitle().K0(this::showTitle));
        addDisposable(viewModel.getRefreshStream().K0(this::onRefreshRequested));
        addDisposable(viewModel.getCompleteStream().K0(this::onCompleteRequested));
    }

    private void showFragment(Fragment fragment) {
        L0().p().t(R.id.layout_container, fragment).j();
    }

    /**
     * Tints the toast red-style and makes its text white. Each step is skipped if getView, the
     * background or the message view is null, and the toast still shows.
     */
    public void showNotAllAnswersToast() {
        Toast toast = Toast.makeText(this, R.string.sc_test_not_all_answers_selected, Toast.LENGTH_LONG);
        View view = toast.getView();
        if (view != null) {
            Drawable toastBackground = view.getBackground();
            if (toastBackground != null) {
                toastBackground.setColorFilter(ContextCompat.getColor(this,
                            R.color.test_result_fail_color),
                        PorterDuff.Mode.SRC_IN);
            }
            TextView toastMessageView = view.findViewById(android.R.id.message);
            if (toastMessageView != null) {
                toastMessageView.setTextColor(Color.WHITE);
            }
        }
        toast.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityTestCardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Read before the view model is created; a missing extra stops at checkNotNull below.
        testCard = (TestCard) getIntent().getSerializableExtra("com.oblezo.extra_test_card");
        viewModel = new ViewModelProvider(this, viewModelFactory).get(TestCardViewModel.class);

        checkNotNull(testCard);
        checkNotNull(viewModel);

        // Passed to the view model as read, even if the extra is absent.
        final BaseCardActivity.SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");
        viewModel.setSource(sourceType);
        // cardContext comes from BaseCardActivity.
        viewModel.openCard(testCard, cardContext);
        // The card must be opened in the view model before its streams are observed and bound.
        bindCard();
        observeViewModel();
        bindData();

        addDisposable(viewModel.getToastStream().K0(this::onToast));
        b().a(viewModel);
    }
}
