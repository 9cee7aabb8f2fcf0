/*
 * SharedFlow of T tied to a coroutine scope; load takes a Unit provider and a continuation.
 */
package paging;

import async.CoroutineScope;
import base.Unit;
import coroutines.Continuation;
import functions.Provider;
import streams.SharedFlow;

public interface DataSource<T> extends CoroutineScope, SharedFlow<T> {

  Object load(Provider<Unit> pageSize, Continuation<? super Unit> continuation);
}
