/*
 * Builds the converters that move data between layers: network response types into domain
 * entities, domain entities into app-side objects, and a few domain entities back into request
 * types. ConverterFactory2 holds no fields, so each call creates a new converter and nothing is
 * shared or cached. Many factories take other converters as arguments, so a caller has to build
 * the leaf converters first (for example mediaQualityListConverter or mediaQualityConverter) and
 * pass the same instances on to the composite ones. The return types are what fix the wiring: a
 * converter fits a parameter only when its input and output types match that parameter exactly.
 */
package app.di

import com.oblezo.data.api.requests.RequestDuelResult
import com.oblezo.data.api.requests.RequestFavoriteItem
import com.oblezo.data.api.requests.RequestReportItem
import com.oblezo.data.api.requests.RequestUpdateScormAttempt
import com.oblezo.data.api.responses.ResponseCardItem
import com.oblezo.data.api.responses.ResponseDuelItem
import com.oblezo.data.api.responses.ResponseDuelsStatsItem
import com.oblezo.data.api.responses.ResponseFavoriteItem
import com.oblezo.data.api.responses.ResponseFeedItem
import com.oblezo.data.api.responses.ResponseNotificationItem
import com.oblezo.data.api.responses.ResponsePostFavorite
import com.oblezo.data.api.responses.ResponseReportItem
import com.oblezo.data.api.responses.ResponseTaskItem
import com.oblezo.data.api.responses.ResponseTrainingCategories
import com.oblezo.data.api.responses.ResponseTrainingCategoryItem
import com.oblezo.data.api.responses.ResponseTrainingItem
import com.oblezo.data.api.responses.ResponseUserExamAttemptItem
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseCertificates
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificateItemWithInfo
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificatesWithInfo
import com.oblezo.data.api.responses.disk.ResponseDiskItem
import com.oblezo.data.api.responses.disk.ResponseDiskItems
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality
import com.oblezo.data.api.responses.progress.ResponseTrainingProgressItem
import com.oblezo.data.api.responses.scorm.ResponseScormAttemptItem
import com.oblezo.data.api.responses.task.TaskPageResponse
import com.oblezo.data.api.responses.trajectory.ResponseLessonEntityWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseLessonStatsItemWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseStageStatsItemWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoriesFeed
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedItem
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryFeedStatsItem
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryLessonWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryStageWithInfo
import com.oblezo.data.api.responses.trajectory.ResponseTrajectoryWithStats
import com.oblezo.data.converters.duels.DuelCardConverter
import com.oblezo.data.converters.duels.DuelCardResponseConverter
import com.oblezo.data.converters.duels.DuelCardStorageConverter
import com.oblezo.data.converters.duels.DuelGameItemConverter
import com.oblezo.data.converters.duels.DuelResultConverter
import com.oblezo.data.converters.duels.DuelResultRequestConverter
import com.oblezo.data.converters.duels.DuelsStatsConverter
import com.oblezo.data.converters.duels.DuelsStatsResponseConverter
import com.oblezo.data.converters.reports.BasicReportConverter
import com.oblezo.data.converters.reports.ReportToRequestConverter
import com.oblezo.data.converters.reports.ResponseToReportConverter
import com.oblezo.domain.entity.DuelGameItem
import com.oblezo.domain.entity.DuelResult
import com.oblezo.domain.entity.DuelsStats
import com.oblezo.domain.entity.FeedDataItem
import com.oblezo.domain.entity.FeedItem
import com.oblezo.domain.entity.Notification
import com.oblezo.domain.entity.TaskItem
import com.oblezo.domain.entity.attempt.Attempt
import com.oblezo.domain.entity.cards.BasicCard
import com.oblezo.domain.entity.cards.DuelCard
import com.oblezo.domain.entity.certificate.CertificateItem
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder
import com.oblezo.domain.entity.comments.CardComment
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.DiskItemPageHolder
import com.oblezo.domain.entity.disk.FavoriteResult
import com.oblezo.domain.entity.exam.UserExamAttemptItem
import com.oblezo.domain.entity.favorite.FavoriteItem
import com.oblezo.domain.entity.like.LikedItem
import com.oblezo.domain.entity.progress.TrainingProgress
import com.oblezo.domain.entity.quality.MediaQuality
import com.oblezo.domain.entity.reports.BasicReport
import com.oblezo.domain.entity.reports.factory.ReportFactory
import com.oblezo.domain.entity.scorm.ScormAttemptItem
import com.oblezo.domain.entity.session.LoginSession
import com.oblezo.domain.entity.task.TaskDataItem
import com.oblezo.domain.entity.task.TaskPageHolder
import com.oblezo.domain.entity.training.ValviNixItem
import com.oblezo.domain.entity.training.TrainingCategoriesPageHolder
import com.oblezo.domain.entity.training.TrainingCategory
import com.oblezo.domain.entity.training.TrainingItem
import com.oblezo.domain.entity.trajectory.TrajectoryContentItem
import com.oblezo.domain.entity.trajectory.TrajectoryItem
import com.oblezo.domain.entity.trajectory.TrajectoryItemPageHolder
import com.oblezo.domain.entity.trajectory.TrajectoryLessonEntityItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonItem
import com.oblezo.domain.entity.trajectory.TrajectoryLessonProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageItem
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressHolder
import com.oblezo.domain.entity.trajectory.TrajectoryStageProgressItem
import com.oblezo.domain.entity.trajectory.TrajectoryWithProgressItem
import com.google.gson.Gson
import error.ErrorHandler
import app.convert.ValueConverter
import app.convert.MediaFactory
import app.card.CardDataObject as CardData
import app.card.CardObject
import app.card.CardItem
import app.attempt.report.AttemptReportMapper
import app.converter.BasicCardConverter as BasicCardEntityConverter
import app.converter.CardResponseMapper
import cardconverter.CardObjectConverter
import app.converter.TrainingItemConverter as TrainingFileListConverter
import app.certificate.CertificateDataObject
import app.certificate.CertificateObject
import app.certificate.CertificateTrajectoryDataObject
import app.certificate.CertificateTrajectoryObject
import app.certificate.mapper.CertificateItemDataConverter
import app.certificate.mapper.CertificateItemSimpleConverter
import app.certificate.mapper.CertificateItemPageConverter
import app.certificate.mapper.ResponseCertificateItemConverter
import app.certificate.mapper.CertificateTrajectoryItemDataConverter
import app.certificate.mapper.CertificateTrajectoryItemSimpleConverter
import app.certificate.mapper.CertificateTrajectoryPageConverter
import app.certificate.mapper.ResponseTrajectoryCertificateItemConverter
import app.comment.CardComment2 as CardCommentObject
import commentconverter.CardCommentConverter
import app.disk.mapper.DiskItemMapper
import app.disk.mapper.DiskItemPageMapper
import app.disk.mapper.ResponseDiskItemMapper
import exam.mapping.ExamAttemptItemMapper
import exam.mapping.ResponseExamAttemptItemMapper
import app.disk.DiskObject
import app.favorite.FavoriteItemMapper
import app.favorite.FavoriteItemMapper2
import app.favorite.FavoriteResultMapper
import app.favorite.ResponseFavoriteItemMapper
import app.duel.DuelDataObject
import app.duel.DuelGame
import app.duel.DuelQuestion
import app.duel.DuelsStatsObject
import app.duel.DuelResult2
import app.feed.mapping.FeedDataItemConverter
import app.feed.mapping.FeedItemToCardDataConverter
import app.feed.mapping.FeedItemConverter
import app.feed.mapping.ResponseFeedItemConverter
import app.exam.attempt.UserExamAttemptObject
import app.hashtags.BasicCardHashtagConverter
import app.hashtags.DuelCardHashtagConverter
import app.hashtags.TrainingItemHashtagConverter
import app.favorite2.FavoriteObject
import app.feed.FeedDataObject
import app.feed.Feed
import app.feed.PlainFeedEntity
import likeconverter.LikedItemConverter
import app.like.LikeObject
import mediaconverter.MediaQualityConverter
import mediaconverter.MediaQualityListConverter
import app.media.MediaQualityObject
import app.notification.mapper.NotificationObjectMapper
import app.notification.mapper.ResponseNotificationMapper
import app.notification.NotificationObject
import training.mapper.ResponseToProgressMapper
import training.mapper.ProgressToObjectMapper as TrainingProgressObjectConverter
import sessionconverter.LoginSessionConverter
import app.session3.UserSessionObject
import scormconverter.ScormAttemptConverter
import scormconverter.ScormAttemptRequestConverter
import task.mapper.TaskDataItemConverter
import task.mapper.TaskPageConverter
import taskconverter.TaskEntityConverter
import task.mapper.TaskItemConverter
import training.progress.TrainingProgressObject
import app.training2.ValviNixConverter
import app.training2.TrainingCategoriesPageConverter
import app.training2.TrainingCategoryConverter
import app.training2.TrainingCategoryItemConverter
import app.training2.TrainingItemConverter
import app.training2.TrainingItemMapper
import app.training2.TrainingItemWithMediaMapper
import app.training2.TrainingItemResponseConverter
import app.report.ReportObject
import trajectory.TrajectoryContentDataObject as TrajectoryContentData
import trajectory.TrajectoryContentObject as TrajectoryContent2
import trajectory.TrajectoryDataObject as TrajectoryData
import app.trajectory.TrajectoryObject
import app.trajectory.TrajectoryLessonDataObjectWithInfo
import app.trajectory.TrajectoryLessonEntityDataObjectWithInfo
import app.trajectory.TrajectoryLessonEntityObject
import app.trajectory.TrajectoryLessonObject
import app.trajectory.TrajectoryLessonProgressObject
import trajectory.TrajectoryStageDataObject as TrajectoryStageData
import trajectory.TrajectoryStageObject as TrajectoryStage
import trajectory.TrajectoryStageProgressObject as TrajectoryStageProgress
import app.hashtag.TrajectoryHashTagObject
import trajectory.TrajectoryContentConverter
import trajectory.TrajectoryTagConverter
import trajectory.TrajectoryWithStatsConverter
import trajectory.TrajectoryFeedConverter
import trajectory.TrajectoryProgressMapper
import trajectory.TrajectoryLessonConverter
import trajectory.LessonEntityContentConverter
import trajectory.LessonEntityWithInfoConverter
import trajectory.LessonEntityInfoConverter
import trajectory.TrajectoryLessonSummaryConverter
import trajectory.TrajectoryLessonProgressConverter
import trajectory.LessonStatsConverter
import trajectory.TrajectoryLessonWithInfoConverter
import trajectory.TrajectoriesFeedConverter
import trajectory.TrajectoryStageConverter
import trajectory.TrajectoryStageDataConverter
import trajectory.TrajectoryStageProgressConverter
import trajectory.StageProgressConverter
import trajectory.StageConverter
import trajectory.ContentConverter
import trajectory.TrajectoryWithProgressConverter
import trajectory.TrajectoryFlatConverter
import app.task.TaskDataObject
import app.task.TaskEntity
import app.training.data.TrainingDataObject as TrainingData
import app.training.data.TrainingJoinCardObject as TrainingJoinCard
import app.training.data.TrainingCategoryWithTrainingIdsObject as TrainingCategoryWithTrainingIds
import app.training.data.Training2 as TrainingItemData
import app.training.data.TrainingObjectWithPosition as TrainingItemWithMediaMapperOutput
import app.attempt.AttemptObject
import app.duel.model.DuelHashTag
import app.hashtag.TrainingHashTagObject
import app.hashtag.CardHashTagObject

