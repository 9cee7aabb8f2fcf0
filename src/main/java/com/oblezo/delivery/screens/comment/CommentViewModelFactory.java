/*
 * A Dagger Factory that builds CommentViewModel's nested factory. create wraps a repository
 * provider, and each get call asks that provider for a CardCommentRepository and hands it to
 * newInstance, which constructs a new nested factory every time.
 */
package com.oblezo.delivery.screens.comment;

import app.content.CardCommentRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CommentViewModelFactory implements Factory<CommentViewModel.CommentViewModelFactory> {
    private final Provider<CardCommentRepository> cardCommentRepositoryProvider;

    private CommentViewModelFactory(Provider<CardCommentRepository> cardCommentRepositoryProvider) {
        this.cardCommentRepositoryProvider = cardCommentRepositoryProvider;
    }

    public static CommentViewModelFactory create(Provider<CardCommentRepository> cardCommentRepositoryProvider) {
        return new CommentViewModelFactory(cardCommentRepositoryProvider);
    }

    public static CommentViewModel.CommentViewModelFactory newInstance(CardCommentRepository cardCommentRepository) {
        return new CommentViewModel.CommentViewModelFactory(cardCommentRepository);
    }

    @Override
    public CommentViewModel.CommentViewModelFactory get() {
        // The provider is asked on every call, so each result holds whatever repository the
        // provider returns at that moment.
        return newInstance(cardCommentRepositoryProvider.get());
    }
}
