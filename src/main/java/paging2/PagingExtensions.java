/*
 * Static helpers that delegate to PagingFlowables: one caches a Flowable of PagingData within a
 * CoroutineScope, and the other builds such a Flowable from a Pager.
 */
package paging2;

import async.CoroutineScope;

import rx.Flowable;

import paging.Pager;
import paging.PagingData;

public final class PagingExtensions {

    public static final <T> Flowable<PagingData<T>> pagedFlowWith(Flowable<PagingData<T>> flowable, CoroutineScope scope) {
        return PagingFlowables.cache(flowable, scope);
    }

    public static final <Key, Value> Flowable<PagingData<Value>> pagedFlow(Pager<Key, Value> pager) {
        return PagingFlowables.fromPager(pager);
    }
}
