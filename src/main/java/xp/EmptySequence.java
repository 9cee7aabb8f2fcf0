/*
 * Singleton sequence with no elements: iterator returns the shared empty iterator, and atIndex
 * returns this same instance for any n.
 */
package xp;

import collections.EmptyIterator;

import java.util.Iterator;

final class EmptySequence implements Sequence, TruncatableSequence {
    public static final EmptySequence INSTANCE = new EmptySequence();

    private EmptySequence() {
    }

    @Override
    public EmptySequence atIndex(int n) {
        return INSTANCE;
    }

    @Override
    public Iterator iterator() {
        return EmptyIterator.INSTANCE;
    }
}
