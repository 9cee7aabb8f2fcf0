/*
 * Supplies the CardWriter binding: get() takes a SkillcupDatabase from its provider and passes it,
 * with the held DaoModule, to the static provideCardsDao. That method calls the module method of
 * the same name and throws NullPointerException if it returns null.
 */
package app.di;

import com.oblezo.data.persistent.SkillcupDatabase;
import app.card.CardWriter;
import dagger.internal.Factory;
import dagger.internal.Provider;
import dagger.internal.Preconditions;

/**
 * Supplies the CardWriter that the module's provideCardsDao obtains from the database.
 */
public final class CardWriterFactory implements Factory<CardWriter> {

	private final DaoModule module;
	/**
	 * Read only inside get(), so no database is requested when the factory is created.
	 */
	private final Provider<SkillcupDatabase> databaseProvider;

	private CardWriterFactory(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		this.module = module;
		this.databaseProvider = databaseProvider;
	}

	@Override
	public CardWriter get() {
		return provideCardsDao(
				module,
				databaseProvider.get()
		);
	}

	public static CardWriterFactory create(
			DaoModule module,
			Provider<SkillcupDatabase> databaseProvider
	) {
		return new CardWriterFactory(
				module,
				databaseProvider
		);
	}

	public static CardWriter provideCardsDao(
			DaoModule module,
			SkillcupDatabase database
	) {
		return Preconditions.checkNotNullFromProvides(
				module.provideCardsDao(database)
		);
	}
}
