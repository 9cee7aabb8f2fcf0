package com.oblezo.delivery.screens.trajectory;

import app.content.CertificatesInteractor;
import interactors.DiskInteractor;
import app.reports.sync.ReportsInteractor;
import app.trajectory2.TrajectoryDao;
import app.trajectory2.TrajectoryRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a TrajectoryViewModel.TrajectoryViewModelFactory from five providers, asking each
 * provider once per get() call. Field names do not follow the types they hold, so go by the types.
 */
public final class TrajectoryViewModelFactory implements Factory<TrajectoryViewModel.TrajectoryViewModelFactory> {
    private final Provider<TrajectoryRepository> sessionManager;

    private final Provider<TrajectoryDao> trajectoryRepository;

    private final Provider<ReportsInteractor> resourceProvider;

    private final Provider<CertificatesInteractor> progressRepository;

    private final Provider<DiskInteractor> userRepository;

    private TrajectoryViewModelFactory(Provider<TrajectoryRepository> sessionManager,
                                       Provider<TrajectoryDao> trajectoryRepository,
                                       Provider<ReportsInteractor> resourceProvider,
                                       Provider<CertificatesInteractor> progressRepository,
                                       Provider<DiskInteractor> userRepository) {
        this.sessionManager = sessionManager;
        this.trajectoryRepository = trajectoryRepository;
        this.resourceProvider = resourceProvider;
        this.progressRepository = progressRepository;
        this.userRepository = userRepository;
    }

    @Override
    public TrajectoryViewModel.TrajectoryViewModelFactory get() {
        // Arguments go by position and type: TrajectoryRepository, TrajectoryDao,
        // ReportsInteractor, CertificatesInteractor, DiskInteractor. They must stay in the order
        // of the constructor of TrajectoryViewModelFactory.
        return newInstance(sessionManager.get(), trajectoryRepository.get(), resourceProvider.get(), progressRepository.get(), userRepository.get());
    }

    /**
     * The only way to build this factory, since the constructor is private.
     */
    public static TrajectoryViewModelFactory create(Provider<TrajectoryRepository> sessionManager,
                                                    Provider<TrajectoryDao> trajectoryRepository,
                                                    Provider<ReportsInteractor> resourceProvider,
                                                    Provider<CertificatesInteractor> progressRepository,
                                                    Provider<DiskInteractor> userRepository) {
        return new TrajectoryViewModelFactory(sessionManager, trajectoryRepository, resourceProvider, progressRepository, userRepository);
    }

    /**
     * Direct construction without providers; the parameter order matches get().
     */
    public static TrajectoryViewModel.TrajectoryViewModelFactory newInstance(
            TrajectoryRepository sessionManager, TrajectoryDao trajectoryRepository,
            ReportsInteractor resourceProvider, CertificatesInteractor progressRepository,
            DiskInteractor userRepository) {
        return new TrajectoryViewModel.TrajectoryViewModelFactory(sessionManager, trajectoryRepository, resourceProvider, progressRepository, userRepository);
    }
}
