/*
 * Renders a single "show all" row for a delegate-based RecyclerView adapter and forwards taps on
 * it to the callback given at construction. Holders come from ShowAllViewHolder.create, which
 * inflates the view binding. Binding only wires click listeners, since the row shows no item data.
 */
package app.training

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.ShowAllItemBinding
import com.oblezo.domain.entity.training.TrainingItem
import ru.oblezo.skillcup.R
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate

class ShowAllDelegate(private val callback: () -> Unit) : AdapterDelegate<MutableList<TrainingItem>>() {

	/**
	 * Because this accepts every position, which rows use this delegate is decided by how it is
	 * registered with the adapter's delegate manager.
	 */
	override fun isForViewType(items: MutableList<TrainingItem>, position: Int): Boolean = true

	override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
		ShowAllViewHolder.create(parent, callback)

	/**
	 * Items, position and payloads are ignored, and rebinding only replaces the two listeners.
	 */
	override fun onBindViewHolder(items: MutableList<TrainingItem>, position: Int,
								  holder: RecyclerView.ViewHolder, payloads: List<Any?>) {
		(holder as ShowAllViewHolder).bindClicks()
	}

	class ShowAllViewHolder private constructor(private val binding: ShowAllItemBinding,
	                                            private val showAllCallback: () -> Unit)
		: RecyclerView.ViewHolder(binding.root) {

        fun bindClicks() {
            binding.root.setOnClickListener { showAllCallback() }
            binding.icButton.setOnClickListener { showAllCallback() }
        }

		companion object {
			fun create(parent: ViewGroup, callback: () -> Unit): ShowAllViewHolder {
				val binding = ShowAllItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
				return ShowAllViewHolder(binding, callback)
			}

			/**
			 * create inflates through the binding instead, so this getter and layoutResId below
			 * only report the layout id.
			 */
			val layoutRes: Int
				get() = R.layout.al_item_training_unfinished_show_all
		}
	}

	companion object {
		val layoutResId: Int
			get() = ShowAllViewHolder.layoutRes
	}
}
