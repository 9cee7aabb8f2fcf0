/*
 * Builds the app's content, sync, auth, report and sharing objects from the repositories and
 * services passed in. Each method either calls a constructor with named arguments or returns an
 * implementation under its interface type. The class holds no fields and shares no state, so every
 * constructor-backed method makes a new instance on each call, and any reuse depends on the
 * caller. Several results feed other methods here, so they must be built in dependency order:
 * comments, ForwardingDataSource, feed, exam attempts, training and reports first, then
 * TaskManager, NotificationHandler and SyncCoordinator, and the sign-out object last.
 */
package app.di

import android.content.Context

import com.oblezo.domain.entity.reports.factory.ReportFactory

import app.deeplink2.DeepLinkService
import app.deeplink2.ShareLinkCreator
import app.di2.PushTokenRepository
import data.attempt.AttemptRepository
import app.auth.AuthService
import report.progress.AvProgressRepository
import card.repository.CardRepository
import app.certificate2.CertificateRepository
import app.comments.CommentRepository
import app.content.AnalyticsTracker
import app.content.AuthManager
import app.content.CardCommentRepository
import app.content.CertificatesInteractor
import app.content.DiskDownloadFileInteractor
import app.content.DiskInteractor
import app.content.DownloadRepository
import app.content.DuelRepository
import app.content.FavoriteRepositoryImpl
import app.content.FavoriteService
import app.content.FeedRepository
import app.content.ForwardingDataSource
import app.content.NotificationHandler
import app.content.ExamAttemptApi
import app.content.ShareInteractor
import app.content.ShareRepository
import app.content.SignOutInteractor
import app.content.SyncCoordinator
import app.content.SyncSources
import app.content.TaskManager
import app.content.TrainingRepository
import app.crypto.Encryptor
import app.disk.paging.DiskRepository
import duel.repository.DuelGameRepository
import app.duel.repository.DuelResultRepository
import app.duels.DuelsStatsRepository
import error.ErrorHandler
import app.delivery.events.DeliveryView
import app.exam.di.UserExamAttemptsRepository
import app.likes.LikeInteractor
import app.likes.LikeInteractorImpl
import app.userprofile.RequestFactory
import notifications.NotificationRepository
import app.profile.ProfileRepository
import app.progress.DeviceLimitInteractor
import app.progress.DeviceLimitInteractorImpl
import app.push.PushInteractor
import app.push.PushInteractorImpl
import recommendation.RecommendationSource
import recommendation.SearchDataSource
import app.services.ServicesProvider
import session.SessionRepository
import app.share.ShareActions
import app.prefs.KeyValueStore
import app.tasks.TaskRepository
import app.auth3.AuthTokenStore
import app.training.data2.TrainingCategoryRepository
import app.trajectory2.TrajectoryDao
import app.trajectory2.TrajectoryRepository
import app.validation.EmptyCheckValidator
import app.validation.FieldValidator
import app.auth2.PasswordConfirmation

import app.reports.ReportRepository
import app.reports.sync.ReportSyncInteractor
import app.reports.sync.ReportsInteractor

/**
 * Creates the interactors and binds interactor interfaces to their implementations.
 */
class ProvidersModule {

    /**
     * Needs no other object from this module, so it can be built first. Its result is then passed
     * to TaskManager, the training object and SyncCoordinator as their comments dependency.
     */
    fun provideCommentsInteractor(
        keyValueStore: KeyValueStore,
        commentRepository: CommentRepository,
        exceptionReporter: ErrorHandler,
    ): CardCommentRepository = CardCommentRepository(
        keyValueStore = keyValueStore,
        commentRepository = commentRepository,
        exceptionReporter = exceptionReporter,
    )

    /**
     * The parameter app.duel.DuelRepository is the lower-level repository, and the return type is
     * the app.content DuelRepository that wraps it. The qualified path keeps the two same-named
     * types apart, so changing the imports would swap which one each position means. The result
     * goes into NotificationHandler and SyncCoordinator.
     */
    fun provideDuelsInteractor(
        duelRepository: app.duel.DuelRepository,
        duelResultRepository: DuelResultRepository,
        duelStatsRepository: DuelsStatsRepository,
        duelGameRepository: DuelGameRepository,
        eventHub: DeliveryView,
        keyValueStore: KeyValueStore,
        contentAccessRepository: ShareLinkCreator
    ): DuelRepository = DuelRepository(
        duelRepository = duelRepository,
        duelResultRepository = duelResultRepository,
        duelStatsRepository = duelStatsRepository,
        duelGameRepository = duelGameRepository,
        eventHub = eventHub,
        keyValueStore = keyValueStore,
        contentAccessRepository = contentAccessRepository
    )

