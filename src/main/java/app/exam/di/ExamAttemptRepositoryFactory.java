package app.exam.di;

import app.api.ApiService;
import app.exam.attempt.ExamAttemptDao;
import app.exam.attempt.UserExamAttemptObject;
import app.convert.ValueConverter;

import com.oblezo.data.api.responses.ResponseUserExamAttemptItem;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.exam.UserExamAttemptItem;
import com.google.gson.Gson;

import rn.d_2;
import rn.h_2;

/**
 * The constructor is private, so instances come only from create.
 */
public final class ExamAttemptRepositoryFactory implements d_2<UserExamAttemptsRepositoryImpl> {
  private final h_2<ApiService> apiProvider;

  private final h_2<Gson> gsonProvider;

  private final h_2<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider;

  private final h_2<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider;

  private final h_2<ExamAttemptDao> localDataSourceProvider;

  private final h_2<SkillcupDatabase> databaseProvider;

  private ExamAttemptRepositoryFactory(h_2<ApiService> apiProvider,
      h_2<Gson> gsonProvider,
      h_2<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider,
      h_2<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider,
      h_2<ExamAttemptDao> localDataSourceProvider,
      h_2<SkillcupDatabase> databaseProvider) {
    this.apiProvider = apiProvider;
    this.gsonProvider = gsonProvider;
    this.examAttemptMapperProvider = examAttemptMapperProvider;
    this.responseMapperProvider = responseMapperProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.databaseProvider = databaseProvider;
  }

  /**
   * Calls get() on all six fields and constructs a new repository on every call, so no instance is
   * cached here.
   */
  @Override public UserExamAttemptsRepositoryImpl get() {
    return newInstance(apiProvider.get(), gsonProvider.get(), examAttemptMapperProvider.get(), responseMapperProvider.get(), localDataSourceProvider.get(), databaseProvider.get());
  }

  public static ExamAttemptRepositoryFactory create(h_2<ApiService> apiProvider,
      h_2<Gson> gsonProvider,
      h_2<ValueConverter<UserExamAttemptItem, UserExamAttemptObject>> examAttemptMapperProvider,
      h_2<ValueConverter<ResponseUserExamAttemptItem, UserExamAttemptItem>> responseMapperProvider,
      h_2<ExamAttemptDao> localDataSourceProvider,
      h_2<SkillcupDatabase> databaseProvider) {
    return new ExamAttemptRepositoryFactory(apiProvider, gsonProvider, examAttemptMapperProvider, responseMapperProvider, localDataSourceProvider, databaseProvider);
  }

  /**
   * Builds the repository from dependencies already in hand, without the h_2 fields. The argument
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
