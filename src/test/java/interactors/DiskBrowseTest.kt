package interactors

import app.duel.SignedIn
import com.oblezo.delivery.screens.disk.ListViewMode
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.SortOrder
import com.oblezo.domain.entity.disk.SortOrderWithSortType
import com.oblezo.domain.entity.disk.SortType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import testing.Pages

/**
 * A signed-in user browses the disk through the app's disk interactor (its pagers with the
 * remote mediators writing the local disk tables, and the database sources reading them) against
 * the server stand-in: the root and a folder sorted by name either way, only the file types the
 * filter keeps and the favourites; the sort per list and the list/grid mode are kept in
 * the app's settings store.
 */
@RunWith(RobolectricTestRunner::class)
class DiskBrowseTest {

    private lateinit var server: StandInServer

    @Before
    fun setUp() {
        server = StandInServer.start()
    }

    @After
    fun tearDown() {
        server.stop()
    }

    @Test
    fun rootFoldersFavouritesWithStoredSortFilterAndMode() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        val disk = app.diskInteractor()

        // The root: two folders and a file, by name.
        val root = Pages.shown(disk.getPagedFolderItems(null, SortOrder.ASC, SortType.BY_NAME, emptySet(), 20), 3)
        assertEquals(listOf("Documents", "Logo.png", "Media"), root.map { it.title })

        // A folder, by name descending (the board's minutes are for the board group only); then
        // only the images of another.
        val docs = Pages.shown(disk.getPagedFolderItems("dir-docs", SortOrder.DESC, SortType.BY_NAME, emptySet(), 20), 4)
        assertEquals(listOf("Safety policy.txt", "Price list.csv", "Handbook.txt", "Archive"), docs.map { it.title })
        val media = Pages.shown(disk.getPagedFolderItems("dir-media", SortOrder.ASC, SortType.BY_NAME, setOf(FileItem.Type.IMAGE), 20), 1)
        assertEquals(listOf("Banner.png"), media.map { it.title })

        // Favourites (the seed has the handbook).
        val favourites = Pages.shown(disk.getPagedFavoriteItems(SortOrder.ASC, SortType.BY_NAME, emptySet(), 20), 1)
        assertEquals(listOf("f-handbook"), favourites.map { it.id })

        // The sort of each list and the list mode are stored.
        val byDate = SortOrderWithSortType(SortOrder.DESC, SortType.BY_DATE_CHANGED)
        disk.saveSortOrderWithSortType(DiskInteractor.SortSource.FOLDER, byDate).blockingAwait()
        val default = SortOrderWithSortType(SortOrder.ASC, SortType.BY_NAME)
        assertEquals(byDate, disk.getSortOrderWithSortType(DiskInteractor.SortSource.FOLDER, default))
        assertEquals(default, disk.getSortOrderWithSortType(DiskInteractor.SortSource.RECENT, default))
        assertEquals(ListViewMode.FLAT_LIST, disk.getViewMode().blockingFirst())
        disk.cycleViewMode().blockingAwait()
        assertEquals(ListViewMode.PREVIEW_LIST, disk.getViewMode().blockingFirst())
        disk.cycleViewMode().blockingAwait()
        disk.cycleViewMode().blockingAwait()
        assertEquals(ListViewMode.FLAT_LIST, disk.getViewMode().blockingFirst())
        assertEquals("FLAT_LIST", app.keyValueStore().getString("com.oblezo.disk_list_view_mode"))
    }

    @Test
    fun favouriteAFileAndOpenIt() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        val disk = app.diskInteractor()

        // The details of a file, favouriting it, and its short-lived download link.
        val logo = disk.fetchItemById("f-logo").blockingGet()
        assertEquals("Logo.png", logo.title)
        assertTrue(!logo.isFavorite)
        disk.toggleFavorite(logo).blockingGet()
        val favourites = Pages.shown(disk.getPagedFavoriteItems(SortOrder.ASC, SortType.BY_NAME, emptySet(), 20), 2)
        assertEquals(listOf("f-handbook", "f-logo"), favourites.map { it.id })
        assertTrue(disk.fetchItemById("f-logo").blockingGet().isFavorite)

        val link = disk.getDocumentLinks("doc-logo").blockingGet().getOrThrow()
        assertTrue(link.url, link.url.startsWith("https://"))
        assertTrue(link.expiresIn > 0)
    }
}
