/*
 * Dagger factory that produces DiskViewModel2.DiskViewModelFactory from one DiskInteractor
 * provider. create keeps the provider, and get resolves it each time before calling newInstance.
 */
package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;


public final class DiskViewModel2Factory implements Factory<DiskViewModel2.DiskViewModelFactory> {
    private final Provider<DiskInteractor> repositoryProvider;

    private DiskViewModel2Factory(Provider<DiskInteractor> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static DiskViewModel2Factory create(Provider<DiskInteractor> repositoryProvider) {
        return new DiskViewModel2Factory(repositoryProvider);
    }

    public static DiskViewModel2.DiskViewModelFactory newInstance(DiskInteractor repository) {
        return new DiskViewModel2.DiskViewModelFactory(repository);
    }

    @Override
    public DiskViewModel2.DiskViewModelFactory get() {
        // Every call builds a new nested factory; the provider decides whether the interactor
        // itself is shared.
        return newInstance(repositoryProvider.get());
    }
}
