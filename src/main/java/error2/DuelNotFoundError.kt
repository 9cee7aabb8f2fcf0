package error2

/**
 * The duel of the asked game is not there.
 */
class DuelNotFoundError : Exception()