/**
 * A plain, stateless factory: it has no constructor arguments and no fields. It can be created
 * freely, and any of its methods can be called in any order, as long as the converters passed into
 * the composite factories have already been built.
 */
class ConverterFactory2 {
    /**
     * Leaf converter for lesson statistics. stageStatsConverter takes its result as
     * lessonProgressConverter, so build this one first when assembling stage progress.
     */
    fun lessonStatsConverter(): ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem> {
        return LessonStatsConverter()
    }

    /**
     * Turns a stage response into a TrajectoryStageItem. Media goes through the list-producing
     * MediaFactory, and lessons go through the converter from trajectoryLessonWithInfoConverter.
     * Its output type is what trajectoryWithStatsConverter expects as stageResponseToEntity.
     */
    fun trajectoryResponseStageConverter(
        mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        lessonsConverter: ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem>
    ): ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem> {
        // The arguments are passed in the same order as this method's parameters: media factory
        // first, lesson converter second.
        return StageConverter(mediaQualityConverter, lessonsConverter)

    }

    /**
     * Middle link of the response chain: lessonEntityWithInfoConverter, then this one, then
     * trajectoryResponseStageConverter, then trajectoryWithStatsConverter. Each step wraps the
     * converter of the level below it.
     */
    fun trajectoryLessonWithInfoConverter(innerEntityConverter: ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem>): ValueConverter<ResponseTrajectoryLessonWithInfo, TrajectoryLessonItem> {
        return TrajectoryLessonWithInfoConverter(innerEntityConverter)
    }

