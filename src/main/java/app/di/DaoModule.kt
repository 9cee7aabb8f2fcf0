package app.di

import app.card.CardRemoteSource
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
import app.media2.MediaQualityListener
import app.media2.MediaQualityStoreImpl
import app.notification.NotificationDao
import app.notification.UnseenCountDao
import app.report.ReportDao
import app.session3.UserSessionDao
import app.task.TaskDao
import app.task.TaskPagingDao
import app.trajectory.CategoryStatsDao
import app.trajectory.ContentDao
import app.training.data.CategoryDao
import app.training.data.ValviNixJoinInserter
import app.training.data.TrainingCategoryDao2
import app.training.data.TrainingLocalStore
import app.training.data.TrainingQueryDao
import app.training.data.TrainingStore
import app.training.data.DaoProvider
import training.progress.ProgressDao
import com.oblezo.data.persistent.SkillcupDatabase
import com.oblezo.domain.entity.quality.MediaQuality
import dagger.Module
import dagger.Provides

/**
 * Exposes each DAO of SkillcupDatabase under the interface its consumers inject. Every method
 * needs a SkillcupDatabase binding in the same component, and none of them builds anything itself
 * apart from the media quality store.
 */
@Module
class DaoModule {

    /**
     * Neither this method nor the class has a scope annotation, so Dagger calls the getter again
     * for every injection. Whether the same DAO object comes back is up to the database.
     */
    @Provides
    fun provideTrainingCardsDao(database: SkillcupDatabase): CardRemoteSource {
        return database.getTrainingCards()
    }

    @Provides
    fun provideTrainingCategoryDao(database: SkillcupDatabase): TrainingLocalStore {
        return database.getTrainingCategory()
    }

    /**
     * Dagger matches on the return type, not the method name. Renaming a method keeps injection
     * working, but changing its return type moves the binding to another key.
     */
    @Provides
    fun provideTrainingCategoryPageKeysDao(database: SkillcupDatabase): TrainingStore {
        return database.getTrainingCategoryPageKeysDao()
    }

    /**
     * This binds TrainingCategoryDao2, while provideTrainingCategoryDao binds TrainingLocalStore.
     * Dagger rejects two providers for the same type, so each interface here may appear only once.
     */
    @Provides
    fun provideTrainingDao(database: SkillcupDatabase): TrainingCategoryDao2 {
        return database.getTraining()
    }

    @Provides
    fun provideTrainingDataJoinDao(database: SkillcupDatabase): DaoProvider {
        return database.getTrainingDataJoinDao()
    }

    @Provides
    fun provideTrainingJoinCardsDao(database: SkillcupDatabase): ValviNixJoinInserter {
        return database.getTrainingJoinCards()
    }

    @Provides
    fun provideTrainingJoinDao(database: SkillcupDatabase): TrainingQueryDao {
        return database.getTrainingJoinDao()
    }

    @Provides
    fun provideTrainingProgressDao(database: SkillcupDatabase): ProgressDao {
        return database.getTrainingProgress()
    }

    @Provides
    fun provideTrajectoryContentDao(database: SkillcupDatabase): ContentDao {
        return database.getTrajectoryContentDao()
    }

    @Provides
    fun provideTrajectoryDao(database: SkillcupDatabase): CategoryStatsDao {
        return database.getTrajectoryDao()
    }

    @Provides
    fun provideUserExamAttemptsDao(database: SkillcupDatabase): ExamAttemptDao {
        return database.getUserExamAttemptsDao()
    }

    @Provides
    fun provideUserSessionDao(database: SkillcupDatabase): UserSessionDao {
        return database.getUserSessionDao()
    }

    @Provides
    fun provideAttemptDao(database: SkillcupDatabase): AttemptDao {
        return database.getAttemptDao()
    }


    @Provides
    fun provideBindingDao(database: SkillcupDatabase): CategoryDao {
       return database.getBindingDao()
    }

    @Provides
    fun provideCardsDao(database: SkillcupDatabase): CardWriter {
        return  database.getCards()
    }

    @Provides
    fun provideCertificateDao(database: SkillcupDatabase): CertificateDao {
        return  database.getCertificateDao()
    }

    @Provides
    fun provideCommentStatisticsDao(database: SkillcupDatabase): CommentsStatisticsDao {
        return  database.getCommentStatistics()
    }

    @Provides
    fun provideCommentsDao(database: SkillcupDatabase): CommentDao {
        return  database.getComments()
    }

    @Provides
    fun provideDiskDao(database: SkillcupDatabase): DiskTreeDao {
        return  database.getDiskDao()
    }

    @Provides
    fun provideDuelGamesDao(database: SkillcupDatabase): DuelGameDao {
        return  database.getDuelGames()
    }

    @Provides
    fun provideDuelResultsDao(database: SkillcupDatabase): DuelResultDao {
        return  database.getDuelResults()
    }

    @Provides
    fun provideDuelsDao(database: SkillcupDatabase): DuelQuestionDao {
        return  database.getDuels()
    }

    @Provides
    fun provideDuelsStatsDao(database: SkillcupDatabase): DuelsStatsStore {
        return  database.getDuelsStats()
    }

    @Provides
    fun provideFavoritesDao(database: SkillcupDatabase): FavoriteCacheDao {
        return  database.getFavorites()
    }

    @Provides
    fun provideFavoritesJoinDao(database: SkillcupDatabase): FavoriteCacheSource {
        return  database.getFavoritesJoin()
    }

    @Provides
    fun provideFeedsDao(database: SkillcupDatabase): FeedDao {
        return  database.getFeeds()
    }

    @Provides
    fun provideHashTagsDao(database: SkillcupDatabase): HashtagInserter {
        return database.getHashTags()
    }

    @Provides
    fun provideLikesDao(database: SkillcupDatabase): LikeDao {
        return  database.getLikes()
    }

    @Provides
    fun provideLikesJoinDao(database: SkillcupDatabase): LikeStateDao {
        return  database.getLikesJoin()
    }

    @Provides
    fun provideMediaQualityDao(database: SkillcupDatabase): MediaQualityDao {
        return  database.getMediaQuality()
    }

    /**
     * Unlike the other bindings, this one is not taken straight from the database. It wraps the
     * MediaQualityDao bound above with a converter from elsewhere in the graph, so removing
     * provideMediaQualityDao breaks this binding too. It is unscoped, so each consumer gets its
     * own MediaQualityStoreImpl.
     */
    @Provides
    fun provideMediaQualityRepository(dao: MediaQualityDao, mediaQualityObjectConverter: ValueConverter<MediaQuality, MediaQualityObject>): MediaQualityListener {
        return  MediaQualityStoreImpl(dao, mediaQualityObjectConverter)
    }

    @Provides
    fun provideNotificationCounterDao(database: SkillcupDatabase): UnseenCountDao {
        return  database.getNotificationCounterDao()
    }

    @Provides
    fun provideNotificationsDao(database: SkillcupDatabase): NotificationDao {
        return  database.getNotifications()
    }

    @Provides
    fun provideReportsDao(database: SkillcupDatabase): ReportDao {
        return  database.getReports()
    }

    @Provides
    fun provideTaskJoinDao(database: SkillcupDatabase): TaskPagingDao {
        return  database.getTaskJoin()
    }

    @Provides
    fun provideTasksDao(database: SkillcupDatabase): TaskDao {
        return  database.getTasks()
    }
}
