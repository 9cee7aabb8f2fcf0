/*
 * Base ViewModel for presenters. The constructor asks the application injector to fill its
 * dependencies. When it is registered as a lifecycle observer, the ON_CREATE and ON_DESTROY events
 * go to overridable hooks and other events are ignored. Presenters push view states through
 * emitState to a LiveData exposed by getStateStream, and toErrorState turns exceptions into such
 * states. Subscriptions added to disposables are cleared when the ViewModel is cleared.
 */
package com.oblezo.delivery.common.android;

import android.util.Pair;

import app.api.ApiException;
import app.api.NetworkException;
import refresh.RefreshException;
import app.session.SessionLimitError;
import app.content.AnalyticsTracker;
import app.content.ForwardingDataSource;
import error.ErrorHandler;
import app.delivery.events.SingleLiveEvent;
import app.login.AuthResultCode;
import app.model.error.ErrorResponse;
import app.network.NoInternetException;
import html.text.NotificationType;
import app.services.ServicesProvider;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModel;

import com.oblezo.delivery.app.SkillcupApp;
import com.oblezo.domain.entity.CompositeId;
import com.oblezo.domain.entity.reports.BasicReport;
import com.oblezo.domain.entity.reports.factory.ReportFactory;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import retrofit2.HttpException;

import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

public class BasePresenter extends ViewModel implements LifecycleEventObserver {

  protected AnalyticsTracker analyticsTracker;
  protected ForwardingDataSource interactor;
  protected ErrorHandler errorHandler;
  protected ReportFactory reportFactory;

  protected final CompositeDisposable disposables = new CompositeDisposable();
  /**
   * Every view state, including mapped errors, passes through this relay.
   */
  private final SingleLiveEvent<Object> stateRelay = new SingleLiveEvent<>();

  public BasePresenter() {
    // Runs while the object is still being constructed, so the dependency fields are already set
    // before any subclass constructor body runs.
    SkillcupApp.getAppInjector()
        .inject(this);
  }

  @Override
  public void onStateChanged(LifecycleOwner source, Lifecycle.Event event) {
    switch (event) {
      case ON_CREATE:
        onCreateEvent(source);
        break;
      case ON_DESTROY:
        onDestroyEvent(source);
        break;
    }
  }

  public void saveKeyValue(String key, String value) {
    interactor.setCardState(key, value);
  }

  public androidx.lifecycle.LiveData<Object> getStateStream() {
    return stateRelay;
  }

  public void showErrorDetails(NotificationType notification, String mediaUrl) {
    // A null notification is ignored and nothing is opened.
    if (notification == null) {
      return;
    }
    interactor.openMedia(notification, mediaUrl);
  }

  protected void onCreateEvent(LifecycleOwner source) {

  }

  protected void onDestroyEvent(LifecycleOwner source) {

  }

  protected void emitState(Object state) {
    // postValue may be called from any thread. Per LiveData, several posts before the main thread
    // handles them deliver only the last value.
    stateRelay.postValue(state);
  }

  public final void trackAnalyticsFailure(String message) {
    analyticsTracker.trackFailure(message);
  }

  @SafeVarargs
  public final void trackAnalyticsEvent(String message, Pair<String, String>... args) {
    analyticsTracker.trackEvent(message, args);
  }

  public void navigateToFile(String fileId, String fileName, CompositeId attachedTo) {
    interactor.openFile(fileId, fileName, attachedTo);
  }

  public void saveReport(BasicReport report) {
    interactor.addReport(report);
  }

  /**
   * Branch order decides the result. A SessionLimitError is returned as is. RefreshException
   * reasons map to matching AuthResultCode values, with unknown reasons giving FAILED. An
   * ApiException whose detail has a URL returns that detail object. Example: an HttpException with
   * code 503 gives INTERNAL_ERROR, and 404 gives FAILED.
   */
  protected Object toErrorState(Throwable throwable) {
    Object errorState;
    if (throwable instanceof SessionLimitError) {
      errorState = throwable;
    } else if (throwable instanceof RefreshException) {
      RefreshException refreshException = (RefreshException) throwable;
      if (refreshException.getReason() == RefreshException.Reason.USER_BLOCKED) {
        errorState = AuthResultCode.USER_IS_BLOCKED;
      } else if (refreshException.getReason() == RefreshException.Reason.ATTEMPTS_EXCEEDED) {
        errorState = AuthResultCode.ATTEMPTS_EXCEEDED;
      } else if (refreshException.getReason() == RefreshException.Reason.TOKEN_EXPIRED) {
        errorState = AuthResultCode.TOKEN_EXPIRED;
      } else if (refreshException.getReason() == RefreshException.Reason.TOKEN_ALREADY_USED) {
        errorState = AuthResultCode.REFRESH_TOKEN_ALREADY_USED;
      } else {
        errorState = AuthResultCode.FAILED;
      }
    } else if (throwable instanceof SocketTimeoutException || throwable instanceof UnknownHostException) {
      errorState = AuthResultCode.NO_CONNECTION;
    } else if (throwable instanceof ApiException) {
      ErrorResponse.ErrorDetails error = ((ApiException) throwable).getError();
      if (error == null || error.getUrl() == null) {
        errorState = AuthResultCode.FAILED;
      } else {
        errorState = error;
      }
    } else if (throwable instanceof HttpException) {
      int code = ((HttpException) throwable).code();
      if (code >= 500) {
        errorState = AuthResultCode.INTERNAL_ERROR;
      } else {
        errorState = AuthResultCode.FAILED;
      }
    } else if (throwable instanceof NetworkException && throwable.getCause() != null && throwable.getCause() instanceof NoInternetException) {
      errorState = AuthResultCode.NO_CONNECTION;
    } else if (throwable instanceof NetworkException && throwable.getCause() != null && throwable.getCause() instanceof RefreshException) {
      RefreshException refreshException = (RefreshException) throwable.getCause();
      if (refreshException.getReason() == RefreshException.Reason.USER_BLOCKED) {
        errorState = AuthResultCode.USER_IS_BLOCKED;
      } else if (refreshException.getReason() == RefreshException.Reason.ATTEMPTS_EXCEEDED) {
        errorState = AuthResultCode.ATTEMPTS_EXCEEDED;
      } else if (refreshException.getReason() == RefreshException.Reason.TOKEN_EXPIRED) {
        errorState = AuthResultCode.TOKEN_EXPIRED;
      } else if (refreshException.getReason() == RefreshException.Reason.TOKEN_ALREADY_USED) {
        errorState = AuthResultCode.REFRESH_TOKEN_ALREADY_USED;
      } else {
        errorState = AuthResultCode.FAILED;
      }
    } else {
      // Only throwables that match no branch above are reported to the error handler. ServiceError
      // then passes through unchanged, and everything else becomes INTERNAL_ERROR.
      errorHandler.onError(throwable);
      errorState = throwable instanceof ServicesProvider.ServiceError ? throwable : AuthResultCode.INTERNAL_ERROR;
    }
    return errorState;
  }

  public Observable<Boolean> observeUserState() {
    // Returns the interactor's audio-enabled stream.
    return interactor.observeAudioEnabled();
  }

  @Override
  protected void onCleared() {
    // clear disposes the current subscriptions; the ViewModel is not reused afterwards.
    disposables.clear();
    super.onCleared();
  }

  public void addDisposable(Disposable disposable) {
    disposables.add(disposable);
  }
}
