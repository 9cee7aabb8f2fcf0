/*
 * Holds a fixed invalid-training layout with nothing to bind; create only inflates it into the
 * parent's context without attaching it.
 */
package feed.cards

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.oblezo.skillcup.R

class InvalidTrainingViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {

    companion object FACTORY {
        fun create(viewGroup: ViewGroup) : InvalidTrainingViewHolder {
            return InvalidTrainingViewHolder(LayoutInflater.from(viewGroup.context).inflate(R.layout.al_item_invalid_training, viewGroup, false))
        }
    }
}
