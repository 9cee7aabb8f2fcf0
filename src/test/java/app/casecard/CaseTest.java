package app.casecard;

import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.domain.entity.cards.CaseCard;
import com.oblezo.domain.entity.comments.CardComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.duel.SignedIn;
import server.StandInServer;

/**
 * The seed's case (a slide, a question, a feedback step) through the app's own
 * CaseCardPresenter as the case screens get it (the app's view model factory, on the card host),
 * against the server stand-in: the answer picked and shown against the right one, the feedback
 * posted as a comment, the colleagues' answers read back, the result; and the rule that a case is
 * reported completed once every question is answered (and its feedback step, when it has one).
 */
@RunWith(RobolectricTestRunner.class)
public class CaseTest {

    private StandInServer server;
    private DaggerAppComponent app;
    /**
     * Every mode the current presenter has emitted, in order; open clears it, so lastMode only
     * sees the presenter opened last.
     */
    private final List<CaseCardPresenter.ViewMode> modes = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void answerFeedbackAndColleaguesAnswers() {
        CaseCardPresenter caseCard = open(caseCard());
        // The opened report is sent asynchronously, so the test waits for it in the server store
        // before stepping on.
        until(() -> !reports("skillcup.case.opened").isEmpty());
        assertEquals(CaseCardPresenter.ViewMode.SLIDE, lastMode());

        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.SELECT_ANSWER, lastMode());
        // Picks the first answer that is not the right one; after it, nextItem shows
        // CORRECT_ANSWER and allAnswersCorrect is false.
        CaseCard.CaseAnswer wrong = answer(caseCard, false);
        caseCard.selectAnswer(wrong);
        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.CORRECT_ANSWER, lastMode());
        assertFalse(caseCard.allAnswersCorrect());

        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.FEEDBACK, lastMode());
        caseCard.postFeedback("I would listen first next time");
        // The comment is posted asynchronously; the wait ends once the store holds one for this
        // card.
        until(() -> !comments().isEmpty());
        assertEquals("I would listen first next time", comments().get(0).get("content").getAsString());

        List<List<CardComment>> colleagues = new ArrayList<>();
        // Subscribing before nextItem captures the list loaded for GROUP_ANSWER. The wait checks
        // the latest emitted list, so an earlier empty emission does not end it.
        caseCard.commentsObservable().subscribe(colleagues::add);
        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.GROUP_ANSWER, lastMode());
        until(() -> !colleagues.isEmpty() && !colleagues.get(colleagues.size() - 1).isEmpty());
        assertTrue(colleagues.get(colleagues.size() - 1).stream()
                .anyMatch(c -> "I would listen first next time".equals(c.getText())));

        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.RESULT, lastMode());
        // the card's feedback step is required: with it answered the case is completed
        until(() -> !reports("skillcup.case.completed").isEmpty());
    }

    @Test
    public void aCaseIsCompletedWhenEveryQuestionIsAnsweredAndOnlyOncePerRun() {
        CaseCard card = caseCard();
        // Keeps the slide and the question and drops the feedback step, so completion depends on
        // the question alone. The trace is: slide, then question, then CORRECT_ANSWER, then
        // RESULT.
        List<CaseCard.CaseItem> withoutFeedback = new ArrayList<>(card.getItems().subList(0, 2));
        card.setItems(withoutFeedback);
        card.setRequiredFeedBack(false);
        CaseCardPresenter caseCard = open(card);
        caseCard.nextItem();
        caseCard.selectAnswer(answer(caseCard, true));
        caseCard.nextItem();
        caseCard.nextItem();
        assertEquals(CaseCardPresenter.ViewMode.RESULT, lastMode());
        assertTrue(caseCard.allAnswersCorrect());
        until(() -> !reports("skillcup.case.completed").isEmpty());

        // Moving on from the result sends no second report in the same run; a restarted run does.
        caseCard.nextItem();
        // restart begins a new run, and a wrong answer still completes it. Waiting for two reports
        // and then asserting exactly two shows that the extra nextItem past RESULT added none.
        caseCard.restart();
        caseCard.nextItem();
        caseCard.selectAnswer(answer(caseCard, false));
        caseCard.nextItem();
        caseCard.nextItem();
        assertFalse(caseCard.allAnswersCorrect());
        until(() -> reports("skillcup.case.completed").size() >= 2);
        assertEquals(2, reports("skillcup.case.completed").size());
    }

    @Test
    public void aSlideAfterAQuestionCountsOnlyTheSlidesBeforeIt() {
        CaseCard card = caseCard();
        List<CaseCard.CaseItem> items = new ArrayList<>(card.getItems().subList(0, 2));
        // Items become slide, question, slide; the third is the same slide object appended again.
        items.add(items.get(0));
        card.setItems(items);
        CaseCardPresenter caseCard = open(card);
        caseCard.nextItem();
        caseCard.selectAnswer(answer(caseCard, true));
        caseCard.nextItem();
        caseCard.nextItem();
        // After the question and its reveal, the third item is shown. Its progress pair (1, 2)
        // counts only the two slides, with the first value zero-based.
        assertEquals(CaseCardPresenter.ViewMode.SLIDE, lastMode());
        // the second of two slides: shown as "2 of 2"
        assertEquals(android.util.Pair.create(1, 2), caseCard.progressObservable().blockingFirst());
    }

    @Test
    public void backFromTheFirstSlideSendsAResetAndStaysOnTheCase() {
        CaseCardPresenter caseCard = open(caseCard());
        List<Object> resets = new ArrayList<>();
        caseCard.resetObservable().subscribe(resets::add);
        // On the first slide, previousItem emits one reset and the mode stays SLIDE.
        caseCard.previousItem();
        assertEquals(1, resets.size());
        assertEquals(CaseCardPresenter.ViewMode.SLIDE, lastMode());
    }

    private CaseCard caseCard() {
        return (CaseCard) app.cardRepository().loadCards(Collections.singletonList("c-case")).blockingGet().get(0);
    }

    private CaseCardPresenter open(CaseCard card) {
        // A new host activity per call means ViewModelProvider returns a new presenter, not one
        // kept in an earlier host's store.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        CaseCardPresenter caseCard = new ViewModelProvider(host, app.viewModelFactory()).get(CaseCardPresenter.class);
        modes.clear();
        // Subscribing before open records the first mode, the opening SLIDE.
        caseCard.viewModeObservable().subscribe(modes::add);
        caseCard.open(card);
        return caseCard;
    }

    private CaseCardPresenter.ViewMode lastMode() {
        return modes.get(modes.size() - 1);
    }

    private static CaseCard.CaseAnswer answer(CaseCardPresenter caseCard, boolean right) {
        // Reads the current answer list once; if no answer's correctness matches the flag, it
        // throws an AssertionError.
        for (CaseCard.CaseAnswer answer : caseCard.answersObservable().blockingFirst()) {
            if (answer.isCorrect() == right) return answer;
        }
        throw new AssertionError("no such answer");
    }

    private List<JsonObject> comments() {
        // Rows without a card_id are skipped by the has check before the id is compared.
        return server.store().where("comments", c -> c.has("card_id") && "c-case".equals(c.get("card_id").getAsString()));
    }

    private List<JsonObject> reports(String event) {
        return server.store().where("reports", r -> event.equals(r.get("event").getAsString())
                && r.has("card_id") && "c-case".equals(r.get("card_id").getAsString()));
    }
}
