package app.di;

import app.certificate.CertificateObject;
import app.convert.ValueConverter;
import com.oblezo.domain.entity.certificate.CertificateItem;

/**
 * Supplies the converter from CertificateItem to CertificateObject. Unlike CertificateDataConverterFactory
 * it takes no media-quality converter, so only the converter module is needed.
 */
public final class CertificateItemFactory implements dagger.internal.Factory<ValueConverter<CertificateItem, CertificateObject>> {
  private final ConverterFactory2 component;

  private CertificateItemFactory(ConverterFactory2 component) {
    this.component = component;
  }

  public static ValueConverter<CertificateItem, CertificateObject> provideCertificateItems(
      ConverterFactory2 component) {
    return dagger.internal.Preconditions.checkNotNullFromProvides(component.certificateEntityConverter());
  }

  public static CertificateItemFactory create(ConverterFactory2 component) {
    return new CertificateItemFactory(component);
  }

  @Override
  public ValueConverter<CertificateItem, CertificateObject> get() {
    return provideCertificateItems(component);
  }
}
