/*
 * Supplies the converter that turns a DuelCard into a list of DuelHashTag. ConverterFactory2
 * builds it with no further inputs, and each get calls the static provideDuelList, which throws
 * NullPointerException instead of returning a null converter.
 */
package app.di;

import com.oblezo.domain.entity.cards.DuelCard;
import app.duel.model.DuelHashTag;
import app.convert.ValueConverter;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class DuelListFactory implements Factory<ValueConverter<DuelCard, List<DuelHashTag>>> {

	private final ConverterFactory2 module;

	private DuelListFactory(ConverterFactory2 module) {
		this.module = module;
	}

	@Override
	public ValueConverter<DuelCard, List<DuelHashTag>> get() {
		return provideDuelList(module);
	}

	public static DuelListFactory create(ConverterFactory2 module) {
		return new DuelListFactory(module);
	}

	public static ValueConverter<DuelCard, List<DuelHashTag>> provideDuelList(ConverterFactory2 module) {
		return Preconditions.checkNotNullFromProvides(
				module.duelCardListConverter()
		);
	}
}
