/*
 * Supplies an EventBus from AppModule.provideConfig, which takes no inputs; get() just calls the
 * static provideConfig, which rejects a null result with a NullPointerException.
 */
package app.di;

import app.events.EventBus;

public final class ConfigFactory2 implements dagger.internal.Factory<EventBus> {
  private final AppModule component;

  private ConfigFactory2(AppModule component) {
    this.component = component;
  }

  public static ConfigFactory2 create(AppModule component) {
    return new ConfigFactory2(component);
  }

  public static EventBus provideConfig(AppModule component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.provideConfig());
  }

  @Override
  public EventBus get() {
    return provideConfig(component);
  }
}
