package testing

import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.PagingData
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

/**
 * Shows a paged list the way a screen's adapter does (an AsyncPagingDataDiffer collecting the
 * pager's flow, its remote mediator and database source included) until it has settled, and
 * returns what it shows.
 */
object Pages {

    @JvmStatic
    fun <T : Any> shown(flow: Flow<PagingData<T>>): List<T> = shown(flow, -1)

    /** Waits until the list holds [expected] items (any settled list when -1), 60 s at most. */
    @JvmStatic
    fun <T : Any> shown(flow: Flow<PagingData<T>>, expected: Int): List<T> = runBlocking {
        val differ = AsyncPagingDataDiffer(
            object : DiffUtil.ItemCallback<T>() {
                override fun areItemsTheSame(oldItem: T, newItem: T) = oldItem == newItem
                override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
            },
            object : ListUpdateCallback {
                override fun onInserted(position: Int, count: Int) = Unit
                override fun onRemoved(position: Int, count: Int) = Unit
                override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
                override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
            },
            Dispatchers.Unconfined,
            Dispatchers.Default
        )
        val job = launch(Dispatchers.Default) { flow.collectLatest { differ.submitData(it) } }
        val end = System.currentTimeMillis() + 60_000
        var last = emptyList<T>()
        var stableSince = System.currentTimeMillis()
        while (System.currentTimeMillis() < end) {
            delay(50)
            val now = differ.snapshot().items
            if (now != last) {
                last = now
                stableSince = System.currentTimeMillis()
            }
            val settled = System.currentTimeMillis() - stableSince > 600
            if (expected >= 0 && now.size == expected && settled) break
            if (expected < 0 && settled && now.isNotEmpty()) break
        }
        job.cancel()
        last
    }
}
