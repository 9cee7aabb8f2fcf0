/*
 * create() stores a JobsModule and a Context provider; get() hands the current Context to the
 * static provide(), which rejects a null SkillCupWorkManager with NullPointerException.
 */
package app.di;

import android.content.Context;

import app.ui.controls.SkillCupWorkManager;

/**
 * Builds SkillCupWorkManager from an Android Context via provideJobs. The Context comes from its
 * provider on each get().
 */
public final class SkillCupWorkManagerFactory implements dagger.internal.Factory<SkillCupWorkManager> {
  private final JobsModule module;

  /**
   * Typed as javax.inject.Provider, so create() must be given that type.
   */
  private final javax.inject.Provider<Context> contextProvider;

  /**
   * The parameter named context is the provider, not a Context; it is stored unresolved.
   */
  private SkillCupWorkManagerFactory(JobsModule module, javax.inject.Provider<Context> context) {
    this.module = module;
    this.contextProvider = context;
  }

  @Override
  public SkillCupWorkManager get() {
    return provide(module, contextProvider.get());
  }

  public static SkillCupWorkManagerFactory create(JobsModule module,
      javax.inject.Provider<Context> context) {
    return new SkillCupWorkManagerFactory(module, context);
  }

  public static SkillCupWorkManager provide(JobsModule instance, Context context) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.provideJobs(context));
  }
}