    /**
     * Converts a trajectory certificate response. It uses the media factory and a per-certificate
     * converter, which is normally the result of certificateDataConverter because that one
     * produces ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>.
     */
    fun trajectoryCertificateConverter(
        mediaResponseConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        certificatesConverter: ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>
    ): ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem> {
        return ResponseTrajectoryCertificateItemConverter(
            mediaResponseConverter,
            certificatesConverter
        )
    }

    /**
     * Page-level wrapper that receives the per-item converter from trajectoryCertificateConverter
     * and returns a CertificatesTrajectoryPageHolder.
     */
    fun trajectoryCertificatePageConverter(dataConverter: ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>): ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder> {
        return CertificateTrajectoryPageConverter(dataConverter)
    }

    /**
     * Maps a domain TrajectoryContentItem to TrajectoryContentData. It needs a stage converter
     * from trajectoryStageConverter, which in turn needs a lesson converter from
     * trajectoryLessonEntityConverter, so the whole stage, lesson and entity chain has to exist
     * first.
     */
    fun trajectoryContentConverter(
        mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        stageDataConverter: ValueConverter<TrajectoryStageItem, TrajectoryStageData>
    ): ValueConverter<TrajectoryContentItem, TrajectoryContentData> {
        // The constructor takes the stage converter first and the media converter second, which is
        // the reverse of this method's parameter order. The two parameter types differ, so
        // swapping them here would stop compilation rather than misroute data.
        return TrajectoryContentConverter(stageDataConverter, mediaConverter)
    }

    /**
     * Converts a SCORM attempt response into the domain ScormAttemptItem.
     * scormAttemptRequestConverter handles the opposite direction, from the domain item to
     * RequestUpdateScormAttempt.
     */
    fun scormAttemptConverter(): ValueConverter<ResponseScormAttemptItem, ScormAttemptItem> {
        return ScormAttemptConverter()
    }

    /**
     * Builds the per-task response converter with an ErrorHandler. taskPageConverter takes this
     * result to convert whole TaskPageResponse pages.
     */
    fun taskResponseConverter(reporter: ErrorHandler): ValueConverter<ResponseTaskItem, TaskItem> {
        return TaskItemConverter(reporter)
    }

    /**
     * Turns a domain BasicCard into CardData by combining the plain card mapping
     * (cardsEntityToObject), media, files and an ErrorHandler. Its output is the cardDataConverter
     * used by trajectoryLessonEntityDataConverter and the cardsEntityToObject used by
     * trainingTaskConverter.
     */
    fun basicCardEntityConverter(
        mediaQualityConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        cardsEntityToObject: ValueConverter<BasicCard, CardObject>,
        filesConverter: ValueConverter<DiskItem, DiskObject>,
        reporter: ErrorHandler
    ): ValueConverter<BasicCard, CardData> {
        // The class is the import alias of app.converter.BasicCardConverter. Its constructor takes
        // the card converter before the media converter, unlike this method's parameter order.
        return BasicCardEntityConverter(
            cardsEntityToObject,
            mediaQualityConverter,
            filesConverter,
            reporter
        )
    }

