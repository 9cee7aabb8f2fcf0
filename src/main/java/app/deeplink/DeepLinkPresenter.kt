/*
 * Turns a link string into navigation. A valid deep link's content is fetched off the main thread,
 * its type string is mapped to an ItemKind, and a resolver for that kind loads or syncs data and
 * then asks the forwarding data source to open the matching screen. Most resolvers push true on
 * loadingState when they open a screen or give up. Errors reaching the top subscription become
 * ContentErrorCode values on screenEvents. Only the latest link's chain is kept, because
 * handleLink clears the previous one before subscribing, and onCleared clears it again.
 */
package app.deeplink

import interactors.DiskInteractor
import app.content.DuelRepository
import app.content.FeedRepository
import app.content.ForwardingDataSource
import app.content.TrainingInteractor
import app.content.error.ContentErrorCode
import app.deeplink2.DeepLinkService
import androidx.lifecycle.ViewModel
import com.oblezo.data.api.responses.DeepLinkContent
import com.oblezo.delivery.common.android.BaseActivity
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.training.TrainingCategory
import html.text.toErrorState
import html.text.ItemKind
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

class DeepLinkPresenter(
    private val deepLinkRepository: DeepLinkService,
    private val duelsInteractor: DuelRepository,
    private val eventHubInteractor: ForwardingDataSource,
    private val feedInteractor: FeedRepository,
    private val trainingInteractor: TrainingInteractor,
    private val diskInteractor: DiskInteractor
) : ViewModel() {

    private val disposables = CompositeDisposable()

    /**
     * As a BehaviorSubject, it replays the most recent error code to any observer that subscribes
     * later.
     */
    val screenEvents = BehaviorSubject.create<ContentErrorCode>()

    // Emits true once the link has been handled (or handling has given up).
    val loadingState = PublishSubject.create<Boolean>()

    /**
     * A type string with no match, including null, gives DISABLE. The dispatcher completes DISABLE
     * without opening anything and without emitting on loadingState.
     */
    private fun getLinkType(content: DeepLinkContent): ItemKind =
        when (content.type) {
            "post" -> ItemKind.POST
            "disk" -> ItemKind.DISK
            "duel" -> ItemKind.DUEL
            "category" -> ItemKind.TRAINING_CATEGORY
            "training" -> ItemKind.TRAINING
            "trajectory" -> ItemKind.TRAJECTORY
            else -> ItemKind.DISABLE
        }

    private fun logLinkError(throwable: Throwable) {
        toErrorState(throwable, screenEvents::onNext)
    }

    private fun doNothing() {
    }

    /**
     * Every routed kind dereferences content.id with !!. A null id throws inside the
     * flatMapCompletable mapper in handleLink, and RxJava delivers that as an error to
     * logLinkError.
     */
    private fun resolveDeeplinkContentScreen(content: DeepLinkContent): Completable {
        val linkType = getLinkType(content)
        return when (linkType) {
            ItemKind.DUEL -> resolveDuel(content.id!!)
            ItemKind.POST -> resolvePost(content.id!!)
            ItemKind.TRAINING -> resolveTraining(content.id!!)
            ItemKind.TRAINING_CATEGORY -> resolveCategory(content.id!!)
            ItemKind.TRAJECTORY -> resolveTrajectory(content.id!!)
            ItemKind.DISK -> resolveDisk(content.id!!)
            else -> Completable.complete()
        }
    }

    private fun resolveDisk(id: String): Completable {
        // Files and folders open their own screens. Any other DiskItem subtype only signals
        // loadingState.
        val diskItem = diskInteractor.getDiskItemOrCached(id)
            .flatMapCompletable { item ->
                when (item) {
                    is FileItem -> Completable.fromRunnable { openFile(item) }
                    is FolderItem -> Completable.fromRunnable { openFolder(item) }
                    else -> Completable.fromRunnable { markHandled() }
                }
            }
        // The error handler signals loadingState but does not consume the error, so it still
        // reaches logLinkError in handleLink.
        return diskItem
            .doOnError { onDiskError(it) }
    }

    private fun openFile(item: DiskItem) {
        loadingState.onNext(true)
        item as FileItem
        eventHubInteractor.openFile(item.id, item.title, null)
    }

    private fun openFolder(item: DiskItem) {
        loadingState.onNext(true)
        item as FolderItem
        eventHubInteractor.openDisk(item.id, item.parentId, item.title)
    }

    private fun markHandled() {
        loadingState.onNext(true)
    }

    private fun onDiskError(e: Throwable) {
        loadingState.onNext(true)
    }

    private fun resolveDuel(id: String): Completable {
        // The sync call takes a list, so the single id is wrapped in a one-element list.
        val cardIds = ArrayList<String>(1).apply { add(id) }
        // andThen subscribes to the getDuelCard Single only after the sync completes, so the card
        // is read after syncing. A failed sync never opens the duel and never emits on
        // loadingState.
        return duelsInteractor.syncDuelCards(cardIds)
            .andThen(duelsInteractor.getDuelCard(id))
            .doOnSuccess { openDuel(it) }
            .ignoreElement()
    }

    private fun openDuel(card: DuelCard) {
        loadingState.onNext(true)
        eventHubInteractor.playDuelCard(card, BaseActivity.NavigationDestination.DEEP_LINK)
    }

    private fun resolvePost(id: String): Completable {
        // toSingle turns an empty feed-item result into an error. onFeedError then signals
        // loadingState, and the error continues on to logLinkError.
        val chain = feedInteractor.loadFeedCards(id)
            .andThen(
                feedInteractor.getFeedItem(id).toSingle().doOnSuccess { openFeedItem(it) }
                    .doOnError { onFeedError(it) }
            )
        return chain.ignoreElement()
    }

    private fun openFeedItem(feedDataItem: FeedDataItem) {

        // The signal is sent before the null check, so a feed item without a basicCard reports as
        // handled but opens nothing.
        loadingState.onNext(true)
        val feedItem = feedDataItem.basicCard
        if (feedItem != null) {
            // These card types open directly; everything else goes through the generic card screen.
            when (feedItem.type) {
                BasicCard.Type.EXAM,
                BasicCard.Type.TEST,
                BasicCard.Type.CASE,
                BasicCard.Type.TIMELINE,
                BasicCard.Type.LONGREAD,
                BasicCard.Type.PHOTOMARK -> eventHubInteractor.showCard(feedDataItem.guid, feedItem)
                else -> eventHubInteractor.submitCardResult(
                    null,
                    null,
                    feedDataItem.guid,
                    feedItem,
                    BaseActivity.NavigationDestination.DEEP_LINK
                )
            }
        }
    }

    private fun onFeedError(e: Throwable) {
        loadingState.onNext(true)
    }

    private fun resolveCategory(id: String): Completable {
        return trainingInteractor.fetchCategories(listOf(id))
            .flatMapCompletable { openCategory(it) }
    }

    private fun openCategory(categoryList: List<TrainingCategory>): CompletableSource {
        return if (categoryList.isNotEmpty()) {
            val category = categoryList[0]
            // The fetched category object is changed in place before it is handed to the screen.
            category.position = -1
            loadingState.onNext(true)
            eventHubInteractor.openCategory(category)
            // The returned sync Completable is subscribed by flatMapCompletable, so the overall
            // chain finishes only after the category is synced, which happens after the screen is
            // already opened.
            trainingInteractor.syncCategory(categoryList[0])
        } else {
            loadingState.onNext(true)
            Completable.complete()
        }
    }

    private fun resolveTraining(id: String): Completable {
        // The screen is opened only after a successful sync. If getTraining then returns null,
        // nothing opens and loadingState gets no emission.
        return trainingInteractor.syncTraining(id)
            .doOnComplete {
                openTraining(id)
            }
    }

    private fun openTraining(id: String) {
        trainingInteractor.getTraining(id)?.let {
            loadingState.onNext(true)
            eventHubInteractor.openTraining(null, it)
        }
    }

    private fun resolveTrajectory(id: String): Completable {
        // fromRunnable defers the navigation until subscription, so it runs on the io thread
        // chosen in handleLink.
        return Completable.fromRunnable {
            openTrajectory(id)
        }
    }

    private fun openTrajectory(id: String) {
        loadingState.onNext(true)
        eventHubInteractor.openTrajectory(id, BaseActivity.NavigationDestination.DEEP_LINK)
    }

    fun handleLink(link: String, text: String?) {
        // Clearing first disposes any chain still running for an earlier link, so only the latest
        // link can navigate.
        disposables.clear()
        if (deepLinkRepository.isDeepLinkValid(link)) {
            // The fetch is subscribed on io and observed on io, so every resolver and every
            // eventHubInteractor call in this chain runs on an io thread.
            disposables.add(deepLinkRepository.getDeepLinkContent(link)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMapCompletable { resolveDeeplinkContentScreen(it) }
                .subscribe({ doNothing() }, { logLinkError(it) })
            )
        } else {
            // Not a deep link: hand it over as a plain link.
            eventHubInteractor.openExternalLink(link, text)
            // This path runs synchronously on the caller's thread, with no Rx chain involved.
            loadingState.onNext(true)
        }
    }

    override fun onCleared() {
        // Disposes any link resolution still in progress when the ViewModel is destroyed.
        disposables.clear()
        super.onCleared()
    }
}
