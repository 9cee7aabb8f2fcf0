/*
 * Drives the phone-based password recovery screen: the user picks a country code in a spinner,
 * types a number into a masked field, and the submit button sends the text to a presenter shared
 * with the host activity. The view binding exists only between onCreateView and onDestroyView, and
 * every view access goes through requireBinding, which throws outside that window. The scroll
 * view's padding follows system bar, cutout and keyboard insets, and the focused field is scrolled
 * into view when a keyboard animation ends. Country lists and recovery statuses arrive through two
 * subscriptions registered with addDisposable in onViewCreated.
 */
package passwordrecovery.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import app.zenroto.EditTextDrawables
import app.ui.adapter.CountryCodeAdapter
import app.ui.binding.PasswordRecoveryPhoneBinding
import app.util2.FocusScrollHelper
import app.util2.InsetsPadding
import app.util2.addAttachCallback
import app.util2.paddingOf
import com.oblezo.delivery.app.SkillcupApp
import com.oblezo.delivery.common.android.BaseFragment
import com.oblezo.delivery.common.android.KeyboardUtils
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter
import com.oblezo.delivery.screens.passwordrecovery.PasswordRecoveryPresenter.RecoveryStatus
import com.oblezo.domain.entity.CountryPhoneItem
import javax.inject.Inject
import phonemask.PhoneMaskFormatter
import ru.oblezo.skillcup.R
import ui.insets.DeferredInsetsCallback

class PhoneRecoveryFragment : BaseFragment() {

