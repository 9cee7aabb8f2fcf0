/*
 * Takes an e-mail address, asks the shared recovery presenter to send recovery to it, and turns
 * the presenter's status stream into field errors, toasts and dialogs. The presenter is the
 * activity-scoped view model, so the screens in this activity share one instance. The scroll
 * view's padding follows the system bars and the keyboard, so the focused field can be scrolled
 * into view.
 */
package com.oblezo.delivery.screens.passwordrecovery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.graphics.Insets
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import com.jakewharton.rxbinding4.view.clicks
import com.jakewharton.rxbinding4.widget.textChangeEvents
import app.ui.binding.PasswordRecoveryEmailBinding
import ui.insets.DeferredInsetsCallback
import ru.oblezo.skillcup.R
import app.util2.FocusScrollHelper
import app.util2.InsetsPadding
import app.util2.addAttachCallback
import app.util2.paddingOf
import io.reactivex.disposables.Disposables
import java.util.Locale
import javax.inject.Inject

class ResetByEmailFragment : BaseFragment() {

	companion object {
		private const val EXTRA_KEY_EMAIL = "ru.oblezo.extra_key_email"
		/**
		 * With a null email no arguments bundle is set, so the prefill in onViewCreated finds
		 * nothing.
		 */
		fun newInstance(email: String?): ResetByEmailFragment = ResetByEmailFragment().apply {
			email?.let { arguments = bundleOf(EXTRA_KEY_EMAIL to email) }
		}
	}

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	private val viewModel: PasswordRecoveryPresenter
		by activityViewModels(factoryProducer = { viewModelFactory })

	private var binding: PasswordRecoveryEmailBinding? = null
	private val requireBinding: PasswordRecoveryEmailBinding
		get() = requireNotNull(binding)

	/**
	 * Injection runs at construction. The viewModel delegate reads viewModelFactory on first
	 * access, and that first access happens in onViewCreated.
	 */
	init {
		SkillcupApp.getAppInjector().inject(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(requireBinding) {
			with(FocusScrollHelper) { emailLayout.attachFocusScroll(scrollView) }
			restoreButton.clicks()
				.subscribe {
					// The address is lowercased with locale-independent rules before it is sent, so
					// input case never reaches the presenter.
					val email = emailEdit.editableText.toString().lowercase(Locale.ROOT)
					viewModel.restoreViaEmail(email)
				}
				// RxBinding 4 runs on RxJava 3; the fragment keeps RxJava 2 disposables.
				.apply { this@ResetByEmailFragment.addDisposable(Disposables.fromAction(this::dispose)) }

			// This runs only for a fresh view, so a recreated view keeps what the user had typed
			// instead of getting the passed-in address again.
			if (savedInstanceState == null) {
				arguments?.getString(EXTRA_KEY_EMAIL)?.apply {
					emailEdit.setText(this)
				}
			}

			authorizationButton.clicks()
				.subscribe {
					requireActivity().finish()
				}
				// RxBinding 4 runs on RxJava 3; the fragment keeps RxJava 2 disposables.
				.apply { this@ResetByEmailFragment.addDisposable(Disposables.fromAction(this::dispose)) }

			emailEdit.textChangeEvents()
				.subscribe {
					// Any edit removes the marker left by a failed status. The null check skips
					// clearing an error that is already clear.
					if (emailLayout.error != null) emailLayout.error = null
				}
				.apply { addDisposable(Disposables.fromAction(this::dispose)) }

			viewModel.getStatusUpdates()
				.subscribe {
					// Statuses without a branch, such as IN_PROGRESS, only change the button state
					// below.
					when (it) {
						RecoveryStatus.BAD_EMAIL -> {
							// A single space gives the layout a non-null error, which marks the
							// field without inline text. The message itself goes out as a toast.
							emailLayout.error = " "
							emailEdit.requestFocus()
							activity?.run {
								Toast.makeText(this, R.string.sc_password_recovery_bad_email, Toast.LENGTH_SHORT).show()
							}
						}
						RecoveryStatus.FAILED_EMAIL_SENT -> {
							emailLayout.error = " "
							emailEdit.requestFocus()
							showResourceDialog(R.string.dialog_recovery_email_not_found, R.string.btn_user_confirm) { _, _ -> }
						}
						RecoveryStatus.NO_CONNECTION -> showBlockedDialog(R.string.alert_no_connection_title, R.string.alert_no_connection_body, R.string.btn_user_confirm)
						else -> {}
					}

					// The button is off while a request runs and back on for any other status, so
					// a second click cannot start a duplicate request.
					restoreButton.isEnabled = it != RecoveryStatus.IN_PROGRESS
				}
				.apply { addDisposable(this) }
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {

		binding = PasswordRecoveryEmailBinding.inflate(inflater, container, false)
		setupWindowInsets()

		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

	/**
	 * Called from onCreateView right after inflation, since requireBinding throws before the
	 * binding exists. One callback object serves as both the insets listener and the animation
	 * callback.
	 */
	private fun setupWindowInsets() {
		val scrollView = requireBinding.scrollView

		val imeInsets = DeferredInsetsCallback(
			view = scrollView,
			persistentInsetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
			deferredInsetTypes = WindowInsetsCompat.Type.displayCutout(),
			recordInitialState = { it.snapshotPadding() },
			updateCallback = { v, insets, initial -> v.applyInsetsPadding(insets, initial) },
			endCallback = { scroll, _ ->
				// keep the focused field visible while the keyboard animates
				requireBinding.contentLayout.focusedChild?.let {
					with(FocusScrollHelper) { it.requestScrollToView(scroll) }
				}
			}
		)

		ViewCompat.setOnApplyWindowInsetsListener(scrollView, imeInsets)
		ViewCompat.setWindowInsetsAnimationCallback(scrollView, imeInsets)
		scrollView.addAttachCallback()
	}

	private fun NestedScrollView.snapshotPadding() = paddingOf()

	private fun NestedScrollView.applyInsetsPadding(insets: Insets, initialPadding: InsetsPadding) {
		// Left, right and bottom are the snapshot padding plus the insets, so repeated passes
		// never stack, and top keeps its current value. For example, a bottom padding of 16 with a
		// 700 keyboard inset gives 716, and 16 again once the inset drops to 0.
		setPadding(
			initialPadding.left + insets.left,
			paddingTop,
			initialPadding.right + insets.right,
			initialPadding.bottom + insets.bottom
		)
	}

}
