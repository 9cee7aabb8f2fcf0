/*
 * Holds the state of a card screen where the user finds hidden tags on a photo by tapping them.
 * Construction reads the card, source type and composite id from the SavedStateHandle, logs the
 * open, saves an opened report and subscribes to stored progress; that progress sets the found-tag
 * list and the hint toast. onTapPhotoTag checks each tap against the card's tags and appends new
 * finds to the foundItems subject. The UI reads that subject through getFoundItemsStream and
 * getFoundTagProgress, and reads toasts and size data through the other getters. Finding the last
 * tag saves a completed report. onCleared saves an in-progress report when the found count
 * changed, then logs the close with percentages.
 */
package com.oblezo.delivery.screens.privabex;

import android.util.Pair;

import androidx.lifecycle.SavedStateHandle;

import com.oblezo.delivery.common.android.BaseCardActivity;
import com.oblezo.delivery.common.android.SkillCupCardViewModel;
import com.oblezo.delivery.common.android.ViewModelAssistedFactory;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.cards.PrivabexCard;

import do_.Function0;
import do_.Function1;

import eo.DefaultConstructorMarker;
import eo.Intrinsics;
import eo.Lambda;

import interactors.FeedInteractor;

import java.util.List;
import java.util.concurrent.TimeUnit;

import lm.Observable;
import lm.t_2;

import messages.MessageResource;

import nn.BehaviorSubject;

import progress.CardProgress;

import qn.Lazy;
import qn.Unit;
import qn.g_2;

import reports.ReportCards;

import rn.CollectionsKt;

import ru.oblezo.skillcup.R;

import tags.PhotoTagIndex;

/**
 * Privabex card screen state. The user taps hidden tags on an image, and found tags, progress,
 * toasts and completion are published as streams. Stored progress is loaded at construction and
 * reports are saved on open, completion and close.
 */
public final class PrivabexViewModel extends SkillCupCardViewModel<PrivabexCard> {

    public static final Companion Companion = new Companion(null);

    private final FeedInteractor feedInteractor;
    private final SavedStateHandle savedStateHandle;
    /**
     * Each of the three lazies reads its SavedStateHandle entry on first access; the loader
     * classes below show which entries are required and which may be absent.
     */
    private final Lazy cardLazy;
    private final Lazy sourceTypeLazy;
    private final Lazy compositeIdLazy;
    /**
     * Tags found so far, in the order they were found. It starts as an empty list, so getValue has
     * a value before progress loads, and each change replaces the whole list instead of mutating
     * it.
     */
    private final BehaviorSubject<List<PrivabexCard.PhotoTagsItem>> foundItems;
    /**
     * Displayed image size reported by the view. It has no initial value, so until
     * onImageSizeChanged is called onTapPhotoTag returns false and getImageSizeWithPoints has no
     * size to pair.
     */
    private final BehaviorSubject<ImageSize> imageSizeSubject;
    private final nn.b_2<Unit> completionSubject;
    private final nn.b_2<PrivabexCard.PhotoTagsItem> tagFoundSubject;
    /**
     * Both toast subjects start with an empty message with id 0; clearToasts uses the same value
     * as its cleared state.
     */
    private final BehaviorSubject<MessageResource> toastSubject;
    private final BehaviorSubject<MessageResource> rotateToastSubject;
    private final nn.b_2<Boolean> completedSubject;
    /**
     * True until FoundCountMapper sees its first list, which then fixes initialFoundCount.
     */
    private boolean isInitialLoad = true;
    /**
     * True until the first loaded CardProgress arrives, so ProgressHandler records lastItemCount
     * only once.
     */
    private boolean awaitingFirstProgress = true;
    /**
     * Found-tag count from the first loaded progress. onCleared compares the current count with it
     * to skip the in-progress report when nothing new was found.
     */
    private int lastItemCount;

