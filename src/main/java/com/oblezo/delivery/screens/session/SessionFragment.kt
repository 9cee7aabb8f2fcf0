/*
 * Shows the session-limit screen inside the host's fragment_container and, on the next button,
 * swaps itself for VerificationCodeFragment. The source type, source and authorization code that
 * newInstance stores as arguments are read back and passed on unchanged, and any missing value
 * becomes an empty string. The binding exists only while the view does, and the menu provider is
 * tied to the view lifecycle, so the home button goes to the back dispatcher only while the view
 * is alive.
 */
package com.oblezo.delivery.screens.session

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.SessionLimitExpiredBinding
import app.util2.applyPaddingFromInsets
import ru.oblezo.skillcup.R
import verification.VerificationCodeFragment

class SessionFragment : BaseFragment() {
    /**
     * This property is only valid between onCreateView and
     * onDestroyView.
     */
    private var _binding: SessionLimitExpiredBinding? = null

    /**
     * Handles only the toolbar home item, sending it to the back dispatcher so it acts like system
     * back. Any other item returns false so other providers can take it, and onCreateMenu adds no
     * items.
     */
    private val menuProvider = object : MenuProvider {
        override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
            if (menuItem.itemId == android.R.id.home) {
                activity?.onBackPressedDispatcher?.onBackPressed()
                return true
            }
            return false
        }

        override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) = Unit
    }

    private fun applyWindowInsets() {
        val root = binding.root
        root.applyPaddingFromInsets()
    }

    /**
     * Throws IllegalArgumentException if read while _binding is null, such as after onDestroyView.
     */
    private val binding get() = requireNotNull(_binding)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = SessionLimitExpiredBinding.inflate(inflater, container, false)
        // Must come after inflation, because it reads binding.root.
        applyWindowInsets()
        return binding.root
    }

    private fun replaceWithValidationFragment() {
        // No addToBackStack call is made, so popping the back stack does not bring this fragment
        // back.
        parentFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container,
                VerificationCodeFragment.newInstance(
                    arguments?.getString(VALIDATION_SOURCE_TYPE).orEmpty(),
                    arguments?.getString(VALIDATION_SOURCE).orEmpty(),
                    arguments?.getString(AUTHORIZATION_CODE).orEmpty()
                )
            )
            .commit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering with viewLifecycleOwner removes the provider when the view is destroyed, so
        // a recreated view does not add a second copy.
        activity?.addMenuProvider(menuProvider, viewLifecycleOwner)
        setToolbarTitleResource(R.string.educational_sessions, true)

        binding.buttonNext.setOnClickListener { replaceWithValidationFragment() }
        binding.cancelButton.setOnClickListener { activity?.onBackPressedDispatcher?.onBackPressed() }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    companion object {
        fun newInstance(
            sourceType: String,
            source: String,
            authCode: String
        ): SessionFragment =
            SessionFragment()
                .apply {
                    // These keys are the same constants that replaceWithValidationFragment reads
                    // from arguments.
                    arguments = Bundle().apply {
                        putString(VALIDATION_SOURCE_TYPE, sourceType)
                        putString(VALIDATION_SOURCE, source)
                        putString(AUTHORIZATION_CODE, authCode)
                    }
                }
    }
}
