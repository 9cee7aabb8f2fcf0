/*
 * Throwable that only carries a BlockStatus, with no message or cause.
 */
package app.blocking

class CardAccessError(val blockType: BlockStatus) : Throwable() {

    companion object {}
}
