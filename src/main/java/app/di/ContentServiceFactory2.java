/*
 * Produces the SearchDataSource by passing ten collaborators to
 * ProvidersModule.provideTrajectoryInteractor: the task, feed, duel and training repositories, the
 * trajectory DAO, a second feed repository from app.content, the training interactor, the task
 * manager, the reports interactor and the key-value store. Each collaborator is held as a provider
 * and resolved only when get runs, so building the factory touches none of them. get delegates to
 * the static provideContentService, whose module result passes through g_2.d before it is
 * returned.
 */
package app.di;

import app.content.TaskManager;
import app.content.TrainingInteractor;
import app.prefs.KeyValueStore;
import app.duel.paging.DuelRepository;
import app.feed2.FeedRepository;
import app.reports.sync.ReportsInteractor;
import app.task.repository.TaskRepository;
import app.trajectory2.TrajectoryDao;
import app.training3.TrainingRepository;
import recommendation.SearchDataSource;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class ContentServiceFactory2 implements Factory<SearchDataSource> {

	private final ProvidersModule module;
	private final Provider<TaskRepository> taskRepository;
	private final Provider<FeedRepository> feedRepository;
	private final Provider<DuelRepository> duelRepository;
	private final Provider<TrainingRepository> trainingRepository;
	private final Provider<TrajectoryDao> trajectoryDao;
	/**
	 * This is app.content.FeedRepository, a different type from the feedRepository field despite
	 * the shared simple name, hence the fully qualified name.
	 */
	private final Provider<app.content.FeedRepository> contentFeedRepository;
	private final Provider<TrainingInteractor> trainingInteractor;
	private final Provider<TaskManager> taskManager;
	private final Provider<ReportsInteractor> reportsInteractor;
	private final Provider<KeyValueStore> keyValueStore;

	private ContentServiceFactory2(
			ProvidersModule module,
			Provider<TaskRepository> taskRepository,
			Provider<FeedRepository> feedRepository,
			Provider<DuelRepository> duelRepository,
			Provider<TrainingRepository> trainingRepository,
			Provider<TrajectoryDao> trajectoryDao,
			Provider<app.content.FeedRepository> contentFeedRepository,
			Provider<TrainingInteractor> trainingInteractor,
			Provider<TaskManager> taskManager,
			Provider<ReportsInteractor> reportsInteractor,
			Provider<KeyValueStore> keyValueStore
	) {
		this.module = module;
		this.taskRepository = taskRepository;
		this.feedRepository = feedRepository;
		this.duelRepository = duelRepository;
		this.trainingRepository = trainingRepository;
		this.trajectoryDao = trajectoryDao;
		this.contentFeedRepository = contentFeedRepository;
		this.trainingInteractor = trainingInteractor;
		this.taskManager = taskManager;
		this.reportsInteractor = reportsInteractor;
		this.keyValueStore = keyValueStore;
	}

	@Override
	public SearchDataSource get() {
		// Every provider is resolved on each call, in the order of the constructor parameters,
		// which is also the parameter order of provideContentService.
		return provideContentService(
				module,
				taskRepository.get(),
				feedRepository.get(),
				duelRepository.get(),
				trainingRepository.get(),
				trajectoryDao.get(),
				contentFeedRepository.get(),
				trainingInteractor.get(),
				taskManager.get(),
				reportsInteractor.get(),
				keyValueStore.get()
		);
	}

	public static ContentServiceFactory2 create(
			ProvidersModule module,
			Provider<TaskRepository> taskRepository,
			Provider<FeedRepository> feedRepository,
			Provider<DuelRepository> duelRepository,
			Provider<TrainingRepository> trainingRepository,
			Provider<TrajectoryDao> trajectoryDao,
			Provider<app.content.FeedRepository> contentFeedRepository,
			Provider<TrainingInteractor> trainingInteractor,
			Provider<TaskManager> taskManager,
			Provider<ReportsInteractor> reportsInteractor,
			Provider<KeyValueStore> keyValueStore
	) {
		// Only stores the providers; none of the ten dependencies is resolved until get is called.
		return new ContentServiceFactory2(
				module,
				taskRepository,
				feedRepository,
				duelRepository,
				trainingRepository,
				trajectoryDao,
				contentFeedRepository,
				trainingInteractor,
				taskManager,
				reportsInteractor,
				keyValueStore
		);
	}

	/**
	 * Static entry point for callers that already hold resolved dependencies. Two FeedRepository
	 * parameters from different packages sit next to each other, so keep feedRepository and
	 * contentFeedRepository in their positions when editing either call site.
	 */
	public static SearchDataSource provideContentService(
			ProvidersModule module,
			TaskRepository taskRepository,
			FeedRepository feedRepository,
			DuelRepository duelRepository,
			TrainingRepository trainingRepository,
			TrajectoryDao trajectoryDao,
			app.content.FeedRepository contentFeedRepository,
			TrainingInteractor trainingInteractorProvider,
			TaskManager taskManager,
			ReportsInteractor reportsInteractor,
			KeyValueStore keyValueStore
	) {
		return g_2.d(
				module.provideTrajectoryInteractor(
						taskRepository,
						feedRepository,
						duelRepository,
						trainingRepository,
						trajectoryDao,
						contentFeedRepository,
						trainingInteractorProvider,
						taskManager,
						reportsInteractor,
						keyValueStore
				)
		);
	}
}
