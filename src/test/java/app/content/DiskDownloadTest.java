package app.content;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.webkit.MimeTypeMap;

import androidx.test.core.app.ApplicationProvider;

import com.oblezo.delivery.app.DaggerAppComponent;
import com.oblezo.delivery.app.SkillcupApp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDownloadManager;

import java.util.List;


/**
 * The disk's download goes to Android's DownloadManager (Robolectric's shadow) into the
 * public Downloads folder, named after the file with one extension, titled with the file's own
 * name; a download removed from the manager reads back as canceled.
 */
@RunWith(RobolectricTestRunner.class)
public class DiskDownloadTest {

    private DownloadRepository downloads;
    private ShadowDownloadManager manager;

    @Before
    public void setUp() {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        downloads = ((DaggerAppComponent) SkillcupApp.getAppInjector()).downloadRepository();
        manager = shadowOf((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    private ShadowDownloadManager.ShadowRequest request(long id) {
        return shadowOf(manager.getRequest(id));
    }

    @Test
    public void fileGoesToDownloadsWithOneExtension() {
        long id = downloads.enqueue("Report.PDF", "pdf", "https://storage.learning.example/files/report.pdf");

        ShadowDownloadManager.ShadowRequest request = request(id);
        assertEquals("https://storage.learning.example/files/report.pdf", request.getUri().toString());
        assertTrue(request.getDestination().toString(), request.getDestination().toString().endsWith("/Download/Report.pdf"));
        assertEquals("Report.PDF", request.getTitle().toString());
        assertEquals("application/pdf", request.getMimeType().toString());
        assertEquals(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED, request.getNotificationVisibility());
    }

    @Test
    public void nameRulesForMissingTypesAndLongNames() {
        // No extension passed and none known for the name's own: the name stays whole, a leading dot
        // replaced so the file is not hidden.
        long hidden = downloads.enqueue(".notes", "", "https://storage.learning.example/files/n");
        assertTrue(request(hidden).getDestination().toString().endsWith("/Download/_notes"));
        assertEquals(null, request(hidden).getMimeType());

        // Over 127 bytes the name is cut, marked with "_", and keeps its extension.
        StringBuilder longName = new StringBuilder();
        for (int i = 0; i < 200; i++) longName.append('a');
        long cut = downloads.enqueue(longName.toString(), "pdf", "https://storage.learning.example/files/l");
        String file = request(cut).getDestination().getLastPathSegment();
        assertEquals(127, file.length());
        assertTrue(file, file.endsWith("a_.pdf"));
    }

    /**
     * Robolectric's download cursor cannot say whether a column is null, so a running or finished
     * download cannot be read back here; a removed one (no row) can.
     */
    @Test
    public void aCanceledDownloadIsReadBackAsCanceled() {
        // A removed download is read back as canceled.
        long other = downloads.enqueue("Other", "pdf", "https://storage.learning.example/files/o.pdf");
        downloads.cancel(other);
        List<DownloadRepository.DownloadEvent> canceled = testing.Flows.collectAll(downloads.observe(other, 10));
        assertEquals(new DownloadRepository.DownloadEvent.DownloadCanceled(other), canceled.get(canceled.size() - 1));
    }
}
