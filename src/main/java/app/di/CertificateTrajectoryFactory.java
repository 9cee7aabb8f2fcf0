/*
 * Builds the converter from CertificateTrajectoryItem to CertificateTrajectoryDataObject by
 * handing a media-quality converter and a certificate converter to ConverterFactory2. create
 * stores both providers without resolving them. Each get call resolves both and passes them to the
 * static provideCertificateTrajectory, which also serves callers that already hold the two
 * converters.
 */
package app.di;

import com.oblezo.domain.entity.certificate.CertificateItem;
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem;
import com.oblezo.domain.entity.quality.MediaQuality;
import app.certificate.CertificateDataObject;
import app.certificate.CertificateTrajectoryDataObject;
import app.convert.ValueConverter;
import app.media.MediaQualityObject;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class CertificateTrajectoryFactory implements Factory<ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject>> {

	private final ConverterFactory2 module;
	private final Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider;
	private final Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateProvider;

	private CertificateTrajectoryFactory(
			ConverterFactory2 module,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
			Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateProvider
	) {
		this.module = module;
		this.qualityProvider = qualityProvider;
		this.certificateProvider = certificateProvider;
	}

	@Override
	public ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject> get() {
		// Both nested converters are fetched on every get, so the new converter wraps whatever the
		// providers return at that moment.
		return provideCertificateTrajectory(
				module,
				qualityProvider.get(),
				certificateProvider.get()
		);
	}

	public static CertificateTrajectoryFactory create(
			ConverterFactory2 module,
			Provider<ValueConverter<MediaQuality, MediaQualityObject>> qualityProvider,
			Provider<ValueConverter<CertificateItem, CertificateDataObject>> certificateProvider
	) {
		return new CertificateTrajectoryFactory(
				module,
				qualityProvider,
				certificateProvider
		);
	}

	public static ValueConverter<CertificateTrajectoryItem, CertificateTrajectoryDataObject> provideCertificateTrajectory(
			ConverterFactory2 module,
			ValueConverter<MediaQuality, MediaQualityObject> qualityConverter,
			ValueConverter<CertificateItem, CertificateDataObject> certificateConverter
	) {
		// The quality converter goes first and the certificate converter second. A null result
		// from the module makes checkNotNullFromProvides throw NullPointerException rather than
		// return it.
		return Preconditions.checkNotNullFromProvides(
				module.trajectoryCertificateDataConverter(
						qualityConverter,
						certificateConverter
				)
		);
	}
}
