/*
 * A Dagger Factory producing TrajectoryStageViewModel.Factory instances backed by a
 * DiskInteractor. The private constructor leaves create as the way to wrap a Provider; get() then
 * pulls a DiskInteractor from it on every call and passes it to newInstance, which builds a fresh
 * factory each time.
 */
package app.injectors;

import interactors.DiskInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrajectoryStageViewModelFactory implements Factory<TrajectoryStageViewModel.Factory> {
  private final Provider<DiskInteractor> diskInteractorProvider;

  private TrajectoryStageViewModelFactory(Provider<DiskInteractor> diskInteractorProvider) {
    this.diskInteractorProvider = diskInteractorProvider;
  }

  public static TrajectoryStageViewModelFactory create(Provider<DiskInteractor> diskInteractorProvider) {
    return new TrajectoryStageViewModelFactory(diskInteractorProvider);
  }

  public static TrajectoryStageViewModel.Factory newInstance(
      DiskInteractor diskInteractor) {
    return new TrajectoryStageViewModel.Factory(diskInteractor);
  }

  @Override
  public TrajectoryStageViewModel.Factory get() {
    return newInstance(diskInteractorProvider.get());
  }
}
