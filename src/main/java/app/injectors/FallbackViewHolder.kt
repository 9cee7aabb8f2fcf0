/*
 * Inflates the fallback trajectory row and keeps only the binding; the private constructor leaves
 * create as the way to build one.
 */
package app.injectors

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrajectoryFallbackBinding
import ru.oblezo.skillcup.R

class FallbackViewHolder private constructor(
	private val binding: TrajectoryFallbackBinding
) : RecyclerView.ViewHolder(binding.root) {

	companion object {

		val layoutRes = R.layout.al_item_trajectory_fallback

		fun create(parent: ViewGroup) =
			FallbackViewHolder(TrajectoryFallbackBinding.inflate(LayoutInflater.from(parent.context), parent, false))

	}

}
