package com.oblezo.delivery.app;

import android.content.Context;

import app.analytics.AnalyticsFactory;
import app.analytics.ListenerSetFactory;
import app.analytics.SessionCallbacks;
import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import app.auth3.AuthTokenStore;
import com.google.gson.Gson;
import app.delivery.events.DeliveryView;
import app.di.AppModule;
import app.di.ClientProviderModule;
import app.di.CrashReportingModule;
import app.cardview.DiagnosticInjector;
import app.injection.AppInjector;
import com.oblezo.delivery.screens.DiagnosticActivity;
import com.oblezo.delivery.screens.authorize.AuthorizationActivity;
import app.services.ServicesProvider;
import app.update.AppUpdater;
import app.update.InAppUpdater;
import app.update.UpdateLifecycleObserver;
import app.userprofile.RequestFactory;
import app.userprofile.SharedProvider;
import app.content.AuthManager;
import app.content.WorkspaceSessionManager;
import app.di.NetworkModule;
import app.network.HostSchemeInterceptor;
import app.prefs.KeyValueStore;
import app.ui.controls.PendingWorkerFactory;
import app.team.TeamRepositoryImpl;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BaseActivityInjector;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.landing.LandingViewModel;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.splash.SplashViewModel;
import navigation.Router;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl;
import error.ErrorHandler;
import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

/**
 * The app's injector, written by hand in the shape Dagger would generate it from the modules in
 * app/di (AppModule, ProvidersModule, JobsModule, RepositoryModule, ClientProviderModule,
 * CrashReportingModule, NetworkModule, DaoModule, DatabaseProvider) and the members injectors
 * (SkillcupAppInjector, BaseActivityInjector, ...). Objects the whole app shares (the event hub,
 * the stores, the clients) are created once, on first use; the rest are made per request.
 *
 * One section per part: each part adds the providers and inject(...) bodies of its own screens in
 * its section.
 */
public final class DaggerAppComponent implements AppInjector {

    private final AppModule appModule;
    private final CrashReportingModule crashReportingModule = new CrashReportingModule();
    private final ClientProviderModule clientProviderModule = new ClientProviderModule();

