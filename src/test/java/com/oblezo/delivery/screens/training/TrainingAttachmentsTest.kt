package com.oblezo.delivery.screens.training

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.duel.SignedIn
import app.login.Screens.nextStarted
import app.login.Screens.until
import com.oblezo.delivery.screens.disk.DiskItemActivity
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.oblezo.skillcup.R
import server.StandInServer

/**
 * A training's information sheet (TrainingItemBottomSheet, as the player shows it over its
 * cards) lists the training's attachments from GET /v3/trainings/files/{id} under one header,
 * collapsed until the header is tapped; a tapped file opens its file screen.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingAttachmentsTest {

    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    @Test
    fun trainingSheetListsTheTrainingsFiles() {
        val component = SignedIn.`as`("anna@acme.example", "secret1")
        val training = component.trainingInteractor().loadProgressItems(listOf("t-sales"))
            .subscribeOn(Schedulers.io()).blockingGet().trainings[0]
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val player = Fragment()
        // commitNow attaches the player at once, because its childFragmentManager cannot be used
        // by show below until it is attached.
        host.supportFragmentManager.beginTransaction().add(player, "player").commitNow()
        val sheet = TrainingItemBottomSheet().apply { arguments = TrainingItemBottomSheet.createArguments(training) }
        sheet.show(player.childFragmentManager, "coverTag")

        // The dialog is null until the show transaction runs, so the safe calls keep polling
        // instead of throwing; a single child is the collapsed header alone.
        until { sheet.dialog?.findViewById<RecyclerView>(R.id.files)?.childCount == 1 }
        val files = sheet.requireDialog().findViewById<RecyclerView>(R.id.files)
        assertTrue(texts(sheet.requireDialog().window!!.decorView, R.id.label).contains("Sales basics"))

        files.getChildAt(0).performClick()
        // Only file rows carry file_name views, so two names means the header has expanded to both
        // files.
        until { texts(files, R.id.file_name).size == 2 }
        // Sorting makes the check independent of the order the rows are laid out in.
        assertEquals(listOf("Handbook.txt", "Price list.csv"), texts(files, R.id.file_name).sorted())

        // a tapped file opens its file screen, as the Disk tab's rows do
        row(files, "Handbook.txt").performClick()
        val opened = nextStarted(DiskItemActivity::class.java)
        assertEquals("Handbook.txt", opened.getStringExtra("com.oblezo.disk_item_name"))
    }

    private fun row(list: ViewGroup, name: String): View =
        (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it, R.id.file_name) == listOf(name) }

    /**
     * Depth-first walk that collects the text of every TextView with that id, in layout order; an
     * empty list means none was found.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }
}
