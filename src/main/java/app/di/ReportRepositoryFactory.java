/*
 * Supplies a ReportsInteractor, not a ReportRepository, by calling
 * ProvidersModule.provideReportsInteractor with ten collaborators. They are ReportRepository,
 * TrainingRepository, AvProgressRepository, ForwardingDataSource, UserExamAttemptsRepository,
 * TaskRepository, ReportFactory, TrajectoryRepository, DiskRepository and AttemptRepository.
 * Construction only stores the module and the ten providers. get resolves all ten and passes them
 * by position to the static provide, which makes the module call and rejects a null result.
 */
package app.di;

import com.oblezo.domain.entity.reports.factory.ReportFactory;

import data.attempt.AttemptRepository;
import report.progress.AvProgressRepository;
import app.content.ForwardingDataSource;
import app.exam.di.UserExamAttemptsRepository;
import app.disk.paging.DiskRepository;
import app.reports.ReportRepository;
import app.reports.sync.ReportsInteractor;
import app.task.repository.TaskRepository;
import app.training3.TrainingRepository;
import app.trajectory2.TrajectoryRepository;

public final class ReportRepositoryFactory implements dagger.internal.Factory<ReportsInteractor> {
  private final ProvidersModule module;

  /**
   * ReportRepository is one input among ten; the object produced is a ReportsInteractor.
   */
  private final javax.inject.Provider<ReportRepository> reportRepositoryProvider;

  private final javax.inject.Provider<TrainingRepository> trainingRepositoryProvider;

  private final javax.inject.Provider<AvProgressRepository> avProgressRepositoryProvider;

  private final javax.inject.Provider<ForwardingDataSource> forwardingDataSourceProvider;

  private final javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepositoryProvider;

  private final javax.inject.Provider<TaskRepository> taskRepositoryProvider;

  private final javax.inject.Provider<ReportFactory> reportFactoryProvider;

  private final javax.inject.Provider<TrajectoryRepository> trajectoryRepositoryProvider;

  private final javax.inject.Provider<DiskRepository> diskRepositoryProvider;

  private final javax.inject.Provider<AttemptRepository> attemptRepositoryProvider;

  /**
   * The parameter order here is the order create passes them in and the order get later forwards
   * them to provide. Keeping these three lists aligned is what keeps each repository in its slot
   * in provideReportsInteractor.
   */
  private ReportRepositoryFactory(ProvidersModule module, javax.inject.Provider<ReportRepository> reportRepository,
      javax.inject.Provider<TrainingRepository> trainingRepository, javax.inject.Provider<AvProgressRepository> avProgressRepository,
      javax.inject.Provider<ForwardingDataSource> forwardingDataSource,
      javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepository, javax.inject.Provider<TaskRepository> taskRepository,
      javax.inject.Provider<ReportFactory> reportFactory, javax.inject.Provider<TrajectoryRepository> trajectoryRepository,
      javax.inject.Provider<DiskRepository> diskRepository, javax.inject.Provider<AttemptRepository> attemptRepository) {
    this.module = module;
    this.reportRepositoryProvider = reportRepository;
    this.trainingRepositoryProvider = trainingRepository;
    this.avProgressRepositoryProvider = avProgressRepository;
    this.forwardingDataSourceProvider = forwardingDataSource;
    this.userExamAttemptsRepositoryProvider = userExamAttemptsRepository;
    this.taskRepositoryProvider = taskRepository;
    this.reportFactoryProvider = reportFactory;
    this.trajectoryRepositoryProvider = trajectoryRepository;
    this.diskRepositoryProvider = diskRepository;
    this.attemptRepositoryProvider = attemptRepository;
  }

  @Override
  public ReportsInteractor get() {
    // All ten providers are queried left to right on every call. A provider that throws aborts the
    // whole call before the module is reached, and no partial result is built.
    return provide(module, reportRepositoryProvider.get(), trainingRepositoryProvider.get(), avProgressRepositoryProvider.get(), forwardingDataSourceProvider.get(), userExamAttemptsRepositoryProvider.get(), taskRepositoryProvider.get(), reportFactoryProvider.get(), trajectoryRepositoryProvider.get(), diskRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  public static ReportRepositoryFactory create(ProvidersModule module,
      javax.inject.Provider<ReportRepository> reportRepository, javax.inject.Provider<TrainingRepository> trainingRepository,
      javax.inject.Provider<AvProgressRepository> avProgressRepository,
      javax.inject.Provider<ForwardingDataSource> forwardingDataSource,
      javax.inject.Provider<UserExamAttemptsRepository> userExamAttemptsRepository, javax.inject.Provider<TaskRepository> taskRepository,
      javax.inject.Provider<ReportFactory> reportFactory, javax.inject.Provider<TrajectoryRepository> trajectoryRepository,
      javax.inject.Provider<DiskRepository> diskRepository, javax.inject.Provider<AttemptRepository> attemptRepository) {
    // The constructor is private, so create is the only way to obtain this factory.
    return new ReportRepositoryFactory(module, reportRepository, trainingRepository, avProgressRepository, forwardingDataSource, userExamAttemptsRepository, taskRepository, reportFactory, trajectoryRepository, diskRepository, attemptRepository);
  }

  public static ReportsInteractor provide(ProvidersModule instance, ReportRepository reportRepository,
      TrainingRepository trainingRepository, AvProgressRepository avProgressRepository, ForwardingDataSource forwardingDataSource,
      UserExamAttemptsRepository userExamAttemptsRepository, TaskRepository taskRepository, ReportFactory reportFactory,
      TrajectoryRepository trajectoryRepository, DiskRepository diskRepository, AttemptRepository attemptRepository) {
    // checkNotNullFromProvides throws NullPointerException if provideReportsInteractor returns
    // null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideReportsInteractor(reportRepository, trainingRepository, avProgressRepository, forwardingDataSource, userExamAttemptsRepository, taskRepository, reportFactory, trajectoryRepository, diskRepository, attemptRepository));
  }
}
