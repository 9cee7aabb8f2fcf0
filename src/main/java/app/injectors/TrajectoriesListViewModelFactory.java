/*
 * A Dagger Factory that builds TrajectoriesListViewModel.Factory objects around a
 * TrajectoryPagingInteractor. The private constructor leaves create as the way to wrap a Provider;
 * each get() call then asks that provider for an interactor and hands it to newInstance, so every
 * call yields a new factory. newInstance can also be called directly when an interactor is already
 * at hand.
 */
package app.injectors;

import app.content.TrajectoryPagingInteractor;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrajectoriesListViewModelFactory implements Factory<TrajectoriesListViewModel.Factory> {
  private final Provider<TrajectoryPagingInteractor> pagingInteractorProvider;

  private TrajectoriesListViewModelFactory(Provider<TrajectoryPagingInteractor> pagingInteractorProvider) {
    this.pagingInteractorProvider = pagingInteractorProvider;
  }

  public static TrajectoriesListViewModelFactory create(
      Provider<TrajectoryPagingInteractor> pagingInteractorProvider) {
    return new TrajectoriesListViewModelFactory(pagingInteractorProvider);
  }

  public static TrajectoriesListViewModel.Factory newInstance(
      TrajectoryPagingInteractor pagingInteractor) {
    return new TrajectoriesListViewModel.Factory(pagingInteractor);
  }

  @Override
  public TrajectoriesListViewModel.Factory get() {
    return newInstance(pagingInteractorProvider.get());
  }
}
