package app.di;

import android.content.Context;

import app.ui.controls.PlaybackControls;

/**
 * Builds PlaybackControls from an Android Context via provideJobs. The Context comes from its
 * provider on each get().
 */
public final class PlaybackControlsFactory implements dagger.internal.Factory<PlaybackControls> {
  private final JobsModule module;

  private final javax.inject.Provider<Context> contextProvider;

  private PlaybackControlsFactory(JobsModule module, javax.inject.Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public PlaybackControls get() {
    return provide(module, contextProvider.get());
  }

  public static PlaybackControlsFactory create(JobsModule module,
      javax.inject.Provider<Context> context) {
    return new PlaybackControlsFactory(module, context);
  }

  public static PlaybackControls provide(JobsModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideJobs(context));
  }
}
