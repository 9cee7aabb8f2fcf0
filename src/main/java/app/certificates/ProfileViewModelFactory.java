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

/**
 * Provider for ProfileViewModel. Six dependencies go to the constructor, and four more are set
 * through BasePresenterInjector afterwards.
 */
public final class ProfileViewModelFactory implements Factory<ProfileViewModel> {
    private final Provider<AuthManager> userRepository;
    private final Provider<WorkspaceSessionManager> avatarRepository;
    private final Provider<TaskManager> taskRepository;
    private final Provider<NotificationHandler> statsRepository;
    private final Provider<FavoriteService> notifications;
    private final Provider<DuelRepository> duelsRepository;
    private final Provider<AnalyticsTracker> settings;
    private final Provider<ForwardingDataSource> networkStatus;
    private final Provider<ErrorHandler> resourceProvider;
    private final Provider<ReportFactory> reportFactory;

    private ProfileViewModelFactory(Provider<AuthManager> userRepository, Provider<WorkspaceSessionManager> avatarRepository, Provider<TaskManager> taskRepository, Provider<NotificationHandler> statsRepository, Provider<FavoriteService> notifications, Provider<DuelRepository> duelsRepository, Provider<AnalyticsTracker> settings, Provider<ForwardingDataSource> networkStatus, Provider<ErrorHandler> resourceProvider, Provider<ReportFactory> reportFactory) {
        this.userRepository = userRepository;
        this.avatarRepository = avatarRepository;
        this.taskRepository = taskRepository;
        this.statsRepository = statsRepository;
        this.notifications = notifications;
        this.duelsRepository = duelsRepository;
        this.settings = settings;
        this.networkStatus = networkStatus;
        this.resourceProvider = resourceProvider;
        this.reportFactory = reportFactory;
    }

    /**
     * Providers are resolved again on every call and a new ProfileViewModel is returned. The base
     * members are set after construction, in the same order as the other presenter factories here.
     */
    @Override
    public ProfileViewModel get() {
        ProfileViewModel instance = newInstance(
                userRepository.get(), avatarRepository.get(), taskRepository.get(), statsRepository.get(), notifications.get(), duelsRepository.get());
        BasePresenterInjector.setAnalyticsTracker(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorHandler(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    /**
     * Stores the ten providers without resolving any; nothing is built until get.
     */
    public static ProfileViewModelFactory create(Provider<AuthManager> userRepository, Provider<WorkspaceSessionManager> avatarRepository, Provider<TaskManager> taskRepository, Provider<NotificationHandler> statsRepository, Provider<FavoriteService> notifications, Provider<DuelRepository> duelsRepository, Provider<AnalyticsTracker> settings, Provider<ForwardingDataSource> networkStatus, Provider<ErrorHandler> resourceProvider, Provider<ReportFactory> reportFactory) {
        return new ProfileViewModelFactory(userRepository, avatarRepository, taskRepository, statsRepository, notifications, duelsRepository, settings, networkStatus, resourceProvider, reportFactory);
    }

    /**
     * Passes constructor arguments only. An instance made this way lacks the four base members
     * until someone sets them.
     */
    public static ProfileViewModel newInstance(AuthManager userRepository, WorkspaceSessionManager avatarRepository, TaskManager taskRepository, NotificationHandler statsRepository, FavoriteService notifications, DuelRepository duelsRepository) {
        return new ProfileViewModel(userRepository, avatarRepository, taskRepository, statsRepository, notifications, duelsRepository);
    }
}
