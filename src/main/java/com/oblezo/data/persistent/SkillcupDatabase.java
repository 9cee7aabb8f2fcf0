/*
 * Room database exposing one abstract accessor per DAO or store type, covering tasks, training,
 * trajectories, exams, sessions, attempts, cards, certificates, comments, disk tree, duels,
 * favourites, feed, hashtags, likes, media quality, notifications and reports. Room generates the
 * subclass that implements these methods. Callers obtain the database through Room's builder and
 * then ask it for the DAO they need.
 */
package com.oblezo.data.persistent;

import app.attempt.AttemptDao;
import app.card.TrainingCardsDao;
import app.card.CardWriter;
import app.certificate.CertificateDao;
import app.comment.CommentDao;
import app.comment.CommentsStatisticsDao;
import app.disk.DiskTreeDao;
import app.duel.DuelGameDao;
import app.duel.DuelQuestionDao;
import app.duel.DuelResultDao;
import app.duel.DuelsStatsStore;
import app.exam.attempt.ExamAttemptDao;
import app.favorite2.FavoriteCacheDao;
import app.favorite2.FavoriteCacheSource;
import app.feed.FeedDao;
import app.hashtag.HashtagInserter;
import app.like.LikeDao;
import app.like.LikeStateDao;
import app.media.MediaQualityDao;
import app.notification.NotificationDao;
import app.notification.UnseenCountDao;
import app.report.ReportDao;
import app.session3.UserSessionDao;
import app.task.TaskDao;
import app.task.TaskPagingDao;
import app.trajectory.TrajectoryListDao;
import app.trajectory.ContentDao;
import app.training.data.CategoryDao;
import app.training.data.TrainingDataDao;
import app.training.data.ValviNixJoinInserter;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingLocalStore;
import app.training.data.TrainingQueryDao;
import app.training.data.TrainingCategoryPageKeyDao;
import training.progress.ProgressDao;

import androidx.room.RoomDatabase;

/**
 * Definition of the database that takes care of storing entities in the application.
 */
public abstract class SkillcupDatabase extends RoomDatabase {
    public abstract TaskPagingDao taskPagingDao();
    public abstract TaskDao taskDao();
    /**
     * Training storage is split across several DAO and store types, and ProgressDao comes from a
     * separate training.progress package.
     */
    public abstract TrainingCategoryDao2 trainingCategoryDao2();
    public abstract TrainingCardsDao trainingCardsDao();
    public abstract TrainingLocalStore trainingLocalStore();
    public abstract TrainingCategoryPageKeyDao trainingCategoryPageKeyDao();
    public abstract TrainingDataDao trainingDataDao();
    public abstract ValviNixJoinInserter valviNixJoinInserter();
    public abstract TrainingQueryDao trainingQueryDao();
    public abstract ProgressDao progressDao();
    public abstract ContentDao contentDao();
    public abstract TrajectoryListDao trajectoryListDao();
    public abstract ExamAttemptDao examAttemptDao();
    public abstract UserSessionDao userSessionDao();
    public abstract AttemptDao attemptDao();
    public abstract CategoryDao categoryDao();
    public abstract CardWriter cardWriter();
    public abstract CertificateDao certificateDao();
    public abstract CommentsStatisticsDao commentsStatisticsDao();
    public abstract CommentDao commentDao();
    public abstract DiskTreeDao diskTreeDao();
    /**
     * The duel accessors share the app.duel package with DuelGame, DuelQuestion and DuelResult2,
     * the types produced by the converters in com.oblezo.data.converters.duels.
     */
    public abstract DuelGameDao duelGameDao();
    public abstract DuelResultDao duelResultDao();
    public abstract DuelQuestionDao duelQuestionDao();
    public abstract DuelsStatsStore duelsStatsStore();
    /**
     * Favourites and likes each have two accessors: FavoriteCacheDao with FavoriteCacheSource, and
     * LikeDao with LikeStateDao.
     */
    public abstract FavoriteCacheDao favoriteCacheDao();
    public abstract FavoriteCacheSource favoriteCacheSource();
    public abstract FeedDao feedDao();
    public abstract HashtagInserter hashtagInserter();
    public abstract LikeDao likeDao();
    public abstract LikeStateDao likeStateDao();
    public abstract MediaQualityDao mediaQualityDao();
    /**
     * Accessors stay abstract and take no arguments, as Room requires for DAO getters on a
     * RoomDatabase subclass.
     */
    public abstract UnseenCountDao unseenCountDao();
    public abstract NotificationDao notificationDao();
    public abstract ReportDao reportDao();
}