    /**
     * Wraps the DeliveryView in a ForwardingDataSource by position. That one wrapper is what the
     * sign-out object and the report sync interactor receive as eventHubInteractor, while other
     * objects here take the DeliveryView directly as eventHub.
     */
    fun provideEventHubInteractor(
        eventHub: DeliveryView,
    ): ForwardingDataSource = ForwardingDataSource(eventHub)

    /**
     * The app.feed.FeedRepository parameter is the data-level feed, and the returned app.content
     * FeedRepository combines it with the report and card repositories. TaskManager,
     * NotificationHandler and the recommendation source all take this returned object as
     * feedInteractor.
     */
    fun provideFeedInteractor(
        reportRepository: ReportRepository,
        keyValueStore: KeyValueStore,
        feedRepository: app.feed.FeedRepository,
        cardRepository: CardRepository,
        exceptionReporter: ErrorHandler,
    ): FeedRepository = FeedRepository(
        reportRepository = reportRepository,
        keyValueStore = keyValueStore,
        feedRepository = feedRepository,
        cardRepository = cardRepository,
        exceptionReporter = exceptionReporter,
    )

    /**
     * The object is declared as SyncSources but built as SignOutInteractor. Its SyncCoordinator
     * argument comes from provideContentInteractor, so everything SyncCoordinator depends on must
     * already exist before this method can be called, making it the last step in the build order.
     */
    fun provideSyncInteractor(
        workManager: SkillCupWorkManager,
        pendingInteractor: SyncCoordinator,
        pushInteractor: PushInteractor,
        profileInteractor: AuthManager,
        eventHubInteractor: ForwardingDataSource,
        amplitudeInteractor: AnalyticsTracker,
    ): SyncSources = SignOutInteractor(
        workManager = workManager,
        pendingInteractor = pendingInteractor,
        pushInteractor = pushInteractor,
        profileInteractor = profileInteractor,
        eventHubInteractor = eventHubInteractor,
        amplitudeInteractor = amplitudeInteractor,
    )

    /**
     * Combines the duel, task, training and feed objects built earlier in this module with the
     * DeliveryView, the ShareLinkCreator and error reporting. It must run after
     * provideDuelsInteractor, provideTasksInteractor, provideTrainingInteractor and
     * provideFeedInteractor, and before provideContentInteractor, which takes its result.
     */
    fun provideNotificationsInteractor(
        eventHub: DeliveryView,
        exceptionReporter: ErrorHandler,
        notificationRepository: NotificationRepository,
        duelsInteractor: DuelRepository,
        tasksInteractor: TaskManager,
        trainingInteractor: TrainingRepository,
        feedInteractor: FeedRepository,
        amplitudeInteractor: AnalyticsTracker,
        accessRepository: ShareLinkCreator,
    ): NotificationHandler = NotificationHandler(
        eventHub = eventHub,
        exceptionReporter = exceptionReporter,
        notificationRepository = notificationRepository,
        duelsInteractor = duelsInteractor,
        tasksInteractor = tasksInteractor,
        trainingInteractor = trainingInteractor,
        feedInteractor = feedInteractor,
        amplitudeInteractor = amplitudeInteractor,
        accessRepository = accessRepository,
    )

    /**
     * Gathers the comments, reports, favorites, duels, tasks, likes and notifications objects into
     * one SyncCoordinator. The favorites and likes arguments are the implementations returned
     * unchanged by the two bind methods, so the coordinator reaches FavoriteRepositoryImpl and
     * LikeInteractorImpl through their interfaces.
     */
    fun provideContentInteractor(
        commentsInteractor: CardCommentRepository,
        reportsInteractor: ReportsInteractor,
        favoriteInteractor: FavoriteService,
        duelsInteractor: DuelRepository,
        tasksInteractor: TaskManager,
        likeInteractor: LikeInteractor,
        notificationsInteractor: NotificationHandler,
    ): SyncCoordinator = SyncCoordinator(
        commentsInteractor = commentsInteractor,
        reportsInteractor = reportsInteractor,
        favoriteInteractor = favoriteInteractor,
        duelsInteractor = duelsInteractor,
        tasksInteractor = tasksInteractor,
        likeInteractor = likeInteractor,
        notificationsInteractor = notificationsInteractor,
    )

