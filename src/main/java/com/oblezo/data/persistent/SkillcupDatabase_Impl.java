/*
 * Implements the abstract database class with Room. It lazily builds and caches one data-access
 * object per accessor, reports the type-converter classes each implementation needs, and supplies
 * the open delegate that creates, drops, opens and validates a SQLite schema of 43 tables and 3
 * views. Every accessor passes this database to its implementation's constructor and guards
 * creation with double-checked locking on this instance, so DAOs can be fetched from any thread.
 * Room calls the delegate's hooks itself. The table list in createAllTables is repeated in
 * dropAllTables, onValidateSchema, the invalidation tracker and clearAllTables, so a schema change
 * has to reach all five.
 */
package com.oblezo.data.persistent;

import static androidx.sqlite.SQLite.execSQL;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenDelegate;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.room.util.ViewInfo;
import androidx.sqlite.SQLiteConnection;
import app.attempt.AttemptDao;
import app.attempt.AttemptDaoImpl;
import app.card.TrainingCardsDao;
import app.card.CardWriter;
import app.card.RoomCardWriter;
import app.card.TrainingCardsDaoImpl;
import app.comment.CommentDao;
import app.comment.CommentDaoImpl;
import app.comment.CommentsStatisticsDao;
import app.comment.CommentsStatisticsDao_Impl;
import app.disk.DiskTreeDao;
import app.disk.DiskTreeDao_Impl;
import app.duel.DuelDaoImpl;
import app.duel.DuelGameDao;
import app.duel.DuelGameDaoImpl;
import app.duel.DuelQuestionDao;
import app.duel.DuelResultDao;
import app.duel.DuelResultDaoImpl;
import app.duel.DuelsStatsStore;
import app.duel.DuelsStatsStoreImpl;
import app.exam.attempt.ExamAttemptDao;
import app.exam.attempt.ExamAttemptDaoImpl;
import app.favorite2.FavoriteCacheDao;
import app.favorite2.FavoriteCacheSource;
import app.favorite2.FavoriteDaoImpl;
import app.favorite2.RoomFavoriteCacheSource;
import app.feed.FeedDao;
import app.feed.FeedDaoImpl;
import app.hashtag.HashtagInserter;
import app.hashtag.HashtagInserterImpl;
import app.like.LikeDao;
import app.like.LikeDao_Impl;
import app.like.LikeStateDao;
import app.like.LikeStateDao_Impl;
import app.media.MediaQualityDao;
import app.media.MediaQualityDaoImpl;
import app.notification.NotificationDao;
import app.notification.NotificationDao_Impl;
import app.notification.UnseenCountDao;
import app.notification.UnseenCountDao_Impl;
import app.report.ReportDao;
import app.report.ReportDaoImpl;
import app.session3.UserSessionDao;
import app.session3.UserSessionDaoImpl;
import app.task.TaskDao;
import app.task.TaskDaoImpl;
import app.task.TaskPagingDaoImpl;
import app.task.TaskPagingDao;
import app.trajectory.TrajectoryListDao;
import app.training.data.CategoryDao;
import app.training.data.TrainingDataDao;
import app.training.data.PageKeysDaoImpl;
import app.training.data.ValviNixJoinDao;
import app.training.data.ValviNixJoinInserter;
import app.training.data.TrainingCategoryDao;
import app.training.data.TrainingCategoryDao2;
import app.training.data.TrainingCategoryDaoImpl;
import app.training.data.TrainingLocalStore;
import app.training.data.TrainingCategoryLoader;
import app.training.data.TrainingDao;
import app.training.data.TrainingDaoImpl;
import app.training.data.TrainingQueryDao;
import app.training.data.TrainingCategoryPageKeyDao;
import app.certificate.CertificateDao;
import training.progress.ProgressDao;
import training.progress.ProgressDaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every public accessor below follows one pattern: a volatile cache field, an unsynchronized read,
 * then creation under the lock of this object. Each field starts null and is assigned once, inside
 * that lock. Nothing in this class sets a field back to null, so an accessor returns the same
 * object for the life of this database instance.
 */
public final class SkillcupDatabase_Impl extends SkillcupDatabase {
  /**
   * volatile is what makes the unlocked first read correct. Under the Java memory model, a thread
   * that reads a non-null reference from a volatile field also sees every write made by the
   * constructor that built the object. With a plain field, a reader could pick up the reference
   * before those writes were visible and call into a partly initialised DAO.
   */
  private volatile CommentDao commentDao;

  private volatile ReportDao reportDao;

  /**
   * Filled with a TrainingDaoImpl. The other training caches, categoryDao, trainingQueryDao,
   * trainingDataDao and trainingLocalStore, each receive a different class, so no two training
   * accessors share an object even where their type names overlap.
   */
  private volatile TrainingCategoryDao2 trainingCategoryDao2;

  private volatile FavoriteCacheDao favoriteCacheDao;

  /**
   * Kept apart from favoriteCacheDao. That field gets a FavoriteDaoImpl and this one a
   * RoomFavoriteCacheSource, each created on first use by its own accessor.
   */
  private volatile FavoriteCacheSource favoriteCacheSource;

  /**
   * Same declared type as userSessionDao further down. The two fields are filled independently,
   * each with its own UserSessionDaoImpl, so once both sessionDao() and userSessionDao() have been
   * called they have handed out two different objects.
   */
  private volatile UserSessionDao sessionDao;

  /**
   * Receives an app.trajectory.TrajectoryDao_Impl. That is a different class from the
   * app.trajectory.TrajectoryDaoImpl held by contentDao; the two class names differ only by the
   * underscore.
   */
  private volatile TrajectoryListDao trajectoryListDao;

  private volatile TaskPagingDao taskPagingDao;

  private volatile LikeDao likeDao;

  private volatile LikeStateDao likeStateDao;

  private volatile CategoryDao categoryDao;

  private volatile TrainingQueryDao trainingQueryDao;

  private volatile TrainingDataDao trainingDataDao;

  private volatile MediaQualityDao mediaQualityDao;

  private volatile ProgressDao progressDao;

  private volatile UnseenCountDao unseenCountDao;

  private volatile TrainingCardsDao trainingCardsDao;

  /**
   * Receives a ValviNixJoinDao. getRequiredTypeConverters pairs the ValviNixJoinInserter key with
   * ValviNixJoinDao.getRequiredConverters(), so building another class here means changing that
   * entry too.
   */
  private volatile ValviNixJoinInserter valviNixJoinInserter;

  private volatile HashtagInserter hashtagInserter;

  private volatile ExamAttemptDao examAttemptDao;

  private volatile TrainingCategoryPageKeyDao trainingCategoryPageKeyDao;

  private volatile CommentsStatisticsDao commentsStatisticsDao;

  private volatile app.session3.UserSessionDao userSessionDao;

  private volatile CertificateDao certificateDao;

  private volatile app.trajectory.ContentDao contentDao;

  private volatile AttemptDao attemptDao;

  private volatile CardWriter cardWriter;

  private volatile FeedDao feedDao;

  /**
   * Receives an instance of the class TrainingCategoryDao. Its converter entry is keyed by that
   * class rather than by TrainingLocalStore.
   */
  private volatile TrainingLocalStore trainingLocalStore;

  private volatile DuelQuestionDao duelQuestionDao;

  private volatile DuelGameDao duelGameDao;

  private volatile DuelResultDao duelResultDao;

  private volatile DuelsStatsStore duelsStatsStore;

  private volatile NotificationDao notificationDao;

  /**
   * Receives a TaskDaoImpl, while taskPagingDao holds a TaskPagingDaoImpl; each has its own entry
   * in the converter map.
   */
  private volatile TaskDao taskDao;

  /**
   * Receives a DiskTreeDao_Impl on the first call to diskTreeDao().
   */
  private volatile DiskTreeDao diskTreeDao;

