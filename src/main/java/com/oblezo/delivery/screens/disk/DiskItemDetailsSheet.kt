/*
 * Shows the details of one DiskItem in a bottom sheet. newInstance puts the item in the arguments,
 * and onViewCreated reads it back from there. onViewCreated fills in the title, the description
 * with links, the hashtags and the created and changed dates, and the extension and size rows only
 * for a FileItem. A tapped description link opens DeepLinkResolverActivity. A tapped hashtag posts
 * a fragment result carrying the tag and then closes the sheet. The view binding exists only
 * between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.screens.deeplink.DeepLinkResolverActivity
import com.oblezo.domain.entity.disk.DiskItem
import com.oblezo.domain.entity.disk.FileItem
import com.oblezo.domain.entity.disk.FolderItem
import com.oblezo.domain.entity.disk.UnknownDiskItem
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.DiskFileInfoBinding
import app.zenroto.HashTagHighlighter
import html.text.HtmlRenderer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import javax.inject.Inject
import ru.oblezo.skillcup.R
import app.util2.bindHashtags
import app.util2.fileIconRes

class DiskItemDetailsSheet : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not hold views after
     * they are destroyed.
     */
    private var binding: DiskFileInfoBinding? = null
    /**
     * Uses a 24-hour clock to the minute, with the locale taken once when the sheet is
     * constructed.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
    private var hashtagsLink: HashTagHighlighter? = null

    @Inject
    lateinit var activeLinks: HtmlRenderer

    /**
     * Injects in the constructor so activeLinks is already set when onViewCreated uses it.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = DiskFileInfoBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    /**
     * Throws if called before onCreateView or after onDestroyView, when binding is null.
     */
    private fun getBinding(): DiskFileInfoBinding {
        return requireNotNull(binding)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered before render so links in the description go to openDeepLink.
        activeLinks.setLinkListener(::openDeepLink)

        // The key must match the one written by newInstance; a missing or non-DiskItem argument
        // throws.
        val item: DiskItem = requireNotNull(
            BundleCompat.getSerializable(requireArguments(), "ru.oblezo.disk_item", DiskItem::class.java)
        )
        getBinding().apply {
            label.text = item.title
            activeLinks.render(text, item.description)
            // A description that is empty or only whitespace hides the text view.
            text.isVisible = !item.description.isBlank()

            hashtagsLink = hashtags.bindHashtags(
                tags = item.tags,
                shouldShow = ::isLinkEnabled,
                onTagClicked = ::onHashtagClicked
            )

            // Extension and size come only from FileItem, so these four views are hidden for
            // folders and other items.
            extensionIcon.isVisible = item is FileItem
            extensionText.isVisible = item is FileItem
            sizeIcon.isVisible = item is FileItem
            sizeText.isVisible = item is FileItem
            if (item is FileItem) {
                extensionText.text = item.extension
                extensionIcon.setImageResource(item.type.fileIconRes())
                sizeText.text = Formatter.formatShortFileSize(sizeText.context, item.size)
            }

            // The date row shows only when createdAt is set and the item is not an
            // UnknownDiskItem; createdAt becomes a Long of epoch milliseconds for Date, and each
            // item type gets its own string.
            createdDateText.isVisible = item.createdAt != null && item !is UnknownDiskItem
            createdDateIcon.isVisible = item.createdAt != null && item !is UnknownDiskItem
            item.createdAt?.toLong()?.also { date ->
                createdDateText.text = when (item) {
                    is FileItem -> requireContext().getString(
                        R.string.disk_file_item_info_created,
                        dateFormat.format(Date(date))
                    )

                    is FolderItem -> requireContext().getString(
                        R.string.disk_folder_item_info_created,
                        dateFormat.format(Date(date))
                    )

                    else -> ""
                }
            }

            // Same rules as the created row, applied to updatedAt with the changed strings.
            changedDateText.isVisible = item.updatedAt != null && item !is UnknownDiskItem
            changedDateIcon.isVisible = item.updatedAt != null && item !is UnknownDiskItem
            item.updatedAt?.toLong()?.also { date ->
                changedDateText.text = when (item) {
                    is FileItem -> requireContext().getString(
                        R.string.disk_file_item_info_changed,
                        dateFormat.format(Date(date))
                    )

                    is FolderItem -> requireContext().getString(
                        R.string.disk_folder_item_info_changed,
                        dateFormat.format(Date(date))
                    )

                    else -> ""
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so views released by the fragment are not kept alive.
        binding = null
    }

    /**
     * Passed to bindHashtags as shouldShow and returns true unconditionally.
     */
    private fun isLinkEnabled(): Boolean = true

    /**
     * A null tag posts no result, but the sheet is still dismissed; the listener must use the same
     * request and bundle keys.
     */
    private fun onHashtagClicked(tag: String?) {
        tag?.let {
            setFragmentResult(
                "ru.oblezo.disk_info_result",
                bundleOf("ru.oblezo.disk_tag" to it)
            )
        }

        dismiss()
    }

    /**
     * A null url is ignored.
     */
    private fun openDeepLink(url: String?) {
        url?.let { DeepLinkResolverActivity.start(requireActivity(), url, null) }
    }

    companion object {
        /**
         * Stores the item under the key that onViewCreated reads; the item goes into the Bundle as
         * a Serializable.
         */
        fun newInstance(item: DiskItem): DiskItemDetailsSheet {
            return DiskItemDetailsSheet().apply {
                arguments = bundleOf(
                    "ru.oblezo.disk_item" to item
                )
            }
        }
    }
}