    /**
     * Passes eleven collaborators straight through by name with no logic. These include the
     * session store, token store, Encryptor, and two validators for password confirmation and
     * empty fields. The resulting AuthManager is what the sign-out object receives as
     * profileInteractor.
     */
    fun provideProfileInteractor(
        keyValueStore: KeyValueStore,
        profileRepository: ProfileRepository,
        sessionApiStore: SessionRepository,
        authenticationRepository: AuthService,
        exceptionReporter: ErrorHandler,
        eventHub: DeliveryView,
        metrics: RequestFactory,
        tokenProvider: AuthTokenStore,
        encryptor: Encryptor,
        passwordConfirmValidator: FieldValidator<PasswordConfirmation>,
        passwordValidationRule: EmptyCheckValidator,
    ): AuthManager = AuthManager(
        keyValueStore = keyValueStore,
        profileRepository = profileRepository,
        sessionApiStore = sessionApiStore,
        authenticationRepository = authenticationRepository,
        exceptionReporter = exceptionReporter,
        eventHub = eventHub,
        metrics = metrics,
        tokenProvider = tokenProvider,
        encryptor = encryptor,
        passwordConfirmValidator = passwordConfirmValidator,
        passwordValidationRule = passwordValidationRule,
    )

    /**
     * Direct pass-through of the certificate repository. No other method here takes the result.
     */
    fun provideCertificatesInteractor(
        certificatesRepository: CertificateRepository,
    ): CertificatesInteractor = CertificatesInteractor(
        certificatesRepository = certificatesRepository,
    )

    /**
     * Declared as DownloadRepository and built as DiskDownloadFileInteractor. It is given
     * context.applicationContext rather than the context it receives, so the long-lived object
     * holds no reference to an Activity or other short-lived context even when the caller passes
     * one.
     */
    fun provideContextInteractor(
        context: Context,
    ): DownloadRepository = DiskDownloadFileInteractor(
        contentProviderDataSource = context.applicationContext,
    )

    /**
     * Builds a new DiskInteractor from the paging DiskRepository and the key-value store. The same
     * DiskRepository type is also passed on its own to the report sync and task objects.
     */
    fun provideDiskInteractor(
        diskRepository: DiskRepository,
        keyValueStore: KeyValueStore,
    ): DiskInteractor = DiskInteractor(
        diskRepository = diskRepository,
        keyValueStore = keyValueStore,
    )

    /**
     * Builds ExamAttemptApi from the exam attempts, card, report and key-value repositories only.
     * This makes it safe to create early, because the task and training objects both take its
     * result as examAttemptsInteractor.
     */
    fun provideExamAttemptsInteractor(
        userExamAttemptsRepository: UserExamAttemptsRepository,
        cardRepository: CardRepository,
        reportRepository: ReportRepository,
        keyValueStore: KeyValueStore,
    ): ExamAttemptApi = ExamAttemptApi(
        userExamAttemptsRepository = userExamAttemptsRepository,
        cardRepository = cardRepository,
        reportRepository = reportRepository,
        keyValueStore = keyValueStore,
    )

    /**
     * Returns the very instance it gets, so state kept in FavoriteRepositoryImpl is the state that
     * SyncCoordinator reaches through FavoriteService.
     */
    fun bindFavoriteInteractor(impl: FavoriteRepositoryImpl): FavoriteService = impl

    /**
     * Same pattern as the favorite binding: the LikeInteractorImpl instance is exposed under
     * LikeInteractor with no wrapping.
     */
    fun bindLikeInteractor(impl: LikeInteractorImpl): LikeInteractor = impl

    /**
     * Declared as SearchDataSource but built as RecommendationSource. It takes both lower-level
     * repositories (the task, feed, duel and training types with full paths) and the content-layer
     * feed, training, task and report objects. The TrajectoryDao is passed under the name
     * trajectoryRepository, unlike the TrajectoryRepository type used by the report sync object.
     */
    fun provideTrajectoryInteractor(
        taskRepository: TaskRepository,
        feedRepository: app.feed.FeedRepository,
        duelRepository: app.duel.DuelRepository,
        trainingRepository: app.training.TrainingRepository,
        trajectoryRepository: TrajectoryDao,
        feedInteractor: FeedRepository,
        trainingInteractor: TrainingRepository,
        tasksInteractor: TaskManager,
        reportsInteractor: ReportsInteractor,
        keyValueStore: KeyValueStore,
    ): SearchDataSource = RecommendationSource(
        taskRepository = taskRepository,
        feedRepository = feedRepository,
        duelRepository = duelRepository,
        trainingRepository = trainingRepository,
        trajectoryRepository = trajectoryRepository,
        feedInteractor = feedInteractor,
        trainingInteractor = trainingInteractor,
        tasksInteractor = tasksInteractor,
        reportsInteractor = reportsInteractor,
        keyValueStore = keyValueStore,
    )

    /**
     * The implementation is returned unchanged, with no wrapper around DeviceLimitInteractorImpl.
     */
    fun bindDeviceLimitInteractor(impl: DeviceLimitInteractorImpl): DeviceLimitInteractor = impl

