/*
 * Supplies ExamCardViewModelFactory instances to Dagger. create wraps a provider of
 * ExamAttemptApi, and each get call pulls a service from that provider and builds a new factory
 * through newInstance. Nothing is cached here, so every get returns a fresh factory.
 */
package app.exam;

import app.content.ExamAttemptApi;

import dagger.internal.Factory;
import javax.inject.Provider;
import app.exam.ExamCardViewModel.ExamCardViewModelFactory;

public final class ExamCardViewModelFactoryFactory implements Factory<ExamCardViewModelFactory> {
  private final Provider<ExamAttemptApi> provider;

  private ExamCardViewModelFactoryFactory(Provider<ExamAttemptApi> provider) {
    this.provider = provider;
  }

  public static ExamCardViewModelFactoryFactory create(
      Provider<ExamAttemptApi> provider) {
    return new ExamCardViewModelFactoryFactory(provider);
  }

  public static ExamCardViewModelFactory newInstance(ExamAttemptApi service) {
    return new ExamCardViewModelFactory(service);
  }

  @Override
  public ExamCardViewModelFactory get() {
    return newInstance(provider.get());
  }
}
