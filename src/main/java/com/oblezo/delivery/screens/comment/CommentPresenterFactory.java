package com.oblezo.delivery.screens.comment;

import app.content.CardCommentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Supplies a CommentViewModelFactory, and every get() builds a new one.
 */
public final class CommentPresenterFactory implements Factory<CommentViewModel.CommentViewModelFactory> {
    private final Provider<CardCommentRepository> presenterProvider;

    private CommentPresenterFactory(Provider<CardCommentRepository> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static CommentPresenterFactory create(Provider<CardCommentRepository> presenterProvider) {
        return new CommentPresenterFactory(presenterProvider);
    }

    public static CommentViewModel.CommentViewModelFactory newInstance(CardCommentRepository presenter) {
        return new CommentViewModel.CommentViewModelFactory(presenter);
    }

    @Override
    public CommentViewModel.CommentViewModelFactory get() {
        // The provider is asked on each call, so its scope decides whether the repository is
        // shared.
        return newInstance(presenterProvider.get());
    }
}
