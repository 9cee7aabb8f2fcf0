package com.oblezo.delivery.screens.trajectory;

import static app.login.Screens.nextStarted;
import static app.login.Screens.open;
import static app.login.Screens.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;
import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.screens.card.BasicCardFragment;
import com.oblezo.delivery.screens.disk.DiskItemActivity;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.training.TrainingFragment;
import com.oblezo.domain.entity.training.TrainingItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.duel.SignedIn;
import app.injectors.TrajectoriesFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;

/**
 * From the home screen's Trajectories tab the user opens a trajectory, sees its stages and
 * lessons as the server stand-in holds them, and a lesson opens its card; then the rules of the
 * trajectory screen (info and stage sheets, congratulations with the certificate, grading).
 */
@RunWith(RobolectricTestRunner.class)
public class TrajectoryTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void trajectoriesTabOpensATrajectoryWithItsStagesAndLessons() {
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();

        app.forwardingDataSource().openTrajectoriesTab();
        until(() -> current(landing) instanceof TrajectoriesFragment);
        until(() -> texts(landing.findViewById(R.id.trajectories_list), R.id.title).contains("Safety basics"));
        // anna's trajectories in progress under their header, then the completed one
        assertEquals(List.of("In progress", "Newcomer path", "Sales manager path", "Safety basics"),
                texts(landing.findViewById(R.id.trajectories_list), R.id.title));
        row(landing.findViewById(R.id.trajectories_list), "Newcomer path").performClick();

        TrajectoryActivity trajectory = open(TrajectoryActivity.class);
        until(() -> texts(trajectory.findViewById(R.id.items_list), R.id.title).size() == 4);
        // the stages, the first one open on its lessons
        assertEquals(List.of("First day", "The office", "Onboarding training", "First week"),
                texts(trajectory.findViewById(R.id.items_list), R.id.title));