    /**
     * Found-tag counts at the first and the latest emission of getFoundTagProgress; both stay 0
     * unless that stream is subscribed.
     */
    private int initialFoundCount;
    private int foundCount;
    /**
     * Percentages derived from the counts above in onCleared; for example, 2 of 5 tags gives 40.
     */
    private int initialResult;
    private int result;
    /**
     * Set when the view model is created; onCleared reports the seconds elapsed since then.
     */
    private long startTimeMillis = System.currentTimeMillis();

    /**
     * Creates the subjects, then runs start-up work in order: analytics events, bindCard, the
     * opened report and finally the progress load. The first getCard call throws
     * IllegalArgumentException if the handle has no card, so construction fails early.
     * initialResult is only assigned in onCleared, so the Open Card event sends its default value
     * of 0.
     */
    public PrivabexViewModel(FeedInteractor feedInteractor, SavedStateHandle savedStateHandle) {
        Intrinsics.g(feedInteractor, "feedInteractor");
        Intrinsics.g(savedStateHandle, "savedStateHandle");
        this.feedInteractor = feedInteractor;
        this.savedStateHandle = savedStateHandle;
        this.cardLazy = g_2.a(new CardLoader());
        this.sourceTypeLazy = g_2.a(new SourceTypeLoader());
        this.compositeIdLazy = g_2.a(new CompositeIdLoader());


        BehaviorSubject<List<PrivabexCard.PhotoTagsItem>> foundItemsSubject =
                BehaviorSubject.createDefault(CollectionsKt.emptyList());
        Intrinsics.f(foundItemsSubject, "createDefault<List<PhotoTagsItem>>(emptyList())");
        this.foundItems = foundItemsSubject;
        BehaviorSubject<ImageSize> imageSizeSubjectLocal = BehaviorSubject.create();
        Intrinsics.f(imageSizeSubjectLocal, "create<ImageSize>()");
        this.imageSizeSubject = imageSizeSubjectLocal;
        nn.b_2<Unit> completionSubjectLocal = nn.b_2.k1();
        Intrinsics.f(completionSubjectLocal, "create<Unit>()");
        this.completionSubject = completionSubjectLocal;
        nn.b_2<PrivabexCard.PhotoTagsItem> tagFoundSubjectLocal = nn.b_2.k1();
        Intrinsics.f(tagFoundSubjectLocal, "create<PhotoTagsItem>()");
        this.tagFoundSubject = tagFoundSubjectLocal;
        BehaviorSubject<MessageResource> toastSubjectLocal = BehaviorSubject.createDefault(new MessageResource("", 0));
        Intrinsics.f(toastSubjectLocal, "createDefault(ToastMessage(\"\", 0))");
        this.toastSubject = toastSubjectLocal;
        BehaviorSubject<MessageResource> rotateToastSubjectLocal = BehaviorSubject.createDefault(new MessageResource("", 0));
        Intrinsics.f(rotateToastSubjectLocal, "createDefault(ToastMessage(\"\", 0))");
        this.rotateToastSubject = rotateToastSubjectLocal;
        nn.b_2<Boolean> completedSubjectLocal = nn.b_2.k1();
        Intrinsics.f(completedSubjectLocal, "create<Boolean>()");
        this.completedSubject = completedSubjectLocal;

        // Track event 'Loaded Screen'
        trackEventWithParams("Loaded Screen", Pair.create("Loaded Screen - Title", "Privabex Card " + getCard().getLabel()));

        // Track event 'Open Card'
        trackEventWithParams(
                "Open Card",
                Pair.create("Open Card - Type", "Privabex"),
                Pair.create("Open Card - Card Id", getCard().getGuid()),
                Pair.create("Open Card - Source", getSourceType() != null ? getSourceType().name() : null),
                Pair.create("Open Card - Initial Result", String.valueOf(initialResult))
        );

        this.bindCard(getCard(), this.disposables);

        // Report Photomark Opened
        saveReport(reportFactory.createPhotomarkOpened(ReportCards.toReportCard(getCard()), System.currentTimeMillis(), false));

        // Subscribe to card progress
        t_2<CardProgress> progressSingle = feedInteractor.loadCardProgress(
                getCard().getTaskId(),
                getCard().getTrainingId(),
                getCard().getPostId(),
                getCard()
        ).J(mn.a_2.c());

        // ProgressHandler fills the found list and the hint toast from stored progress;
        // invokeConsumer adapts it to a lambda and discards its Unit result.
        Function1 progressHandler = new ProgressHandler();

        addDisposable(progressSingle.G(o -> invokeConsumer(progressHandler, o)));
    }

