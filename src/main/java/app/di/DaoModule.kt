/*
 * Exposes the data-access objects of the local SkillcupDatabase to Dagger, so that other classes
 * can inject a single DAO instead of the whole database. Every provider except one takes the
 * injected database and returns one of its accessors unchanged. provideMediaQualityStore instead
 * builds a store on top of the MediaQualityDao binding from this same module. No method carries a
 * scope annotation, so Dagger calls the provider again for each injection request.
 */
package app.di

import app.card.TrainingCardsDao
import app.card.CardWriter
import app.certificate.CertificateDao
import app.comment.CommentDao
import app.comment.CommentsStatisticsDao
import app.convert.ValueConverter
import app.disk.DiskTreeDao
import app.duel.DuelGameDao
import app.duel.DuelQuestionDao
import app.duel.DuelResultDao
import app.duel.DuelsStatsStore
import app.attempt.AttemptDao
import app.exam.attempt.ExamAttemptDao
import app.favorite2.FavoriteCacheDao
import app.favorite2.FavoriteCacheSource
import app.feed.FeedDao
import app.hashtag.HashtagInserter
import app.like.LikeDao
import app.like.LikeStateDao
import app.media.MediaQualityDao
import app.media.MediaQualityObject
import app.media2.MediaQualityStore
import app.media2.MediaQualityStoreImpl
import app.notification.NotificationDao
import app.notification.UnseenCountDao
import app.report.ReportDao
import app.session3.UserSessionDao
import app.task.TaskDao
import app.task.TaskPagingDao
import app.trajectory.TrajectoryListDao
import app.trajectory.ContentDao
import app.training.data.CategoryDao
import app.training.data.ValviNixJoinInserter
import app.training.data.TrainingCategoryDao2
import app.training.data.TrainingLocalStore
import app.training.data.TrainingQueryDao
import app.training.data.TrainingCategoryPageKeyDao
import app.training.data.TrainingDataDao
import training.progress.ProgressDao
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.quality.MediaQuality
import dagger.Module
import dagger.Provides

/**
 * Dagger keys each binding by its return type, not by the method name. Adding a second unqualified
 * provider for a type already returned here fails at compile time as a duplicate binding.
 */
@Module
class DaoModule {

    @Provides
    fun provideTrainingCardsDao(database: SkillcupDatabase): TrainingCardsDao {
        return database.trainingCardsDao()
    }

    /**
     * This binds TrainingLocalStore, not a type named after the method, so consumers must ask for
     * TrainingLocalStore.
     */
    @Provides
    fun provideTrainingCategoryDao(database: SkillcupDatabase): TrainingLocalStore {
        return database.trainingLocalStore()
    }

    @Provides
    fun provideTrainingCategoryPageKeysDao(database: SkillcupDatabase): TrainingCategoryPageKeyDao {
        return database.trainingCategoryPageKeyDao()
    }

    /**
     * Despite its name, this supplies TrainingCategoryDao2, which is a separate binding from the
     * CategoryDao provider below.
     */
    @Provides
    fun provideTrainingDao(database: SkillcupDatabase): TrainingCategoryDao2 {
        return database.trainingCategoryDao2()
    }

    @Provides
    fun provideTrainingDataJoinDao(database: SkillcupDatabase): TrainingDataDao {
        return database.trainingDataDao()
    }

    /**
     * This binds ValviNixJoinInserter, and callers find it by that type rather than by the
     * join-cards wording in the method name.
     */
    @Provides
    fun provideTrainingJoinCardsDao(database: SkillcupDatabase): ValviNixJoinInserter {
        return database.valviNixJoinInserter()
    }

    @Provides
    fun provideTrainingJoinDao(database: SkillcupDatabase): TrainingQueryDao {
        return database.trainingQueryDao()
    }

    @Provides
    fun provideTrainingProgressDao(database: SkillcupDatabase): ProgressDao {
        return database.progressDao()
    }

    @Provides
    fun provideTrajectoryContentDao(database: SkillcupDatabase): ContentDao {
        return database.contentDao()
    }

    @Provides
    fun provideTrajectoryListDao(database: SkillcupDatabase): TrajectoryListDao {
        return database.trajectoryListDao()
    }

    @Provides
    fun provideUserExamAttemptsDao(database: SkillcupDatabase): ExamAttemptDao {
        return database.examAttemptDao()
    }

    @Provides
    fun provideUserSessionDao(database: SkillcupDatabase): UserSessionDao {
        return database.userSessionDao()
    }