    private DaggerAppComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public DaggerAppComponent build() {
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(appModule);
        }
    }

    /** A value made once, on first use, and shared after that. */
    private static final class Single<T> {
        private volatile T value;

        T get(java.util.function.Supplier<T> factory) {
            T result = value;
            if (result == null) {
                synchronized (this) {
                    result = value;
                    if (result == null) {
                        result = factory.get();
                        value = result;
                    }
                }
            }
            return result;
        }
    }

    // ---- part: start ----

    private final Single<KeyValueStore> keyValueStore = new Single<>();
    private final Single<KeyValueStore> persistentKeyValueStore = new Single<>();
    private final Single<DeliveryView> deliveryView = new Single<>();
    private final Single<ForwardingDataSource> forwardingDataSource = new Single<>();
    private final Single<ErrorHandler> errorHandler = new Single<>();
    private final Single<EventBus> eventBus = new Single<>();
    private final Single<SessionCallbacks> sessionCallbacks = new Single<>();
    private final Single<AnalyticsTracker> analyticsTracker = new Single<>();
    private final Single<ReportFactory> reportFactory = new Single<>();
    private final Single<AuthManager> authManager = new Single<>();
    private final Single<Router> router = new Single<>();

    public Context context() {
        return appModule.provideContext();
    }

    public KeyValueStore keyValueStore() {
        return keyValueStore.get(() -> appModule.provideKeyValueStore(context()));
    }

    public KeyValueStore persistentKeyValueStore() {
        return persistentKeyValueStore.get(() -> appModule.providePersistentKeyValueStore(context()));
    }

    public DeliveryView deliveryView() {
        return deliveryView.get(() -> appModule.provideTokenAuthenticator(authTokenStore()));
    }

    public Gson gson() {
        return appModule.provideGson();
    }

    /** Unscoped in AppModule: each consumer gets its own store over the same key-value file. */
    public AuthTokenStore authTokenStore() {
        return appModule.provideGsonStore(keyValueStore(), gson());
    }

    public ForwardingDataSource forwardingDataSource() {
        return forwardingDataSource.get(() -> new ForwardingDataSource(deliveryView()));
    }

    public ErrorHandler errorHandler() {
        return errorHandler.get(crashReportingModule::provideErrorHandler);
    }

    public EventBus eventBus() {
        return eventBus.get(appModule::provideBuiltInstance);
    }

    public SessionCallbacks sessionCallbacks() {
        return sessionCallbacks.get(() -> ListenerSetFactory.newInstance(Collections.singleton(
                AnalyticsFactory.newInstance(context(), keyValueStore()))));
    }

    public AnalyticsTracker analyticsTracker() {
        return analyticsTracker.get(() -> clientProviderModule.provideClientWrapper(sessionCallbacks()));
    }

    public ReportFactory reportFactory() {
        return reportFactory.get(() -> appModule.bindReportFactory(new ReportFactoryImpl()));
    }

    public AuthManager authManager() {
        return authManager.get(() -> new AuthManager(
                keyValueStore(),
                null /* PENDING(profile) ProfileRepository */,
                null /* PENDING(account) SessionRepository */,
                null /* PENDING(data) AuthService */,
                errorHandler(),
                deliveryView(),
                requestFactory(),
                authTokenStore(),
                appModule.provideEncryptor(),
                null /* PENDING(account) FieldValidator<WorkspaceKey> */,
                null /* PENDING(account) EmptyCheckValidator */));
    }

    public Router router() {
        return router.get(() -> new Router(appModule.provideNavigation()));
    }

    public PendingWorkerFactory pendingWorkerFactory() {
        // JobsModule.providePushQueue(pushInteractor(), syncCoordinator()) once both are in:
        return new PendingWorkerFactory(/* PENDING(profile) pushInteractor(), PENDING(start) syncCoordinator() */);
    }

    /** The view models the screens ask for by class, each made anew per request. */
    public ViewModelProvider.Factory viewModelFactory() {
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        viewModels.put(SplashViewModel.class, () -> new SplashViewModel(authManager(), workspaceSessionManager()));
        viewModels.put(LandingViewModel.class, () -> new LandingViewModel(authManager()));
        return new ViewModelFactory(viewModels);
    }

    private void injectBaseActivity(BaseActivity target) {
        BaseActivityInjector.setRouter(target, router());
        BaseActivityInjector.setDataProvider(target, forwardingDataSource());
        // PENDING(cards) BaseActivityInjector.setAudioController(target, audioPlayerController());
        BaseActivityInjector.setLifecycleDelegate(target, updateLifecycleObserver());
    }

    @Override
    public void inject(SplashActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(LandingActivity target) {
        injectBaseActivity(target);
        // PENDING(profile) target.notificationsInteractor = notificationsInteractor();
        target.analyticsTracker = analyticsTracker();
        // PENDING(account) target.navigator = navigator();
        // PENDING(profile) target.pushInteractor = pushInteractor();
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(SkillcupApp target) {
        SkillcupAppInjector.setSessionCallbacks(target, sessionCallbacks());
        SkillcupAppInjector.setEventBus(target, eventBus());
        SkillcupAppInjector.setDataSource(target, forwardingDataSource());
        SkillcupAppInjector.setErrorHandler(target, errorHandler());
        SkillcupAppInjector.setKeyValueStore(target, keyValueStore());
        // PENDING(start) SkillcupAppInjector.setSyncSources(target, syncSources());
        // PENDING(start) SkillcupAppInjector.setReportsInteractor(target, reportsInteractor());
        // PENDING(data) SkillcupAppInjector.setPlaybackControls(target, playbackControls());
        SkillcupAppInjector.setPendingWorkerFactory(target, pendingWorkerFactory());
    }

    @Override
    public void inject(BasePresenter target) {
        BasePresenterInjector.setMessageDisplayer(target, analyticsTracker());
        BasePresenterInjector.setInteractor(target, forwardingDataSource());
        BasePresenterInjector.setErrorLogger(target, errorHandler());
        BasePresenterInjector.setReportFactory(target, reportFactory());
    }

    // ---- part: data ----
    // (The network objects below were started by the start part for the launcher; the data part owns them.)

    private final NetworkModule networkModule = new NetworkModule();
    private final Single<HostSchemeInterceptor> oauthHostInterceptor = new Single<>();
    private final Single<HostSchemeInterceptor> apiHostInterceptor = new Single<>();
    private final Single<WorkspaceSessionManager> workspaceSessionManager = new Single<>();

    public HostSchemeInterceptor oauthHostInterceptor() {
        return oauthHostInterceptor.get(() -> networkModule.provideOAuthHostInterceptor(keyValueStore()));
    }

    public HostSchemeInterceptor apiHostInterceptor() {
        return apiHostInterceptor.get(() -> networkModule.provideApiHostInterceptor(keyValueStore()));
    }

    public OkHttpClient teamsOkHttpClient() {
        return networkModule.provideBaseOkHttpClient(
                networkModule.provideHttpLoggingInterceptor(),
                networkModule.provideDefaultHostInterceptor(),
                networkModule.provideXapiVersionInterceptor(),
                networkModule.provideContentTypeInterceptor(),
                networkModule.provideChuckerInterceptor(context()));
    }

    public Retrofit teamsRetrofit() {
        return networkModule.provideTeamsRetrofit(appModule.provideCreatedInstance(),
                networkModule.provideGsonConverterFactory(), teamsOkHttpClient());
    }

    public WorkspaceSessionManager workspaceSessionManager() {
        return workspaceSessionManager.get(() -> networkModule.provideTeamsRepository(
                new TeamRepositoryImpl(networkModule.provideSyncApi(teamsRetrofit())),
                keyValueStore(), oauthHostInterceptor(), apiHostInterceptor()));
    }

    // ---- part: account ----

    // ---- part: profile ----

    private final Single<AppUpdater> appUpdater = new Single<>();
    private final Single<ServicesProvider> servicesProvider = new Single<>();

    /** One in-app updater for the app, so a download started on one screen is offered on another. */
    public AppUpdater appUpdater() {
        return appUpdater.get(() -> appModule.bindAppUpdater(new InAppUpdater()));
    }

    public UpdateLifecycleObserver updateLifecycleObserver() {
        return new UpdateLifecycleObserver(appUpdater());
    }

    public ServicesProvider servicesProvider() {
        return servicesProvider.get(() -> appModule.provideServicesProvider(context()));
    }

    @Override
    public void inject(AuthorizationActivity target) {
        injectBaseActivity(target);
        target.authManager = authManager();
        target.workspaceSessionManager = workspaceSessionManager();
    }

    @Override
    public void inject(DiagnosticActivity target) {
        DiagnosticInjector.injectListener(target, servicesProvider());
        DiagnosticInjector.injectPresenterFactory(target, authManager());
        DiagnosticInjector.injectViewModel(target, workspaceSessionManager());
    }

    /** The user-profile reporter AuthManager tells the signed-in user and company to. */
    public RequestFactory requestFactory() {
        return SharedProvider.getInstance().get();
    }

    // ---- part: feed ----

    // ---- part: learning ----

    // ---- part: cards ----

    // ---- part: duels ----

    // ---- part: disk ----
}
