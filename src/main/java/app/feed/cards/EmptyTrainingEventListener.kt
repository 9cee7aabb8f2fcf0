/*
 * Provides do-nothing defaults for five adapter listener interfaces, so a subclass overrides only
 * the callbacks it cares about. Every callback that returns Unit has an empty body. The two
 * callbacks that return an Observable do not return empty streams. They return a stream that fails
 * at once with IllegalStateException, so code that subscribes to a default gets an error rather
 * than silence. The class also declares one open method of its own, onCategorySelected, which no
 * interface requires.
 */
package app.feed.cards

import app.delivery.events.AudioStateEvent
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.AudioCard
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.cards.RalbeNia
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import html.text.NotificationType
import io.reactivex.Observable

open class EmptyTrainingEventListener : ActionsAdapter.ActionListener, ActionsAdapter.ReviewListener,
    ActionsAdapter.AudioListener, ActionsAdapter.SurveyListener,
    ActionsAdapter.CardActionListener {
    override fun onCardTap(fileId: String, fileName: String?, attachedTo: CompositeId?) {}

    override fun onPlay(notificationType: NotificationType?, link: String?) {}
    override fun onShare(id: String, type: IShareable.Type?, name: String) {}
    override fun onLike(likable: ILikable) {}
    override fun onFavorite(favoritable: IFavoritable) {}


    override fun onCardAction(
        fileId: String,
        fileName: String,
        fileExtension: String,
        documentId: String?,
        attachedTo: CompositeId?
    ) {
    }

    override fun onReviewCard(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: BasicCard
    ) {
    }

    override fun onRevisitCard(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: BasicCard
    ) {
    }

    override fun onCardSelected(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: BasicCard
    ) {
    }

    override fun onSurveyProgress(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        stepId: String?,
        progress: Int
    ) {
    }

    override fun onSurveyStart(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: RalbeNia
    ): Observable<Int>? {
        // The default signals IllegalStateException through onError instead of returning null or
        // an empty stream, so survey progress exists only where a subclass overrides this.
        return Observable.error(IllegalStateException("Not Implemented"))
    }

    override fun onAudioPlay(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: AudioCard
    ) {
    }

    override fun onAudioProgress(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: AudioCard,
        seek: Long
    ) {
    }

    override fun onAudioStop(
        contentId: String?,
        cardId: String?,
        sectionId: String?,
        basicCard: BasicCard
    ) {
    }

    /**
     * Subscribing to the default fails immediately with IllegalStateException, so any subclass
     * that shows audio state must override this.
     */
    override fun fetchAudio(cardId: Int): Observable<AudioStateEvent> {
        return Observable.error(IllegalStateException("Not Implemented"))
    }

    override fun onSelect(id: String?) {}
    /**
     * This method has no override modifier, so it belongs to no listener interface and callers
     * must hold this class type to reach it.
     */
    open fun onCategorySelected(category: TrainingCategory?) {}
    override fun onDuelSelected(card: DuelCard?) {}
    override fun onTrainingSelected(id: String?, item: TrainingItem?) {}
}