    /**
     * Reads the card from the handle. A missing entry throws IllegalArgumentException, and a value
     * of another type fails the cast with ClassCastException.
     */
    private final class CardLoader extends Lambda<PrivabexCard> implements Function0<PrivabexCard> {
        public CardLoader() {
            super(0);
        }

        @Override
        public PrivabexCard invoke() {
            Object card = savedStateHandle.get("com.oblezo.privabex_card");
            if (card == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return (PrivabexCard) card;
        }
    }

    /**
     * Unlike the other loaders, a missing source type yields null, and the analytics calls then
     * send null as the source.
     */
    private final class SourceTypeLoader extends Lambda<BaseCardActivity.SourceType> implements Function0<BaseCardActivity.SourceType> {
        public SourceTypeLoader() {
            super(0);
        }

        @Override
        public BaseCardActivity.SourceType invoke() {
            return (BaseCardActivity.SourceType) savedStateHandle.get("com.oblezo.source_type");
        }
    }

    /**
     * Like CardLoader, rejects a missing entry with IllegalArgumentException.
     */
    private final class CompositeIdLoader extends Lambda<CompositeId> implements Function0<CompositeId> {
        public CompositeIdLoader() {
            super(0);
        }

        @Override
        public CompositeId invoke() {
            Object compositeId = savedStateHandle.get("com.oblezo.composite_id");
            if (compositeId == null) {
                throw new IllegalArgumentException("Required value was null.".toString());
            }
            return (CompositeId) compositeId;
        }
    }

    /**
     * Emits every tag hit by a tap, including tags that were already found.
     */
    public final Observable<PrivabexCard.PhotoTagsItem> getTagFoundEvents() {
        return this.tagFoundSubject;
    }

    /**
     * Hint toast chosen by ProgressHandler; an empty message with id 0 means no toast.
     */
    public final Observable<MessageResource> getToastMessages() {
        return this.toastSubject;
    }

    public final Observable<MessageResource> getRotateToastMessages() {
        return this.rotateToastSubject;
    }

    /**
     * Emits true only on the tap that adds the last missing tag.
     */
    public final Observable<Boolean> getCompletedEvents() {
        return this.completedSubject;
    }

