/*
 * Row that mirrors a paging LoadState, showing a progress bar while loading, a retry button on
 * error, and neither otherwise.
 */
package injection2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FileLoadStateBinding

class LoadStateViewHolder(
        private val binding: FileLoadStateBinding,
        private val retry: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * The listener is set once per holder, so rebinding to a new state only toggles visibility.
     */
    init {
        binding.retryButton.setOnClickListener {
            retry()
        }
    }

    fun bindLoadState(loadState: LoadState) {
        binding.progressBar.isVisible = loadState is LoadState.Loading
        binding.retryButton.isVisible = loadState is LoadState.Error
    }

    companion object {
        /**
         * Inflates without attaching to the parent, since RecyclerView adds the row itself.
         */
        fun create(parent: ViewGroup, retry: () -> Unit): LoadStateViewHolder {
            return LoadStateViewHolder(
                    FileLoadStateBinding.inflate(LayoutInflater.from(parent.context), parent, false),
                    retry
            )
        }
    }
}
