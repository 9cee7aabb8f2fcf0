/*
 * Supplies the converter from CertificateTrajectoryItem to CertificateTrajectoryObject by calling
 * ConverterFactory2.trajectoryCertificateEntityConverter. That method takes no arguments, so the
 * module is the only state held.
 */
package app.di;

import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;

import app.certificate.CertificateTrajectoryObject;
import app.convert.ValueConverter;

public final class CertificateTrajectoryItemFactory implements dagger.internal.Factory<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject>> {
  private final ConverterFactory2 module;

  private CertificateTrajectoryItemFactory(ConverterFactory2 module) {
    this.module = module;
  }

  @Override
  public ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject> get() {
    // Each call goes back to the module; no converter is reused here.
    return provide(module);
  }

  public static CertificateTrajectoryItemFactory create(ConverterFactory2 module) {
    return new CertificateTrajectoryItemFactory(module);
  }

  public static ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryObject> provide(
      ConverterFactory2 instance) {
    // A null result from the module becomes a NullPointerException.
    return dagger.internal.Preconditions.checkNotNullFromProvides(instance.trajectoryCertificateEntityConverter());
  }
}
