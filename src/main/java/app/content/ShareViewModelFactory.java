/*
 * Injection factory for TrajectoryPagingInteractor: create wraps a TrajectoryDao provider, and
 * every get() call asks that provider once and passes its result to newInstance, which builds a
 * new interactor.
 */
package app.content;

import app.trajectory2.TrajectoryDao;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ShareViewModelFactory implements Factory<TrajectoryPagingInteractor> {
    private final Provider<TrajectoryDao> shareService;

    private ShareViewModelFactory(Provider<TrajectoryDao> shareService) {
        this.shareService = shareService;
    }

    public static ShareViewModelFactory create(Provider<TrajectoryDao> shareService) {
        return new ShareViewModelFactory(shareService);
    }

    public static TrajectoryPagingInteractor newInstance(TrajectoryDao trajectoryDao) {
        return new TrajectoryPagingInteractor(trajectoryDao);
    }

    @Override
    public TrajectoryPagingInteractor get() {
        return newInstance(shareService.get());
    }
}
