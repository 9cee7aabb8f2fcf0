/*
 * Concrete final subclass of SequenceWrapper that adds no members of its own.
 */
package xp;

public final class DefaultSequenceWrapper extends SequenceWrapper {

}
