package app.card2

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.BaseActivity.NavigationDestination
// PENDING(feed) import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.CompositeId
import com.oblezo.domain.entity.cards.UnsupportedCard
import app.ui.binding.CardUnsupportedBinding
import app.util2.ImageBinder
import app.util2.applyBottomPaddingInsets
import app.util2.applyGuidelineEndInsets
import app.util2.applyGuidelineStartInsets
import app.util2.applyPaddingExceptBottom
import app.util2.applyPassThroughInsets

/**
 * Shows a card the app cannot render: its label, its image and an update button that opens the
 * store listing.
 */
class UnsupportedCardFragment : BaseFragment() {

    private var binding: CardUnsupportedBinding? = null

    /**
     * Read on first use. Returns null when the argument is missing. Throws if the fragment has no
     * arguments.
     */
    private val unsupportedCard by lazy {
        BundleCompat.getSerializable(requireArguments(), ARGS_UNSUPPORTED_CARD, UnsupportedCard::class.java)
    }

    private val compositeId by lazy {
        BundleCompat.getSerializable(requireArguments(), ARGS_COMPOSITE_ID, CompositeId::class.java)
    }

    private val sourceType by lazy {
        BundleCompat.getSerializable(requireArguments(), ARGS_SOURCE_TYPE, NavigationDestination::class.java)
    }

    /**
     * Throws outside the span from onCreateView to onDestroyView.
     */
    private fun requireBinding() = requireNotNull(binding)

    /**
     * Runs from onCreateView, right after inflation.
     */
    private fun setupWindowInsets() {
        requireBinding().appBar.applyPassThroughInsets()
        requireBinding().toolbar.applyPaddingExceptBottom()
        requireBinding().startGuideline.applyGuidelineStartInsets()
        requireBinding().endGuideline.applyGuidelineEndInsets()
        requireBinding().scrollContent.applyBottomPaddingInsets()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing card gives an empty title and label.
        val label = unsupportedCard?.label.orEmpty()

        (activity as? AppCompatActivity)?.run {
            setSupportActionBar(requireBinding().toolbar)
            supportActionBar?.run {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                setDisplayShowTitleEnabled(true)
                title = label
            }
        }

        requireBinding().label.text = label
        ImageBinder.setImageWhenLaidOut(requireBinding().image, unsupportedCard, requireBinding().debugImageInfo.text)

        requireBinding().updateButton.setOnClickListener {
            // PENDING(feed) DeepLinkResolverActivity.start(requireActivity(), STORE_URI, null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = CardUnsupportedBinding.inflate(inflater, container, false)
        setupWindowInsets()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive.
        binding = null
    }

    companion object {
        private const val PLAY_STORE_URL = "market://details"
        private const val QUERY_PARAM_ID = "id"
        private const val APP_ID = "com.example.cardsapp"
        private const val ARGS_COMPOSITE_ID = "com.oblezo.composite_guid"
        private const val ARGS_UNSUPPORTED_CARD = "com.oblezo.extra_unsupported_card"
        private const val ARGS_SOURCE_TYPE = "com.oblezo.source_type"

        /**
         * The store URI is the details path with APP_ID as its id query parameter.
         */
        private val STORE_URI = Uri
            .parse(PLAY_STORE_URL)
            .buildUpon()
            .appendQueryParameter(QUERY_PARAM_ID, APP_ID)
            .build()
            .toString()

        /**
         * Returns only the argument Bundle, not a fragment. Its keys must match the ones the lazy
         * properties read.
         */
        fun newInstance(
            compositeId: CompositeId, card: UnsupportedCard, sourceType: NavigationDestination
        ) =
            bundleOf(
                ARGS_COMPOSITE_ID to compositeId,
                ARGS_UNSUPPORTED_CARD to card,
                ARGS_SOURCE_TYPE to sourceType
            )
    }
}
