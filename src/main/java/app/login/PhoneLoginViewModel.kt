/*
 * Drives phone-number login: it strips formatting from the phone, validates it with the password,
 * then selects a team by that phone, logs in and authorizes the session. Progress, validation
 * errors, success and session-limit errors all go out on one loginResult subject instead of
 * emitState. It also exposes country phone items, the auth manager's authorization code and two
 * notification routes.
 */
package app.login

import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Pair
import app.auth2.AuthByCredentialsTarget
import app.content.AuthManager
import app.content.WorkspaceSessionManager
import app.deeplink2.CountryPhoneProvider
import app.mapper.ValidationExceptionMapper
import navigation.Router
import app.session.SessionLimitError
import app.validation.FieldValidator
import com.oblezo.delivery.common.android.BasePresenter
import com.oblezo.domain.entity.CountryPhoneItem
import com.oblezo.domain.entity.Notification
import com.oblezo.domain.entity.device.DeviceInfo
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

class PhoneLoginViewModel(
        private var activityRouter: Router,
        private var teamsInteractor: WorkspaceSessionManager,
        private var profileInteractor: AuthManager,
        private var phoneProvider: CountryPhoneProvider,
        private val validationRule: FieldValidator<AuthByCredentialsTarget>,
        private val validationExceptionMapper: ValidationExceptionMapper)
    :  BasePresenter() {

    // Strips formatting characters from the entered phone number
    private val phoneNumberFormatter: Regex = Regex("[+()\\- ]")
    /**
     * Typed Any because it carries AuthResultCode values, mapper output and SessionLimitError
     * instances; subscribers must check the type, and a new subscriber receives the latest value
     * first.
     */
    private val loginResult: BehaviorSubject<Any> = BehaviorSubject.create()
    /**
     * Created once per instance, so login and session authorization send the same random device
     * id.
     */
    private val deviceInfo = DeviceInfo(UUID.randomUUID().toString(), Build.VERSION.RELEASE, "3.0.11", "${Build.MANUFACTURER} ${Build.MODEL}")

    init {
        trackAnalyticsEvent("Loaded Screen", Pair.create("Loaded Screen - Title", "Login by Phone number"))
    }


    fun getAuthCode(): String {
        return profileInteractor.authorizationCode
    }

    fun getCountryPhoneItems(): Single<List<CountryPhoneItem>> {
        // Single.just reads countryPhones when this method is called, not when the Single is
        // subscribed.
        return Single.just(phoneProvider.countryPhones)
    }

    fun getLoginResult(): BehaviorSubject<Any> {
        return loginResult
    }

    fun loginByPhone(phone: String?, password: String?) {
        // A null phone becomes an empty string for validation; otherwise the regex removes plus
        // signs, parentheses, hyphens and spaces, so "+7 (900) 123-45-67" becomes "79001234567".
        val preparedPhone = if (phone == null) "" else phoneNumberFormatter.replace(phone, "")
        val error = validationRule.getError(AuthByCredentialsTarget(preparedPhone, password))
        if (error != null) {
            loginResult.onNext(validationExceptionMapper.map(error))
            return
        }
        loginResult.onNext(AuthResultCode.IN_PROGRESS)

        // Each step starts only after the previous one completes, and all of them use the stripped
        // phone.
        teamsInteractor.selectTeamByLink(preparedPhone)
                .andThen(profileInteractor.loginWithToken(preparedPhone, password, deviceInfo))
                .andThen(profileInteractor.authorizeSession(deviceInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    loginResult.onNext(AuthResultCode.SUCCESS)
                    analyticsTracker.trackScreen(preparedPhone)
                    trackAnalyticsEvent("Successful login", Pair.create("Succesful login - Type", "Login by Phone number"))

                }) { throwable ->
                    trackAnalyticsEvent("Failed login", Pair.create("Failed login - Type", "Login by Phone number"))
                    // A session-limit error is emitted as the throwable itself; other errors are
                    // emitted only when toErrorState yields an AuthResultCode, otherwise
                    // loginResult keeps IN_PROGRESS as its latest value.
                    if (throwable is SessionLimitError) {
                        loginResult.onNext(throwable)
                    } else {
                        val error = toErrorState(throwable)
                        if (error is AuthResultCode) {
                            loginResult.onNext(error)
                        }
                    }
                }.also(::addDisposable)
    }

    fun openNotification(context: Context, uri: Uri?, notification: Notification?) {
        activityRouter.openHome(context, uri, notification)
    }

    fun dismissNotification(context: Context, uri: Uri?, notification: Notification?) {
        // Unlike openNotification, this routes to the authentication screen rather than home.
        activityRouter.openAuthentication(context, uri, notification)
    }
}