    /**
     * Returns false when the image size is unknown, the card is null, the height is zero or no tag
     * is hit. Any hit returns true, even on a tag already found.
     */
    public final boolean onTapPhotoTag(float x, float y, float imageWidth, float imageHeight) {
        ImageSize imageSize = getImageSize();
        if (imageSize == null) return false;
        PrivabexCard card = (PrivabexCard) this.card;

        if (card == null) return false;

        // A zero height would divide by zero in the scale below.
        if (imageSize.getHeight() == 0) return false;
        // The image is fitted to the view height, so its displayed width is its width scaled by
        // the height ratio, and offset centres it horizontally. For example, a 400x200 image in a
        // 1200x500 view gives widthScale 1000 and offset 100.
        float widthScale = (float) imageSize.getWidth() * imageHeight / (float) imageSize.getHeight();
        float offset = (imageWidth - widthScale) / 2;

        List<PrivabexCard.PhotoTagsItem> items = card.getItems();
        Intrinsics.f(items, "phCard.items");

        // First tag whose circle contains the tapped point
        PrivabexCard.PhotoTagsItem tappedItem = null;
        // Tag x and y are fractions of the displayed image, and the radius is a fraction of its
        // width that gets halved. With the numbers above, a tag at (0.5, 0.5) with radius 0.1 sits
        // at (600, 250) and accepts taps within 50 px. A tap at (630, 260) is 31.6 px away and
        // hits. When tags overlap, the first one in list order wins.
        for (PrivabexCard.PhotoTagsItem item : items) {
            float pointX = (float) item.getX() * widthScale + offset;
            float pointY = (float) item.getY() * imageHeight;

            double distanceX = Math.pow(pointX - x, 2.0);
            double distanceY = Math.pow(pointY - y, 2.0);
            double distance = Math.sqrt(distanceX + distanceY);

            if ((float) distance <= (float) item.getRadius() * widthScale / 2f) {
                tappedItem = item;
                break;
            }
        }

        if (tappedItem == null) return false;

        // The tag event fires before the duplicate check, so re-tapping a found tag still emits.
        tagFoundSubject.c(tappedItem);

        List<PrivabexCard.PhotoTagsItem> current = foundItems.getValue();
        if (current == null) {
            current = CollectionsKt.emptyList();
        }
        // Taps never add a tag that is already in the list, so they add no duplicates.
        if (!current.contains(tappedItem)) {
            List<PrivabexCard.PhotoTagsItem> newList = CollectionsKt.W(current, tappedItem);
            foundItems.onNext(newList);
            // Completion is detected by size: when the list is as long as the card's items, every
            // tag is counted as found. It fires only when a tap extends the list, so a card loaded
            // as fully found does not complete again.
            if (newList.size() == card.getItems().size()) {
                completedSubject.c(true);
                int[] foundTags = getFoundIndices();
                saveReport(reportFactory.createPhotomarkCompleted(
                        ReportCards.toReportCard(getCard()),
                        System.currentTimeMillis(),
                        false,
                        foundTags
                ));
                // Training progress is refreshed only for cards that have a training id.
                dataRepository.markCardCompleted(card);
                if (card.getTrainingId() != null) {
                    dataRepository.refreshTrainingProgress();
                }
            }
        }
        return true;
    }

    /**
     * Each call replaces the size used by onTapPhotoTag and feeds getImageSizeWithPoints.
     */
    public final void onImageSizeChanged(int width, int height) {
        imageSizeSubject.onNext(new ImageSize(width, height));
    }

    /**
     * Pushes a signal into completionSubject, the trigger that getFoundItemsStream combines with
     * the found list.
     */
    public final void notifyRefresh() {
        completionSubject.c(Unit.INSTANCE);
    }

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so both toasts are reset to
     * the empty message with id 0 rather than left on the last message.
     */
    public final void clearToasts() {
        MessageResource messageResource = toastSubject.getValue();
        if (messageResource != null) {
            toastSubject.onNext(new MessageResource("", 0));
        }
        MessageResource messageResource1 = rotateToastSubject.getValue();
        if (messageResource1 != null) {
            rotateToastSubject.onNext(new MessageResource("", 0));
        }
    }

    /**
     * Sends only the string resource, with null text.
     */
    public final void showRotateToast() {
        rotateToastSubject.onNext(new MessageResource(null, R.string.toast_photomark_rotate_screen));
    }

