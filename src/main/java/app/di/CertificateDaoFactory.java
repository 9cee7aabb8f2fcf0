/*
 * Supplies a CertificateDao to the dependency graph. DaoModule builds it from the SkillcupDatabase
 * that the stored provider yields: create only records the module and provider, and get resolves
 * the database and delegates to the static provideCertificateDao.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.certificate.CertificateDao;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

public final class CertificateDaoFactory implements Factory<CertificateDao> {

	private final DaoModule module;
	private final Provider<SkillcupDatabase> databaseProvider;

	private CertificateDaoFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public CertificateDao get() {
		return provideCertificateDao(
				module,
				databaseProvider.get()
		);
	}

	public static CertificateDaoFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new CertificateDaoFactory(
				module,
				databaseProvider
		);
	}

	public static CertificateDao provideCertificateDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		// checkNotNullFromProvides throws NullPointerException if the module method returns null,
		// so a missing DAO fails here at injection time instead of reaching a caller.
		return Preconditions.checkNotNullFromProvides(
				module.provideCertificateDao(database)
		);
	}
}
