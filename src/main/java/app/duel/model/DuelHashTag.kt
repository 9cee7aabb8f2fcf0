/*
 * Value holder for a hashtag tied to a parent id at a given position; equals and hashCode both use
 * all three fields, so instances with the same parentId, hashTag and position match in sets and as
 * map keys.
 */
package app.duel.model

class DuelHashTag(
        val parentId: String,
        val hashTag: String,
        val position: Int) {

    override fun equals(other: Any?): Boolean =
            if (this === other) true
            else {
                if (other !is DuelHashTag) false
                else {
                    if (parentId != other.parentId) false
                    else if (hashTag != other.hashTag) false
                    else position == other.position
                }
            }

    override fun hashCode(): Int {
        var result = parentId.hashCode()
        result = 31 * result + hashTag.hashCode()
        result = 31 * result + position.hashCode()

        return result
    }

    override fun toString(): String {
        return "DuelHashTagObject(parentId=$parentId, hashTag=$hashTag, position=$position)"
    }
}
