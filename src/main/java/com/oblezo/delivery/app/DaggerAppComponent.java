/*
 * Wires the app by hand behind the AppInjector interface: a Builder takes the one outside module,
 * AppModule, and every other module is created inline with no arguments. Each provider method
 * either goes through a Single holder, which runs its recipe once under double-checked locking and
 * returns the stored object afterwards, or builds a fresh graph on each call, so per-call objects
 * such as feedInteractor() or cardRepository() end up as separate instances over the one database
 * and API. Screens reach their view models through two maps built per call: viewModelFactory() for
 * plain ones and screenCreator() for those made with a SavedStateHandle, each filled by one method
 * per section. The Retrofit services sit behind onFirstCall proxies, so building a consumer never
 * builds an OkHttp client; that happens at the first API call. Each inject(...) overload sets one
 * screen's or service's fields, with activities going first through injectBaseActivity.
 */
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
import app.push.PushInteractor;
import app.push.PushInteractorImpl;
import app.di2.PushTokenDataSource;
import app.ui.controls.SkillCupWorkManager;
import app.messaging.inject.SkillcupMessagingInjector;
import com.oblezo.data.jobs.WorkScheduler;
import com.oblezo.delivery.push.SkillcupMessagingService;
import icons.NotificationIconProvider;
import notification.NotificationDisplayer;
import notification.SystemNotificationDisplayerFactory;
import app.userprofile.UserProfileReporterFactory;
import app.content.AuthManager;
import app.content.WorkspaceSessionManager;
import app.di.NetworkModule;
import app.network.HostSchemeInterceptor;
import app.api.ShareTokenService;
import app.content.TokenLinkLogin;
import app.prefs.KeyValueStore;
import app.ui.controls.PendingWorkerFactory;
import app.team.TeamRepositoryImpl;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory;
import com.oblezo.delivery.app.di.module.viewmodel.ViewModelSavedStateFactoryImpl;
import com.oblezo.delivery.common.android.PresenterFactory;
import navigation.factory.ScreenCreator;
import com.oblezo.delivery.common.android.BaseActivity;
import com.oblezo.delivery.common.android.BaseActivityInjector;
import com.oblezo.delivery.screens.browser.LegalPageViewModel;
import com.oblezo.delivery.screens.browser.WebBrowserActivity;
import com.oblezo.delivery.screens.landing.LandingActivity;
import com.oblezo.delivery.screens.landing.LandingViewModel;
import com.oblezo.delivery.screens.splash.SplashActivity;
import com.oblezo.delivery.screens.splash.SplashViewModel;
import navigation.Router;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import com.oblezo.delivery.common.android.BasePresenter;
import com.oblezo.delivery.common.android.BasePresenterInjector;
import com.oblezo.delivery.common.android.SkillcupViewModel;
import com.oblezo.delivery.common.android.SkillcupViewModelInjector;
import com.oblezo.domain.entity.reports.factory.ReportFactory;
import com.oblezo.domain.entity.reports.factory.ReportFactoryImpl;
import error.ErrorHandler;
import org.greenrobot.eventbus.EventBus;

import app.api.ApiService;
import app.auth.AuthServiceFactory;
import app.auth2.AuthByCredentialsTarget;
import app.certificates.ChangePasswordFragment;
import app.certificates.ChangePasswordFragmentInjector;
import app.certificates.ProfileSettingsPasswordViewModel;
import app.deeplink2.CountryPhoneProvider;
import app.deeplink2.CountryPhoneProviderFactory;
import app.di.RepositoryModule;
import app.login.AuthByPhoneActivityInjector;
import app.login.AuthentificationActivityInjector;
import app.login.AuthentifyByCodeActivityInjector;
import app.login.AuthentifyBySSOActivityInjector;
import app.login.LoginByEmailViewModelFactory;
import app.login.PhoneLoginViewModelFactory;
import app.login.LdapLoginViewModel;
import app.login.AuthentifyByLoginPasswordActivityInjector;
import app.login.LdapLoginViewModelFactory;
import app.login.PhoneLoginViewModel;
import app.mapper.ValidationExceptionMapper;
import app.notification.router.LoginScreenModel;
import app.notification.router.NotificationRouterModel;
import app.passwordrecovery.PasswordRecoveryActivityInjector;
import app.passwordrecovery.ResetPasswordFragmentInjector;
import app.passwordrecovery.PasswordRecoveryPresenterFactory;
import app.passwordrecovery.ResetByEmailFragmentInjector;
import app.progress.DeviceLimitInteractor;
import app.progress.DeviceLimitInteractorImpl;
import app.request.RequestAuthorizer;
import app.request.RequestAuthorizerImpl;
import app.session2.SessionTokenViewModel;
import app.sessions.ActiveSessionsFragment;
import app.validation.CountryPhonePatternsFactory;
import app.validation.EmailValidatorFactory;
import app.validation.EmptyCheckValidator;
import app.validation.EmptyCheckValidatorFactory;
import app.validation.FieldValidator;
import app.validation.LoginValidatorFactory;
import app.validation.PasswordMatchValidator;
import app.validation.PasswordMatchValidatorFactory;
import app.validation.PhoneValidator;
import app.validation.PhoneValidatorFactory;
import app.validation.RequiredFieldValidatorFactory;
import app.validation.messages.PhoneFormatter;
import app.validation.messages.ValidationMessages;
import auth.RefreshingAuthenticator_Factory;
import auth.TokenAuthenticator;
import com.oblezo.delivery.screens.authentify.AuthByPhoneActivity;
import com.oblezo.delivery.screens.authentify.AuthentificationActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByCodeActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyByLoginPasswordActivity;
import com.oblezo.delivery.screens.authentify.AuthentifyBySSOActivity;
import com.oblezo.delivery.screens.authentify.LoginByEmailViewModel;
import com.oblezo.delivery.screens.help.HelpActivity;
import com.oblezo.delivery.screens.help.HelpActivityInjector;
import com.oblezo.delivery.screens.help.HelpViewModel;
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryActivity;
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter;
import com.oblezo.delivery.screens.passwordrecovery.ResetByEmailFragment;
import com.oblezo.delivery.screens.passwordrecovery.ResetPasswordFragment;
import com.oblezo.delivery.screens.selectauthorization.SelectAuthorizationActivity;
import com.oblezo.delivery.screens.selectauthorization.SelectLoginFlowActivity;
import com.oblezo.delivery.screens.session.SessionLimitExpiredActivity;
import com.oblezo.delivery.screens.sessionprofile.SessionActivity;
import login.LoginFragment;
import navigation.injection.PasswordRecoveryFragmentInjector;
import navigation.injection.PasswordRecoveryFragment;
import passwordrecovery.view.CodeEntryFragment;
import passwordrecovery.view.CodeEntryFragmentInjector;
import passwordrecovery.view.NewPasswordFragment;
import passwordrecovery.view.PhoneRecoveryFragment;
import passwordrecovery.view.NewPasswordFragmentInjector;
import passwordrecovery.view.PhoneRecoveryFragmentInjector;
import recovery.RecoveryApi;
import recovery.RecoveryApiImpl;
import session.SessionRepository;
import usersession.SessionLocalStore;
import usersession.SessionRemoteApi;
import usersession.UserSessionRepository;
import sessionconverter.LoginSessionConverter;
import app.sessions.SessionsViewModel;
import login.LoginViewModel;
import app.session.list.SessionListViewModel;
import usersession.SessionRemoteSource;
import verification.VerificationCodeFragment;
import verification.VerificationViewModel;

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
 * One section per area of the app, each with the providers and inject(...) bodies of its own
 * screens.
 */
public final class DaggerAppComponent implements AppInjector {

    /**
     * The one module passed in from outside; context() and every Context-based binding go back to
     * it, which is why Builder.build refuses to run without it.
     */
    private final AppModule appModule;
    /**
     * Created inline because it takes no arguments; only errorHandler() reads it, and through a
     * Single, so its provider runs at most once per component.
     */
    private final CrashReportingModule crashReportingModule = new CrashReportingModule();
    /**
     * Also created inline; analyticsTracker() is its only user, and it wraps the shared session
     * callbacks.
     */
    private final ClientProviderModule clientProviderModule = new ClientProviderModule();

    /**
     * Private, so the only way to get a component is Builder.build, which has already checked
     * appModule.
     */
    private DaggerAppComponent(AppModule appModule) {
        this.appModule = appModule;
    }

    /**
     * Used as builder().appModule(module).build(); each call returns a new, empty Builder.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private AppModule appModule;

        private Builder() {
        }

        /**
         * Stores the module and returns the builder for chaining; a second call replaces the first
         * module.
         */
        public Builder appModule(AppModule appModule) {
            this.appModule = appModule;
            return this;
        }

        public DaggerAppComponent build() {
            // Fails with IllegalStateException naming AppModule's canonical class when
            // appModule(...) was never called or was given null.
            if (appModule == null) {
                throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppComponent(appModule);
        }
    }

    /** A value made once, on first use, and shared after that. */
    private static final class Single<T> {
        /**
         * volatile, so a thread that sees a non-null value without taking the lock also sees the
         * object fully built by the thread that stored it.
         */
        private volatile T value;

        /**
         * The factory is passed on every call but runs only while value is null; later calls
         * ignore theirs, so each holder must always be given the same recipe. A factory must not
         * reach its own holder again: the monitor is reentrant, so that would recurse until the
         * stack overflows instead of waiting.
         */
        T get(java.util.function.Supplier<T> factory) {
            // One volatile read on the fast path; once the value is built, no lock is taken.
            T result = value;
            if (result == null) {
                // The lock is the holder itself, so building one shared object does not block
                // callers of other holders, though a factory that calls other holders takes their
                // locks while it holds this one.
                synchronized (this) {
                    // Checked again under the lock, because another thread may have stored a value
                    // while this one waited.
                    result = value;
                    if (result == null) {
                        // A factory that returns null leaves value null, so the next get runs a
                        // factory again.
                        result = factory.get();
                        value = result;
                    }
                }
            }
            return result;
        }
    }

    // ---- Application, launcher, home shell, navigation, event hub, shared helpers ----

    private final Single<KeyValueStore> keyValueStore = new Single<>();
    /**
     * A second holder of the same type: keyValueStore() and persistentKeyValueStore() come from
     * different AppModule methods and stay two objects.
     */
    private final Single<KeyValueStore> persistentKeyValueStore = new Single<>();
    private final Single<DeliveryView> deliveryView = new Single<>();
    /**
     * Building it first builds deliveryView(), which in turn makes an AuthTokenStore.
     */
    private final Single<ForwardingDataSource> forwardingDataSource = new Single<>();
    private final Single<ErrorHandler> errorHandler = new Single<>();
    private final Single<EventBus> eventBus = new Single<>();
    private final Single<SessionCallbacks> sessionCallbacks = new Single<>();
    private final Single<AnalyticsTracker> analyticsTracker = new Single<>();
    private final Single<ReportFactory> reportFactory = new Single<>();
    private final Single<AuthManager> authManager = new Single<>();
    private final Single<Router> router = new Single<>();

    /**
     * Not held here; every call asks AppModule.
     */
    public Context context() {
        return appModule.provideContext();
    }

    /**
     * The store most providers read; the first call fixes it for the component's life.
     */
    public KeyValueStore keyValueStore() {
        return keyValueStore.get(() -> appModule.provideKeyValueStore(context()));
    }

    public KeyValueStore persistentKeyValueStore() {
        return persistentKeyValueStore.get(() -> appModule.providePersistentKeyValueStore(context()));
    }

    /**
     * Keeps the token store made at its own first build, which is a different object from the ones
     * the refreshing authenticator, the push data source and the repositories are given.
     */
    public DeliveryView deliveryView() {
        return deliveryView.get(() -> appModule.provideDeliveryView(authTokenStore()));
    }

    /**
     * Not held in a Single: providers that call gson() several times, such as reportRepository(),
     * pass whichever object AppModule returns on each call.
     */
    public Gson gson() {
        return appModule.provideGson();
    }

    /** Unscoped in AppModule: each consumer gets its own store over the same key-value file. */
    public AuthTokenStore authTokenStore() {
        return appModule.provideAuthTokenStore(keyValueStore(), gson());
    }

    public ForwardingDataSource forwardingDataSource() {
        // Built here, not by a module, and its one argument is the shared DeliveryView.
        return forwardingDataSource.get(() -> new ForwardingDataSource(deliveryView()));
    }

    public ErrorHandler errorHandler() {
        // The method reference fits Supplier because provideErrorHandler takes no arguments.
        return errorHandler.get(crashReportingModule::provideErrorHandler);
    }

    public EventBus eventBus() {
        return eventBus.get(appModule::provideEventBus);
    }

    public SessionCallbacks sessionCallbacks() {
        // A listener set built from a one-element set holding the analytics listener over
        // context() and keyValueStore(); analyticsTracker() and favoriteService() both receive
        // this same set.
        return sessionCallbacks.get(() -> ListenerSetFactory.newInstance(Collections.singleton(
                AnalyticsFactory.newInstance(context(), keyValueStore()))));
    }

