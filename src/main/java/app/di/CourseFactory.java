/*
 * Supplies the app.content.TrainingRepository binding by passing six collaborators to
 * ProvidersModule.provideTrainingInteractor. get() resolves each collaborator from its Provider in
 * the order of provide()'s parameters. provide() is the only place that calls the module, and it
 * rejects a null result.
 */
package app.di;

import app.content.ExamAttemptApi;
import app.content.CardCommentRepository;
import app.content.TrainingRepository;
import app.prefs.KeyValueStore;
import app.reports.ReportRepository;
import app.training.data2.TrainingCategoryRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class CourseFactory implements Factory<TrainingRepository> {
   private final ProvidersModule module;
   /**
    * This Provider yields app.training3.TrainingRepository, a different type from the
    * app.content.TrainingRepository this factory returns. The input is therefore not the product
    * fed back in.
    */
   private final Provider<app.training3.TrainingRepository> lessonProvider;
   private final Provider<TrainingCategoryRepository> gradingProvider;
   private final Provider<ReportRepository> scoreProvider;
   private final Provider<KeyValueStore> configProvider;
   /**
    * Yields an ExamAttemptApi. As with clockProvider below, which yields a CardCommentRepository,
    * go by the type parameter and not the field name.
    */
   private final Provider<ExamAttemptApi> syncProvider;
   private final Provider<CardCommentRepository> clockProvider;

   private CourseFactory(ProvidersModule module, Provider<app.training3.TrainingRepository> lessonProvider, Provider<TrainingCategoryRepository> gradingProvider, Provider<ReportRepository> scoreProvider, Provider<KeyValueStore> configProvider, Provider<ExamAttemptApi> syncProvider, Provider<CardCommentRepository> clockProvider) {
      this.module = module;
      this.lessonProvider = lessonProvider;
      this.gradingProvider = gradingProvider;
      this.scoreProvider = scoreProvider;
      this.configProvider = configProvider;
      this.syncProvider = syncProvider;
      this.clockProvider = clockProvider;
   }

   public static CourseFactory create(ProvidersModule module, Provider<app.training3.TrainingRepository> lessonProvider, Provider<TrainingCategoryRepository> gradingProvider, Provider<ReportRepository> scoreProvider, Provider<KeyValueStore> configProvider, Provider<ExamAttemptApi> syncProvider, Provider<CardCommentRepository> clockProvider) {
      return new CourseFactory(module, lessonProvider, gradingProvider, scoreProvider, configProvider, syncProvider, clockProvider);
   }

   public static TrainingRepository provide(ProvidersModule module, app.training3.TrainingRepository lesson, TrainingCategoryRepository grading, ReportRepository score, KeyValueStore config, ExamAttemptApi sync, CardCommentRepository clock) {
      // If provideTrainingInteractor returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideTrainingInteractor(lesson, grading, score, config, sync, clock));
   }

   @Override
   public TrainingRepository get() {
      // Nothing is stored between calls, so each get() resolves all six providers and asks the
      // module again.
      return provide(module, lessonProvider.get(), gradingProvider.get(), scoreProvider.get(), configProvider.get(), syncProvider.get(), clockProvider.get());
   }
}
