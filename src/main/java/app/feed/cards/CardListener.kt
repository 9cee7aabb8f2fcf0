package app.feed.cards

import app.delivery.events.AudioStateEvent
import app.search.toV2
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.basic.IFavoritable
import com.oblezo.domain.entity.basic.ILikable
import com.oblezo.domain.entity.basic.IShareable
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.training.TrainingItem
import html.text.NotificationType

/**
 * The listener of a training's card list (TrainingCardsFragment): the card delegates take it as
 * their action, audio, review and survey listener. The list handles audio, surveys, links, taps
 * on a card's elements, answers and the choice of a card; the other actions of the feed do
 * nothing in a training.
 */
interface CardListener : ActionsAdapter.ActionListener, ActionsAdapter.AudioListener,
    ActionsAdapter.ReviewListener, ActionsAdapter.SurveyListener {

    /** The audio state under the card's audio key, as the list's view model gives it. */
    fun onAudioProgressSource(postId: Int): io.reactivex.rxjava3.core.Observable<AudioStateEvent>

    /** A tap on one element of a card (its key). */
    fun onCardTap(elementId: String)

    override fun fetchAudio(position: Int): io.reactivex.Observable<AudioStateEvent> =
        onAudioProgressSource(position).toV2()

    override fun onCardTap(fileId: String?, fileName: String?, attachedTo: CompositeId?) {}

    override fun onCardAction(fileId: String?, fileName: String?, fileExtension: String?, documentId: String?, attachedTo: CompositeId?) {}

    override fun onShare(id: String?, type: IShareable.Type?, url: String?) {}

    override fun onLike(likable: ILikable?) {}

    override fun onFavorite(favoritable: IFavoritable?) {}

    override fun onPlay(type: NotificationType?, eventId: String?) {}

    override fun onTrainingSelected(taskId: String?, trainingItem: TrainingItem?) {}

    override fun onDuelSelected(card: DuelCard?) {}
}
