/*
 * Matches one fixed character and reports each step as a Transition toward the following node,
 * carrying a character and whether it matched.
 */
package app.path

import node.Node
import node.Transition

/** Node that matches exactly one fixed character. */
class CharNode(child: Node, val character: Char) : Node(child) {
    override fun accept(ch: Char): Transition {
        return if (character == ch) {
            Transition(nextNode(), ch, true, null)
        } else {
            Transition(nextNode(), character, false, null)
        }
    }

    /**
     * Never a match: the expected character is reported with a false flag.
     */
    override fun complete(): Transition {
        return Transition(nextNode(), character, false, null)
    }

    override fun toString(): String {
        return "$character -> ${if (child() == null) "null" else child().toString()}"
    }
}