    /**
     * Leaf converter from MediaQuality to MediaQualityObject. It is passed into many app-side
     * converters here (cards, training, trajectory, certificates, feed, duels), so one instance
     * can be built and reused across all of them.
     */
    fun mediaQualityConverter(): ValueConverter<MediaQuality, MediaQualityObject> {
        return MediaQualityConverter()
    }

    /**
     * Converts a training progress response into the domain TrainingProgress.
     * trainingProgressObjectConverter handles the next step, into TrainingProgressObject.
     */
    fun trainingProgressConverter(): ValueConverter<ResponseTrainingProgressItem, TrainingProgress> {
        return ResponseToProgressMapper()
    }

    /**
     * Maps a domain LoginSession to the app-side UserSessionObject. It has no dependencies.
     */
    fun loginSessionConverter(): ValueConverter<LoginSession, UserSessionObject> {
        return LoginSessionConverter()
    }
    /**
     * Converts domain lesson progress, which is the output of lessonStatsConverter, into the
     * app-side progress object.
     */
    fun trajectoryLessonProgressConverter(): ValueConverter<TrajectoryLessonProgressItem, TrajectoryLessonProgressObject> {
        return TrajectoryLessonProgressConverter()
    }

    /**
     * Per-item certificate response converter. Its result feeds both
     * trajectoryCertificateConverter and certificatePageConverter, so one instance can serve both.
     */
    fun certificateDataConverter(mediaQualityListIConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>):
            ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> {
        // Only the list-producing MediaFactory is needed here, because media is the only nested
        // part this converter is given.
        return ResponseCertificateItemConverter(mediaQualityListIConverter)

    }

    /**
     * Domain-to-app notification mapping. notificationResponseConverter covers the step before it,
     * from the response to the domain Notification.
     */
    fun notificationConverter(): ValueConverter<Notification, NotificationObject> {
        return NotificationObjectMapper()
    }

    /**
     * Response-to-domain notification mapping, given an ErrorHandler.
     */
    fun notificationResponseConverter(reporter: ErrorHandler): ValueConverter<ResponseNotificationItem, Notification> {
        return ResponseNotificationMapper(reporter)
    }

    /**
     * Maps a domain exam attempt to UserExamAttemptObject. userExamAttemptResponseConverter
     * produces its input type from ResponseUserExamAttemptItem.
     */
    fun userExamAttemptConverter(): ValueConverter<UserExamAttemptItem, UserExamAttemptObject> {
        return ExamAttemptItemMapper()
    }

    /**
     * Converts a single trajectory feed item and uses the media factory for its media.
     * trajectoriesFeedPageConverter wraps its result.
     */
    fun trajectoryFeedConverter(mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>): ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem> {
        return TrajectoryFeedConverter(mediaQualityConverter)
    }


    /**
     * Page wrapper over the per-item converter from trajectoryFeedConverter, producing a
     * TrajectoryItemPageHolder.
     */
    fun trajectoriesFeedPageConverter(dataConverter: ValueConverter<ResponseTrajectoryFeedItem, TrajectoryItem>): ValueConverter<ResponseTrajectoriesFeed, TrajectoryItemPageHolder> {
        return TrajectoriesFeedConverter(dataConverter)
    }

    /**
     * Top of the response chain for a trajectory with statistics. It receives the stage converter
     * built by trajectoryResponseStageConverter and produces the domain TrajectoryContentItem that
     * trajectoryContentConverter, trajectoryContentEntityConverter and
     * trajectoryContentListConverter all take as input.
     */
    fun trajectoryWithStatsConverter(
        mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        stageResponseToEntity: ValueConverter<ResponseTrajectoryStageWithInfo, TrajectoryStageItem>
    ): ValueConverter<ResponseTrajectoryWithStats, TrajectoryContentItem> {
        return TrajectoryWithStatsConverter(
            mediaQualityConverter,
            stageResponseToEntity
        )
    }


    /**
     * Feed statistics response to domain TrajectoryProgressItem. It has no dependencies.
     */
    fun trajectoryFeedStatsConverter(): ValueConverter<ResponseTrajectoryFeedStatsItem, TrajectoryProgressItem> {
        return TrajectoryProgressMapper()
    }


    /**
     * Builds stage progress from a stage statistics response. It delegates each lesson to
     * lessonProgressConverter, which is normally the result of lessonStatsConverter.
     */
    fun stageStatsConverter(lessonProgressConverter: ValueConverter<ResponseLessonStatsItemWithInfo, TrajectoryLessonProgressItem>): ValueConverter<ResponseStageStatsItemWithInfo, TrajectoryStageProgressHolder> {
        return StageProgressConverter(lessonProgressConverter)

    }

    /**
     * Domain stage to the TrajectoryStage alias of trajectory.TrajectoryStageObject. This is a
     * flat mapping with no nested converters, unlike trajectoryStageConverter, which produces
     * TrajectoryStageData.
     */
    fun trajectoryStageEntityConverter(): ValueConverter<TrajectoryStageItem, TrajectoryStage> {
        return TrajectoryStageDataConverter()
    }


    /**
     * Maps a domain TaskItem to the app-side TaskEntity. It has no dependencies.
     */
    fun taskItemConverter(): ValueConverter<TaskItem, TaskEntity> {
        return TaskEntityConverter()
    }

