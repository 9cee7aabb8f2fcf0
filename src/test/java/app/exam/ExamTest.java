package app.exam;

import static app.login.Screens.nextStarted;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.screens.card.CardScreens;
import com.oblezo.delivery.screens.disk.DiskDownloadFileActivity;
import com.oblezo.delivery.screens.disk.DiskFileBottomSheet;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.training.TrainingItemActivity;
import com.oblezo.domain.entity.cards.ExamCard;
import com.oblezo.domain.entity.cards.common.TestAnswer;
import com.oblezo.domain.entity.cards.common.TestItemQuestion;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.duel.SignedIn;
import app.util2.CardUtilsKt;
import injection2.WebPageFragment;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * The seed's exam (three questions, three attempts, five minutes) through the app's own
 * ExamCardViewModel as the exam screens get it (ScreenCreator), against the server stand-in: the
 * attempts the server counts, the questions answered and checked, the result and its reports, the
 * attempt limits and the timer that ends an attempt; and the exam taken on its screens in a training.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTest {

    private StandInServer server;
    private DaggerAppComponent app;
    private final List<ExamCardViewModel.AttemptsResult> attempts = new ArrayList<>();
    private final List<ExamCardViewModel.ScreenState> screens = new ArrayList<>();

    @Before
    public void signIn() throws Exception {
        server = StandInServer.start();
        app = SignedIn.as("anna@acme.example", "secret1");
    }

    @After
    public void stopServer() {
        RxJavaPlugins.reset();
        server.stop();
    }

    @Test
    public void anAttemptAnsweredToTheEndIsGradedReportedAndCounted() {
        ExamCardViewModel exam = open(examCard());
        ExamCardViewModel.AttemptsState first = lastAttempts().getState();
        assertEquals(AttemptPolicy.FIRST_ATTEMPT_FROM_SEVERAL, first.getState());
        assertEquals(3, first.getAllAttempts());

        exam.restartAttempts();
        until(() -> screens.contains(ExamCardViewModel.ScreenState.SelectAnswer.INSTANCE));
        answerAll(exam, true);

        until(() -> screens.contains(ExamCardViewModel.ScreenState.Results.INSTANCE));
        assertEquals(3, exam.getCounters().getUserCorrectAnswers());
        assertEquals(2, exam.getCounters().getLimitCorrectAnswers());
        until(() -> !reports("skillcup.exam.completed").isEmpty());
        assertEquals(1, reports("skillcup.exam.started").size());

        // Opened again, the server counts the attempt spent: two of three left.
        open(examCard());
        ExamCardViewModel.AttemptsState again = lastAttempts().getState();
        assertEquals(AttemptPolicy.NEXT_ATTEMPT_FROM_SEVERAL, again.getState());
        assertEquals(1, again.getSpentAttempts());
    }

    @Test
    public void attemptLimitsFollowTheAttemptsTheServerCounts() {
        startedBefore(2);
        open(examCard());
        ExamCardViewModel.AttemptsState last = lastAttempts().getState();
        assertEquals(AttemptPolicy.LAST_ATTEMPT, last.getState());
        assertTrue(last.hasAttemptsLeft());

        startedBefore(1);
        ExamCardViewModel exam = open(examCard());
        ExamCardViewModel.AttemptsResult.Success none = lastAttempts();
        assertEquals(AttemptPolicy.NO_ATTEMPTS, none.getState().getState());
        assertFalse(none.getState().hasAttemptsLeft());
        // With no attempt left, retaking loads no questions.
        List<Boolean> loading = new ArrayList<>();
        exam.observeLoadingAttempts().subscribe(loading::add);
        exam.restartAttempts();
        until(() -> loading.contains(true) && !loading.get(loading.size() - 1));
        assertFalse(screens.contains(ExamCardViewModel.ScreenState.SelectAnswer.INSTANCE));

        ExamCard single = examCard();
        single.setAllAttempts(1);
        open(single);
        assertEquals(AttemptPolicy.NO_ATTEMPTS, lastAttempts().getState().getState());
    }

    @Test
    public void theTimerCountsDownAndEndsTheAttemptWhenTimeIsUp() {
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ExamCardViewModel exam = open(examCard());
        List<ExamCardViewModel.TimerState> ticks = new ArrayList<>();
        exam.getTimeLeftSubject().subscribe(ticks::add);
        exam.restartAttempts();
        until(() -> screens.contains(ExamCardViewModel.ScreenState.SelectAnswer.INSTANCE));
        assertEquals(300, exam.getTimeLimitMillis());

        clock.advanceTimeBy(240, TimeUnit.SECONDS);
        until(() -> !ticks.isEmpty() && ticks.get(ticks.size() - 1).getSeconds() == 60);
        assertFalse(ticks.get(ticks.size() - 1).isExpiring());
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        until(() -> ticks.get(ticks.size() - 1).isExpiring());

        clock.advanceTimeBy(59, TimeUnit.SECONDS);
        until(() -> screens.contains(ExamCardViewModel.ScreenState.TimeResults.INSTANCE));
        assertTrue(ticks.get(ticks.size() - 1).getStopAnimation());
        until(() -> !reports("skillcup.exam.completed").isEmpty());
    }

    /**
     * The exam of Safety at work: its question and answers show, the answered attempt gives the
     * result (shown alone, over the last question), and a retake starts the next attempt, whose
     * question screen covers the first attempt's.
     */
    @Test
    public void theExamOfATrainingIsReachedTakenAndRetaken() {
        ExamFragment exam = openSafetyExam();
        FragmentActivity player = exam.requireActivity();
        answer(exam, "What do you do first in a fire?", "Raise the alarm");
        answer(exam, "Where is the first aid kit?", "At the entrance");
        answer(exam, "Who may switch off the mains?", "The duty electrician");

        until(() -> shown(player, ExamResultFragment.class) != null);
        View result = shown(player, ExamResultFragment.class).requireView();
        until(() -> CardScreens.withText(result, "3 of 3") != null && result.getHeight() > 0);
        // the result shows alone: the last question and the question bar's Next lie under it
        assertTrue(CardScreens.covered(exam.requireView().findViewById(R.id.list_answers)));
        assertTrue(CardScreens.covered(exam.requireView().findViewById(R.id.bottomButtonNext)));
        until(() -> !reports("skillcup.exam.completed").isEmpty());
        result.findViewById(R.id.btn_test_retake).performClick();
        until(() -> shown(player, ExamIntroFragment.class) != null
                && CardScreens.withText(shown(player, ExamIntroFragment.class).requireView(), "2 attempts left") != null);

        // the retake's question screen covers the first attempt's
        exam.requireView().findViewById(R.id.button_start_exam).performClick();
        until(() -> questionScreens(exam).size() == 2 && questionScreens(exam).get(1).getHeight() > 0
                && CardScreens.withText(questionScreens(exam).get(1), "What do you do first in a fire?") != null);
        assertTrue(CardScreens.covered(questionScreens(exam).get(0)));
        assertFalse(CardScreens.covered(questionScreens(exam).get(1)));
    }

    /**
     * A file attached to a question, tapped, opens its file sheet: its handle, its toolbar (the
     * file's name, Download) and its preview show on the screen, and Download starts the download.
     */
    @Test
    public void aFileOfAQuestionOpensItsFileSheet() {
        ExamFragment exam = openSafetyExam();
        until(() -> CardScreens.withText(exam.requireView(), "What do you do first in a fire?") != null);
        RecyclerView list = exam.requireView().findViewById(R.id.list_answers);
        until(() -> list.findViewById(R.id.icon_layout) != null);
        rowOf(list.findViewById(R.id.icon_layout)).performClick();
        until(() -> CardScreens.withText(list, "Safety policy.txt") != null);
        rowOf(CardScreens.withText(list, "Safety policy.txt")).performClick();

        until(() -> exam.getChildFragmentManager().findFragmentByTag("fileFragment") instanceof DiskFileBottomSheet);
        DiskFileBottomSheet sheet = (DiskFileBottomSheet) exam.getChildFragmentManager().findFragmentByTag("fileFragment");
        until(() -> sheet.getDialog() != null && sheet.getDialog().isShowing()
                && CardScreens.withText(sheet.getDialog().getWindow().getDecorView(), "Safety policy.txt") != null);

        // Top to bottom: the sheet's handle (header), the toolbar with the file's name and its
        // Download, then the file's preview (a text file: the web page screen), whose top part the
        // sheet, at its peek height, shows.
        View window = sheet.getDialog().getWindow().getDecorView();
        Toolbar toolbar = window.findViewById(R.id.toolbar);
        until(() -> shown(exam.requireActivity(), WebPageFragment.class) != null
                && toolbar.findViewById(R.id.download_item) != null && toolbar.findViewById(R.id.download_item).isEnabled());
        View preview = shown(exam.requireActivity(), WebPageFragment.class).requireView();
        Rect header = onScreen(window.findViewById(R.id.header), true);
        Rect bar = onScreen(toolbar, true);
        Rect page = onScreen(preview, false);
        assertTrue(header.bottom <= bar.top && bar.bottom <= page.top);
        // Robolectric's WebView keeps no frame (its stand-in provider drops setFrame): its measure.
        View web = preview.findViewById(R.id.web_view);
        assertTrue(web.getMeasuredWidth() == page.width() && web.getMeasuredHeight() > 0);
        assertEquals("Safety policy.txt", toolbar.getTitle().toString());
        View download = toolbar.findViewById(R.id.download_item);
        assertTrue(bar.contains(onScreen(download, true)));
        assertEquals("Download", ((TextView) download).getText().toString());

        // Download opens the download screen, which hands the file's link to the DownloadManager.
        download.performClick();
        Robolectric.buildActivity(DiskDownloadFileActivity.class, nextStarted(DiskDownloadFileActivity.class)).setup();
        DownloadManager downloads = (DownloadManager) ApplicationProvider.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        until(() -> shadowOf(downloads).getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(shadowOf(downloads).getRequest(0));
        assertEquals("Safety policy.txt", request.getTitle().toString());
        assertTrue(request.getUri().toString(), request.getUri().toString().matches("https://storage\\.learning\\.example/files/[0-9a-f]+/Safety%20policy\\.txt"));
    }

    /** Where the shown view lies on the screen: a non-empty part inside the window, all of it if whole. */
    private static Rect onScreen(View view, boolean whole) {
        Rect rect = new Rect();
        assertTrue(view.isShown() && view.getGlobalVisibleRect(rect));
        View window = view.getRootView();
        assertTrue(rect.toString(), new Rect(0, 0, window.getWidth(), window.getHeight()).contains(rect));
        if (whole) assertTrue(rect.width() == view.getWidth() && rect.height() == view.getHeight());
        return rect;
    }

    /**
     * From the Training tab: in "Safety at work" the video is done (seed) and the SCORM course too
     * (its web player reports it to the server), so the exam behind them is open; it is started.
     */
    private ExamFragment openSafetyExam() {
        JsonObject scorm = new JsonObject();
        scorm.addProperty("user_id", server.store().userByLogin("anna@acme.example").get("id").getAsString());
        scorm.addProperty("namespace", "acme");
        scorm.addProperty("version", 1);
        scorm.addProperty("card_id", "c-scorm");
        scorm.addProperty("training_id", "t-safety");
        scorm.addProperty("event", "skillcup.scorm.completed");
        scorm.addProperty("timestamp", 1767700100);
        server.store().insert("reports", scorm);

        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, training.TrainingFragment.newInstance()).commitNow();
        RecyclerView categories = landing.findViewById(R.id.list_categories);
        until(() -> CardScreens.withText(categories, "Safety at work") != null);
        rowOf(CardScreens.withText(categories, "Safety at work")).performClick();
        TrainingItemActivity player = Robolectric.buildActivity(TrainingItemActivity.class,
                nextStarted(TrainingItemActivity.class)).setup().get();
        until(() -> player.findViewById(R.id.start) != null);
        player.findViewById(R.id.start).performClick();
        until(() -> player.findViewById(R.id.cards) != null);
        RecyclerView cards = player.findViewById(R.id.cards);
        CardScreens.row(cards, "Safety exam").findViewById(R.id.clickableView).performClick();

        until(() -> shown(player, ExamFragment.class) != null);
        ExamFragment exam = shown(player, ExamFragment.class);
        until(() -> exam.requireView().findViewById(R.id.button_start_exam) != null
                && exam.requireView().findViewById(R.id.button_start_exam).isShown());
        exam.requireView().findViewById(R.id.button_start_exam).performClick();
        return exam;
    }

    /** The views of the question screens the exam holds, in the order they were added. */
    private static List<View> questionScreens(ExamFragment exam) {
        List<View> views = new ArrayList<>();
        for (Fragment fragment : exam.getChildFragmentManager().getFragments()) {
            if (fragment instanceof TestFragment && fragment.getView() != null) views.add(fragment.getView());
        }
        return views;
    }

    /** Taps the answer's row, then "next": the check, and on to the next question. */
    private static void answer(ExamFragment exam, String question, String answer) {
        until(() -> CardScreens.withText(exam.requireView(), question) != null);
        RecyclerView list = exam.requireView().findViewById(R.id.list_answers);
        until(() -> list.getHeight() > 0 && CardScreens.withText(list, answer) != null);
        rowOf(CardScreens.withText(list, answer)).performClick();
        View next = exam.requireView().findViewById(R.id.bottomButtonNext);
        until(next::isEnabled);
        next.performClick();
        until(next::isEnabled);
        next.performClick();
    }

    private static View rowOf(View view) {
        View row = view;
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        return row;
    }

    /** The fragment of the type that the player shows, at any depth. */
    private static <T extends Fragment> T shown(FragmentActivity activity, Class<T> type) {
        List<Fragment> fragments = new ArrayList<>(activity.getSupportFragmentManager().getFragments());
        for (int i = 0; i < fragments.size(); i++) {
            Fragment fragment = fragments.get(i);
            if (type.isInstance(fragment) && fragment.getView() != null) return type.cast(fragment);
            fragments.addAll(fragment.getChildFragmentManager().getFragments());
        }
        return null;
    }

    private ExamCard examCard() {
        return (ExamCard) app.cardRepository().loadCards(Collections.singletonList("c-exam")).blockingGet().get(0);
    }

    /** The exam's view model as ExamFragment asks the screen creator for it, on a card host. */
    private ExamCardViewModel open(ExamCard card) {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bundle arguments = new Bundle();
        arguments.putSerializable("com.oblezo.extra_exam_card", card);
        arguments.putSerializable("com.oblezo.composite_id", CardUtilsKt.toCompositeId(card));
        arguments.putSerializable("com.oblezo.source_type", BaseActivity.NavigationDestination.FEED);
        ExamCardViewModel exam = new ViewModelProvider(host,
                app.screenCreator().createScreen(host, arguments, ExamCardViewModel.class)).get(ExamCardViewModel.class);
        attempts.clear();
        screens.clear();
        exam.getAttemptsResultSubject().subscribe(attempts::add);
        exam.getScreenState().subscribe(screens::add);
        return exam;
    }

    private ExamCardViewModel.AttemptsResult.Success lastAttempts() {
        until(() -> !attempts.isEmpty() && attempts.get(attempts.size() - 1) instanceof ExamCardViewModel.AttemptsResult.Success);
        return (ExamCardViewModel.AttemptsResult.Success) attempts.get(attempts.size() - 1);
    }

    /** Picks each question's right (or wrong) answer, checks it and moves on, as the question screen does. */
    private void answerAll(ExamCardViewModel exam, boolean right) {
        for (int i = 0; i < 3; i++) {
            TestItemQuestion question = exam.getCurrentQuestionSubject().blockingFirst();
            for (TestAnswer answer : question.getAnswers()) {
                if (answer.isCorrect() == right) exam.selectAnswer(answer, question.getAnswers().indexOf(answer));
            }
            exam.clearAnswers();
            exam.clearAnswers();
        }
    }

    /** Attempts the user started earlier, as the server keeps them (exam started reports). */
    private void startedBefore(int count) {
        String user = server.store().userByLogin("anna@acme.example").get("id").getAsString();
        for (int i = 0; i < count; i++) {
            JsonObject report = new JsonObject();
            report.addProperty("user_id", user);
            report.addProperty("namespace", "acme");
            report.addProperty("version", 1);
            report.addProperty("card_id", "c-exam");
            report.addProperty("event", "skillcup.exam.started");
            report.addProperty("timestamp", 1767690000 + i);
            server.store().insert("reports", report);
        }
    }

    private List<JsonObject> reports(String event) {
        return server.store().where("reports", r -> event.equals(r.get("event").getAsString())
                && r.has("card_id") && "c-exam".equals(r.get("card_id").getAsString()));
    }
}
