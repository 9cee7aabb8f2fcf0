/*
 * c_2 is an AutoCloseable whose close declares no checked exception. It adds q1, which takes a
 * flag, a two-argument block and a continuation.
 */
package g2;

import e2.v0_2;

import fp.Continuation;

import pp.Function2;

public interface c_2 extends AutoCloseable {
    @Override
    void close();

    <R> Object q1(boolean flag, Function2<? super v0_2, ? super Continuation<? super R>, ? extends Object> block, Continuation<? super R> continuation);

    final class a_2 extends Throwable {
        public final Object a() {
            throw null;
        }
    }
}