    @Override
    protected void onCleared() {
        List<PrivabexCard.PhotoTagsItem> current = foundItems.getValue();
        boolean isEmpty = current == null || current.isEmpty();
        // The in-progress report is saved only when some but not all tags are found and the count
        // differs from lastItemCount, for example 2 found at load and 3 now. Reopening and closing
        // with no new finds saves nothing, and a finished card already got its report from
        // onTapPhotoTag.
        if (!isEmpty && getCard().getItems().size() > foundItems.getValue().size() && hasItemCountChanged()) {
            saveReport(reportFactory.createPhotomarkInProgress(
                    ReportCards.toReportCard(getCard()),
                    System.currentTimeMillis(),
                    false,
                    getFoundIndices()
            ));
        }
        long endTimeMillis = System.currentTimeMillis();
        // Whole seconds since construction, truncated; for example, 90500 ms becomes 90.
        String time = String.valueOf(TimeUnit.MILLISECONDS.toSeconds(endTimeMillis - startTimeMillis));
        // Float division keeps the fraction until the cast truncates it: 2 of 5 gives 0.4 * 100 =
        // 40, and 1 of 3 gives 33. The counts are the ones captured by getFoundTagProgress.
        initialResult = (int) ((float) initialFoundCount / card.getItems().size() * 100);
        result = (int) ((float) foundCount / card.getItems().size() * 100);

        // Track event 'Close Card'
        trackEventWithParams(
                "Close Card",
                Pair.create("Close Card - Type", "Privabex"),
                Pair.create("Close Card - Card Id", getCard().getGuid()),
                Pair.create("Close Card - Source", getSourceType() != null ? getSourceType().name() : null),
                Pair.create("Close Card - Initial Result", String.valueOf(initialResult)),
                Pair.create("Close Card - Result", String.valueOf(result)),
                Pair.create("Close Card - Time", time)
        );

        super.onCleared();
    }

    private final PrivabexCard getCard() {
        return (PrivabexCard) cardLazy.getValue();
    }

    private final BaseCardActivity.SourceType getSourceType() {
        return (BaseCardActivity.SourceType) sourceTypeLazy.getValue();
    }

    /**
     * Null until onImageSizeChanged has been called.
     */
    private final ImageSize getImageSize() {
        return imageSizeSubject.getValue();
    }

    /**
     * Maps each found tag to its position in the card's item list through PhotoTagIndex, in the
     * order found, for the report payloads.
     */
    private final int[] getFoundIndices() {
        int[] indices = new int[foundItems.getValue().size()];
        for (int i = 0; i < foundItems.getValue().size(); i++) {
            PrivabexCard.PhotoTagsItem item = foundItems.getValue().get(i);
            indices[i] = PhotoTagIndex.indexOf(item, card.getItems());
        }
        return indices;
    }

    /**
     * Compares the current found count (0 if the list is null) with the count captured from the
     * first loaded progress.
     */
    private final boolean hasItemCountChanged() {
        int current = lastItemCount;
        List<PrivabexCard.PhotoTagsItem> list = foundItems.getValue();
        int size = list != null ? list.size() : 0;
        return current != size;
    }

    /**
     * combineLatest emits only after both sources have produced a value, and then on each new
     * value from either. The combiner drops the signal and returns the list, so completionSubject
     * only triggers a re-emission of the latest found list.
     */
    public final Observable<List<PrivabexCard.PhotoTagsItem>> getFoundItemsStream() {
        Observable<List<PrivabexCard.PhotoTagsItem>> foundItemsStream = this.foundItems;

        nn.b_2<Unit> completionEventsLocal = this.completionSubject;

        // Получаем эмиссии объединённые с completionEvents.
        // Используем combineLatest, который возвращает последние значения обоих потоков.
        Observable<List<PrivabexCard.PhotoTagsItem>> foundItemsStreamLocal = Observable.combineLatest(
                foundItemsStream,
                completionEventsLocal,
                (o, o1) -> combineItems((List<PrivabexCard.PhotoTagsItem>) o, (Unit) o1)
        );

        Intrinsics.f(foundItemsStreamLocal, "combineLatest(\n         \u2026  ) { items, _ -> items }");
        return foundItemsStreamLocal;
    }

    private static final List<PrivabexCard.PhotoTagsItem> combineItems(List<PrivabexCard.PhotoTagsItem> items, Unit unit) {
        return items;
    }

