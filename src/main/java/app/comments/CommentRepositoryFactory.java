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
 * Builds CommentRepositoryImpl from six providers. Go by the field types: apiProvider supplies the
 * CommentDao, networkProvider the ApiService and dbProvider the AuthTokenStore.
 */
public final class CommentRepositoryFactory implements Factory<CommentRepositoryImpl> {
    private final Provider<CommentDao> apiProvider;
    private final Provider<CommentsStatisticsDao> statsProvider;
    private final Provider<ApiService> networkProvider;
    private final Provider<AuthTokenStore> dbProvider;
    private final Provider<ValueConverter<CardComment, CardComment2>> mapperProvider;
    private final Provider<Gson> gsonProvider;

    private CommentRepositoryFactory(Provider<CommentDao> apiProvider, Provider<CommentsStatisticsDao> statsProvider, Provider<ApiService> networkProvider, Provider<AuthTokenStore> dbProvider, Provider<ValueConverter<CardComment, CardComment2>> mapperProvider, Provider<Gson> gsonProvider) {
        this.apiProvider = apiProvider;
        this.statsProvider = statsProvider;
        this.networkProvider = networkProvider;
        this.dbProvider = dbProvider;
        this.mapperProvider = mapperProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public CommentRepositoryImpl get() {
        return provide(this.apiProvider.get(), this.statsProvider.get(), this.networkProvider.get(), this.dbProvider.get(), this.mapperProvider.get(), this.gsonProvider.get());
    }

    /**
     * This is the only way to get the factory, because the constructor is private.
     */
    public static CommentRepositoryFactory create(Provider<CommentDao> apiProvider, Provider<CommentsStatisticsDao> statsProvider, Provider<ApiService> networkProvider, Provider<AuthTokenStore> dbProvider, Provider<ValueConverter<CardComment, CardComment2>> mapperProvider, Provider<Gson> gsonProvider) {
        return new CommentRepositoryFactory(apiProvider, statsProvider, networkProvider, dbProvider, mapperProvider, gsonProvider);
    }

    /**
     * Static, so a repository can be built straight from ready dependencies without providers.
     * Arguments reach the CommentRepositoryImpl constructor in this exact order.
     */
    public static CommentRepositoryImpl provide(CommentDao commentDao, CommentsStatisticsDao commentsStatisticsDao, ApiService apiService, AuthTokenStore authTokenStore, ValueConverter<CardComment, CardComment2> valueConverter, Gson gson) {
        return new CommentRepositoryImpl(commentDao, commentsStatisticsDao, apiService, authTokenStore, valueConverter, gson);
    }
}
