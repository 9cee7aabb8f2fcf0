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

import rn.d_2;
import rn.h_2;

/**
 * Provider for ProfileViewModel. Six dependencies go to the constructor, and four more are set
 * through BasePresenterInjector afterwards.
 */
public final class ProfileViewModelFactory implements d_2<ProfileViewModel> {
    private final h_2<AuthManager> userRepository;
    private final h_2<WorkspaceSessionManager> avatarRepository;
    private final h_2<TaskManager> taskRepository;
    private final h_2<NotificationHandler> statsRepository;
    private final h_2<FavoriteService> notifications;
    private final h_2<DuelRepository> duelsRepository;
    private final h_2<AnalyticsTracker> settings;
    private final h_2<ForwardingDataSource> networkStatus;
    private final h_2<ErrorHandler> resourceProvider;
    private final h_2<ReportFactory> reportFactory;

    private ProfileViewModelFactory(h_2<AuthManager> userRepository, h_2<WorkspaceSessionManager> avatarRepository, h_2<TaskManager> taskRepository, h_2<NotificationHandler> statsRepository, h_2<FavoriteService> notifications, h_2<DuelRepository> duelsRepository, h_2<AnalyticsTracker> settings, h_2<ForwardingDataSource> networkStatus, h_2<ErrorHandler> resourceProvider, h_2<ReportFactory> reportFactory) {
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
        BasePresenterInjector.setMessageDisplayer(instance, settings.get());
        BasePresenterInjector.setInteractor(instance, networkStatus.get());
        BasePresenterInjector.setErrorLogger(instance, resourceProvider.get());
        BasePresenterInjector.setReportFactory(instance, reportFactory.get());
        return instance;
    }

    /**
     * Stores the ten providers without resolving any; nothing is built until get.
     */
    public static ProfileViewModelFactory create(h_2<AuthManager> userRepository, h_2<WorkspaceSessionManager> avatarRepository, h_2<TaskManager> taskRepository, h_2<NotificationHandler> statsRepository, h_2<FavoriteService> notifications, h_2<DuelRepository> duelsRepository, h_2<AnalyticsTracker> settings, h_2<ForwardingDataSource> networkStatus, h_2<ErrorHandler> resourceProvider, h_2<ReportFactory> reportFactory) {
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
