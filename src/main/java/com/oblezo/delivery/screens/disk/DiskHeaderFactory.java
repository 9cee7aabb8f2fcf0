package com.oblezo.delivery.screens.disk;

import data.DiskInteractor;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies DiskViewModel.DiskViewModelFactory, and a fresh factory is built on every get().
 */
public final class DiskHeaderFactory implements DaggerFactory<DiskViewModel.DiskViewModelFactory> {
    private final DaggerProvider<DiskInteractor> presenterProvider;

    private DiskHeaderFactory(DaggerProvider<DiskInteractor> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static DiskHeaderFactory create(DaggerProvider<DiskInteractor> presenterProvider) {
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
