/*
 * Converts a login session to a stored session object and back, passing the same eleven values by
 * position both ways.
 */
package sessionconverter

import app.convert.ValueConverter
import app.session3.UserSessionObject
import com.oblezo.domain.entity.session.LoginSession

/** A session as stored in the user_sessions table, and back. */
class LoginSessionConverter : ValueConverter<LoginSession, UserSessionObject>() {

    /**
     * The arguments are positional, so their order must match the UserSessionObject constructor.
     */
    override fun convert(value: LoginSession): UserSessionObject = UserSessionObject(
        value.sessionId, value.deviceId, value.createdAt, value.appVersion, value.city, value.country,
        value.ip, value.name, value.os, value.type, value.isCurrentSession,
    )

    /**
     * This uses the same order as convert, so a round trip keeps every value.
     */
    override fun reverseConvert(value: UserSessionObject): LoginSession = LoginSession(
        value.sessionId, value.deviceId, value.createdAt, value.appVersion, value.city, value.country,
        value.ip, value.name, value.os, value.type, value.isCurrentSession,
    )
}
