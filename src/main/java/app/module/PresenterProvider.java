/*
 * Builds a SessionListener from the SessionCallbacks held by the wrapped h_2 value. get() reads
 * that value on every call and passes it to provideInstance, so each call returns a new
 * SessionListener.
 */
package app.module;

import app.analytics.SessionCallbacks;

import rn.d_2;
import rn.h_2;

public final class PresenterProvider implements d_2<SessionListener> {
  private final h_2<SessionCallbacks> sourceProvider;

  private PresenterProvider(h_2<SessionCallbacks> sourceProvider) {
    this.sourceProvider = sourceProvider;
  }

  @Override
  public SessionListener get() {
    return provideInstance(sourceProvider.get());
  }

  public static PresenterProvider create(h_2<SessionCallbacks> sourceProvider) {
    return new PresenterProvider(sourceProvider);
  }

  public static SessionListener provideInstance(SessionCallbacks sourceProvider) {
    return new SessionListener(sourceProvider);
  }
}
