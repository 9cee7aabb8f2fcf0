/*
 * Assembles CommentRepositoryImpl for dependency injection from six parts: a CommentDao, a
 * CommentsStatisticsDao, the ApiService, the AuthTokenStore, a ValueConverter<CardComment,
 * CardComment2> and a Gson instance. create() wraps the six providers, and get() resolves each one
 * and passes the values to the static provide(), which calls the constructor. No instance is kept,
 * so every get() returns a new repository.
 */
package app.comments;

import com.oblezo.domain.entity.comments.CardComment;
import com.google.gson.Gson;

import app.comment.CardComment2;
import app.comment.CommentDao;
import app.comment.CommentsStatisticsDao;

import app.api.ApiService;
import app.auth3.AuthTokenStore;
import app.convert.ValueConverter;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds CommentRepositoryImpl from six providers.
 */
public final class CommentRepositoryFactory implements Factory<CommentRepositoryImpl> {
    private final Provider<CommentDao> commentDaoProvider;
    private final Provider<CommentsStatisticsDao> commentsStatisticsDaoProvider;
    private final Provider<ApiService> apiServiceProvider;
    private final Provider<AuthTokenStore> authTokenStoreProvider;
    private final Provider<ValueConverter<CardComment, CardComment2>> mapperProvider;
    private final Provider<Gson> gsonProvider;

    /**
     * The constructor is private, so factories come only from create(); the providers are stored
     * but not called, so nothing is resolved until get().
     */
    private CommentRepositoryFactory(Provider<CommentDao> commentDaoProvider, Provider<CommentsStatisticsDao> commentsStatisticsDaoProvider, Provider<ApiService> apiServiceProvider, Provider<AuthTokenStore> authTokenStoreProvider, Provider<ValueConverter<CardComment, CardComment2>> mapperProvider, Provider<Gson> gsonProvider) {
        this.commentDaoProvider = commentDaoProvider;
        this.commentsStatisticsDaoProvider = commentsStatisticsDaoProvider;
        this.apiServiceProvider = apiServiceProvider;
        this.authTokenStoreProvider = authTokenStoreProvider;
        this.mapperProvider = mapperProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CommentRepositoryImpl get() {
        // Arguments are read in constructor order. A provider is called on every get(), so two
        // repositories share a DAO or Gson only if that provider returns the same object each
        // time.
        return provide(this.commentDaoProvider.get(), this.commentsStatisticsDaoProvider.get(), this.apiServiceProvider.get(), this.authTokenStoreProvider.get(), this.mapperProvider.get(), this.gsonProvider.get());
    }

    public static CommentRepositoryFactory create(Provider<CommentDao> commentDaoProvider, Provider<CommentsStatisticsDao> commentsStatisticsDaoProvider, Provider<ApiService> apiServiceProvider, Provider<AuthTokenStore> authTokenStoreProvider, Provider<ValueConverter<CardComment, CardComment2>> mapperProvider, Provider<Gson> gsonProvider) {
        return new CommentRepositoryFactory(commentDaoProvider, commentsStatisticsDaoProvider, apiServiceProvider, authTokenStoreProvider, mapperProvider, gsonProvider);
    }

    /**
     * Public and static, so callers that already hold the resolved values can build the repository
     * without going through providers.
     */
    public static CommentRepositoryImpl provide(CommentDao commentDao, CommentsStatisticsDao commentsStatisticsDao, ApiService apiService, AuthTokenStore authTokenStore, ValueConverter<CardComment, CardComment2> valueConverter, Gson gson) {
        return new CommentRepositoryImpl(commentDao, commentsStatisticsDao, apiService, authTokenStore, valueConverter, gson);
    }
}
