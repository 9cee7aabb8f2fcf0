package com.oblezo.delivery.screens.training

import androidx.activity.ComponentActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import app.duel.SignedIn
import app.login.Screens.until
import app.util2.toCompositeId
import app.util2.toReportIdentityParams
import com.google.gson.JsonObject
import com.oblezo.delivery.app.DaggerAppComponent
import com.oblezo.delivery.screens.training.TrainingViewModel.CardEntry
import com.oblezo.delivery.screens.training.TrainingViewModel.FinishEntry
import com.oblezo.delivery.screens.training.TrainingViewModel.ListEntry
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.CardProgressState.COMPLETED
import com.oblezo.domain.entity.cards.CardProgressState.LOCK
import com.oblezo.domain.entity.cards.CardProgressState.READY
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.training.ValviNixItem
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import server.StandInServer
import valvinix.TrainingFinishCardState

/**
 * The player's rules, through the training's view model as the player gets it (ScreenCreator over the
 * player's arguments) against the server stand-in: the cards come in the training's order and
 * open one after the other, completing cards saves the training's progress, the opened, completed
 * and graded reports reach the server, the finish card opens at 100 % and keeps the rating; and
 * moving on from a card goes to the next open card, or back to the list.
 */
@RunWith(RobolectricTestRunner::class)
class TrainingProgressTest {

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
    fun completingCardsOpensTheNextSavesProgressAndFinishes() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        val viewModel = viewModel(app, training(app, "t-sales"))
        var cards: List<ValviNixItem> = emptyList()
        viewModel.getCardsState().subscribe { cards = it }
        var finish = TrainingFinishCardState()
        viewModel.getGradeStateFlow().subscribe { finish = it }

        until { cards.size == 4 }
        assertEquals(listOf("c-test", "c-case", "c-longread", "c-audio"), cards.map { it.cardId })
        assertEquals(listOf(READY, LOCK, LOCK, LOCK), cards.map { it.progressState })
        until { reportsOnServer("skillcup.training.opened").isNotEmpty() }

        complete(app, cards[0].card!!)
        until { cards.map { it.progressState } == listOf(COMPLETED, READY, LOCK, LOCK) }
        until { storedProgress(app) == 25 }
        assertFalse(finish.isComplete)

        cards.drop(1).forEach { complete(app, it.card!!) }
        until { finish.isComplete }
        assertEquals(100, storedProgress(app))
        until { reportsOnServer("skillcup.training.completed").size == 1 }
        // the completed cards stay completed once their reports have gone to the server
        until { app.skillcupDatabase().reportDao().getAll().subscribeOn(Schedulers.io()).blockingGet().isEmpty() }
        assertEquals(listOf(COMPLETED, COMPLETED, COMPLETED, COMPLETED), cards.map { it.progressState })

        viewModel.onRate(4)
        until { finish.grade == 4 }
        until { reportsOnServer("skillcup.training.graded").isNotEmpty() }
    }

    @Test
    fun movingOnFromACardGoesToTheNextOpenCardOrBackToTheList() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        val viewModel = viewModel(app, training(app, "t-sales"))
        var cards: List<ValviNixItem> = emptyList()
        viewModel.getCardsState().subscribe { cards = it }
        val entries = mutableListOf<ListEntry>()
        viewModel.cardEventFlow.subscribe { entries += it }
        until { cards.size == 4 }
        val first = cards[0].card!!

        // the second card is locked: it neither opens nor is moved to
        viewModel.emitCardSelected(cards[1].card!!)
        assertTrue(entries.isEmpty())
        assertTrue(viewModel.isLastItem(first.toCompositeId()))
        assertTrue(entries.last() is FinishEntry)
        assertFalse(viewModel.isFirstItem(first.toCompositeId()))

        complete(app, first)
        until { cards[1].progressState == READY }
        viewModel.isLastItem(first.toCompositeId())
        assertEquals("c-case", (entries.last() as CardEntry).basicCard.guid)
        assertTrue(viewModel.isFirstItem(cards[1].card!!.toCompositeId()))
        assertEquals("c-test", (entries.last() as CardEntry).basicCard.guid)
    }

    @Test
    fun theCardsThatTheServersProgressCoversAreDoneAndTheNextOneIsOpen() {
        val app = SignedIn.`as`("anna@acme.example", "secret1")
        // "Safety at work": the video was completed earlier, so the server counts 1 of 3 cards (33 %)
        val viewModel = viewModel(app, training(app, "t-safety"))
        var cards: List<ValviNixItem> = emptyList()
        viewModel.getCardsState().subscribe { cards = it }
        until { cards.size == 3 && cards[0].progressState == COMPLETED }
        assertEquals(listOf(COMPLETED, READY, LOCK), cards.map { it.progressState })
    }

    /** The training as the Training tab gets it from the server. */
    private fun training(app: DaggerAppComponent, id: String): TrainingItem =
        app.trainingInteractor().loadProgressItems(listOf(id)).subscribeOn(Schedulers.io()).blockingGet().trainings[0]

    /** The view model as the player asks its ScreenCreator for it, with the player's arguments. */
    private fun viewModel(app: DaggerAppComponent, training: TrainingItem): TrainingViewModel {
        val host = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val arguments = bundleOf("com.oblezo.training_item" to training)
        return ViewModelProvider(host, app.screenCreator().createScreen(host, arguments, TrainingViewModel::class.java))
            .get(TrainingViewModel::class.java)
    }

    /** A completed report of the card in the training, stored as a card's screen stores it before sending. */
    private fun complete(app: DaggerAppComponent, card: BasicCard) {
        app.reportRepository().saveReports(listOf(
            app.reportFactory().createPhotoCompleted(card.toReportIdentityParams(), System.currentTimeMillis(), false)
        )).subscribeOn(Schedulers.io()).blockingAwait()
    }

    private fun storedProgress(app: DaggerAppComponent): Int =
        app.trainingInteractor().observeTrainingCount(null, "t-sales").subscribeOn(Schedulers.io()).blockingFirst()

    private fun reportsOnServer(event: String): List<JsonObject> =
        server.store().where("reports") { r ->
            r.has("event") && event == r.get("event").asString && r.has("training_id") && "t-sales" == r.get("training_id").asString
        }

}
