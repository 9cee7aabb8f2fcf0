/*
 * Supplies the ShareRepository binding from ProvidersModule.provideDeepLinkInteractor, built from
 * a DeepLinkService, a ShareActions and an AnalyticsTracker. get() resolves the three providers in
 * that order and passes them to the static provide(). provide() calls the module and rejects a
 * null result.
 */
package app.di;

import app.content.AnalyticsTracker;
import app.content.ShareRepository;
import app.deeplink2.DeepLinkService;
import app.share.ShareActions;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class LessonSessionFactory implements Factory<ShareRepository> {
   private final ProvidersModule module;
   /**
    * Yields the DeepLinkService, the first module argument. The names dataSourceProvider,
    * mediaProvider and settingsProvider map to slots by their types.
    */
   private final Provider<DeepLinkService> dataSourceProvider;
   private final Provider<ShareActions> mediaProvider;
   private final Provider<AnalyticsTracker> settingsProvider;

   private LessonSessionFactory(ProvidersModule module, Provider<DeepLinkService> dataSourceProvider, Provider<ShareActions> mediaProvider, Provider<AnalyticsTracker> settingsProvider) {
      this.module = module;
      this.dataSourceProvider = dataSourceProvider;
      this.mediaProvider = mediaProvider;
      this.settingsProvider = settingsProvider;
   }

   public static LessonSessionFactory create(ProvidersModule module, Provider<DeepLinkService> dataSourceProvider, Provider<ShareActions> mediaProvider, Provider<AnalyticsTracker> settingsProvider) {
      return new LessonSessionFactory(module, dataSourceProvider, mediaProvider, settingsProvider);
   }

   public static ShareRepository provide(ProvidersModule module, DeepLinkService dataSource, ShareActions media, AnalyticsTracker settings) {
      // If provideDeepLinkInteractor returns null, this throws NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideDeepLinkInteractor(dataSource, media, settings));
   }

   @Override
   public ShareRepository get() {
      // Nothing is cached, so every call resolves all three providers and calls the module again.
      return provide(module, dataSourceProvider.get(), mediaProvider.get(), settingsProvider.get());
   }
}
