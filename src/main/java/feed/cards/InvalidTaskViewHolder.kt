/*
 * Holds a fixed invalid-task layout that binds no data; create only inflates it without attaching
 * it to the parent.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.oblezo.skillcup.R

class InvalidTaskViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object FACTORY {
        fun create(viewGroup: ViewGroup) : InvalidTaskViewHolder {
            return InvalidTaskViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.al_item_invalid_task, viewGroup, false))
        }
    }
}
