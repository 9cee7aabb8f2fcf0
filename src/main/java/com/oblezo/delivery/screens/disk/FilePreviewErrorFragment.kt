/*
 * Shows a full-screen error in place of a file preview, picking its icon and title from a
 * PreviewError read from the fragment arguments. Callers build those arguments with
 * buildArguments, and the fragment reads them back once its view exists, so they must be set
 * before the fragment is shown. The finish button calls a view model owned by the parent fragment,
 * so this fragment only works as a child fragment.
 */
package com.oblezo.delivery.screens.disk

import android.os.Bundle
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import androidx.core.os.bundleOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import androidx.fragment.app.viewModels
import app.ui.binding.DiskFilePreviewErrorBinding
import navigation.factory.ScreenCreator
import ru.oblezo.skillcup.R
import app.util2.applyPaddingFromInsets
import java.io.Serializable
import javax.inject.Inject

class FilePreviewErrorFragment : BaseFragment() {

    /**
     * Injection runs in the constructor so viewModelFactory is set before onViewCreated first
     * touches the lazily created view model.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ScreenCreator

    private var _binding: DiskFilePreviewErrorBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = requireNotNull(_binding)

    /**
     * Read again on each access; throws if the arguments lack the key or hold another type.
     */
    private val errorType: PreviewError
        get() = requireNotNull(
            BundleCompat.getSerializable(requireArguments(), PARAM_ERROR_TYPE, PreviewError::class.java)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DiskFilePreviewErrorBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the old view hierarchy be freed while the fragment itself
        // stays alive, for example on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        applyWindowInsets()

        binding.apply {
            finishButton.apply {
                // isAttached chooses between two button labels, and finish() is the only action
                // this screen offers.
                setText(if (viewModel.isAttached()) R.string.disk_file_preview_finish_button_attached else R.string.disk_file_preview_finish_button)
                setOnClickListener { viewModel.finish() }
            }

            // The when is exhaustive over the sealed class, so a new PreviewError subtype must get
            // its own branch here.
            when (val error = errorType) {
                PreviewError.Locked -> {
                    errorViewLogo.setImageResource(R.drawable.ic_disk_logo_locked)
                    errorViewTitle.setText(R.string.disk_file_preview_error_title_locked)
                }

                PreviewError.Failed -> {
                    errorViewLogo.setImageResource(R.drawable.ic_disk_logo_error)
                    errorViewTitle.setText(R.string.disk_file_preview_error_title_error)
                }

                is PreviewError.SizeLimit -> {
                    errorViewLogo.setImageResource(R.drawable.ic_disk_logo_error)

                    // Turns the byte count into a short localized size string for display in the
                    // title.
                    val limit = Formatter.formatShortFileSize(context, error.limit)
                    // The format string gets the extensions first and the formatted limit second.
                    errorViewTitle.setText(
                        getString(
                            R.string.disk_file_preview_error_title_size_limit,
                            error.extensions,
                            limit
                        )
                    )
                }
            }
        }
    }

    private fun applyWindowInsets() {
        binding.root.applyPaddingFromInsets()
    }

    // The view model is shared with the parent fragment.
    private val viewModel: DiskFileViewModel2 by viewModels(
        ownerProducer = { requireParentFragment() },
        factoryProducer = {
            viewModelFactory.createScreen(
                requireParentFragment(),
                requireParentFragment().arguments,
                DiskFileViewModel2::class.java,
            )
        },
    )

    companion object {
        private const val PARAM_ERROR_TYPE = "ru.oblezo.error_type"

        fun buildArguments(type: PreviewError): Bundle {
            // The value goes into the bundle as a Serializable, which is why PreviewError
            // implements it.
            return bundleOf(PARAM_ERROR_TYPE to type)
        }

        sealed class PreviewError : Serializable {
            data object Locked : PreviewError()

            data object Failed : PreviewError()

            data class SizeLimit(
                val extensions: String,
                val limit: Long,
            ) : PreviewError()
        }
    }
}
