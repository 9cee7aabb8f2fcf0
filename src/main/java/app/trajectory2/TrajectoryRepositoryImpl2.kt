/*
 * Fetches trajectory content and passing stats from the API, turns them into domain items through
 * the injected converters, caches them in the local database through ContentDao, and answers
 * completion questions from that cache. loadTrajectoryContent zips content with stats and hands
 * the converted item to fetchTrajectoryContent, which adds cards, trainings, reports and comment
 * stats into one TrajectoryContent; saveTrajectoryContent then writes that aggregate. The progress
 * methods turn per-stage stats into progress holders and update the stage and lesson rows.
 * getContentItem reads the cached trajectory back and fills in the profile's first name. The
 * completion checks compare stored completion times with stage or trajectory opening times, in
 * whole seconds.
 */
package app.trajectory2

import app.convert.ValueConverter

import com.oblezo.data.api.responses.trajectory.ResponseStageStatsItemWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryWithStats
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.Profile
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.basic.StopLesson
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.trajectory.TrajectoryContent
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonCardItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonTrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressHolder
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem

import java.util.concurrent.TimeUnit

import app.hashtag.HashtagInserter
import app.hashtag.TrajectoryHashTagObject

import app.content.CardCommentRepository

import app.api.ApiService

import app.reports.ReportRepository

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Maybe
import io.reactivex.Observable
import io.reactivex.Single

import app.trajectory.ContentDao
import trajectory.TrajectoryContentObject
import trajectory.TrajectoryContentDataObject
import app.trajectory.TrajectoryLessonEntityObject
import app.trajectory.TrajectoryLessonObject
import app.trajectory.TrajectoryLessonProgressObject
import trajectory.TrajectoryStageObject
import trajectory.TrajectoryStageProgressObject
import trajectory.TrajectoryStageWithLessonsCompletionState
import trajectory.TrajectoryWithStagesCompletionState

import card.repository.CardRepository

import app.training3.TrainingRepository

import app.media2.MediaQualityStore

import app.prefs.KeyValueStore

import io.reactivex.schedulers.Schedulers

import app.util.OptionalValue

import app.personalize.CardUsernameFiller


/**
 * Holds no mutable fields; all shared state lives in database, the DAOs, the other repositories
 * and keyValueStore, so the completion checks and getContentItem only see what
 * saveTrajectoryContent and the progress methods have already written.
 */
