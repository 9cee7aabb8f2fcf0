/*
 * Queries card items by course, deck, language, type, filter and timestamp, once via Single or as
 * a stream via Flowable.
 */
package app.card;

import java.util.List;

import io.reactivex.Flowable;
import io.reactivex.Single;

public interface TrainingCardsDao {
	Single<List<CardItem>> loadCards(String course, String deck, String lang, String type, String filter, long timestamp);

	Flowable<List<CardItem>> loadCardsFlow(String course, String deck, String lang, String type, String filter, long timestamp);
}
