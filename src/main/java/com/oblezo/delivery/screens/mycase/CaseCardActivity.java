/*
 * Hosts a case card as a step-by-step screen. It reads the card from the launching intent, hands
 * it to a CaseCardViewModel, and from then on reacts to the view model's streams by swapping
 * fragments, toggling the next and back buttons and rewriting the title. Clicks on next and back
 * go straight back to the view model. Opening and closing are logged to analytics, and the open
 * time and item count captured in onCreate are what onDestroy uses to compute time spent and the
 * share of items reached.
 */
package com.oblezo.delivery.screens.mycase;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.domain.entity.cards.CaseCard;

import checks.NullChecks;
import databinding.CaseCardBinding;
import ru.oblezo.skillcup.R;
import tracking.AnalyticsTracker;

import java.util.concurrent.TimeUnit;

public class CaseCardActivity extends BaseCardActivity {
    /**
     * Both are filled by the injection in the constructor, which runs before onCreate and
     * onDestroy use them.
     */
    ViewModelProvider.Factory viewModelFactory;
    AnalyticsTracker analytics;

    private CaseCardViewModel viewModel;
    private CaseCardBinding binding = null;
    /**
     * Logged as the initial result in both the open and close events; result itself is computed
     * only in onDestroy.
     */
    private int initialResult = 0;
    private int result = 0;
    private CaseCard caseCard;
    /**
     * Kept as a float so that the result calculation in onDestroy divides in floating point
     * instead of truncating in integer division.
     */
    private float itemCount = 0;
    private long openTime = 0L;
    private long closeTime = 0L;

    public CaseCardActivity() {
        SkillcupApp.getComponent().inject(this);
    }

    private void setNextEnabled(boolean b) {
        binding.next.setEnabled(b);
    }

    private void setBackEnabled(boolean b) {
        binding.back.setEnabled(b);
    }

    private void onNextClicked(View v) {
        viewModel.nextItem();
    }

    private void onBackClicked(View v) {
        viewModel.previousItem();
    }

    /**
     * Both answer stages share one fragment. Slides, answers and group answers go to the main
     * container with feedback hidden, while feedback and the final result go to the feedback
     * container, which is made visible.
     */
    private void showState(CaseCardViewModel.Stage state) {
        switch (state) {
            case SLIDE:
                showFragment(new SlideFragment());
                break;
            case SELECT_ANSWER:
            case CORRECT_ANSWER:
                showFragment(new AnswerFragment());
                break;
            case GROUP_ANSWER:
                showFragment(new GroupAnswerFragment());
                break;
            case FEEDBACK:
                showFeedbackFragment(new FeedbackFragment());
                break;
            case RESULT:
                showFeedbackFragment(ShareableCard.newInstance());
                break;
        }
    }

