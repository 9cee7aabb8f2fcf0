/*
 * Dagger factory for DiskPlayerViewModel.DiskPlayerViewModelFactory, fed by a DiskInteractor
 * provider and a Context provider. create only keeps the providers. get resolves them and hands
 * the values to newInstance, the static path that builds the nested factory from ready values.
 */
package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import interactors.DiskInteractor;


public final class DiskPlayerViewModelFactory implements Factory<DiskPlayerViewModel.DiskPlayerViewModelFactory> {
    private final Provider<DiskInteractor> repositoryProvider;
    private final Provider<Context> contextProvider;

    private DiskPlayerViewModelFactory(Provider<DiskInteractor> repositoryProvider,
                               Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static DiskPlayerViewModelFactory create(Provider<DiskInteractor> repositoryProvider,
                                            Provider<Context> contextProvider) {
        return new DiskPlayerViewModelFactory(repositoryProvider, contextProvider);
    }

    public static DiskPlayerViewModel.DiskPlayerViewModelFactory newInstance(DiskInteractor repository, Context context) {
        return new DiskPlayerViewModel.DiskPlayerViewModelFactory(repository, context);
    }

    @Override
    public DiskPlayerViewModel.DiskPlayerViewModelFactory get() {
        // Both providers are resolved on each call, interactor first and then context, so every
        // get returns a fresh nested factory.
        return newInstance(repositoryProvider.get(), contextProvider.get());
    }
}
