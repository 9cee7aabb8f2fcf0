/*
 * Builds the download-file view model factory for dependency injection. create stores the two
 * providers, and each get() resolves both and passes them to newInstance. newInstance can also be
 * called directly with dependencies already in hand, without going through the providers. Whether
 * the interactor and repository are shared between factories depends on the scopes of the
 * providers, not on this class.
 */
package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;
import app.content.DownloadRepository;


/**
 * Supplies the download-file view model factory from a DiskInteractor and a DownloadRepository. A
 * new factory is made on every get().
 */
public final class DiskDownloadFileViewModelFactory implements Factory<DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory> {
    private final Provider<DiskInteractor> repositoryProvider;

    private final Provider<DownloadRepository> downloadRepositoryProvider;

    private DiskDownloadFileViewModelFactory(Provider<DiskInteractor> repositoryProvider,
                              Provider<DownloadRepository> downloadRepositoryProvider) {
        this.repositoryProvider = repositoryProvider;
        this.downloadRepositoryProvider = downloadRepositoryProvider;
    }

    public static DiskDownloadFileViewModelFactory create(Provider<DiskInteractor> repositoryProvider,
                                           Provider<DownloadRepository> downloadRepositoryProvider) {
        return new DiskDownloadFileViewModelFactory(repositoryProvider, downloadRepositoryProvider);
    }

    /**
     * Arguments pass by position: interactor first, then the DownloadRepository.
     */
    public static DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory newInstance(DiskInteractor repository,
                                                                                         DownloadRepository downloadRepository) {
        return new DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory(repository, downloadRepository);
    }

    @Override
    public DiskDownloadFileViewModel.DiskDownloadFileViewModelFactory get() {
        // Both providers are asked on every call, interactor first. A new factory gets whatever
        // instances those bindings return at that moment.
        return newInstance(repositoryProvider.get(), downloadRepositoryProvider.get());
    }
}
