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

import reactive.Observable;

import livedata.EventLiveData;

import disposables.CompositeDisposable;
import disposables.Disposable;

import logging.ErrorLogger;
import uierrors.ErrorType;

import interactors.AnalyticsTracker;
import interactors.Navigator;

import navigation.NavTarget;

import responses.ErrorResponse;
import api.ApiException;
import api.NetworkException;
import connectivity.NoConnectionException;
import auth.AppException;
import auth.TokenException;
import http.HttpException;
import validation.ValidationException;

/**
 * Base class for view models of the user interface.
 */
public class SkillcupViewModel extends ViewModel implements LifecycleEventObserver {

    protected final CompositeDisposable disposables = new CompositeDisposable();
    private final EventLiveData<Object> liveResult = new EventLiveData<>();
    protected ErrorLogger errorLogger;
    protected Navigator dataRepository;
    protected AnalyticsTracker contentRepository;
    protected ReportFactory reportFactory;

    public SkillcupViewModel() {
        // Fills the protected collaborators before any subclass initializer runs, so subclasses
        // may use them from their own fields.
        SkillcupApp.getAppComponent().inject(this);
    }

    public final void clearSession(String reason) {
        contentRepository.clearSession(reason);
    }

    @SafeVarargs
    public final void trackEventWithParams(String event, Pair<String, String>... pairs) {
        contentRepository.trackEventWithParams(event, pairs);
    }

    protected void postValue(Object record) {
        liveResult.emit(record);
    }

    public void saveReport(BasicReport report) {
        dataRepository.saveReport(report);
    }

    public Observable<Boolean> observeSession() {
        return dataRepository.observeSession();
    }

    @Override
    public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
        // Only create and destroy are forwarded. This runs only once the view model has been added
        // as an observer of a lifecycle.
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
        // clear() disposes every tracked subscription, including progress streams and saves.
        disposables.clear();
        super.onCleared();
    }

    public void addDisposable(Disposable reference) {
        disposables.add(reference);
    }

    public void clearDisposables() {
        // Ends all current subscriptions while leaving the view model usable for new ones.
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
        // The first matching branch wins. Subclasses of an earlier type never reach the later
        // branches. Only the final branch logs.
        if (e instanceof AppException) {
            return e;
        } else if (e instanceof TokenException) {
            if (((TokenException) e).getReason() == TokenException.Reason.USER_BLOCKED) {
                return ErrorType.USER_IS_BLOCKED;
            } else if (((TokenException) e).getReason() == TokenException.Reason.ATTEMPTS_EXCEEDED) {
                return ErrorType.ATTEMPTS_EXCEEDED;
            } else if (((TokenException) e).getReason() == TokenException.Reason.TOKEN_EXPIRED) {
                return ErrorType.TOKEN_EXPIRED;
            } else if (((TokenException) e).getReason() == TokenException.Reason.TOKEN_ALREADY_USED) {
                return ErrorType.REFRESH_TOKEN_ALREADY_USED;
            } else {
                return ErrorType.FAILED;
            }
        } else if (e instanceof SocketTimeoutException || e instanceof UnknownHostException) {
            return ErrorType.NO_CONNECTION;
        } else if (e instanceof ApiException) {
            ErrorResponse.ErrorBody errorResponse = ((ApiException) e).getErrorBody();
            // The body is shown only when it carries a message. Otherwise the generic failure is
            // shown.
            return errorResponse != null && errorResponse.getMessage() != null ? errorResponse : ErrorType.FAILED;
        } else if (e instanceof HttpException) {
            int code = ((HttpException) e).code();
            // For example, 503 gives INTERNAL_ERROR, while 404 or 401 gives FAILED.
            if (code >= 500) {
                return ErrorType.INTERNAL_ERROR;
            } else {
                return ErrorType.FAILED;
            }
        } else if (e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof NoConnectionException) {
            return ErrorType.NO_CONNECTION;
        } else if (e instanceof NetworkException && e.getCause() != null && e.getCause() instanceof TokenException) {
            if (((TokenException) e.getCause()).getReason() == TokenException.Reason.USER_BLOCKED) {
                return ErrorType.USER_IS_BLOCKED;
            } else if (((TokenException) e.getCause()).getReason() == TokenException.Reason.ATTEMPTS_EXCEEDED) {
                return ErrorType.ATTEMPTS_EXCEEDED;
            } else if (((TokenException) e.getCause()).getReason() == TokenException.Reason.TOKEN_EXPIRED) {
                return ErrorType.TOKEN_EXPIRED;
            } else if (((TokenException) e.getCause()).getReason() == TokenException.Reason.TOKEN_ALREADY_USED) {
                return ErrorType.REFRESH_TOKEN_ALREADY_USED;
            } else {
                return ErrorType.FAILED;
            }
        } else {
            errorLogger.logError(e);

            // Validation violations are logged and still returned as they are, so the screen can
            // show them.
            if (e instanceof ValidationException.Violation) {
                return e;
            } else {
                return ErrorType.INTERNAL_ERROR;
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
        dataRepository.setPreference(key, value);
    }

    /**
     * Update source type.
     */
    public void recordSource(NavTarget target, String postId) {
        // Null targets are skipped, so a card with no derived source records nothing.
        if (target == null) {
            return;
        }

        dataRepository.recordSource(target, postId);
    }

}
