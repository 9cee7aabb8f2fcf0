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

/**
 * Assembles ReportsInteractor from ten dependencies, mostly repositories. Every get() resolves all
 * ten providers, so one call costs whatever each provider does.
 */
public final class ReportRepositoryFactory implements rn.d_2<ReportsInteractor> {
  private final ProvidersModule module;

  private final rn.h_2<ReportRepository> reportRepositoryProvider;

  private final rn.h_2<TrainingRepository> trainingRepositoryProvider;

  private final rn.h_2<AvProgressRepository> avProgressRepositoryProvider;

  private final rn.h_2<ForwardingDataSource> forwardingDataSourceProvider;

  private final rn.h_2<UserExamAttemptsRepository> userExamAttemptsRepositoryProvider;

  private final rn.h_2<TaskRepository> taskRepositoryProvider;

  private final rn.h_2<ReportFactory> reportFactoryProvider;

  private final rn.h_2<TrajectoryRepository> trajectoryRepositoryProvider;

  private final rn.h_2<DiskRepository> diskRepositoryProvider;

  private final rn.h_2<AttemptRepository> attemptRepositoryProvider;

  private ReportRepositoryFactory(ProvidersModule module, rn.h_2<ReportRepository> reportRepository,
      rn.h_2<TrainingRepository> trainingRepository, rn.h_2<AvProgressRepository> avProgressRepository,
      rn.h_2<ForwardingDataSource> forwardingDataSource,
      rn.h_2<UserExamAttemptsRepository> userExamAttemptsRepository, rn.h_2<TaskRepository> taskRepository,
      rn.h_2<ReportFactory> reportFactory, rn.h_2<TrajectoryRepository> trajectoryRepository,
      rn.h_2<DiskRepository> diskRepository, rn.h_2<AttemptRepository> attemptRepository) {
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
    // Providers are resolved left to right in declared order. If one throws, the call stops before
    // provideReportsInteractor runs, and the later providers are never read.
    return provide(module, reportRepositoryProvider.get(), trainingRepositoryProvider.get(), avProgressRepositoryProvider.get(), forwardingDataSourceProvider.get(), userExamAttemptsRepositoryProvider.get(), taskRepositoryProvider.get(), reportFactoryProvider.get(), trajectoryRepositoryProvider.get(), diskRepositoryProvider.get(), attemptRepositoryProvider.get());
  }

  public static ReportRepositoryFactory create(ProvidersModule module,
      rn.h_2<ReportRepository> reportRepository, rn.h_2<TrainingRepository> trainingRepository,
      rn.h_2<AvProgressRepository> avProgressRepository,
      rn.h_2<ForwardingDataSource> forwardingDataSource,
      rn.h_2<UserExamAttemptsRepository> userExamAttemptsRepository, rn.h_2<TaskRepository> taskRepository,
      rn.h_2<ReportFactory> reportFactory, rn.h_2<TrajectoryRepository> trajectoryRepository,
      rn.h_2<DiskRepository> diskRepository, rn.h_2<AttemptRepository> attemptRepository) {
    return new ReportRepositoryFactory(module, reportRepository, trainingRepository, avProgressRepository, forwardingDataSource, userExamAttemptsRepository, taskRepository, reportFactory, trajectoryRepository, diskRepository, attemptRepository);
  }

  /**
   * The ten parameters must keep the same order as provideReportsInteractor, create() and the
   * constructor. All types are distinct, so a misordering shows up as a compile error rather than
   * a wiring mix-up.
   */
  public static ReportsInteractor provide(ProvidersModule instance, ReportRepository reportRepository,
      TrainingRepository trainingRepository, AvProgressRepository avProgressRepository, ForwardingDataSource forwardingDataSource,
      UserExamAttemptsRepository userExamAttemptsRepository, TaskRepository taskRepository, ReportFactory reportFactory,
      TrajectoryRepository trajectoryRepository, DiskRepository diskRepository, AttemptRepository attemptRepository) {
    return rn.g_2.d(instance.provideReportsInteractor(reportRepository, trainingRepository, avProgressRepository, forwardingDataSource, userExamAttemptsRepository, taskRepository, reportFactory, trajectoryRepository, diskRepository, attemptRepository));
  }
}