    /**
     * Domain stage to TrajectoryStageData. Lessons are delegated to lessonDataConverter, which
     * normally comes from trajectoryLessonEntityConverter. Its result is the stageDataConverter
     * that trajectoryContentConverter takes.
     */
    fun trajectoryStageConverter(
        mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        lessonDataConverter: ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo>
    ): ValueConverter<TrajectoryStageItem, TrajectoryStageData> {
        // The constructor takes the lesson converter before the media converter, which is the
        // reverse of the parameters above.
        return TrajectoryStageConverter(lessonDataConverter, mediaConverter)
    }

    /**
     * Maps a TrainingItem together with its media to TrainingItemWithMediaMapperOutput, the import
     * alias of TrainingObjectWithPosition. Only the media converter is supplied.
     */
    fun trainingQualityConverter(qualityConverter:  ValueConverter<MediaQuality, MediaQualityObject>): ValueConverter<TrainingItem, TrainingItemWithMediaMapperOutput> {
        return TrainingItemWithMediaMapper(qualityConverter)
    }

    /**
     * Builds the full TrainingItem to TrainingData converter from media, favorite and file
     * converters. Its result is reused by trajectoryLessonEntityDataConverter and
     * trainingTaskConverter.
     */
    fun trainingDataConverter(
        mediaQualityConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        favoriteConverter: ValueConverter<FavoriteItem, FavoriteObject>,
        filesConverter: ValueConverter<DiskItem, DiskObject>
    ): ValueConverter<TrainingItem, TrainingData> {
        // This TrainingItemConverter comes from app.training2. It is a different class from the
        // TrainingFileListConverter alias, which is app.converter.TrainingItemConverter and is
        // returned by trainingFileListConverter.
        return TrainingItemConverter(
            mediaQualityConverter,
            favoriteConverter,
            filesConverter
        )
    }

    /**
     * A lesson entity can carry card or training content. It therefore takes both the card
     * converter (from basicCardEntityConverter) and the training converter (from
     * trainingDataConverter), and its result feeds trajectoryLessonEntityConverter.
     */
    fun trajectoryLessonEntityDataConverter(
        cardDataConverter: ValueConverter<BasicCard, CardData>,
        trainingDataConverter: ValueConverter<TrainingItem, TrainingData>
    ): ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo> {
        return LessonEntityContentConverter(
            cardDataConverter,
            trainingDataConverter
        )
    }

    /**
     * A flat TrainingItem to TrainingItemData mapping, where TrainingItemData is the import alias
     * of Training2. It has no dependencies.
     */
    fun trainingItemDataConverter(): ValueConverter<TrainingItem, TrainingItemData> {
        return TrainingItemMapper()
    }


    /**
     * Lesson-level wrapper that hands each lesson entity to lessonEntityDataConverter. Its output
     * is the lessonDataConverter that trajectoryStageConverter expects.
     */
    fun trajectoryLessonEntityConverter(lessonEntityDataConverter: ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityDataObjectWithInfo>): ValueConverter<TrajectoryLessonItem, TrajectoryLessonDataObjectWithInfo> {
        return TrajectoryLessonConverter(lessonEntityDataConverter)
    }


    /**
     * Maps a trajectory with progress to TrajectoryData and uses the media converter.
     * trajectoryProgressConverter maps the same input type to TrajectoryObject without any media
     * converter.
     */
    fun trajectoryProgressObjectConverter(mediaQualityObjectConverter: ValueConverter<MediaQuality, MediaQualityObject>): ValueConverter<TrajectoryWithProgressItem, TrajectoryData> {
        return TrajectoryWithProgressConverter(mediaQualityObjectConverter)
    }

    /**
     * Domain stage progress item to the TrajectoryStageProgress alias. It has no dependencies.
     */
    fun trajectoryStageProgressItemConverter(): ValueConverter<TrajectoryStageProgressItem, TrajectoryStageProgress> {
        return TrajectoryStageProgressConverter()
    }


    /**
     * A flat trajectory-with-progress mapping into TrajectoryObject that takes no nested
     * converters.
     */
    fun trajectoryProgressConverter(): ValueConverter<TrajectoryWithProgressItem, TrajectoryObject> {
        return TrajectoryFlatConverter()
    }

    /**
     * A flat content mapping into the TrajectoryContent2 alias, as opposed to
     * trajectoryContentConverter, which builds TrajectoryContentData from stages and media.
     */
    fun trajectoryContentEntityConverter(): ValueConverter<TrajectoryContentItem, TrajectoryContent2> {
        return ContentConverter()
    }

    /**
     * A lesson mapping into TrajectoryLessonObject with no nested converters, as opposed to the
     * entity-aware trajectoryLessonEntityConverter.
     */
    fun trajectoryLessonObjectConverter(): ValueConverter<TrajectoryLessonItem, TrajectoryLessonObject> {
        return TrajectoryLessonSummaryConverter()
    }

    /**
     * Domain certificate to CertificateDataObject with media. Despite the similar name, it has a
     * different input type from certificateDataConverter, which starts from a response. Its result
     * feeds trajectoryCertificateDataConverter.
     */
    fun certificateDataConverter2(mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>): ValueConverter<CertificateItem, CertificateDataObject> {
        return CertificateItemDataConverter(mediaConverter)
    }

    /**
     * Domain certificate to CertificateObject without a media converter.
     */
    fun certificateEntityConverter(): ValueConverter<CertificateItem, CertificateObject> {
        return CertificateItemSimpleConverter()
    }

