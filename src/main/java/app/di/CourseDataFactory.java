/*
 * Supplies a TaskManager by calling ProvidersModule.provideTasksInteractor with ten collaborators,
 * each held behind its own Provider. create() only stores the module and the providers. get()
 * resolves all ten in the module method's parameter order and passes them to the static provide().
 * provide() calls the module and rejects a null result. Each field is paired with its argument
 * slot by its Provider type parameter, so check the type when changing wiring; names such as
 * cacheProvider or clockProvider do not describe what they yield.
 */
package app.di;

import app.content.AnalyticsTracker;
import app.content.CardCommentRepository;
import app.content.ExamAttemptApi;
import app.content.FeedRepository;
import app.content.TaskManager;
import app.content.TrainingRepository;
import app.disk.paging.DiskRepository;
import app.prefs.KeyValueStore;
import app.task.repository.TaskRepository;
import app.reports.sync.ReportsInteractor;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CourseDataFactory implements Factory<TaskManager> {
   private final ProvidersModule module;
   /**
    * Yields the TaskRepository, which goes first in the argument list.
    */
   private final Provider<TaskRepository> courseProvider;
   /**
    * This is app.training3.TrainingRepository. tagProvider supplies the separate
    * app.content.TrainingRepository, and the fully qualified name is what keeps the two apart.
    */
   private final Provider<app.training3.TrainingRepository> lessonProvider;
   private final Provider<FeedRepository> progressProvider;
   private final Provider<TrainingRepository> tagProvider;
   private final Provider<ReportsInteractor> syncProvider;
   private final Provider<KeyValueStore> configProvider;
   private final Provider<AnalyticsTracker> settingsProvider;
   private final Provider<ExamAttemptApi> cacheProvider;
   private final Provider<CardCommentRepository> schedulerProvider;
   private final Provider<DiskRepository> clockProvider;

   /**
    * Private, so instances come only from create(). create() takes the same arguments in the same
    * order, and each one is stored without checks.
    */
   private CourseDataFactory(ProvidersModule module, Provider<TaskRepository> courseProvider, Provider<app.training3.TrainingRepository> lessonProvider, Provider<FeedRepository> progressProvider, Provider<TrainingRepository> tagProvider, Provider<ReportsInteractor> syncProvider, Provider<KeyValueStore> configProvider, Provider<AnalyticsTracker> settingsProvider, Provider<ExamAttemptApi> cacheProvider, Provider<CardCommentRepository> schedulerProvider, Provider<DiskRepository> clockProvider) {
      this.module = module;
      this.courseProvider = courseProvider;
      this.lessonProvider = lessonProvider;
      this.progressProvider = progressProvider;
      this.tagProvider = tagProvider;
      this.syncProvider = syncProvider;
      this.configProvider = configProvider;
      this.settingsProvider = settingsProvider;
      this.cacheProvider = cacheProvider;
      this.schedulerProvider = schedulerProvider;
      this.clockProvider = clockProvider;
   }

   public static CourseDataFactory create(ProvidersModule module, Provider<TaskRepository> courseProvider, Provider<app.training3.TrainingRepository> lessonProvider, Provider<FeedRepository> progressProvider, Provider<TrainingRepository> tagProvider, Provider<ReportsInteractor> syncProvider, Provider<KeyValueStore> configProvider, Provider<AnalyticsTracker> settingsProvider, Provider<ExamAttemptApi> cacheProvider, Provider<CardCommentRepository> schedulerProvider, Provider<DiskRepository> clockProvider) {
      return new CourseDataFactory(module, courseProvider, lessonProvider, progressProvider, tagProvider, syncProvider, configProvider, settingsProvider, cacheProvider, schedulerProvider, clockProvider);
   }

   public static TaskManager provide(ProvidersModule module, TaskRepository course, app.training3.TrainingRepository lesson, FeedRepository progress, TrainingRepository tag, ReportsInteractor sync, KeyValueStore config, AnalyticsTracker settings, ExamAttemptApi cache, CardCommentRepository scheduler, DiskRepository clock) {
      // The argument order must match provideTasksInteractor's parameters. If that method returns
      // null, this throws NullPointerException instead of returning it.
      return Preconditions.checkNotNullFromProvides(module.provideTasksInteractor(course, lesson, progress, tag, sync, config, settings, cache, scheduler, clock));
   }

   @Override
   public TaskManager get() {
      // No result is kept, so every get() resolves all ten providers again and calls the module
      // again.
      return provide(module, courseProvider.get(), lessonProvider.get(), progressProvider.get(), tagProvider.get(), syncProvider.get(), configProvider.get(), settingsProvider.get(), cacheProvider.get(), schedulerProvider.get(), clockProvider.get());
   }
}
