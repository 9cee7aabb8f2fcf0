/*
 * Paging footer that shows load progress and a retry action: each created holder gets the same
 * retry function, and binding hands the current LoadState straight to the holder.
 */
package injection2

import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import ru.oblezo.skillcup.R

class LoadStateFooterAdapter(
        private val retry: () -> Unit
) : LoadStateAdapter<LoadStateViewHolder>() {

    override fun getStateViewType(loadState: LoadState): Int =
            R.layout.al_item_file_load_state

    override fun onBindViewHolder(holder: LoadStateViewHolder, loadState: LoadState) {
        holder.bindLoadState(loadState)
    }

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): LoadStateViewHolder =
            LoadStateViewHolder.create(parent, retry)
}
