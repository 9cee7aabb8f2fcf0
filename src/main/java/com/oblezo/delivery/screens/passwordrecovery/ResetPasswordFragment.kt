/*
 * Takes the new password twice, hands both strings to the shared recovery presenter, and maps its
 * status stream onto field errors, messages and dialogs. On a successful change it sets RESULT_OK
 * on the activity, puts the recovery target in the "recoverEmail" extra and finishes. The
 * presenter is the activity-scoped view model built from the factory injected in init. The save
 * button stays disabled while the status is IN_PROGRESS.
 */
package com.oblezo.delivery.screens.passwordrecovery

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.KeyboardUtils
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import com.jakewharton.rxbinding4.widget.textChangeEvents
import app.ui.binding.PasswordChangeBinding
import ui.insets.DeferredInsetsCallback
import ru.oblezo.skillcup.R
import app.util2.FocusScrollHelper
import app.util2.InsetsPadding
import app.util2.addAttachCallback
import app.util2.paddingOf
import io.reactivex.disposables.Disposables
import javax.inject.Inject

class ResetPasswordFragment : BaseFragment() {

	companion object

	@Inject
	lateinit var viewModelFactory: ViewModelProvider.Factory

	private val viewModel: PasswordRecoveryPresenter
		by activityViewModels(factoryProducer = { viewModelFactory })

	private var binding: PasswordChangeBinding? = null
	private val requireBinding: PasswordChangeBinding
		get() = requireNotNull(binding)

	/**
	 * Runs before any viewModel access, so the lazy factoryProducer finds the injected factory.
	 */
	init {
		SkillcupApp.getAppInjector().inject(this)
	}

	/**
	 * Closes the keyboard when the fragment is destroyed, which includes the finish that follows a
	 * successful change.
	 */
	override fun onDestroy() {
		super.onDestroy()
		KeyboardUtils.hideKeyboardForFragment(this)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		with(requireBinding) {
			// Editing either field clears its own error marker left by a failed status.
			editPasswordNew.textChangeEvents()
				.subscribe { if (layoutPasswordNew.error != null) layoutPasswordNew.error = null }
				// RxBinding 4 runs on RxJava 3; the fragment keeps RxJava 2 disposables.
				.apply { addDisposable(Disposables.fromAction(this::dispose)) }
			editPasswordRepeat.textChangeEvents()
				.subscribe { if (layoutPasswordRepeat.error != null) layoutPasswordRepeat.error = null }
				.apply { addDisposable(Disposables.fromAction(this::dispose)) }

			with(FocusScrollHelper) {
				layoutPasswordRepeat.attachFocusScroll(scrollRoot)
				layoutPasswordNew.attachFocusScroll(scrollRoot)
			}

			viewModel.getStatusUpdates()
				.subscribe {
					when (it) {
						// The single-space errors mark the field without inline text, while the
						// message comes from showErrorResource.
						RecoveryStatus.BAD_PASSWORD -> {
							showErrorResource(R.string.sc_password_recovery_bad_password)
							editPasswordNew.requestFocus()
							layoutPasswordNew.error = " "
						}
						RecoveryStatus.PASSWORD_DONT_MATCH -> {
							layoutPasswordRepeat.error = " "
							editPasswordRepeat.requestFocus()
							showErrorResource(R.string.sc_password_recovery_password_dont_match)
						}
						RecoveryStatus.SUCCESS_CHANGE_PASSWORD -> {
							viewModel.trackAnalyticsFailure("Recovered Password")
							showErrorResource(R.string.sc_password_recovery_success)
							finishWithSuccess()
						}
						RecoveryStatus.FAILED_CHANGE_PASSWORD -> showErrorResource(R.string.sc_password_recovery_failed_recovery)
						RecoveryStatus.EXPIRED_CODE -> showResourceDialog(R.string.sc_password_recovery_expired_code, R.string.btn_user_confirm, null)
						RecoveryStatus.EMAIL_NOT_FOUND -> showResourceDialog(R.string.sc_password_recovery_not_found_email, R.string.btn_user_confirm, null)
						RecoveryStatus.NO_CONNECTION -> showBlockedDialog(R.string.alert_no_connection_title, R.string.alert_no_connection_body, R.string.btn_user_confirm)
						else -> {}
					}

					// The button is disabled only for IN_PROGRESS and enabled again by any other
					// status, which blocks duplicate submissions while a request runs.
					buttonSave.isEnabled = it != RecoveryStatus.IN_PROGRESS
				}
				.apply { addDisposable(this) }

			buttonSave.setOnClickListener {

				// The only check here is for null. Both raw strings go to the presenter, and any
				// problem comes back through the statuses handled above.
				if (editPasswordNew.text != null && editPasswordRepeat.text != null) {
					viewModel.changePasswordViaEmail(editPasswordNew.text.toString(),
													 editPasswordRepeat.text.toString())
				}
			}

		}
	}


	/**
	 * Called from onCreateView after inflation. The padding captured by recordInitialState is the
	 * base that applyInsetsPadding adds the insets to. The end callback scrolls to whichever child
	 * of scrollContent has focus.
	 */
	private fun setupWindowInsets() {
		val scrollView = requireBinding.scrollRoot

		val imeInsets = DeferredInsetsCallback(
			view = scrollView,
			persistentInsetTypes = WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.ime(),
			deferredInsetTypes = WindowInsetsCompat.Type.displayCutout(),
			recordInitialState = { it.snapshotPadding() },
			updateCallback = { v, insets, initial -> v.applyInsetsPadding(insets, initial) },
			endCallback = { scroll, _ ->
				// keep the focused field visible while the keyboard animates
				requireBinding.scrollContent.focusedChild?.let {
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
		// Left, right and bottom become the snapshot padding plus the inset, and top keeps its
		// current padding. For example, a bottom of 24 with a 650 keyboard inset gives 674, and it
		// returns to 24 when the keyboard closes.
		setPadding(
			initialPadding.left + insets.left,
			paddingTop,
			initialPadding.right + insets.right,
			initialPadding.bottom + insets.bottom
		)
	}

	/**
	 * Does nothing once the fragment is detached. If the presenter has no recovery target, the
	 * extra is put with a null value.
	 */
	private fun finishWithSuccess() {
		activity?.run {
			// The log-in screen that asked for the recovery fills the e-mail in from "recoverEmail".
			setResult(Activity.RESULT_OK, Intent().putExtra("recoverEmail", viewModel.getRecoveryTarget()?.value))
			finish()
		}
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {

		binding = PasswordChangeBinding.inflate(inflater, container, false)
		setupWindowInsets()

		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

}
