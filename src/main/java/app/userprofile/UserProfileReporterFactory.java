/*
 * Dagger factory for UserProfileReporter: getInstance shares one factory, while get and
 * createInstance build a new reporter on each call.
 */
package app.userprofile;

import dagger.internal.Factory;

public final class UserProfileReporterFactory implements Factory<UserProfileReporter> {
  public static UserProfileReporterFactory getInstance() {
    return InstanceHolder.INSTANCE;
  }

  public static UserProfileReporter createInstance() {
    return new UserProfileReporter();
  }

  @Override
  public UserProfileReporter get() {
    return createInstance();
  }

  /**
   * This holder class is initialized on first access, creating the shared factory lazily.
   */
  private static final class InstanceHolder {
    static final UserProfileReporterFactory INSTANCE = new UserProfileReporterFactory();
  }
}