    @Provides
    fun provideAttemptDao(database: SkillcupDatabase): AttemptDao {
        return database.attemptDao()
    }


    /**
     * This supplies CategoryDao; the method name mentions binding, but only the return type
     * matters to Dagger.
     */
    @Provides
    fun provideBindingDao(database: SkillcupDatabase): CategoryDao {
       return database.categoryDao()
    }

    /**
     * This returns CardWriter from cardWriter(), which is distinct from the TrainingCardsDao
     * binding above, so code that needs both injects two different types.
     */
    @Provides
    fun provideCardsDao(database: SkillcupDatabase): CardWriter {
        return  database.cardWriter()
    }

    @Provides
    fun provideCertificateDao(database: SkillcupDatabase): CertificateDao {
        return  database.certificateDao()
    }

    @Provides
    fun provideCommentStatisticsDao(database: SkillcupDatabase): CommentsStatisticsDao {
        return  database.commentsStatisticsDao()
    }

    @Provides
    fun provideCommentsDao(database: SkillcupDatabase): CommentDao {
        return  database.commentDao()
    }

    @Provides
    fun provideDiskDao(database: SkillcupDatabase): DiskTreeDao {
        return  database.diskTreeDao()
    }

    @Provides
    fun provideDuelGamesDao(database: SkillcupDatabase): DuelGameDao {
        return  database.duelGameDao()
    }

    @Provides
    fun provideDuelResultsDao(database: SkillcupDatabase): DuelResultDao {
        return  database.duelResultDao()
    }

    /**
     * This binds DuelQuestionDao; DuelGameDao, DuelResultDao and DuelsStatsStore each have their
     * own provider.
     */
    @Provides
    fun provideDuelsDao(database: SkillcupDatabase): DuelQuestionDao {
        return  database.duelQuestionDao()
    }

    @Provides
    fun provideDuelsStatsDao(database: SkillcupDatabase): DuelsStatsStore {
        return  database.duelsStatsStore()
    }

    @Provides
    fun provideFavoritesDao(database: SkillcupDatabase): FavoriteCacheDao {
        return  database.favoriteCacheDao()
    }

    /**
     * FavoriteCacheSource is bound separately from FavoriteCacheDao, even though both come from
     * the same database.
     */
    @Provides
    fun provideFavoritesJoinDao(database: SkillcupDatabase): FavoriteCacheSource {
        return  database.favoriteCacheSource()
    }

    @Provides
    fun provideFeedsDao(database: SkillcupDatabase): FeedDao {
        return  database.feedDao()
    }

    @Provides
    fun provideHashTagsDao(database: SkillcupDatabase): HashtagInserter {
        return database.hashtagInserter()
    }

    @Provides
    fun provideLikesDao(database: SkillcupDatabase): LikeDao {
        return  database.likeDao()
    }

    @Provides
    fun provideLikesJoinDao(database: SkillcupDatabase): LikeStateDao {
        return  database.likeStateDao()
    }

    @Provides
    fun provideMediaQualityDao(database: SkillcupDatabase): MediaQualityDao {
        return  database.mediaQualityDao()
    }

    /**
     * This provider does not take the database. Dagger first resolves MediaQualityDao through
     * provideMediaQualityDao, and a ValueConverter keyed on exactly MediaQuality to
     * MediaQualityObject. The store is then built from both. A converter bound with other type
     * arguments would not satisfy this parameter.
     */
    @Provides
    fun provideMediaQualityStore(dao: MediaQualityDao, mediaQualityObjectConverter: ValueConverter<MediaQuality, MediaQualityObject>): MediaQualityStore {
        return  MediaQualityStoreImpl(dao, mediaQualityObjectConverter)
    }

    /**
     * UnseenCountDao is supplied under a notification-counter method name and is separate from
     * NotificationDao.
     */
    @Provides
    fun provideNotificationCounterDao(database: SkillcupDatabase): UnseenCountDao {
        return  database.unseenCountDao()
    }

    @Provides
    fun provideNotificationsDao(database: SkillcupDatabase): NotificationDao {
        return  database.notificationDao()
    }

    @Provides
    fun provideReportsDao(database: SkillcupDatabase): ReportDao {
        return  database.reportDao()
    }

    /**
     * TaskPagingDao and TaskDao are two separate bindings from the same database.
     */
    @Provides
    fun provideTaskJoinDao(database: SkillcupDatabase): TaskPagingDao {
        return  database.taskPagingDao()
    }

    @Provides
    fun provideTasksDao(database: SkillcupDatabase): TaskDao {
        return  database.taskDao()
    }
}