    /**
     * Domain trajectory certificate to CertificateTrajectoryObject without nested converters.
     */
    fun trajectoryCertificateEntityConverter(): ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject> {
        return CertificateTrajectoryItemSimpleConverter()
    }

    /**
     * Lesson entity to TrajectoryLessonEntityObject with no card or training converters, unlike
     * trajectoryLessonEntityDataConverter.
     */
    fun trajectoryLessonEntityObjectConverter(): ValueConverter<TrajectoryLessonEntityItem, TrajectoryLessonEntityObject> {
        return LessonEntityInfoConverter()
    }

    /**
     * Bottom of the response-side lesson chain. trajectoryLessonWithInfoConverter takes this
     * result as innerEntityConverter.
     */
    fun lessonEntityWithInfoConverter(): ValueConverter<ResponseLessonEntityWithInfo, TrajectoryLessonEntityItem> {
        return LessonEntityWithInfoConverter()
    }

    /**
     * Produces the hashtag list for a trajectory's content, so one input becomes a
     * List<TrajectoryHashTagObject> rather than a single object.
     */
    fun trajectoryContentListConverter(): ValueConverter<TrajectoryContentItem, List<TrajectoryHashTagObject>> {
        return TrajectoryTagConverter()
    }

    /**
     * Domain FeedItem to Feed. feedResponseConverter produces its input from ResponseFeedItem.
     */
    fun feedItemConverter(): ValueConverter<FeedItem, Feed> {
        return FeedItemConverter()
    }


    /**
     * This converter runs in the opposite direction to most here, from the app-side FeedDataObject
     * back to the domain FeedDataItem. It is built from card, like, favorite, media and file
     * converters plus an ErrorHandler.
     */
    fun feedDataConverter(
        cardsEntityToObject: ValueConverter<BasicCard, CardObject>,
        likeConverter: ValueConverter<LikedItem, LikeObject>,
        favoriteConverter: ValueConverter<FavoriteItem, FavoriteObject>,
        qualityConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        filesConverter: ValueConverter<DiskItem, DiskObject>,
        exceptionReporter: ErrorHandler
    ): ValueConverter<FeedDataObject, FeedDataItem> {
        // The constructor order is card, quality, like, favorite, files and reporter. That differs
        // from the parameter order above, so keep it when adding or moving arguments.
        return FeedDataItemConverter(
            cardsEntityToObject,
            qualityConverter,
            likeConverter,
            favoriteConverter,
            filesConverter,
            exceptionReporter
        )
    }


    /**
     * Leaf converter from LikedItem to LikeObject. Its result is passed to feedDataConverter and
     * duelCardObjectConverter.
     */
    fun likedItemConverter(): ValueConverter<LikedItem, LikeObject> {
        return LikedItemConverter()
    }


    /**
     * Leaf converter from FavoriteItem to FavoriteObject, reused by trainingDataConverter,
     * feedDataConverter and duelCardObjectConverter.
     */
    fun favoriteConverter(): ValueConverter<FavoriteItem, FavoriteObject> {
        return FavoriteItemMapper()
    }

    /**
     * Favorite response to domain FavoriteItem. favoriteRequestConverter maps the domain item on
     * to RequestFavoriteItem.
     */
    fun favoriteResponseConverter(): ValueConverter<ResponseFavoriteItem, FavoriteItem> {
        return ResponseFavoriteItemMapper()
    }

    /**
     * Converts the response to posting a favorite into a FavoriteResult.
     */
    fun favoriteResultConverter(): ValueConverter<ResponsePostFavorite, FavoriteResult> {
        return FavoriteResultMapper()
    }

    /**
     * Extracts a card's hashtags as a List<CardHashTagObject>.
     */
    fun cardListConverter(): ValueConverter<BasicCard, List<CardHashTagObject>> {
        return BasicCardHashtagConverter()
    }

    /**
     * Its result is the cardsEntityToObject that basicCardEntityConverter, feedDataConverter and
     * valviNixConverter take.
     */
    fun cardObjectConverter(gson: Gson, reporter: ErrorHandler): ValueConverter<BasicCard, CardObject> = CardObjectConverter(gson, reporter)

    /**
     * Maps a domain DuelCard to DuelDataObject using Gson together with the like, favorite and
     * media converters.
     */
    fun duelCardObjectConverter(
        gson: Gson,
        likeObjectConverter: ValueConverter<LikedItem, LikeObject>,
        favoriteConverter: ValueConverter<FavoriteItem, FavoriteObject>,
        qualityConverter: ValueConverter<MediaQuality, MediaQualityObject>
    ): ValueConverter<DuelCard, DuelDataObject> {
        // The four arguments are passed in the same order as this method's parameters.
        return DuelCardStorageConverter(
            gson,
            likeObjectConverter,
            favoriteConverter,
            qualityConverter
        )
    }

    /**
     * Domain DuelResult to DuelResult2, given Gson. duelResultRequestConverter maps the same
     * DuelResult to RequestDuelResult.
     */
    fun duelResultConverter(gson: Gson): ValueConverter<DuelResult, DuelResult2> {
        return DuelResultConverter(gson)
    }

    /**
     * Extracts a duel card's hashtags as a List<DuelHashTag>.
     */
    fun duelCardListConverter(): ValueConverter<DuelCard, List<DuelHashTag>> {
        return DuelCardHashtagConverter()
    }

