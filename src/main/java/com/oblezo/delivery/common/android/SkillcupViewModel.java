/*
 * Base view model that gets its error handler, data source, analytics tracker and report factory
 * from the app injector in the constructor, so subclasses can use them from their own constructors
 * onward. It keeps one CompositeDisposable for subscriptions, which onCleared clears, and a
 * SingleLiveEvent through which postValue delivers results to the UI. As a lifecycle observer it
 * passes only ON_CREATE and ON_DESTROY on to overridable hooks. mapError turns any throwable into
 * the value the screen shows: the error itself, its error details, or an AuthResultCode.
 */
package com.oblezo.delivery.common.android;

import android.util.Pair;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModel;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import io.reactivex.Observable;

import app.delivery.events.SingleLiveEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import error.ErrorHandler;
import app.login.AuthResultCode;

import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;


import app.model.error.ErrorResponse;
import app.api.ApiException;
import app.api.NetworkException;
import app.network.NoInternetException;
import app.session.SessionLimitError;
import refresh.RefreshException;
import retrofit2.HttpException;
import app.validation.errors.ValidationError;

/**
 * Base class for view models of the user interface.
 */
public class SkillcupViewModel extends ViewModel implements LifecycleEventObserver {

    /**
     * clear is used rather than dispose, both in onCleared and in clearDisposables, so the
     * container still accepts later additions.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * Results reach observers through LiveData.postValue, which may be called from background
     * threads.
     */
    private final SingleLiveEvent<Object> liveResult = new SingleLiveEvent<>();
    protected ErrorHandler errorHandler;
    protected ForwardingDataSource dataRepository;
    protected AnalyticsTracker analyticsTracker;
    protected ReportFactory reportFactory;

    public SkillcupViewModel() {
        SkillcupApp.getAppInjector().inject(this);
    }

    /**
     * Only reports the reason to analytics as a failure.
     */
    public final void clearSession(String reason) {
        analyticsTracker.trackFailure(reason);
    }

    @SafeVarargs
    public final void trackEventWithParams(String event, Pair<String, String>... pairs) {
        analyticsTracker.trackEvent(event, pairs);
    }

    protected void postValue(Object record) {
        liveResult.postValue(record);
    }

    public void saveReport(BasicReport report) {
        dataRepository.addReport(report);
    }

    public Observable<Boolean> observeSession() {
        return dataRepository.observeOnline();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only ON_CREATE and ON_DESTROY reach subclasses; every other event is ignored.
        switch (event) {
            case ON_CREATE:
                onCreateLifecycle(source);
                break;

            case ON_DESTROY:
                onDestroyLifecycle(source);
                break;

            case ON_START:
            case ON_RESUME:
            case ON_PAUSE:
            case ON_STOP:
            case ON_ANY:
            default:
                // do nothing
                break;
        }
    }

    @Override
    protected void onCleared() {
        disposables.clear();
        super.onCleared();
    }

    public void addDisposable(Disposable reference) {
        disposables.add(reference);
    }

    public void clearDisposables() {
        disposables.clear();
    }

    public LiveData<Object> getLiveResult() {
        return liveResult;
    }

    /**
     * Map an error to a value shown on screen.
     *
     * @param e error to categorize.
     * @return the error itself, its error body, or an error type.
     */
    protected Object mapError(Throwable e) {
        // The checks run from top to bottom and the first match wins.
        if (e instanceof SessionLimitError) {
            return e;
        } else if (e instanceof RefreshException) {
            // Each known refresh failure reason has its own result code; any other reason gives
            // FAILED.
            if (((RefreshException) e).getReason() == RefreshException.Reason.USER_BLOCKED) {
                return AuthResultCode.USER_IS_BLOCKED;
            } else if (((RefreshException) e).getReason() == RefreshException.Reason.ATTEMPTS_EXCEEDED) {
                return AuthResultCode.ATTEMPTS_EXCEEDED;
            } else if (((RefreshException) e).getReason() == RefreshException.Reason.TOKEN_EXPIRED) {
                return AuthResultCode.TOKEN_EXPIRED;
            } else if (((RefreshException) e).getReason() == RefreshException.Reason.TOKEN_ALREADY_USED) {
                return AuthResultCode.REFRESH_TOKEN_ALREADY_USED;
            } else {
                return AuthResultCode.FAILED;
            }
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            return AuthResultCode.NO_CONNECTION;
        } else if (e instanceof ApiException) {
            ErrorResponse.ErrorDetails errorResponse = ((ApiException) e).getError();
            // The error details are returned only when they carry a URL. Null details, or details
            // with a null URL, give FAILED.
            return errorResponse != null && errorResponse.getUrl() != null ? errorResponse : AuthResultCode.FAILED;
        } else if (e instanceof HttpException) {
            // A status of 500 or above gives INTERNAL_ERROR: 503 maps there, while 404 maps to
            // FAILED.
            int code = ((HttpException) e).code();
            if (code >= 500) {
                return AuthResultCode.INTERNAL_ERROR;
            } else {
                return AuthResultCode.FAILED;
            }
        } else if (e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof NoInternetException) {
            return AuthResultCode.NO_CONNECTION;
        } else if (e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof RefreshException) {
            if (((RefreshException) e.getCause()).getReason() == RefreshException.Reason.USER_BLOCKED) {
                return AuthResultCode.USER_IS_BLOCKED;
            } else if (((RefreshException) e.getCause()).getReason() == RefreshException.Reason.ATTEMPTS_EXCEEDED) {
                return AuthResultCode.ATTEMPTS_EXCEEDED;
            } else if (((RefreshException) e.getCause()).getReason() == RefreshException.Reason.TOKEN_EXPIRED) {
                return AuthResultCode.TOKEN_EXPIRED;
            } else if (((RefreshException) e.getCause()).getReason() == RefreshException.Reason.TOKEN_ALREADY_USED) {
                return AuthResultCode.REFRESH_TOKEN_ALREADY_USED;
            } else {
                return AuthResultCode.FAILED;
            }
        } else {
            // Only errors that matched nothing above reach the error handler. Among those,
            // validation errors are returned as they are, and everything else becomes
            // INTERNAL_ERROR.
            errorHandler.onError(e);

            if (e instanceof ValidationError) {
                return e;
            } else {
                return AuthResultCode.INTERNAL_ERROR;
            }
        }
    }

    /**
     * UI just came into being.
     */
    protected void onCreateLifecycle(LifecycleOwner source) {
        // should be overridden
    }

    /**
     * UI just were about to die.
     */
    protected void onDestroyLifecycle(LifecycleOwner source) {
        // should be overridden
    }

    /**
     * Save value for future reference.
     *
     * @param key   key of the value
     * @param value value to store
     */
    public void setPreference(String key, String value) {
        dataRepository.setCardState(key, value);
    }

    /**
     * Update source type.
     */
    public void recordSource(BaseActivity.NavigationDestination target, String postId) {
        // A null target records nothing; otherwise the enum constant's name is passed along with
        // the post id and a null third argument.
        if (target == null) {
            return;
        }

        dataRepository.openItem(target.name(), postId, null);
    }

}