    /**
     * Each call builds a new mapper, but all mappers share isInitialLoad. initialFoundCount is
     * therefore set once per view model, from the first list any subscriber sees, which is the
     * empty default if the subscription comes before progress loads. Every list also updates
     * foundCount, and the total is the card's item count.
     */
    public final Observable<FoundTagProgress> getFoundTagProgress() {
        final BehaviorSubject<List<PrivabexCard.PhotoTagsItem>> foundItemsStream = foundItems;

        // Определяем локальный класс, реализующий Function1<List<PhotoTagsItem>, FoundTagProgress>
        class FoundCountMapper extends Lambda implements Function1 {
            FoundCountMapper() {
                super(1);
            }

            @Override
            public FoundTagProgress invoke(Object items) {
                List<PrivabexCard.PhotoTagsItem> itemList = (List<PrivabexCard.PhotoTagsItem>) items;
                Intrinsics.g(itemList, "items");
                if (isInitialLoad) {
                    initialFoundCount = itemList.size();
                    isInitialLoad = false;
                }
                foundCount = itemList.size();
                return new FoundTagProgress(itemList.size(), getCard().getItems().size());
            }
        }
        Function1 mapperInstance = new FoundCountMapper();
        Observable<FoundTagProgress> progressStream = foundItemsStream.map(o -> mapToFoundTagProgress(mapperInstance, o));
        Intrinsics.f(progressStream, "get() = _foundItems.map \u2026e\n            )\n        }");
        return progressStream;
    }

    /**
     * Passes the mapper to map; the cast holds because FoundCountMapper returns a
     * FoundTagProgress.
     */
    private static final FoundTagProgress mapToFoundTagProgress(Function1 mapper, Object o) {
        return (FoundTagProgress) mapper.invoke(o);
    }

    /**
     * Pairs image sizes with the card's fixed item list. Observable.just emits that list once, so
     * combineLatest produces a pair for each size the size source emits.
     */
    public final Observable<ImageSizeWithPoints> getImageSizeWithPoints() {
        Observable<ImageSize> imageSizeStream = this.imageSizeSubject.y();
        Observable<List<PrivabexCard.PhotoTagsItem>> pointsStream = Observable.just(this.getCard().getItems());
        // Используем combineLatest для объединения размера изображения и списка точек
        Observable<ImageSizeWithPoints> imageSizeWithPointsStream = Observable.combineLatest(imageSizeStream, pointsStream, (o, o1) -> combineImageSizeWithPoints((ImageSize) o, (List<PrivabexCard.PhotoTagsItem>) o1));
        Intrinsics.f(imageSizeWithPointsStream, "combineLatest(\n         \u2026s(size, points)\n        }");
        return imageSizeWithPointsStream;
    }

    private static final ImageSizeWithPoints combineImageSizeWithPoints(ImageSize size, List<PrivabexCard.PhotoTagsItem> points) {
        return new ImageSizeWithPoints(size, points);
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    /**
     * Keeps the FeedInteractor and receives a SavedStateHandle for each view model it creates.
     */
    public static final class Factory implements ViewModelAssistedFactory<PrivabexViewModel> {
        private final FeedInteractor feedInteractor;

        public Factory(FeedInteractor feedInteractor) {
            Intrinsics.g(feedInteractor, "feedInteractor");
            this.feedInteractor = feedInteractor;
        }

        @Override
        public PrivabexViewModel create(SavedStateHandle savedStateHandle) {
            Intrinsics.g(savedStateHandle, "handle");
            return new PrivabexViewModel(feedInteractor, savedStateHandle);
        }
    }

    /**
     * Found and total tag counts. Equality and hash use both counts; for example, (3, 5) hashes to
     * 3 * 31 + 5 = 98.
     */
    public static final class FoundTagProgress {
        private final int foundCount;
        private final int totalCount;

        public FoundTagProgress(int foundCount, int totalCount) {
            this.foundCount = foundCount;
            this.totalCount = totalCount;
        }

        public final int getFound() {
            return this.foundCount;
        }

        public final int getTotal() {
            return this.totalCount;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof FoundTagProgress)) {
                return false;
            }
            FoundTagProgress progress = (FoundTagProgress) other;
            if (this.foundCount != progress.foundCount) {
                return false;
            }
            return this.totalCount == progress.totalCount;
        }

