/*
 * Base class for consuming values in suspending code: subclasses implement consume for one value
 * and consumeIterator for many, and consumeAll adapts a Sequence by handing its iterator to
 * consumeIterator.
 */
package xp;

import core.Unit;

import java.util.Iterator;

public abstract class SuspendIterableConsumer<T> {

    public abstract Object consume(T t, coroutines.Continuation<? super Unit> continuation);

    public abstract Object consumeIterator(Iterator<? extends T> it, coroutines.Continuation<? super Unit> continuation);

    // Passes the suspension marker through, otherwise completes with Unit.
    public final Object consumeAll(Sequence<? extends T> sequence, coroutines.Continuation<? super Unit> continuation) {
        // The suspension marker is compared by reference, and any other value from consumeIterator
        // is replaced by Unit.INSTANCE.
        return intrinsics.Intrinsics.getCoroutineSuspended() == consumeIterator(sequence.iterator(), continuation) ? intrinsics.Intrinsics.getCoroutineSuspended() : Unit.INSTANCE;
    }
}
