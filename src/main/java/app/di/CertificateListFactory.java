/*
 * Builds the converter that turns a ResponseCertificates page into a CertificateItemPageHolder. It
 * does this by passing a per-item converter to ConverterFactory2.certificatePageConverter. get()
 * fetches the item converter from its Provider and forwards it to the static provide(). provide()
 * is the only place that calls the repository and checks the result for null.
 */
package app.di;

import app.convert.ValueConverter;
import com.oblezo.data.api.responses.certificates.ResponseCertificateItemWithInfo;
import com.oblezo.data.api.responses.certificates.ResponseCertificates;
import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateItemPageHolder;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

/**
 * Supplies the page converter from ResponseCertificates to CertificateItemPageHolder. It takes the
 * same per-item certificate converter binding that TrajectoryCertificateConverterFactory uses, so item
 * mapping has one source.
 */
public final class CertificateListFactory implements Factory<ValueConverter<ResponseCertificates, CertificateItemPageHolder>> {
   private final ConverterFactory2 repository;
   /**
    * Resolved in get() and not in the constructor, so the item converter is fetched each time a
    * page converter is built.
    */
   private final Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> listProvider;

   private CertificateListFactory(ConverterFactory2 repository, Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> listProvider) {
      this.repository = repository;
      this.listProvider = listProvider;
   }

   public static CertificateListFactory create(ConverterFactory2 repository, Provider<ValueConverter<ResponseCertificateItemWithInfo, CertificateItem>> listProvider) {
      return new CertificateListFactory(repository, listProvider);
   }

   /**
    * Can be called directly with an item converter that is already built. If
    * certificatePageConverter returns null, this throws NullPointerException.
    */
   public static ValueConverter<ResponseCertificates, CertificateItemPageHolder> provide(ConverterFactory2 repository, ValueConverter<ResponseCertificateItemWithInfo, CertificateItem> list) {
      return Preconditions.<ValueConverter<ResponseCertificates, CertificateItemPageHolder>>checkNotNullFromProvides(repository.certificatePageConverter(list));
   }

   @Override
   public ValueConverter<ResponseCertificates, CertificateItemPageHolder> get() {
      return provide(repository, listProvider.get());
   }
}
