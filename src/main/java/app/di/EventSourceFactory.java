/*
 * Exposes an EventSourceImpl as the EventSource type. get() fetches the implementation from
 * sourceProvider and passes it to AppModule.bindEventSource, then returns the result after a null
 * check.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import events.EventSource;
import events.EventSourceImpl;

public final class EventSourceFactory implements Factory<EventSource> {
  private final AppModule module;

  private final Provider<EventSourceImpl> sourceProvider;

  private EventSourceFactory(AppModule module, Provider<EventSourceImpl> sourceProvider) {
    this.module = module;
    this.sourceProvider = sourceProvider;
  }

  public static EventSourceFactory create(AppModule module,
      Provider<EventSourceImpl> sourceProvider) {
    return new EventSourceFactory(module, sourceProvider);
  }

  public static EventSource provideEventSource(AppModule module, EventSourceImpl source) {
    return Preconditions.checkNotNullFromProvides(module.bindEventSource(source));
  }

  @Override 
  public EventSource get() {
    // The implementation is fetched on every call, so whether callers share one instance depends
    // on sourceProvider, not on this class.
    return provideEventSource(module, sourceProvider.get());
  }
}
