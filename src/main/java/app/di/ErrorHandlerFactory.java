/*
 * Supplies the ErrorHandler from the crash-reporting module's provideErrorHandler and calls it
 * anew on every get(). There is no input to resolve, and a null return throws instead of being
 * injected.
 */
package app.di;

import error.ErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ErrorHandlerFactory implements Factory<ErrorHandler> {
  private final CrashReportingModule module;

  private ErrorHandlerFactory(CrashReportingModule module) {
    this.module = module;
  }

  @Override
  public ErrorHandler get() {
    return provide(module);
  }

  public static ErrorHandlerFactory create(CrashReportingModule module) {
    return new ErrorHandlerFactory(module);
  }

  public static ErrorHandler provide(CrashReportingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideErrorHandler());
  }
}
