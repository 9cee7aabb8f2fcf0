/*
 * Builds a PendingWorkerFactory by handing a PushInteractor and a SyncCoordinator to
 * JobsModule.providePushQueue. create() stores the module and both providers; get() pulls one
 * instance from each provider and passes them to the static provide(), which callers holding ready
 * instances can also use directly.
 */
package app.di;

import app.content.SyncCoordinator;
import app.ui.controls.PendingWorkerFactory;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;
import app.push.PushInteractor;

/**
 * Supplies PendingWorkerFactory from JobsModule.providePushQueue.
 */
public final class PushQueueFactory implements Factory<PendingWorkerFactory> {
   private final JobsModule module;
   private final Provider<PushInteractor> pushInteractorProvider;
   private final Provider<SyncCoordinator> syncCoordinatorProvider;

   /**
    * Private, so instances come only from create(), which takes the providers in the same order as
    * the fields.
    */
   private PushQueueFactory(JobsModule module, Provider<PushInteractor> pushInteractorProvider, Provider<SyncCoordinator> syncCoordinatorProvider) {
      this.module = module;
      this.pushInteractorProvider = pushInteractorProvider;
      this.syncCoordinatorProvider = syncCoordinatorProvider;
   }

   public static PushQueueFactory create(JobsModule module, Provider<PushInteractor> pushInteractorProvider, Provider<SyncCoordinator> syncCoordinatorProvider) {
      return new PushQueueFactory(module, pushInteractorProvider, syncCoordinatorProvider);
   }

   /**
    * Throws NullPointerException when providePushQueue returns null, so callers never receive a
    * null PendingWorkerFactory.
    */
   public static PendingWorkerFactory provide(JobsModule module, PushInteractor pushInteractor, SyncCoordinator syncCoordinator) {
      return Preconditions.<PendingWorkerFactory>checkNotNullFromProvides(module.providePushQueue(pushInteractor, syncCoordinator));
   }

   @Override
   public PendingWorkerFactory get() {
      // The push interactor is resolved before the sync coordinator. Both are fetched on every
      // call.
      return provide(module, pushInteractorProvider.get(), syncCoordinatorProvider.get());
   }
}
