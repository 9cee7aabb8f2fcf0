/*
 * Supplies a converter from ResponseTrajectoryCertificateItemWithInfo to
 * CertificateTrajectoryItem, built by ConverterFactory2.trajectoryCertificateConverter from two
 * collaborators: a MediaFactory from ResponseMediaQuality to a list of MediaQuality, and the
 * single-certificate converter. create() stores the module and both providers; get() resolves them
 * and passes them to the static provide(), which rejects a null converter with
 * NullPointerException.
 */
package app.di;

import app.convert.MediaFactory;
import app.convert.ValueConverter;
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo;
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificateItemWithInfo;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.List;

/**
 * Supplies the converter for trajectory certificates. It depends on the single-certificate
 * converter, so the ResponseCertificateItemWithInfo to CertificateItem binding must be present for
 * this one to resolve.
 */
public final class TrajectoryCertificateConverterFactory implements Factory<ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>> {
   /**
    * Holds the ConverterFactory2 module whose trajectoryCertificateConverter builds the result.
    */
   private final ConverterFactory2 repository;
   /**
    * Yields the media quality factory that is passed as the first collaborator.
    */
   private final Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider;
   /**
    * Yields the single-certificate converter, passed as the second argument to
    * trajectoryCertificateConverter.
    */
   private final Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateProvider;

   /**
    * Private; instances come only from create(), which takes the providers in the same order as
    * the fields.
    */
   private TrajectoryCertificateConverterFactory(ConverterFactory2 repository, Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider, Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateProvider) {
      this.repository = repository;
      this.mediaQualityProvider = mediaQualityProvider;
      this.certificateProvider = certificateProvider;
   }

   public static TrajectoryCertificateConverterFactory create(ConverterFactory2 repository, Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityProvider, Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> certificateProvider) {
      return new TrajectoryCertificateConverterFactory(repository, mediaQualityProvider, certificateProvider);
   }

   /**
    * Static, so both collaborators can be passed in directly. Argument order follows
    * ConverterFactory2.trajectoryCertificateConverter.
    */
   public static ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem> provide(ConverterFactory2 repository, MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQuality, ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> certificate) {
      // The explicit type argument fixes the converter's generic type for the null check, and a
      // null return from the module throws NullPointerException.
      return Preconditions.<ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>>checkNotNullFromProvides(repository.trajectoryCertificateConverter(mediaQuality, certificate));
   }

   @Override
   public ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem> get() {
      // Media quality is resolved first, then the certificate converter. Neither is cached between
      // calls.
      return provide(repository, mediaQualityProvider.get(), certificateProvider.get());
   }
}