    /**
     * Domain favorite to the outgoing RequestFavoriteItem, through FavoriteItemMapper2, which is a
     * different class from the FavoriteItemMapper used by favoriteConverter.
     */
    fun favoriteRequestConverter(): ValueConverter<FavoriteItem, RequestFavoriteItem> {
        return FavoriteItemMapper2()
    }

    /**
     * Maps a task's data item by delegating card content to a CardData converter (from
     * basicCardEntityConverter) and training content to trainingDataConverter's result.
     */
    fun trainingTaskConverter(
        cardsEntityToObject: ValueConverter<BasicCard, CardData>,
        trainingEntityToObject: ValueConverter<TrainingItem, TrainingData>
    ): ValueConverter<TaskDataItem, TaskDataObject> {
        return TaskDataItemConverter(cardsEntityToObject, trainingEntityToObject)
    }

    /**
     * Card response to domain BasicCard, given the list-producing media factory and an
     * ErrorHandler.
     */
    fun cardResponseConverter(
        mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>,
        reporter: ErrorHandler
    ): ValueConverter<ResponseCardItem, BasicCard> {
        return CardResponseMapper(mediaQualityConverter, reporter)
    }

    /**
     * Extracts a training item's hashtags as a List<TrainingHashTagObject>.
     */
    fun trainingItemListConverter(): ValueConverter<TrainingItem, List<TrainingHashTagObject>> {
        return TrainingItemHashtagConverter()
    }

    /**
     * Maps a CardItem to ValviNixItem using the plain card converter and the media converter.
     */
    fun valviNixConverter(
        mediaQualityObjectConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        cardsEntityToObject: ValueConverter<BasicCard, CardObject>
    ): ValueConverter<CardItem, ValviNixItem> {
        // The constructor takes the card converter first and the media converter second, the
        // reverse of the parameters above.
        return ValviNixConverter(
            cardsEntityToObject,
            mediaQualityObjectConverter
        )
    }

    /**
     * Both this method and duelCardConverter return DuelCardResponseConverter with the same input
     * and output types. This one uses a named argument, so the constructor's first parameter keeps
     * its default value.
     */
    fun duelResponseConverter(mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>): ValueConverter<ResponseDuelItem, DuelCard> {
        return DuelCardResponseConverter(qualityConverter = mediaQualityConverter)
    }

    /**
     * The same class as duelResponseConverter, but with true passed positionally as the first
     * constructor argument. Choose between the two methods by that flag, because their signatures
     * are otherwise identical.
     */
    fun duelCardConverter(mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>): ValueConverter<ResponseDuelItem, DuelCard> {
        return DuelCardResponseConverter(true, mediaQualityConverter)
    }

    /**
     * Domain FeedItem to PlainFeedEntity. It is a separate output from feedItemConverter's Feed
     * for the same input type.
     */
    fun feedItemToCardDataConverter(): ValueConverter<FeedItem, PlainFeedEntity> {
        return FeedItemToCardDataConverter()
    }

    /**
     * Feed response to domain FeedItem, given an ErrorHandler.
     */
    fun feedResponseConverter(reporter: ErrorHandler): ValueConverter<ResponseFeedItem, FeedItem> {
        return ResponseFeedItemConverter(reporter)
    }

    /**
     * Maps a domain trajectory certificate to its data object. Each nested certificate is
     * delegated to certificateDataConverter, normally the result of certificateDataConverter2, and
     * media goes to mediaConverter.
     */
    fun trajectoryCertificateDataConverter(
        mediaConverter: ValueConverter<MediaQuality, MediaQualityObject>,
        certificateDataConverter: ValueConverter<CertificateItem, CertificateDataObject>
    ): ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject> {
        return CertificateTrajectoryItemDataConverter(mediaConverter, certificateDataConverter)
    }

    /**
     * Page wrapper around the per-item converter from certificateDataConverter, producing a
     * CertificateItemPageHolder.
     */
    fun certificatePageConverter(dataConverter: ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>): ValueConverter<ResponseCertificates, CertificateItemPageHolder> =
        CertificateItemPageConverter(dataConverter)

    /**
     * Domain Attempt to AttemptObject through AttemptReportMapper, given Gson.
     */
    fun attemptConverter(gson: Gson): ValueConverter<Attempt, AttemptObject> {
        return AttemptReportMapper(gson)
    }

    /**
     * Page wrapper that converts each task with taskConverter, normally the result of
     * taskResponseConverter.
     */
    fun taskPageConverter(taskConverter: ValueConverter<ResponseTaskItem, TaskItem>): ValueConverter<TaskPageResponse, TaskPageHolder> =
        TaskPageConverter(taskConverter)

    /**
     * Exam attempt response to the domain UserExamAttemptItem that userExamAttemptConverter
     * consumes.
     */
    fun userExamAttemptResponseConverter(): ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem> {
        return ResponseExamAttemptItemMapper()
    }

    /**
     * Domain CardComment to the CardCommentObject alias of app.comment.CardComment2.
     */
    fun cardCommentConverter(): ValueConverter<CardComment, CardCommentObject> {

        return CardCommentConverter()
    }

    /**
     * Disk item response to domain DiskItem. diskItemPageConverter takes this result as
     * itemConverter.
     */
    fun diskItemResponseConverter(): ValueConverter<ResponseDiskItem, DiskItem> = ResponseDiskItemMapper()

    /**
     * Domain DiskItem to DiskObject, given Gson. This is the filesConverter that the card,
     * training and feed converters take.
     */
    fun diskItemConverter(gson: Gson): ValueConverter<DiskItem, DiskObject> = DiskItemMapper(gson)

