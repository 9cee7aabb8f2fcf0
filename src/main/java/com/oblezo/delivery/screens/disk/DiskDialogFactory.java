package com.oblezo.delivery.screens.disk;

import data.DiskInteractor;
import app.content.DownloadRepository;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies the download-file view model factory from a DiskInteractor and a DownloadRepository. A
 * new factory is made on every get().
 */
public final class DiskDialogFactory implements DaggerFactory<DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory> {
    private final DaggerProvider<DiskInteractor> repositoryProvider;

    private final DaggerProvider<DownloadRepository> analyticsProvider;

    private DiskDialogFactory(DaggerProvider<DiskInteractor> repositoryProvider,
                              DaggerProvider<DownloadRepository> analyticsProvider) {
        this.repositoryProvider = repositoryProvider;
        this.analyticsProvider = analyticsProvider;
    }

    public static DiskDialogFactory create(DaggerProvider<DiskInteractor> repositoryProvider,
                                           DaggerProvider<DownloadRepository> analyticsProvider) {
        return new DiskDialogFactory(repositoryProvider, analyticsProvider);
    }

    /**
     * Arguments pass by position, whatever the parameter names say: interactor first, then the
     * DownloadRepository.
     */
    public static DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory newInstance(DiskInteractor repository,
                                                                                         DownloadRepository analyticsProvider) {
        return new DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory(repository, analyticsProvider);
    }

    @Override
    public DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory get() {
        return newInstance(repositoryProvider.get(), analyticsProvider.get());
    }
}
