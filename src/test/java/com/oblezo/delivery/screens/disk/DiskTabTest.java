package com.oblezo.delivery.screens.disk;

import static app.login.Screens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.ConcatAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.PlayerView;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.domain.entity.disk.DiskItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.duel.SignedIn;
import app.ui.binding.DiskSearchBinding;
import injection2.WebPageFragment;
import ru.oblezo.skillcup.R;
import server.StandInServer;
import static org.junit.Assert.assertFalse;
import android.view.ViewGroup;
import android.widget.RadioButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;

/**
 * From the app's start: Landing's Disk tab lists the disk's root from the
 * server stand-in; a folder tap lists the folder in the tab; a file tap opens the file screen
 * (FileEvent, DiskItemActivity) with the file's preview; the row's download button starts the
 * download screen, which hands the file's presigned link to Android's DownloadManager; each kind
 * of file (image, video, audio, web page, locked) opens its own preview. From
 * the tab's search item: the search screen lists the files a name or a picked hashtag finds.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskTabTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void diskTabFolderAndImageFile() {
        LandingActivity landing = openDiskTab();
        until(() -> titles(landing).equals(Arrays.asList("Documents", "Logo.png", "Media")));
        // A row's date: the folder's updated_at (2026-01-02 09:00 UTC), read with its zone.
        assertEquals("02.01.2026", ((TextView) row(landing, "Documents").findViewById(R.id.date)).getText().toString());

        row(landing, "Documents").performClick();
        until(() -> titles(landing).equals(Arrays.asList("Archive", "Handbook.txt", "Price list.csv", "Safety policy.txt")));

        // Back goes up to the root in the same listing: its cached rows first, then the server's.
        landing.getOnBackPressedDispatcher().onBackPressed();
        until(() -> titles(landing).equals(Arrays.asList("Documents", "Logo.png", "Media")));
        row(landing, "Logo.png").performClick();
        DiskItemActivity file = open(DiskItemActivity.class);
        until(() -> find(file.getSupportFragmentManager(), DiskFragment.class) != null);
        assertTrue(find(file.getSupportFragmentManager(), DiskFileFragment.class) != null);
    }

    @Test
    public void downloadAFileFromItsRow() {
        LandingActivity landing = openDiskTab();
        until(() -> titles(landing).contains("Logo.png"));
        row(landing, "Logo.png").findViewById(R.id.download).performClick();
        open(DiskDownloadFileActivity.class);

        Context context = ApplicationProvider.getApplicationContext();
        ShadowDownloadManager manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
        until(() -> manager.getRequestCount() == 1);
        ShadowDownloadManager.ShadowRequest request = shadowOf(manager.getRequest(0));
        assertEquals("Logo.png", request.getTitle().toString());
        // The presigned link of the file's document, from GET /v3/disk/file/presign/generate/doc-logo.
        assertTrue(request.getUri().toString(), request.getUri().toString().matches("https://storage\\.learning\\.example/files/[0-9a-f]+/Logo\\.png"));
    }

    @Test
    public void searchByNameAndByHashtag() {
        LandingActivity landing = openDiskTab();
        shadowOf(landing).clickMenuItem(R.id.search_item);
        DiskSearchBinding search = open(DiskSearchActivity.class).binding;

        // A name lists the files whose names hold it (GET /v3/disk/search).
        search.searchView.setQuery("price", true);
        until(() -> shown(search.filesList, R.id.title).equals(Arrays.asList("Old price list.csv", "Price list.csv")));

        // A hashtag lists the tags that match it (GET /v3/tags/disk); a tapped tag is picked, and
        // the search button lists the files tagged with it.
        search.searchView.setQuery("#saf", true);
        row(() -> search.tagsList, R.id.text_view_title, "safety").performClick();
        until(search.searchTagsButtonHolder::isShown);
        search.searchTagsButton.performClick();
        until(() -> shown(search.filesList, R.id.title).equals(Arrays.asList("Fire safety.zip", "Safety policy.txt")));
    }

    @Test
    public void eachKindOfFileOpensItsPreview() throws Exception {
        LandingActivity landing = openDiskTab();
        until(() -> titles(landing).contains("Media"));
        list(landing).scrollToPosition(titles(landing).indexOf("Media"));
        row(landing, "Media").performClick();
        until(() -> titles(landing).equals(Arrays.asList("Banner.png", "Briefing.wav", "Fire safety.zip", "Salary scale.xlsx", "Welcome.mp4")));

        assertTrue(preview(landing, "Banner.png", DiskFragment.class) != null);
        // The video's player reads the MP4 (one frame, one second).
        DiskPlayerFragment2 video = preview(landing, "Welcome.mp4", DiskPlayerFragment2.class);
        Player player = ((PlayerView) video.requireView().findViewById(R.id.video_content)).getPlayer();
        until(() -> player.getDuration() == 1000);

        // The audio plays: the player reads the WAV's length (500 ms) from the presigned file.
        DiskPlayerFragment audio = preview(landing, "Briefing.wav", DiskPlayerFragment.class);
        SeekBar progress = audio.requireView().findViewById(R.id.sb_audio_progress);
        until(() -> progress.getMax() == 500);

        // A web page: the platform's player, given the file.
        WebPageFragment course = preview(landing, "Fire safety.zip", WebPageFragment.class);
        String page = shadowOf((WebView) course.requireView().findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(page, page.contains("disk_id=f-course"));
        assertTrue(fetch(page).contains("<h1>Fire safety.zip</h1>"));

        // Locked: the player's page for a file whose content anna may not see reports it to the
        // page's androidMessages; Robolectric's WebView runs no script, so the call is made here.
        WebPageFragment locked = preview(landing, "Salary scale.xlsx", WebPageFragment.class);
        WebView web = locked.requireView().findViewById(R.id.web_view);
        Matcher script = Pattern.compile("androidMessages\\.onError\\('(\\w+)'\\)").matcher(fetch(shadowOf(web).getLastLoadedUrl()));
        assertTrue(script.find());
        Object messages = shadowOf(web).getJavascriptInterface("androidMessages");
        messages.getClass().getMethod("onError", String.class).invoke(messages, script.group(1));
        DiskItemActivity file = (DiskItemActivity) locked.requireActivity();
        until(() -> find(file.getSupportFragmentManager(), FilePreviewErrorFragment.class) != null
                && find(file.getSupportFragmentManager(), FilePreviewErrorFragment.class).getView() != null);
        TextView title = find(file.getSupportFragmentManager(), FilePreviewErrorFragment.class).requireView().findViewById(R.id.error_view_title);
        assertEquals(file.getString(R.string.disk_file_preview_error_title_locked), title.getText().toString());
    }

    /** Taps the listed file and returns the preview of the type its screen shows. */
    private static <T extends Fragment> T preview(LandingActivity landing, String title, Class<T> type) {
        list(landing).scrollToPosition(titles(landing).indexOf(title));
        row(landing, title).performClick();
        DiskItemActivity file = open(DiskItemActivity.class);
        until(() -> find(file.getSupportFragmentManager(), type) != null && find(file.getSupportFragmentManager(), type).getView() != null);
        return find(file.getSupportFragmentManager(), type);
    }

    /** The page at the address, fetched as a browser would (through the stand-in). */
    private static String fetch(String address) throws Exception {
        try (InputStream in = new URL(address).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** Signs anna in, starts Landing and taps its Disk tab. */
    private static LandingActivity openDiskTab() {
        SignedIn.as("anna@acme.example", "secret1");
        LandingActivity landing = Robolectric.buildActivity(LandingActivity.class).setup().get();
        // Landing drops a tab tap within a second (of the wall clock) of the last one; its start
        // selects the feed tab.
        long tapAccepted = System.currentTimeMillis() + 1_100;
        until(() -> System.currentTimeMillis() > tapAccepted);
        landing.findViewById(R.id.select_disk).performClick();
        until(() -> find(landing.getSupportFragmentManager(), DiskFragment2.class) != null);
        return landing;
    }

    /**
     * Runs the main looper, its clock moving on (the listing debounces a change of folder by
     * 200 ms), until the condition holds while the requests complete (60 s at most).
     */
    private static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static RecyclerView list(FragmentActivity activity) {
        return find(activity.getSupportFragmentManager(), DiskFragment2.class).requireView().findViewById(R.id.filesList);
    }

    /** The titles of the listing's items, as its paging adapter holds them. */
    private static List<String> titles(FragmentActivity activity) {
        List<String> out = new ArrayList<>();
        DiskListAdapter adapter = (DiskListAdapter) ((ConcatAdapter) list(activity).getAdapter()).getAdapters().get(0);
        for (DiskItem item : adapter.snapshot()) out.add(item.getTitle());
        return out;
    }

    /** The listing's row showing the title, once laid out. */
    private static View row(FragmentActivity activity, String title) {
        return row(() -> list(activity), R.id.title, title);
    }

    /** The list's row whose view of the id shows the text, once laid out. */
    private static View row(Supplier<RecyclerView> list, int textId, String text) {
        View[] found = new View[1];
        until(() -> {
            int at = shown(list.get(), textId).indexOf(text);
            if (at >= 0) found[0] = list.get().getChildAt(at);
            return found[0] != null;
        });
        return found[0];
    }

    /** What the list's laid-out rows show in their views of the id. */
    private static List<String> shown(RecyclerView list, int textId) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(textId);
            out.add(text == null ? null : text.getText().toString());
        }
        return out;
    }

    /** The first fragment of the type among the manager's fragments and their children. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment fragment : manager.getFragments()) {
            if (type.isInstance(fragment)) return (T) fragment;
            T child = fragment.isAdded() ? find(fragment.getChildFragmentManager(), type) : null;
            if (child != null) return child;
        }
        return null;
    }

    @Test
    public void searchShowsNothingFoundOnlyWhenNothingMatches() {
        LandingActivity landing = openDiskTab();
        shadowOf(landing).clickMenuItem(R.id.search_item);
        DiskSearchBinding search = open(DiskSearchActivity.class).binding;
        String nothingFound = landing.getString(R.string.disk_search_empty_title_filtered);

        search.searchView.setQuery("no such file", true);
        until(() -> search.emptySearch.isShown() && withText(search.emptySearch, nothingFound) != null
                && search.emptyButtonHolder.isShown());

        search.searchView.setQuery("price", true);
        until(() -> shown(search.filesList, R.id.title).equals(Arrays.asList("Old price list.csv", "Price list.csv")));
        assertFalse(search.emptySearch.isShown());
    }

    @Test
    public void sortAndFilterSheetReachesTheListing() {
        LandingActivity landing = openDiskTab();
        row(landing, "Documents").performClick();
        until(() -> titles(landing).equals(Arrays.asList("Archive", "Handbook.txt", "Price list.csv", "Safety policy.txt")));

        // By name, descending, only documents, as tiles; then Apply.
        View sheet = openSettings(landing);
        sheet.findViewById(R.id.sort_by_name).performClick();
        sheet.findViewById(R.id.sort_order_desc).performClick();
        typeChip(sheet, "Documents").performClick();
        sheet.findViewById(R.id.view_mode_tile).performClick();
        View window = find(landing.getSupportFragmentManager(), DiskFilterSettingsFragment.class)
                .requireDialog().getWindow().getDecorView();
        withText(window, landing.getString(R.string.apply_filters)).performClick();

        // The documents from Z to A (the folder is no document), as tiles.
        until(() -> {
            List<String> titles = titles(landing);
            return !titles.isEmpty() && titles.get(0).equals("Safety policy.txt")
                    && titles.get(titles.size() - 1).equals("Handbook.txt") && !titles.contains("Archive")
                    && ((ConcatAdapter) list(landing).getAdapter()).getAdapters().get(0).getItemViewType(0) == R.layout.al_item_file_tile;
        });

        // The sheet opened again shows the choices kept.
        sheet = openSettings(landing);
        assertTrue(((RadioButton) sheet.findViewById(R.id.sort_by_name)).isChecked());
        assertTrue(((RadioButton) sheet.findViewById(R.id.sort_order_desc)).isChecked());
        assertTrue(typeChip(sheet, "Documents").isChecked());
        assertTrue(((Chip) sheet.findViewById(R.id.view_mode_tile)).isChecked());
    }

    /** Opens the listing's sort and filter sheet from the menu and returns its view. */
    private static View openSettings(LandingActivity landing) {
        shadowOf(landing).clickMenuItem(R.id.settings_item);
        DiskFilterSettingsFragment[] sheet = new DiskFilterSettingsFragment[1];
        until(() -> (sheet[0] = find(landing.getSupportFragmentManager(), DiskFilterSettingsFragment.class)) != null
                && sheet[0].getView() != null && sheet[0].requireDialog().isShowing());
        return sheet[0].requireView();
    }

    /** The sheet's type chip with this label. */
    private static Chip typeChip(View sheet, String label) {
        ChipGroup types = sheet.findViewById(R.id.types_group);
        for (int i = 0; i < types.getChildCount(); i++) {
            Chip chip = (Chip) types.getChildAt(i);
            if (label.contentEquals(chip.getText())) return chip;
        }
        throw new AssertionError("no type chip " + label);
    }

    /** The first text view under the view that shows the text. */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
