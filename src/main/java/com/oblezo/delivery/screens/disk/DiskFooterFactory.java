package com.oblezo.delivery.screens.disk;

import android.content.Context;

import data.DiskInteractor;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies DiskFileViewModel.Factory built from a DiskInteractor and a Context. Each get() makes a
 * new one.
 */
public final class DiskFooterFactory implements DaggerFactory<DiskFileViewModel.Factory> {
    private final DaggerProvider<DiskInteractor> repositoryProvider;

    private final DaggerProvider<Context> contextProvider;

    private DiskFooterFactory(DaggerProvider<DiskInteractor> repositoryProvider,
                              DaggerProvider<Context> contextProvider) {
        this.repositoryProvider = repositoryProvider;
        this.contextProvider = contextProvider;
    }

    public static DiskFooterFactory create(DaggerProvider<DiskInteractor> repositoryProvider,
                                           DaggerProvider<Context> contextProvider) {
        return new DiskFooterFactory(repositoryProvider, contextProvider);
    }

    public static DiskFileViewModel.Factory newInstance(DiskInteractor repository, Context context) {
        return new DiskFileViewModel.Factory(repository, context);
    }

    @Override
    public DiskFileViewModel.Factory get() {
        // The Context is taken from its provider on each call, so which Context is used depends on
        // that binding.
        return newInstance(repositoryProvider.get(), contextProvider.get());
    }
}
