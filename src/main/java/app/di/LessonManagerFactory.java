/*
 * Builds a CardCommentRepository through the module's provideCommentsInteractor from a
 * KeyValueStore, a CommentRepository and an ErrorHandler. Each of the three is resolved from its
 * provider when get() runs.
 */
package app.di;

import app.comments.CommentRepository;
import app.content.CardCommentRepository;
import app.prefs.KeyValueStore;
import error.ErrorHandler;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LessonManagerFactory implements Factory<CardCommentRepository> {
  private final ProvidersModule module;

  private final Provider<KeyValueStore> apiProvider;

  private final Provider<CommentRepository> storeProvider;

  private final Provider<ErrorHandler> gsonProvider;

  private LessonManagerFactory(ProvidersModule module, Provider<KeyValueStore> apiProvider,
      Provider<CommentRepository> storeProvider, Provider<ErrorHandler> gsonProvider) {
    this.module = module;
    this.apiProvider = apiProvider;
    this.storeProvider = storeProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CardCommentRepository get() {
    // Arguments are passed by position: apiProvider supplies the KeyValueStore, storeProvider the
    // CommentRepository and gsonProvider the ErrorHandler. The order here must therefore follow
    // the parameter types of provideCommentsInteractor.
    return provide(module, apiProvider.get(), storeProvider.get(), gsonProvider.get());
  }

  public static LessonManagerFactory create(ProvidersModule module,
      Provider<KeyValueStore> apiProvider, Provider<CommentRepository> storeProvider,
      Provider<ErrorHandler> gsonProvider) {
    return new LessonManagerFactory(module, apiProvider, storeProvider, gsonProvider);
  }

  public static CardCommentRepository provide(ProvidersModule instance, KeyValueStore api,
      CommentRepository store, ErrorHandler gson) {
    // Throws on a null module result rather than injecting null.
    return Preconditions.checkNotNullFromProvides(instance.provideCommentsInteractor(api, store, gson));
  }
}
