package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;


/**
 * Supplies DiskViewModel.DiskViewModelFactory, and a fresh factory is built on every get().
 */
public final class DiskHeaderFactory implements Factory<DiskViewModel.DiskViewModelFactory> {
    private final Provider<DiskInteractor> presenterProvider;

    private DiskHeaderFactory(Provider<DiskInteractor> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static DiskHeaderFactory create(Provider<DiskInteractor> presenterProvider) {
        return new DiskHeaderFactory(presenterProvider);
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
