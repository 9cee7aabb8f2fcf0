/*
 * Builds ProfileViewModel instances for Dagger. The six constructor dependencies come from
 * providers, and four more members are then set through BasePresenterInjector. Every get call
 * resolves all ten providers again and returns a new view model. newInstance builds one from
 * direct arguments without those four members. create is the only way to obtain the factory,
 * because the constructor is private.
 */
package app.certificates;

import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import app.content.AnalyticsTracker;
import app.content.AuthManager;
import app.content.DuelRepository;
import app.content.FavoriteService;
import app.content.ForwardingDataSource;
import app.content.NotificationHandler;
import app.content.TaskManager;
import app.content.WorkspaceSessionManager;
import error.ErrorHandler;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    private final Provider<AuthManager> userRepository;
    private final Provider<WorkspaceSessionManager> workspaceSessionManager;
    private final Provider<TaskManager> taskRepository;
    private final Provider<NotificationHandler> notificationHandler;
    private final Provider<FavoriteService> favoriteService;
    private final Provider<DuelRepository> duelsRepository;
    /**
     * Supplies the AnalyticsTracker that get passes to setAnalyticsTracker.
     */
    private final Provider<AnalyticsTracker> messageDisplayer;
    /**
     * Supplies the ForwardingDataSource that get passes to setInteractor.
     */
    private final Provider<ForwardingDataSource> interactor;
    /**
     * Supplies the ErrorHandler that get passes to setErrorHandler.
     */
    private final Provider<ErrorHandler> errorLogger;
    private final Provider<ReportFactory> reportFactory;

    private ProfileViewModelFactory(Provider<AuthManager> userRepository, Provider<WorkspaceSessionManager> workspaceSessionManager, Provider<TaskManager> taskRepository, Provider<NotificationHandler> notificationHandler, Provider<FavoriteService> favoriteService, Provider<DuelRepository> duelsRepository, Provider<AnalyticsTracker> messageDisplayer, Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
        this.userRepository = userRepository;
        this.workspaceSessionManager = workspaceSessionManager;
        this.taskRepository = taskRepository;
        this.notificationHandler = notificationHandler;
        this.favoriteService = favoriteService;
        this.duelsRepository = duelsRepository;
        this.messageDisplayer = messageDisplayer;
        this.interactor = interactor;
        this.errorLogger = errorLogger;
        this.reportFactory = reportFactory;
    }

    @Override
    public ProfileViewModel get() {
        // Arguments follow ProfileViewModel's constructor order: the user, workspace, task,
        // notification, favourite and duel sources.
        ProfileViewModel instance = newInstance(
                userRepository.get(), workspaceSessionManager.get(), taskRepository.get(), notificationHandler.get(), favoriteService.get(), duelsRepository.get());
        // The four injector calls run after construction, each with a freshly resolved provider
        // value.
        BasePresenterInjector.setAnalyticsTracker(instance, messageDisplayer.get());
        BasePresenterInjector.setInteractor(instance, interactor.get());
        BasePresenterInjector.setErrorHandler(instance, errorLogger.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    /**
     * Stores the providers without resolving any of them; resolution waits until get is called.
     */
    public static ProfileViewModelFactory create(Provider<AuthManager> userRepository, Provider<WorkspaceSessionManager> workspaceSessionManager, Provider<TaskManager> taskRepository, Provider<NotificationHandler> notificationHandler, Provider<FavoriteService> favoriteService, Provider<DuelRepository> duelsRepository, Provider<AnalyticsTracker> messageDisplayer, Provider<ForwardingDataSource> interactor, Provider<ErrorHandler> errorLogger, Provider<ReportFactory> reportFactory) {
        return new ProfileViewModelFactory(userRepository, workspaceSessionManager, taskRepository, notificationHandler, favoriteService, duelsRepository, messageDisplayer, interactor, errorLogger, reportFactory);
    }

    /**
     * Builds the view model from its six direct dependencies only; the analytics tracker,
     * interactor, error handler and report factory are not set here.
     */
    public static ProfileViewModel newInstance(AuthManager userRepository, WorkspaceSessionManager workspaceSessionManager, TaskManager taskRepository, NotificationHandler notificationHandler, FavoriteService favoriteService, DuelRepository duelsRepository) {
        return new ProfileViewModel(userRepository, workspaceSessionManager, taskRepository, notificationHandler, favoriteService, duelsRepository);
    }
}