    public AnalyticsTracker analyticsTracker() {
        // Wraps the shared session callbacks, so the first call builds the tracker and the
        // listener set together.
        return analyticsTracker.get(() -> clientProviderModule.provideClientWrapper(sessionCallbacks()));
    }

    public ReportFactory reportFactory() {
        // ReportFactoryImpl goes through bindReportFactory, and whatever that returns is what is
        // kept and handed to every presenter and view model.
        return reportFactory.get(() -> appModule.bindReportFactory(new ReportFactoryImpl()));
    }

    public AuthManager authManager() {
        // Built once from eleven collaborators. The first call also builds the profile repository,
        // and with it the database, plus the session repository, the auth service and fresh
        // validators, which the manager then keeps. The content and oauth APIs it reaches are only
        // proxies at this point.
        return authManager.get(() -> new AuthManager(
                keyValueStore(),
                profileRepository(),
                sessionRepository(),
                authService(),
                errorHandler(),
                deliveryView(),
                requestFactory(),
                authTokenStore(),
                appModule.provideEncryptor(),
                passwordMatchValidator(),
                emptyCheckValidator()));
    }

    public Router router() {
        // One Router around AppModule's navigation object; some screens below take
        // provideNavigation() directly instead.
        return router.get(() -> new Router(appModule.provideNavigation()));
    }

    public html.text.HtmlRenderer htmlRenderer() {
        return appModule.provideHtmlRenderer();
    }

    public PendingWorkerFactory pendingWorkerFactory() {
        // A new JobsModule on each call; the factory gets the shared push interactor and a
        // SyncCoordinator built for it alone.
        return new app.di.JobsModule().providePushQueue(pushInteractor(), syncCoordinator());
    }

    /**
     * The view models the screens ask for by class (ViewModelFactory), each made anew per request.
     * Each section puts its own in its xxxViewModels(map).
     */
    public ViewModelProvider.Factory viewModelFactory() {
        // Filled anew on every call, so each injected screen gets its own factory and map; the
        // entries are providers, so no view model is built here.
        Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels = new HashMap<>();
        // Sections are applied in this order and HashMap.put keeps the last value, so a class put
        // by two sections ends up with the later section's provider.
        putStartViewModels(viewModels);
        putDataViewModels(viewModels);
        putAccountViewModels(viewModels);
        putProfileViewModels(viewModels);
        putFeedViewModels(viewModels);
        putLearningViewModels(viewModels);
        putCardsViewModels(viewModels);
        putDuelsViewModels(viewModels);
        putDiskViewModels(viewModels);
        return new ViewModelFactory(viewModels);
    }

    /**
     * The view models made with a SavedStateHandle (ScreenCreator.createScreen), by class. Each
     * section puts its own in its xxxPresenterFactories(map).
     */
    public ScreenCreator screenCreator() {
        // Each entry's provider builds a PresenterFactory when it is called, not the view model
        // itself.
        Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories = new HashMap<>();
        // The ordering rule of viewModelFactory() holds here too: a later put for the same class
        // wins.
        startPresenterFactories(factories);
        dataPresenterFactories(factories);
        accountPresenterFactories(factories);
        profilePresenterFactories(factories);
        feedPresenterFactories(factories);
        learningPresenterFactories(factories);
        cardsPresenterFactories(factories);
        duelsPresenterFactories(factories);
        diskPresenterFactories(factories);
        return new ViewModelSavedStateFactoryImpl(factories);
    }

