/*
 * Reports session state and events to Mixpanel and copies Mixpanel's current distinct id into a
 * Crashlytics custom key. Each step that can change the id (construction, initialize, setToken)
 * reads it back through saveDeviceId, whose delegated property pushes the value to Crashlytics.
 * registerProfile sets super properties from the profile. If Mixpanel has no identified user yet,
 * it first identifies one from the login kept in KeyValueStore.
 */
package app.analytics

import android.app.Application
import android.content.Context
import analytics.AnalyticsEvent
import app.prefs.KeyValueStore
import com.oblezo.domain.entity.Profile
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty
import org.json.JSONException
import org.json.JSONObject
import com.mixpanel.android.mpmetrics.MixpanelAPI
import timber.log.Timber

class MixpanelAnalyticsClient(
    context: Context,
    private val keyValueStore: KeyValueStore
) : SessionCallbacks {

    private val mixpanel = MixpanelAPI.getInstance(
        context.applicationContext,
        MIXPANEL_TOKEN,
        true
    )

    /**
     * Every assignment to this property triggers DeviceIdDelegate.afterChange, even when the value
     * is unchanged. The initial value is replaced in init right away.
     */
    private var deviceId by DeviceIdDelegate("unknown_id")

    init {
        saveDeviceId(mixpanel.distinctId)
    }

    private fun saveDeviceId(value: String) {
        deviceId = value
    }

    override fun initialize() {
        // reset drops the previous identity, so the new distinct id has to be saved again.
        mixpanel.reset()

        saveDeviceId(mixpanel.distinctId)
    }

    override fun attachApplication(application: Application) {
        //do nothing
    }

    override fun registerProfile(
        pushEnabled: Boolean,
        teamName: String,
        profile: Profile?,
        isNewUser: Boolean,
        googleApi: Int
    ) {
        if (profile != null) {
            var props: JSONObject
            try {
                props = JSONObject()
                    .put("push enabled", pushEnabled)
                    .put("employer id", teamName)
                    .put("email", profile.emailNullString)
                    .put("phone", profile.phoneNullString)
                    .put("user role", profile.role)
                    .put("group count", profile.groupsCount)
                    .put("group", profile.statsGroupLabel)
                    .put("google api", googleApi)
            } catch (e: JSONException) {
                Timber.e(e)
                props = JSONObject()
            }
            val id = mixpanel.people
            // Identification from the stored login runs before the super properties are
            // registered. A null or empty login leaves the user unidentified.
            if (!id.isIdentified) {
                val userId = keyValueStore.getString("com.oblezo.key_user_login")
                if (!userId.isNullOrEmpty()) {
                    setToken(userId)
                }
            }
            mixpanel.registerSuperProperties(props)
        } else {
            Timber.d("profile is null")
        }
    }

    override fun setToken(userId: String) {
        mixpanel.identify(userId)
        // Read again after identify so the Crashlytics key follows the identified id.
        saveDeviceId(mixpanel.distinctId)
    }

    override fun onEvent(event: AnalyticsEvent) {
        if (!event.hasProperties) {
            mixpanel.track(event.action)
        } else {
            var properties: JSONObject
            try {
                properties = JSONObject()
                for (entry in event.properties.entries) {
                    properties.put(entry.key, entry.value)
                }
            } catch (e: JSONException) {
                // If any put throws, for example on a Double value of NaN, the partly filled
                // object is dropped and the event is still tracked, with no properties.
                properties = JSONObject()
            }
            mixpanel.track(event.action, properties)
        }
    }

    class DeviceIdDelegate(initialValue: String) : ObservableProperty<String>(initialValue) {

        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            FirebaseCrashlytics.getInstance().setCustomKey(
                "mixpanel_device_id",
                newValue
            )
        }
    }

    companion object {

        private const val MIXPANEL_TOKEN = "YOUR_MIXPANEL_TOKEN"
    }
}