class TrajectoryRepositoryImpl2(
    private val api: ApiService,
    private val trajectoryContentConverter: ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem>,
    private val trajectoryStageProgressConverter: ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder>,
    private val trajectoryContentDataConverter: ValueConverter<TrajectoryContentItem, TrajectoryContentDataObject>,
    private val trajectoryWithContentEntityToObject: ValueConverter<TrajectoryContentItem, TrajectoryContentObject>,
    private val trajectoryStageEntityToObject: ValueConverter<TrajectoryStageItem, TrajectoryStageObject>,
    private val trajectoryLessonInnerEntityToObject: ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject>,
    private val trajectoryLessonEntityToObject: ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject>, private val trajectoryLessonProgressToObject: ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject>,
    private val trajectoryStageProgressToObject: ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgressObject>,
    private val database: SkillcupDatabase,
    private val mediaPersistentStore: MediaQualityStore,
    private val trajectoryContentDao: ContentDao,
    private val cardRepository: CardRepository,
    private val trainingRepository: TrainingRepository,
    private val reportRepository: ReportRepository,
    private val commentsInteractor: CardCommentRepository,
    private val hashTagConverter: ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>>,
    private val hashTagDao: HashtagInserter,
    private val keyValueStore: KeyValueStore
) : TrajectoryRepository {
    // With either guid null no request is made and Maybe.empty<Long>() is returned; otherwise the stored
    // stage's timestampMin is emitted, with 0 when it is null.
    override fun updateStageProgress(stageGuid: String?, trajectoryGuid: String?): Maybe<Long> {
        val statsEvent = if (stageGuid != null && trajectoryGuid != null) {
            api.getTrajectoryPassingStats(trajectoryGuid)
                .flatMapMaybe { response ->
                    val result = response.data
                        ?.stages
                        ?.get(stageGuid)
                        ?.let { Maybe.just(ResponseStageStatsItemWithInfo(trajectoryGuid, it)) }
                    // A response with no data, no stages or no entry for stageGuid gives Maybe.empty()
                    // instead of a stats item.
                    result ?: Maybe.empty<ResponseStageStatsItemWithInfo>()
                }
                .map(trajectoryStageProgressConverter::convert)
                .flatMap { holder ->
                    // emit the stage start time once the progress is stored
                    persistStageProgressAsync(holder)
                        .andThen(Maybe.just(holder.stageProgress.timestampMin ?: 0L))
                }
        } else {
            Maybe.empty<Long>()
        }
        // onErrorComplete turns any network, conversion or database failure into an empty
        // completion, so a caller cannot tell a failure from a missing stage.
        return statsEvent
            .onErrorComplete()
    }

    // Both requests must succeed, because zipWith fails the Single if either one fails. Nothing is
    // cached here; the caller has to pass the result to saveTrajectoryContent.
    override fun loadTrajectoryContent(id: String): Single<TrajectoryContent> {
        return api.getTrajectoryContent(id)
            .zipWith(api.getTrajectoryPassingStats(id)) { trajectory, stats -> ResponseTrajectoryWithStats(trajectory, stats) }
            .map(trajectoryContentConverter::convert)
            .flatMap(::fetchTrajectoryContent)
    }

    override fun checkLessonCompleted(
        lessonGuid: String,
        stageGuid: String,
        trajectoryGuid: String
    ): Maybe<Boolean> {
        // trajectoryGuid takes no part in the lookup; only the lesson and stage guids reach the
        // DAO.
        return trajectoryContentDao.isLessonCompleted(lessonGuid, stageGuid)
    }

    override fun hasCompletedReport(
        trajectoryGuid: String,
        startTimestamp: Long
    ): Single<Boolean> {
        // True when at least one "completed" report of this trajectory was made before
        // startTimestamp (the store's columns in order: card, training, post, task, lesson, stage,
        // trajectory).
        return reportRepository.countByKeyBefore(
            null, null, null, null, null, null, trajectoryGuid,
            "skillcup.trajectory.completed",
            startTimestamp
        )
            .firstOrError()
            .map { it > 0 }
    }

    override fun hasOpenedReport(
        trajectoryGuid: String,
        startTimestamp: Long
    ): Single<Boolean> {
        // True when at least one "opened" report of this trajectory was made before
        // startTimestamp (the store's columns in order: card, training, post, task, lesson, stage,
        // trajectory).
        return reportRepository.countByKeyBefore(
            null, null, null, null, null, null, trajectoryGuid,
            "skillcup.trajectory.opened",
            startTimestamp
        )
            .firstOrError()
            .map { it > 0 }
    }

    override fun observeReportsCount(trajectoryGuid: String): Flowable<Int> {
        // Passes through whatever observeTrajectoryGrade emits for this trajectory.
        return reportRepository.observeTrajectoryGrade(trajectoryGuid)
    }

    override fun clearStages(stagesGuids: List<String>) {
        // Hands the guids to markStagesCompleted; an empty list skips the DAO call, so the DAO
        // never receives an empty list from here.
        stagesGuids.takeUnless(List<String>::isEmpty)?.let(trajectoryContentDao::markStagesCompleted)
    }

    override fun clearLessons(lessonsGuids: List<String>) {
        // Same rule as clearStages: the guids go to markLessonsCompleted unless the list is empty.
        lessonsGuids.takeUnless(List<String>::isEmpty)?.let(trajectoryContentDao::markLessonsCompleted)
    }

    override fun syncTrajectoryProgress(trajectoryId: String): Completable {
        // Unlike updateStageProgress, errors are not swallowed here. Every entry of the stats
        // stage map becomes one holder, and a response with no data or no stages yields an empty
        // list, which is still passed on to persistStagesProgressAsync.
        return api.getTrajectoryPassingStats(trajectoryId)
            .map { stats ->
                val stagesProgresses = stats.data
                    ?.stages
                        ?.map { ResponseStageStatsItemWithInfo(trajectoryId, it.value) }
                    ?: emptyList()

                trajectoryStageProgressConverter.convertList(stagesProgresses)
            }
            .flatMapCompletable(::persistStagesProgressAsync)
    }

    override fun checkTrajectoryCompleted(trajectoryId: String): Maybe<Boolean> {
        // Completion is judged by isTrajectoryCompleted on the stored row, so the result reflects
        // only the last saved or synced progress.
        return trajectoryContentDao.getTrajectory(trajectoryId)
            .map(::isTrajectoryCompleted)
    }

    override fun checkStageCompleted(
        stageGuid: String,
        trajectoryGuid: String
    ): Maybe<Boolean> {
        // Completion is judged by isStageCompleted on the stored stage with its lessons' states.
        return trajectoryContentDao.getStage(stageGuid, trajectoryGuid)
            .map(::isStageCompleted)
    }

    override fun getContentItem(id: String): Observable<TrajectoryContentItem> {
        // combineLatest emits again whenever either the cached trajectory or the stored profile
        // changes. A profile read error becomes an empty optional, so the name falls back to ""
        // and the stream does not fail.
        return Observable.combineLatest(
            trajectoryContentDao.observeTrajectory(id),
            keyValueStore.observeOptional("com.oblezo.key_user_profile", Profile::class.java)
                .onErrorReturn { OptionalValue.empty() }
                .map {
                    // A present profile whose firstName is null also gives "".
                    if (it.isPresent()) {
                        (it.get() as Profile?)
                            ?.firstName
                            .orEmpty()
                    } else {
                        ""
                    }
                }
        ) { data, userName ->
            trajectoryContentDataConverter.reverseConvert(data).also { CardUsernameFiller.applyToTrajectoryContent(it, userName) }
        }
            .distinctUntilChanged()
    }

    override fun saveTrajectoryContent(content: TrajectoryContent): Completable {
        return Completable
            .fromAction {
                val data = content.trajectoryContentItem
                // A linked set keeps the order in which media was first seen and drops media
                // repeated between the trajectory and its stages.
                val ids = linkedSetOf<MediaQuality>()
                ids.addAll(data.imageContent)

                val contentEntity = trajectoryWithContentEntityToObject.convert(data)
                val hashTagObjects = hashTagConverter.convert(data)

                val stages = data.stages
                val lessons = mutableListOf<TrajectoryLessonItem>()
                val lessonEntities = mutableListOf<TrajectoryLessonEntityItem>()

                // These are the ids of stages whose exam is a stop lesson.
                val stageGuids = stages
                    .filter { it.examIsStopLesson }
                    .map { it.id }
                    .toSet()
                // These are the guids of cards that are StopLesson instances.
                val stopLessonCardGuids = content.cards
                    .filter { it is StopLesson }
                    .map { it.guid }
                    .toSet()

                stages.forEach { ids.addAll(it.imageContent) }

                stages.forEach { lessons.addAll(it.lessons) }

                // a lesson is a stop lesson when its stage has a stop exam and it holds a stop-lesson card
                lessons.forEach {
                    // For example, a lesson in a stop-exam stage S whose entities include a
                    // StopLesson card C is flagged true; a lesson in S without C, or a lesson
                    // outside S, is flagged false.
                    val isStop = it.stageId in stageGuids && it.entities.any { it.entityId in stopLessonCardGuids }
                    it.isStopLesson = isStop
                }

                // Lessons are converted only after this point, so the isStopLesson flag set above
                // reaches the lesson objects.
                lessons.forEach { lessonEntities.addAll(it.entities) }

                val stageEntities = trajectoryStageEntityToObject.convertList(stages)
                val lessonsEntities = trajectoryLessonEntityToObject.convertList(lessons)
                val lessonsInnerEntities = trajectoryLessonInnerEntityToObject.convertList(lessonEntities)

                // The trajectory row is inserted first, then stages, lessons and lesson entities,
                // all inside one transaction together with media, cards, trainings and reports.
                // The hashtag insert is skipped when the converter returns no hashtags.
                database.runInTransaction {
                    trajectoryContentDao.insertTrajectory(contentEntity)
                    trajectoryContentDao.insertStages(stageEntities)
                    trajectoryContentDao.insertLessons(lessonsEntities)
                    trajectoryContentDao.insertLessonEntities(lessonsInnerEntities)
                    if (hashTagObjects.isNotEmpty()) {
                        hashTagDao.insertTrajectoryHashtags(hashTagObjects)
                    }

                    mediaPersistentStore.insertAll(ids.toList())
                    cardRepository.saveCards(content.cards)
                    // An empty list is passed as the second argument.
                    trainingRepository.cacheTrainingData(content.trainings, listOf())
                    reportRepository.storeReports(content.reports) {}
                }
            }
            .andThen(commentsInteractor.saveComments(content.commentsStats))
    }

    private fun fetchTrajectoryContent(trajectoryItem: TrajectoryContentItem): Single<TrajectoryContent> {
        // defer delays all grouping and request building until subscription, so every subscriber
        // triggers a fresh load.
        return Single.defer {
            // the first entity of every lesson defines what the lesson holds
            val firstEntities = trajectoryItem.stages.asSequence()
                .flatMap { stage -> stage.lessons.asSequence().mapNotNull { it.entities.firstOrNull() } }
            // Card ids are grouped by their entity's progress timestamp, because one report
            // request takes a single timestamp. For example, entities (c1,t1), (c2,t1), (c3,t2)
            // give {t1:[c1,c2], t2:[c3]}. Card ids are not deduplicated, unlike training ids.
            val cardIdsByTimestamp = firstEntities
                .filter { it is TrajectoryLessonCardItem }
                .groupBy({ it.progressTimestamp }, { it.entityId })
            val trainingIds = firstEntities
                .filter { it is TrajectoryLessonTrainingItem }
                .map { it.entityId }
                .toSet()

            // Each timestamp group is split into batches of at most 10 ids, so 23 ids give batches
            // of 10, 10 and 3. Each batch loads its cards and their reports together on the io
            // scheduler, while concatMap and concatMapSingle handle groups and batches one at a
            // time, in order.
            val cardsAndReports = Observable.fromIterable(cardIdsByTimestamp.entries)
                .concatMap { (timestamp, partCards) ->
                    Observable.fromIterable(partCards)
                        .buffer(10)
                        .concatMapSingle { partCardIds ->
                            val cards = cardRepository.loadCards(partCardIds)
                            val stats = reportRepository.getTrajectoryCardReports(
                                trajectoryItem.id,
                                partCardIds,
                                timestamp
                            )

                            Single.zip(cards, stats, ::Pair)
                                .subscribeOn(Schedulers.io())
                        }
                }
                .toList()
                .map(::mergePairs)
                .flatMap { (cards, reports) ->
                    // fetch comments stats
                    commentsInteractor.loadCardComments(trajectoryItem.id, cards)
                        .map { cardsWithInfo ->
                            Triple(cards, reports, cardsWithInfo)
                        }
                }

            // Training ids are fetched in batches of 10, and the resulting lists are flattened
            // into one list in batch order.
            val trainings = Observable.fromIterable(trainingIds)
                .buffer(10)
                .concatMapSingle(trainingRepository::fetchTrainingItemsByIds)
                .concatMap { Observable.fromIterable(it) }
                .toList()

            val trajectoryIds = listOf(trajectoryItem.id)
            // The four event kinds are fetched one after another. A failure for one event is
            // replaced by an empty stream, so that event adds no reports instead of failing the
            // whole load.
            val reports = Observable.fromIterable(
                listOf(
                    "skillcup.trajectory.graded",
                    "skillcup.trajectory.opened",
                    "skillcup.stage.completed",
                    "skillcup.trajectory.completed"
                )
            )
                .concatMap { eventName ->
                    reportRepository.getReportsByEvent(null, null, null, null, trajectoryIds, eventName, null)
                        .flatMapObservable { Observable.fromIterable(it) }
                        .onErrorResumeNext(Observable.empty())
                        .subscribeOn(Schedulers.io())
                }
                .toList()

            // The zip waits for all three sources, and a card, comment or training failure fails
            // the whole Single. Card reports are placed before event reports in the combined
            // report list.
            Single.zip(cardsAndReports, trainings, reports) { (cards, cardReports, comments), trainingItems, eventReports ->
                TrajectoryContent(trajectoryItem, cards, trainingItems, cardReports + eventReports, comments)
            }
        }
    }

    // Flattens the per-batch pairs into one card list and one report list, each in batch order.
    private fun mergePairs(list: List<Pair<List<BasicCard>, List<BasicReport>>>): Pair<List<BasicCard>, List<BasicReport>> {
        return Pair(list.flatMap { it.first }, list.flatMap { it.second })
    }

    // Updates every stage and lesson in a single transaction; stage rows are updated before lesson
    // rows.
    private fun persistStagesProgressAsync(stagesProgress: List<TrajectoryStageProgressHolder>): Completable {
        return Completable
            .fromAction {
                val stages = trajectoryStageProgressToObject.convertList(stagesProgress.map { it.stageProgress })
                val lessons = trajectoryLessonProgressToObject.convertList(stagesProgress.flatMap { it.lessonsProgresses })

                database.runInTransaction {
                    trajectoryContentDao.updateStages(stages)
                    trajectoryContentDao.updateLessons(lessons)
                }
            }
    }

    // Wraps persistStageProgress so that it runs only on subscription, not when the method is
    // called.
    private fun persistStageProgressAsync(stageProgress: TrajectoryStageProgressHolder): Completable {
        return Completable
            .fromAction {
                with(stageProgress) {
                    persistStageProgress()
                }
            }
    }

    // Written as an extension so that stageProgress and lessonsProgresses resolve to the holder's
    // own properties, which is why persistStageProgressAsync calls it inside with.
    private fun TrajectoryStageProgressHolder.persistStageProgress() {
        val stageProgressObject = trajectoryStageProgressToObject.convert(stageProgress)
        val lessons = trajectoryLessonProgressToObject.convertList(lessonsProgresses)

        database.runInTransaction {
            trajectoryContentDao.updateStage(stageProgressObject)
            trajectoryContentDao.updateLessons(lessons)
        }
    }

    private fun isStageCompleted(state: TrajectoryStageWithLessonsCompletionState): Boolean {
        // Both times are truncated to whole seconds before being compared. A null opening time
        // counts as 0, so any completedAt of 1000 ms or more then passes.
        val openedTime = TimeUnit.MILLISECONDS.toSeconds(state.timestamp ?: 0L)
        // A stop lesson counts only if it is completed now. Any other lesson counts if it is
        // completed now, or if it was completed strictly after the stage opened. For example, with
        // the stage opened at 10_500 ms (10 s), a completedAt of 10_900 ms (10 s) fails and 11_000
        // ms (11 s) passes. An empty lesson list gives true.
        return state.lessonsState.all { lesson ->
            when {
                lesson.isStopLesson -> lesson.isCompleted
                lesson.isCompleted -> lesson.isCompleted
                lesson.hasBeenCompleted -> lesson.completedAt?.let { timestamp -> TimeUnit.MILLISECONDS.toSeconds(timestamp) > openedTime } ?: false
                else -> false
            }
        }
    }

    private fun isTrajectoryCompleted(state: TrajectoryWithStagesCompletionState): Boolean {
        // Same rule per stage as isStageCompleted uses for a non-stop lesson, comparing each
        // stage's completedAt with that stage's own timestamp in seconds. No stage is treated as a
        // stop stage, and an empty stage list gives true.
        return state.stagesStates.all { stage ->
            when {
                stage.isCompleted -> true
                stage.hasBeenCompleted -> stage.completedAt
                    ?.let { timestamp ->
                        TimeUnit.MILLISECONDS.toSeconds(timestamp) > TimeUnit.MILLISECONDS.toSeconds(stage.timestamp ?: 0L)
                    }
                    ?: false
                else -> false
            }
        }
    }
}
