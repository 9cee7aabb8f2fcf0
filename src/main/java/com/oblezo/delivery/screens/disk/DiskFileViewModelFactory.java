/*
 * Dagger factory that builds a DiskFileViewModel.Factory from a DiskInteractor and a Context, both
 * taken from providers. create only stores the providers. get resolves both on every call and
 * passes them to newInstance, which can also be called directly with values already in hand.
 */
package com.oblezo.delivery.screens.disk;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

import interactors.DiskInteractor;


public final class DiskFileViewModelFactory implements Factory<DiskFileViewModel.Factory> {
    private final Provider<DiskInteractor> repositoryProvider;

    private final Provider<Context> contextProvider;

    private DiskFileViewModelFactory(Provider<DiskInteractor> repositoryProvider,
                              Provider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static DiskFileViewModelFactory create(Provider<DiskInteractor> repositoryProvider,
                                           Provider<Context> contextProvider) {
        return new DiskFileViewModelFactory(repositoryProvider, contextProvider);
    }

    public static DiskFileViewModel.Factory newInstance(DiskInteractor repository, Context context) {
        return new DiskFileViewModel.Factory(repository, context);
    }

    @Override
    public DiskFileViewModel.Factory get() {
        // Nothing is cached: each call asks both providers again and returns a new factory.
        return newInstance(repositoryProvider.get(), contextProvider.get());
    }
}
