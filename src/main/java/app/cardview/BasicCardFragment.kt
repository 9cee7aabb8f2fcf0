/*
 * Displays a basic card: the view inflates a placeholder layout and applies window insets to the
 * app bar, toolbar and scroll area. It then makes the toolbar the activity's action bar, titled
 * with the card label, and passes the image view, the card and the debug text to ImageBinder. The
 * card is read lazily from the arguments Bundle, under the keys that the companion's newInstance
 * writes. The binding lives only from onCreateView to onDestroyView.
 */
package app.cardview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import app.ui.binding.CardPlaceholderBinding
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.BasicCard
import androidx.core.os.BundleCompat

class BasicCardFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; requireBinding throws
     * IllegalArgumentException when read outside that span.
     */
    private var binding: CardPlaceholderBinding? = null
    private val requireBinding
        get() = requireNotNull(binding)

    /**
     * Null when the key is missing or holds another class; requireArguments throws
     * IllegalStateException if no arguments Bundle was set.
     */
    private fun basicCardFromArgs(): BasicCard? =
        BundleCompat.getSerializable(requireArguments(), "com.oblezo.basic_card", BasicCard::class.java)
    private fun compositeIdFromArgs(): CompositeId? =
        BundleCompat.getSerializable(requireArguments(), "com.oblezo.composite_guid", CompositeId::class.java)

    private val card : BasicCard? by lazy { basicCardFromArgs() }
    private val compositeId : CompositeId? by lazy { compositeIdFromArgs() }

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View? {
        return CardPlaceholderBinding.inflate(inflater, group, false).also {
            binding = it
            setupAppBar()
        }.root
    }

    private fun setupAppBar() {
        with(requireBinding) {
            appBar.applyPassThroughInsets()
            toolbar.applyPaddingExceptBottom()
            nestedScroll.applyBottomPaddingInsets()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(requireBinding.toolbar)
            supportActionBar?.run {
                setHomeButtonEnabled(true)
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowTitleEnabled(true)
                // A null card or a null label gives an empty title.
                title = card?.label.orEmpty()
            }
        }
        ImageBinder.setImageWhenLaidOut(
            requireBinding.image,
            card,
            requireBinding.debugImageInfoContainer.text
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object {

        /**
         * Returns only the arguments Bundle, not a fragment, and uses the same keys that the
         * FromArgs readers look up.
         */
        fun newInstance(compositeId: CompositeId, card: BasicCard?) = bundleOf(
            "com.oblezo.composite_guid" to compositeId,
            "com.oblezo.basic_card" to card
        )
    }
}
