package error2

/**
 * The asked duel game (or other content) is not there.
 */
class NotFoundError : Exception()
