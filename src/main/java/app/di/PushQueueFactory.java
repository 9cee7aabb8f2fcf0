package app.di;

import app.content.SyncCoordinator;
import app.ui.controls.PendingWorkerFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.push.PushInteractor;

/**
 * Supplies PendingWorkerFactory from JobsModule.providePushQueue. storeProvider yields
 * PushInteractor and progressProvider yields SyncCoordinator, whatever their names suggest.
 */
public final class PushQueueFactory implements Factory<PendingWorkerFactory> {
   private final JobsModule module;
   private final Provider<PushInteractor> storeProvider;
   private final Provider<SyncCoordinator> progressProvider;

   private PushQueueFactory(JobsModule module, Provider<PushInteractor> storeProvider, Provider<SyncCoordinator> progressProvider) {
      this.module = module;
      this.storeProvider = storeProvider;
      this.progressProvider = progressProvider;
   }

   public static PushQueueFactory create(JobsModule module, Provider<PushInteractor> storeProvider, Provider<SyncCoordinator> progressProvider) {
      return new PushQueueFactory(module, storeProvider, progressProvider);
   }

   public static PendingWorkerFactory provide(JobsModule module, PushInteractor pushInteractor, SyncCoordinator syncCoordinator) {
      return Preconditions.<PendingWorkerFactory>checkNotNullFromProvides(module.providePushQueue(pushInteractor, syncCoordinator));
   }

   @Override
   public PendingWorkerFactory get() {
      // The push interactor is resolved before the sync coordinator. Both are fetched on every
      // call.
      return provide(module, storeProvider.get(), progressProvider.get());
   }
}
