package app.feed.cards;

import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.basic.IFavoritable;
import com.oblezo.domain.entity.basic.ILikable;
import com.oblezo.domain.entity.basic.IShareable;
import com.oblezo.domain.entity.cards.AudioCard;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.DuelCard;
import com.oblezo.domain.entity.cards.RalbeNia;
import com.oblezo.domain.entity.training.TrainingItem;

import app.delivery.events.AudioStateEvent;

import html.text.NotificationType;

import com.hannesdorfmann.adapterdelegates4.AdapterDelegate;

import io.reactivex.Observable;

/**
 * Actions adapter.
 */
public abstract class ActionsAdapter<T> extends AdapterDelegate<T> {

    /**
     * Actions.
     */
    protected ActionListener listener;

    /**
     * Constructor.
     */
    protected ActionsAdapter(final ActionListener listener) {
        super();
        // Subclasses may replace the listener, and null is not rejected. ActionListener combines
        // training, card, duel, team-select and card-action callbacks. onOpen and onClose default
        // to no-ops, so implementers need only the other methods. AudioListener, ReviewListener
        // and SurveyListener are not part of ActionListener and must be implemented separately.
        this.listener = listener;
    }

    /**
     * Audio listener.
     */
    public interface AudioListener {

        /**
         * Fetches audio state events for a position.
         */
        Observable<AudioStateEvent> fetchAudio(final int position);

        /**
         * Invoked when the user wants to start playing an audio
         */
        void onAudioPlay(final String taskId, final String trainingId, final String postId, final AudioCard card);

        /**
         * Invoked when the audio has changed its position
         */
        void onAudioProgress(final String taskId, final String trainingId, final String postId, final AudioCard card, final long progress);

        /**
         * Invoked when the audio has ended
         */
        void onAudioStop(final String taskId, final String trainingId, final String postId, final BasicCard card);
    }

    /**
     * Review cards listener.
     */
    public interface ReviewListener {

        /**
         * Invoked when the user wants to revisit a card
         */
        void onRevisitCard(final String taskId, final String trainingId, final String postId, final BasicCard card);

        /**
         * Invoked after the user reviewed a question
         */
        void onReviewCard(final String taskId, final String trainingId, final String postId, final BasicCard card);
    }

    /**
     * Survey listener.
     */
    public interface SurveyListener {

        /**
         * Invoked when the survey starts.
         */
        Observable<Integer> onSurveyStart(final String taskId, final String trainingId, final String postId, final RalbeNia card);

        /**
         * Invoked when the user selects an answer
         */
        void onSurveyProgress(final String taskId, final String trainingId, final String postId, final String cardGuid, final int grade);
    }

    /**
     * Training listener.
     */
    public interface TrainingListener {

        /**
         * Invoked when the user taps the watch button
         */
        void onTrainingSelected(final String taskId, final TrainingItem trainingItem);
    }

    /**
     * Card listener.
     */
    public interface CardListener {

        /**
         * Invoked when the user selects the card.
         */
        void onCardSelected(final String taskId, final String trainingId, final String postId, final BasicCard card);
    }

    /**
     * Duel listener.
     */
    public interface DuelListener {

        /**
         * Invoked when the viewer would  like to see the duel
         */
        void onDuelSelected(final DuelCard card);
    }

    /**
     * The select team listener
     */
    public interface TeamSelectListener {

        /**
         * Invoked when the user wants to select a team
         */
        void onSelect(final String link);
    }

    /**
     * The card action.
     */
    public interface CardActionListener {

        /**
         * The action.
         */
        void onCardAction(final String fileId, final String fileName, final String fileExtension, final String documentId, final CompositeId attachedTo);

        /**
         * The action tap.
         */
        void onCardTap(final String fileId, final String fileName, final CompositeId attachedTo);
    }

    /**
     * Action interface.
     */
    public interface ActionListener extends TrainingListener, CardListener, DuelListener, TeamSelectListener, CardActionListener {

        /**
         * Invoked when the viewer would like to see the item
         *
         * @param id the unique ID of the item
         */
        default void onOpen(String id) {

        }

        /**
         * Invoked when the viewer would like to hide the item
         *
         * @param id the unique ID of the item
         */
        default void onClose(String id) {

        }

        /**
         * Invoked when the viewer would like to share or view the item in some other app
         *
         * @param id   the unique ID of the item
         * @param type the type
         * @param url  from where to Share
         */
        void onShare(final String id, final IShareable.Type type, final String url);

        /**
         * Invoked when the viewer likes the item
         */
        void onLike(final ILikable likable);

        /**
         * Invoked when the viewer favorites the item
         */
        void onFavorite(final IFavoritable favoritable);

        /**
         * Invoked when the viewer taps in the feed
         *
         * @param eventId the unique ID of the item
         */
        void onPlay(final NotificationType type, final String eventId);
    }

}
