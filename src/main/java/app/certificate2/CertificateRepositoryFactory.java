/*
 * Builds CertificatesRepositoryImpl instances for Dagger from twelve providers: the API service,
 * the certificate DAO, the database, seven value converters between certificate entities, stored
 * objects and API responses, the media quality store and Gson. create only stores the providers.
 * get() resolves each one and hands the results to newInstance, which calls the implementation
 * constructor with the same twelve arguments in the same order. Nothing is resolved until get()
 * runs, so building the factory does not call any dependency.
 */
package app.certificate2;

import app.api.ApiService;
import app.certificate.CertificateDao;
import app.certificate.CertificateDataObject;
import app.certificate.CertificateObject;
import app.certificate.CertificateTrajectoryDataObject;
import app.certificate.CertificateTrajectoryObject;
import app.convert.ValueConverter;
import app.media2.MediaQualityStore;

import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo;
import com.oblezo.data.api.responses.certificates.ResponseCertificates;
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificatesWithInfo;
import com.oblezo.data.persistent.SkillcupDatabase;
import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder;
import com.google.gson.Gson;

import dagger.internal.Factory;
import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class CertificateRepositoryFactory implements Factory<CertificatesRepositoryImpl> {
  // Providers are held rather than instances, so each dependency is fetched at get() time, and
  // whether it is shared is decided by the component that supplies the provider.
  private final Provider<ApiService> apiProvider;

  private final Provider<CertificateDao> localDataSourceProvider;

  private final Provider<SkillcupDatabase> databaseProvider;

  // This provider and the next both convert from CertificateItem but differ in their target type,
  // CertificateObject versus CertificateDataObject, so passing them in swapped order fails to
  // compile instead of passing silently.
  private final Provider<ValueConverter<CertificateItem, CertificateObject>> certificateItemMapperProvider;

  private final Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateItemInfoMapperProvider;

  // Converts a whole certificates API response into a page holder, unlike the item-level
  // converters that work on one certificate at a time.
  private final Provider<ValueConverter<ResponseCertificates, CertificateItemPageHolder>> certificatesPageMapperProvider;

  private final Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateItemWithInfoMapperProvider;

  // Paired with trajectoryItemMapperProvider: both take a CertificateTrajectoryItem but target
  // CertificateTrajectoryObject and CertificateTrajectoryDataObject respectively, so a swap is
  // caught by the compiler.
  private final Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>> trajectoryMapperProvider;

  private final Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>> trajectoryItemMapperProvider;

  // Maps a full trajectory-certificates response to a CertificatesTrajectoryPageHolder, the type
  // returned by the repository's trajectory page load.
  private final Provider<ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>> trajectoryPageMapperProvider;

  private final Provider<MediaQualityStore> mediaPersistentStoreProvider;

  private final Provider<Gson> gsonProvider;

  // Private, so create is the only way to get a factory; it only stores references and calls no
  // provider.
  private CertificateRepositoryFactory(Provider<ApiService> apiProvider,
      Provider<CertificateDao> localDataSourceProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<ValueConverter<CertificateItem, CertificateObject>> certificateItemMapperProvider,
      Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateItemInfoMapperProvider,
      Provider<ValueConverter<ResponseCertificates, CertificateItemPageHolder>> certificatesPageMapperProvider,
      Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateItemWithInfoMapperProvider,
      Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>> trajectoryMapperProvider,
      Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>> trajectoryItemMapperProvider,
      Provider<ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>> trajectoryPageMapperProvider,
      Provider<MediaQualityStore> mediaPersistentStoreProvider, Provider<Gson> gsonProvider) {
    this.apiProvider = apiProvider;
    this.localDataSourceProvider = localDataSourceProvider;
    this.databaseProvider = databaseProvider;
    this.certificateItemMapperProvider = certificateItemMapperProvider;
    this.certificateItemInfoMapperProvider = certificateItemInfoMapperProvider;
    this.certificatesPageMapperProvider = certificatesPageMapperProvider;
    this.certificateItemWithInfoMapperProvider = certificateItemWithInfoMapperProvider;
    this.trajectoryMapperProvider = trajectoryMapperProvider;
    this.trajectoryItemMapperProvider = trajectoryItemMapperProvider;
    this.trajectoryPageMapperProvider = trajectoryPageMapperProvider;
    this.mediaPersistentStoreProvider = mediaPersistentStoreProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public CertificatesRepositoryImpl get() {
    // Calls get() on all twelve providers on every call, so each call builds a new
    // CertificatesRepositoryImpl, while whether its dependencies are shared across calls depends
    // on what the providers return. The argument order must match newInstance's parameter list.
    return newInstance(apiProvider.get(), localDataSourceProvider.get(), databaseProvider.get(), certificateItemMapperProvider.get(), certificateItemInfoMapperProvider.get(), certificatesPageMapperProvider.get(), certificateItemWithInfoMapperProvider.get(), trajectoryMapperProvider.get(), trajectoryItemMapperProvider.get(), trajectoryPageMapperProvider.get(), mediaPersistentStoreProvider.get(), gsonProvider.get());
  }

  public static CertificateRepositoryFactory create(Provider<ApiService> apiProvider,
      Provider<CertificateDao> localDataSourceProvider,
      Provider<SkillcupDatabase> databaseProvider,
      Provider<ValueConverter<CertificateItem, CertificateObject>> certificateItemMapperProvider,
      Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateItemInfoMapperProvider,
      Provider<ValueConverter<ResponseCertificates, CertificateItemPageHolder>> certificatesPageMapperProvider,
      Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateItemWithInfoMapperProvider,
      Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>> trajectoryMapperProvider,
      Provider<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>> trajectoryItemMapperProvider,
      Provider<ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>> trajectoryPageMapperProvider,
      Provider<MediaQualityStore> mediaPersistentStoreProvider, Provider<Gson> gsonProvider) {
    return new CertificateRepositoryFactory(apiProvider, localDataSourceProvider, databaseProvider, certificateItemMapperProvider, certificateItemInfoMapperProvider, certificatesPageMapperProvider, certificateItemWithInfoMapperProvider, trajectoryMapperProvider, trajectoryItemMapperProvider, trajectoryPageMapperProvider, mediaPersistentStoreProvider, gsonProvider);
  }

  // Builds the implementation directly from dependencies that are already resolved, bypassing the
  // providers; get() delegates here, so construction lives in one place.
  public static CertificatesRepositoryImpl newInstance(ApiService api,
      CertificateDao localDataSource, SkillcupDatabase database,
      ValueConverter<CertificateItem, CertificateObject> certificateItemMapper,
      ValueConverter<CertificateItem, CertificateDataObject> certificateItemInfoMapper,
      ValueConverter<ResponseCertificates, CertificateItemPageHolder> certificatesPageMapper,
      ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> certificateItemWithInfoMapper,
      ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject> trajectoryMapper,
      ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject> trajectoryItemMapper,
      ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder> trajectoryPageMapper,
      MediaQualityStore mediaPersistentStore, Gson gson) {
    // Arguments are forwarded by position with no null checks, so a null dependency reaches the
    // implementation constructor unchanged.
    return new CertificatesRepositoryImpl(api, localDataSource, database, certificateItemMapper, certificateItemInfoMapper, certificatesPageMapper, certificateItemWithInfoMapper, trajectoryMapper, trajectoryItemMapper, trajectoryPageMapper, mediaPersistentStore, gson);
  }
}
