package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;


/**
 * Supplies DiskViewModel.DiskViewModelFactory, and a fresh factory is built on every get().
 */
public final class DiskViewModelFactory implements Factory<DiskViewModel.DiskViewModelFactory> {
    private final Provider<DiskInteractor> presenterProvider;

    private DiskViewModelFactory(Provider<DiskInteractor> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static DiskViewModelFactory create(Provider<DiskInteractor> presenterProvider) {
        return new DiskViewModelFactory(presenterProvider);
    }

    public static DiskViewModel.DiskViewModelFactory newInstance(DiskInteractor presenter) {
        return new DiskViewModel.DiskViewModelFactory(presenter);
    }

    @Override
    public DiskViewModel.DiskViewModelFactory get() {
        // Whether the DiskInteractor is shared across calls depends only on the provider's scope.
        return newInstance(presenterProvider.get());
    }
}
