/*
 * Declares one operation that saves a whole list of card objects.
 */
package app.card;

import java.util.List;

public interface CardWriter {
	void saveCards(List<CardObject> cards);
}
