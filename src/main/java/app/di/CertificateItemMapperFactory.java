/*
 * Produces the ValueConverter that turns a ResponseCertificateItemWithInfo into a CertificateItem,
 * obtained from ConverterFactory2.certificateItemConverter. Its only extra dependency is a
 * MediaFactory mapping a ResponseMediaQuality to a list of MediaQuality. That mapper is resolved
 * from its provider each time get runs and then passed to the static provide method.
 */
package app.di;

import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo;
import com.oblezo.data.api.responses.photobank.ResponseMediaQuality;
import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.quality.MediaQuality;

import java.util.List;

import app.convert.MediaFactory;
import app.convert.ValueConverter;

public final class CertificateItemMapperFactory implements dagger.internal.Factory<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> {
  private final ConverterFactory2 module;

  /**
   * Held as a provider, so the media quality mapper is looked up only when get is called, not when
   * the factory is created.
   */
  private final javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapperProvider;

  private CertificateItemMapperFactory(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
    this.module = module;
    this.mediaQualityMapperProvider = mediaQualityMapper;
  }

  @Override
  public ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> get() {
    return provide(module, mediaQualityMapperProvider.get());
  }

  public static CertificateItemMapperFactory create(ConverterFactory2 module,
      javax.inject.Provider<MediaFactory<ResponseMediaQuality, List<MediaQuality>>> mediaQualityMapper) {
    return new CertificateItemMapperFactory(module, mediaQualityMapper);
  }

  public static ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> provide(
      ConverterFactory2 instance,
      MediaFactory<ResponseMediaQuality, List<MediaQuality>> mediaQualityMapper) {
    // Fails with NullPointerException if certificateItemConverter returns null.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.certificateItemConverter(mediaQualityMapper));
  }
}
