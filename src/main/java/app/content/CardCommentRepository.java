/*
 * Requests comment statistics for survey and open-question cards, pages through a card's comments
 * twenty at a time, uploads the comments returned by observeComments and submits new ones, all
 * through the injected CommentRepository. Statistics requests are built as CompositeId lists from
 * tasks, training items or cards, and their results are saved back through the same repository.
 * loadLastComments stores page 0 in the key-value store and loadNextComments reads and advances
 * it, so paging only continues after a successful first load. An atomic flag lets one comment
 * upload run at a time.
 */
package app.content;

import com.oblezo.domain.entity.CommentStatisticItem;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.TaskItem;
import com.oblezo.domain.entity.cards.BasicCard;
import com.oblezo.domain.entity.cards.Commentable;
import com.oblezo.domain.entity.comments.CardComment;
import com.oblezo.domain.entity.training.ValviNixItem;
import app.comments.CommentRepository;
import error.ErrorHandler;
import app.prefs.KeyValueStore;
import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;
import retrofit2.HttpException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.net.ssl.HttpsURLConnection;

public class CardCommentRepository {
    /**
     * Only surveys and open questions count as commentable for the statistics requests built in
     * loadTaskComments, loadTrainingComments and loadCardComments; getCardComments checks the
     * Commentable interface instead.
     */
    private final EnumSet<BasicCard.Type> commentableTypes = EnumSet.of(BasicCard.Type.SURVEY, BasicCard.Type.OPENQUESTION);
    private final KeyValueStore preferences;
    private final CommentRepository commentApi;
    /**
     * Receives errors from loadLastComments only, before they are turned into an empty list.
     */
    private final ErrorHandler cardApi;
    /**
     * True while a comment upload runs; syncComments claims it with compareAndSet and pollComments
     * releases it in doFinally, so overlapping syncs collapse into one.
     */
    private final AtomicBoolean loading = new AtomicBoolean(false);


    public CardCommentRepository(KeyValueStore preferences, CommentRepository commentApi, ErrorHandler cardApi) {
        this.preferences = preferences;
        this.commentApi = commentApi;
        this.cardApi = cardApi;
    }

    public void clearCache() {
        commentApi.clearCache();
    }

    /**
     * Keeps POST tasks whose entity id is the guid of a commentable card, keyed by that guid and
     * the task guid. Example: cards A (survey) and B (other) with POST tasks on A and B and a
     * non-POST task on A yield one id, for A. With no match an empty list still goes to
     * getStatistics.
     */
    private Single<List<CommentStatisticItem>> loadTaskComments(List<TaskItem> tasks, List<BasicCard> cards) {
        List<CompositeId> ids = new ArrayList<>();
        Set<String> cardIds = new HashSet<>();
        for (BasicCard card : cards) {
            if (commentableTypes.contains(card.getCardType())) {
                cardIds.add(card.getGuid());
            }
        }

        for (TaskItem item : tasks) {
            if (item.getType() == TaskItem.Type.POST && cardIds.contains(item.getEntityId())) {
                ids.add(new CompositeId(item.getEntityId(), null, null, item.getGuid(), null, null, null));
            }
        }
        return commentApi.getStatistics(ids);
    }

    /**
     * Fetches 20 comments from offset 0 and stores page 0 under the last-page key that
     * loadNextComments reads. The ids come in the order both callers pass them (the case card and
     * the colleagues' answers screen); they name no post.
     */
    public Observable<List<CardComment>> loadLastComments(String trajectoryId, String taskId, String trainingId, String cardId) {
        // Page 0 is stored only on success, leaving any earlier page in place after a failure;
        // errors go to the error handler and then become an empty list, so the observable emits
        // one list either way.
        return commentApi.getComments(cardId, null, trainingId, taskId, 20, 0)
                .doOnSuccess(comments -> preferences.putObject("com.activeleartn.last_comments_page", 0))
                .doOnError(cardApi::onError)
                .flatMapObservable(Observable::just)
                .onErrorReturnItem(new ArrayList<>(0));
    }

    /**
     * Uploads each comment from observeComments and, after all uploads, deletes locally in one
     * deleteCommentsByIds call those that uploaded or came back 404; each upload is followed by
     * its guid, which toList collects. Any other failure ends the sync before the delete, so
     * nothing is removed. doFinally releases the loading flag however it ends.
     */
    private Completable pollComments() {
        return commentApi.observeComments()
                .doOnSubscribe(disposable -> loading.getAndSet(true))
                .flatMapObservable(Observable::fromIterable)
                .flatMapSingle(item -> commentApi
                        .updateComment(item.getEntityGuid(), item)
                        .onErrorResumeNext(throwable -> {
                            // Only an HTTP 404 is passed over; other HTTP codes and other
                            // throwables fail the sync.
                            if (throwable instanceof HttpException) {
                                HttpException exception = (HttpException) throwable;
                                if (exception.code() == HttpsURLConnection.HTTP_NOT_FOUND) {
                                    return Completable.complete();
                                }
                            }
                            return Completable.error(throwable);
                        })
                        .andThen(Single.just(item.getEntityGuid()))
                )
                .toList()
                .flatMapCompletable(commentApi::deleteCommentsByIds)
                .doFinally(() -> loading.set(false));
    }

