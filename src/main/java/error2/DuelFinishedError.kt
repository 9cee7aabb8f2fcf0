package error2

/**
 * The duel game asked for is already finished.
 */
class DuelFinishedError : Exception()