    private void showPositionLabel(Pair<Integer, Integer> progress) {
        // progress.first is a zero-based index and progress.second the total; for (2, 5) the label
        // reads 3, the "of" string, then 5.
        Integer current = progress.first + 1;
        String label = current + " " + getResources().getString(R.string.bottom_of) + " " + progress.second;
        Spannable s = new SpannableString(label);
        // The bold span covers exactly the digits of the current number, so 3 bolds one character
        // and 10 bolds two.
        s.setSpan(new StyleSpan(Typeface.BOLD), 0, current.toString().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binding.title.setText(s, TextView.BufferType.SPANNABLE);
    }

    private void showQuestionTitle(Boolean b) {
        NullChecks.checkNotNull(binding.title);
        binding.title.setText(R.string.sc_case_question);
    }

    private void showAnswersTitle(Boolean b) {
        NullChecks.checkNotNull(binding.title);
        binding.title.setText(R.string.sc_case_answers);
    }

    private void showToast(Integer msg) {
        Toast.makeText(this, msg, Toast.LENGTH_LONG).show();
    }

    private void onFinishSignal(Object signal) {
        finish();
    }

    private void onExitSignal(Object signal) {
        finish();
    }

    private void hideKeyboard(Object signal) {
        // With no focused view there is nothing to hide; otherwise the focused view's window token
        // names the window whose keyboard is closed.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            NullChecks.checkNotNull(imm);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private void bindClicks() {
        NullChecks.checkNotNull(viewModel);
        NullChecks.checkNotNull(caseCard);
        binding.next.setOnClickListener(v -> this.onNextClicked(v));
        binding.back.setOnClickListener(v -> this.onBackClicked(v));
    }

    private void observeViewModel() {
        NullChecks.checkNotNull(viewModel);
        // Each subscription is passed to addDisposable. The position, question and answers streams
        // all write the title, so whichever emitted last is what shows.
        addDisposable(viewModel.stageStream().subscribe(state -> this.showState(state)));
        addDisposable(viewModel.backEnabledStream().subscribe(enabled -> this.setBackEnabled(enabled)));
        addDisposable(viewModel.nextEnabledStream().subscribe(enabled -> this.setNextEnabled(enabled)));
        addDisposable(viewModel.progressStream().subscribe(progress -> this.showPositionLabel(progress)));
        addDisposable(viewModel.questionActiveStream().subscribe(b -> this.showQuestionTitle(b)));
        addDisposable(viewModel.groupAnswerShownStream().subscribe(b -> this.showAnswersTitle(b)));
        addDisposable(viewModel.toastStream().subscribe(msg -> this.showToast(msg)));
        addDisposable(viewModel.startReachedStream().subscribe(o -> this.onFinishSignal(o)));
        addDisposable(viewModel.startReachedStream().subscribe(o -> this.onExitSignal(o)));
        addDisposable(viewModel.completionStream().subscribe(o -> this.hideKeyboard(o)));
    }

    private void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.layout_container, fragment).j();
        binding.feedbackContainer.setVisibility(View.GONE);
    }

    private void showFeedbackFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction().replace(R.id.feedback_container, fragment).j();
        binding.feedbackContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPrepareContent(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The binding is created first because everything below, including the transition view and
        // the toolbar, reads from it.
        binding = CaseCardBinding.inflate(this.getLayoutInflater());
        setContentView(binding.getRoot());

        viewModel = new ViewModelProvider(this, viewModelFactory).get(CaseCardViewModel.class);

        if (getIntent().hasExtra("com.oblezo.shared_elements_names")) {
            String[] names = getIntent().getStringArrayExtra("com.oblezo.shared_elements_names");
            // Only the first shared-element name is applied, and only to the transition view.
            ViewCompat.setTransitionName(binding.transitionView, names[0]);
            prepareSharedElementTransition();
        }

        Intent intent = getIntent();
        this.caseCard = (CaseCard) intent.getSerializableExtra("com.oblezo.extra_case_card");

        setSupportActionBar(binding.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().t(true);
            getSupportActionBar().u(true);
            getSupportActionBar().v(false);
        }

        // The card reaches the view model before the buttons and streams are hooked up.
        this.viewModel.open(this.caseCard);

        NullChecks.checkNotNull(this.caseCard);
        NullChecks.checkNotNull(this.viewModel);
        NullChecks.checkNotNull(this.analytics);

        bindClicks();
        observeViewModel();

        SourceType sourceType = (BaseCardActivity.SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        // Item count and open time are stored here for the result and duration computed in
        // onDestroy.
        itemCount = caseCard.getItems().size();
        openTime = System.currentTimeMillis();

        analytics.logEvent("Open Card", new Pair[]{
                Pair.create("Open Card - Type", "Case"),
                Pair.create("Open Card - Card Id", this.caseCard != null ? this.caseCard.getGuid() : null),
                Pair.create("Open Card - Source", sourceType.name()),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult))});
    }

    @Override
    protected void onDestroy() {
        NullChecks.checkNotNull(analytics);
        SourceType sourceType = (SourceType) getIntent().getSerializableExtra("com.oblezo.source_type");

        closeTime = System.currentTimeMillis();
        // Whole seconds, truncated: 90500 ms gives 90.
        String diff = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(closeTime - openTime));
        // Share of case items reached, in percent
        result = (int) ((this.viewModel.getItemIndex() + 1) / itemCount * 100);

        analytics.logEvent("Close Card", new Pair[]{
                Pair.create("Close Card - Type", "Case"),
                Pair.create("Close Card - Card Id", this.caseCard != null ? this.caseCard.getGuid() : null),
                Pair.create("Close Card - Source", sourceType.name()),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", diff)});
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like the back button; other items go to the base
            // class.
            case android.R.id.home:
                this.onBackPressed();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
