package converter

import app.convert.ValueConverter
import com.oblezo.data.api.responses.UserSessionItem
import com.oblezo.domain.entity.session.LoginSession

/**
 * A session from the server as the app shows it; the session of this device (deviceId) is marked
 * current. Missing description fields become "".
 */
class UserSessionConverter(private val deviceId: String?) : ValueConverter<UserSessionItem, LoginSession>() {

    override fun convert(value: UserSessionItem): LoginSession {
        val description = value.description
        return LoginSession(
            value.sessionId,
            value.deviceId,
            value.createdAt,
            description.appVersion.orEmpty(),
            description.city,
            description.country,
            description.ip.orEmpty(),
            description.name.orEmpty(),
            description.os.orEmpty(),
            description.type.orEmpty(),
            deviceId != null && deviceId == value.deviceId,
        )
    }

    override fun reverseConvert(value: LoginSession): UserSessionItem =
        throw UnsupportedOperationException("Sessions are only read from the server")
}
