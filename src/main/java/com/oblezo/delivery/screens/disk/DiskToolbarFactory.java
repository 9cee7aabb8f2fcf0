package com.oblezo.delivery.screens.disk;

import android.content.Context;

import data.DiskInteractor;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies DiskPlayerViewModel.DiskPlayerViewModelFactory from a DiskInteractor and a Context.
 * Each get() builds a new factory.
 */
public final class DiskToolbarFactory implements DaggerFactory<DiskPlayerViewModel.DiskPlayerViewModelFactory> {
    private final DaggerProvider<DiskInteractor> repositoryProvider;
    private final DaggerProvider<Context> contextProvider;

    private DiskToolbarFactory(DaggerProvider<DiskInteractor> repositoryProvider,
                               DaggerProvider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static DiskToolbarFactory create(DaggerProvider<DiskInteractor> repositoryProvider,
                                            DaggerProvider<Context> contextProvider) {
        return new DiskToolbarFactory(repositoryProvider, contextProvider);
    }

    /**
     * Argument order must match the factory constructor: interactor, then Context.
     */
    public static DiskPlayerViewModel.DiskPlayerViewModelFactory newInstance(DiskInteractor repository, Context context) {
        return new DiskPlayerViewModel.DiskPlayerViewModelFactory(repository, context);
    }

    @Override
    public DiskPlayerViewModel.DiskPlayerViewModelFactory get() {
        // Both providers are asked on each call, so their scoping decides instance sharing.
        return newInstance(repositoryProvider.get(), contextProvider.get());
    }
}
