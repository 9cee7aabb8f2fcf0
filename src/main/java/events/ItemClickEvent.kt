package events

/**
 * A tap on one row of an ItemListAdapter list, published by the row's holder through the
 * adapter's event stream (the duel answer holders publish it, DuelQuestionFragment takes the first
 * one per question). Named by those holders, missing; position is the holder's adapter position
 * at the time of the tap.
 */
data class ItemClickEvent<T>(val item: T, val position: Int)
