/*
 * Lets the user write and send a comment on a case card. loadScreen gets the case view model
 * shared across the host activity, then wires the views. Back closes the activity, send passes the
 * text to the view model, and the question text follows the view model's question stream on the
 * main thread. Each edit updates a remaining-character counter and enables send only for non-blank
 * text. Subscriptions go through addDisposable.
 */
package com.oblezo.delivery.screens.mycase;

import android.util.Pair;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.delivery.common.android.BaseFragment;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Objects;

import ru.oblezo.skillcup.R;

import schedulers.MainThreadScheduler;

import services.Analytics;

import textevents.TextChangeEvent;
import textevents.TextChanges;

import util.Checks;

import viewevents.ViewClicks;

public class CaseFeedbackFragment extends BaseFragment {

    @BindView(R.id.edit_comment)
    EditText commentEdit;
    @BindView(R.id.available_character_count)
    AppCompatCheckedTextView characterCount;
    @BindView(R.id.img_send)
    ImageView sendImage;
    @BindView(R.id.txt_question)
    TextView questionText;
    @BindView(R.id.image_view_answer)
    SimpleDraweeView image;
    @BindView(R.id.image_view_back)
    AppCompatImageView imageViewBack;

    ViewModelProvider.Factory viewModelFactory;

    Analytics analytics;

    private int commentMaxLength = 0;
    private CaseCardViewModel viewModel;

    public CaseFeedbackFragment() {
        super(R.layout.al_fragment_case_feedback);
        // Injection runs in the constructor, so the factory and analytics are set before
        // loadScreen.
        SkillcupApp.getAppComponent().inject(this);
    }

    @Override
    public void loadScreen() {
        // A fragment with no activity does nothing, because the view model is scoped to that
        // activity.
        if (getActivity() == null)
            return;

        // Scoping the view model to the activity gives this fragment the same instance as the
        // other case screens hosted there, including the card and its comments.
        viewModel = ViewModelProviders.of(
                getActivity(), viewModelFactory).get(CaseCardViewModel.class);

        setupViews();
        analytics.trackEvent("Loaded Screen",
                Pair.create("Loaded Screen - Title",
                        "Case Comment " + viewModel.getCard().getLabel()));
    }

    private void setupViews() {
        Checks.notNull(getActivity());
        Checks.notNull(viewModel);

        addDisposable(ViewClicks.clicks(imageViewBack)
                .subscribe(this::closeScreen));

        addDisposable(ViewClicks.clicks(sendImage)
                .subscribe(this::onSendClicked));

        // The counter starts at the full limit and send starts disabled, because the box begins
        // empty.
        commentMaxLength = getResources().getInteger(R.integer.comment_text_limit);
        characterCount.setText(String.valueOf(commentMaxLength));
        sendImage.setEnabled(false);
        image.setImageURI(viewModel.getCard().getImageUrl());


        addDisposable(viewModel.getQuestionState()
                .observeOn(MainThreadScheduler.get())
                .subscribe(this::showQuestion));

        addDisposable(TextChanges.afterTextChanges(commentEdit)
                .subscribe(this::onCommentChanged));

    }

    private void closeScreen(Object ignored) {
        // Back finishes the whole host activity rather than popping just this fragment.
        getActivity().finish();
    }

    private void onSendClicked(Object ignored) {
        Checks.notNull(viewModel);

        String answer = Objects.requireNonNull(commentEdit.getText()).toString();

        // The comment is stored on the view model before sendComment runs, so the send uses this
        // text.
        viewModel.setComment(answer);
        viewModel.sendComment();
    }

    private void showQuestion(CaseCardViewModel.QuestionState question) {
        questionText.setText(question.getQuestion().getText());
    }

    private void onCommentChanged(TextChangeEvent event) {
        if (event.getEditable() == null)
            return;

        // Whitespace-only text counts as empty, so it cannot be sent.
        boolean empty = event.getEditable().toString().trim().isEmpty();

        // The remaining count uses the untrimmed length. For example, with a limit of 200 and 50
        // characters typed the counter shows 150, and it is checked only at exactly 0.
        int limit = commentMaxLength - event.getEditable().length();
        characterCount.setText(String.valueOf(limit));
        characterCount.setChecked(limit == 0);

        sendImage.setEnabled(!empty);
    }
}
