/*
 * Supplies the converter from CertificateItem to CertificateDataObject. It depends on another
 * converter, from MediaQuality to MediaQualityObject, which it holds as a provider, so that
 * converter is resolved only when get() runs. ConverterFactory2.certificateDataConverter2 then
 * builds the result around it. No instance is kept between calls.
 */
package app.di;

import app.certificate.CertificateDataObject;
import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.quality.MediaQuality;

public final class CertificateDataConverterFactory implements dagger.internal.Factory<ValueConverter<CertificateItem, CertificateDataObject>> {
  private final ConverterFactory2 component;

  /**
   * Resolved once per get() call; whether that gives the same converter each time depends on how
   * this provider was bound.
   */
  private final javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider;

  private CertificateDataConverterFactory(ConverterFactory2 component,
      javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider) {
    this.component = component;
    this.mediaQualityProvider = mediaQualityProvider;
  }

  public static ValueConverter<CertificateItem, CertificateDataObject> provideCertificateDataConverter(
      ConverterFactory2 component, ValueConverter<MediaQuality, MediaQualityObject> mediaQuality) {
    // A null from the module throws a NullPointerException here.
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.certificateDataConverter2(mediaQuality));
  }

  public static CertificateDataConverterFactory create(ConverterFactory2 component,
      javax.inject.Provider<ValueConverter<MediaQuality, MediaQualityObject>> mediaQualityProvider) {
    return new CertificateDataConverterFactory(component, mediaQualityProvider);
  }

  @Override
  public ValueConverter<CertificateItem, CertificateDataObject> get() {
    return provideCertificateDataConverter(component, mediaQualityProvider.get());
  }
}