  /**
   * Returns a new, empty, mutable set on every call, which tells Room that no AutoMigrationSpec
   * class has to be supplied for this database. An auto migration that depends on a spec would
   * need its spec class listed here.
   */
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // A fresh HashSet per call, so a caller that adds to the returned set changes nothing seen by
    // the next caller.
    final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<>();
    return _autoMigrationSpecsSet;
  }

  /**
   * This is the double-checked creation that every accessor below repeats. The unsynchronized null
   * test serves the common case without a lock. Only when that test finds null does the thread
   * take this database's monitor and test again, because another thread may have created the DAO
   * in between. Example: threads A and B both read null; A gets the lock first and builds a
   * CommentDaoImpl; B then gets the lock, finds the field set and returns A's object, so both hold
   * the same instance.
   */
  @Override
  public CommentDao commentDao() {
    // The fast path taken by every call after the first: one volatile read and no lock, so
    // repeated calls cost almost nothing.
    if (commentDao != null) {
      return commentDao;
    } else {
      synchronized(this) {
        // The second null test keeps the cache to a single object. Between the unlocked read and
        // getting the lock, another thread may already have stored a CommentDaoImpl. Without this
        // test the later thread would build and store a second one, and callers that already
        // received the first would hold a different object from later callers.
        if(commentDao == null) {
          // The DAO receives this database instance as its only constructor argument; every
          // accessor here does the same with its own implementation class.
          commentDao = new CommentDaoImpl(this);
        }
        // The return sits inside the block, so it reads the field while the lock is held. It
        // yields the instance stored either just now or by whichever thread won the race.
        return commentDao;
      }
    }
  }

  /**
   * Same lazy pattern as commentDao(). Caches a ReportDaoImpl, and the converter map lists
   * ReportDaoImpl.getRequiredConverters() under the ReportDao key, so implementation and converter
   * entry must change together.
   */
  @Override
  public ReportDao reportDao() {
    if (reportDao != null) {
      return reportDao;
    } else {
      synchronized(this) {
        if(reportDao == null) {
          reportDao = new ReportDaoImpl(this);
        }
        return reportDao;
      }
    }
  }

  /**
   * Builds a TrainingDaoImpl for the TrainingCategoryDao2 type. The converter map uses the same
   * pairing, TrainingCategoryDao2 to TrainingDaoImpl's list.
   */
  @Override
  public TrainingCategoryDao2 trainingCategoryDao2() {
    if (trainingCategoryDao2 != null) {
      return trainingCategoryDao2;
    } else {
      synchronized(this) {
        if(trainingCategoryDao2 == null) {
          trainingCategoryDao2 = new TrainingDaoImpl(this);
        }
        return trainingCategoryDao2;
      }
    }
  }

  /**
   * Caches a FavoriteDaoImpl. Its converter entry comes from FavoriteDaoImpl.emptyClassList()
   * rather than from a getRequiredConverters() method like most entries.
   */
  @Override
  public FavoriteCacheDao favoriteCacheDao() {
    if (favoriteCacheDao != null) {
      return favoriteCacheDao;
    } else {
      synchronized(this) {
        if(favoriteCacheDao == null) {
          favoriteCacheDao = new FavoriteDaoImpl(this);
        }
        return favoriteCacheDao;
      }
    }
  }

  /**
   * Caches a RoomFavoriteCacheSource, built with this database like every other DAO here. It is a
   * separate object from the FavoriteDaoImpl behind favoriteCacheDao().
   */
  @Override
  public FavoriteCacheSource favoriteCacheSource() {
    if (favoriteCacheSource != null) {
      return favoriteCacheSource;
    } else {
      synchronized(this) {
        if(favoriteCacheSource == null) {
          favoriteCacheSource = new RoomFavoriteCacheSource(this);
        }
        return favoriteCacheSource;
      }
    }
  }

  public UserSessionDao sessionDao() {
    if (sessionDao != null) {
      return sessionDao;
    } else {
      synchronized(this) {
        if(sessionDao == null) {
          sessionDao = new UserSessionDaoImpl(this);
        }
        return sessionDao;
      }
    }
  }

  /**
   * Caches an app.trajectory.TrajectoryDao_Impl. The converter map's TrajectoryListDao entry takes
   * that class's getRequiredConverters(), so the two must change together.
   */
  @Override
  public TrajectoryListDao trajectoryListDao() {
    if (trajectoryListDao != null) {
      return trajectoryListDao;
    } else {
      synchronized(this) {
        if(trajectoryListDao == null) {
          trajectoryListDao = new app.trajectory.TrajectoryDao_Impl(this);
        }
        return trajectoryListDao;
      }
    }
  }

  /**
   * The TaskPagingDaoImpl built here is separate from the TaskDaoImpl cached by taskDao().
   */
  @Override
  public TaskPagingDao taskPagingDao() {
    // Uses the same monitor as every other accessor, so creating the paging DAO cannot overlap
    // with creating taskDao() or any other DAO on this instance. Contention only arises on first
    // calls, since later calls return before reaching the lock.
    if (taskPagingDao != null) {
      return taskPagingDao;
    } else {
      synchronized(this) {
        if(taskPagingDao == null) {
          taskPagingDao = new TaskPagingDaoImpl(this);
        }
        return taskPagingDao;
      }
    }
  }

  /**
   * Caches a LikeDao_Impl. likeStateDao() builds a separate LikeStateDao_Impl, so the two
   * like-related accessors never return the same object.
   */
  @Override
  public LikeDao likeDao() {
    if (likeDao != null) {
      return likeDao;
    } else {
      synchronized(this) {
        if(likeDao == null) {
          likeDao = new LikeDao_Impl(this);
        }
        return likeDao;
      }
    }
  }

  /**
   * Caches a LikeStateDao_Impl, using the same double-checked pattern and the same lock on this
   * database.
   */
  @Override
  public LikeStateDao likeStateDao() {
    if (likeStateDao != null) {
      return likeStateDao;
    } else {
      synchronized(this) {
        if(likeStateDao == null) {
          likeStateDao = new LikeStateDao_Impl(this);
        }
        return likeStateDao;
      }
    }
  }

  /**
   * Builds a TrainingCategoryDaoImpl. Do not confuse it with the class TrainingCategoryDao, which
   * trainingLocalStore() instantiates for a different type.
   */
  @Override
  public CategoryDao categoryDao() {
    if (categoryDao != null) {
      return categoryDao;
    } else {
      synchronized(this) {
        if(categoryDao == null) {
          categoryDao = new TrainingCategoryDaoImpl(this);
        }
        return categoryDao;
      }
    }
  }

  /**
   * Builds a TrainingCategoryLoader for the TrainingQueryDao type, and the converter map pairs
   * them the same way.
   */
  @Override
  public TrainingQueryDao trainingQueryDao() {
    if (trainingQueryDao != null) {
      return trainingQueryDao;
    } else {
      synchronized(this) {
        if(trainingQueryDao == null) {
          trainingQueryDao = new TrainingCategoryLoader(this);
        }
        return trainingQueryDao;
      }
    }
  }

  /**
   * Builds an instance of the class TrainingDao to serve the TrainingDataDao type.
   * trainingCategoryDao2() uses TrainingDaoImpl, which is a different class.
   */
  @Override
  public TrainingDataDao trainingDataDao() {
    if (trainingDataDao != null) {
      return trainingDataDao;
    } else {
      synchronized(this) {
        if(trainingDataDao == null) {
          trainingDataDao = new TrainingDao(this);
        }
        return trainingDataDao;
      }
    }
  }

  /**
   * Caches a MediaQualityDaoImpl. It is created on the first call and then returned from the
   * unlocked fast path.
   */
  @Override
  public MediaQualityDao mediaQualityDao() {
    if (mediaQualityDao != null) {
      return mediaQualityDao;
    } else {
      synchronized(this) {
        if(mediaQualityDao == null) {
          mediaQualityDao = new MediaQualityDaoImpl(this);
        }
        return mediaQualityDao;
      }
    }
  }

  /**
   * Caches a ProgressDaoImpl. Its converter entry is the only one written directly as
   * Collections.emptyList(), so no converter classes are reported for this type.
   */
  @Override
  public ProgressDao progressDao() {
    if (progressDao != null) {
      return progressDao;
    } else {
      synchronized(this) {
        if(progressDao == null) {
          progressDao = new ProgressDaoImpl(this);
        }
        return progressDao;
      }
    }
  }

  /**
   * Caches an UnseenCountDao_Impl, whose converter list is taken from
   * UnseenCountDao_Impl.getEntityClasses().
   */
  @Override
  public UnseenCountDao unseenCountDao() {
    if (unseenCountDao != null) {
      return unseenCountDao;
    } else {
      synchronized(this) {
        if(unseenCountDao == null) {
          unseenCountDao = new UnseenCountDao_Impl(this);
        }
        return unseenCountDao;
      }
    }
  }

  /**
   * Caches a TrainingCardsDaoImpl, which is distinct from the RoomCardWriter that cardWriter()
   * builds.
   */
  @Override
  public TrainingCardsDao trainingCardsDao() {
    if (trainingCardsDao != null) {
      return trainingCardsDao;
    } else {
      synchronized(this) {
        if(trainingCardsDao == null) {
          trainingCardsDao = new TrainingCardsDaoImpl(this);
        }
        return trainingCardsDao;
      }
    }
  }

  /**
   * Builds a ValviNixJoinDao for the ValviNixJoinInserter type.
   */
  @Override
  public ValviNixJoinInserter valviNixJoinInserter() {
    if (valviNixJoinInserter != null) {
      return valviNixJoinInserter;
    } else {
      synchronized(this) {
        if(valviNixJoinInserter == null) {
          valviNixJoinInserter = new ValviNixJoinDao(this);
        }
        return valviNixJoinInserter;
      }
    }
  }

  /**
   * Caches a HashtagInserterImpl, built once and reused on every later call.
   */
  @Override
  public HashtagInserter hashtagInserter() {
    if (hashtagInserter != null) {
      return hashtagInserter;
    } else {
      synchronized(this) {
        if(hashtagInserter == null) {
          hashtagInserter = new HashtagInserterImpl(this);
        }
        return hashtagInserter;
      }
    }
  }

  /**
   * Caches an ExamAttemptDaoImpl; attemptDao() builds the separate AttemptDaoImpl.
   */
  @Override
  public ExamAttemptDao examAttemptDao() {
    if (examAttemptDao != null) {
      return examAttemptDao;
    } else {
      synchronized(this) {
        if(examAttemptDao == null) {
          examAttemptDao = new ExamAttemptDaoImpl(this);
        }
        return examAttemptDao;
      }
    }
  }

  /**
   * Builds a PageKeysDaoImpl. Its converter list is read from
   * PageKeysDaoImpl.getConverterClasses(), a static method named differently from most entries.
   */
  @Override
  public TrainingCategoryPageKeyDao trainingCategoryPageKeyDao() {
    if (trainingCategoryPageKeyDao != null) {
      return trainingCategoryPageKeyDao;
    } else {
      synchronized(this) {
        if(trainingCategoryPageKeyDao == null) {
          trainingCategoryPageKeyDao = new PageKeysDaoImpl(this);
        }
        return trainingCategoryPageKeyDao;
      }
    }
  }

  /**
   * Caches a CommentsStatisticsDao_Impl, separate from the CommentDaoImpl behind commentDao(). Its
   * converter list comes from getEntityClasses().
   */
  @Override
  public CommentsStatisticsDao commentsStatisticsDao() {
    if (commentsStatisticsDao != null) {
      return commentsStatisticsDao;
    } else {
      synchronized(this) {
        if(commentsStatisticsDao == null) {
          commentsStatisticsDao = new CommentsStatisticsDao_Impl(this);
        }
        return commentsStatisticsDao;
      }
    }
  }

  /**
   * The fully qualified return type names the same interface as the imported UserSessionDao. This
   * method and sessionDao() therefore return the same type, but each fills its own field with its
   * own UserSessionDaoImpl.
   */
  @Override
  public app.session3.UserSessionDao userSessionDao() {
    if (userSessionDao != null) {
      return userSessionDao;
    } else {
      synchronized(this) {
        if(userSessionDao == null) {
          userSessionDao = new UserSessionDaoImpl(this);
        }
        return userSessionDao;
      }
    }
  }

  /**
   * Caches an app.certificate.CertificateDaoImpl, named in full because that class is not
   * imported.
   */
  @Override
  public CertificateDao certificateDao() {
    if (certificateDao != null) {
      return certificateDao;
    } else {
      synchronized(this) {
        if(certificateDao == null) {
          certificateDao = new app.certificate.CertificateDaoImpl(this);
        }
        return certificateDao;
      }
    }
  }

  /**
   * The TrajectoryDaoImpl built here is separate from the instance trajectoryListDao() returns.
   */
  @Override
  public app.trajectory.ContentDao contentDao() {
    // Once set, the field is returned without locking. The ContentDao key in the converter map
    // takes app.trajectory.TrajectoryDaoImpl.getRequiredConverters(), which matches the class
    // created below.
    if (contentDao != null) {
      return contentDao;
    } else {
      synchronized(this) {
        if(contentDao == null) {
          contentDao = new app.trajectory.TrajectoryDaoImpl(this);
        }
        return contentDao;
      }
    }
  }

  /**
   * Caches an AttemptDaoImpl, whose converter list is supplied by
   * AttemptDaoImpl.getDependencies().
   */
  @Override
  public AttemptDao attemptDao() {
    if (attemptDao != null) {
      return attemptDao;
    } else {
      synchronized(this) {
        if(attemptDao == null) {
          attemptDao = new AttemptDaoImpl(this);
        }
        return attemptDao;
      }
    }
  }

  /**
   * Caches a RoomCardWriter. The CardWriter entry is the first one put into the converter map.
   */
  @Override
  public CardWriter cardWriter() {
    if (cardWriter != null) {
      return cardWriter;
    } else {
      synchronized(this) {
        if(cardWriter == null) {
          cardWriter = new RoomCardWriter(this);
        }
        return cardWriter;
      }
    }
  }

  /**
   * Caches a FeedDaoImpl built with this database; its converter list comes from
   * FeedDaoImpl.getRequiredConverters().
   */
  @Override
  public FeedDao feedDao() {
    if (feedDao != null) {
      return feedDao;
    } else {
      synchronized(this) {
        if(feedDao == null) {
          feedDao = new FeedDaoImpl(this);
        }
        return feedDao;
      }
    }
  }

  /**
   * Builds an instance of the class TrainingCategoryDao for the TrainingLocalStore type. The
   * converter map keys that entry by TrainingCategoryDao.class.
   */
  @Override
  public TrainingLocalStore trainingLocalStore() {
    if (trainingLocalStore != null) {
      return trainingLocalStore;
    } else {
      synchronized(this) {
        if(trainingLocalStore == null) {
          trainingLocalStore = new TrainingCategoryDao(this);
        }
        return trainingLocalStore;
      }
    }
  }

  /**
   * Builds a DuelDaoImpl for the DuelQuestionDao type. The duel game, result and stats accessors
   * that follow each build their own class.
   */
  @Override
  public DuelQuestionDao duelQuestionDao() {
    if (duelQuestionDao != null) {
      return duelQuestionDao;
    } else {
      synchronized(this) {
        if(duelQuestionDao == null) {
          duelQuestionDao = new DuelDaoImpl(this);
        }
        return duelQuestionDao;
      }
    }
  }

  /**
   * Caches a DuelGameDaoImpl, separate from the DuelDaoImpl behind duelQuestionDao().
   */
  @Override
  public DuelGameDao duelGameDao() {
    if (duelGameDao != null) {
      return duelGameDao;
    } else {
      synchronized(this) {
        if(duelGameDao == null) {
          duelGameDao = new DuelGameDaoImpl(this);
        }
        return duelGameDao;
      }
    }
  }

  /**
   * Caches a DuelResultDaoImpl.
   */
  @Override
  public DuelResultDao duelResultDao() {
    if (duelResultDao != null) {
      return duelResultDao;
    } else {
      synchronized(this) {
        if(duelResultDao == null) {
          duelResultDao = new DuelResultDaoImpl(this);
        }
        return duelResultDao;
      }
    }
  }

  /**
   * Caches a DuelsStatsStoreImpl.
   */
  @Override
  public DuelsStatsStore duelsStatsStore() {
    if (duelsStatsStore != null) {
      return duelsStatsStore;
    } else {
      synchronized(this) {
        if(duelsStatsStore == null) {
          duelsStatsStore = new DuelsStatsStoreImpl(this);
        }
        return duelsStatsStore;
      }
    }
  }

  /**
   * Caches a NotificationDao_Impl, whose converter list comes from
   * NotificationDao_Impl.getEntityClasses().
   */
  @Override
  public NotificationDao notificationDao() {
    if (notificationDao != null) {
      return notificationDao;
    } else {
      synchronized(this) {
        if(notificationDao == null) {
          notificationDao = new NotificationDao_Impl(this);
        }
        return notificationDao;
      }
    }
  }

  /**
   * The TaskDaoImpl built here is separate from the TaskPagingDaoImpl cached by taskPagingDao().
   */
  @Override
  public DiskTreeDao diskTreeDao() {
    // Builds a DiskTreeDao_Impl on the first call and returns that same object from then on, under
    // the same lock as the other accessors.
    if (diskTreeDao != null) {
      return diskTreeDao;
    } else {
      synchronized(this) {
        if(diskTreeDao == null) {
          diskTreeDao = new DiskTreeDao_Impl(this);
        }
        return diskTreeDao;
      }
    }
  }

  /**
   * Caches a TaskDaoImpl in the taskDao field.
   */
  @Override
  public TaskDao taskDao() {
    if (taskDao != null) {
      return taskDao;
    } else {
      synchronized(this) {
        if(taskDao == null) {
          taskDao = new TaskDaoImpl(this);
        }
        return taskDao;
      }
    }
  }

  /**
   * Returns a fresh empty list and never reads the spec map it is given. With no required specs
   * declared above, Room has no auto migrations to run for this database.
   */
  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    return new ArrayList<>();
  }

  /**
   * Tells Room, for each DAO type, which type-converter classes its implementation needs. Each
   * value comes from a static method on the implementation class, so this map must name the same
   * class the matching accessor builds. HashMap keys are unique, so a second put for a key
   * replaces the first entry.
   */
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<>();
    // Keys are DAO types, not implementations: CardWriter maps to the list from RoomCardWriter,
    // the class cardWriter() creates.
    _typeConvertersMap.put(CardWriter.class, RoomCardWriter.getRequiredConverters());
    _typeConvertersMap.put(FeedDao.class, FeedDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CommentDao.class, CommentDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ReportDao.class, ReportDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrainingCategoryDao2.class, TrainingDaoImpl.getRequiredConverters());
    // This entry is keyed by the implementation class TrainingCategoryDao that
    // trainingLocalStore() builds, not by the TrainingLocalStore type it is returned as.
    _typeConvertersMap.put(TrainingCategoryDao.class, TrainingCategoryDao.getRequiredConverters());
    // emptyClassList() supplies the list for FavoriteCacheDao instead of a getRequiredConverters()
    // method.
    _typeConvertersMap.put(FavoriteCacheDao.class, FavoriteDaoImpl.emptyClassList());
    _typeConvertersMap.put(FavoriteCacheSource.class, RoomFavoriteCacheSource.getRequiredConverters());
    _typeConvertersMap.put(DuelQuestionDao.class, DuelDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DuelGameDao.class, DuelGameDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DuelResultDao.class, DuelResultDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(DuelsStatsStore.class, DuelsStatsStoreImpl.getRequiredConverters());
    _typeConvertersMap.put(NotificationDao.class, NotificationDao_Impl.getEntityClasses());
    _typeConvertersMap.put(TaskDao.class, TaskDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TaskPagingDao.class, TaskPagingDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(LikeDao.class, LikeDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LikeStateDao.class, LikeStateDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CategoryDao.class, TrainingCategoryDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrainingQueryDao.class, TrainingCategoryLoader.getRequiredConverters());
    _typeConvertersMap.put(TrainingDataDao.class, TrainingDao.getRequiredConverters());
    _typeConvertersMap.put(MediaQualityDao.class, MediaQualityDaoImpl.getRequiredConverters());
    // ProgressDao gets an empty list built here directly; no method of ProgressDaoImpl is
    // consulted.
    _typeConvertersMap.put(ProgressDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UnseenCountDao.class, UnseenCountDao_Impl.getEntityClasses());
    _typeConvertersMap.put(TrainingCardsDao.class, TrainingCardsDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(ValviNixJoinInserter.class, ValviNixJoinDao.getRequiredConverters());
    _typeConvertersMap.put(HashtagInserter.class, HashtagInserterImpl.getRequiredConverters());
    _typeConvertersMap.put(ExamAttemptDao.class, ExamAttemptDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(TrainingCategoryPageKeyDao.class, PageKeysDaoImpl.getConverterClasses());
    _typeConvertersMap.put(CommentsStatisticsDao.class, CommentsStatisticsDao_Impl.getEntityClasses());
    // app.session3.UserSessionDao is the imported UserSessionDao. The last put below writes this
    // key again with the same UserSessionDaoImpl list, so the map ends up holding one entry for
    // it.
    _typeConvertersMap.put(app.session3.UserSessionDao.class, UserSessionDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(CertificateDao.class, app.certificate.CertificateDaoImpl.getRequiredConverters());
    _typeConvertersMap.put(app.trajectory.ContentDao.class, app.trajectory.TrajectoryDaoImpl.getRequiredConverters());
    // AttemptDaoImpl exposes its list through getDependencies(), and the value is stored under
    // AttemptDao like any other entry.
    _typeConvertersMap.put(AttemptDao.class, AttemptDaoImpl.getDependencies());
    _typeConvertersMap.put(TrajectoryListDao.class, app.trajectory.TrajectoryDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserSessionDao.class, UserSessionDaoImpl.getRequiredConverters());
    return _typeConvertersMap;
  }

  /**
   * Builds the delegate Room uses to create, drop, open and validate the schema. The first
   * argument is the schema version, 294. The second is the identity hash that createAllTables also
   * writes into room_master_table, so the stored value matches what this code expects. The third
   * is the legacy hash argument. The anonymous subclass reaches the outer database for
   * internalInitInvalidationTracker in onOpen.
   */
  @Override
  protected RoomOpenDelegate createOpenDelegate() {
    return new RoomOpenDelegate(294, "4fab29754803215c5b001da41d704bdf", "c48ccb77591e10e598ccf4de358b6c9b") {
      // Creates every table, index and view. Tables and indexes use IF NOT EXISTS, so re-running
      // them on an existing schema does nothing. The three views use plain CREATE VIEW, which
      // fails if the view already exists, so this method relies on either a new database or a
      // prior dropAllTables. The views are created after all the tables they read.
      @Override
      public void createAllTables(SQLiteConnection db) {
        // guid is the primary key and so is already unique on its own; as a result, every guid and
        // type pair is unique too. card is the parent of card_hashtag, whose rows are deleted with
        // it once foreign keys are on.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `card` (`guid` TEXT NOT NULL, `type` TEXT NOT NULL, `label` TEXT NOT NULL, `imageUrl` TEXT, `description` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `special` TEXT NOT NULL, PRIMARY KEY(`guid`))");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_card_guid_type` ON `card` (`guid`, `type`)");
        // show is the only feed column with a SQL default, DEFAULT 0, so an insert that leaves it
        // out stores 0. onValidateSchema expects exactly that default, written as 0.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `feed` (`guid` TEXT NOT NULL, `cardGuid` TEXT NOT NULL, `favorites` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `is_like` INTEGER NOT NULL, `timestamp` INTEGER NOT NULL, `show` INTEGER NOT NULL DEFAULT 0, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, `content_title` TEXT, `content_type` TEXT, `is_pinned` INTEGER NOT NULL, `pinned_timestamp` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_feed_guid_cardGuid` ON `feed` (`guid`, `cardGuid`)");
        // guid is an INTEGER PRIMARY KEY AUTOINCREMENT. SQLite gives each new comment a rowid
        // larger than any used before in this table, tracks it in sqlite_sequence, and does not
        // reuse ids after deletes. Its position after the text columns is irrelevant to
        // validation, which keys columns by name.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `comment` (`type` INTEGER NOT NULL, `taskGuid` TEXT, `trainingGuid` TEXT, `postGuid` TEXT, `resourceGuid` TEXT, `author` TEXT, `avatar` TEXT, `text` TEXT, `specialCSV` TEXT, `guid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `trajectoryGuid` TEXT)");
        // report also numbers its rows with AUTOINCREMENT. Its nullable stageGuid, lessonGuid,
        // trajectoryGuid, cardGuid, taskGuid and trainingGuid, together with reportKey and
        // timestamp, are what the two trajectory views join on. Renaming any of them means editing
        // both view definitions and their copies in onValidateSchema.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `report` (`guid` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `cardGuid` TEXT, `trainingGuid` TEXT, `taskGuid` TEXT, `postGuid` TEXT, `lessonGuid` TEXT, `stageGuid` TEXT, `trajectoryGuid` TEXT, `reportKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `specialCSV` TEXT, `version` INTEGER NOT NULL)");
        // training is the parent of training_card_join and training_hashtag. With foreign keys
        // switched on in onOpen, deleting a training row also deletes the rows in those two tables
        // that point to it.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training` (`guid` TEXT NOT NULL, `label` TEXT, `text` TEXT, `image` TEXT, `approxTime` INTEGER NOT NULL, `favoriteCnt` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `cardsCSV` TEXT, `categoryGuid` TEXT, `likesCnt` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, `rating` REAL NOT NULL, `rating_count` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_training_guid` ON `training` (`guid`)");
        // trainingCategory is the parent of trainingsCategories through ON DELETE CASCADE, so
        // removing a category removes its membership rows.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trainingCategory` (`guid` TEXT NOT NULL, `label` TEXT NOT NULL, `position` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // objectGuid alone is the primary key, so the table holds at most one row per object
        // whatever its type or cardGuid. The unique three-column index sits on top of that key.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `favorite` (`objectGuid` TEXT NOT NULL, `taskGuid` TEXT, `type` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `cardGuid` TEXT, `createdAt` INTEGER NOT NULL, `favorites_count` INTEGER NOT NULL, PRIMARY KEY(`objectGuid`))");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_favorite_objectGuid_cardGuid_type` ON `favorite` (`objectGuid`, `cardGuid`, `type`)");
        // duel is the parent of duel_hashtag, and its hashtag rows are cascaded on delete.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `duel` (`guid` TEXT NOT NULL, `label` TEXT, `imageUrl` TEXT, `description` TEXT, `timestamp` INTEGER NOT NULL, `blocksCSV` TEXT, `timeLimit` INTEGER NOT NULL, `favoritesCnt` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `likesCnt` INTEGER NOT NULL, `is_like` INTEGER NOT NULL, `updatedAt` INTEGER, `publishedAt` INTEGER NOT NULL, `is_shared` INTEGER NOT NULL, `share_count` INTEGER NOT NULL, `share_view_count` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // yourScore and opponentScore are the only nullable INTEGER columns here, so code reading
        // them must allow for NULL as well as numbers.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_game` (`guid` TEXT NOT NULL, `duelGuid` TEXT, `duelName` TEXT, `state` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `expiredAt` INTEGER NOT NULL, `isYours` INTEGER NOT NULL, `opponentFirstname` TEXT, `opponentLastname` TEXT, `opponentMiddlename` TEXT, `opponentImage` TEXT, `yourScore` INTEGER, `opponentScore` INTEGER, `hasResultFromYou` INTEGER NOT NULL, `hasOpponentResult` INTEGER NOT NULL, `isAccepted` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // Keyed by gameGuid with no foreign key to duel_game, so a result row is not removed when
        // its game row is.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_result` (`gameGuid` TEXT NOT NULL, `gameStart` INTEGER NOT NULL, `gameEnd` INTEGER NOT NULL, `questionsJson` TEXT, `isSent` INTEGER NOT NULL, PRIMARY KEY(`gameGuid`))");
        // One column is named unique, which is a SQL keyword. The backtick quoting is what lets
        // SQLite accept it, and any hand-written query on this table must quote it the same way.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `notification` (`guid` TEXT NOT NULL, `unique` INTEGER NOT NULL, `type` TEXT, `title` TEXT, `description` TEXT, `timestamp` INTEGER NOT NULL, `image` TEXT, `isShown` INTEGER NOT NULL, `cardId` TEXT, `postGuid` TEXT, `isSent` INTEGER NOT NULL, `isPublished` INTEGER NOT NULL, `isAssignee` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // task is keyed on guid. overdueAt, completedAt and updatedAt may be NULL, while createdAt
        // may not.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `task` (`guid` TEXT NOT NULL, `type` TEXT, `entityId` TEXT, `isCompleted` INTEGER NOT NULL, `isOverdue` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `overdueAt` INTEGER, `completedAt` INTEGER, `updatedAt` INTEGER, `toSend` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // id carries DEFAULT 0, which onValidateSchema expects as the default 0. The counters have
        // no default, so every insert must supply them.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `duels_stats` (`id` INTEGER NOT NULL DEFAULT 0, `games_count` INTEGER NOT NULL, `draw_count` INTEGER NOT NULL, `expired_count` INTEGER NOT NULL, `in_progress_count` INTEGER NOT NULL, `win_count` INTEGER NOT NULL, `lose_count` INTEGER NOT NULL, `incoming_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Same shape as favorite: objectGuid is the sole primary key, with a unique index over
        // objectGuid, cardGuid and type on top.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `likes` (`objectGuid` TEXT NOT NULL, `taskGuid` TEXT, `cardGuid` TEXT, `type` INTEGER NOT NULL, `isAdd` INTEGER NOT NULL, `isSent` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `likes_count` INTEGER NOT NULL, PRIMARY KEY(`objectGuid`))");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_likes_objectGuid_cardGuid_type` ON `likes` (`objectGuid`, `cardGuid`, `type`)");
        // The composite primary key on categoryGuid and trainingGuid means a training appears at
        // most once per category, with position giving its order. The foreign key cascades
        // deletions from trainingCategory. trainingGuid has no foreign key, so these rows stay
        // when a training row is deleted.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trainingsCategories` (`categoryGuid` TEXT NOT NULL, `trainingGuid` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`categoryGuid`, `trainingGuid`), FOREIGN KEY(`categoryGuid`) REFERENCES `trainingCategory`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        execSQL(db, "CREATE UNIQUE INDEX IF NOT EXISTS `index_trainingsCategories_categoryGuid_trainingGuid` ON `trainingsCategories` (`categoryGuid`, `trainingGuid`)");
        // The primary key spans id, name and format, so one id can hold several rows, one per name
        // and format pair. For example, id a with name x in formats f1 and f2 gives two rows, and
        // inserting a with x and f1 again collides with the first.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `media_quality` (`id` TEXT NOT NULL, `child_id` TEXT, `sub_child_id` TEXT, `owner_type` TEXT NOT NULL, `type` TEXT NOT NULL, `name` TEXT NOT NULL, `format` TEXT NOT NULL, `width` INTEGER NOT NULL, `height` INTEGER NOT NULL, `size` REAL NOT NULL, `url` TEXT NOT NULL, PRIMARY KEY(`id`, `name`, `format`))");
        // A two-column table keyed by an integer id that holds one unseen_count per key.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `unseen_count_notification` (`id` INTEGER NOT NULL, `unseen_count` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Keyed by trainingGuid and taskGuid with no foreign keys, so progress rows stay even when
        // the training row they name is deleted.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training_progress` (`trainingGuid` TEXT NOT NULL, `taskGuid` TEXT NOT NULL, `progress` INTEGER NOT NULL, PRIMARY KEY(`trainingGuid`, `taskGuid`))");
        // Links a training to cards, with their order in position. Only trainingId references
        // training and cascades; cardId has no foreign key, so deleting a card row leaves these
        // links in place.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training_card_join` (`trainingId` TEXT NOT NULL, `cardId` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`trainingId`, `cardId`), FOREIGN KEY(`trainingId`) REFERENCES `training`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Each hashtag table is keyed on parentId and tag, so a tag occurs at most once per
        // parent, and position orders the tags. This one cascades from card.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `card_hashtag` (`parentId` TEXT NOT NULL, `tag` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `tag`), FOREIGN KEY(`parentId`) REFERENCES `card`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same layout as card_hashtag, cascading from duel.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `duel_hashtag` (`parentId` TEXT NOT NULL, `tag` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `tag`), FOREIGN KEY(`parentId`) REFERENCES `duel`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Same layout, cascading from training. Together with training_card_join, this gives
        // training two cascading children.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training_hashtag` (`parentId` TEXT NOT NULL, `tag` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `tag`), FOREIGN KEY(`parentId`) REFERENCES `training`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // All five id columns form the primary key and are NOT NULL, so every row must supply all
        // five. attempts_count is one counter per such combination.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `user_exam_attempt` (`card_id` TEXT NOT NULL, `post_id` TEXT NOT NULL, `training_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `trajectory_id` TEXT NOT NULL, `attempts_count` INTEGER NOT NULL, PRIMARY KEY(`card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`))");
        // One paging row per category: current_offset is required and next_offset may be NULL.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training_category_page_keys` (`category_id` TEXT NOT NULL, `current_offset` INTEGER NOT NULL, `next_offset` INTEGER, PRIMARY KEY(`category_id`))");
        // Uses the same five-column key as user_exam_attempt and holds a total and a per-user
        // comment count for each combination.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `comments_statistics` (`card_id` TEXT NOT NULL, `post_id` TEXT NOT NULL, `training_id` TEXT NOT NULL, `task_id` TEXT NOT NULL, `trajectory_id` TEXT NOT NULL, `total_comments_count` INTEGER NOT NULL, `user_comments_count` INTEGER NOT NULL, PRIMARY KEY(`card_id`, `post_id`, `training_id`, `task_id`, `trajectory_id`))");
        // Keyed by session_id and device_id. created_at is stored as TEXT, unlike the INTEGER
        // timestamps in most other tables.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `user_sessions` (`session_id` TEXT NOT NULL, `device_id` TEXT NOT NULL, `created_at` TEXT NOT NULL, `app_version` TEXT NOT NULL, `city` TEXT, `country` TEXT, `ip` TEXT NOT NULL, `name` TEXT NOT NULL, `os` TEXT NOT NULL, `type` TEXT NOT NULL, `is_current` INTEGER NOT NULL, PRIMARY KEY(`session_id`, `device_id`))");
        // trajectory has no foreign keys, and no table here references it; lesson_time is its only
        // nullable column.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `estimation_days` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, `with_schedule` INTEGER NOT NULL, `with_deadline` INTEGER NOT NULL, `deadline` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, `assigned_at` INTEGER NOT NULL, `completed_lessons` INTEGER NOT NULL, `percentage` INTEGER NOT NULL, `total_lessons` INTEGER NOT NULL, `available_lessons` INTEGER NOT NULL, `lesson_time` INTEGER, PRIMARY KEY(`guid`))");
        // References trajectory_content, which is created in the statement after this one. SQLite
        // lets a foreign key name a table that does not exist yet, because the parent is only
        // checked when rows are written, so this order is accepted.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_hashtag` (`parentId` TEXT NOT NULL, `tag` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parentId`, `tag`), FOREIGN KEY(`parentId`) REFERENCES `trajectory_content`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // trajectory_content heads a cascade chain. Its rows own trajectory_hashtag and
        // trajectory_stages rows, stages own trajectory_lesson rows, and lessons own
        // trajectory_lesson_entity rows. Deleting one trajectory_content row therefore removes its
        // stages, their lessons and those lessons' entities in one statement, as long as foreign
        // keys are on.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_content` (`guid` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `estimation_days` INTEGER NOT NULL, `is_shareable` INTEGER NOT NULL, `with_schedule` INTEGER NOT NULL, `with_certificate` INTEGER NOT NULL, `with_deadline` INTEGER NOT NULL, `deadline` INTEGER NOT NULL, `assigned_at` INTEGER NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`guid`))");
        // trajectory_id must be non-null and, with foreign keys on, must name an existing
        // trajectory_content row. position drives the ORDER BY in the stages view.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_stages` (`guid` TEXT NOT NULL, `trajectory_id` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `estimation_days` INTEGER NOT NULL, `exam_is_stop_lesson` INTEGER NOT NULL, `with_certificate` INTEGER NOT NULL, `with_deadline` INTEGER NOT NULL, `deadline` INTEGER NOT NULL, `isAllowed` INTEGER NOT NULL, `isCompleted` INTEGER NOT NULL, `timestamp` INTEGER, `position` INTEGER NOT NULL, PRIMARY KEY(`guid`), FOREIGN KEY(`trajectory_id`) REFERENCES `trajectory_content`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // A non-unique index on the foreign-key column, so finding one trajectory's stages,
        // including during a cascade delete, need not scan the whole table.
        execSQL(db, "CREATE INDEX IF NOT EXISTS `index_trajectory_stages_trajectory_id` ON `trajectory_stages` (`trajectory_id`)");
        // stage_id links each lesson to trajectory_stages with a cascade, and the lesson view
        // orders its rows by position.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_lesson` (`guid` TEXT NOT NULL, `stage_id` TEXT NOT NULL, `name` TEXT NOT NULL, `day` INTEGER NOT NULL, `reading_time` INTEGER NOT NULL, `is_completed` INTEGER NOT NULL, `is_allowed` INTEGER NOT NULL, `is_stop_lesson` INTEGER NOT NULL, `start_at` INTEGER NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`guid`), FOREIGN KEY(`stage_id`) REFERENCES `trajectory_stages`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // Serves the same purpose as the stages index, for lookups by stage_id.
        execSQL(db, "CREATE INDEX IF NOT EXISTS `index_trajectory_lesson_stage_id` ON `trajectory_lesson` (`stage_id`)");
        // Each entity row belongs to one lesson through lesson_id and is deleted along with it.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_lesson_entity` (`guid` TEXT NOT NULL, `lesson_id` TEXT NOT NULL, `type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`guid`), FOREIGN KEY(`lesson_id`) REFERENCES `trajectory_lesson`(`guid`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // An index on lesson_id, for the same reason as the two indexes above.
        execSQL(db, "CREATE INDEX IF NOT EXISTS `index_trajectory_lesson_entity_lesson_id` ON `trajectory_lesson_entity` (`lesson_id`)");
        // certificates has no foreign key, and parent_id is nullable. The descending index on
        // created_at matches the newest-first ORDER BY in certificates_joined_trajectory_id.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `certificates` (`id` TEXT NOT NULL, `parent_id` TEXT, `is_trajectory_certificate` INTEGER NOT NULL, `name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        execSQL(db, "CREATE INDEX IF NOT EXISTS `index_certificates_created_at` ON `certificates` (`created_at` DESC)");
        // An integer-keyed table holding one counter per id.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `certificates_counter` (`id` INTEGER NOT NULL, `counter` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // sort_order is declared COLLATE NOCASE, so comparisons and sorting on it ignore ASCII
        // letter case.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `certificates_trajectory` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `created_at` INTEGER NOT NULL, `sort_order` TEXT NOT NULL COLLATE NOCASE, PRIMARY KEY(`id`))");
        // sort_order is both the primary key and NOCASE, so keys that differ only in ASCII case,
        // such as Name and name, count as the same row.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `certificates_trajectory_remote_keys` (`sort_order` TEXT NOT NULL COLLATE NOCASE, `next_key` INTEGER, PRIMARY KEY(`sort_order`))");
        // The composite key stops a certificate from being linked twice to the same trajectory.
        // Only trajectory_id has a foreign key, cascading from certificates_trajectory;
        // certificate_id is not checked against certificates.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `trajectory_join_certificates` (`trajectory_id` TEXT NOT NULL, `certificate_id` TEXT NOT NULL, PRIMARY KEY(`trajectory_id`, `certificate_id`), FOREIGN KEY(`trajectory_id`) REFERENCES `certificates_trajectory`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )");
        // disk is keyed on guid. parent_id is nullable and is not a foreign key, so SQLite does
        // not check it against any table.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `disk` (`guid` TEXT NOT NULL, `parent_id` TEXT, `title` TEXT NOT NULL, `description` TEXT NOT NULL, `special` TEXT NOT NULL, `created_at` INTEGER, `updated_at` INTEGER, `viewed_at` INTEGER, `size` INTEGER NOT NULL, `is_folder` INTEGER NOT NULL, `type` TEXT NOT NULL, `extension` TEXT NOT NULL, `document_id` TEXT, `is_shareable` INTEGER NOT NULL, `is_public` INTEGER NOT NULL, `is_download_available` INTEGER NOT NULL, `is_favorite` INTEGER NOT NULL, `favorite_at` INTEGER, PRIMARY KEY(`guid`))");
        // A cross-reference keyed by both guids and without foreign keys, so deleting a card or a
        // file does not remove these rows.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `card_files_cross_ref` (`card_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`card_guid`, `file_guid`))");
        // The same pattern, for trainings and files.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `training_files_cross_ref` (`training_guid` TEXT NOT NULL, `file_guid` TEXT NOT NULL, PRIMARY KEY(`training_guid`, `file_guid`))");
        // Parent and child pairs with an order in position. The pair is the key, so a child
        // appears only once under a given parent.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `disk_tree` (`parent_id` TEXT NOT NULL, `child_id` TEXT NOT NULL, `position` INTEGER NOT NULL, PRIMARY KEY(`parent_id`, `child_id`))");
        // One row per parent_id; both of the other columns are nullable.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `disk_remote_key` (`parent_id` TEXT NOT NULL, `key_timestamp` INTEGER, `key_offset` INTEGER, PRIMARY KEY(`parent_id`))");
        // Keyed by uuid; all other columns are required.
        execSQL(db, "CREATE TABLE IF NOT EXISTS `attempt` (`uuid` TEXT NOT NULL, `report_id_params` TEXT NOT NULL, `termination_report_key` TEXT NOT NULL, `is_stop_lesson_report` INTEGER NOT NULL, PRIMARY KEY(`uuid`))");
        // LEFT JOIN keeps each stage even when no report matches. A report matches only if it
        // names this stage and trajectory, leaves lesson, card, task and training NULL, and has a
        // reportKey containing completed anywhere, which LIKE matches case-insensitively for
        // ASCII. IS is used instead of = so that NULL compares equal to NULL. GROUP BY folds
        // several matching reports into one row per stage; completed_at is the largest timestamp,
        // and because max() is used, SQLite takes the bare columns from that row.
        execSQL(db, "CREATE VIEW `trajectory_stages_joined_completed_report` AS SELECT ts.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_stages AS ts LEFT JOIN report AS r ON r.stageGuid IS ts.guid AND r.trajectoryGuid IS ts.trajectory_id AND r.lessonGuid IS NULL AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY ts.guid ORDER BY ts.position");
        // Applies the stage view's completed-report match to lessons, keyed on lessonGuid and
        // stageGuid with no condition on trajectoryGuid. Example: a lesson with matching reports
        // at timestamps 100 and 250 yields has_been_completed 1 and completed_at 250. A lesson
        // with none yields 0 and NULL, because reportKey is NULL on the unmatched side of the
        // join.
        execSQL(db, "CREATE VIEW `trajectory_lesson_joined_completed_report` AS SELECT tl.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_lesson AS tl LEFT JOIN report AS r ON r.lessonGuid IS tl.guid AND r.stageGuid IS tl.stage_id AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY tl.guid ORDER BY position");
        // INNER JOIN keeps only certificates that have a join row. A certificate linked to two
        // trajectories appears twice, once per trajectory_id, and rows are ordered newest
        // created_at first.
        execSQL(db, "CREATE VIEW `certificates_joined_trajectory_id` AS SELECT c.*, j.trajectory_id AS trajectory_id FROM trajectory_join_certificates AS j INNER JOIN certificates AS c ON j.certificate_id IS c.id ORDER BY c.created_at DESC");
        // This is Room's bookkeeping table. It is not dropped by dropAllTables and is not passed
        // to the invalidation tracker.
        execSQL(db, "CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single row, so running this again only
        // overwrites the stored hash. The hash must equal the second argument to RoomOpenDelegate,
        // because Room compares the two when the database opens.
        execSQL(db, "INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '4fab29754803215c5b001da41d704bdf')");
      }

      // Drops every table and view that createAllTables makes. IF EXISTS means a partly built
      // schema is cleared without error. room_master_table is left alone.
      @Override
      public void dropAllTables(SQLiteConnection db) {
        execSQL(db, "DROP TABLE IF EXISTS `card`");
        execSQL(db, "DROP TABLE IF EXISTS `feed`");
        execSQL(db, "DROP TABLE IF EXISTS `comment`");
        execSQL(db, "DROP TABLE IF EXISTS `report`");
        execSQL(db, "DROP TABLE IF EXISTS `training`");
        execSQL(db, "DROP TABLE IF EXISTS `trainingCategory`");
        execSQL(db, "DROP TABLE IF EXISTS `favorite`");
        execSQL(db, "DROP TABLE IF EXISTS `duel`");
        execSQL(db, "DROP TABLE IF EXISTS `duel_game`");
        execSQL(db, "DROP TABLE IF EXISTS `duel_result`");
        execSQL(db, "DROP TABLE IF EXISTS `notification`");
        execSQL(db, "DROP TABLE IF EXISTS `task`");
        execSQL(db, "DROP TABLE IF EXISTS `duels_stats`");
        execSQL(db, "DROP TABLE IF EXISTS `likes`");
        execSQL(db, "DROP TABLE IF EXISTS `trainingsCategories`");
        execSQL(db, "DROP TABLE IF EXISTS `media_quality`");
        execSQL(db, "DROP TABLE IF EXISTS `unseen_count_notification`");
        execSQL(db, "DROP TABLE IF EXISTS `training_progress`");
        execSQL(db, "DROP TABLE IF EXISTS `training_card_join`");
        execSQL(db, "DROP TABLE IF EXISTS `card_hashtag`");
        execSQL(db, "DROP TABLE IF EXISTS `duel_hashtag`");
        execSQL(db, "DROP TABLE IF EXISTS `training_hashtag`");
        execSQL(db, "DROP TABLE IF EXISTS `user_exam_attempt`");
        execSQL(db, "DROP TABLE IF EXISTS `training_category_page_keys`");
        execSQL(db, "DROP TABLE IF EXISTS `comments_statistics`");
        execSQL(db, "DROP TABLE IF EXISTS `user_sessions`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_hashtag`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_content`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_stages`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_lesson`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_lesson_entity`");
        execSQL(db, "DROP TABLE IF EXISTS `certificates`");
        execSQL(db, "DROP TABLE IF EXISTS `certificates_counter`");
        execSQL(db, "DROP TABLE IF EXISTS `certificates_trajectory`");
        execSQL(db, "DROP TABLE IF EXISTS `certificates_trajectory_remote_keys`");
        execSQL(db, "DROP TABLE IF EXISTS `trajectory_join_certificates`");
        execSQL(db, "DROP TABLE IF EXISTS `disk`");
        execSQL(db, "DROP TABLE IF EXISTS `card_files_cross_ref`");
        execSQL(db, "DROP TABLE IF EXISTS `training_files_cross_ref`");
        execSQL(db, "DROP TABLE IF EXISTS `disk_tree`");
        execSQL(db, "DROP TABLE IF EXISTS `disk_remote_key`");
        execSQL(db, "DROP TABLE IF EXISTS `attempt`");
        // Views need DROP VIEW, since DROP TABLE does not apply to a view. They are dropped last,
        // after the tables they read.
        execSQL(db, "DROP VIEW IF EXISTS `trajectory_stages_joined_completed_report`");
        execSQL(db, "DROP VIEW IF EXISTS `trajectory_lesson_joined_completed_report`");
        execSQL(db, "DROP VIEW IF EXISTS `certificates_joined_trajectory_id`");
      }

      // Empty: nothing beyond createAllTables runs when the database is first created.
      @Override
      public void onCreate(SQLiteConnection db) {
      }

      // Runs each time the database is opened.
      @Override
      public void onOpen(SQLiteConnection db) {
        execSQL(db, "PRAGMA foreign_keys = ON");
        // Initialises Room's invalidation tracking on this connection, so writes to the tables
        // listed in createInvalidationTracker can notify observers.
        internalInitInvalidationTracker(db);
      }

      // Empty: no work is done before migrations run.
      @Override
      public void onPreMigrate(SQLiteConnection db) {
      }

      // Runs after migrations. dropFtsSyncTriggers removes the triggers Room keeps for FTS tables;
      // none of the tables created here is a virtual table.
      @Override
      public void onPostMigrate(SQLiteConnection db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      // Checks the opened database against the schema this code expects, table by table in
      // createAllTables order, then the three views. For each table it builds a TableInfo from
      // columns, foreign keys and indexes, reads the real one with TableInfo.read, and stops at
      // the first difference. It then returns false with a message naming the table, its entity
      // class and both descriptions, and the tables after it are not checked.
      @Override
      public ValidationResult onValidateSchema(SQLiteConnection db) {
        // Column arguments are name, SQL type, NOT NULL, position in the primary key (1-based, or
        // 0 when the column is not part of the key) and default value as SQL text, or null for
        // none. Here guid has key position 1 and imageUrl is the only nullable column, matching
        // the CREATE TABLE for card. The HashMap capacity is the column count, used only as a
        // sizing hint.
        final Map<String, TableInfo.Column> _columnsCard = new HashMap<String, TableInfo.Column>(7);
        _columnsCard.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCard.put("special", new TableInfo.Column("special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // An empty set, not null, states that card has no foreign keys. A foreign key on the real
        // table with no entry here makes the comparison fail.
        final Set<TableInfo.ForeignKey> _foreignKeysCard = new HashSet<TableInfo.ForeignKey>(0);
        // Index arguments are name, unique flag, column list and per-column sort order. This must
        // describe index_card_guid_type exactly as createAllTables made it.
        final Set<TableInfo.Index> _indicesCard = new HashSet<TableInfo.Index>(1);
        _indicesCard.add(new TableInfo.Index("index_card_guid_type", true, Arrays.asList("guid", "type"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoCard = new TableInfo("card", _columnsCard, _foreignKeysCard, _indicesCard);
        // TableInfo.read inspects the live table on this connection, giving what is actually on
        // disk to compare against.
        final TableInfo _existingCard = TableInfo.read(db, "card");
        // Columns are held in a map keyed by name, so the order of columns in the table does not
        // affect the comparison.
        if (!_infoCard.equals(_existingCard)) {
          // The message gives the table, then in brackets the entity class it came from, then the
          // expected and found descriptions. This is what a maintainer sees when validation fails.
          return new ValidationResult(false, "card(com.oblezo.data.persistent.cards.CardObject).\n"
                  + " Expected:\n" + _infoCard + "\n"
                  + " Found:\n" + _existingCard);
        }
        // feed: show is the only column given a default, 0, mirroring DEFAULT 0 in its CREATE
        // TABLE. Removing the default from only one of the two places makes the comparison fail.
        final Map<String, TableInfo.Column> _columnsFeed = new HashMap<String, TableInfo.Column>(16);
        _columnsFeed.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("cardGuid", new TableInfo.Column("cardGuid", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("favorites", new TableInfo.Column("favorites", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("likesCnt", new TableInfo.Column("likesCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("is_like", new TableInfo.Column("is_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("show", new TableInfo.Column("show", "INTEGER", true, 0, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("share_count", new TableInfo.Column("share_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("share_view_count", new TableInfo.Column("share_view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("content_title", new TableInfo.Column("content_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("content_type", new TableInfo.Column("content_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("is_pinned", new TableInfo.Column("is_pinned", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFeed.put("pinned_timestamp", new TableInfo.Column("pinned_timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFeed = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFeed = new HashSet<TableInfo.Index>(1);
        _indicesFeed.add(new TableInfo.Index("index_feed_guid_cardGuid", true, Arrays.asList("guid", "cardGuid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoFeed = new TableInfo("feed", _columnsFeed, _foreignKeysFeed, _indicesFeed);
        final TableInfo _existingFeed = TableInfo.read(db, "feed");
        if (!_infoFeed.equals(_existingFeed)) {
          return new ValidationResult(false, "feed(com.oblezo.data.persistent.feed.FeedObject).\n"
                  + " Expected:\n" + _infoFeed + "\n"
                  + " Found:\n" + _existingFeed);
        }
        // comment: guid is INTEGER, NOT NULL and at key position 1. AUTOINCREMENT itself is not
        // expressed in the column description.
        final Map<String, TableInfo.Column> _columnsComment = new HashMap<String, TableInfo.Column>(11);
        _columnsComment.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("taskGuid", new TableInfo.Column("taskGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("trainingGuid", new TableInfo.Column("trainingGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("postGuid", new TableInfo.Column("postGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("resourceGuid", new TableInfo.Column("resourceGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("author", new TableInfo.Column("author", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("specialCSV", new TableInfo.Column("specialCSV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsComment.put("trajectoryGuid", new TableInfo.Column("trajectoryGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysComment = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesComment = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoComment = new TableInfo("comment", _columnsComment, _foreignKeysComment, _indicesComment);
        final TableInfo _existingComment = TableInfo.read(db, "comment");
        if (!_infoComment.equals(_existingComment)) {
          return new ValidationResult(false, "comment(com.oblezo.data.persistent.comments.CommentObject).\n"
                  + " Expected:\n" + _infoComment + "\n"
                  + " Found:\n" + _existingComment);
        }
        // report: besides the guid key, reportKey, timestamp, isSent and version are the required
        // columns; the rest may be NULL.
        final Map<String, TableInfo.Column> _columnsReport = new HashMap<String, TableInfo.Column>(13);
        _columnsReport.put("guid", new TableInfo.Column("guid", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("cardGuid", new TableInfo.Column("cardGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("trainingGuid", new TableInfo.Column("trainingGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("taskGuid", new TableInfo.Column("taskGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("postGuid", new TableInfo.Column("postGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("lessonGuid", new TableInfo.Column("lessonGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("stageGuid", new TableInfo.Column("stageGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("trajectoryGuid", new TableInfo.Column("trajectoryGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("reportKey", new TableInfo.Column("reportKey", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("specialCSV", new TableInfo.Column("specialCSV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsReport.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysReport = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesReport = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoReport = new TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        final TableInfo _existingReport = TableInfo.read(db, "report");
        if (!_infoReport.equals(_existingReport)) {
          return new ValidationResult(false, "report(com.oblezo.data.persistent.reports.ReportObject).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
        // training: rating is the only REAL column, and the unique index_training_guid over guid
        // alone has to be listed here to match the table.
        final Map<String, TableInfo.Column> _columnsTraining = new HashMap<String, TableInfo.Column>(16);
        _columnsTraining.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("text", new TableInfo.Column("text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("approxTime", new TableInfo.Column("approxTime", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("favoriteCnt", new TableInfo.Column("favoriteCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("cardsCSV", new TableInfo.Column("cardsCSV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("categoryGuid", new TableInfo.Column("categoryGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("likesCnt", new TableInfo.Column("likesCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("share_count", new TableInfo.Column("share_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("share_view_count", new TableInfo.Column("share_view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTraining.put("rating_count", new TableInfo.Column("rating_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTraining = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTraining = new HashSet<TableInfo.Index>(1);
        _indicesTraining.add(new TableInfo.Index("index_training_guid", true, Arrays.asList("guid"), Arrays.asList("ASC")));
        final TableInfo _infoTraining = new TableInfo("training", _columnsTraining, _foreignKeysTraining, _indicesTraining);
        final TableInfo _existingTraining = TableInfo.read(db, "training");
        if (!_infoTraining.equals(_existingTraining)) {
          return new ValidationResult(false, "training(com.oblezo.data.persistent.training.TrainingObject).\n"
                  + " Expected:\n" + _infoTraining + "\n"
                  + " Found:\n" + _existingTraining);
        }
        // trainingCategory: four required columns, with no foreign keys and no indexes of its own.
        final Map<String, TableInfo.Column> _columnsTrainingCategory = new HashMap<String, TableInfo.Column>(4);
        _columnsTrainingCategory.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCategory.put("label", new TableInfo.Column("label", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCategory.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCategory.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingCategory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrainingCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingCategory = new TableInfo("trainingCategory", _columnsTrainingCategory, _foreignKeysTrainingCategory, _indicesTrainingCategory);
        final TableInfo _existingTrainingCategory = TableInfo.read(db, "trainingCategory");
        if (!_infoTrainingCategory.equals(_existingTrainingCategory)) {
          return new ValidationResult(false, "trainingCategory(com.oblezo.data.persistent.training.TrainingCategoryObject).\n"
                  + " Expected:\n" + _infoTrainingCategory + "\n"
                  + " Found:\n" + _existingTrainingCategory);
        }
        // favorite: objectGuid is at key position 1, and the unique three-column index has all
        // columns ascending.
        final Map<String, TableInfo.Column> _columnsFavorite = new HashMap<String, TableInfo.Column>(8);
        _columnsFavorite.put("objectGuid", new TableInfo.Column("objectGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("taskGuid", new TableInfo.Column("taskGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("isAdd", new TableInfo.Column("isAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("cardGuid", new TableInfo.Column("cardGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsFavorite.put("favorites_count", new TableInfo.Column("favorites_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesFavorite = new HashSet<TableInfo.Index>(1);
        _indicesFavorite.add(new TableInfo.Index("index_favorite_objectGuid_cardGuid_type", true, Arrays.asList("objectGuid", "cardGuid", "type"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoFavorite = new TableInfo("favorite", _columnsFavorite, _foreignKeysFavorite, _indicesFavorite);
        final TableInfo _existingFavorite = TableInfo.read(db, "favorite");
        if (!_infoFavorite.equals(_existingFavorite)) {
          return new ValidationResult(false, "favorite(com.oblezo.data.persistent.favorite.FavoriteObject).\n"
                  + " Expected:\n" + _infoFavorite + "\n"
                  + " Found:\n" + _existingFavorite);
        }
        // duel: updatedAt is nullable, while publishedAt and timestamp are required.
        final Map<String, TableInfo.Column> _columnsDuel = new HashMap<String, TableInfo.Column>(17);
        _columnsDuel.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("label", new TableInfo.Column("label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("imageUrl", new TableInfo.Column("imageUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("blocksCSV", new TableInfo.Column("blocksCSV", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("timeLimit", new TableInfo.Column("timeLimit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("favoritesCnt", new TableInfo.Column("favoritesCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("likesCnt", new TableInfo.Column("likesCnt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("is_like", new TableInfo.Column("is_like", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("publishedAt", new TableInfo.Column("publishedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("is_shared", new TableInfo.Column("is_shared", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("share_count", new TableInfo.Column("share_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("share_view_count", new TableInfo.Column("share_view_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuel.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuel = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuel = new TableInfo("duel", _columnsDuel, _foreignKeysDuel, _indicesDuel);
        final TableInfo _existingDuel = TableInfo.read(db, "duel");
        if (!_infoDuel.equals(_existingDuel)) {
          return new ValidationResult(false, "duel(com.oblezo.data.persistent.duels.DuelObject).\n"
                  + " Expected:\n" + _infoDuel + "\n"
                  + " Found:\n" + _existingDuel);
        }
        // duel_game: of its sixteen columns, the two scores are the only nullable INTEGER ones.
        final Map<String, TableInfo.Column> _columnsDuelGame = new HashMap<String, TableInfo.Column>(16);
        _columnsDuelGame.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("duelGuid", new TableInfo.Column("duelGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("duelName", new TableInfo.Column("duelName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("state", new TableInfo.Column("state", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("expiredAt", new TableInfo.Column("expiredAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("isYours", new TableInfo.Column("isYours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("opponentFirstname", new TableInfo.Column("opponentFirstname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("opponentLastname", new TableInfo.Column("opponentLastname", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("opponentMiddlename", new TableInfo.Column("opponentMiddlename", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("opponentImage", new TableInfo.Column("opponentImage", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("yourScore", new TableInfo.Column("yourScore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("opponentScore", new TableInfo.Column("opponentScore", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("hasResultFromYou", new TableInfo.Column("hasResultFromYou", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("hasOpponentResult", new TableInfo.Column("hasOpponentResult", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelGame.put("isAccepted", new TableInfo.Column("isAccepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuelGame = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuelGame = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuelGame = new TableInfo("duel_game", _columnsDuelGame, _foreignKeysDuelGame, _indicesDuelGame);
        final TableInfo _existingDuelGame = TableInfo.read(db, "duel_game");
        if (!_infoDuelGame.equals(_existingDuelGame)) {
          return new ValidationResult(false, "duel_game(com.oblezo.data.persistent.duels.DuelGameObject).\n"
                  + " Expected:\n" + _infoDuelGame + "\n"
                  + " Found:\n" + _existingDuelGame);
        }
        // duel_result: gameGuid is the whole key, and only questionsJson may be NULL.
        final Map<String, TableInfo.Column> _columnsDuelResult = new HashMap<String, TableInfo.Column>(5);
        _columnsDuelResult.put("gameGuid", new TableInfo.Column("gameGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelResult.put("gameStart", new TableInfo.Column("gameStart", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelResult.put("gameEnd", new TableInfo.Column("gameEnd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelResult.put("questionsJson", new TableInfo.Column("questionsJson", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelResult.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuelResult = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuelResult = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuelResult = new TableInfo("duel_result", _columnsDuelResult, _foreignKeysDuelResult, _indicesDuelResult);
        final TableInfo _existingDuelResult = TableInfo.read(db, "duel_result");
        if (!_infoDuelResult.equals(_existingDuelResult)) {
          return new ValidationResult(false, "duel_result(com.oblezo.data.persistent.duels.DuelResultObject).\n"
                  + " Expected:\n" + _infoDuelResult + "\n"
                  + " Found:\n" + _existingDuelResult);
        }
        // notification: the column named unique is described by that name like any other; quoting
        // only matters in SQL text.
        final Map<String, TableInfo.Column> _columnsNotification = new HashMap<String, TableInfo.Column>(13);
        _columnsNotification.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("unique", new TableInfo.Column("unique", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isShown", new TableInfo.Column("isShown", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("cardId", new TableInfo.Column("cardId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("postGuid", new TableInfo.Column("postGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isPublished", new TableInfo.Column("isPublished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsNotification.put("isAssignee", new TableInfo.Column("isAssignee", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoNotification = new TableInfo("notification", _columnsNotification, _foreignKeysNotification, _indicesNotification);
        final TableInfo _existingNotification = TableInfo.read(db, "notification");
        if (!_infoNotification.equals(_existingNotification)) {
          return new ValidationResult(false, "notification(com.oblezo.data.persistent.notifications.NotificationObject).\n"
                  + " Expected:\n" + _infoNotification + "\n"
                  + " Found:\n" + _existingNotification);
        }
        // task: guid is the key, four INTEGER columns are required, and three timestamps are
        // optional.
        final Map<String, TableInfo.Column> _columnsTask = new HashMap<String, TableInfo.Column>(10);
        _columnsTask.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("entityId", new TableInfo.Column("entityId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("isOverdue", new TableInfo.Column("isOverdue", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("overdueAt", new TableInfo.Column("overdueAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("completedAt", new TableInfo.Column("completedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("updatedAt", new TableInfo.Column("updatedAt", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTask.put("toSend", new TableInfo.Column("toSend", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTask = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTask = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTask = new TableInfo("task", _columnsTask, _foreignKeysTask, _indicesTask);
        final TableInfo _existingTask = TableInfo.read(db, "task");
        if (!_infoTask.equals(_existingTask)) {
          return new ValidationResult(false, "task(com.oblezo.data.persistent.tasks.TaskObject).\n"
                  + " Expected:\n" + _infoTask + "\n"
                  + " Found:\n" + _existingTask);
        }
        // duels_stats: id is at key position 1 with default 0, matching DEFAULT 0 in the CREATE
        // TABLE.
        final Map<String, TableInfo.Column> _columnsDuelsStats = new HashMap<String, TableInfo.Column>(8);
        _columnsDuelsStats.put("id", new TableInfo.Column("id", "INTEGER", true, 1, "0", TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("games_count", new TableInfo.Column("games_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("draw_count", new TableInfo.Column("draw_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("expired_count", new TableInfo.Column("expired_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("in_progress_count", new TableInfo.Column("in_progress_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("win_count", new TableInfo.Column("win_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("lose_count", new TableInfo.Column("lose_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelsStats.put("incoming_count", new TableInfo.Column("incoming_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuelsStats = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDuelsStats = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuelsStats = new TableInfo("duels_stats", _columnsDuelsStats, _foreignKeysDuelsStats, _indicesDuelsStats);
        final TableInfo _existingDuelsStats = TableInfo.read(db, "duels_stats");
        if (!_infoDuelsStats.equals(_existingDuelsStats)) {
          return new ValidationResult(false, "duels_stats(com.oblezo.data.persistent.duels.DuelsStatsObject).\n"
                  + " Expected:\n" + _infoDuelsStats + "\n"
                  + " Found:\n" + _existingDuelsStats);
        }
        // likes: the same checks as favorite, against index_likes_objectGuid_cardGuid_type.
        final Map<String, TableInfo.Column> _columnsLikes = new HashMap<String, TableInfo.Column>(8);
        _columnsLikes.put("objectGuid", new TableInfo.Column("objectGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("taskGuid", new TableInfo.Column("taskGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("cardGuid", new TableInfo.Column("cardGuid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("type", new TableInfo.Column("type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("isAdd", new TableInfo.Column("isAdd", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("isSent", new TableInfo.Column("isSent", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("createdAt", new TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLikes.put("likes_count", new TableInfo.Column("likes_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysLikes = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesLikes = new HashSet<TableInfo.Index>(1);
        _indicesLikes.add(new TableInfo.Index("index_likes_objectGuid_cardGuid_type", true, Arrays.asList("objectGuid", "cardGuid", "type"), Arrays.asList("ASC", "ASC", "ASC")));
        final TableInfo _infoLikes = new TableInfo("likes", _columnsLikes, _foreignKeysLikes, _indicesLikes);
        final TableInfo _existingLikes = TableInfo.read(db, "likes");
        if (!_infoLikes.equals(_existingLikes)) {
          return new ValidationResult(false, "likes(com.oblezo.data.persistent.like.LikeObject).\n"
                  + " Expected:\n" + _infoLikes + "\n"
                  + " Found:\n" + _existingLikes);
        }
        // trainingsCategories: key positions 1 and 2 follow the order categoryGuid, trainingGuid
        // in its PRIMARY KEY, and swapping them would not match.
        final Map<String, TableInfo.Column> _columnsTrainingsCategories = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainingsCategories.put("categoryGuid", new TableInfo.Column("categoryGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingsCategories.put("trainingGuid", new TableInfo.Column("trainingGuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingsCategories.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingsCategories = new HashSet<TableInfo.ForeignKey>(1);
        // ForeignKey arguments are referenced table, ON DELETE action, ON UPDATE action, local
        // columns and referenced columns. CASCADE and NO ACTION here match the clause in the
        // CREATE TABLE.
        _foreignKeysTrainingsCategories.add(new TableInfo.ForeignKey("trainingCategory", "CASCADE", "NO ACTION", Arrays.asList("categoryGuid"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrainingsCategories = new HashSet<TableInfo.Index>(1);
        _indicesTrainingsCategories.add(new TableInfo.Index("index_trainingsCategories_categoryGuid_trainingGuid", true, Arrays.asList("categoryGuid", "trainingGuid"), Arrays.asList("ASC", "ASC")));
        final TableInfo _infoTrainingsCategories = new TableInfo("trainingsCategories", _columnsTrainingsCategories, _foreignKeysTrainingsCategories, _indicesTrainingsCategories);
        final TableInfo _existingTrainingsCategories = TableInfo.read(db, "trainingsCategories");
        if (!_infoTrainingsCategories.equals(_existingTrainingsCategories)) {
          return new ValidationResult(false, "trainingsCategories(com.oblezo.data.persistent.training.CategoryJoinTrainingObject).\n"
                  + " Expected:\n" + _infoTrainingsCategories + "\n"
                  + " Found:\n" + _existingTrainingsCategories);
        }
        // media_quality: id, name and format take key positions 1, 2 and 3, following the order of
        // its PRIMARY KEY.
        final Map<String, TableInfo.Column> _columnsMediaQuality = new HashMap<String, TableInfo.Column>(11);
        _columnsMediaQuality.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("child_id", new TableInfo.Column("child_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("sub_child_id", new TableInfo.Column("sub_child_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("owner_type", new TableInfo.Column("owner_type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("name", new TableInfo.Column("name", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("format", new TableInfo.Column("format", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("width", new TableInfo.Column("width", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("height", new TableInfo.Column("height", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("size", new TableInfo.Column("size", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMediaQuality.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysMediaQuality = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesMediaQuality = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoMediaQuality = new TableInfo("media_quality", _columnsMediaQuality, _foreignKeysMediaQuality, _indicesMediaQuality);
        final TableInfo _existingMediaQuality = TableInfo.read(db, "media_quality");
        if (!_infoMediaQuality.equals(_existingMediaQuality)) {
          return new ValidationResult(false, "media_quality(com.oblezo.data.persistent.quality.MediaQualityObject).\n"
                  + " Expected:\n" + _infoMediaQuality + "\n"
                  + " Found:\n" + _existingMediaQuality);
        }
        // unseen_count_notification: two required INTEGER columns, with id as the key.
        final Map<String, TableInfo.Column> _columnsUnseenCountNotification = new HashMap<String, TableInfo.Column>(2);
        _columnsUnseenCountNotification.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUnseenCountNotification.put("unseen_count", new TableInfo.Column("unseen_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUnseenCountNotification = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUnseenCountNotification = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUnseenCountNotification = new TableInfo("unseen_count_notification", _columnsUnseenCountNotification, _foreignKeysUnseenCountNotification, _indicesUnseenCountNotification);
        final TableInfo _existingUnseenCountNotification = TableInfo.read(db, "unseen_count_notification");
        if (!_infoUnseenCountNotification.equals(_existingUnseenCountNotification)) {
          return new ValidationResult(false, "unseen_count_notification(com.oblezo.data.persistent.notifications.NotificationCounterObject).\n"
                  + " Expected:\n" + _infoUnseenCountNotification + "\n"
                  + " Found:\n" + _existingUnseenCountNotification);
        }
        // training_progress: the composite key is in the order trainingGuid, taskGuid.
        final Map<String, TableInfo.Column> _columnsTrainingProgress = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainingProgress.put("trainingGuid", new TableInfo.Column("trainingGuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingProgress.put("taskGuid", new TableInfo.Column("taskGuid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingProgress.put("progress", new TableInfo.Column("progress", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingProgress = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrainingProgress = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingProgress = new TableInfo("training_progress", _columnsTrainingProgress, _foreignKeysTrainingProgress, _indicesTrainingProgress);
        final TableInfo _existingTrainingProgress = TableInfo.read(db, "training_progress");
        if (!_infoTrainingProgress.equals(_existingTrainingProgress)) {
          return new ValidationResult(false, "training_progress(com.oblezo.data.persistent.progress.TrainingProgressObject).\n"
                  + " Expected:\n" + _infoTrainingProgress + "\n"
                  + " Found:\n" + _existingTrainingProgress);
        }
        // The ValviNixJoin variables describe the training_card_join table. The checked foreign
        // key is the one from trainingId to training.guid.
        final Map<String, TableInfo.Column> _columnsValviNixJoin = new HashMap<String, TableInfo.Column>(3);
        _columnsValviNixJoin.put("trainingId", new TableInfo.Column("trainingId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValviNixJoin.put("cardId", new TableInfo.Column("cardId", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsValviNixJoin.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysValviNixJoin = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysValviNixJoin.add(new TableInfo.ForeignKey("training", "CASCADE", "NO ACTION", Arrays.asList("trainingId"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesValviNixJoin = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoValviNixJoin = new TableInfo("training_card_join", _columnsValviNixJoin, _foreignKeysValviNixJoin, _indicesValviNixJoin);
        final TableInfo _existingValviNixJoin = TableInfo.read(db, "training_card_join");
        if (!_infoValviNixJoin.equals(_existingValviNixJoin)) {
          return new ValidationResult(false, "training_card_join(com.oblezo.data.persistent.training.TrainingJoinCardObject).\n"
                  + " Expected:\n" + _infoValviNixJoin + "\n"
                  + " Found:\n" + _existingValviNixJoin);
        }
        // card_hashtag: key parentId then tag, and a cascading foreign key to card.guid.
        final Map<String, TableInfo.Column> _columnsCardHashtag = new HashMap<String, TableInfo.Column>(3);
        _columnsCardHashtag.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardHashtag.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardHashtag.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCardHashtag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysCardHashtag.add(new TableInfo.ForeignKey("card", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesCardHashtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardHashtag = new TableInfo("card_hashtag", _columnsCardHashtag, _foreignKeysCardHashtag, _indicesCardHashtag);
        final TableInfo _existingCardHashtag = TableInfo.read(db, "card_hashtag");
        if (!_infoCardHashtag.equals(_existingCardHashtag)) {
          return new ValidationResult(false, "card_hashtag(com.oblezo.data.persistent.hashtag.CardHashTagObject).\n"
                  + " Expected:\n" + _infoCardHashtag + "\n"
                  + " Found:\n" + _existingCardHashtag);
        }
        // duel_hashtag: same layout as card_hashtag, with the foreign key to duel.guid.
        final Map<String, TableInfo.Column> _columnsDuelHashtag = new HashMap<String, TableInfo.Column>(3);
        _columnsDuelHashtag.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelHashtag.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDuelHashtag.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDuelHashtag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysDuelHashtag.add(new TableInfo.ForeignKey("duel", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesDuelHashtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDuelHashtag = new TableInfo("duel_hashtag", _columnsDuelHashtag, _foreignKeysDuelHashtag, _indicesDuelHashtag);
        final TableInfo _existingDuelHashtag = TableInfo.read(db, "duel_hashtag");
        if (!_infoDuelHashtag.equals(_existingDuelHashtag)) {
          return new ValidationResult(false, "duel_hashtag(com.oblezo.data.persistent.hastag.DuelHashTagObject).\n"
                  + " Expected:\n" + _infoDuelHashtag + "\n"
                  + " Found:\n" + _existingDuelHashtag);
        }
        // training_hashtag: same layout, with the foreign key to training.guid.
        final Map<String, TableInfo.Column> _columnsTrainingHashtag = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainingHashtag.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingHashtag.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingHashtag.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingHashtag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrainingHashtag.add(new TableInfo.ForeignKey("training", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrainingHashtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingHashtag = new TableInfo("training_hashtag", _columnsTrainingHashtag, _foreignKeysTrainingHashtag, _indicesTrainingHashtag);
        final TableInfo _existingTrainingHashtag = TableInfo.read(db, "training_hashtag");
        if (!_infoTrainingHashtag.equals(_existingTrainingHashtag)) {
          return new ValidationResult(false, "training_hashtag(com.oblezo.data.persistent.hashtag.TrainingHashTagObject).\n"
                  + " Expected:\n" + _infoTrainingHashtag + "\n"
                  + " Found:\n" + _existingTrainingHashtag);
        }
        // user_exam_attempt: key positions 1 to 5 follow the PRIMARY KEY order card_id, post_id,
        // training_id, task_id, trajectory_id.
        final Map<String, TableInfo.Column> _columnsUserExamAttempt = new HashMap<String, TableInfo.Column>(6);
        _columnsUserExamAttempt.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExamAttempt.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExamAttempt.put("training_id", new TableInfo.Column("training_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExamAttempt.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExamAttempt.put("trajectory_id", new TableInfo.Column("trajectory_id", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserExamAttempt.put("attempts_count", new TableInfo.Column("attempts_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserExamAttempt = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserExamAttempt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserExamAttempt = new TableInfo("user_exam_attempt", _columnsUserExamAttempt, _foreignKeysUserExamAttempt, _indicesUserExamAttempt);
        final TableInfo _existingUserExamAttempt = TableInfo.read(db, "user_exam_attempt");
        if (!_infoUserExamAttempt.equals(_existingUserExamAttempt)) {
          return new ValidationResult(false, "user_exam_attempt(com.oblezo.data.persistent.exam.UserExamAttemptObject).\n"
                  + " Expected:\n" + _infoUserExamAttempt + "\n"
                  + " Found:\n" + _existingUserExamAttempt);
        }
        // training_category_page_keys: next_offset is the only nullable column.
        final Map<String, TableInfo.Column> _columnsTrainingCategoryPageKeys = new HashMap<String, TableInfo.Column>(3);
        _columnsTrainingCategoryPageKeys.put("category_id", new TableInfo.Column("category_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCategoryPageKeys.put("current_offset", new TableInfo.Column("current_offset", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingCategoryPageKeys.put("next_offset", new TableInfo.Column("next_offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingCategoryPageKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrainingCategoryPageKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingCategoryPageKeys = new TableInfo("training_category_page_keys", _columnsTrainingCategoryPageKeys, _foreignKeysTrainingCategoryPageKeys, _indicesTrainingCategoryPageKeys);
        final TableInfo _existingTrainingCategoryPageKeys = TableInfo.read(db, "training_category_page_keys");
        if (!_infoTrainingCategoryPageKeys.equals(_existingTrainingCategoryPageKeys)) {
          return new ValidationResult(false, "training_category_page_keys(com.oblezo.data.persistent.training.TrainingCategoryPageKeyObject).\n"
                  + " Expected:\n" + _infoTrainingCategoryPageKeys + "\n"
                  + " Found:\n" + _existingTrainingCategoryPageKeys);
        }
        // comments_statistics: the same five-part key as user_exam_attempt, plus two required
        // counters.
        final Map<String, TableInfo.Column> _columnsCommentsStatistics = new HashMap<String, TableInfo.Column>(7);
        _columnsCommentsStatistics.put("card_id", new TableInfo.Column("card_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("post_id", new TableInfo.Column("post_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("training_id", new TableInfo.Column("training_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("task_id", new TableInfo.Column("task_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("trajectory_id", new TableInfo.Column("trajectory_id", "TEXT", true, 5, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("total_comments_count", new TableInfo.Column("total_comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCommentsStatistics.put("user_comments_count", new TableInfo.Column("user_comments_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCommentsStatistics = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCommentsStatistics = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCommentsStatistics = new TableInfo("comments_statistics", _columnsCommentsStatistics, _foreignKeysCommentsStatistics, _indicesCommentsStatistics);
        final TableInfo _existingCommentsStatistics = TableInfo.read(db, "comments_statistics");
        if (!_infoCommentsStatistics.equals(_existingCommentsStatistics)) {
          return new ValidationResult(false, "comments_statistics(com.oblezo.data.persistent.comments.CommentsStatisticsObject).\n"
                  + " Expected:\n" + _infoCommentsStatistics + "\n"
                  + " Found:\n" + _existingCommentsStatistics);
        }
        // user_sessions: key positions 1 and 2 are session_id and device_id, and city and country
        // are the nullable columns.
        final Map<String, TableInfo.Column> _columnsUserSessions = new HashMap<String, TableInfo.Column>(11);
        _columnsUserSessions.put("session_id", new TableInfo.Column("session_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("device_id", new TableInfo.Column("device_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("created_at", new TableInfo.Column("created_at", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("app_version", new TableInfo.Column("app_version", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("country", new TableInfo.Column("country", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("os", new TableInfo.Column("os", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUserSessions.put("is_current", new TableInfo.Column("is_current", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysUserSessions = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesUserSessions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserSessions = new TableInfo("user_sessions", _columnsUserSessions, _foreignKeysUserSessions, _indicesUserSessions);
        final TableInfo _existingUserSessions = TableInfo.read(db, "user_sessions");
        if (!_infoUserSessions.equals(_existingUserSessions)) {
          return new ValidationResult(false, "user_sessions(com.oblezo.data.persistent.session.UserSessionObject).\n"
                  + " Expected:\n" + _infoUserSessions + "\n"
                  + " Found:\n" + _existingUserSessions);
        }
        // trajectory: fifteen columns, with lesson_time the only nullable one.
        final Map<String, TableInfo.Column> _columnsTrajectory = new HashMap<String, TableInfo.Column>(15);
        _columnsTrajectory.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("estimation_days", new TableInfo.Column("estimation_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("with_schedule", new TableInfo.Column("with_schedule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("with_deadline", new TableInfo.Column("with_deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("deadline", new TableInfo.Column("deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("assigned_at", new TableInfo.Column("assigned_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("completed_lessons", new TableInfo.Column("completed_lessons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("percentage", new TableInfo.Column("percentage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("total_lessons", new TableInfo.Column("total_lessons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("available_lessons", new TableInfo.Column("available_lessons", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectory.put("lesson_time", new TableInfo.Column("lesson_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrajectory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrajectory = new TableInfo("trajectory", _columnsTrajectory, _foreignKeysTrajectory, _indicesTrajectory);
        final TableInfo _existingTrajectory = TableInfo.read(db, "trajectory");
        if (!_infoTrajectory.equals(_existingTrajectory)) {
          return new ValidationResult(false, "trajectory(com.oblezo.data.persistent.trajectory.TrajectoryObject).\n"
                  + " Expected:\n" + _infoTrajectory + "\n"
                  + " Found:\n" + _existingTrajectory);
        }
        // trajectory_hashtag: the foreign key points to trajectory_content.guid, not to
        // trajectory.
        final Map<String, TableInfo.Column> _columnsTrajectoryHashtag = new HashMap<String, TableInfo.Column>(3);
        _columnsTrajectoryHashtag.put("parentId", new TableInfo.Column("parentId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryHashtag.put("tag", new TableInfo.Column("tag", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryHashtag.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryHashtag = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrajectoryHashtag.add(new TableInfo.ForeignKey("trajectory_content", "CASCADE", "NO ACTION", Arrays.asList("parentId"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrajectoryHashtag = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrajectoryHashtag = new TableInfo("trajectory_hashtag", _columnsTrajectoryHashtag, _foreignKeysTrajectoryHashtag, _indicesTrajectoryHashtag);
        final TableInfo _existingTrajectoryHashtag = TableInfo.read(db, "trajectory_hashtag");
        if (!_infoTrajectoryHashtag.equals(_existingTrajectoryHashtag)) {
          return new ValidationResult(false, "trajectory_hashtag(com.oblezo.data.persistent.hashtag.TrajectoryHashTagObject).\n"
                  + " Expected:\n" + _infoTrajectoryHashtag + "\n"
                  + " Found:\n" + _existingTrajectoryHashtag);
        }
        // trajectory_content: eleven required columns and no foreign keys of its own.
        final Map<String, TableInfo.Column> _columnsTrajectoryContent = new HashMap<String, TableInfo.Column>(11);
        _columnsTrajectoryContent.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("estimation_days", new TableInfo.Column("estimation_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("with_schedule", new TableInfo.Column("with_schedule", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("with_certificate", new TableInfo.Column("with_certificate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("with_deadline", new TableInfo.Column("with_deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("deadline", new TableInfo.Column("deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("assigned_at", new TableInfo.Column("assigned_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryContent.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryContent = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrajectoryContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrajectoryContent = new TableInfo("trajectory_content", _columnsTrajectoryContent, _foreignKeysTrajectoryContent, _indicesTrajectoryContent);
        final TableInfo _existingTrajectoryContent = TableInfo.read(db, "trajectory_content");
        if (!_infoTrajectoryContent.equals(_existingTrajectoryContent)) {
          return new ValidationResult(false, "trajectory_content(com.oblezo.data.persistent.trajectory.TrajectoryContentObject).\n"
                  + " Expected:\n" + _infoTrajectoryContent + "\n"
                  + " Found:\n" + _existingTrajectoryContent);
        }
        // trajectory_stages: both the cascading foreign key and the non-unique trajectory_id index
        // must be present for a match.
        final Map<String, TableInfo.Column> _columnsTrajectoryStages = new HashMap<String, TableInfo.Column>(13);
        _columnsTrajectoryStages.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("trajectory_id", new TableInfo.Column("trajectory_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("estimation_days", new TableInfo.Column("estimation_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("exam_is_stop_lesson", new TableInfo.Column("exam_is_stop_lesson", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("with_certificate", new TableInfo.Column("with_certificate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("with_deadline", new TableInfo.Column("with_deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("deadline", new TableInfo.Column("deadline", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("isAllowed", new TableInfo.Column("isAllowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("isCompleted", new TableInfo.Column("isCompleted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryStages.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryStages = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrajectoryStages.add(new TableInfo.ForeignKey("trajectory_content", "CASCADE", "NO ACTION", Arrays.asList("trajectory_id"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrajectoryStages = new HashSet<TableInfo.Index>(1);
        _indicesTrajectoryStages.add(new TableInfo.Index("index_trajectory_stages_trajectory_id", false, Arrays.asList("trajectory_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrajectoryStages = new TableInfo("trajectory_stages", _columnsTrajectoryStages, _foreignKeysTrajectoryStages, _indicesTrajectoryStages);
        final TableInfo _existingTrajectoryStages = TableInfo.read(db, "trajectory_stages");
        if (!_infoTrajectoryStages.equals(_existingTrajectoryStages)) {
          return new ValidationResult(false, "trajectory_stages(com.oblezo.data.persistent.trajectory.TrajectoryStageObject).\n"
                  + " Expected:\n" + _infoTrajectoryStages + "\n"
                  + " Found:\n" + _existingTrajectoryStages);
        }
        // trajectory_lesson: the foreign key to trajectory_stages and the non-unique stage_id
        // index.
        final Map<String, TableInfo.Column> _columnsTrajectoryLesson = new HashMap<String, TableInfo.Column>(10);
        _columnsTrajectoryLesson.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("stage_id", new TableInfo.Column("stage_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("day", new TableInfo.Column("day", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("reading_time", new TableInfo.Column("reading_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("is_completed", new TableInfo.Column("is_completed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("is_allowed", new TableInfo.Column("is_allowed", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("is_stop_lesson", new TableInfo.Column("is_stop_lesson", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLesson.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryLesson = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrajectoryLesson.add(new TableInfo.ForeignKey("trajectory_stages", "CASCADE", "NO ACTION", Arrays.asList("stage_id"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrajectoryLesson = new HashSet<TableInfo.Index>(1);
        _indicesTrajectoryLesson.add(new TableInfo.Index("index_trajectory_lesson_stage_id", false, Arrays.asList("stage_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrajectoryLesson = new TableInfo("trajectory_lesson", _columnsTrajectoryLesson, _foreignKeysTrajectoryLesson, _indicesTrajectoryLesson);
        final TableInfo _existingTrajectoryLesson = TableInfo.read(db, "trajectory_lesson");
        if (!_infoTrajectoryLesson.equals(_existingTrajectoryLesson)) {
          return new ValidationResult(false, "trajectory_lesson(com.oblezo.data.persistent.trajectory.TrajectoryLessonObject).\n"
                  + " Expected:\n" + _infoTrajectoryLesson + "\n"
                  + " Found:\n" + _existingTrajectoryLesson);
        }
        // trajectory_lesson_entity: the foreign key to trajectory_lesson and the lesson_id index.
        final Map<String, TableInfo.Column> _columnsTrajectoryLessonEntity = new HashMap<String, TableInfo.Column>(5);
        _columnsTrajectoryLessonEntity.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLessonEntity.put("lesson_id", new TableInfo.Column("lesson_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLessonEntity.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLessonEntity.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryLessonEntity.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryLessonEntity = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrajectoryLessonEntity.add(new TableInfo.ForeignKey("trajectory_lesson", "CASCADE", "NO ACTION", Arrays.asList("lesson_id"), Arrays.asList("guid")));
        final Set<TableInfo.Index> _indicesTrajectoryLessonEntity = new HashSet<TableInfo.Index>(1);
        _indicesTrajectoryLessonEntity.add(new TableInfo.Index("index_trajectory_lesson_entity_lesson_id", false, Arrays.asList("lesson_id"), Arrays.asList("ASC")));
        final TableInfo _infoTrajectoryLessonEntity = new TableInfo("trajectory_lesson_entity", _columnsTrajectoryLessonEntity, _foreignKeysTrajectoryLessonEntity, _indicesTrajectoryLessonEntity);
        final TableInfo _existingTrajectoryLessonEntity = TableInfo.read(db, "trajectory_lesson_entity");
        if (!_infoTrajectoryLessonEntity.equals(_existingTrajectoryLessonEntity)) {
          return new ValidationResult(false, "trajectory_lesson_entity(com.oblezo.data.persistent.trajectory.TrajectoryLessonEntityObject).\n"
                  + " Expected:\n" + _infoTrajectoryLessonEntity + "\n"
                  + " Found:\n" + _existingTrajectoryLessonEntity);
        }
        // certificates: the index is checked with DESC order on created_at, matching its CREATE
        // INDEX.
        final Map<String, TableInfo.Column> _columnsCertificates = new HashMap<String, TableInfo.Column>(5);
        _columnsCertificates.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificates.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificates.put("is_trajectory_certificate", new TableInfo.Column("is_trajectory_certificate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificates.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificates.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCertificates = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCertificates = new HashSet<TableInfo.Index>(1);
        _indicesCertificates.add(new TableInfo.Index("index_certificates_created_at", false, Arrays.asList("created_at"), Arrays.asList("DESC")));
        final TableInfo _infoCertificates = new TableInfo("certificates", _columnsCertificates, _foreignKeysCertificates, _indicesCertificates);
        final TableInfo _existingCertificates = TableInfo.read(db, "certificates");
        if (!_infoCertificates.equals(_existingCertificates)) {
          return new ValidationResult(false, "certificates(com.oblezo.data.persistent.certificate.CertificateObject).\n"
                  + " Expected:\n" + _infoCertificates + "\n"
                  + " Found:\n" + _existingCertificates);
        }
        // certificates_counter: two required INTEGER columns.
        final Map<String, TableInfo.Column> _columnsCertificatesCounter = new HashMap<String, TableInfo.Column>(2);
        _columnsCertificatesCounter.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificatesCounter.put("counter", new TableInfo.Column("counter", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCertificatesCounter = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCertificatesCounter = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCertificatesCounter = new TableInfo("certificates_counter", _columnsCertificatesCounter, _foreignKeysCertificatesCounter, _indicesCertificatesCounter);
        final TableInfo _existingCertificatesCounter = TableInfo.read(db, "certificates_counter");
        if (!_infoCertificatesCounter.equals(_existingCertificatesCounter)) {
          return new ValidationResult(false, "certificates_counter(com.oblezo.data.persistent.certificate.CertificatesCounterObject).\n"
                  + " Expected:\n" + _infoCertificatesCounter + "\n"
                  + " Found:\n" + _existingCertificatesCounter);
        }
        // certificates_trajectory: sort_order is described only as required TEXT; its NOCASE
        // collation is not part of this description.
        final Map<String, TableInfo.Column> _columnsCertificatesTrajectory = new HashMap<String, TableInfo.Column>(4);
        _columnsCertificatesTrajectory.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificatesTrajectory.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificatesTrajectory.put("created_at", new TableInfo.Column("created_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificatesTrajectory.put("sort_order", new TableInfo.Column("sort_order", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCertificatesTrajectory = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCertificatesTrajectory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCertificatesTrajectory = new TableInfo("certificates_trajectory", _columnsCertificatesTrajectory, _foreignKeysCertificatesTrajectory, _indicesCertificatesTrajectory);
        final TableInfo _existingCertificatesTrajectory = TableInfo.read(db, "certificates_trajectory");
        if (!_infoCertificatesTrajectory.equals(_existingCertificatesTrajectory)) {
          return new ValidationResult(false, "certificates_trajectory(com.oblezo.data.persistent.certificate.CertificateTrajectoryObject).\n"
                  + " Expected:\n" + _infoCertificatesTrajectory + "\n"
                  + " Found:\n" + _existingCertificatesTrajectory);
        }
        // certificates_trajectory_remote_keys: sort_order is the key, and next_key may be NULL.
        final Map<String, TableInfo.Column> _columnsCertificatesTrajectoryRemoteKeys = new HashMap<String, TableInfo.Column>(2);
        _columnsCertificatesTrajectoryRemoteKeys.put("sort_order", new TableInfo.Column("sort_order", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCertificatesTrajectoryRemoteKeys.put("next_key", new TableInfo.Column("next_key", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCertificatesTrajectoryRemoteKeys = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCertificatesTrajectoryRemoteKeys = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCertificatesTrajectoryRemoteKeys = new TableInfo("certificates_trajectory_remote_keys", _columnsCertificatesTrajectoryRemoteKeys, _foreignKeysCertificatesTrajectoryRemoteKeys, _indicesCertificatesTrajectoryRemoteKeys);
        final TableInfo _existingCertificatesTrajectoryRemoteKeys = TableInfo.read(db, "certificates_trajectory_remote_keys");
        if (!_infoCertificatesTrajectoryRemoteKeys.equals(_existingCertificatesTrajectoryRemoteKeys)) {
          return new ValidationResult(false, "certificates_trajectory_remote_keys(com.oblezo.data.persistent.certificate.CertificateTrajectoryRemoteKeyObject).\n"
                  + " Expected:\n" + _infoCertificatesTrajectoryRemoteKeys + "\n"
                  + " Found:\n" + _existingCertificatesTrajectoryRemoteKeys);
        }
        // trajectory_join_certificates: a two-part key, with the foreign key on trajectory_id
        // referencing certificates_trajectory.id.
        final Map<String, TableInfo.Column> _columnsTrajectoryJoinCertificates = new HashMap<String, TableInfo.Column>(2);
        _columnsTrajectoryJoinCertificates.put("trajectory_id", new TableInfo.Column("trajectory_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrajectoryJoinCertificates.put("certificate_id", new TableInfo.Column("certificate_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrajectoryJoinCertificates = new HashSet<TableInfo.ForeignKey>(1);
        _foreignKeysTrajectoryJoinCertificates.add(new TableInfo.ForeignKey("certificates_trajectory", "CASCADE", "NO ACTION", Arrays.asList("trajectory_id"), Arrays.asList("id")));
        final Set<TableInfo.Index> _indicesTrajectoryJoinCertificates = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrajectoryJoinCertificates = new TableInfo("trajectory_join_certificates", _columnsTrajectoryJoinCertificates, _foreignKeysTrajectoryJoinCertificates, _indicesTrajectoryJoinCertificates);
        final TableInfo _existingTrajectoryJoinCertificates = TableInfo.read(db, "trajectory_join_certificates");
        if (!_infoTrajectoryJoinCertificates.equals(_existingTrajectoryJoinCertificates)) {
          return new ValidationResult(false, "trajectory_join_certificates(com.oblezo.data.persistent.certificate.CertificateTrajectoryJunctionObject).\n"
                  + " Expected:\n" + _infoTrajectoryJoinCertificates + "\n"
                  + " Found:\n" + _existingTrajectoryJoinCertificates);
        }
        // disk: eighteen columns, of which six are nullable: parent_id, created_at, updated_at,
        // viewed_at, document_id and favorite_at.
        final Map<String, TableInfo.Column> _columnsDisk = new HashMap<String, TableInfo.Column>(18);
        _columnsDisk.put("guid", new TableInfo.Column("guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("parent_id", new TableInfo.Column("parent_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("title", new TableInfo.Column("title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("description", new TableInfo.Column("description", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("special", new TableInfo.Column("special", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("created_at", new TableInfo.Column("created_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("updated_at", new TableInfo.Column("updated_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("viewed_at", new TableInfo.Column("viewed_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("is_folder", new TableInfo.Column("is_folder", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("extension", new TableInfo.Column("extension", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("document_id", new TableInfo.Column("document_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("is_shareable", new TableInfo.Column("is_shareable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("is_public", new TableInfo.Column("is_public", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("is_download_available", new TableInfo.Column("is_download_available", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("is_favorite", new TableInfo.Column("is_favorite", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDisk.put("favorite_at", new TableInfo.Column("favorite_at", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDisk = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDisk = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDisk = new TableInfo("disk", _columnsDisk, _foreignKeysDisk, _indicesDisk);
        final TableInfo _existingDisk = TableInfo.read(db, "disk");
        if (!_infoDisk.equals(_existingDisk)) {
          return new ValidationResult(false, "disk(com.oblezo.data.persistent.disk.DiskObject).\n"
                  + " Expected:\n" + _infoDisk + "\n"
                  + " Found:\n" + _existingDisk);
        }
        // card_files_cross_ref: a two-part key with no foreign keys or indexes.
        final Map<String, TableInfo.Column> _columnsCardFilesCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsCardFilesCrossRef.put("card_guid", new TableInfo.Column("card_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCardFilesCrossRef.put("file_guid", new TableInfo.Column("file_guid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysCardFilesCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesCardFilesCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCardFilesCrossRef = new TableInfo("card_files_cross_ref", _columnsCardFilesCrossRef, _foreignKeysCardFilesCrossRef, _indicesCardFilesCrossRef);
        final TableInfo _existingCardFilesCrossRef = TableInfo.read(db, "card_files_cross_ref");
        if (!_infoCardFilesCrossRef.equals(_existingCardFilesCrossRef)) {
          return new ValidationResult(false, "card_files_cross_ref(com.oblezo.data.persistent.disk.CardFilesCrossRef).\n"
                  + " Expected:\n" + _infoCardFilesCrossRef + "\n"
                  + " Found:\n" + _existingCardFilesCrossRef);
        }
        // training_files_cross_ref: the same shape as the card cross-reference.
        final Map<String, TableInfo.Column> _columnsTrainingFilesCrossRef = new HashMap<String, TableInfo.Column>(2);
        _columnsTrainingFilesCrossRef.put("training_guid", new TableInfo.Column("training_guid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTrainingFilesCrossRef.put("file_guid", new TableInfo.Column("file_guid", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysTrainingFilesCrossRef = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesTrainingFilesCrossRef = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTrainingFilesCrossRef = new TableInfo("training_files_cross_ref", _columnsTrainingFilesCrossRef, _foreignKeysTrainingFilesCrossRef, _indicesTrainingFilesCrossRef);
        final TableInfo _existingTrainingFilesCrossRef = TableInfo.read(db, "training_files_cross_ref");
        if (!_infoTrainingFilesCrossRef.equals(_existingTrainingFilesCrossRef)) {
          return new ValidationResult(false, "training_files_cross_ref(com.oblezo.data.persistent.training.TrainingFilesCrossRef).\n"
                  + " Expected:\n" + _infoTrainingFilesCrossRef + "\n"
                  + " Found:\n" + _existingTrainingFilesCrossRef);
        }
        // disk_tree: key parent_id then child_id, with position required.
        final Map<String, TableInfo.Column> _columnsDiskTree = new HashMap<String, TableInfo.Column>(3);
        _columnsDiskTree.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiskTree.put("child_id", new TableInfo.Column("child_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiskTree.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDiskTree = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDiskTree = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiskTree = new TableInfo("disk_tree", _columnsDiskTree, _foreignKeysDiskTree, _indicesDiskTree);
        final TableInfo _existingDiskTree = TableInfo.read(db, "disk_tree");
        if (!_infoDiskTree.equals(_existingDiskTree)) {
          return new ValidationResult(false, "disk_tree(com.oblezo.data.persistent.disk.DiskTreeObject).\n"
                  + " Expected:\n" + _infoDiskTree + "\n"
                  + " Found:\n" + _existingDiskTree);
        }
        // disk_remote_key: parent_id is the key, and both other columns are nullable.
        final Map<String, TableInfo.Column> _columnsDiskRemoteKey = new HashMap<String, TableInfo.Column>(3);
        _columnsDiskRemoteKey.put("parent_id", new TableInfo.Column("parent_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiskRemoteKey.put("key_timestamp", new TableInfo.Column("key_timestamp", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDiskRemoteKey.put("key_offset", new TableInfo.Column("key_offset", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysDiskRemoteKey = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesDiskRemoteKey = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDiskRemoteKey = new TableInfo("disk_remote_key", _columnsDiskRemoteKey, _foreignKeysDiskRemoteKey, _indicesDiskRemoteKey);
        final TableInfo _existingDiskRemoteKey = TableInfo.read(db, "disk_remote_key");
        if (!_infoDiskRemoteKey.equals(_existingDiskRemoteKey)) {
          return new ValidationResult(false, "disk_remote_key(com.oblezo.data.persistent.disk.DiskRemoteKeyObject).\n"
                  + " Expected:\n" + _infoDiskRemoteKey + "\n"
                  + " Found:\n" + _existingDiskRemoteKey);
        }
        // attempt: uuid is the key, and the three other columns are required.
        final Map<String, TableInfo.Column> _columnsAttempt = new HashMap<String, TableInfo.Column>(4);
        _columnsAttempt.put("uuid", new TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttempt.put("report_id_params", new TableInfo.Column("report_id_params", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttempt.put("termination_report_key", new TableInfo.Column("termination_report_key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAttempt.put("is_stop_lesson_report", new TableInfo.Column("is_stop_lesson_report", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final Set<TableInfo.ForeignKey> _foreignKeysAttempt = new HashSet<TableInfo.ForeignKey>(0);
        final Set<TableInfo.Index> _indicesAttempt = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAttempt = new TableInfo("attempt", _columnsAttempt, _foreignKeysAttempt, _indicesAttempt);
        final TableInfo _existingAttempt = TableInfo.read(db, "attempt");
        if (!_infoAttempt.equals(_existingAttempt)) {
          return new ValidationResult(false, "attempt(com.oblezo.data.persistent.attempts.AttemptObject).\n"
                  + " Expected:\n" + _infoAttempt + "\n"
                  + " Found:\n" + _existingAttempt);
        }
        // Views are checked by name and stored SQL. ViewInfo.read fetches the statement SQLite
        // saved for the view, so the text here must equal the CREATE VIEW in createAllTables
        // character for character, or validation fails even when the view would behave the same.
        final ViewInfo _infoTrajectoryStagesJoinedCompletedReport = new ViewInfo("trajectory_stages_joined_completed_report", "CREATE VIEW `trajectory_stages_joined_completed_report` AS SELECT ts.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_stages AS ts LEFT JOIN report AS r ON r.stageGuid IS ts.guid AND r.trajectoryGuid IS ts.trajectory_id AND r.lessonGuid IS NULL AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY ts.guid ORDER BY ts.position");
        final ViewInfo _existingTrajectoryStagesJoinedCompletedReport = ViewInfo.read(db, "trajectory_stages_joined_completed_report");
        if (!_infoTrajectoryStagesJoinedCompletedReport.equals(_existingTrajectoryStagesJoinedCompletedReport)) {
          return new ValidationResult(false, "trajectory_stages_joined_completed_report(com.oblezo.data.persistent.trajectory.TrajectoryStageObjectWithReportState).\n"
                  + " Expected:\n" + _infoTrajectoryStagesJoinedCompletedReport + "\n"
                  + " Found:\n" + _existingTrajectoryStagesJoinedCompletedReport);
        }
        // The same exact-text rule applies to the lesson view.
        final ViewInfo _infoTrajectoryLessonJoinedCompletedReport = new ViewInfo("trajectory_lesson_joined_completed_report", "CREATE VIEW `trajectory_lesson_joined_completed_report` AS SELECT tl.*, (r.reportKey IS NOT NULL) AS has_been_completed, max(r.timestamp) AS completed_at FROM trajectory_lesson AS tl LEFT JOIN report AS r ON r.lessonGuid IS tl.guid AND r.stageGuid IS tl.stage_id AND r.cardGuid IS NULL AND r.taskGuid IS NULL AND r.trainingGuid IS NULL AND r.reportKey LIKE '%'|| 'completed' || '%' GROUP BY tl.guid ORDER BY position");
        final ViewInfo _existingTrajectoryLessonJoinedCompletedReport = ViewInfo.read(db, "trajectory_lesson_joined_completed_report");
        if (!_infoTrajectoryLessonJoinedCompletedReport.equals(_existingTrajectoryLessonJoinedCompletedReport)) {
          return new ValidationResult(false, "trajectory_lesson_joined_completed_report(com.oblezo.data.persistent.trajectory.TrajectoryLessonObjectWithReportState).\n"
                  + " Expected:\n" + _infoTrajectoryLessonJoinedCompletedReport + "\n"
                  + " Found:\n" + _existingTrajectoryLessonJoinedCompletedReport);
        }
        // The same exact-text rule applies to the certificates view.
        final ViewInfo _infoCertificatesJoinedTrajectoryId = new ViewInfo("certificates_joined_trajectory_id", "CREATE VIEW `certificates_joined_trajectory_id` AS SELECT c.*, j.trajectory_id AS trajectory_id FROM trajectory_join_certificates AS j INNER JOIN certificates AS c ON j.certificate_id IS c.id ORDER BY c.created_at DESC");
        final ViewInfo _existingCertificatesJoinedTrajectoryId = ViewInfo.read(db, "certificates_joined_trajectory_id");
        if (!_infoCertificatesJoinedTrajectoryId.equals(_existingCertificatesJoinedTrajectoryId)) {
          return new ValidationResult(false, "certificates_joined_trajectory_id(com.oblezo.data.persistent.certificate.CertificatesJoinedObject).\n"
                  + " Expected:\n" + _infoCertificatesJoinedTrajectoryId + "\n"
                  + " Found:\n" + _existingCertificatesJoinedTrajectoryId);
        }
        // Reached only when every table and view above has matched.
        return new ValidationResult(true, null);
      }
    };
  }

  /**
   * Tells the invalidation tracker which tables exist and which tables each view reads. A write to
   * report, for example, also notifies observers of both trajectory views.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty: none of the tables created here has a shadow table to map.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    // Each view is invalidated whenever one of its source tables changes.
    final Map<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(3);
    // The stages view reads trajectory_stages and report, the two tables in its FROM and JOIN
    // clauses.
    final Set<String> _tablesStagesReport = new HashSet<String>(2);
    _tablesStagesReport.add("trajectory_stages");
    _tablesStagesReport.add("report");
    _viewTables.put("trajectory_stages_joined_completed_report", _tablesStagesReport);
    // The lesson view reads trajectory_lesson and report.
    final Set<String> _tablesLessonReport = new HashSet<String>(2);
    _tablesLessonReport.add("trajectory_lesson");
    _tablesLessonReport.add("report");
    _viewTables.put("trajectory_lesson_joined_completed_report", _tablesLessonReport);
    // The certificates view reads the join table and certificates, but not
    // certificates_trajectory.
    final Set<String> _tablesCertificatesJoin = new HashSet<String>(2);
    _tablesCertificatesJoin.add("trajectory_join_certificates");
    _tablesCertificatesJoin.add("certificates");
    _viewTables.put("certificates_joined_trajectory_id", _tablesCertificatesJoin);
    // The names after the two maps are the tables observers can watch. They are the same tables,
    // in the same order, as createAllTables; a table left out would be unknown to the tracker.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "card", "feed", "comment", "report", "training",
        "trainingCategory", "favorite", "duel", "duel_game", "duel_result", "notification", "task",
        "duels_stats", "likes", "trainingsCategories", "media_quality", "unseen_count_notification",
        "training_progress", "training_card_join", "card_hashtag", "duel_hashtag", "training_hashtag",
        "user_exam_attempt", "training_category_page_keys", "comments_statistics", "user_sessions",
        "trajectory", "trajectory_hashtag", "trajectory_content", "trajectory_stages", "trajectory_lesson",
        "trajectory_lesson_entity", "certificates", "certificates_counter", "certificates_trajectory",
        "certificates_trajectory_remote_keys", "trajectory_join_certificates", "disk", "card_files_cross_ref",
        "training_files_cross_ref", "disk_tree", "disk_remote_key", "attempt");
  }

  /**
   * Deletes all rows but keeps the schema. The true argument tells performClear that the schema
   * has foreign keys, which matters here because many tables cascade from others. The table list
   * is the same as in createAllTables.
   */
  @Override
  public void clearAllTables() {
    super.performClear(true, "card", "feed", "comment", "report", "training", "trainingCategory", "favorite", "duel",
        "duel_game", "duel_result", "notification", "task", "duels_stats", "likes", "trainingsCategories",
        "media_quality", "unseen_count_notification", "training_progress", "training_card_join", "card_hashtag",
        "duel_hashtag", "training_hashtag", "user_exam_attempt", "training_category_page_keys",
        "comments_statistics", "user_sessions", "trajectory", "trajectory_hashtag", "trajectory_content",
        "trajectory_stages", "trajectory_lesson", "trajectory_lesson_entity", "certificates",
        "certificates_counter", "certificates_trajectory", "certificates_trajectory_remote_keys",
        "trajectory_join_certificates", "disk", "card_files_cross_ref", "training_files_cross_ref", "disk_tree",
        "disk_remote_key", "attempt");
  }
}