    /**
     * The only factory here returning a MediaFactory rather than a ValueConverter. Every
     * response-side converter that handles media takes this result.
     */
    fun mediaQualityListConverter(): MediaFactory<ResponseMediaQuality, List<MediaQuality>> {
        return MediaQualityListConverter()
    }

    /**
     * Report response to domain BasicReport, given Gson, a ReportFactory and an ErrorHandler.
     */
    fun reportResponseConverter(
        gson: Gson,
        reportFactory: ReportFactory,
        exceptionReporter: ErrorHandler
    ): ValueConverter<ResponseReportItem, BasicReport> {
        return ResponseToReportConverter(gson, reportFactory, exceptionReporter)
    }

    /**
     * Domain BasicReport back to an outgoing RequestReportItem, given Gson.
     */
    fun reportRequestConverter(gson: Gson): ValueConverter<BasicReport, RequestReportItem> {
        return ReportToRequestConverter(gson)
    }


    /**
     * Domain BasicReport to ReportObject. It takes the same three dependencies as
     * reportResponseConverter, so the same Gson, ReportFactory and ErrorHandler instances can be
     * passed to both.
     */
    fun basicReportConverter(
        gson: Gson,
        reportFactory: ReportFactory,
        exceptionReporter: ErrorHandler
    ): ValueConverter<BasicReport, ReportObject> {
        return BasicReportConverter(gson, reportFactory, exceptionReporter)
    }

    /**
     * Page wrapper for training categories. It converts each category with converter, normally
     * trainingCategoryConverter's result, and passes an ErrorHandler along.
     */
    fun trainingCategoriesPageConverter(
        reporter: ErrorHandler,
        converter: ValueConverter<ResponseTrainingCategoryItem, TrainingCategory>
    ): ValueConverter<ResponseTrainingCategories, TrainingCategoriesPageHolder> {
        return TrainingCategoriesPageConverter(
            reporter,
            converter
        )
    }

    /**
     * Per-item training category response to domain TrainingCategory.
     */
    fun trainingCategoryConverter(): ValueConverter<ResponseTrainingCategoryItem, TrainingCategory> = TrainingCategoryItemConverter()

    /**
     * Domain TrainingCategory to the TrainingCategoryWithTrainingIds alias.
     */
    fun trainingCategoryEntityConverter(): ValueConverter<TrainingCategory, TrainingCategoryWithTrainingIds> {
        return TrainingCategoryConverter()
    }

    /**
     * Training response to domain TrainingItem, using the list-producing media factory.
     */
    fun trainingItemConverter(mediaQualityConverter: MediaFactory<ResponseMediaQuality, List<MediaQuality>>): ValueConverter<ResponseTrainingItem, TrainingItem> {
        return TrainingItemResponseConverter(mediaQualityConverter)
    }

    /**
     * Page wrapper that converts each disk item with itemConverter from diskItemResponseConverter.
     */
    fun diskItemPageConverter(itemConverter: ValueConverter<ResponseDiskItem, DiskItem>): ValueConverter<ResponseDiskItems, DiskItemPageHolder> {
        return DiskItemPageMapper(itemConverter)
    }


    /**
     * Domain SCORM attempt to the outgoing RequestUpdateScormAttempt, the reverse of
     * scormAttemptConverter's direction.
     */
    fun scormAttemptRequestConverter(): ValueConverter<ScormAttemptItem, RequestUpdateScormAttempt> {
        return ScormAttemptRequestConverter()
    }

    /**
     * Domain TrainingProgress to TrainingProgressObject, through the import alias of
     * training.mapper.ProgressToObjectMapper.
     */
    fun trainingProgressObjectConverter(): ValueConverter<TrainingProgress, TrainingProgressObject> {
        return TrainingProgressObjectConverter()
    }

    /**
     * Domain duel statistics to DuelsStatsObject. duelsStatsResponseConverter produces the input.
     */
    fun duelsStatsConverter(): ValueConverter<DuelsStats, DuelsStatsObject> {
        return DuelsStatsConverter()
    }

    /**
     * Duel statistics response to domain DuelsStats.
     */
    fun duelsStatsResponseConverter(): ValueConverter<ResponseDuelsStatsItem, DuelsStats> {
        return DuelsStatsResponseConverter()
    }

    /**
     * Domain DuelCard to DuelQuestion, given Gson. This is a different output from
     * duelCardObjectConverter's DuelDataObject for the same input.
     */
    fun duelCardJsonConverter(gson: Gson): ValueConverter<DuelCard, DuelQuestion> {
        return DuelCardConverter(gson)
    }

    /**
     * Lists a training item's joined cards as List<TrainingJoinCard>, through the app.converter
     * TrainingItemConverter alias.
     */
    fun trainingFileListConverter(): ValueConverter<TrainingItem, List<TrainingJoinCard>> {
        return TrainingFileListConverter()
    }

    /**
     * Domain DuelGameItem to DuelGame with no dependencies.
     */
    fun duelGameConverter(): ValueConverter<DuelGameItem, DuelGame> {
        return DuelGameItemConverter()
    }

    /**
     * Domain DuelResult to the outgoing RequestDuelResult with no dependencies.
     */
    fun duelResultRequestConverter(): ValueConverter<DuelResult, RequestDuelResult> {
        return DuelResultRequestConverter()
    }


}
