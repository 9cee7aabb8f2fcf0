/*
 * Event data naming an answer state and its list position.
 */
package app.exam

data class AnswerSelectedEvent(val state: TestAnswerState, val position: Int)
