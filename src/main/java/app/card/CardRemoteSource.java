package app.card;

import java.util.List;

import un.h_2;
import un.v_2;

/**
 * Same card query offered through two return types with identical parameters.
 */
public interface CardRemoteSource {
	v_2<List<CardItem>> loadCards(String course, String deck, String lang, String type, String filter, long timestamp);

	h_2<List<CardItem>> loadCardsFlow(String course, String deck, String lang, String type, String filter, long timestamp);
}
