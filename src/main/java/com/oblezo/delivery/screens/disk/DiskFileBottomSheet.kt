/*
 * Hosts a file viewer inside a bottom sheet dialog. A caller builds arguments with
 * createArguments, and onViewCreated reads them back and adds a DiskFileFragment that gets those
 * values to the sheet's container. The view binding exists only from onCreateView to
 * onDestroyView.
 */
package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.oblezo.domain.entity.CompositeId
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.ui.binding.DiskFileBottomBinding
import ru.oblezo.skillcup.R
import app.util2.applyConsumedInsets

class DiskFileBottomSheet : BottomSheetDialogFragment() {
  private var _binding: DiskFileBottomBinding? = null
  /**
   * Throws if read before onCreateView or after onDestroyView, when _binding is null.
   */
  private val binding get() = requireNotNull(_binding)

  private fun applyRootInsets() {
    binding.root.applyConsumedInsets()
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    applyRootInsets()

    super.onViewCreated(view, savedInstanceState)

    // A missing file id throws here; name and attachment may be null, since createArguments
    // accepts null for both.
    val fileId = requireNotNull(BundleCompat.getSerializable(requireArguments(), ARG_FILE_ID, String::class.java))
    val fileName = BundleCompat.getSerializable(requireArguments(), ARG_FILE_NAME, String::class.java)
    val attachedTo = BundleCompat.getSerializable(requireArguments(), ARG_ATTACHED_TO, CompositeId::class.java)

    (activity as? AppCompatActivity)?.setSupportActionBar(binding.toolbar)

    // On recreation the child fragment manager restores the earlier child, so adding only on first
    // creation avoids a second copy in the container.
    if (savedInstanceState == null) {
      childFragmentManager.beginTransaction()
        .add(binding.fragmentContainer.id, DiskFileFragment().apply {
          // The bundle returned by newInstance becomes the child's arguments, forwarding this
          // sheet's id, name and attachment.
          DiskFileFragment.newInstance(fileId, fileName, attachedTo, false).also(::setArguments)
        })
        .commit()
    }
  }

  override fun getTheme(): Int {
    return R.style.ThemeOverlay_AppTheme_BottomSheetDialog_DiskFile
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = DiskFileBottomBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cleared so the destroyed views are not held while the fragment instance lives on.
    _binding = null
  }

  companion object {
    private const val ARG_FILE_ID = "com.oblezo.file_id"
    private const val ARG_FILE_NAME = "com.oblezo.file_name"
    private const val ARG_ATTACHED_TO = "com.oblezo.file_attached_to"

    fun createArguments(fileId: String, fileName: String?, attachedTo: CompositeId?) =
      bundleOf(
        ARG_FILE_ID to fileId,
        ARG_FILE_NAME to fileName,
        ARG_ATTACHED_TO to attachedTo,
      )
  }
}
