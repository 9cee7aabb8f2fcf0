/*
 * Dagger-style provider for TrajectoryViewModel.TrajectoryViewModelFactory. create captures five
 * dependency providers, and each get call resolves all five and passes them through newInstance to
 * build a new factory. newInstance can also be called directly with dependencies that are already
 * resolved.
 */
package com.oblezo.delivery.screens.trajectory;

import app.content.CertificatesInteractor;
import interactors.DiskInteractor;
import app.reports.sync.ReportsInteractor;
import app.trajectory2.TrajectoryDao;
import app.trajectory2.TrajectoryRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class TrajectoryViewModelFactory implements Factory<TrajectoryViewModel.TrajectoryViewModelFactory> {
    private final Provider<TrajectoryRepository> trajectoryContentRepository;

    /**
     * Holds the TrajectoryDao provider, passed second after the TrajectoryRepository provider.
     */
    private final Provider<TrajectoryDao> trajectoryRepository;

    private final Provider<ReportsInteractor> reportsInteractor;

    private final Provider<CertificatesInteractor> certificatesInteractor;

    private final Provider<DiskInteractor> diskInteractor;

    /**
     * Private, so instances come only from create.
     */
    private TrajectoryViewModelFactory(Provider<TrajectoryRepository> trajectoryContentRepository,
                                       Provider<TrajectoryDao> trajectoryRepository,
                                       Provider<ReportsInteractor> reportsInteractor,
                                       Provider<CertificatesInteractor> certificatesInteractor,
                                       Provider<DiskInteractor> diskInteractor) {
        this.trajectoryContentRepository = trajectoryContentRepository;
        this.trajectoryRepository = trajectoryRepository;
        this.reportsInteractor = reportsInteractor;
        this.certificatesInteractor = certificatesInteractor;
        this.diskInteractor = diskInteractor;
    }

    @Override
    public TrajectoryViewModel.TrajectoryViewModelFactory get() {
        // Providers are resolved in argument order on every call. Whether the same dependency
        // instances come back depends on each provider, but the returned factory is always new.
        return newInstance(trajectoryContentRepository.get(), trajectoryRepository.get(), reportsInteractor.get(), certificatesInteractor.get(), diskInteractor.get());
    }

    /**
     * Only stores the providers; nothing is resolved until get.
     */
    public static TrajectoryViewModelFactory create(Provider<TrajectoryRepository> trajectoryContentRepository,
                                                    Provider<TrajectoryDao> trajectoryRepository,
                                                    Provider<ReportsInteractor> reportsInteractor,
                                                    Provider<CertificatesInteractor> certificatesInteractor,
                                                    Provider<DiskInteractor> diskInteractor) {
        return new TrajectoryViewModelFactory(trajectoryContentRepository, trajectoryRepository, reportsInteractor, certificatesInteractor, diskInteractor);
    }

    /**
     * Arguments are passed by position to the TrajectoryViewModel.TrajectoryViewModelFactory
     * constructor, so the parameter order here must match it.
     */
    public static TrajectoryViewModel.TrajectoryViewModelFactory newInstance(
            TrajectoryRepository trajectoryContentRepository, TrajectoryDao trajectoryRepository,
            ReportsInteractor reportsInteractor, CertificatesInteractor certificatesInteractor,
            DiskInteractor diskInteractor) {
        return new TrajectoryViewModel.TrajectoryViewModelFactory(trajectoryContentRepository, trajectoryRepository, reportsInteractor, certificatesInteractor, diskInteractor);
    }
}
