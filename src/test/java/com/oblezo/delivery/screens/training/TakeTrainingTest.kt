/*
 * Drives a training under Robolectric with the server from StandInServer.start(). openSalesBasics
 * adds a training fragment to the landing screen, taps the "Sales basics" row, and builds
 * TrainingItemActivity from the intent that tap starts. One test checks the start page, the card
 * order, and that a tapped card shows a BasicCardFragment. The other plays the quiz, case,
 * longread and audio cards in turn, waiting with opened() for the next card to leave LOCK and with
 * reports() for reports stored on the server, then rates the training and leaves it.
 */
package com.oblezo.delivery.screens.training

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.BundleCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.audio.AudioCardFragment
import app.casecard.CaseCardFragment
import app.duel.SignedIn
import app.login.Screens.nextStarted
import app.login.Screens.until
import app.longread.LongreadFragment
import app.test.TestCardTest
import app.test.TestFragment as QuizFragment
import app.test.TestResultFragment
import app.util2.toReportIdentityParams
import com.hedgehog.ratingbar.RatingBar
import com.oblezo.delivery.app.DaggerAppComponent
import com.oblezo.delivery.screens.card.BasicCardFragment
import com.oblezo.delivery.screens.landing.LandingActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.CardProgressState
import io.reactivex.schedulers.Schedulers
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
 * From the Training tab: a training tapped in its category opens the player
 * (TrainingItemActivity, ItemEvent) on the training's start page; "start" shows its cards in their
 * order, and a card tapped there opens in the player through BasicCardFragment; and the training
 * taken card by card to its finish row in the list, rated and left.
 */
@RunWith(RobolectricTestRunner::class)
class TakeTrainingTest {

    /**
     * Assigned in startServer before each test and read by reports(), which queries its store.
     */
    private lateinit var server: StandInServer

    @Before
    fun startServer() {
        server = StandInServer.start()
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** The Training tab's "Sales basics" row tapped: the training's start page. */
    private fun openSalesBasics(): TrainingItemActivity {
        val landing = Robolectric.buildActivity(LandingActivity::class.java).setup().get()
        // commitNow adds the fragment synchronously, so its views, list_categories among them,
        // exist when findViewById runs next.
        landing.supportFragmentManager.beginTransaction()
            .add(R.id.fragment_container, training.TrainingFragment.newInstance()).commitNow()
        val categories = landing.findViewById<RecyclerView>(R.id.list_categories)
        until { withText(categories, "Sales basics") != null }
        // The tap goes to the row that holds the label, found by rowOf, not to the label itself.
        rowOf(withText(categories, "Sales basics")!!).performClick()
        return Robolectric.buildActivity(TrainingItemActivity::class.java, nextStarted(TrainingItemActivity::class.java))
            .setup().get()
    }

    @Test
    fun aTrainingOpensOnItsStartPageAndShowsItsCards() {
        SignedIn.`as`("anna@acme.example", "secret1")
        val player = openSalesBasics()
        until { texts(player.window.decorView, R.id.label).contains("Sales basics") }
        assertEquals("4", player.findViewById<TextView>(R.id.cards_count).text.toString())

        player.findViewById<View>(R.id.start).performClick()
        // A function rather than a value: each call looks the list up again, and it can be null
        // until start has taken effect.
        val cards = { player.findViewById<RecyclerView>(R.id.cards) }
        until { cards() != null && withText(cards(), "Products quiz") != null }
        // the training's cards in its order: the quiz first
        assertEquals("Products quiz", texts(cards(), R.id.txt_label).first())

        clickable(withText(cards(), "Products quiz")!!).performClick()
        until { player.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.any { it is BasicCardFragment } }
    }

    @Test
    fun aTrainingIsTakenCardByCardToItsFinishRow() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        val player = openSalesBasics()
        until { player.findViewById<View>(R.id.start) != null }
        player.findViewById<View>(R.id.start).performClick()
        val cards = { player.findViewById<RecyclerView>(R.id.cards) }
        until { cards() != null && withText(cards(), "Products quiz") != null }
        clickable(withText(cards(), "Products quiz")!!).performClick()

        // the quiz, then "next" from its result
        until { shown(player, QuizFragment::class.java) != null }
        val quiz = shown(player, QuizFragment::class.java)!!
        TestCardTest.answer(quiz, "Which plan includes support 24/7?", "Pro", "Right")
        TestCardTest.answer(quiz, "How many days is the free trial?", "14", null)
        // Waits for both the result screen and the case card being opened, so the finish tap leads
        // on to an open card.
        until { shown(player, TestResultFragment::class.java) != null && opened(player, "c-case") }
        shown(player, TestResultFragment::class.java)!!.requireView().findViewById<View>(R.id.btn_test_finish).performClick()

        // the case: slide, answer and its hint, feedback, colleagues' answers, result (completed)
        until { shown(player, CaseCardFragment::class.java) != null }
        val case = shown(player, CaseCardFragment::class.java)!!
        // Looked up once and reused through every case step, so the case must keep this same
        // button view while its content changes.
        val next = case.requireView().findViewById<View>(R.id.bottom_button_next_case)
        until { withText(case.requireView(), "The customer is at the desk with a broken device.") != null && next.isEnabled }
        next.performClick()
        until { withText(case.requireView(), "Quote the warranty terms") != null }
        rowOf(withText(case.requireView(), "Quote the warranty terms")!!).performClick()
        until { next.isEnabled }
        next.performClick()
        until { withText(case.requireView(), "Too early") != null && next.isEnabled }
        next.performClick()
        until { case.requireView().findViewById<View>(R.id.edit_comment) != null }
        case.requireView().findViewById<TextView>(R.id.edit_comment).text = "Listen first"
        until { case.requireView().findViewById<View>(R.id.img_send).isEnabled }
        case.requireView().findViewById<View>(R.id.img_send).performClick()
        until { withText(case.requireView(), "Listen first") != null && next.isEnabled }
        next.performClick()
        until { withText(case.requireView(), "Not this time") != null }
        // Needs the server to hold a case-completed report for c-case in t-sales, and c-longread
        // to be open, before the case is finished.
        until { reports("skillcup.case.completed", "c-case").isNotEmpty() && opened(player, "c-longread") }
        case.requireView().findViewById<View>(R.id.btn_finish).performClick()

        // the longread, read to its end
        until { shown(player, LongreadFragment::class.java) != null }
        val longread = shown(player, LongreadFragment::class.java)!!.requireView().findViewById<RecyclerView>(R.id.recycler_view_longread)
        // Each pass scrolls by half the list's height while the close button is missing or
        // disabled, so rows further down get bound; once it is enabled the pass returns true
        // without scrolling.
        until {
            val done = longread.findViewById<View>(R.id.button_close)
            if (done == null || !done.isEnabled) longread.scrollBy(0, longread.height / 2)
            done != null && done.isEnabled
        }
        longread.findViewById<View>(R.id.button_close).performClick()

        // the audio card, listened to the end (the player's completed report), then "next"
        until { shown(player, AudioCardFragment::class.java) != null }
        val audio = shown(player, AudioCardFragment::class.java)!!
        // The completed report is saved directly, keyed by the BasicCardFragment's arguments, so
        // the audio does not have to play.
        listenedToTheEnd(app, shown(player, BasicCardFragment::class.java)!!)
        val audioNext = audio.requireView().findViewById<View>(R.id.button_next)
        until { audioNext.isEnabled }
        audioNext.performClick()

        // back in the list: its finish row, rated, and the training left from it
        until { cards() != null && cards().findViewById<View>(R.id.ratingBar) != null || run { cards()?.scrollBy(0, 300); false } }
        cards().findViewById<RatingBar>(R.id.ratingBar).getChildAt(3).performClick()
        // A null card id makes reports() accept a graded report for any card of t-sales.
        until { reports("skillcup.training.graded", null).isNotEmpty() }
        cards().findViewById<View>(R.id.bNext).performClick()
        until { player.isFinishing }
    }

