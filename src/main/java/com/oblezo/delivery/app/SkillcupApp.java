/*
 * Sets up the app process. Outside the main process only AppMetrica is activated. The main process
 * also installs logging, emoji support, image loading, dependency injection and the night-mode
 * setting, then starts four Rx streams and subscribes to player events. The streams read the
 * shared data source: forced logouts are posted after a primary sync, completions trigger
 * pending-work generation, resend requests enqueue work unless blocked, and reports are stored in
 * small batches while online. Player events become audio states keyed by a hash of the track and
 * its context, and initInjector must run before all of this because each step reads injected
 * fields.
 */
package com.oblezo.delivery.app;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.util.Log;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.work.Configuration;

import com.oblezo.delivery.audioservice.AudioPlayerService.ErrorEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.PausedEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.PlayerEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.PlayingEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.ProgressEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.SpeedChangedEvent;
import com.oblezo.delivery.audioservice.AudioPlayerService.StoppedEvent;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.analytics.SessionCallbacks;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.google.common.base.Preconditions;
import app.ui.controls.PendingWorkerFactory;
import app.ui.controls.SkillCupWorkManager;
import app.content.ForwardingDataSource;
import app.content.SyncSources;
import app.di.AppModule;
import io.reactivex.disposables.Disposable;
import error.ErrorHandler;
import app.delivery.events.AudioStateEvent;
import app.delivery.events.AudioStateEvent.AudioState;
import refresh.RefreshException;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.drawee.backends.pipeline.Fresco;
import app.injection.AppInjector;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import timber.log.Timber;
import io.reactivex.plugins.RxJavaPlugins;
import app.prefs.KeyValueStore;
import io.reactivex.Completable;
import app.reports.sync.ReportsInteractor;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;
import androidx.emoji2.text.EmojiCompat;
import androidx.emoji2.bundled.BundledEmojiCompatConfig;
import app.theme.ThemeMode;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.util2.HashUtils;

import io.appmetrica.analytics.AppMetrica;
import io.appmetrica.analytics.AppMetricaConfig;

import com.oblezo.domain.entity.reports.BasicReport;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Application entry point. In the main process it builds the injector, applies the stored theme
 * and starts four long-running streams (force logout, resend watch, pending work, reports) that
 * restart themselves after errors.
 */
public class SkillcupApp extends Application implements Configuration.Provider {

    /**
     * Static so getAppInjector can serve other components; it stays null until initInjector runs,
     * which onCreate does only in the main process.
     */
    protected static AppInjector appInjector;

    protected SessionCallbacks sessionCallbacks;
    protected EventBus eventBus;
    protected ForwardingDataSource dataSource;
    protected ErrorHandler errorHandler;
    protected KeyValueStore keyValueStore;
    protected SyncSources syncSources;
    protected ReportsInteractor reportsInteractor;
    protected SkillCupWorkManager skillCupWorkManager;
    protected PendingWorkerFactory pendingWorkerFactory;

    /**
     * The four handles below let each start method skip a stream that is still subscribed.
     */
    private Disposable forceLogoutDisposable;
    private Disposable reportsDisposable;
    private Disposable resendDisposable;
    private Disposable pendingDisposable;

    /**
     * Holds only the latest resend-not-blocked value. Resend requests that arrive before the first
     * value are dropped by withLatestFrom.
     */
    private final BehaviorSubject<Boolean> resendNotBlockedSubject = BehaviorSubject.create();
    // Forwards the LiveData values into resendNotBlockedSubject while watchResendRequests is subscribed.
    private final Observer<Boolean> resendNotBlockedObserver = resendNotBlockedSubject::onNext;

    public static AppInjector getAppInjector() {
        // Fails fast with NullPointerException when called before initInjector, which includes any
        // call from a non-main process.
        Preconditions.checkNotNull(appInjector);
        return appInjector;
    }

    // Restarts itself on error.
    private Completable handleForceLogout() {
        // Each logout request is posted after the primary sync source. flatMap lets several such
        // posts run at once.
        return dataSource.observeForcedLogoutRequests()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .doOnNext(exception -> Timber.d("handleForceLogout Received logout action"))
                .flatMapCompletable(exception -> syncSources.primary().andThen(Completable.fromRunnable(() ->
                        dataSource.postForcedLogout(exception))))
                .onErrorResumeNext(e -> handleForceLogout());
    }

