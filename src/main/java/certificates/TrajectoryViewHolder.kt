/*
 * Binds one trajectory row that expands to show its certificates in a nested list. Tapping the row
 * or its collapse button asks the toggle callback to flip the stored state for the trajectory id.
 * It then rotates the icon and shows the nested list only if the row is now expanded and has
 * certificates. The bound trajectory name is kept in a field, so the nested click handler reports
 * the current trajectory after the holder is reused.
 */
package certificates

import app.util2.ImageBinder
import android.view.LayoutInflater
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.TrajectoryCertificatesBinding
import com.oblezo.domain.entity.certificate.CertificateTrajectoryItem
import feed.cards.SpacingItemDecoration
import java.text.SimpleDateFormat
import java.util.Locale
import app.util2.dpToPx

internal class TrajectoryViewHolder private constructor(
    private val binding: TrajectoryCertificatesBinding,
    private val isItemExpanded:(key: String) -> Boolean,
    private val toggleExpandedState:(key: String) -> Boolean,
    private val onItemClick:EventCallback
) : RecyclerView.ViewHolder(binding.root) {
    private var trajectoryName:String? = null
    private val dateFormat: SimpleDateFormat = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())
    /**
     * A certificate tap is dropped when the certificate has no image URL. A trajectory certificate
     * reports its own name and no second name; any other certificate reports the trajectory name
     * and then its own name.
     */
    private val certificatesAdapter:CertificatesAdapter = CertificatesAdapter(
        onItemClicked = {
            it.imageUrl?.let { imageUrl ->
                if(it.isTrajectoryCertificate) onItemClick.onEvent(imageUrl, it.name, null)
                else onItemClick.onEvent(imageUrl, this.trajectoryName, it.name)
            }
        }
    ).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }

    private val iconAnimator:ViewPropertyAnimatorCompat = ViewCompat.animate(this.binding.iconCollapse)

    init {
        this.binding.certificates.apply {
            // The nested list starts hidden and does not scroll by itself, so the outer list
            // handles scrolling; its items are spaced 8 dp apart vertically.
            visibility = GONE
            isNestedScrollingEnabled = false
            adapter = this@TrajectoryViewHolder.certificatesAdapter
            val spacing = dpToPx(8, this@TrajectoryViewHolder.binding.root.context)
            addItemDecoration(SpacingItemDecoration(spacing, SpacingItemDecoration.Orientation.VERTICAL))
        }
    }

    private fun updateExpandState(id:String?) {
        // The toggle's return value is taken as the new state, and a null id counts as collapsed
        // without calling the toggle.
        val isItemExpanded = id?.let(this.toggleExpandedState) == true
        rotateIcon(imageView = this.binding.iconCollapse, expanded = isItemExpanded, animate = true)
        val areCertificatesVisible = isItemExpanded && this.certificatesAdapter.itemCount > 0
        this.binding.certificates.visibility = if (areCertificatesVisible) VISIBLE else GONE
    }

    private fun rotateIcon(imageView: ImageView, expanded:Boolean, animate:Boolean) {
        // Stopping any running animation first lets a quick second tap start from the current
        // angle. The angle is 0 degrees when expanded and 180 when collapsed.
        this.iconAnimator.cancel()
        val rotation = if (expanded) 0.0f else 180.0f
        if(animate) iconAnimator.rotation(rotation).start()
        else imageView.rotation = rotation
    }

    fun bind(item:CertificateTrajectoryItem?, payloads:List<Any> = emptyList()) {
        this.trajectoryName = item?.name
        if(item != null) ImageBinder.setImage(this.binding.image, item, null) else this.binding.image.setImageURI(null as String?)
        this.binding.title.text = item?.name.orEmpty()
        this.binding.completedDate.text = item?.let { dateFormat.format(it.createdAt) }
        this.binding.root.setOnClickListener { updateExpandState(item?.id) }
        this.binding.iconCollapseLayout.setOnClickListener { updateExpandState(item?.id) }
        this.binding.iconCollapseLayout.visibility = if(item?.id != null) VISIBLE else GONE
        // Unlike the tap handler, this only reads the stored state, so binding never flips it.
        val isItemExpanded = item?.id?.let(this.isItemExpanded) == true

        // A full bind snaps the icon to its angle, while a payload bind leaves it alone, so an
        // animation started by a tap is not cut off.
        if(payloads.isEmpty())  rotateIcon(imageView = this.binding.iconCollapse, expanded = isItemExpanded, animate = false)
        // For example, an expanded trajectory with three certificates shows the list, while an
        // expanded one with none, or a null item, hides it.
        val areCertificatesVisible =  isItemExpanded && item?.certificates?.isNotEmpty() == true
        (item?.certificates ?: emptyList()).let {
            // Visibility is applied once the submitted list has been committed
            this.certificatesAdapter.submitList(it) { this.binding.certificates.visibility = if (areCertificatesVisible) VISIBLE else GONE }
        }
    }

    companion object {
        fun create(
            parent:ViewGroup,
            isItemExpanded:(key: String) -> Boolean,
            toggleExpandedState:(key: String) -> Boolean,
            onItemClick:EventCallback
        ):TrajectoryViewHolder {
            val layoutInflater = LayoutInflater.from(parent.context)
            val trajectories = TrajectoryCertificatesBinding.inflate(layoutInflater, parent, false)
            return TrajectoryViewHolder(trajectories, isItemExpanded, toggleExpandedState, onItemClick)
        }
    }
}
