/*
 * Builds the ValueConverter<ResponseTrajectoryCertificatesWithInfo,
 * CertificatesTrajectoryPageHolder> by giving ConverterFactory2.trajectoryCertificatePageConverter
 * a converter for single certificates. The module is stored directly, and the certificate
 * converter is read from an h_2 holder each time get() runs. The value from
 * trajectoryCertificatePageConverter goes through g_2.d before it is returned.
 */
package app.di;

import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificateItemWithInfo;
import com.oblezo.data.api.responses.certificates.ResponseTrajectoryCertificatesWithInfo;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.certificate.CertificatesTrajectoryPageHolder;

import app.convert.ValueConverter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TrajectoryCertificatesFactory implements d_2<ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder>> {
    private final ConverterFactory2 apiProvider;
    /**
     * Holds the ValueConverter for single certificate items that the page converter is built
     * around.
     */
    private final h_2<ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>> certificateItemProvider;

    private TrajectoryCertificatesFactory(ConverterFactory2 converterFactory2, h_2<ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>> certificateItemProvider) {
        this.apiProvider = converterFactory2;
        this.certificateItemProvider = certificateItemProvider;
    }

    @Override
    public ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder> get() {
        // No converter is kept between calls, so each get() returns one built from the holder's
        // current value.
        return provide(this.apiProvider, this.certificateItemProvider.get());
    }

    public static TrajectoryCertificatesFactory create(ConverterFactory2 converterFactory2, h_2<ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem>> certificateItemProvider) {
        return new TrajectoryCertificatesFactory(converterFactory2, certificateItemProvider);
    }

    /**
     * Static, for callers that already hold the certificate item converter and need no holder.
     */
    public static ValueConverter<ResponseTrajectoryCertificatesWithInfo, CertificatesTrajectoryPageHolder> provide(ConverterFactory2 converterFactory2, ValueConverter<ResponseTrajectoryCertificateItemWithInfo, CertificateTrajectoryItem> valueConverter) {
        return g_2.d(converterFactory2.trajectoryCertificatePageConverter(valueConverter));
    }
}