    // Restarts itself on error.
    private Completable generatePendingWork() {
        // switchMapCompletable cancels a generatePending that is still running when a new
        // completion arrives, so only the latest completion's generation finishes. Generation runs
        // on io while the outer subscription stays on the main thread. The recursive
        // onErrorResumeNext subscribes a fresh chain, so one failure does not end the handler.
        return dataSource.observeCompletion()
                .switchMapCompletable(completion -> reportsInteractor.generatePending()
                        .subscribeOn(Schedulers.io()))
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> generatePendingWork());
    }

    private int hashFor(PlayerEvent event) {
        // Combines the card guid, audio link, training, task and post ids into the key that
        // setAudioState stores under, so a state is addressed by the track together with the
        // context it plays in.
        return HashUtils.hashOf(
                event.getCard().getGuid(),
                event.getCard().getAudioLink(),
                event.getTrainingId(),
                event.getTaskId(),
                event.getPostId()
        );
    }

    // Restarts itself on error.
    private Completable storeReports() {
        // buffer(500 ms, 2) emits a list once two reports arrive or the window ends. For example,
        // three reports within 100 ms give [r1, r2] at once and [r3] when the window closes, while
        // a quiet window gives an empty list that the filter drops. withLatestFrom swaps a batch
        // for an empty list when the latest online value is false, and drops it when online has
        // not emitted yet, so batches seen offline are discarded rather than held.
        return dataSource.observeReports()
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .buffer(500L, TimeUnit.MILLISECONDS, 2)
                .filter(list -> !list.isEmpty())
                .withLatestFrom(dataSource.observeOnline(), (list, online) -> {
                    if (online) return list;
                    else return new ArrayList<BasicReport>();
                })
                .filter(list -> !list.isEmpty())
                // One batch at a time: each store sends every unsent report, so two at once sent
                // the same reports twice.
                .concatMapCompletable(list -> reportsInteractor.store(list)
                        .doOnError(e -> Timber.e(e, "error while store reports"))
                        .onErrorComplete()
                ).onErrorResumeNext(e -> storeReports());
    }

    /**
     * Fallback for releases before Android P: it scans running processes for this pid and returns
     * null when none matches, which isMainProcess treats as not the main process.
     */
    private String currentProcessName() {
        int pid = android.os.Process.myPid();
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo runningAppProcessInfo : manager.getRunningAppProcesses()) {
            if (runningAppProcessInfo.pid == pid) {
                return runningAppProcessInfo.processName;
            }
        }
        return null;
    }

    // Restarts itself on error.
    private Completable watchResendRequests() {
        // Fetched once per subscription, so a restart after an error asks for it again.
        LiveData<Boolean> resendNotBlocked = skillCupWorkManager.isResendNotBlocked();

        // The subject's doOnSubscribe registers the LiveData observer when withLatestFrom
        // subscribes, and doFinally unregisters it when the chain is disposed or ends.
        // subscribeOn(main thread) makes that registration happen on the main thread, which
        // observeForever requires. Because the subject is a field, its last value survives a
        // restart.
        return dataSource.observeResendRequests()
                .withLatestFrom(resendNotBlockedSubject.doOnSubscribe(disposable -> resendNotBlocked.observeForever(resendNotBlockedObserver))
                        .doFinally(() -> resendNotBlocked.removeObserver(resendNotBlockedObserver)), (request, notBlocked) -> notBlocked)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(notBlocked -> {
                    // Enqueues the resend only if the latest resend-not-blocked value is true.
                    // Otherwise the request is ignored.
                    if (notBlocked) return Completable.fromAction(() -> skillCupWorkManager.enqueueResend());
                    else return Completable.complete();
                })
                .onErrorResumeNext(e -> watchResendRequests());
    }

    private void attachSession() {
        // Needs sessionCallbacks to be injected first, so this must run after initInjector.
        sessionCallbacks.attachApplication(this);
    }

    private void registerEventBus() {
        // The isRegistered check avoids the exception EventBus throws when the same subscriber
        // registers twice.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this);
        }
    }

    private void applyThemeMode() {
        // A stored theme maps to the matching night mode, and a missing value follows the system
        // setting, the same as SYSTEM.
        ThemeMode themeMode = keyValueStore.getObject("com.oblezo.theme_mode", ThemeMode.class);
        if (themeMode != null) {
            switch (themeMode) {
                case SYSTEM:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                    break;
                case LIGHT:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                    break;
                case DARK:
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                    break;
            }
        } else {
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        }
    }

    // Starts the handler unless it is already running.
    private void startForceLogout() {
        if (forceLogoutDisposable == null || forceLogoutDisposable.isDisposed()) {
            forceLogoutDisposable = handleForceLogout()
                    .subscribe(() -> Timber.d("forceLogout handler completed"), e -> errorHandler.onError(e));
        }
    }

    private void enableWebDebugging() {
        // FLAG_DEBUGGABLE is set only for debuggable builds, so other builds leave WebView
        // debugging off.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Each call builds a new component, replaces the static injector and re-injects this
     * application's fields.
     */
    public void initInjector() {
        appInjector = DaggerAppComponent.builder()
                .appModule(new AppModule(getApplicationContext()))
                .build();
        appInjector.inject(this);
    }

    private void initRichText() {
        // Uses the emoji font bundled with the app, so emoji rendering needs no font download.
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
    }

    // Starts the handler unless it is already running.
    private void startPendingGeneration() {
        if (pendingDisposable == null || pendingDisposable.isDisposed()) {
            pendingDisposable = generatePendingWork()
                    .subscribe(() -> Timber.d("generate pending handler completed"), e -> errorHandler.onError(e));
        }
    }

    private void initLogging() {
        // Every Timber call is copied to the Crashlytics log as priority, tag and message joined
        // without separators. Error-level calls also record a non-fatal exception, built from the
        // message when no throwable is passed.
        Timber.plant(new Timber.Tree() {
            @Override
            protected void log(int priority, String tag, String message, Throwable t) {
                FirebaseCrashlytics.getInstance().log(priority + tag + message);
                if (priority == Log.ERROR) {
                    FirebaseCrashlytics.getInstance().recordException(t != null ? t : new Throwable(message));
                }
            }
        });
    }

    // Starts the handler unless it is already running.
    private void startReports() {
        if (reportsDisposable == null || reportsDisposable.isDisposed()) {
            reportsDisposable = storeReports()
                    .subscribe(() -> Timber.d("reports handler completed"), e -> errorHandler.onError(e));
        }
    }

    // Starts the handler unless it is already running.
    private void startWatchingResendRequests() {
        if (resendDisposable == null || resendDisposable.isDisposed()) {
            resendDisposable = watchResendRequests()
                    .subscribe(() -> Timber.d("reports handler completed"), e -> errorHandler.onError(e));
        }
    }

    private boolean isMainProcess() {
        String processName;

        // Application.getProcessName exists only from Android P, hence the running-process lookup
        // on older releases.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            processName = currentProcessName();
        }

        // The default process carries the package name, so a separately named process, or a null
        // name, is not the main process.
        return getPackageName().equals(processName);
    }

    private void initFresco() {
        ImagePipelineConfig.Builder configBuilder = ImagePipelineConfig.newBuilder(this);
        Fresco.initialize(this, configBuilder.build());
        try {
            // Forces the native pipeline library to load now, so a load failure is caught here at
            // startup.
            com.facebook.imagepipeline.nativecode.ImagePipelineNativeLoader.load();
        } catch (UnsatisfiedLinkError e) {
            // Re-initializes with native code disabled when the native library cannot be loaded.
            Fresco.shutDown();
            configBuilder.experiment().setNativeCodeDisabled(true);
            Fresco.initialize(this, configBuilder.build());
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    @Override
    public Configuration getWorkManagerConfiguration() {
        // WorkManager asks for this configuration on demand, and checkNotNull throws if that
        // happens before initInjector has set pendingWorkerFactory, as in a non-main process.
        return new Configuration.Builder()
                .setWorkerFactory(Preconditions.checkNotNull(pendingWorkerFactory))
                .setMinimumLoggingLevel(Log.DEBUG)
                .build();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Runs before the process check, so analytics is activated in every process of the app.
        AppMetrica.activate(getApplicationContext(), AppMetricaConfig.newConfigBuilder("YOUR_APPMETRICA_API_KEY").build());
        // Enabling auto tracking for activities
        AppMetrica.enableActivityAutoTracking(this);

        // Only the main process initializes the app components.
        if (isMainProcess()) {
            // Installed first so that errors RxJava cannot deliver to a disposed subscriber are
            // logged instead of crashing the process. RefreshException is dropped without logging.
            RxJavaPlugins.setErrorHandler(e -> {
                if (!(e instanceof RefreshException)) {
                    Timber.e(e, "Undeliverable exception received");
                }
            });

            // initLogging goes first so the later steps' Timber output reaches Crashlytics.
            // initInjector must precede applyThemeMode, attachSession, the stream starts and
            // registerEventBus, since all of them read injected fields.
            initLogging();
            initRichText();
            initFresco();
            initInjector();
            applyThemeMode();
            attachSession();
            startForceLogout();
            startWatchingResendRequests();
            startPendingGeneration();
            startReports();
            registerEventBus();
            enableWebDebugging();
        }
    }

    /**
     * BACKGROUND delivers on a background thread when the event is posted from the main thread,
     * and otherwise on the posting thread. The checks are independent ifs, so an event matching
     * several types updates the state once per match, and the last one wins.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onReceivePlayerEvents(PlayerEvent event) {
        if (event instanceof PlayingEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.PLAYING,
                            event.getSeekPosition(),
                            event.getSpeed()
                    )
            );
        }

        // Progress updates report PLAYING with the current position and speed.
        if (event instanceof ProgressEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.PLAYING,
                            event.getSeekPosition(),
                            event.getSpeed()
                    )
            );
        }

        if (event instanceof PausedEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.PAUSED,
                            event.getSeekPosition(),
                            event.getSpeed()
                    )
            );
        }

        // An error resets the position to 0 and the speed to 1f, whatever the event carries.
        if (event instanceof ErrorEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.ERROR, 0, 1f)
            );
        }

        // SPEED carries the event's position together with the new speed.
        if (event instanceof SpeedChangedEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.SPEED,
                            event.getSeekPosition(),
                            event.getSpeed()
                    )
            );
        }

        // Stopping resets the position to 0 but keeps the event's speed.
        if (event instanceof StoppedEvent) {
            dataSource.setAudioState(
                    hashFor(event),
                    new AudioStateEvent(AudioState.IDLE, 0, event.getSpeed())
            );
        }
    }
}