        // a lesson opens its card over the stages
        row(trajectory.findViewById(R.id.items_list), "The office").performClick();
        Fragment host = trajectory.getSupportFragmentManager().getPrimaryNavigationFragment();
        until(() -> current(host) instanceof BasicCardFragment);
        assertEquals("c-photo", ((BasicCard) current(host).requireArguments().getSerializable("com.oblezo.basic_card")).getGuid());
    }

    /**
     * A lesson's card lists the lesson's attachments (GET /v3/trajectories/files/{id}/lesson/{id})
     * under its header, and a tapped one opens its file screen.
     */
    @Test
    public void aLessonsAttachmentOpensItsFileScreen() {
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-newcomer");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() == 4);
        row(activity.findViewById(R.id.items_list), "The office").performClick();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        until(() -> current(host) instanceof BasicCardFragment && current(host).getView() != null
                && ((ViewGroup) current(host).requireView().findViewById(R.id.files)).getChildCount() == 1);
        ViewGroup files = current(host).requireView().findViewById(R.id.files);
        files.getChildAt(0).performClick();
        until(() -> texts(files, R.id.file_name).contains("Logo.png"));
        row(files, R.id.file_name, "Logo.png").performClick();

        Intent file = nextStarted(DiskItemActivity.class);
        assertEquals("f-logo", file.getStringExtra("com.oblezo.disk_item_id"));
    }

    /**
     * A two-stage trajectory followed lesson by lesson: Start opens the first stage's lesson, whose
     * card reaches the server with its lesson and stage; the server's progress is then asked again,
     * so the card's next button leads on (past the stage's congratulations) to the second stage's
     * lesson, and the last one to the trajectory's certificate and the grade. The certificate is
     * then among the user's certificates.
     */
    @Test
    public void aTwoStageTrajectoryIsFollowedLessonByLessonToItsCertificateAndGrade() {
        DaggerAppComponent app = SignedIn.as("egor@acme.example", "secret5");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        landing.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new Fragment()).commitNow();
        app.forwardingDataSource().openTrajectoriesTab();
        until(() -> texts(landing.findViewById(R.id.trajectories_list), R.id.title).contains("Your workplace"));
        row(landing.findViewById(R.id.trajectories_list), "Your workplace").performClick();
        TrajectoryActivity trajectory = open(TrajectoryActivity.class);
        Fragment host = trajectory.getSupportFragmentManager().getPrimaryNavigationFragment();

        // Start (the first open's info sheet), then the first stage's Start: its lesson's card
        until(() -> sheet(trajectory) instanceof TrajectoryInfoFragment && sheet(trajectory).getView() != null);
        sheet(trajectory).requireView().findViewById(R.id.startButton).performClick();
        until(() -> sheet(trajectory) instanceof TrajectoryStageBottomSheet && sheet(trajectory).getView() != null);
        sheet(trajectory).requireView().findViewById(R.id.startButton).performClick();
        until(() -> current(host) instanceof BasicCardFragment && current(host).getView() != null);
        Fragment desk = current(host);
        until(() -> forwardEnabled(desk));
        assertEquals(List.of("l-desk/st-desk"), lessonsOf("skillcup.photo.completed"));
        desk.requireView().findViewById(R.id.button_next).performClick();

        // the first stage is done; on to the second stage's lesson
        until(() -> current(host) instanceof TrajectoryCertificateFragment && current(host).getView() != null);
        current(host).requireView().findViewById(R.id.button_stage_available_next).performClick();
        until(() -> sheet(trajectory) instanceof TrajectoryStageBottomSheet && sheet(trajectory).getView() != null);
        assertEquals("Handbook", sheetText(sheet(trajectory), R.id.label));
        sheet(trajectory).requireView().findViewById(R.id.startButton).performClick();
        until(() -> current(host) instanceof BasicCardFragment && current(host) != desk && current(host).getView() != null
                && findList(current(host).getView()) != null);
        Fragment handbook = current(host);
        until(() -> findList(handbook.requireView()).getChildCount() > 1);
        findList(handbook.requireView()).fling(0, 20000);
        until(() -> forwardEnabled(handbook) && handbook.requireView().findViewById(R.id.button_close) != null
                && handbook.requireView().findViewById(R.id.button_close).isEnabled());
        assertEquals(List.of("l-handbook/st-handbook"), lessonsOf("skillcup.longread.completed"));
        handbook.requireView().findViewById(R.id.button_close).performClick();

        // the last stage, then the trajectory's certificate, then the grade
        until(() -> current(host) instanceof TrajectoryCertificateFragment && current(host).getView() != null);
        current(host).requireView().findViewById(R.id.button_stage_next_action).performClick();
        until(() -> current(host) instanceof CertificateFragment && current(host).getView() != null);
        until(() -> current(host).requireView().findViewById(R.id.certificate).hasOnClickListeners());
        current(host).requireView().findViewById(R.id.button).performClick();
        until(() -> current(host) instanceof TrajectoryGradeFragment && current(host).getView() != null);
        ((ViewGroup) current(host).requireView().findViewById(R.id.ratingBar)).getChildAt(4).performClick();
        current(host).requireView().findViewById(R.id.grade).performClick();
        until(trajectory::isFinishing);

        app.forwardingDataSource().openCertificates();
        until(() -> texts(landing.findViewById(R.id.certificates), R.id.title).equals(List.of("Your workplace")));
    }

    /** A training lesson of a trajectory (open once the lesson before it is done) opens that training. */
    @Test
    public void aTrainingLessonOpensItsTraining() {
        server.store().insert("reports", new com.google.gson.Gson().fromJson("{\"user_id\": \"u-anna\", \"version\": 1, \"namespace\": \"acme\", "
                + "\"trajectory_id\": \"tr-newcomer\", \"trajectory_lesson_id\": \"l-office\", \"event\": \"skillcup.lesson.completed\", "
                + "\"timestamp\": 1767690100, \"body\": null}", JsonObject.class));
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-newcomer");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() == 4);
        row(activity.findViewById(R.id.items_list), "Onboarding training").performClick();
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        until(() -> current(host) instanceof TrainingFragment);
        assertEquals("t-onboarding", ((TrainingItem) current(host).requireArguments().getSerializable("com.oblezo.training_item")).getGuid());
    }

    /**
     * A trajectory opened for the first time shows its info sheet (no "opened" report yet) with the
     * trajectory's attachments under their header; a stage's info icon shows that stage's sheet with
     * its description and the stage's attachments.
     */
    @Test
    public void firstOpenShowsTheTrajectoryInfoAndAStageIconItsStageInfo() {
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-newcomer");
        until(() -> sheet(activity) instanceof TrajectoryInfoFragment && sheet(activity).getView() != null);
        assertEquals("Newcomer path", sheetText(sheet(activity), R.id.label));
        assertEquals(List.of("Safety policy.txt"), attachments(sheet(activity)));
        ((TrajectoryInfoFragment) sheet(activity)).dismissNow();

        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() == 4);
        row(activity.findViewById(R.id.items_list), "First day").findViewById(R.id.icon_info_layout).performClick();
        until(() -> sheet(activity) instanceof TrajectoryStageBottomSheet && sheet(activity).getView() != null);
        assertEquals("First day", sheetText(sheet(activity), R.id.label));
        assertEquals("Meet the company.", sheetText(sheet(activity), R.id.text));
        assertEquals(List.of("Handbook.txt"), attachments(sheet(activity)));
    }

    /**
     * The Trajectories tab (titled so) shows a date on a trajectory only while it is locked: one
     * assigned for a later day shows that day; the others show none.
     */
    @Test
    public void trajectoriesTabShowsADateOnlyOnALockedTrajectory() {
        server.store().find("trajectories", "tr-manager").getAsJsonArray("assignments").get(0).getAsJsonObject()
                .addProperty("assigned_at", "2030-01-01 09:00:00");
        DaggerAppComponent app = SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        app.forwardingDataSource().openTrajectoriesTab();
        until(() -> texts(landing.findViewById(R.id.trajectories_list), R.id.title).contains("Safety basics"));
        assertEquals("Trajectories", landing.getSupportActionBar().getTitle().toString());

        ViewGroup list = landing.findViewById(R.id.trajectories_list);
        TextView locked = row(list, "Sales manager path").findViewById(R.id.locked_text);
        assertTrue(locked.isShown());
        assertEquals("Jan 1, 2030", locked.getText().toString());
        assertFalse(row(list, "Newcomer path").findViewById(R.id.locked_text).isShown());
        assertFalse(row(list, "Safety basics").findViewById(R.id.locked_text).isShown());
    }

    /**
     * A trajectory with a schedule: a lesson whose day has not come (the second day after the
     * assignment, assigned today) is locked and shows its date; the first day's lesson is open.
     */
    @Test
    public void aScheduledLessonIsLockedUntilItsDay() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        server.store().find("trajectories", "tr-manager").getAsJsonArray("assignments").get(0).getAsJsonObject()
                .addProperty("assigned_at", format.format(new Date()));
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-manager");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).contains("Sales basics"));

        ViewGroup list = activity.findViewById(R.id.items_list);
        // locked by its date, which it shows
        assertEquals(View.VISIBLE, row(list, "Sales basics").findViewById(R.id.locked_text).getVisibility());
        assertFalse(row(list, "Products quiz").findViewById(R.id.locked_overlay).getVisibility() == View.VISIBLE);
    }

    /**
     * The grade screen (where a finished trajectory leads): the chosen stars go to the server as
     * the trajectory's "graded" report, and the screen closes the trajectory.
     */
    @Test
    public void gradeIsSentAsTheTrajectorysGradedReport() {
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-safety-basics");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() >= 2);
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        new ViewModelProvider(host).get(TrajectoryViewModel.class)
                .navigate(new TrajectoryViewModel.TrajectoryGradeNavigationEvent(false));
        until(() -> current(host) instanceof TrajectoryGradeFragment && current(host).getView() != null);

        View grade = current(host).requireView();
        assertFalse(grade.findViewById(R.id.grade).isEnabled());
        ((ViewGroup) grade.findViewById(R.id.ratingBar)).getChildAt(3).performClick();
        grade.findViewById(R.id.grade).performClick();

        until(() -> !graded().isEmpty());
        assertEquals("tr-safety-basics", graded().get(0).get("trajectory_id").getAsString());
        assertEquals(4, graded().get(0).getAsJsonObject("body").get("grade").getAsInt());
        until(activity::isFinishing);
    }

    /** A screen the trajectory leads to while the app is in the background shows once it is back. */
    @Test
    public void aNavigationWhileInTheBackgroundShowsOnReturn() {
        SignedIn.as("anna@acme.example", "secret1");
        org.robolectric.android.controller.ActivityController<TrajectoryActivity> controller = Robolectric.buildActivity(TrajectoryActivity.class,
                new Intent(ApplicationProvider.getApplicationContext(), TrajectoryActivity.class).putExtra("com.oblezo.trajectory_id", "tr-safety-basics")).setup();
        TrajectoryActivity activity = controller.get();
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() >= 2);
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        controller.pause().stop();
        new ViewModelProvider(host).get(TrajectoryViewModel.class)
                .navigate(new TrajectoryViewModel.TrajectoryGradeNavigationEvent(false));
        shadowOf(Looper.getMainLooper()).idle();
        controller.start().resume();
        until(() -> current(host) instanceof TrajectoryGradeFragment);
    }

    /**
     * A finished trajectory with a certificate: its congratulations load the certificate from the
     * server (the image then opens on a tap) and lead on to the grade screen.
     */
    @Test
    public void congratulationsShowTheCertificateThenLeadToGrading() {
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-safety-basics");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() >= 2);
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        new ViewModelProvider(host).get(TrajectoryViewModel.class).navigate(new TrajectoryViewModel.TrajectoryCompletedEvent(
                "Safety basics", "tr-safety-basics", true, new TrajectoryViewModel.TrajectoryGradeNavigationEvent(false)));
        until(() -> current(host) instanceof CertificateFragment && current(host).getView() != null);

        View congratulations = current(host).requireView();
        until(() -> congratulations.findViewById(R.id.certificate).hasOnClickListeners());
        assertTrue(congratulations.findViewById(R.id.download).isShown());
        congratulations.findViewById(R.id.button).performClick();
        until(() -> current(host) instanceof TrajectoryGradeFragment);
    }

    /**
     * A certificate the server does not have (asked again a few times) ends in the load error
     * dialog, and the certificate stays without its tap.
     */
    @Test
    public void certificateTheServerLacksShowsTheLoadErrorWithRetry() {
        SignedIn.as("anna@acme.example", "secret1");
        TrajectoryActivity activity = openTrajectory("tr-newcomer");
        until(() -> texts(activity.findViewById(R.id.items_list), R.id.title).size() == 4);
        Fragment host = activity.getSupportFragmentManager().getPrimaryNavigationFragment();
        new ViewModelProvider(host).get(TrajectoryViewModel.class).navigate(new TrajectoryViewModel.TrajectoryCompletedEvent(
                "Newcomer path", "tr-newcomer", true, null));
        until(() -> current(host) instanceof CertificateFragment);

        until(() -> ShadowDialog.getLatestDialog() instanceof androidx.appcompat.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(activity.getString(R.string.trajectory_certificate_load_error_description),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        assertFalse(current(host).requireView().findViewById(R.id.certificate).hasOnClickListeners());
    }

    /** The text of the sheet's own view with that id (its attachment rows have views of the same ids). */
    private static String sheetText(Fragment sheet, int id) {
        ViewGroup root = sheet.requireView().findViewById(R.id.constraint_layout_container);
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getId() == id) return ((TextView) root.getChildAt(i)).getText().toString();
        }
        throw new AssertionError("no view " + id);
    }

    /** The file names a sheet's attachments list shows once its header is tapped open. */
    private static List<String> attachments(Fragment sheet) {
        ViewGroup files = sheet.requireView().findViewById(R.id.files);
        until(() -> files.getChildCount() == 1);
        files.getChildAt(0).performClick();
        until(() -> files.getChildCount() > 1);
        return texts(files, R.id.file_name);
    }

    /** The lesson and stage of each trajectory report the server holds with that event. */
    private List<String> lessonsOf(String event) {
        List<String> out = new ArrayList<>();
        for (JsonObject r : server.store().where("reports", r -> event.equals(r.get("event").getAsString()) && r.has("trajectory_id"))) {
            out.add(r.get("trajectory_lesson_id").getAsString() + "/" + r.get("trajectory_stage_id").getAsString());
        }
        return out;
    }

    /** Whether the card's toolbar offers the next step of the trajectory. */
    private static boolean forwardEnabled(Fragment card) {
        android.view.MenuItem forward = ((androidx.appcompat.widget.Toolbar) card.requireView().findViewById(R.id.toolbar))
                .getMenu().findItem(R.id.forward_item);
        return forward != null && forward.isEnabled();
    }

    private static androidx.recyclerview.widget.RecyclerView findList(View root) {
        if (root instanceof androidx.recyclerview.widget.RecyclerView) return (androidx.recyclerview.widget.RecyclerView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = findList(((ViewGroup) root).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The trajectory "graded" reports the server holds. */
    private List<JsonObject> graded() {
        return server.store().where("reports", r -> "skillcup.trajectory.graded".equals(r.get("event").getAsString()));
    }

    private static TrajectoryActivity openTrajectory(String id) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), TrajectoryActivity.class)
                .putExtra("com.oblezo.trajectory_id", id);
        return Robolectric.buildActivity(TrajectoryActivity.class, intent).setup().get();
    }

    /** The sheet the trajectory screen shows over its stages, if any. */
    private static Fragment sheet(TrajectoryActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().getPrimaryNavigationFragment()
                .getChildFragmentManager().findFragmentByTag("com.oblezo_bottom_sheet_items");
    }

    /** The screen in the trajectory screen's container (the stages, or one shown over them). */
    private static Fragment current(Fragment host) {
        shadowOf(Looper.getMainLooper()).idle();
        return host.getChildFragmentManager().findFragmentById(R.id.trajectory_item_fragment_container);
    }

    /** The row of the list that holds the text. */
    private static View row(ViewGroup list, String text) {
        return row(list, R.id.title, text);
    }

    /** The row of the list whose view of that id holds the text. */
    private static View row(ViewGroup list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i), id).contains(text)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + text);
    }

    /** The texts of the views with the given id under the view, in layout order. */
    static List<String> texts(View view, int id) {
        List<String> out = new ArrayList<>();
        if (view == null) return out;
        if (view.getId() == id && view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) out.addAll(texts(((ViewGroup) view).getChildAt(i), id));
        }
        return out;
    }

    private static Fragment current(LandingActivity landing) {
        shadowOf(Looper.getMainLooper()).idle();
        return landing.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
    }
}
