package com.oblezo.delivery.screens.training

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.duel.SignedIn
import app.login.Screens.nextStarted
import app.login.Screens.until
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.landing.LandingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.oblezo.skillcup.R
import server.StandInServer

/**
 * Job 18 from the Training tab: a training tapped in its category opens the player
 * (TrainingItemActivity, ItemEvent) on the training's start page; "start" shows its cards in their
 * order, and a card tapped there opens in the player through BasicCardFragment.
 */
@RunWith(RobolectricTestRunner::class)
class TakeTrainingTest {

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
    fun aTrainingOpensOnItsStartPageAndShowsItsCards() {
        SignedIn.`as`("anna@acme.example", "secret1")
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        landing.supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, training.TrainingFragment.newInstance()).commitNow()
        val categories = landing.findViewById<RecyclerView>(R.id.list_categories)
        until { withText(categories, "Sales basics") != null }
        rowOf(withText(categories, "Sales basics")!!).performClick()

        val player = Robolectric.buildActivity(TrainingItemActivity::class.java, nextStarted(TrainingItemActivity::class.java))
            .setup().get()
        until { texts(player.window.decorView, R.id.label).contains("Sales basics") }
        assertEquals("4", player.findViewById<TextView>(R.id.cards_count).text.toString())

        player.findViewById<View>(R.id.start).performClick()
        val cards = { player.findViewById<RecyclerView>(R.id.cards) }
        until { cards() != null && withText(cards(), "Products quiz") != null }
        // the training's cards in its order: the quiz first
        assertEquals("Products quiz", texts(cards(), R.id.txt_label).first())

        clickable(withText(cards(), "Products quiz")!!).performClick()
        until { player.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is BasicCardFragment } }
    }

    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The list row that holds the view. */
    private fun rowOf(view: View): View {
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** The card row's tap target (CardViewHolder's clickableView). */
    private fun clickable(view: View): View = rowOf(view).findViewById(R.id.clickableView)
}
