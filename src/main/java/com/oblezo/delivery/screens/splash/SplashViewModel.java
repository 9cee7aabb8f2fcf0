/*
 * Decides where the splash screen goes: resolveLoginState posts one LoginState to a single-event
 * LiveData. It chooses LOGGED when stored tokens allow it, DEEP_LINK_SWAP_USER for a matching
 * token link, and NO_LOGIN otherwise.
 */
package com.oblezo.delivery.screens.splash;

import android.net.Uri;
import android.util.Pair;

import com.oblezo.delivery.common.android.BasePresenter;

import java.util.regex.Pattern;

import app.content.AuthManager;
import app.content.WorkspaceSessionManager;

import app.delivery.events.SingleLiveEvent;

import login.LoginState;

public class SplashViewModel extends BasePresenter {

  private AuthManager session;
  private WorkspaceSessionManager user;

  private SingleLiveEvent<LoginState> loginState = new SingleLiveEvent<>();

  public SplashViewModel(AuthManager session,
                         WorkspaceSessionManager user) {

    this.session = session;
    this.user = user;

    // Analytics are recorded once per view model construction.
    trackAnalyticsFailure("Open App");
    trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Loading"));
  }

  SingleLiveEvent<LoginState> getLoginState() {
    return loginState;
  }

  private boolean isTokenLink(Uri deepLink) {
    if (deepLink == null) {
      return false;
    }
    Pattern p = Pattern.compile("^(https:\\/\\/)([^\\/\\s]+)\\/token\\/([\\/(\\w+)]+\\/)([\\w\\-\\.]+)$");
    return p.matcher(deepLink.toString()).find();
  }


  /**
   * Stored credentials take precedence over any deep link, so a logged-in user who opens a token
   * link still gets LOGGED.
   */
  void resolveLoginState(Uri deepLink) {
    // if have any tokens, we can login
    if (!session.hasNoToken() && !user.isHttpWorkspace() && session.hasRefreshToken()) {
      loginState.postValue(LoginState.LOGGED);
      return;
    }

    if (isTokenLink(deepLink)) {
      loginState.postValue(LoginState.DEEP_LINK_SWAP_USER);
      return;
    }

    loginState.postValue(LoginState.NO_LOGIN);
  }
}