        @Override
        public int hashCode() {
            return this.foundCount * 31 + this.totalCount;
        }

        @Override
        public String toString() {
            return "FoundTagProgress(found=" + this.foundCount + ", total=" + this.totalCount + ")";
        }
    }

    /**
     * Image size plus the tags to draw; equality compares both the size and the list.
     */
    public static final class ImageSizeWithPoints {
        private final ImageSize imageSize;
        private final List<PrivabexCard.PhotoTagsItem> items;

        public ImageSizeWithPoints(ImageSize imageSize, List<? extends PrivabexCard.PhotoTagsItem> items) {
            Intrinsics.g(imageSize, "imageSize");
            Intrinsics.g(items, "items");
            this.imageSize = imageSize;
            this.items = (List<PrivabexCard.PhotoTagsItem>) items;
        }

        public final ImageSize getImageSize() {
            return this.imageSize;
        }

        public final List<PrivabexCard.PhotoTagsItem> getItems() {
            return this.items;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImageSizeWithPoints)) {
                return false;
            }
            ImageSizeWithPoints sizeWithPoints = (ImageSizeWithPoints) other;
            if (!Intrinsics.areEqual(this.imageSize, sizeWithPoints.imageSize)) {
                return false;
            }
            return Intrinsics.areEqual(this.items, sizeWithPoints.items);
        }

        @Override
        public int hashCode() {
            return this.imageSize.hashCode() * 31 + this.items.hashCode();
        }

        @Override
        public String toString() {
            return "ImageSizeWithPoints(imageSize=" + this.imageSize + ", items=" + this.items + ")";
        }
    }

    /**
     * Pixel size reported by the view. Equality compares width and height, and the hash is width *
     * 31 + height, so 400x200 gives 12600.
     */
    public static final class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }

        public final int getHeight() {
            return this.height;
        }

        public final int getWidth() {
            return this.width;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof ImageSize)) {
                return false;
            }
            ImageSize imageSize = (ImageSize) other;
            if (this.width != imageSize.width) {
                return false;
            }
            return this.height == imageSize.height;
        }

        @Override
        public int hashCode() {
            return this.width * 31 + this.height;
        }

        @Override
        public String toString() {
            return "ImageSize(width=" + this.width + ", height=" + this.height + ")";
        }
    }

    /**
     * Calls the handler and discards its return value.
     */
    private static final void invokeConsumer(Function1 kFunction, Object o1) {
        kFunction.invoke(o1);
    }

     /**
      * Applies a loaded CardProgress to the screen state: the hint toast, the found list and the
      * lastItemCount baseline.
      */
     class ProgressHandler extends Lambda implements Function1 {
        public ProgressHandler() {
            super(1);
        }


                   public void handle(CardProgress cardProgress) {
                       Intrinsics.g(cardProgress, "cardProgress");
                       // Unfinished progress shows the card question with the find-all hint;
                       // finished progress shows the default finish message with no text.
                       if (!cardProgress.isCompleted()) {
                           toastSubject.onNext(new MessageResource(
                                   card.getQuestion(),
                                   R.string.toast_photomark_find_all_marks
                           ));
                       } else {
                           toastSubject.onNext(new MessageResource(
                                   null,
                                   R.string.sc_privabex_finish_default
                           ));
                       }
                       // Loaded found items replace the whole list, including any tags tapped
                       // before the load finished.
                       foundItems.onNext(cardProgress.getFoundItems());
                       // Only the first progress sets lastItemCount, which makes it the baseline
                       // for onCleared.
                       if (awaitingFirstProgress) {
                           lastItemCount = cardProgress.getFoundItems().size();
                           awaitingFirstProgress = false;
                       }
                   }

                   @Override
                   public Object invoke(Object o) {
                       handle((CardProgress) o);
                       return Unit.INSTANCE;
                   }
               }

}
