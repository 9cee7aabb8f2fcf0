/*
 * Dagger factory that produces DiskViewModel.DiskViewModelFactory. create wraps a DiskInteractor
 * provider, and get resolves it and delegates to newInstance, which also serves callers that
 * already hold an interactor.
 */
package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import interactors.DiskInteractor;


public final class DiskViewModelFactory implements Factory<DiskViewModel.DiskViewModelFactory> {
    private final Provider<DiskInteractor> diskInteractorProvider;

    private DiskViewModelFactory(Provider<DiskInteractor> diskInteractorProvider) {
        this.diskInteractorProvider = diskInteractorProvider;
    }

    public static DiskViewModelFactory create(Provider<DiskInteractor> diskInteractorProvider) {
        return new DiskViewModelFactory(diskInteractorProvider);
    }

    public static DiskViewModel.DiskViewModelFactory newInstance(DiskInteractor diskInteractor) {
        return new DiskViewModel.DiskViewModelFactory(diskInteractor);
    }

    @Override
    public DiskViewModel.DiskViewModelFactory get() {
        // The interactor is looked up when get is called, not when create runs, so nothing is
        // captured early.
        return newInstance(diskInteractorProvider.get());
    }
}