    public Completable saveComments(List<CommentStatisticItem> trainings) {
        return commentApi.saveStatistics(trainings);
    }

    public Flowable<CommentStatisticItem> getCardComments(BasicCard card) {
        // Cards that are not Commentable or have comments switched off get a stream that simply
        // completes.
        if (card instanceof Commentable && ((Commentable) card).isCommentsAllowed()) {
            return commentApi.getCardStatistic(card);
        } else {
            return Flowable.empty();
        }
    }

    public Completable loadTaskCommentsAndSave(List<TaskItem> tasks, List<BasicCard> cards) {
        return loadTaskComments(tasks, cards).flatMapCompletable(this::saveComments);
    }

    public Completable loadTrainingCommentsAndSave(List<ValviNixItem> items) {
        return loadTrainingComments(items).flatMapCompletable(this::saveComments);
    }

    public Single<List<CommentStatisticItem>> loadTrainingComments(List<ValviNixItem> cards) {
        List<CompositeId> ids = new ArrayList<>();
        for (ValviNixItem item : cards) {
            BasicCard card = item.getCard();
            // Items without a card are skipped; the id carries the full card context of post,
            // training, task and trajectory.
            if (card != null && commentableTypes.contains(card.getCardType())) {
                ids.add(new CompositeId(card.getGuid(), card.getPostId(), card.getTrainingId(), card.getTaskId(), null, null, card.getTrajectoryId()));
            }
        }
        return commentApi.getStatistics(ids);
    }

    public Single<List<CommentStatisticItem>> loadCardComments(String trajectoryId, List<BasicCard> cards) {
        // Splits commentable cards into batches of ten, one statistics request each on the io
        // scheduler, so 25 cards make requests of 10, 10 and 5. A failed batch contributes nothing
        // instead of failing the result, and because batches run concurrently the combined list
        // follows completion order.
        return Observable.fromIterable(cards)
                .filter(basicCard -> basicCard instanceof Commentable)
                .filter(basicCard -> commentableTypes.contains(basicCard.getCardType()))
                .buffer(10)
                .flatMapSingle(basicCards -> {
                    List<CompositeId> ids = new ArrayList<>();
                    for (BasicCard card : basicCards) {
                        ids.add(new CompositeId(card.getGuid(), null, null, null, null, null, trajectoryId));
                    }
                    return commentApi.getStatistics(ids)
                            .subscribeOn(Schedulers.io())
                            .onErrorReturnItem(Collections.emptyList());
                }).concatMap(Observable::fromIterable).toList();
    }

    public Observable<List<CardComment>> loadNextComments(String trajectoryId, String taskId, String trainingId, String cardId) {
        return Single
                .fromCallable(() -> {
                    // A missing page throws here, which onErrorReturnItem turns into an empty
                    // list; loadLastComments must have succeeded first. Example: stored page 0
                    // gives next page 1, requested at offset 20.
                    Integer lastPage = preferences.getObject("com.activeleartn.last_comments_page", Integer.class);
                    Objects.requireNonNull(lastPage);
                    return lastPage + 1;
                })
                .flatMap(nextPage -> {
                    return commentApi
                            .getComments(cardId, null, trainingId, taskId, 20, nextPage * 20)
                            .doOnSuccess(c -> preferences.putObject("com.activeleartn.last_comments_page", nextPage));
                })
                .flatMapObservable(Observable::just)
                .onErrorReturnItem(new ArrayList<>(0));
    }

    public Completable syncComments() {
        return Completable.defer(() -> {
            // Checked at subscription, thanks to defer; a caller arriving while an upload runs
            // completes at once without waiting for it.
            if (!loading.compareAndSet(false, true)) {
                return Completable.complete();
            }
            return pollComments();
        });
    }

    /**
     * A new comment on the card, in the context of its task, training, post and trajectory
     * (stage, lesson); the parameters are in the order both callers pass them.
     */
    public Completable postComment(String taskId, String trainingId, String postId, String trajectoryId, String stageId, String lessonId, String cardId, String text) {
        return commentApi.submitComment(new CardComment(text, cardId, taskId, trainingId, postId, trajectoryId, stageId, lessonId));
    }
}