    private void putStartViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // The splash model gets the shared auth manager and the shared workspace session manager.
        viewModels.put(SplashViewModel.class, () -> new SplashViewModel(authManager(), workspaceSessionManager()));
        // notificationHandler() is passed in two places and both receive the one Single-held
        // instance; the first call here builds it together with duelsInteractor() and
        // taskManager().
        viewModels.put(LandingViewModel.class, () -> new LandingViewModel(trainingInteractor(), feedInteractor(), duelsInteractor(), authManager(),
                notificationHandler(), deepLinkService(), notificationHandler(), diskInteractor())); // the badge, the notifications page; deep links
        viewModels.put(LegalPageViewModel.class, () -> new LegalPageViewModel(analyticsTracker()));
    }

    /**
     * Puts nothing, so the start screens have no entries in the saved-state map.
     */
    private void startPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
    }

    /**
     * Sets the four fields every BaseActivity gets; each activity's inject calls it before setting
     * its own fields. updateLifecycleObserver() is new per activity, but all those observers wrap
     * the one AppUpdater.
     */
    private void injectBaseActivity(BaseActivity target) {
        BaseActivityInjector.setRouter(target, router());
        BaseActivityInjector.setDataProvider(target, forwardingDataSource());
        BaseActivityInjector.setAudioController(target, audioPlayerController());
        BaseActivityInjector.setLifecycleDelegate(target, updateLifecycleObserver());
    }

    @Override
    public void inject(SplashActivity target) {
        injectBaseActivity(target);
        // The splash screen's view models come from the plain map, and tokenLinkLogin() adds a new
        // TokenLinkLogin whose share-token API is still only a proxy.
        target.viewModelFactory = viewModelFactory();
        target.tokenLinkLogin = tokenLinkLogin();
    }

    @Override
    public void inject(WebBrowserActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(LandingActivity target) {
        injectBaseActivity(target);
        // notificationsInteractor and the notificationHandler() the view models get are the same
        // Single-held object.
        target.notificationsInteractor = notificationHandler();
        target.analyticsTracker = analyticsTracker();
        // navigator is AppModule's navigation object itself, not the Router that
        // injectBaseActivity already set.
        target.navigator = appModule.provideNavigation();
        target.pushInteractor = pushInteractor();
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(SkillcupApp target) {
        // Runs at Application start. syncSources(), reportsInteractor() and pendingWorkerFactory()
        // construct repositories that call skillcupDatabase(), so the database object is built
        // here while every API stays behind its proxy; syncSources() and pendingWorkerFactory()
        // each get their own SyncCoordinator.
        SkillcupAppInjector.setSessionCallbacks(target, sessionCallbacks());
        SkillcupAppInjector.setEventBus(target, eventBus());
        SkillcupAppInjector.setDataSource(target, forwardingDataSource());
        SkillcupAppInjector.setErrorHandler(target, errorHandler());
        SkillcupAppInjector.setKeyValueStore(target, keyValueStore());
        SkillcupAppInjector.setSyncSources(target, syncSources());
        SkillcupAppInjector.setReportsInteractor(target, reportsInteractor());
        SkillcupAppInjector.setSkillCupWorkManager(target, skillCupWorkManager());
        SkillcupAppInjector.setPendingWorkerFactory(target, pendingWorkerFactory());
    }

    @Override
    public void inject(BasePresenter target) {
        // The four fields every hand-made presenter gets; presenter(...) below reaches them
        // through this method.
        BasePresenterInjector.setAnalyticsTracker(target, analyticsTracker());
        BasePresenterInjector.setInteractor(target, forwardingDataSource());
        BasePresenterInjector.setErrorHandler(target, errorHandler());
        BasePresenterInjector.setReportFactory(target, reportFactory());
    }

    @Override
    public void inject(SkillcupViewModel target) {
        // Sets the same four collaborators on a view model through one static call.
        SkillcupViewModelInjector.inject(target, errorHandler(), forwardingDataSource(), analyticsTracker(), reportFactory());
    }

    // ---- network, API, database, stores, report storage ----

    private void putDataViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
    }

    /**
     * Puts nothing; the data section has no saved-state view models.
     */
    private void dataPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
    }

    /**
     * Its DAO providers are called again each time a repository is built.
     */
    private final app.di.DaoModule daoModule = new app.di.DaoModule();
    /**
     * The one database object that every repository and DAO in this component shares.
     */
    private final Single<com.oblezo.data.persistent.SkillcupDatabase> skillcupDatabase = new Single<>();

    public com.oblezo.data.persistent.SkillcupDatabase skillcupDatabase() {
        // Built by the first caller, which at app start is one of the repositories that
        // inject(SkillcupApp) creates.
        return skillcupDatabase.get(() -> app.di.DatabaseProvider.INSTANCE.createDatabase(context()));
    }

    /** ReportRepository2 with ConverterFactory2's three report converters. */
    public app.reports.ReportRepository reportRepository() {
        // New per call, with three new report converters; the DAO from daoModule is taken over the
        // same shared database, and gson() is asked for four times.
        return app.reports.ReportRepositoryFactory.newInstance(skillcupDatabase(),
                daoModule.provideReportsDao(skillcupDatabase()), apiService(), gson(),
                new com.oblezo.data.converters.reports.BasicReportConverter(gson(), reportFactory(), errorHandler()),
                new com.oblezo.data.converters.reports.ReportToRequestConverter(gson()),
                new com.oblezo.data.converters.reports.ResponseToReportConverter(gson(), reportFactory(), errorHandler()));
    }

    public app.reports.sync.ReportsInteractor reportsInteractor() {
        // New per call: it builds its own ReportRepository, a ProgressReportRepository over a
        // reports DAO asked of daoModule again with its own converter, and
        // trajectoryContentRepository(), which in turn builds card, training, report and comment
        // repositories.
        return new app.reports.sync.ReportSyncInteractor(reportRepository(), reportFactory(),
                new report.progress.ProgressReportRepository(daoModule.provideReportsDao(skillcupDatabase()),
                        new com.oblezo.data.converters.reports.BasicReportConverter(gson(), reportFactory(), errorHandler())),
                forwardingDataSource(), trajectoryContentRepository());
    }

    /** Likes are kept in the likes table until the sync sends them (LikeRepositoryImpl). */
    public app.likes.LikeInteractor likeInteractor() {
        // Read once into a local so the DAOs and the database passed together come from the same
        // call.
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // New per call, with the like, like-state, feed and duel-question DAOs and the content API
        // proxy; deliveryView() is the shared one.
        return new app.likes.LikeInteractorImpl(like.repository.LikeRepositoryFactory.newInstance(db.likeDao(),
                db.likeStateDao(), db.feedDao(), db.duelQuestionDao(), db, apiService(),
                new likeconverter.LikedItemConverter()), deliveryView());
    }

    /** Comments are kept in the comment table until the sync sends them (CommentRepositoryImpl). */
    public app.content.CardCommentRepository cardCommentRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // The comment repository goes inside app.content.CardCommentRepository with
        // keyValueStore() and errorHandler(); both repositories are new per call.
        return new app.content.CardCommentRepository(keyValueStore(), app.comments.CommentRepositoryFactory.provide(
                db.commentDao(), db.commentsStatisticsDao(), apiService(), authTokenStore(),
                new commentconverter.CardCommentConverter(), gson()), errorHandler());
    }

    /** The steps ResendPendingWork runs to send what the user did while the sends failed. */
    public app.content.SyncCoordinator syncCoordinator() {
        // New per call. Constructing it builds or fetches all seven collaborators, so a
        // coordinator always brings up the database and the comment, report, favourite and like
        // repositories with it.
        return new app.content.SyncCoordinator(cardCommentRepository(), reportsInteractor(), favoriteService(), duelsInteractor(),
                taskManager(), likeInteractor(), notificationHandler()); // tasks and notifications
    }

    /** The interactors the card presenters share (BaseCardPresenter). */
    @Override
    public void inject(com.oblezo.delivery.common.android.InteractorHolder target) {
        // likeInteractor(), reportsInteractor(), favoriteService() and shareInteractor() are each
        // built fresh for every target.
        com.oblezo.delivery.common.android.BaseFragmentInjector.setLikeInteractor(target, likeInteractor());
        com.oblezo.delivery.common.android.BaseFragmentInjector.setReportsInteractor(target, reportsInteractor());
        com.oblezo.delivery.common.android.BaseFragmentInjector.setFavoriteInteractor(target, favoriteService());
        com.oblezo.delivery.common.android.BaseFragmentInjector.setShareInteractor(target, shareInteractor());
    }

    /** Log-out (ProvidersModule.provideSyncInteractor). */
    public app.content.SyncSources syncSources() {
        // A new SignOutInteractor per call over the shared work manager, push interactor and auth
        // manager, plus a SyncCoordinator built just for it.
        return new app.content.SignOutInteractor(skillCupWorkManager(), syncCoordinator(), pushInteractor(), authManager(),
                forwardingDataSource(), analyticsTracker());
    }

    /**
     * A Retrofit API whose service (and OkHttp client, with the trust it reads) is made at its first
     * call, not when a consumer is made: the Application's workers and streams hold their consumers
     * from the start.
     */
    @SuppressWarnings("unchecked")
    private static <T> T onFirstCall(Class<T> api, java.util.function.Supplier<T> service) {
        // The proxy implements only the given interface. Every call on it, toString, equals and
        // hashCode included, goes to service.get(), so even logging the proxy builds the real
        // service.
        return (T) java.lang.reflect.Proxy.newProxyInstance(api.getClassLoader(), new Class<?>[]{api},
                (proxy, method, args) -> {
                    try {
                        // service.get() runs on every call, and each supplier passed in here reads
                        // a Single, so only the first call builds the Retrofit client.
                        // Method.invoke accepts the null args array that a no-argument method
                        // gets.
                        return method.invoke(service.get(), args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        // Rethrows what the real service threw, for example an IO failure from a
                        // blocking call, instead of the reflection wrapper; a checked cause that
                        // the interface does not declare reaches the caller as
                        // UndeclaredThrowableException.
                        throw e.getCause();
                    }
                });
    }

    /**
     * Must stay declared above tokenLinkHost: Java runs field initializers in declaration order,
     * and that initializer calls networkModule.
     */
    private final NetworkModule networkModule = new NetworkModule();
    /**
     * Held once, so the interceptor inside the oauth client is the same object
     * WorkspaceSessionManager is given, and re-pointing it moves every later oauth request.
     */
    private final Single<HostSchemeInterceptor> oauthHostInterceptor = new Single<>();
    /**
     * The same holds for the api- host and the content client.
     */
    private final Single<HostSchemeInterceptor> apiHostInterceptor = new Single<>();
    private final Single<WorkspaceSessionManager> workspaceSessionManager = new Single<>();

    public HostSchemeInterceptor oauthHostInterceptor() {
        return oauthHostInterceptor.get(() -> networkModule.provideOAuthHostInterceptor(keyValueStore()));
    }

    public HostSchemeInterceptor apiHostInterceptor() {
        return apiHostInterceptor.get(() -> networkModule.provideApiHostInterceptor(keyValueStore()));
    }

    public OkHttpClient teamsOkHttpClient(HostSchemeInterceptor teamsHost) {
        // Carries only the logging, host, version, content-type and Chucker interceptors: no
        // authorizer, authenticator or connection check, unlike the content client.
        return networkModule.provideBaseOkHttpClient(
                networkModule.provideHttpLoggingInterceptor(),
                teamsHost,
                networkModule.provideXapiVersionInterceptor(),
                networkModule.provideContentTypeInterceptor(),
                networkModule.provideChuckerInterceptor(context()));
    }

    public Retrofit teamsRetrofit() {
        // A fresh default interceptor that belongs to this client alone.
        HostSchemeInterceptor teamsHost = networkModule.provideDefaultHostInterceptor();
        // Each call makes a new interceptor, client and Retrofit; within this class only the
        // Single in workspaceSessionManager() calls it, so it runs once.
        Retrofit retrofit = networkModule.provideTeamsRetrofit(appModule.provideCallAdapterFactory(),
                networkModule.provideGsonConverterFactory(), teamsOkHttpClient(teamsHost));
        // The teams service keeps the host of its own base URL (the interceptor fails requests
        // until a host is set; the workspace hosts are set by WorkspaceSessionManager instead).
        teamsHost.setSchemeAndHost(retrofit.baseUrl().scheme(), retrofit.baseUrl().host());
        return retrofit;
    }

    public WorkspaceSessionManager workspaceSessionManager() {
        // Because both host interceptors are Single-held, the objects given here are the very ones
        // inside the oauth and content clients, whichever is built first.
        return workspaceSessionManager.get(() -> networkModule.provideTeamsRepository(
                new TeamRepositoryImpl(networkModule.provideSyncApi(teamsRetrofit())),
                keyValueStore(), oauthHostInterceptor(), apiHostInterceptor()));
    }

    // ---- log-in ways, device limit, password recovery, sessions, support ----

    // The network objects of the log-in (the oauth- host's auth API and AuthServiceImpl) and of the
    // signed-in content API.
    private final Single<app.api.AuthService> authApi = new Single<>();
    private final Single<app.auth.AuthService> authService = new Single<>();
    private final Single<ApiService> apiService = new Single<>();

    /** The oauth- host's API, its client built at the first request (see onFirstCall). */
    public app.api.AuthService authApi() {
        // Returns a new proxy on each call, but every proxy resolves to the one service kept in
        // authApi.
        return onFirstCall(app.api.AuthService.class, this::oauthApi);
    }

    private app.api.AuthService oauthApi() {
        // Built once. The content client's refreshing authenticator is given this API, and this
        // client has no authenticator of its own.
        return authApi.get(() -> networkModule.provideUserApi(networkModule.provideDummyRetrofit(
                appModule.provideCallAdapterFactory(), networkModule.provideGsonConverterFactory(),
                networkModule.provideBaseOkHttpClient(networkModule.provideHttpLoggingInterceptor(),
                        oauthHostInterceptor(), networkModule.provideXapiVersionInterceptor(),
                        networkModule.provideContentTypeInterceptor(), networkModule.provideChuckerInterceptor(context())))));
    }

    public app.auth.AuthService authService() {
        // Wraps the authApi() proxy, so building the auth service does not build the oauth client.
        return authService.get(() -> AuthServiceFactory.newInstance(authApi(), gson()));
    }

    /** The share-token service, re-pointed at each token link's host by its own interceptor. */
    private final HostSchemeInterceptor tokenLinkHost = networkModule.provideDefaultHostInterceptor();
    private final Single<ShareTokenService> shareTokenApi = new Single<>();

    public TokenLinkLogin tokenLinkLogin() {
        // The supplier goes through shareTokenApi, so the service and its client are built at most
        // once even though each tokenLinkLogin() call makes a new proxy; the client contains
        // tokenLinkHost.
        ShareTokenService api = onFirstCall(ShareTokenService.class, () -> shareTokenApi.get(() -> networkModule.provideTeamsApi(
                networkModule.provideDummyRetrofit(appModule.provideCallAdapterFactory(), networkModule.provideGsonConverterFactory(),
                        networkModule.provideBaseOkHttpClient(networkModule.provideHttpLoggingInterceptor(),
                                tokenLinkHost, networkModule.provideXapiVersionInterceptor(),
                                networkModule.provideContentTypeInterceptor(), networkModule.provideChuckerInterceptor(context()))))));
        // The same tokenLinkHost is handed to the workspace repository, so the object that sets
        // the host and the client that uses it are one.
        return new TokenLinkLogin(networkModule.provideWorkspaceRepository(api, tokenLinkHost), authManager(),
                workspaceSessionManager());
    }

    /** The content API, its client built at the first request (see onFirstCall). */
    public ApiService apiService() {
        // A new proxy per call over the one service kept in apiService; most repositories hold
        // such a proxy from their construction.
        return onFirstCall(ApiService.class, this::contentApi);
    }

    private ApiService contentApi() {
        return apiService.get(() -> {
            // The same authorizer object is given to the authenticator and to the client.
            RequestAuthorizer authorizer = appModule.bindRequestAuthorizer(new RequestAuthorizerImpl(authTokenStore()));
            // It is given authApi(), a proxy over a different client than the one built here, so
            // its requests do not pass through this client's authenticator.
            TokenAuthenticator authenticator = appModule.bindTokenAuthenticator(RefreshingAuthenticator_Factory.provideInstance(
                    authTokenStore(), authApi(), deliveryView(), authorizer, gson()));
            // The connection interceptor gets forwardingDataSource(), which builds the shared
            // DeliveryView if that does not exist yet.
            OkHttpClient client = networkModule.provideAuthenticatedOkHttpClient(networkModule.provideHttpLoggingInterceptor(),
                    apiHostInterceptor(), networkModule.provideXapiVersionInterceptor(),
                    networkModule.provideContentTypeInterceptor(), authorizer,
                    networkModule.provideNetworkConnectionInterceptor(context(), forwardingDataSource()),
                    networkModule.provideChuckerInterceptor(context()), authenticator);
            // All of this runs inside the Single, so the authorizer, the authenticator and the
            // client each exist once.
            return networkModule.provideContentApi(networkModule.provideApiRetrofit(appModule.provideCallAdapterFactory(),
                    networkModule.provideGsonConverterFactory(), client));
        });
    }

    /**
     * provideAuthRepository is called afresh for each sessionRepository().
     */
    private final RepositoryModule repositoryModule = new RepositoryModule();
    private final Single<ValidationMessages> validationMessages = new Single<>();

    public ValidationMessages validationMessages() {
        // Held once; every validator built below shares these messages over context().
        return validationMessages.get(() -> new ValidationMessages(context()));
    }

    public PasswordMatchValidator passwordMatchValidator() {
        // A new validator per call over the shared messages.
        return PasswordMatchValidatorFactory.newInstance(validationMessages());
    }

    public EmptyCheckValidator emptyCheckValidator() {
        return EmptyCheckValidatorFactory.newInstance(validationMessages());
    }

    public PhoneValidator phoneValidator() {
        // New patterns and a new formatter on each call; unlike the other validators it needs no
        // messages.
        return PhoneValidatorFactory.newInstance(CountryPhonePatternsFactory.newInstance(), new PhoneFormatter());
    }

    /** The log-in forms check their login field by its kind, then the password. */
    private FieldValidator<AuthByCredentialsTarget> emailLoginValidator() {
        // Pairs an e-mail validator for the login with the empty check.
        return LoginValidatorFactory.newInstance(EmailValidatorFactory.newInstance(validationMessages()), emptyCheckValidator());
    }

    private FieldValidator<AuthByCredentialsTarget> phoneLoginValidator() {
        // The phone form's login check goes through phoneValidator().
        return LoginValidatorFactory.newInstance(phoneValidator(), emptyCheckValidator());
    }

    private FieldValidator<AuthByCredentialsTarget> ldapLoginValidator() {
        // For LDAP logins the login only has to be filled in.
        return LoginValidatorFactory.newInstance(RequiredFieldValidatorFactory.newInstance(validationMessages()), emptyCheckValidator());
    }

    public SessionRepository sessionRepository() {
        // New per call over the content API proxy and a new token store.
        return repositoryModule.provideAuthRepository(apiService(), authTokenStore(), gson());
    }

    public CountryPhoneProvider countryPhoneProvider() {
        // The country phone list goes through bindCountryPhoneProvider and is built anew per call.
        return appModule.bindCountryPhoneProvider(CountryPhoneProviderFactory.createCountryPhones());
    }

    public SessionRemoteApi sessionRemoteApi() {
        // A new remote source per call over the content API proxy.
        return new SessionRemoteSource(apiService(), gson());
    }

    public DeviceLimitInteractor deviceLimitInteractor() {
        // New per call, so VerificationViewModel, SessionsViewModel, LoginViewModel and
        // SessionListViewModel each get their own.
        return new DeviceLimitInteractorImpl(keyValueStore(), authService(), sessionRemoteApi());
    }

    public SessionLocalStore sessionLocalStore() {
        // skillcupDatabase() is called twice but returns the one database, so the DAO and the
        // database match.
        return new UserSessionRepository(skillcupDatabase().userSessionDao(), skillcupDatabase(), new LoginSessionConverter());
    }

    private RecoveryApi recoveryApi(boolean byPhone) {
        // byPhone picks the flow; the password recovery presenter gets one supplier with true and
        // one with false, each building a new RecoveryApiImpl.
        return new RecoveryApiImpl(authService(), byPhone, passwordMatchValidator(), appModule.provideEncryptor());
    }

    private void putAccountViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // Both routing models get AppModule's navigation object directly.
        viewModels.put(LoginScreenModel.class, () -> new LoginScreenModel(appModule.provideNavigation()));
        viewModels.put(NotificationRouterModel.class, () -> new NotificationRouterModel(appModule.provideNavigation()));
        // The factory takes suppliers, so each view model it makes reads the Single-held objects
        // and builds a new validator and exception mapper when the model is made; ::get turns the
        // factory into the Provider the map holds.
        viewModels.put(LoginByEmailViewModel.class, LoginByEmailViewModelFactory.create(this::workspaceSessionManager,
                this::authManager, this::emailLoginValidator, ValidationExceptionMapper::new, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // The phone form also gets the Router and the country phone list.
        viewModels.put(PhoneLoginViewModel.class, PhoneLoginViewModelFactory.create(this::router,
                this::workspaceSessionManager, this::authManager, this::countryPhoneProvider, this::phoneLoginValidator,
                ValidationExceptionMapper::new, this::analyticsTracker, this::forwardingDataSource, this::errorHandler,
                this::reportFactory)::get);
        viewModels.put(LdapLoginViewModel.class, LdapLoginViewModelFactory.create(this::workspaceSessionManager,
                this::authManager, this::ldapLoginValidator, ValidationExceptionMapper::new, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // The phone flow (true) and the other flow (false) each get their own RecoveryApiImpl
        // supplier, and the e-mail, phone and required-field validators are built per presenter.
        viewModels.put(PasswordRecoveryPresenter.class, PasswordRecoveryPresenterFactory.create(() -> recoveryApi(true),
                () -> recoveryApi(false), this::workspaceSessionManager,
                () -> EmailValidatorFactory.newInstance(validationMessages()), this::phoneValidator,
                () -> RequiredFieldValidatorFactory.newInstance(validationMessages()), this::countryPhoneProvider,
                this::analyticsTracker, this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // A no-argument constructor reference, so the model gets no collaborators.
        viewModels.put(SessionTokenViewModel.class, SessionTokenViewModel::new);
        viewModels.put(VerificationViewModel.class, () -> new VerificationViewModel(deviceLimitInteractor()));
        viewModels.put(HelpViewModel.class, HelpViewModel::new);
        viewModels.put(ProfileSettingsPasswordViewModel.class, () -> new ProfileSettingsPasswordViewModel(authManager()));
        viewModels.put(SessionsViewModel.class, () -> new SessionsViewModel(deviceLimitInteractor(), sessionLocalStore()));
        // The login model gets its own device-limit check and session store, both new per model.
        viewModels.put(LoginViewModel.class, () -> new LoginViewModel(workspaceSessionManager(), authManager(), deviceLimitInteractor(), sessionLocalStore()));
        viewModels.put(SessionListViewModel.class, () -> new SessionListViewModel(authManager(), deviceLimitInteractor(), sessionLocalStore()));
    }

    @Override
    public void inject(SelectAuthorizationActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(SelectLoginFlowActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(AuthentificationActivity target) {
        injectBaseActivity(target);
        // The auth manager goes in as the activity's profile interactor.
        AuthentificationActivityInjector.injectProfileInteractor(target, authManager());
        AuthentificationActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(AuthByPhoneActivity target) {
        injectBaseActivity(target);
        AuthByPhoneActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(AuthentifyByCodeActivity target) {
        injectBaseActivity(target);
        AuthentifyByCodeActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(AuthentifyByLoginPasswordActivity target) {
        injectBaseActivity(target);
        AuthentifyByLoginPasswordActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(AuthentifyBySSOActivity target) {
        injectBaseActivity(target);
        AuthentifyBySSOActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(PasswordRecoveryActivity target) {
        injectBaseActivity(target);
        PasswordRecoveryActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(ResetByEmailFragment target) {
        // Fragments skip injectBaseActivity, which is for activities; these only get the view
        // model map.
        ResetByEmailFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(ResetPasswordFragment target) {
        ResetPasswordFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(PasswordRecoveryFragment target) {
        PasswordRecoveryFragmentInjector.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(CodeEntryFragment target) {
        CodeEntryFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(NewPasswordFragment target) {
        NewPasswordFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(PhoneRecoveryFragment target) {
        PhoneRecoveryFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(SessionLimitExpiredActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(VerificationCodeFragment target) {
        // appService is the shared ServicesProvider.
        target.viewModelFactory = viewModelFactory();
        target.appService = servicesProvider();
    }

    @Override
    public void inject(ActiveSessionsFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(LoginFragment target) {
        target.viewModelFactory = viewModelFactory();
        // activityRouter is the same Router that every activity gets from injectBaseActivity.
        target.activityRouter = router();
    }

    @Override
    public void inject(SessionActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(HelpActivity target) {
        injectBaseActivity(target);
        HelpActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(ChangePasswordFragment target) {
        ChangePasswordFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    /**
     * Puts nothing.
     */
    private void accountPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
    }

    // ---- profile hub, settings, avatar, tasks, notifications, push, update, diagnostics ----

    private void putProfileViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // Ten suppliers; the auth, workspace, task, notification and duels objects are the shared
        // ones, read when each model is made, while favoriteService() builds a new one per model.
        viewModels.put(app.certificates.ProfileViewModel.class, app.certificates.ProfileViewModelFactory.create(
                this::authManager, this::workspaceSessionManager, this::taskManager, this::notificationHandler,
                this::favoriteService, this::duelsInteractor,
                this::analyticsTracker, this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // app.certificates.CertificatesViewModel is a different class from the
        // certificates.CertificatesViewModel in the saved-state map; both sit over the one
        // certificatesInteractor().
        viewModels.put(app.certificates.CertificatesViewModel.class,
                () -> new app.certificates.CertificatesViewModel(certificatesInteractor(), authManager()));
        // Each model gets a new SignOutInteractor from syncSources(), with its own
        // SyncCoordinator.
        viewModels.put(app.certificates.ThemeModeViewModel.class,
                () -> new app.certificates.ThemeModeViewModel(authManager(), syncSources(), keyValueStore()));
        viewModels.put(app.notifications.NotificationsViewModel.class,
                () -> new app.notifications.NotificationsViewModel(notificationHandler()));
        viewModels.put(app.tasks.TasksViewModel.class, app.tasks.TasksViewModelFactory.create(
                this::taskManager, this::feedInteractor, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.profile.ProfileSettingsActivity target) {
        // Only the base activity fields.
        injectBaseActivity(target);
    }

    @Override
    public void inject(app.certificates.SettingsFragment target) {
        // navigator is AppModule's navigation object, not the Router.
        app.certificates.SettingsFragmentInjector.injectNavigator(target, appModule.provideNavigation());
        app.certificates.SettingsFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.certificates.ProfileFragment target) {
        app.certificates.ProfileFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.notifications.NotificationsFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(app.notifications.NotificationsMenuFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(app.tasks.TasksFragment target) {
        app.tasks.TaskFragmentInjector.setViewModelFactory(target, viewModelFactory());
        // setPresenter is given forwardingDataSource().
        app.tasks.TaskFragmentInjector.setPresenter(target, forwardingDataSource());
    }

    /**
     * Held once; the NotificationHandler and the TaskManager are each shared by view models,
     * screens and the sync coordinator.
     */
    private final Single<app.content.NotificationHandler> notificationHandler = new Single<>();
    private final Single<app.content.TaskManager> taskManager = new Single<>();

    /** Notifications: the list, the unseen count, opening their content (ProvidersModule.provideNotificationsInteractor). */
    public app.content.NotificationHandler notificationHandler() {
        // The first call fans out: duelsInteractor() and taskManager() are built inside it, and
        // taskManager() builds the feed and training interactors in turn. None of those factories
        // calls notificationHandler(), which keeps this holder from reaching itself.
        return notificationHandler.get(() -> new app.content.NotificationHandler(deliveryView(), errorHandler(),
                notificationRepository(), duelsInteractor(), taskManager(), trainingInteractor(),
                feedInteractor(), analyticsTracker(),
                new app.deeplink2.ContentAccessRepositoryImpl(gson(), apiService())));
    }

    public notifications.NotificationRepository notificationRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // A new repository per call over the notification and unseen-count DAOs, with its own
        // mappers.
        return notifications.NotificationRepository_Factory.provideInstance(db.notificationDao(), db.unseenCountDao(),
                db, new app.notification.mapper.NotificationObjectMapper(), apiService(), gson(),
                new app.notification.mapper.ResponseNotificationMapper(errorHandler()));
    }

    /** Tasks by status and their counters (ProvidersModule.provideTasksInteractor). */
    public app.content.TaskManager taskManager() {
        // Builds its own DiskRepositoryImpl with the arguments diskRepository() passes to its
        // factory, rather than calling diskRepository().
        return taskManager.get(() -> new app.content.TaskManager(taskRepository(), trainingRepository(),
                feedInteractor(), trainingInteractor(), reportsInteractor(), keyValueStore(),
                analyticsTracker(),
                examAttemptApi(),
                cardCommentRepository(),
                new app.disk.paging.DiskRepositoryImpl(apiService(), skillcupDatabase(), skillcupDatabase().diskTreeDao(),
                        new app.disk.mapper.DiskItemMapper(gson()),
                        new app.disk.mapper.DiskItemPageMapper(new app.disk.mapper.ResponseDiskItemMapper()),
                        new app.disk.mapper.ResponseDiskItemMapper(), new app.favorite.FavoriteResultMapper(), gson())));
    }

    public app.task.repository.TaskRepository taskRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // One media converter shared by the card and training converters of this repository.
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        // The same item converter goes into the page converter and to the repository directly.
        task.mapper.TaskItemConverter taskItemConverter = new task.mapper.TaskItemConverter(errorHandler());
        return app.task.repository.TaskRepositoryFactory.newInstance(db.taskDao(), db.taskPagingDao(), db,
                new taskconverter.TaskEntityConverter(),
                new task.mapper.TaskDataItemConverter(new app.converter.BasicCardConverter(
                        new cardconverter.CardObjectConverter(gson(), errorHandler()), mediaConverter,
                        new app.disk.mapper.DiskItemMapper(gson()), errorHandler()),
                        trainingDataConverter(mediaConverter)),
                new task.mapper.TaskPageConverter(taskItemConverter), taskItemConverter, apiService(), gson());
    }

    /**
     * Puts nothing.
     */
    private void profilePresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
    }

    private final Single<AppUpdater> appUpdater = new Single<>();
    private final Single<ServicesProvider> servicesProvider = new Single<>();

    /** One in-app updater for the app, so a download started on one screen is offered on another. */
    public AppUpdater appUpdater() {
        return appUpdater.get(() -> appModule.bindAppUpdater(new InAppUpdater()));
    }

    public UpdateLifecycleObserver updateLifecycleObserver() {
        // A new observer per activity; all of them share appUpdater().
        return new UpdateLifecycleObserver(appUpdater());
    }

    public ServicesProvider servicesProvider() {
        // Held once and built over context().
        return servicesProvider.get(() -> appModule.provideServicesProvider(context()));
    }

    @Override
    public void inject(AuthorizationActivity target) {
        injectBaseActivity(target);
        // authManager and workspaceSessionManager are the shared ones.
        target.authManager = authManager();
        target.workspaceSessionManager = workspaceSessionManager();
    }

    @Override
    public void inject(DiagnosticActivity target) {
        // No injectBaseActivity call here; only three fields are set, with the ServicesProvider
        // going in as navigator.
        DiagnosticInjector.injectNavigator(target, servicesProvider());
        DiagnosticInjector.injectProfileInteractor(target, authManager());
        DiagnosticInjector.injectTeamsInteractor(target, workspaceSessionManager());
    }

    private final Single<SkillCupWorkManager> skillCupWorkManager = new Single<>();
    private final Single<PushInteractor> pushInteractor = new Single<>();

    /**
     * The app's WorkManager jobs (WorkScheduler): the push-token registration and the
     * pending sync. Here because push is its first user.
     */
    public SkillCupWorkManager skillCupWorkManager() {
        // A WorkScheduler over context(), held once so push and sync schedule through one object.
        return skillCupWorkManager.get(() -> new WorkScheduler(context()));
    }

    /**
     * Registers and drops this device's push token, and turns a push into a notification. The
     * Application gets it at start (for its worker factory), so the push-token API is looked up at
     * the first request, not then: the network clients are built when first used.
     */
    public PushInteractor pushInteractor() {
        // The anonymous repository forwards both calls unchanged and asks pushTokenDataSource()
        // each time, so every register or delete builds a new data source over the content API
        // proxy.
        return pushInteractor.get(() -> new PushInteractorImpl(servicesProvider(), new app.di2.PushTokenRepository() {
            @Override
            public io.reactivex.Single<String> registerToken(String token, String language, String platform) {
                return pushTokenDataSource().registerToken(token, language, platform);
            }

            @Override
            public io.reactivex.Completable deleteToken(String deviceId) {
                return pushTokenDataSource().deleteToken(deviceId);
            }
        }, keyValueStore(), skillCupWorkManager()));
    }

    private PushTokenDataSource pushTokenDataSource() {
        // New per call with a new token store.
        return new PushTokenDataSource(apiService(), authTokenStore());
    }

    public NotificationDisplayer notificationDisplayer() {
        // A new displayer per call, with a new icon provider.
        return SystemNotificationDisplayerFactory.newInstance(context(), new NotificationIconProvider());
    }

    @Override
    public void inject(SkillcupMessagingService target) {
        // The messaging service gets a new displayer plus the shared auth manager, push
        // interactor, work manager and workspace session manager.
        SkillcupMessagingInjector.injectNotificator(target, notificationDisplayer());
        SkillcupMessagingInjector.injectProfileInteractor(target, authManager());
        SkillcupMessagingInjector.injectPushInteractor(target, pushInteractor());
        SkillcupMessagingInjector.injectSkillCupWorkManager(target, skillCupWorkManager());
        SkillcupMessagingInjector.injectTeamsInteractor(target, workspaceSessionManager());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.promo.PromotionalActivity target) {
        // Only the base activity fields.
        injectBaseActivity(target);
    }

    @Override
    public void inject(com.oblezo.delivery.onesignal.NotificationOneSignalService target) {
        // firebaseInteractor is the same push interactor the messaging service gets.
        target.firebaseInteractor = pushInteractor();
    }

    private final Single<app.profile.ProfileRepository> profileRepository = new Single<>();

    /**
     * The user's profile on the server (read, edit, avatar upload, password change); log-out
     * empties the app database through it.
     */
    public app.profile.ProfileRepository profileRepository() {
        // Held once; the first authManager() call builds it and, through skillcupDatabase(), the
        // database.
        return profileRepository.get(() -> new app.profile.ProfileRepositoryImpl(apiService(), gson(),
                skillcupDatabase()));
    }

    /** The user-profile reporter AuthManager tells the signed-in user and company to. */
    public RequestFactory requestFactory() {
        // Taken from the reporter factory's getInstance() on each call, so that holder decides
        // whether it is shared.
        return UserProfileReporterFactory.getInstance().get();
    }

    // ---- feed, search, likes, favourites, share, deep links, comments, hashtags ----

    private void putFeedViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // New per model; it builds its own feed and training interactors, while the duels and disk
        // interactors are the shared ones.
        viewModels.put(app.deeplink.DeepLinkPresenter.class, () -> new app.deeplink.DeepLinkPresenter(deepLinkService(),
                duelsInteractor(), forwardingDataSource(), feedInteractor(), trainingInteractor(), diskInteractor()));
        // The feed card and feed models get the same list of suppliers, and each supplier builds a
        // new feed, like, favourite and share object per model.
        viewModels.put(app.feed3.FeedCardViewModel.class, app.feed3.FeedCardViewModelFactory.create(this::feedInteractor,
                this::likeInteractor, this::favoriteService, this::shareInteractor, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        viewModels.put(app.feed3.FeedViewModel.class, app.feed3.FeedViewModelFactory.create(this::feedInteractor,
                this::likeInteractor, this::favoriteService, this::shareInteractor, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        viewModels.put(app.favorites.FavoritesViewModel.class, app.favorites.FavoritesViewModelFactory.create(this::favoriteService,
                this::likeInteractor, this::shareInteractor, this::feedInteractor, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // Built by hand, then given, one by one, the same four fields that inject(BasePresenter)
        // sets.
        viewModels.put(app.search.SearchViewModel.class, () -> {
            app.search.SearchViewModel search = new app.search.SearchViewModel(searchDataSource(), forwardingDataSource());
            com.oblezo.delivery.common.android.BasePresenterInjector.setAnalyticsTracker(search, analyticsTracker());
            com.oblezo.delivery.common.android.BasePresenterInjector.setInteractor(search, forwardingDataSource());
            com.oblezo.delivery.common.android.BasePresenterInjector.setErrorHandler(search, errorHandler());
            com.oblezo.delivery.common.android.BasePresenterInjector.setReportFactory(search, reportFactory());
            return search;
        });
    }

    /** Hashtag search over posts, trainings, tasks, duels and trajectories (ProvidersModule.provideTrajectoryInteractor). */
    public recommendation.SearchDataSource searchDataSource() {
        // Ten collaborators, all new per call except taskManager() and keyValueStore(); it also
        // builds its own duel cards and trajectory list repositories.
        return new recommendation.RecommendationSource(taskRepository(), feedStore(), duelCardsRepository(), trainingRepository(),
                trajectoryRepository(), feedInteractor(), trainingInteractor(), taskManager(), reportsInteractor(), keyValueStore());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.search.SearchActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
        // amplitudeInteractor is the analytics tracker.
        target.amplitudeInteractor = analyticsTracker();
    }

    /** Share links and deep links (DeepLinkRepositoryImpl: POST /v3/share/resolve, GET /v3/share/...). */
    public app.deeplink2.DeepLinkService deepLinkService() {
        // New per call over the content API proxy.
        return new app.deeplink2.DeepLinkRepositoryImpl(apiService(), gson());
    }

    /** The feed's posts and their cards (ProvidersModule.provideFeedInteractor over FeedRepository2). */
    public app.content.FeedRepository feedInteractor() {
        // app.content.FeedRepository wraps the app.feed2 feed store built here; both are new per
        // call, each with its own card repository.
        return new app.content.FeedRepository(reportRepository(), keyValueStore(), feedStore(), cardRepository(),
                errorHandler());
    }

    /** The feed pages from GET /v3/feed kept in the feed tables with their cards, files, attempts and reports. */
    public app.feed2.FeedRepository feedStore() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // The exam attempt and comment repositories are built inline with the same arguments that
        // examAttemptApi() and cardCommentRepository() use, so this store does not share them.
        return new app.feed2.FeedRepository2(db.feedDao(), db, cardRepository(), diskRepository(),
                app.exam.di.ExamAttemptRepositoryFactory.newInstance(apiService(), gson(),
                        new exam.mapping.ExamAttemptItemMapper(), new exam.mapping.ResponseExamAttemptItemMapper(),
                        db.examAttemptDao(), db),
                reportRepository(),
                app.comments.CommentRepositoryFactory.provide(db.commentDao(), db.commentsStatisticsDao(), apiService(),
                        authTokenStore(), new commentconverter.CardCommentConverter(), gson()),
                apiService(), gson(),
                new app.feed.mapping.ResponseFeedItemConverter(errorHandler()),
                new app.feed.mapping.FeedItemConverter(),
                new app.feed.mapping.FeedItemToCardDataConverter(),
                feedDataConverter(),
                new app.converter.CardResponseMapper(new mediaconverter.MediaQualityListConverter(), errorHandler()));
    }

    /** Stored feed rows back to feed items (ConverterFactory2.feedDataConverter). */
    private app.feed.mapping.FeedDataItemConverter feedDataConverter() {
        // Each call builds new card, media, like, favourite and disk converters.
        return new app.feed.mapping.FeedDataItemConverter(new cardconverter.CardObjectConverter(gson(), errorHandler()),
                new mediaconverter.MediaQualityConverter(), new likeconverter.LikedItemConverter(),
                new app.favorite.FavoriteItemMapper(), new app.disk.mapper.DiskItemMapper(gson()), errorHandler());
    }

    /** The share links of cards, trainings, categories, duels and files (ProvidersModule.provideDeepLinkInteractor). */
    public app.content.ShareRepository shareInteractor() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // Built the same way as trainingShareRepository(), with deepLinkService() supplying the
        // link repository.
        return new app.content.ShareInteractor(deepLinkService(),
                app.share.ShareRepositoryImplFactory.newInstance(db.trainingCategoryDao2(), db.feedDao(),
                        db.duelQuestionDao(), db.trainingLocalStore()), analyticsTracker());
    }

    /** The favourites: the star's state and its pending changes, the list from GET /v3/favorites. */
    public app.content.FavoriteService favoriteService() {
        // New per call. favoriteRepository(), feedStore(), duelCardsRepository(),
        // trainingRepository(), trainingInteractor() and diskRepository() are built again for it;
        // deliveryView(), duelsInteractor(), keyValueStore() and sessionCallbacks() are the shared
        // ones.
        return new app.content.FavoriteRepositoryImpl(favoriteRepository(), feedStore(),
                duelCardsRepository(), trainingRepository(),
                deliveryView(), duelsInteractor(), trainingInteractor(), keyValueStore(), sessionCallbacks(),
                diskRepository());
    }

    /** The favourites table and the favourites API (FavoriteRepository2). */
    private app.favorite3.FavoriteRepository favoriteRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // Shared by the duel storage converter and the training item converter.
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        return app.favorite3.FavoriteRepositoryFactory.newInstance(db.favoriteCacheDao(), db.favoriteCacheSource(),
                db.feedDao(), db.duelQuestionDao(), db.trainingCategoryDao2(), db.cardWriter(), db, apiService(),
                new app.favorite.FavoriteItemMapper2(), new app.favorite.ResponseFavoriteItemMapper(),
                new app.favorite.FavoriteItemMapper(), new cardconverter.CardObjectConverter(gson(), errorHandler()),
                new app.training2.TrainingItemMapper(), null /* not read by FavoriteRepository2 */, feedDataConverter(),
                new com.oblezo.data.converters.duels.DuelCardStorageConverter(gson(), new likeconverter.LikedItemConverter(),
                        new app.favorite.FavoriteItemMapper(), mediaConverter),
                new app.training2.TrainingItemConverter(mediaConverter, new app.favorite.FavoriteItemMapper(),
                        new app.disk.mapper.DiskItemMapper(gson())),
                gson());
    }

    @Override
    public void inject(app.feed3.FeedFragment target) {
        // FeedFragment and FeedFragment2 go through different binders but get the same two
        // objects.
        app.feed3.FeedFragmentBinder.setNavigator(target, forwardingDataSource());
        app.feed3.FeedFragmentBinder.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.feed3.FeedFragment2 target) {
        app.feed3.ItemFragmentBinder.setNavigator(target, forwardingDataSource());
        app.feed3.ItemFragmentBinder.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.favorites.FavoritesFragment target) {
        app.favorites.FavoritesFragmentInjector.inject(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.comment.AddCommentActivity target) {
        injectBaseActivity(target);
        // AddCommentActivity gets the base fields and the saved-state factory, from which
        // CommentViewModel is made (see feedPresenterFactories).
        app.comment.di.AddCommentActivityInjector.injectReportFactory(target, reportFactory());
        app.comment.di.AddCommentActivityInjector.injectActiveLinks(target, htmlRenderer());
        app.comment.di.AddCommentActivityInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    private void feedPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
        // CommentViewModel sits in the saved-state map; its factory reads cardCommentRepository()
        // when it is asked.
        factories.put(com.oblezo.delivery.screens.comment.CommentViewModel.class,
                com.oblezo.delivery.screens.comment.CommentViewModelFactory.create(this::cardCommentRepository)::get);
    }

    // ---- trainings, trajectories, certificates, attachments ----

    // The certificates list and one certificate's image

    @Override
    public void inject(certificates.CertificatesFragment target) {
        // CertificatesFragmentInjector assigns the fragment's viewModelSavedStateFactory field
        // directly.
        certificates.CertificatesFragmentInjector.injectField(target, screenCreator());
    }

    @Override
    public void inject(certificates.CertificateFragment target) {
        // The single certificate screen only gets the data source.
        certificates.CertificateFragmentInjector.injectField(target, forwardingDataSource());
    }

    private void certificatesAndTrajectoriesPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
        // certificates.ViewModelFactory is built over the shared certificatesInteractor().
        factories.put(certificates.CertificatesViewModel.class,
                () -> certificates.ViewModelFactory.newInstance(certificatesInteractor()));
        // The trajectory model reads a new content repository, list repository and reports
        // interactor per model, and the shared certificates and disk interactors.
        factories.put(com.oblezo.delivery.screens.trajectory.TrajectoryViewModel.class,
                com.oblezo.delivery.screens.trajectory.TrajectoryViewModelFactory.create(
                        this::trajectoryContentRepository,
                        this::trajectoryRepository,
                        this::reportsInteractor,
                        this::certificatesInteractor, this::diskInteractor)::get);
        factories.put(app.injectors.TrajectoryStageViewModel.class,
                app.injectors.TrajectoryStageViewModelFactory.create(this::diskInteractor)::get);
    }

    /**
     * One trajectory's content (GET /v3/trajectories/content/{id}) and passing statistics, kept in
     * the trajectory content tables with the lessons' cards and trainings (TrajectoryRepositoryImpl2).
     */
    public app.trajectory2.TrajectoryRepository trajectoryContentRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        mediaconverter.MediaQualityListConverter mediaListConverter = new mediaconverter.MediaQualityListConverter();
        // A media store from daoModule; the other repositories call
        // daoModule.provideMediaQualityStore the same way.
        app.media2.MediaQualityStore mediaStore = daoModule.provideMediaQualityStore(db.mediaQualityDao(), mediaConverter);
        cardconverter.CardObjectConverter cardConverter = new cardconverter.CardObjectConverter(gson(), errorHandler());
        // The card data converter reuses the cardConverter and mediaConverter made above.
        app.converter.BasicCardConverter cardDataConverter = new app.converter.BasicCardConverter(cardConverter,
                mediaConverter, new app.disk.mapper.DiskItemMapper(gson()), errorHandler());
        // The converters nest by constructor: TrajectoryContentConverter holds a stage converter,
        // which holds a lesson converter, which holds an entity converter with the card and
        // training data converters. The raw ValueConverter cast passes the Kotlin tag converter
        // where a Java-typed one is expected, without a type check.
        return app.trajectory2.TrajectoryRepository2Factory.provide(apiService(),
                new trajectory.TrajectoryWithStatsConverter(mediaListConverter, new trajectory.StageConverter(mediaListConverter,
                        new trajectory.TrajectoryLessonWithInfoConverter(new trajectory.LessonEntityWithInfoConverter()))),
                new trajectory.StageProgressConverter(new trajectory.LessonStatsConverter()),
                new trajectory.TrajectoryContentConverter(new trajectory.TrajectoryStageConverter(
                        new trajectory.TrajectoryLessonConverter(new trajectory.LessonEntityContentConverter(
                                cardDataConverter, trainingDataConverter(mediaConverter))), mediaConverter), mediaConverter),
                new trajectory.ContentConverter(),
                new trajectory.TrajectoryStageDataConverter(),
                new trajectory.LessonEntityInfoConverter(),
                new trajectory.TrajectoryLessonSummaryConverter(),
                new trajectory.TrajectoryLessonProgressConverter(),
                new trajectory.TrajectoryStageProgressConverter(),
                db, mediaStore, db.contentDao(), cardRepository() /* the cards of the lessons */, trainingRepository(), reportRepository(), cardCommentRepository(),
                (app.convert.ValueConverter) new trajectory.TrajectoryTagConverter(), // Kotlin List to Java
                db.hashtagInserter(), keyValueStore());
    }

    // The trajectory screen: TrajectoryFragment hosts the stages list and, above
    // it, the lesson, the stage and info sheets, the congratulations, grade and certificate screens,
    // all sharing the fragment's TrajectoryViewModel.

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryActivity target) {
        // Only the base activity fields; its fragments are injected on their own.
        injectBaseActivity(target);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryFragment target) {
        // Each trajectory fragment gets screenCreator(), from whose map TrajectoryViewModel is
        // made.
        app.injectors.TrajectoryFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryInfoFragment target) {
        app.injectors.TrajectoryInfoFragmentInjector.injectActiveLinks(target, htmlRenderer());
        // The info sheet also gets the data source and the renderer.
        app.injectors.TrajectoryInfoFragmentInjector.injectEventHubInteractor(target, forwardingDataSource());
        app.injectors.TrajectoryInfoFragmentInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryStageBottomSheet target) {
        app.injectors.TrajectoryStageBottomSheetInjector.injectActiveLinks(target, htmlRenderer());
        app.injectors.TrajectoryStageBottomSheetInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryFragment2 target) {
        app.injectors.TrajectoryFragment2Injector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.StageFragment target) {
        app.injectors.StageFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryGradeFragment target) {
        app.injectors.TrajectoryGradeFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryCongratsFragment target) {
        app.injectors.TrajectoryCongratsFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.TrajectoryCertificateFragment target) {
        // The certificate screen's field is set directly.
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.trajectory.CertificateFragment target) {
        app.injectors.CertificateFragmentInjector.inject(target, screenCreator());
    }

    /**
     * Held once, so both certificates view models and the trajectory model share one interactor.
     */
    private final Single<app.content.CertificatesInteractor> certificatesInteractor = new Single<>();

    /** The certificates of the user: the server's lists kept in the certificate tables and paged from there. */
    public app.content.CertificatesInteractor certificatesInteractor() {
        return certificatesInteractor.get(() -> new app.content.CertificatesInteractor(certificatesRepository()));
    }

    /** CertificatesRepositoryImpl over the certificate tables, with the certificate converters. */
    public app.certificate2.CertificateRepository certificatesRepository() {
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        mediaconverter.MediaQualityListConverter mediaListConverter = new mediaconverter.MediaQualityListConverter();
        // One response converter reused three times: directly, inside the page converter and
        // inside the trajectory certificate converter.
        app.certificate.mapper.ResponseCertificateItemConverter certificateResponseConverter =
                new app.certificate.mapper.ResponseCertificateItemConverter(mediaListConverter);
        // One data converter reused directly and inside the trajectory certificate data converter.
        app.certificate.mapper.CertificateItemDataConverter certificateDataConverter =
                new app.certificate.mapper.CertificateItemDataConverter(mediaConverter);
        // skillcupDatabase() is called three times over the one shared database; the media store
        // here is MediaQualityStoreImpl built directly rather than through daoModule.
        return app.certificate2.CertificateRepositoryFactory.newInstance(
                apiService(),
                skillcupDatabase().certificateDao(),
                skillcupDatabase(),
                new app.certificate.mapper.CertificateItemSimpleConverter(),
                certificateDataConverter,
                new app.certificate.mapper.CertificateItemPageConverter(certificateResponseConverter),
                certificateResponseConverter,
                new app.certificate.mapper.CertificateTrajectoryItemSimpleConverter(),
                new app.certificate.mapper.CertificateTrajectoryItemDataConverter(mediaConverter, certificateDataConverter),
                new app.certificate.mapper.CertificateTrajectoryPageConverter(
                        new app.certificate.mapper.ResponseTrajectoryCertificateItemConverter(mediaListConverter, certificateResponseConverter)),
                new app.media2.MediaQualityStoreImpl(skillcupDatabase().mediaQualityDao(), mediaConverter),
                gson());
    }

    private void putLearningViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // The learning section's plain view models are the training ones; trajectories and
        // certificates sit in the saved-state map.
        putTrainingViewModels(viewModels);
    }

    // The Training tab, a training and its cards, attachments

    private void putTrainingViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        viewModels.put(training.TrainingListPresenter.class, training.TrainingListPresenterFactory.create(
                this::trainingInteractor, this::reportRepository, this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // presenter(...) sets the BasePresenter fields before the model is returned.
        viewModels.put(app.training.shortcategories.ShortCategoriesViewModel.class,
                () -> presenter(new app.training.shortcategories.ShortCategoriesViewModel(trainingInteractor())));
        // app.training.TrainingViewModel is a different class from the screens.training
        // TrainingViewModel in the saved-state map; it gets its own share repository.
        viewModels.put(app.training.TrainingViewModel.class, () -> presenter(new app.training.TrainingViewModel(
                trainingInteractor(), trainingShareRepository(), favoriteService())));
    }

    /** Share links (ProvidersModule.provideDeepLinkInteractor). */
    private app.content.ShareRepository trainingShareRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // Builds DeepLinkRepositoryImpl inline, the same object deepLinkService() would make.
        return new app.content.ShareInteractor(new app.deeplink2.DeepLinkRepositoryImpl(apiService(), gson()),
                app.share.ShareRepositoryImplFactory.newInstance(db.trainingCategoryDao2(), db.feedDao(),
                        db.duelQuestionDao(), db.trainingLocalStore()), analyticsTracker());
    }

    @Override
    public void inject(training.TrainingFragment target) {
        training.ViewModelFactoryInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.training.shortcategories.ShortCategoriesFragment target) {
        // The short-categories fragment gets its two objects through setters.
        target.setEventHubInteractor(forwardingDataSource());
        target.setViewModelFactory(viewModelFactory());
    }

    // A category of the catalogue
    @Override
    public void inject(com.oblezo.delivery.screens.training.category.TrainingCategoryFragment target) {
        // The cast holds because viewModelFactory() always returns a ViewModelFactory; returning
        // another Factory there would make this throw ClassCastException.
        training.TrainingCategoryFragmentInjector.injectViewModelFactory(target, (com.oblezo.delivery.app.di.module.viewmodel.ViewModelFactory) viewModelFactory());
    }
    @Override
    public void inject(com.oblezo.delivery.screens.training.category.TrainingCategoryActivity target) {
        injectBaseActivity(target);
    }

    /** A BasePresenter made by hand gets the fields BasePresenterInjector sets. */
    private <T extends BasePresenter> T presenter(T target) {
        // inject(BasePresenter) is chosen at compile time through T's bound, so the model leaves
        // here with its analytics, data source, error handler and report factory set.
        inject(target);
        return target;
    }

    /** Trainings, categories and progress (ProvidersModule.provideTrainingInteractor). */
    public app.content.TrainingInteractor trainingInteractor() {
        // New per call, with new training, category, report and comment repositories and a new
        // exam attempt API.
        return new app.content.TrainingInteractor(trainingRepository(), trainingCategoryRepository(),
                reportRepository(), keyValueStore(),
                examAttemptApi(), cardCommentRepository());
    }

    /** The trainings kept in the training tables (TrainingRepositoryImpl with ConverterFactory2's converters). */
    public app.training3.TrainingRepository trainingRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        // Builds its own media store and converters; the raw ValueConverter cast passes the Kotlin
        // hashtag converter where a Java-typed one is expected.
        return app.training3.TrainingRepositoryFactory.newInstance(db.trainingCategoryDao2(), db.trainingDataDao(),
                db.trainingCardsDao(), db.trainingQueryDao(), db.hashtagInserter(), db.progressDao(), db.reportDao(),
                db.valviNixJoinInserter(), daoModule.provideMediaQualityStore(db.mediaQualityDao(), mediaConverter),
                db, apiService(), gson(),
                new training.mapper.ResponseToProgressMapper(),
                new app.training2.TrainingItemResponseConverter(new mediaconverter.MediaQualityListConverter()),
                new app.training2.TrainingJoinCardConverter(),
                new app.training2.TrainingItemMapper(),
                new app.training2.ValviNixConverter(new cardconverter.CardObjectConverter(gson(), errorHandler()), mediaConverter),
                trainingDataConverter(mediaConverter),
                new training.mapper.ProgressToObjectMapper(),
                (app.convert.ValueConverter) new app.hashtags.TrainingItemHashtagConverter(), // Kotlin List: List<? extends ...> to Java
                new app.training2.TrainingItemWithMediaMapper(mediaConverter),
                new app.training2.TrainingCategoriesPageConverter(errorHandler(), new app.training2.TrainingCategoryItemConverter()));
    }

    /** The categories and their trainings' positions (TrainingCategoryRepository2). */
    public app.training.data2.TrainingCategoryRepository trainingCategoryRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        // Works over the same training tables as trainingRepository() but shares no repository
        // object with it.
        return app.training.data2.TrainingCategoryRepositoryFactory.newInstance(db.trainingLocalStore(),
                db.trainingQueryDao(), db.trainingDataDao(), db.trainingCategoryPageKeyDao(), db.categoryDao(), db, apiService(), gson(),
                new app.training2.TrainingCategoryConverter(), trainingDataConverter(mediaConverter),
                new app.training2.TrainingItemWithMediaMapper(mediaConverter),
                new app.training2.TrainingCategoryItemConverter());
    }

    private app.training2.TrainingItemConverter trainingDataConverter(mediaconverter.MediaQualityConverter mediaConverter) {
        // The same three parts that favoriteRepository() gives its own TrainingItemConverter.
        return new app.training2.TrainingItemConverter(mediaConverter, new app.favorite.FavoriteItemMapper(),
                new app.disk.mapper.DiskItemMapper(gson()));
    }

    // A training and its cards

    private void trainingPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
        // screens.training.TrainingViewModel sits in the saved-state map;
        // trainingShareRepository() is read per model.
        factories.put(com.oblezo.delivery.screens.training.TrainingViewModel.class,
                com.oblezo.delivery.screens.training.TrainingViewModelFactory.create(this::trainingInteractor,
                        this::feedInteractor, this::reportsInteractor,
                        this::favoriteService, this::trainingShareRepository)::get);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.training.TrainingItemActivity target) {
        injectBaseActivity(target);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.training.TrainingFragment target) {
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.training.ValviNixFragment target) {
        training.ValviNixFragmentInjector.injectActiveLinks(target, htmlRenderer());
        training.ValviNixFragmentInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(app.training.adapter.TrainingCardsFragment target) {
        app.training.adapter.TrainingCardsFragmentInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.training.TrainingItemBottomSheet target) {
        training.TrainingItemBottomSheetInjector.injectActiveLinksDecorator(target, htmlRenderer());
        training.TrainingItemBottomSheetInjector.injectEventHubInteractor(target, forwardingDataSource());
        training.TrainingItemBottomSheetInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(app.injectors.TrainingDetailFragment target) {
        app.injectors.TrainingDetailFragmentInjector.injectActiveLinks(target, htmlRenderer());
        app.injectors.TrainingDetailFragmentInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    private void learningPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
        // The three sources put different classes, so their order does not change the map.
        certificatesAndTrajectoriesPresenterFactories(factories);
        trainingPresenterFactories(factories);
        // Each factory build gets a TrajectoryPagingInteractor over a new trajectory list
        // repository.
        factories.put(app.injectors.TrajectoriesListViewModel.class, app.injectors.TrajectoriesListViewModelFactory.create( // its generated factory
                () -> new app.content.TrajectoryPagingInteractor(trajectoryRepository()))::get);
    }

    /**
     * The trajectories list repository: the feed from the API, kept in the trajectory tables
     * (TrajectoryListDao) and read back page by page.
     */
    public app.trajectory2.TrajectoryDao trajectoryRepository() {
        com.oblezo.data.persistent.SkillcupDatabase database = skillcupDatabase();
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        // Here the media DAO comes from daoModule.provideMediaQualityDao(database), not from
        // database.mediaQualityDao() as in the other repositories.
        return app.trajectory2.TrajectoryRepositoryFactory.provide( // its generated factory
                apiService(),
                database,
                daoModule.provideTrajectoryListDao(database),
                daoModule.provideMediaQualityStore(daoModule.provideMediaQualityDao(database), mediaConverter),
                new trajectory.TrajectoriesFeedConverter(
                        new trajectory.TrajectoryFeedConverter(new mediaconverter.MediaQualityListConverter())),
                new trajectory.TrajectoryProgressMapper(),
                new trajectory.TrajectoryFlatConverter(),
                new trajectory.TrajectoryWithProgressConverter(mediaConverter),
                gson(),
                keyValueStore());
    }

    @Override
    public void inject(app.injectors.TrajectoriesFragment target) {
        app.injectors.TrajectoriesFragmentInjector.inject(target, screenCreator());
    }

    // ---- card screen and every card type, audio and video playback ----

    /** The card screens' view models, by class. */
    private void putCardsViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        // The case, timeline and SCORM entries go in first; the puts after them use other classes.
        putCaseTimelineScormViewModels(viewModels);
        viewModels.put(app.evmevio.inject.ReportPresenter.class, app.evmevio.inject.ReportPresenterFactory.create(
                this::reportsInteractor, this::analyticsTracker, this::forwardingDataSource,
                this::errorHandler, this::reportFactory)::get);
        viewModels.put(app.audio.AudioCardView.class, app.audio.AudioCardViewFactory.create(
                this::analyticsTracker, this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // No collaborators.
        viewModels.put(video.VideoCardTracker.class, () -> new video.VideoCardTracker());
        viewModels.put(com.oblezo.delivery.screens.longread.LongreadViewModel.class,
                () -> new com.oblezo.delivery.screens.longread.LongreadViewModel());
        viewModels.put(com.oblezo.delivery.screens.photo.PhotoCardViewModel.class,
                () -> new com.oblezo.delivery.screens.photo.PhotoCardViewModel());
        viewModels.put(app.openquestion.OpenQuestionPresenter.class,
                () -> new app.openquestion.OpenQuestionPresenter(cardCommentRepository()));
        viewModels.put(com.oblezo.delivery.screens.video.VideoPlayerViewModel.class,
                com.oblezo.delivery.screens.video.VideoPlayerViewModel::new);
        viewModels.put(com.oblezo.delivery.screens.survey.RalbeNiaViewModel.class,
                () -> new com.oblezo.delivery.screens.survey.RalbeNiaViewModel(feedInteractor(), cardCommentRepository()));
        // Each model gets a new exam attempt API.
        viewModels.put(app.cardview.CardActionsViewModel.class, () -> new app.cardview.CardActionsViewModel(examAttemptApi()));
    }

    /** The cards from GET /v3/cards, kept in the card tables (CardRepositoryImpl). */
    public card.repository.CardRepository cardRepository() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        mediaconverter.MediaQualityConverter mediaConverter = new mediaconverter.MediaQualityConverter();
        // One card converter serves both the repository and the basic card converter.
        cardconverter.CardObjectConverter cardConverter = new cardconverter.CardObjectConverter(gson(), errorHandler());
        // New per call; the raw cast passes the Kotlin hashtag converter as a Java ValueConverter.
        return new card.repository.CardRepositoryImpl(daoModule.provideCardsDao(db), db.hashtagInserter(), db,
                apiService(), gson(), daoModule.provideMediaQualityStore(db.mediaQualityDao(), mediaConverter),
                cardConverter,
                new app.converter.BasicCardConverter(cardConverter, mediaConverter,
                        new app.disk.mapper.DiskItemMapper(gson()), errorHandler()),
                (app.convert.ValueConverter) new app.hashtags.BasicCardHashtagConverter(), // Kotlin List: List<? extends ...> to Java
                new app.converter.CardResponseMapper(new mediaconverter.MediaQualityListConverter(), errorHandler()));
    }

    /** The audio card's player commands, one per activity (AppModule.provideAudioPlayerController). */
    private audio.player.AudioPlayerController audioPlayerController() {
        return appModule.provideAudioPlayerController();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.card.CardActivity target) {
        injectBaseActivity(target);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.card.BasicCardFragment target) {
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.card.CardFragment target) {
        // eventHubInteractor is the data source and activeLinksDecorator is the renderer.
        target.eventHubInteractor = forwardingDataSource();
        target.activeLinksDecorator = htmlRenderer();
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesActivity target) {
        injectBaseActivity(target);
        // Three extra fields; setRouter is given forwardingDataSource().
        com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesInjector.setAnalytics(target, analyticsTracker());
        com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesInjector.setCommentsService(target, cardCommentRepository());
        com.oblezo.delivery.screens.openquestion.OpenQuestionColleaguesInjector.setRouter(target, forwardingDataSource());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.CardLandingActivity target) {
        injectBaseActivity(target);
        // The card landing gets both the plain map and the saved-state factory.
        app.cardview.CardLandingInjector.injectActiveLinksDecorator(target, htmlRenderer());
        app.cardview.CardLandingInjector.injectViewModelFactory(target, viewModelFactory());
        app.cardview.CardLandingInjector.injectViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(app.audio.AudioCardFragment target) {
        app.audio.AudioInjectorFields.setActiveLinks(target, htmlRenderer());
        app.audio.AudioInjectorFields.setViewModelFactory(target, viewModelFactory());
        app.audio.AudioInjectorFields.setViewModelSavedStateFactory(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.audioservice.AudioPlayerService target) {
        // The audio service gets the shared EventBus, the same one the Application is given.
        audio.player.AudioPlayerServiceInjector.setAudioPlayerEventBus(target, eventBus());
        audio.player.AudioPlayerServiceInjector.setEventHubInteractor(target, forwardingDataSource());
        audio.player.AudioPlayerServiceInjector.setErrorHandler(target, errorHandler());
        audio.player.AudioPlayerServiceInjector.setReportFactory(target, reportFactory());
        audio.player.AudioPlayerServiceInjector.setReportsInteractor(target, reportsInteractor());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.video.VideoFragment target) {
        target.viewModelFactory = viewModelFactory();
        target.viewModelSavedStateFactory = screenCreator();
        target.activeLinks = htmlRenderer();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.video.VideoPlayerActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(com.oblezo.delivery.videoservice.VideoService target) {
        // sessionInteractor is the shared taskManager(), analytics is the shared errorHandler(),
        // and reportsInteractor is a new one.
        target.reportsInteractor = reportsInteractor();
        target.sessionInteractor = taskManager();
        target.reportFactory = reportFactory();
        target.analytics = errorHandler();
        target.eventHubInteractor = forwardingDataSource();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.youtube.YoutubePlayerActivity target) {
        injectBaseActivity(target);
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(app.longread.LongreadFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(app.test.TestFragment target) {
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(app.test.TestQuestionFragment target) {
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(app.test.TestResultFragment target) {
        // The field named viewModelFactory here holds the ScreenCreator.
        target.viewModelFactory = screenCreator();
    }

    @Override
    public void inject(app.openquestion.OpenQuestionFragment target) {
        target.viewModelFactory = viewModelFactory();
        target.viewModelSavedStateFactory = screenCreator();
        target.activeLinks = htmlRenderer();
    }

    @Override
    public void inject(app.photocard.PhotoCardFragment target) {
        target.viewModelFactory = viewModelFactory();
        target.viewModelSavedStateFactory = screenCreator();
        target.linksCreator = htmlRenderer();
    }

    @Override
    public void inject(app.privabex.PrivabexFragment target) {
        target.viewModelSavedStateFactory = screenCreator();
    }

    @Override
    public void inject(app.ralbenia.RalbeNiaFragment target) {
        target.viewModelFactory = viewModelFactory();
        target.viewModelSavedStateFactory = screenCreator();
        target.activeLinks = htmlRenderer();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.evmevio.EvmeVioPlayerActivity target) {
        injectBaseActivity(target);
        app.evmevio.inject.EvmeVioPlayerActivityInjector.injectViewModelFactory(target, viewModelFactory());
    }

    private void cardsPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
        // Each entry builds a new factory object when asked; TestCardViewModel.Factory and
        // PrivabexViewModel.Factory each bring a new repository with them.
        factories.put(app.exam.ExamCardViewModel.class, app.exam.ExamCardViewModelFactoryFactory.create(this::examAttemptApi)::get);
        factories.put(app.test.TestCardViewModel.class, () -> new app.test.TestCardViewModel.Factory(cardRepository()));
        factories.put(app.privabex.PrivabexViewModel.class, () -> new app.privabex.PrivabexViewModel.Factory(feedInteractor()));
        factories.put(app.ui.youtube.YoutubePlayerViewModel.class,
                () -> new app.ui.youtube.YoutubePlayerViewModel.ViewModelFactory(reportsInteractor()));
    }

    // The exam, case, timeline and SCORM cards

    /** The case, timeline and SCORM cards' presenters (their factories, or built as the factories would). */
    private void putCaseTimelineScormViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        viewModels.put(app.casecard.CaseCardPresenter.class, app.casecard.CaseCardPresenterFactory.create(this::cardCommentRepository,
                this::analyticsTracker, this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        viewModels.put(timeline.TimelineCardPresenter.class, timeline.TimelineCardPresenterFactory.create(this::analyticsTracker,
                this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        // A no-argument constructor reference.
        viewModels.put(timeline2.TimelineDetailViewModel.class, timeline2.TimelineDetailViewModel::new);
        // A new SCORM attempt loader per model.
        viewModels.put(com.oblezo.delivery.screens.scorm.ScormCardViewModel.class,
                () -> new com.oblezo.delivery.screens.scorm.ScormCardViewModel(scormAttemptLoader()));
        // The SCORM session model reads the token store and the key-value store directly.
        viewModels.put(com.oblezo.delivery.screens.scorm.ScormSessionViewModel.class,
                () -> new com.oblezo.delivery.screens.scorm.ScormSessionViewModel(reportRepository(), authTokenStore(), keyValueStore()));
    }

    /** The SCORM attempts (ServiceBundleFactory over app/scorm's ScormAttemptRepository with ConverterFactory2's converters). */
    public app.content.ScormAttemptLoader scormAttemptLoader() {
        // Wraps a new SCORM attempt repository with a new report repository and the shared data
        // source.
        return app.content.ServiceBundleFactory.newBundle(app.scorm.ScormAttemptFactory.provide(apiService(),
                new scormconverter.ScormAttemptConverter(), new scormconverter.ScormAttemptRequestConverter(), gson()),
                reportRepository(), forwardingDataSource());
    }

    /** The exam attempts of the user (ProvidersModule's ExamAttemptApi over UserExamAttemptsRepositoryImpl). */
    public app.content.ExamAttemptApi examAttemptApi() {
        com.oblezo.data.persistent.SkillcupDatabase db = skillcupDatabase();
        // The same exam attempt repository that feedStore() builds inline, here wrapped with a new
        // card repository and a new report repository.
        return new app.content.ExamAttemptApi(app.exam.di.ExamAttemptRepositoryFactory.newInstance(apiService(), gson(),
                new exam.mapping.ExamAttemptItemMapper(), new exam.mapping.ResponseExamAttemptItemMapper(),
                db.examAttemptDao(), db), cardRepository(), reportRepository(), keyValueStore());
    }

    @Override
    public void inject(timeline.TimelineItemViewHolder target) {
        // A view holder, injected like a screen, gets only the data source as its navigator.
        timeline.NavigatorInjector.injectNavigator(target, forwardingDataSource());
    }

    @Override
    public void inject(app.exam.ExamFragment target) {
        // Each exam fragment gets only screenCreator().
        app.exam.ExamFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(app.exam.ExamIntroFragment target) {
        app.exam.ExamIntroFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(app.exam.TestFragment target) {
        app.exam.TestFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(app.exam.ExamResultFragment target) {
        app.exam.ExamResultFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(app.exam.ExamRetakeFragment target) {
        app.exam.ExamRetakeFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(app.casecard.CaseCardFragment target) {
        // The case fragments get the plain map and the analytics tracker; CaseCardPresenter is put
        // in putCaseTimelineScormViewModels.
        app.casecard.CaseCardInjector.injectAmplitudeInteractor(target, analyticsTracker());
        app.casecard.CaseCardInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.casecard.CaseCommentFragment target) {
        app.casecard.CaseCommentFragmentInjector.injectAmplitudeInteractor(target, analyticsTracker());
        app.casecard.CaseCommentFragmentInjector.injectEventHubInteractor(target, forwardingDataSource());
        app.casecard.CaseCommentFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.casecard.CaseAnswerPreviewFragment target) {
        app.casecard.CaseAnswerPreviewFragmentInjector.injectAmplitudeInteractor(target, analyticsTracker());
        app.casecard.CaseAnswerPreviewFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.casecard.CaseCommentFragment2 target) {
        app.casecard.CaseCommentFragment2Injector.injectTracker(target, analyticsTracker());
        app.casecard.CaseCommentFragment2Injector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.casecard.CaseColleaguesAnswersFragment target) {
        app.casecard.CaseColleaguesAnswersFragmentInjector.injectAmplitudeInteractor(target, analyticsTracker());
        app.casecard.CaseColleaguesAnswersFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.casecard.CaseResultFragment target) {
        app.casecard.CaseResultFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(timeline.TimelineDetailFragment target) {
        // timeline.TimelineDetailFragment is a different class from
        // timeline2.TimelineDetailFragment below.
        timeline.TimelineDetailFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(timeline.TimelineCardFragment target) {
        timeline.TimelineCardFragmentInjector.injectField(target, viewModelFactory());
    }

    /**
     * Sets no fields.
     */
    @Override
    public void inject(timeline2.TimelinePagerFragment target) {
    }

    @Override
    public void inject(timeline2.TimelineDetailFragment target) {
        target.activeLinks = htmlRenderer();
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.scorm.ScormFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.scorm.ScormFragment2 target) {
        target.viewModelFactory = viewModelFactory();
        target.viewModelSavedStateFactory = screenCreator();
        target.activeLinks = htmlRenderer();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.scorm.ScormWarningFragment target) {
        target.viewModelFactory = viewModelFactory();
    }

    @Override
    public void inject(com.oblezo.delivery.screens.scorm.ScormPlayerActivity target) {
        injectBaseActivity(target);
        target.viewModelFactory = viewModelFactory();
    }

    // ---- duels, duel lists and stats ----

    private final Single<app.content.DuelRepository> duelsInteractor = new Single<>();

    /**
     * The duels interactor over the duel cards (remote with their Room cache), the results still to
     * send, the stats and the games cache; all four keep their rows in the app database.
     */
    public app.content.DuelRepository duelsInteractor() {
        // All four repositories are built inside the factory, so only once. The results repository
        // sends through DuelResultRequestConverter, which turns millisecond times into whole
        // seconds.
        return duelsInteractor.get(() -> new app.content.DuelRepository(
                duelCardsRepository(),
                new app.duel.repository.DuelRepositoryImpl(skillcupDatabase().duelResultDao(),
                        new com.oblezo.data.converters.duels.DuelResultConverter(gson()), apiService(),
                        new com.oblezo.data.converters.duels.DuelResultRequestConverter()),
                new app.duels.DuelsStatsRepository2(skillcupDatabase().duelsStatsStore(),
                        new com.oblezo.data.converters.duels.DuelsStatsResponseConverter(),
                        new com.oblezo.data.converters.duels.DuelsStatsConverter(), apiService()),
                duel.repository.DuelGameRepositoryFactory.newInstance(skillcupDatabase(), skillcupDatabase().duelGameDao(),
                        new com.oblezo.data.converters.duels.DuelGameItemConverter(), apiService(), authTokenStore(), gson()),
                deliveryView(),
                keyValueStore(),
                new app.deeplink2.ContentAccessRepositoryImpl(gson(), apiService())));
    }

    /** The duel cards: from the server (GET /v3/duels) into the app database's duel rows and back. */
    @SuppressWarnings("unchecked")
    private app.duel.paging.DuelRepository duelCardsRepository() {
        // Not held in a Single, so duelsInteractor(), favoriteService() and searchDataSource()
        // each build their own DuelRepository2.
        mediaconverter.MediaQualityListConverter mediaListConverter = new mediaconverter.MediaQualityListConverter();
        // Two response converters over one media list converter. The false one requires
        // publishedAt and parses it, so a duel without it throws; the true one sets publishedAt to
        // -1 without reading it.
        return new app.duel.paging.DuelRepository2(skillcupDatabase().duelQuestionDao(),
                new app.media2.MediaQualityStoreImpl(skillcupDatabase().mediaQualityDao(), new mediaconverter.MediaQualityConverter()),
                skillcupDatabase(), apiService(), (app.convert.ValueConverter) new app.hashtags.DuelCardHashtagConverter() /* Kotlin's List<out> */,
                new com.oblezo.data.converters.duels.DuelCardConverter(gson()),
                new com.oblezo.data.converters.duels.DuelCardStorageConverter(gson(), new likeconverter.LikedItemConverter(),
                        new app.favorite.FavoriteItemMapper(), new mediaconverter.MediaQualityConverter()),
                gson(),
                new com.oblezo.data.converters.duels.DuelCardResponseConverter(false, mediaListConverter),
                new com.oblezo.data.converters.duels.DuelCardResponseConverter(true, mediaListConverter));
    }

    private void putDuelsViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        viewModels.put(com.oblezo.delivery.screens.duels.DuelViewModel.class, app.duels2.DuelViewModelFactory.create(this::duelsInteractor,
                this::authManager, this::analyticsTracker, this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
        viewModels.put(app.duels2.DuelsViewModel.class, app.duels2.DuelsViewModelFactory.create(this::likeInteractor, this::favoriteService,
                this::duelsInteractor, this::shareInteractor, this::analyticsTracker, this::forwardingDataSource, this::errorHandler,
                this::reportFactory)::get);
        viewModels.put(app.duels2.DuelCardSocialPresenter.class, app.duels2.DuelCardSocialPresenterFactory.create(this::shareInteractor,
                this::likeInteractor, this::favoriteService, this::analyticsTracker, this::forwardingDataSource, this::errorHandler,
                this::reportFactory)::get);
        // Both list models share duelsInteractor().
        viewModels.put(app.duels2.DuelsListViewModel.class, () -> new app.duels2.DuelsListViewModel(duelsInteractor()));
        viewModels.put(app.duels3.DuelsViewModel.class, () -> new app.duels3.DuelsViewModel(duelsInteractor()));
    }

    @Override
    public void inject(app.duels2.DuelsActiveFragment target) {
        app.duels2.DuelsActiveFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.duels2.DuelStatsFragment target) {
        // The stats screen gets the shared duels interactor directly, not through a view model.
        app.duels2.DuelStatsFieldInjector.injectAnalytics(target, analyticsTracker());
        app.duels2.DuelStatsFieldInjector.injectDuelRepository(target, duelsInteractor());
    }

    @Override
    public void inject(app.duels3.FinishedDuelsFragment target) {
        app.duels3.FinishedDuelsFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.duels3.UnfinishedDuelsFragment target) {
        app.duels3.UnfinishedDuelsFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.duels.DuelActivity target) {
        injectBaseActivity(target);
        com.oblezo.delivery.screens.duels.DuelActivityMembersInjector.injectViewModelFactory(target, viewModelFactory());
        // The duel activity also gets the data source and the tracker.
        com.oblezo.delivery.screens.duels.DuelActivityMembersInjector.injectForwardingDataSource(target, forwardingDataSource());
        com.oblezo.delivery.screens.duels.DuelActivityMembersInjector.injectAnalytics(target, analyticsTracker());
    }

    @Override
    public void inject(app.duels2.DuelSearchFragment target) {
        app.duels2.DuelSearchFieldInjector.injectAnalytics(target, analyticsTracker());
        app.duels2.DuelSearchFieldInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.duels.DuelStartFragment target) {
        com.oblezo.delivery.screens.duels.DuelStartInjector.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.duels.DuelQuestionFragment target) {
        com.oblezo.delivery.screens.duels.DuelQuestionInjector.setAnalytics(target, analyticsTracker());
        com.oblezo.delivery.screens.duels.DuelQuestionInjector.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.duels.DuelResultFragment target) {
        com.oblezo.delivery.screens.duels.DuelResultInjector.setViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(app.duels2.DuelsFragment target) {
        // deepLinkService() is new per fragment; the duels interactor is the shared one.
        app.duels2.DuelsFragmentInjector.injectDeepLinkService(target, deepLinkService());
        app.duels2.DuelsFragmentInjector.injectDuelRepository(target, duelsInteractor());
        app.duels2.DuelsFragmentInjector.injectViewModelFactory(target, viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.duels.DuelCardActivity target) {
        injectBaseActivity(target);
        app.duels2.DuelCardActivityFieldInjector.injectActiveLinks(target, htmlRenderer());
        app.duels2.DuelCardActivityFieldInjector.injectViewModelFactory(target, viewModelFactory());
    }

    /**
     * Puts nothing.
     */
    private void duelsPresenterFactories(Map<Class<? extends ViewModel>, Provider<PresenterFactory>> factories) {
    }

    // ---- files, folders, search, preview, download ----

    private void putDiskViewModels(Map<Class<? extends ViewModel>, Provider<ViewModel>> viewModels) {
        viewModels.put(com.oblezo.delivery.screens.disk.DiskSearchViewModel.class,
                injection2.DiskSearchViewModelFactory.newInstance(this::diskInteractor, this::analyticsTracker,
                        this::forwardingDataSource, this::errorHandler, this::reportFactory)::get);
    }

    private final Single<interactors.DiskInteractor> diskInteractor = new Single<>();

    /** The disk's listing, files, favourites, search and stored view settings. */
    public interactors.DiskInteractor diskInteractor() {
        // Held once, but only its first call builds a disk repository; later diskRepository()
        // calls build others.
        return diskInteractor.get(() -> new interactors.DiskInteractor(diskRepository(), keyValueStore()));
    }

    /** The disk's files and folders (DiskRepositoryImpl), also the files attached to the feed's cards. */
    public app.disk.paging.DiskRepository diskRepository() {
        // New per call through its factory; taskManager() builds the same object inline.
        return app.disk.paging.DiskRepositoryFactory.newInstance(apiService(), skillcupDatabase(), skillcupDatabase().diskTreeDao(),
                        new app.disk.mapper.DiskItemMapper(gson()),
                        new app.disk.mapper.DiskItemPageMapper(new app.disk.mapper.ResponseDiskItemMapper()),
                        new app.disk.mapper.ResponseDiskItemMapper(), new app.favorite.FavoriteResultMapper(), gson());
    }

    public app.content.DownloadRepository downloadRepository() {
        // New per call over context().
        return new app.content.DiskDownloadFileInteractorImpl(context());
    }

    /**
     * The disk's view models made with a SavedStateHandle (the disk screens ask ScreenCreator for
     * them), by class.
     */
    private void diskPresenterFactories(
            Map<Class<? extends ViewModel>, Provider<com.oblezo.delivery.common.android.PresenterFactory>> factories) {
        // The disk view models come from the saved-state map; the file and player models also get
        // context(), or the token and share objects.
        factories.put(com.oblezo.delivery.screens.disk.DiskViewModel2.class,
                com.oblezo.delivery.screens.disk.DiskViewModel2Factory.create(this::diskInteractor)::get);
        factories.put(com.oblezo.delivery.screens.disk.DiskViewModel.class,
                com.oblezo.delivery.screens.disk.DiskViewModelFactory.create(this::diskInteractor)::get);
        factories.put(com.oblezo.delivery.screens.disk.DiskFileViewModel.class,
                com.oblezo.delivery.screens.disk.DiskFileViewModelFactory.create(this::diskInteractor, this::context)::get);
        // DiskFileViewModel2 reads the token store, the key-value store and a new share repository
        // per model.
        factories.put(com.oblezo.delivery.screens.disk.DiskFileViewModel2.class,
                com.oblezo.delivery.screens.disk.DiskFileViewModel2Factory.create(this::diskInteractor, this::authTokenStore,
                        this::keyValueStore, this::shareInteractor)::get);
        factories.put(com.oblezo.delivery.screens.disk.DiskPlayerViewModel.class,
                com.oblezo.delivery.screens.disk.DiskPlayerViewModelFactory.create(this::diskInteractor, this::context)::get);
        factories.put(com.oblezo.delivery.screens.disk.DiskDownloadFileViewModel.class,
                com.oblezo.delivery.screens.disk.DiskDownloadFileViewModelFactory.create(this::diskInteractor, this::downloadRepository)::get);
        // FilesViewModel.Factory is built inside the provider, so diskInteractor() is only read
        // when a factory is asked for.
        factories.put(disk.viewmodel.FilesViewModel.class, () -> new disk.viewmodel.FilesViewModel.Factory(diskInteractor()));
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskFragment2 target) {
        injection2.DiskScreenInjector2.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskItemActivity target) {
        injectBaseActivity(target);
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskSearchActivity target) {
        injectBaseActivity(target);
        // The same cast as for the category fragment, relying on viewModelFactory() returning a
        // ViewModelFactory.
        injection2.DiskSearchInjector.inject(target, (ViewModelFactory) viewModelFactory());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskFragment target) {
        injection2.DiskScreenInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskFileActionFragment target) {
        injection2.DiskFileActionFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskPlayerFragment target) {
        injection2.DiskPlayerFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskPlayerFragment2 target) {
        injection2.DiskPlayerFragment2Injector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.FilePreviewErrorFragment target) {
        injection2.FilePreviewErrorFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskFileFragment target) {
        injection2.DiskFileFragmentInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskDownloadFileActivity target) {
        injectBaseActivity(target);
        // The download activity gets the base fields and the saved-state factory.
        injection2.DiskDownloadFileInjector.inject(target, screenCreator());
    }

    @Override
    public void inject(com.oblezo.delivery.screens.disk.DiskItemDetailsSheet target) {
        // A new HtmlTextView is passed here, not htmlRenderer().
        injection2.DiskItemDetailsSheetInjector.inject(target, new html.text.HtmlTextView());
    }

    @Override
    public void inject(injection2.WebPageFragment target) {
        injection2.WebPageFragmentInjector.inject(target, screenCreator());
    }
}
