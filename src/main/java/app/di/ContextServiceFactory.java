package app.di;

import android.content.Context;

import app.ui.controls.PlaybackControls;

/**
 * Builds PlaybackControls from an Android Context via provideJobs. The Context comes from its
 * provider on each get().
 */
public final class ContextServiceFactory implements rn.d_2<PlaybackControls> {
  private final JobsModule module;

  private final rn.h_2<Context> contextProvider;

  private ContextServiceFactory(JobsModule module, rn.h_2<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public PlaybackControls get() {
    return provide(module, contextProvider.get());
  }

  public static ContextServiceFactory create(JobsModule module,
      rn.h_2<Context> context) {
    return new ContextServiceFactory(module, context);
  }

  public static PlaybackControls provide(JobsModule instance, Context context) {
    return rn.g_2.d(instance.provideJobs(context));
  }
}