    /** Whether the player's training has opened the card (the card before it is done). */
    private fun opened(player: FragmentActivity, cardId: String): Boolean {
        // Using the shown TrainingFragment as owner returns the TrainingViewModel stored for that
        // fragment, created there if it has none yet.
        val training = ViewModelProvider(shown(player, TrainingFragment::class.java)!!)[TrainingViewModel::class.java]
        // blockingFirst waits for the first emitted list of card states; the result is false when
        // no card has the id or that card is still LOCK.
        return training.getCardsState().blockingFirst().any { it.cardId == cardId && it.progressState != CardProgressState.LOCK }
    }

    /** The completed report that the audio player saves once the card's audio has played to its end. */
    private fun listenedToTheEnd(app: DaggerAppComponent, card: Fragment) {
        val id = BundleCompat.getSerializable(card.requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java)
        // subscribeOn moves the save to the io scheduler, and blockingAwait holds the test until
        // the save completes or throws.
        app.reportRepository().saveReports(listOf(
            app.reportFactory().createAudioCompleted(id.toReportIdentityParams(), System.currentTimeMillis(), false, 95, 95)
        )).subscribeOn(Schedulers.io()).blockingAwait()
    }

    /**
     * Filters the server's stored reports by event and by training t-sales. The has checks keep
     * missing fields from being read, and a null cardId skips the card filter.
     */
    private fun reports(event: String, cardId: String?) = server.store().where("reports") { r ->
        event == r.get("event").asString && r.has("training_id") && "t-sales" == r.get("training_id").asString
            && (cardId == null || r.has("card_id") && cardId == r.get("card_id").asString)
    }

    /** The fragment of the type that the player shows, at any depth. */
    private fun <T : Fragment> shown(player: FragmentActivity, type: Class<T>): T? {
        // Breadth-first over the fragment tree. A fragment is returned only if it has a view, so
        // one without a view is passed over while its children are still searched.
        val fragments = ArrayDeque(player.supportFragmentManager.fragments)
        while (fragments.isNotEmpty()) {
            val fragment = fragments.removeFirst()
            if (type.isInstance(fragment) && fragment.view != null) return type.cast(fragment)
            fragments.addAll(fragment.childFragmentManager.fragments)
        }
        return null
    }

    /**
     * Depth-first in child order, matching the whole text exactly; returns the first match, or
     * null.
     */
    private fun withText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }

    /**
     * Collects the text of every TextView with the id, in tree order, across the whole subtree.
     */
    private fun texts(view: View, id: Int): List<String> = when {
        view.id == id && view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it), id) }
        else -> emptyList()
    }

    /** The list row that holds the view. */
    private fun rowOf(view: View): View {
        // Climbs parents until the direct parent is a RecyclerView. The view must sit inside one,
        // or the cast fails on reaching a parent that is not a View.
        var row = view
        while (row.parent !is RecyclerView) row = row.parent as View
        return row
    }

    /** The card row's tap target (CardViewHolder's clickableView). */
    private fun clickable(view: View): View = rowOf(view).findViewById(R.id.clickableView)
}
