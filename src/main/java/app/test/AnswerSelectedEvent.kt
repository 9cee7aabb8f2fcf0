/*
 * Carries a test answer state together with an integer position.
 */
package app.test

data class AnswerSelectedEvent(val state: app.exam.TestAnswerState, val position: Int)