    companion object {
        /**
         * Key under which newInstance stores the phone; onViewCreated reads it back from the
         * arguments.
         */
        private const val EXTRA_KEY_PHONE = "ru.oblezo.extra_key_phone"

        /**
         * A null phone leaves arguments unset, so onViewCreated reads null and findInitialCountry
         * falls back to the first country.
         */
        fun newInstance(phone: String?): PhoneRecoveryFragment {
            val fragment = PhoneRecoveryFragment()
            phone?.let {
                fragment.arguments = Bundle().apply {
                    putString(EXTRA_KEY_PHONE, it)
                }
            }
            return fragment
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var binding: PasswordRecoveryPhoneBinding? = null

    /**
     * Injection runs during construction, so viewModelFactory is set before the lazy viewModel
     * below is first read.
     */
    init {
        SkillcupApp.getAppInjector().inject(this)
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * activityViewModels scopes the presenter to the host activity, so any fragment of that
     * activity using it shares the same instance and its state.
     */
    private val viewModel: PasswordRecoveryPresenter by activityViewModels(
        factoryProducer = { viewModelFactory },
    )

    /**
     * Throws if called before onCreateView or after onDestroyView, including from a subscription
     * callback that fires in that window.
     */
    private fun requireBinding(): PasswordRecoveryPhoneBinding {
        return binding ?: throw IllegalArgumentException("Required value was null.")
    }

    private fun setupScrollInsets() {
        val scrollView = requireBinding().scrollView
        // System bars and display cutout are passed as persistent types and the IME as the
        // deferred type; the three lambdas capture the starting padding, apply inset padding and
        // react when an animation ends.
        val insetsCallback = DeferredInsetsCallback(
                scrollView,
                persistentInsetTypes = WindowInsetsCompat.Type.systemBars()
                        or WindowInsetsCompat.Type.displayCutout(),
                deferredInsetTypes = WindowInsetsCompat.Type.ime(),
                recordInitialState = { view ->
                    captureInitialPadding(view)
                },
                updateCallback = { view, insets, initialPadding ->
                    applyInsetPadding(view, insets, initialPadding)
                },
                endCallback = { view, _ ->
                    scrollFocusedIntoView(view)
                }
        )
        // The same object is registered both as the insets listener and as the animation callback,
        // so it sees static inset changes and keyboard animation frames.
        ViewCompat.setOnApplyWindowInsetsListener(scrollView, insetsCallback)
        ViewCompat.setWindowInsetsAnimationCallback(scrollView, insetsCallback)
        scrollView.addAttachCallback()
    }

    private fun captureInitialPadding(v: NestedScrollView): InsetsPadding {
        return v.paddingOf()
    }

    /**
     * Each value is rebuilt from the initial padding, so repeated calls do not pile up; for
     * example an initial bottom of 16 with a bottom inset of 48 gives 64 every time. The top keeps
     * its current padding, so top insets are never added.
     */
    private fun applyInsetPadding(v: NestedScrollView, insets: Insets, initialPadding: InsetsPadding) {
        v.setPadding(
                initialPadding.left + insets.left,
                v.paddingTop,
                initialPadding.right + insets.right,
                initialPadding.bottom + insets.bottom
        )
    }

    /**
     * Runs when an inset animation ends; it does nothing if no child of scrollContent holds or
     * contains focus.
     */
    private fun scrollFocusedIntoView(view: NestedScrollView) {
        val focusedChild = requireBinding().scrollContent.getFocusedChild()
        focusedChild?.let {
            with(FocusScrollHelper) { it.requestScrollToView(view) }
        }
    }

    /**
     * Returns the first country whose code prefixes the phone and selects that index in the
     * spinner. A null or empty phone, or a phone with no matching code, gives the first country
     * without changing the selection, and an empty list gives null. List order decides ties: with
     * codes "+7" then "+79", the phone "+79991234567" matches "+7" at index 0.
     */
    private fun findInitialCountry(
        phone: String?,
        countries: List<CountryPhoneItem>
    ): CountryPhoneItem? {
        return if (phone == null || phone.isEmpty()) {
            countries.firstOrNull()
        } else {
            countries.indices.firstOrNull { phone.startsWith(countries[it].countryCode) }
                ?.let {
                    requireBinding().phoneSpinner.setSelection(it)
                    countries[it]
                } ?: countries.firstOrNull()
        }
    }

    /**
     * Builds a new adapter on each call. With an empty list, initialCountry is null, so no mask,
     * text, hint or selection listener is set.
     */
    private fun bindCountries(v: View, phone: String?, countries: List<CountryPhoneItem>) {
        val spinner = requireBinding().phoneSpinner
        with(v.context) {
            spinner.adapter = CountryCodeAdapter(
                    this,
                    android.R.layout.simple_spinner_item,
                    countries
            )
        }
        val initialCountry = findInitialCountry(phone, countries)
        initialCountry?.let { country ->
            val mask = PhoneMaskFormatter.attach(requireBinding().phoneEdit, country.phonePattern)
            requireBinding().phoneEdit.setText(phone)
            requireBinding().phoneEdit.hint = mask.hint()
            // The listener keeps the same mask object, so later spinner changes swap its pattern
            // instead of attaching a new one.
            spinner.onItemSelectedListener = CountryCodeSelectedListener(
                    country, countries,
                    mask, this
            )
        }
    }

    /**
     * Sends the field's text exactly as displayed; any result reaches this screen only through
     * getStatusUpdates.
     */
    private fun onSubmitClicked() {
        viewModel.restoreViaPhone(requireBinding().phoneEdit.editableText.toString())
    }

    /**
     * Finishes the whole host activity rather than returning to an earlier fragment.
     */
    private fun onBackClicked() {
        activity?.finish()
    }

    /**
     * Only BAD_PHONE and FAILED_PHONE_SENT produce a message; every other status only updates the
     * button.
     */
    private fun onRecoveryStateChanged(recoveryState: RecoveryStatus) {
        when (recoveryState) {
            RecoveryStatus.BAD_PHONE -> {
                showErrorResource(R.string.auth_by_phone_alert_invalid_number)
            }

            RecoveryStatus.FAILED_PHONE_SENT -> {
                showResourceDialog(
                        R.string.dialog_recovery_phone_not_found,
                        R.string.btn_user_confirm,
                        null
                )
            }

            else -> { // nothing
            }
        }
        // The button is disabled only while IN_PROGRESS and re-enabled by every other status,
        // including both error cases.
        requireBinding().restoreButton.isEnabled = recoveryState != RecoveryStatus.IN_PROGRESS
    }

    override fun onPause() {
        super.onPause()
        KeyboardUtils.hideKeyboardForFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(FocusScrollHelper) {
            requireBinding().phoneEditLayout.attachFocusScroll(requireBinding().scrollView)
        }
        EditTextDrawables.setEndDrawable(
                view.context, requireBinding().phoneEdit, R.drawable.ic_phone_mini
        )
        requireBinding().recoverySubTitle.setText(R.string.sc_password_recovery_phone_sub)
        // Read again each time the view is created, so a recreated view starts from the argument
        // phone rather than what the user typed.
        val phone = arguments?.getString(EXTRA_KEY_PHONE)

        // Each emission rebuilds the adapter and calls setText with the argument phone, replacing
        // whatever is in the field.
        addDisposable(
                viewModel.getCountryPhoneItems()
                        .subscribe {
                            bindCountries(view, phone, it)
                        }
        )

        requireBinding().restoreButton.setOnClickListener { onSubmitClicked() }
        requireBinding().openAuthorizationButton.setOnClickListener { onBackClicked() }

        addDisposable(
                viewModel.getStatusUpdates()
                        .subscribe {
                            onRecoveryStateChanged(it)
                        }
        )
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root itself;
        // setupScrollInsets needs the binding, so it must come after this line.
        this.binding = PasswordRecoveryPhoneBinding.inflate(inflater, container, false)
        setupScrollInsets()
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Reacts to spinner changes by switching the mask pattern and resetting the field to the new
     * country code.
     */
    private class CountryCodeSelectedListener(
            initial: CountryPhoneItem,
            private val countries: List<CountryPhoneItem>,
            private val mask: PhoneMaskFormatter,
            private val fragment: PhoneRecoveryFragment
    ) : AdapterView.OnItemSelectedListener {

        /**
         * Starts as the initial country's code, so when the spinner reports that same item, for
         * example right after setSelection, the field is left untouched.
         */
        private var selectedCountryCode = initial.countryCode

        override fun onItemSelected(parent: AdapterView<*>?, view: View?, i: Int, l: Long) {
            val selectedCountry = countries[i]
            // Only a different code triggers a change, which discards the typed digits and leaves
            // just the country code in the field.
            if (selectedCountryCode != selectedCountry.countryCode) {
                selectedCountryCode = selectedCountry.countryCode
                mask.setPattern(selectedCountry.phonePattern)
                fragment.requireBinding().phoneEdit.setText(selectedCountry.countryCode)
                fragment.requireBinding().phoneEdit.hint = mask.hint()
            }
        }

        /**
         * Nothing is done when the selection clears, so the current mask and text stay.
         */
        override fun onNothingSelected(parent: AdapterView<*>?) {
        }
    }
}
