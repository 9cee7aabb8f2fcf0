package com.oblezo.delivery.screens.comment;

import app.content.CardCommentRepository;

import di.DaggerFactory;
import di.DaggerProvider;

/**
 * Supplies a CommentViewModelFactory, and every get() builds a new one.
 */
public final class CommentPresenterFactory implements DaggerFactory<CommentViewModel.CommentViewModelFactory> {
    private final DaggerProvider<CardCommentRepository> presenterProvider;

    private CommentPresenterFactory(DaggerProvider<CardCommentRepository> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static CommentPresenterFactory create(DaggerProvider<CardCommentRepository> presenterProvider) {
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
