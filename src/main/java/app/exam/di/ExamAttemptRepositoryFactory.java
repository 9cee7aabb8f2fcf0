/*
 * Creates UserExamAttemptsRepositoryImpl for a dagger graph. The create method stores six
 * Providers, and each get call pulls one value from every Provider and hands them to newInstance,
 * which calls the repository constructor. Nothing is resolved until get runs.
 */
package app.exam.di;

import app.api.ApiService;
import app.exam.attempt.ExamAttemptDao;
import app.exam.attempt.UserExamAttemptObject;
import app.convert.ValueConverter;

import com.oblezo.data.api.responses.ResponseUserExamAttemptItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.exam.UserExamAttemptItem;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ExamAttemptRepositoryFactory implements Factory<UserExamAttemptsRepositoryImpl> {
  private final Provider<ApiService> apiProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Supplies the converter from UserExamAttemptItem to UserExamAttemptObject; the next field
   * supplies the one from the API response type to UserExamAttemptItem.
   */
  private final Provider<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider;

  private final Provider<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider;

  private final Provider<ExamAttemptDao> localDataSourceProvider;

  private final Provider<SkillcupDatabase> databaseProvider;

  /**
   * Private, so instances come only from create.
   */
  private ExamAttemptRepositoryFactory(Provider<ApiService> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider,
      Provider<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider,
      Provider<ExamAttemptDao> localDataSourceProvider,
      Provider<SkillcupDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.examAttemptMapperProvider = examAttemptMapperProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Asks every Provider for a value and builds a new repository on each call, so nothing is cached
   * here; whether the dependencies are shared objects depends on how the Providers are bound.
   */
  @Override public UserExamAttemptsRepositoryImpl get() {
    return newInstance(apiProvider.get(), gsonProvider.get(), examAttemptMapperProvider.get(), responseMapperProvider.get(), localDataSourceProvider.get(), databaseProvider.get());
  }

  /**
   * Only keeps the Providers; none of them is called until get.
   */
  public static ExamAttemptRepositoryFactory create(Provider<ApiService> apiProvider,
      Provider<Gson> gsonProvider,
      Provider<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider,
      Provider<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider,
      Provider<ExamAttemptDao> localDataSourceProvider,
      Provider<SkillcupDatabase> databaseProvider) {
    return new ExamAttemptRepositoryFactory(apiProvider, gsonProvider, examAttemptMapperProvider, responseMapperProvider, localDataSourceProvider, databaseProvider);
  }

  /**
   * Builds the repository from dependencies already in hand, without the Provider fields. The argument
   * order must match the repository constructor. The two converters have different type arguments,
   * so swapping them does not compile: one maps item to stored object, the other maps response to
   * item.
   */
  public static UserExamAttemptsRepositoryImpl newInstance(ApiService api, Gson gson,
      ValueConverter<UserExamAttemptItem, UserExamAttemptObject> converterToObject,
      ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem> converterToEntity,
      ExamAttemptDao userExamAttemptsDao, SkillcupDatabase database) {
    return new UserExamAttemptsRepositoryImpl(api, gson, converterToObject, converterToEntity, userExamAttemptsDao, database);
  }
}
