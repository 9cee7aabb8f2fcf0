/*
 * Shows a two-page pager of recovery screens, e-mail first and phone second, and opens it on the
 * page whose contact was passed in. newInstance puts the e-mail and phone into the arguments only
 * when they are non-null. onViewCreated reads them back, passes each to its page's own
 * newInstance, and picks the start page from the keys that are present. The binding exists only
 * between onCreateView and onDestroyView.
 */
package com.oblezo.delivery.screens.passwordrecovery

import app.ui.adapter.FragmentListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.oblezo.delivery.common.android.BaseFragment
import app.ui.binding.PasswordRecoveryBinding
import passwordrecovery.view.PhoneRecoveryFragment
import ru.oblezo.skillcup.R

class RecoveryTabsFragment : BaseFragment() {

	companion object {
		const val EXTRA_EMAIL_KEY = "email_key"
		const val EXTRA_PHONE_KEY = "phone_key"

		fun newInstance(email: String?, phone: String?) =
			RecoveryTabsFragment().apply {
				arguments = Bundle().apply {
					email?.let { putString(EXTRA_EMAIL_KEY, it) }
					phone?.let { putString(EXTRA_PHONE_KEY, it) }
				}
			}
	}

	private var binding: PasswordRecoveryBinding? = null
	/**
	 * Throws when read outside that view lifetime, because onDestroyView sets binding back to
	 * null.
	 */
	private val requireBinding: PasswordRecoveryBinding
		get() = requireNotNull(binding)


	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		val pageList = arrayListOf(
				FragmentListAdapter.AdapterItem(ResetByEmailFragment.newInstance(arguments?.getString(EXTRA_EMAIL_KEY)), view.context.getString(R.string.recovery_by_email)),
				FragmentListAdapter.AdapterItem(PhoneRecoveryFragment.newInstance(arguments?.getString(EXTRA_PHONE_KEY)), view.context.getString(R.string.recovery_by_phone))
		)

		requireBinding.apply {
			viewPager.adapter = FragmentListAdapter(
					childFragmentManager, pageList
			)

			if (arguments?.containsKey("email_key") == true) {
				viewPager.setCurrentItem(0, false)
			}

			// If both keys are present, the phone page wins because this call runs last. If
			// neither is present, the pager stays on page 0.
			if (arguments?.containsKey("phone_key") == true) {
				viewPager.setCurrentItem(1, false)
			}

			tabLayout.setupWithViewPager(viewPager)
		}
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View? {

		binding = PasswordRecoveryBinding.inflate(inflater, container, false)

		return requireBinding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		binding = null
	}

}