    /**
     * PushInteractorImpl shares the same SkillCupWorkManager type that the sign-out interactor
     * receives as workManager.
     */
    fun providePushInteractor(
        servicesProvider: ServicesProvider,
        keyValueStore: KeyValueStore,
        pushTokenRepository: PushTokenRepository,
        skillCupWorkManager: SkillCupWorkManager,
    ): PushInteractor = PushInteractorImpl(
        servicesProvider = servicesProvider,
        pushTokenRepository = pushTokenRepository,
        keyValueStore = keyValueStore,
        skillCupWorkManager = skillCupWorkManager
    )

    /**
     * Returns a ReportSyncInteractor under the ReportsInteractor interface. Named arguments let
     * the order differ from the parameter list without mixing up the several repository types. It
     * needs the ForwardingDataSource from provideEventHubInteractor, and its result is used by
     * TaskManager, SyncCoordinator and the recommendation source.
     */
    fun provideReportsInteractor(
        reportRepository: ReportRepository,
        trainingRepository: app.training.TrainingRepository,
        avProgressRepository: AvProgressRepository,
        eventHubInteractor: ForwardingDataSource,
        userExamAttemptsRepository: UserExamAttemptsRepository,
        taskRepository: TaskRepository,
        reportFactory: ReportFactory,
        trajectoryContentRepo: TrajectoryRepository,
        diskRepository: DiskRepository,
        attemptRepository: AttemptRepository,
    ): ReportsInteractor = ReportSyncInteractor(
        reportRepository = reportRepository,
        reportFactory = reportFactory,
        trainingRepository = trainingRepository,
        taskRepository = taskRepository,
        avProgressRepository = avProgressRepository,
        eventHubInteractor = eventHubInteractor,
        userExamAttemptsRepository = userExamAttemptsRepository,
        trajectoryContentRepo = trajectoryContentRepo,
        diskRepository = diskRepository,
        attemptRepository = attemptRepository,
    )

    /**
     * Declared as ShareRepository but built as ShareInteractor. It combines the deep-link service,
     * the share actions and the analytics tracker, and needs nothing else from this module.
     */
    fun provideDeepLinkInteractor(
        deepLinkRepository: DeepLinkService,
        shareRepository: ShareActions,
        amplitudeInteractor: AnalyticsTracker,
    ): ShareRepository = ShareInteractor(
        deepLinkRepository = deepLinkRepository,
        shareRepository = shareRepository,
        amplitudeInteractor = amplitudeInteractor,
    )

    /**
     * Depends on the most outputs of this module: the feed, training, reports, exam attempts and
     * comments objects. It therefore comes after all of them, and before NotificationHandler and
     * SyncCoordinator, which both take its result as tasksInteractor.
     */
    fun provideTasksInteractor(
        taskRepository: TaskRepository,
        trainingRepository: app.training.TrainingRepository,
        feedInteractor: FeedRepository,
        trainingInteractor: TrainingRepository,
        reportInteractor: ReportsInteractor,
        keyValueStore: KeyValueStore,
        amplitudeInteractor: AnalyticsTracker,
        examAttemptsInteractor: ExamAttemptApi,
        commentsInteractor: CardCommentRepository,
        diskRepository: DiskRepository,
    ): TaskManager = TaskManager(
        taskRepository = taskRepository,
        trainingRepository = trainingRepository,
        feedInteractor = feedInteractor,
        trainingInteractor = trainingInteractor,
        reportInteractor = reportInteractor,
        keyValueStore = keyValueStore,
        amplitudeInteractor = amplitudeInteractor,
        examAttemptsInteractor = examAttemptsInteractor,
        commentsInteractor = commentsInteractor,
        diskRepository = diskRepository,
    )

    /**
     * The app.training.TrainingRepository parameter is the data-level type, and the returned
     * TrainingRepository is the app.content one. The category repository is passed under the
     * constructor name trainingCategoryCatalog, so a rename on either side must keep that pairing.
     */
    fun provideTrainingInteractor(
        trainingRepository: app.training.TrainingRepository,
        trainingCategoryRepository: TrainingCategoryRepository,
        reportRepository: ReportRepository,
        keyValueStore: KeyValueStore,
        examAttemptsInteractor: ExamAttemptApi,
        commentsInteractor: CardCommentRepository,
    ): TrainingRepository = TrainingRepository(
        trainingRepository = trainingRepository,
        trainingCategoryCatalog = trainingCategoryRepository,
        reportRepository = reportRepository,
        keyValueStore = keyValueStore,
        examAttemptsInteractor = examAttemptsInteractor,
        commentsInteractor = commentsInteractor,
    )
}
